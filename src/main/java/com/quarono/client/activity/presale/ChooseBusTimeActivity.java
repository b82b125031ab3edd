/*
 * Lets the user pick a departure time for a pre-sale order. initParms reads the order from the
 * intent and disables the confirm button; doBusiness then requests the bus times for that order's
 * id through a signed Retrofit call. A non-empty result fills the list, preselects the first entry
 * and enables the button, and confirm passes the order and the first chosen time to the calendar
 * screen.
 */
package com.quarono.client.activity.presale;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.presell.BusTimeAdapter;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.presale.PreSellBusTime;
import com.quarono.client.point.IPreSale;
import com.quarono.client.ui.usercenter.order.bean.BaseOrderBean;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseBusTimeActivity extends BaseTitleActivity {

    @Bind(R.id.travel_bus_time_listview)
    ListView busTimeListview;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;
    @Bind(R.id.bus_flag_tView)
    TextView flagTview;
    BaseIconStyleTitle mTitle;


    BaseOrderBean mOrderOption;
    BusTimeAdapter mAdapter;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "选择发车时间", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_choose_bus_time;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
        // The order arrives as a Serializable under this key; parms is used without a null check.
        mOrderOption = (BaseOrderBean) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        // Stays disabled until setDataToList has shown times, so confirm can't be tapped before
        // data arrives.
        btDbtOk.setEnabled(false);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        loadData();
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


    @OnClick(R.id.bt_dbt_ok)
    public void onClick() {
        // Goes on only with a loaded adapter and at least one chosen entry; otherwise the user is
        // asked to choose a time.
        if (mAdapter != null && mAdapter.getmChoosedCustomer() != null && mAdapter.getmChoosedCustomer().size() != 0)
            goNext();
        else
            ToolToast.showShort("请选择发车时间");
    }

    /**
     * 下一步
     */
    public void goNext() {
        // Only the first chosen entry is passed on, even if more were selected.
        SkipUtils.goPreCalendarActvity(getContext(), mOrderOption, mAdapter.getmChoosedCustomer().get(0));
    }

    private void setDataToList(List<PreSellBusTime.TimeNode> datas) {
        // The first load creates the adapter and preselects row 0; later loads only swap the data
        // into the existing adapter.
        if (mAdapter == null) {
            mAdapter = new BusTimeAdapter(getContext(), datas, R.layout.item_choose_time_layout);
            busTimeListview.setAdapter(mAdapter);
            mAdapter.doChooseDefault(0);
        } else
            mAdapter.setmDatas(datas);
        // The flag text is hidden when there is exactly one time and shown for two or more.
        if (datas.size() == 1)
            flagTview.setVisibility(View.GONE);
        else
            flagTview.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        btDbtOk.setEnabled(true);
    }


    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", mOrderOption.getOrderId());
        // The sign is computed after orderId is in the map and then added, so it covers orderId;
        // adding it earlier would sign an empty map.
        map.put("sign", SignUtil.getMd5Sign("presell/busTime", true, map));
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // views are updated.
        RetrofitApi.getInstance().create(IPreSale.class)
                .getPreBusTimeList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PreSellBusTime>>(this) {
                    @Override
                    public void success(CommonBean<PreSellBusTime> bean) {
                        if (bean.available()) {
                            PreSellBusTime data = bean.getData();
                            // A null or empty time list changes nothing: no message is shown and
                            // the button stays disabled.
                            if (data != null && data.getBusTimeList() != null && data.getBusTimeList().size() > 0)
                                ChooseBusTimeActivity.this.setDataToList(data.getBusTimeList());
                        } else {
                            // Falls back to a fixed message when the server reports failure
                            // without text.
                            if (TextUtils.isEmpty(bean.getErrorMessage()))
                                ToolToast.showShort("检查发车时间失败");
                            else
                                ToolToast.showShort(bean.getErrorMessage());

                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // A failure while connected gets the generic message; a failure with no
                        // connection gets the network message instead.
                        if (NetworkUtils.isConnectInternet(ChooseBusTimeActivity.this.getContext()))
                            ToolToast.showShort("检查发车时间失败");
                        else
                            ToolToast.showShort(R.string.network_404);
                    }

                    @Override
                    public void handleErrorCode(BaseBean data) {
                        super.handleErrorCode(data);
                    }
                });
    }
}
