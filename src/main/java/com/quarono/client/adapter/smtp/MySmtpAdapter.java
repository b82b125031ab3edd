/*
 * Binds one card per row, filling its text fields from the bean and styling the row by its state.
 * A zero balance shows the used stamp. Otherwise an "over_validity" status shows the expired
 * stamp. Any other card gets a red "look detail" bar. Tapping that bar opens the card detail
 * screen by card id. Tapping the instructions label opens the instructions page, fetching and
 * caching the text on the card bean the first time.
 */
package com.quarono.client.adapter.smtp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.smtp.SmtpCardBean;
import com.quarono.client.util.RequestUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;

import java.util.List;

public class MySmtpAdapter extends BSimpleEAdapter<SmtpCardBean> {
    public MySmtpAdapter(Context context, List<SmtpCardBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, final List<SmtpCardBean> datas, Object object) {
        final SmtpCardBean smtpCardBean = (SmtpCardBean) object;
        TextView mSmtpFlagTView = (TextView) holder.getView(R.id.smtp_flag_tView);
        TextView mSmtpCardNumberTView = (TextView) holder.getView(R.id.number_explain_tView);
        TextView mSmtpOwnerTView = (TextView) holder.getView(R.id.name_tView);
        TextView mSmtpOwnerIdTView = (TextView) holder.getView(R.id.id_number_tView);
        TextView mSmtpOwnerPhoneTView = (TextView) holder.getView(R.id.phone_number_tView);
        TextView mSmtpEndDateTView = (TextView) holder.getView(R.id.date_tView);
        TextView mSmtpApplyFlagTView = (TextView) holder.getView(R.id.area_tView);
        ImageView mCardStatusImage = (ImageView) holder.getView(R.id.iv_card_status);
        TextView smtpCardLookDetailTView = (TextView) holder.getView(R.id.look_detail_tView);
        LinearLayout mLookDetailLayout = (LinearLayout) holder.getView(R.id.look_detail_layout);
        mSmtpFlagTView.setText(smtpCardBean.getCardName());
        mSmtpCardNumberTView.setText(smtpCardBean.getCardNo());
        mSmtpOwnerTView.setText(smtpCardBean.getBindingName());
        mSmtpOwnerIdTView.setText(smtpCardBean.getBindingIdNo());
        mSmtpOwnerPhoneTView.setText(smtpCardBean.getBindingMobile());
        mSmtpEndDateTView.setText(smtpCardBean.getDeadline());
        mSmtpApplyFlagTView.setText(smtpCardBean.getAreas());
        // Starts as the active, red style; each of the two stamp cases below clears it so the
        // detail bar falls back to the plain style.
        boolean isRed = true;
        // Balance is checked before status, so a card with balance 0 and status "over_validity"
        // shows only the used stamp, never the expired one.
        if (smtpCardBean.getBalance() == 0) {
            isRed = false;
            mCardStatusImage.setVisibility(View.VISIBLE);
            mCardStatusImage.setImageResource(R.drawable.already_used_card);
        } else {
            // Hides the stamp explicitly so a row view bound again for another card does not keep
            // a stamp left from the earlier card.
            mCardStatusImage.setVisibility(View.GONE);
            // Status is read only when the balance is non-zero; a card in this branch with any
            // other status keeps the red style and shows no stamp.
            if (smtpCardBean.getStatus().equals("over_validity")) {
                isRed = false;
                mCardStatusImage.setVisibility(View.VISIBLE);
                mCardStatusImage.setImageResource(R.drawable.out_date_card);
            }
        }
        // Red style uses a red rounded background with white text and a transparent arrow. The
        // plain style inverts it to a transparent background with red text and a red arrow.
        if (isRed) {
            Drawable rightDrawable = Utils.getDrawableForText(mContext, R.drawable.jump_icon_transparent);
            smtpCardLookDetailTView.setCompoundDrawables(null, null, rightDrawable, null);
            mLookDetailLayout.setBackgroundResource(R.drawable.red_bottom_round_drawable_);
            smtpCardLookDetailTView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            Drawable rightDrawable = Utils.getDrawableForText(mContext, R.drawable.jump_icon_red);
            smtpCardLookDetailTView.setCompoundDrawables(null, null, rightDrawable, null);
            mLookDetailLayout.setBackgroundResource(R.color.transparent);
            smtpCardLookDetailTView.setTextColor(mContext.getResources().getColor(R.color.sip_red));
        }
        // The listener is set on every bind and captures this row's bean, so the tap always opens
        // the card currently shown in the row.
        mLookDetailLayout.setOnClickListener(v -> SkipUtils.toSMTPCardDetailActivity(mContext, smtpCardBean.getCardId()));
        //使用说明
        TextView mSmtpUserExplainTView = (TextView) holder.getView(R.id.use_explain_tView);
        mSmtpUserExplainTView.setOnClickListener(v -> {
            // A non-empty cached instruction string skips the network request entirely.
            if (!TextUtils.isEmpty(smtpCardBean.getInstructionStr())) {
                handleInstruction(smtpCardBean);
            } else {
                RequestUtil.requestSmtpCardInstruction(mContext, smtpCardBean.getCardId(), new RequestUtil.OnSmtpCardInstructionReceiveCallback() {
                    @Override
                    public void onReceiveInstruction(CommonBean<String> b) {
                        if (b.available()) {
                            // Stores the fetched text on the bean so later taps on the same card
                            // take the cached branch above.
                            smtpCardBean.setInstructionStr(b.getData());
                            handleInstruction(smtpCardBean);
                        } else {
                            // Appends the server's error message to the failure prefix, or nothing
                            // when that message is null.
                            ToolToast.showShort("请求数据失败，".concat(b.getErrorMessage() == null ? "" : b.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToolToast.showShort("请求数据失败，请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * Opens the web screen titled "使用说明" with the card's instruction string as its content.
     */
    private void handleInstruction(SmtpCardBean smtpCardBean) {
        SkipUtils.goWebActivity(mContext, false, false, "使用说明", 1, smtpCardBean.getInstructionStr());
    }
}
