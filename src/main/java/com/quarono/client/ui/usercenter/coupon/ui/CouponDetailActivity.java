/*
 * Shows the details of one coupon passed in through the launching bundle. initParms stores the
 * coupon, and initView then uses it to set sign visibility by type, colors and the status stamp by
 * status, and the texts from its fields. The use button is shown only for "available" or "unUsed"
 * coupons that have an appUrl. Clicking it opens http(s) links in a web page and hands any other
 * link to SkipUtils.getPushIntent. If no coupon is found, the view keeps the defaults set at the
 * top of initView.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.zzhoujay.richtext.RichText;

public class CouponDetailActivity extends BaseTitleActivity {
    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;
    @Bind(R.id.tv_coupon_valid_date)
    TextView tvCouponValidDate;
    @Bind(R.id.tv_money_flag)
    TextView tvMoneyFlag;
    @Bind(R.id.tv_coupon_sum)
    TextView tvCouponSum;
    @Bind(R.id.tv_percent_flag)
    TextView tvPercentFlag;
    @Bind(R.id.tv_coupon_type)
    TextView tvCouponType;
    @Bind(R.id.iv_coupon_checked)
    ImageView ivCouponChecked;
    @Bind(R.id.iv_coupon_no_top)
    ImageView ivCouponNoTop;
    @Bind(R.id.iv_coupon_no_bottom)
    ImageView ivCouponNoBottom;
    @Bind(R.id.layout_coupon_main)
    LinearLayout layoutCouponMain;
    @Bind(R.id.iv_coupon_status)
    ImageView ivCouponStatus;
    @Bind(R.id.tv_coupon_use_desc_extra)
    TextView tvCouponUseDescExtra;
    @Bind(R.id.btn_use)
    Button btnUse;
    @Bind(R.id.tv_coupon_use_desc)
    TextView tvCouponUseDesc;
    @Bind(R.id.group_coupon_desc)
    ViewGroup groupCouponUseDesc;
    private Coupon coupon;


    @Override
    public int bindLayout() {
        // Builds the title bar with a back icon that this activity handles. It then returns the
        // layout for the base class to inflate.
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this,
                "", "优惠券详情", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        this.addActivityHeader(mTitle);
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // getSerializable returns null when the key is missing, and initView then fills nothing.
        coupon = (Coupon) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {

        // Hides both signs and the usage block before any coupon data is applied. The switches
        // below turn on only what applies.
        tvMoneyFlag.setVisibility(View.INVISIBLE);
        tvPercentFlag.setVisibility(View.INVISIBLE);
        groupCouponUseDesc.setVisibility(View.GONE);
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.getUserNote())) {
                groupCouponUseDesc.setVisibility(View.VISIBLE);
            }
            // Only type B (discount) shows the percent sign. A, C and D show the money sign. Any
            // other type code leaves both hidden.
            switch (coupon.getType()) {
                //满减
                case Coupon.TYPE_A:
                    tvMoneyFlag.setVisibility(View.VISIBLE);
                    tvPercentFlag.setVisibility(View.INVISIBLE);
                    break;
                //折扣
                case Coupon.TYPE_B:
                    tvMoneyFlag.setVisibility(View.INVISIBLE);
                    tvPercentFlag.setVisibility(View.VISIBLE);
                    break;
                //抵用
                case Coupon.TYPE_C:
                    tvMoneyFlag.setVisibility(View.VISIBLE);
                    tvPercentFlag.setVisibility(View.INVISIBLE);
                    break;
                //特殊满减
                case Coupon.TYPE_D:
                    tvMoneyFlag.setVisibility(View.VISIBLE);
                    tvPercentFlag.setVisibility(View.INVISIBLE);
                    break;
            }
            // "unUsed" and "available" share a style with no stamp image. A checked coupon is all
            // red. An unchecked one has yellow amounts and a dark gray name.
            switch (coupon.getStatus()) {
                case Coupon.STATUS_UN_USED:
                case Coupon.STATUS_AVAILABLE:
                    ivCouponStatus.setVisibility(View.GONE);
                    if (coupon.isChecked()) {
                        tvCouponType.setTextColor(getResources().getColor(R.color.sip_red));
                        tvCouponSum.setTextColor(getResources().getColor(R.color.sip_red));
                        tvMoneyFlag.setTextColor(getResources().getColor(R.color.sip_red));
                        tvPercentFlag.setTextColor(getResources().getColor(R.color.sip_red));
                        tvCouponName.setTextColor(getResources().getColor(R.color.sip_red));
                    } else {
                        tvCouponType.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvCouponSum.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvMoneyFlag.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvPercentFlag.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvCouponName.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
                    }
                    tvCouponValidDate.setTextColor(getResources().getColor(R.color.sip_gray2));
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_gray2));
                    break;
                case Coupon.STATUS_USED:
                    ivCouponStatus.setVisibility(View.VISIBLE);
                    ivCouponStatus.setImageResource(R.drawable.already_used_coupon);
                    tvCouponType.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponSum.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponName.setTextColor(getResources().getColor(R.color.sip_gray2));
                    tvMoneyFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvPercentFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponValidDate.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    break;
                // Overdue styling matches used except for the stamp image and the sum color, which
                // is gray2 here.
                case Coupon.STATUS_OVER_DUE:
                    ivCouponStatus.setVisibility(View.VISIBLE);
                    ivCouponStatus.setImageResource(R.drawable.out_date_coupon);
                    tvCouponType.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponSum.setTextColor(getResources().getColor(R.color.sip_gray2));
                    tvCouponName.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvMoneyFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvPercentFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponValidDate.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    break;
                //其他状态不处理
                case Coupon.STATUS_OTHERS:
                // Other status codes keep the colors and stamp visibility that the layout defines.
                default:
                    break;
            }
            if (coupon.isChecked()) {
                ivCouponChecked.setVisibility(View.VISIBLE);
            } else {
                ivCouponChecked.setVisibility(View.INVISIBLE);
            }
            tvCouponSum.setText(coupon.getQuota());
            tvCouponName.setText(coupon.getCouponName());
            // Joins the two dates with a hyphen. A start "S" and an expiry "E" give "有效期 S-E", and
            // null dates give "有效期 -".
            tvCouponValidDate.setText(String.format("有效期 %s-%s", coupon.getStartTime(), coupon.getExpireTime()));
            // The same user note appears twice: rendered as rich text in the extra view, and as
            // plain text with a label in the usage description.
            RichText.from(coupon.getUserNote()).into(tvCouponUseDescExtra);
            tvCouponUseDesc.setText(String.format("使用说明：%s", coupon.getUserNote()));
            tvCouponType.setText(coupon.getThresholdDesc());
            // The button stays visible only when the status allows use and there is a link for it
            // to open.
            if ((TextUtils.equals(coupon.getStatus(), Coupon.STATUS_AVAILABLE) || TextUtils.equals(coupon.getStatus(), Coupon.STATUS_UN_USED))
                    && !TextUtils.isEmpty(coupon.getAppUrl())) {
                btnUse.setVisibility(View.VISIBLE);
            } else {
                btnUse.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void doBusiness(Context mContext) {

    }

    @OnClick(R.id.btn_use)
    void viewAvailableResource() {
        // The button is visible only when appUrl is non-empty, so url is set whenever this runs.
        String url = coupon.getAppUrl();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            SkipUtils.toWebActivity(this, coupon.getAppUrl(), 0);
            return;
        }
        Intent intent = SkipUtils.getPushIntent(this, url);
        // When getPushIntent returns null for a link, the click does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
