/*
 * Shows a pull-to-refresh list of the user's coupons for one status, fetched through
 * CouponUtil.getCoupons with the product id, product type, status and use date taken from the
 * fragment arguments. Each successful load replaces the coupon list, and dataChange then marks the
 * previously chosen coupon, feeds the adapter, posts the item count with a tab index on the bus,
 * and switches the progress view to content or an empty message. In selection mode, tapping an
 * available coupon either clears the choice or, after a threshold check for types A and D, stores
 * it and finishes the host activity. onDestroy then posts the choice for the "available" list.
 * Outside selection mode, a tap opens the coupon's detail screen. Failures show an error view
 * whose click reloads.
 */
package com.quarono.client.ui.usercenter.coupon.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.BaseLazyFragment;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.OnCouponLoadEvent;
import com.quarono.client.event.OnSelectCouponEvent;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.ui.usercenter.coupon.bean.Coupons;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.coupon.CouponUtil;
import com.quarono.client.widget.CustomerPtrHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragmentX extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Each key is the fully qualified class name plus a suffix such as _coupon_status, so callers
     * must build the Bundle with these constants and not with bare strings.
     */
    public static final String COUPON_STATUS = CouponListFragmentX.class.getName().concat("_coupon_status");
    public static final String COUPON_SELECT = CouponListFragmentX.class.getName().concat("_coupon_select");
    public static final String COUPON_PRODUCT_TYPE = CouponListFragmentX.class.getName().concat("_coupon_product_type");
    public static final String COUPON_PRODUCT_ID = CouponListFragmentX.class.getName().concat("_coupon_product_id");
    public static final String COUPON_SELECT_DATA = CouponListFragmentX.class.getName().concat("_coupon_select_data");
    public static final String COUPON_MONEY_DATA = CouponListFragmentX.class.getName().concat("_coupon_money_data");
    public static final String COUPON_USE_DATE = CouponListFragmentX.class.getName().concat("_coupon_use_date");

    /**
     * Drives the server query, the click rules, the tab index in notifyNumChange and the empty
     * message. It stays null when the argument is absent, and a switch on a null String throws
     * NullPointerException.
     */
    private String status;
    private boolean isSelect;
    /**
     * Without arguments, coreId and productType go into the request as empty strings.
     */
    private String coreId = "";
    private String productType = "";
    private String useDate;
    /**
     * Starts from the argument, is replaced or cleared by taps, is matched by coupon number in
     * dataChange, and is posted in onDestroy.
     */
    private Coupon selectCoupon;

    /**
     * Serves as both the adapter's data and the click lookup. Each successful load replaces it
     * outright, so positions always index the latest list.
     */
    private ArrayList<Coupon> coupons = new ArrayList<>();

    private CouponListAdapter adapter;

    /**
     * The order amount that A and D thresholds are compared against. It stays 0 without the
     * argument, so any positive threshold then fails.
     */
    private float mTotalMoney = 0;

    @Bind(R.id.lv_coupons)
    ListView lvCoupons;
    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;

    @Bind(R.id.layout_coupon_list_root)
    ProgressView mProgress;

    /**
     * The custom header is registered as both header view and UI handler so it can follow the pull
     * state. A pull calls getData(false), so the progress view is not switched to loading during a
     * pull.
     */
    private void initPtrHandler() {
        layoutRefresh.disableWhenHorizontalMove(true);
        CustomerPtrHandler header = new CustomerPtrHandler(mContext);

        layoutRefresh.setHeaderView(header);
        layoutRefresh.addPtrUIHandler(header);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when lvCoupons is scrolled to its top, checked against
                // the list itself rather than the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCoupons, header);
            }
        });
    }

    /**
     * Draws one coupon row: the money or percent sign follows the coupon type, colours and the
     * stamp image follow the status, and a check mark shows the selected coupon.
     */
    public class CouponListAdapter extends BSimpleEAdapter<Coupon> {

        public CouponListAdapter(Context context, List datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
            final Coupon coupon = (Coupon) obj;

            TextView tvName = (TextView) holder.getView(R.id.tv_coupon_name);
            TextView tvSum = (TextView) holder.getView(R.id.tv_coupon_sum);
            TextView moneyFlag = (TextView) holder.getView(R.id.tv_money_flag);
            TextView percentFlag = (TextView) holder.getView(R.id.tv_percent_flag);
            TextView tvType = (TextView) holder.getView(R.id.tv_coupon_type);
            TextView tvValidDate = (TextView) holder.getView(R.id.tv_coupon_valid_date);
            TextView tvCouponUseDesc = (TextView) holder.getView(R.id.tv_coupon_use_desc);
            ImageView ivCouponNoTop = (ImageView) holder.getView(R.id.iv_coupon_no_top);
            ImageView ivCouponNoBottom = (ImageView) holder.getView(R.id.iv_coupon_no_bottom);
            ImageView ivCouponChecked = (ImageView) holder.getView(R.id.iv_coupon_checked);
            ImageView ivCouponStatus = (ImageView) holder.getView(R.id.iv_coupon_status);

            // Both signs are hidden first, so a row whose type matches no case shows neither.
            moneyFlag.setVisibility(View.INVISIBLE);
            percentFlag.setVisibility(View.INVISIBLE);

            switch (coupon.getType()) {
                case "A":
                    moneyFlag.setVisibility(View.VISIBLE);
                    percentFlag.setVisibility(View.INVISIBLE);
                    break;
                case "B":
                    //打折
                    moneyFlag.setVisibility(View.INVISIBLE);
                    percentFlag.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    //代金
                    moneyFlag.setVisibility(View.VISIBLE);
                    percentFlag.setVisibility(View.INVISIBLE);
                    break;
                case "D":
                    //满减
                    moneyFlag.setVisibility(View.VISIBLE);
                    percentFlag.setVisibility(View.INVISIBLE);
                    break;
            }

            // Every branch except "others" sets its own colours. For "others", the row keeps
            // whatever colours and stamp visibility the view already had.
            switch (coupon.getStatus()) {
                case "available":
                case "unUsed":
                    ivCouponStatus.setVisibility(View.GONE);
                    // A checked usable coupon is drawn in red, and an unchecked one in yellow with
                    // a dark gray name.
                    if (coupon.isChecked()) {
                        tvType.setTextColor(getResources().getColor(R.color.sip_red));
                        tvSum.setTextColor(getResources().getColor(R.color.sip_red));
                        moneyFlag.setTextColor(getResources().getColor(R.color.sip_red));
                        percentFlag.setTextColor(getResources().getColor(R.color.sip_red));
                        tvName.setTextColor(getResources().getColor(R.color.sip_red));
                    }else{
                        tvType.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvSum.setTextColor(getResources().getColor(R.color.sip_yellow));
                        moneyFlag.setTextColor(getResources().getColor(R.color.sip_yellow));
                        percentFlag.setTextColor(getResources().getColor(R.color.sip_yellow));
                        tvName.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
                    }
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_gray2));
                    tvValidDate.setTextColor(getResources().getColor(R.color.sip_gray2));

                    break;
                case "overdue":
                    ivCouponStatus.setVisibility(View.VISIBLE);
                    ivCouponStatus.setImageResource(R.drawable.out_date_coupon);
                    tvType.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvSum.setTextColor(getResources().getColor(R.color.sip_gray2));
                    tvName.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    moneyFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    percentFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvValidDate.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    break;
                case "others":

                    break;
                case "used":
                    ivCouponStatus.setVisibility(View.VISIBLE);
                    ivCouponStatus.setImageResource(R.drawable.already_used_coupon);
                    tvType.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvSum.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvName.setTextColor(getResources().getColor(R.color.sip_gray2));
                    moneyFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    percentFlag.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvValidDate.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    tvCouponUseDesc.setTextColor(getResources().getColor(R.color.sip_light_gray));
                    break;

            }

            if(coupon.isChecked()){
                ivCouponChecked.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does
                // not shift when selection changes.
                ivCouponChecked.setVisibility(View.INVISIBLE);
            }

            tvSum.setText(coupon.getQuota());
            tvName.setText(coupon.getCouponName());
            // Start and expiry times are joined by a dash after a fixed label.
            tvValidDate.setText(String.format("有效期 %s-%s", coupon.getStartTime(), coupon.getExpireTime()));
            tvCouponUseDesc.setText(String.format("使用说明：%s", coupon.getUserNote()));
            tvType.setText(coupon.getThresholdDesc());

        }
    }

    @Override
    public int bindLayout() {
        // Registration on the bus happens when the layout is requested, and the matching
        // unregister is in onDestroy.
        Bus.getDefault().register(this);
        return R.layout.fragment_coupon_list;
    }

    @Override
    public void initParms(Bundle parmas) {
        // Each value is read only when its key is present, so missing keys keep the field
        // defaults.
        if (parmas != null) {
            if (parmas.containsKey(COUPON_STATUS)) {
                status = parmas.getString(COUPON_STATUS);
            }
            if (parmas.containsKey(COUPON_SELECT)) {
                isSelect = parmas.getBoolean(COUPON_SELECT);
            }
            if (parmas.containsKey(COUPON_PRODUCT_TYPE)) {
                productType = parmas.getString(COUPON_PRODUCT_TYPE);
            }
            if (parmas.containsKey(COUPON_PRODUCT_ID)) {
                coreId = parmas.getString(COUPON_PRODUCT_ID);
            }
            if (parmas.containsKey(COUPON_SELECT_DATA)) {
                selectCoupon = (Coupon) parmas.getSerializable(COUPON_SELECT_DATA);
            }

            if(parmas.containsKey(COUPON_MONEY_DATA)){
                mTotalMoney = parmas.getFloat(COUPON_MONEY_DATA);
            }

            // getString with a default yields an empty use date when the key is missing.
            useDate = parmas.getString(COUPON_USE_DATE, "");

        }
    }

    @Override
    public void initView(View view) {
        initPtrHandler();
        lvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Instrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The click position indexes the current coupons list directly.
                Coupon coupon = coupons.get(position);
                // In selection mode only the "available" list reacts, and taps in any other status
                // do nothing.
                if (isSelect) {
                    //判断优惠券是否可用
                    if (TextUtils.equals(status, "available")) {
                        // Tapping the already checked coupon clears the choice and redraws, and
                        // the screen stays open.
                        if(coupon.isChecked()){
                            //取消
                            selectCoupon = null;
                            coupon.setIsChecked(false);
                            adapter.notifyDataSetChanged();
                        }else{
                            //判断优惠类型，以及价格
                            if(coupon.getType().equals("A") || coupon.getType().equals("D")){
                                //A、D 类型都要判断使用门槛
                                try{
                                    // For example, threshold "100" with mTotalMoney 120 selects
                                    // the coupon and finishes. With 80 a toast is shown and
                                    // nothing changes. A threshold that is null or not numeric
                                    // throws, which the catch turns into a toast only.
                                    float achieve = Float.parseFloat(coupon.getThreshold());
                                    if(mTotalMoney >= achieve){
                                        selectCoupon = coupon;
                                        getActivity().finish();
                                    }else{
                                        ToolToast.showShort("不满足优惠券使用门槛");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ToolToast.showShort("优惠券异常，暂不能使用");
                                }
                            }else{
                                // Types other than A and D are selected with no threshold check.
                                // Finishing the activity destroys this fragment, and onDestroy
                                // then posts the selection.
                                selectCoupon = coupon;
                                getActivity().finish();
                            }

                        }
                    }
                } else {
                    SkipUtils.toCouponDetailActivity(mContext, coupon);
                }
            }
        });

        // The first load shows the loading overlay over the list.
        getData(true);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onFirstUserVisible() {

    }


    @Override
    public void onDestroy() {
        // Only the "available" list posts, and it posts null as well when no coupon is chosen.
        if (TextUtils.equals(status, "available")) {
            Bus.getDefault().post(new OnSelectCouponEvent(selectCoupon));
        }
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Marks only the row whose coupon number equals selectCoupon's. With no selection, the checked
     * flags from the server are left as they are. The adapter is created on the first load and
     * handed the new list afterwards. The count is posted before the view leaves loading.
     */
    private void dataChange() {
        if (selectCoupon != null && coupons != null && !coupons.isEmpty()) {
            for (Coupon coupon : coupons) {
                if (TextUtils.equals(selectCoupon.getCouponNo(), coupon.getCouponNo())) {
                    coupon.setIsChecked(true);
                } else {
                    coupon.setIsChecked(false);
                }
            }
        }
        if (adapter == null) {
            adapter = new CouponListAdapter(mContext, coupons, R.layout.item_coupon_bill);
            lvCoupons.setAdapter(adapter);
        } else {
            adapter.refersh(coupons);
        }

        notifyNumChange();

        // Content is shown first so that showEmpty can replace it when the list has no items.
        mProgress.showContent();
        if (coupons.isEmpty()) {
            showEmpty();
        }
    }

    /**
     * Posts the loaded count with a tab index. In selection mode "available" is 0 and "others" is
     * 1; otherwise "unUsed" is 0, "used" is 1 and "overdue" is 2. Any other status leaves the
     * position unset.
     */
    private void notifyNumChange() {
        OnCouponLoadEvent event = new OnCouponLoadEvent();
        event.setCouponNum(coupons.size());
        if (isSelect) {
            switch (status) {
                case "available":
                    event.setPosition(0);
                    break;
                case "others":
                    event.setPosition(1);
                    break;
            }
        } else {
            switch (status) {
                case "unUsed":
                    event.setPosition(0);
                    break;
                case "used":
                    event.setPosition(1);
                    break;
                case "overdue":
                    event.setPosition(2);
                    break;
            }
        }

        Bus.getDefault().post(event);
    }

    private void showEmpty() {
        // An unlisted status leaves content at 0, and that value is passed on as the message id.
        int content = 0;
        switch (status) {
            case "available":
                content = R.string.coupon_no_avaliable;
                break;
            case "others":
                content = R.string.coupon_no_unavaliable;
                break;
            case "overdue":
                content = R.string.coupon_over_date_ticket;
                break;
            case "unUsed":
                content = R.string.coupon_unused_ticket;
                break;
            case "used":
                content = R.string.coupon_has_used_ticket;
                break;
        }
        Utils.showEmpty(mProgress, R.drawable.coupon_no, content, R.string.empty_content);
    }

    private void showError() {
        // The fragment is passed as the click listener, and its onClick reloads with the loading
        // overlay.
        Utils.showError(mProgress, this);
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        getData(true);
    }

    /**
     * First load, pull and retry all come here with the same query arguments. Only showLoading
     * differs, and it decides whether the overlay covers the list.
     */
    private void getData(boolean showLoading) {
        if (showLoading) {
            mProgress.showLoading(R.id.lv_coupons);
        }
        CouponUtil.getCoupons(coreId, productType, status, useDate, new CommonSubscriber<CommonBean<Coupons>>(mContext, false) {
            @Override
            public void success(CommonBean<Coupons> bean) {
                // A null layoutRefresh means no views are bound, so the response is dropped
                // without touching them.
                if (layoutRefresh != null) {
                    // The pull state is ended before either outcome is shown, so the header never
                    // stays stuck after a pull.
                    layoutRefresh.refreshComplete();
                    if (null != bean) {
                        if (bean.available()) {
                            // The fetched list replaces the field outright, and dataChange then
                            // reapplies the selection to it.
                            coupons = bean.getData().getResult();
                            dataChange();
                        } else {
                            showError();
                        }
                    } else {
                        showError();
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                if (layoutRefresh != null) {
                    // A failure ends the pull state too and shows the error view, whose click
                    // starts a fresh load.
                    layoutRefresh.refreshComplete();
                    showError();
                }
            }
        });
    }
}
