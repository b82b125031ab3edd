/*
 * Screen where the user picks travellers for a card tourism exchange. The order option from the
 * launch bundle supplies the passenger list, the age rules and the chosen day, which feed a
 * TravelPersonAdapter shown in the list. Pressing the confirm button first checks that at least
 * one passenger is selected. It then sends the tourism id, the chosen date and the selected card
 * ids, signed, to the server. A successful check builds a new order option carrying the returned
 * passenger info and opens the order screen; any other outcome shows a toast. mOrderOption and
 * mAdapter are the state that the setup path and the click path share.
 */
package com.quarono.client.activity.smtp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.smtp.TravelPersonAdapter;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.smtp.card.CardTourismExchangeElementType;
import com.quarono.client.bean.smtp.card.CardTourismExchangeListType;
import com.quarono.client.bean.smtp.card.PassangerInfoType;
import com.quarono.client.entity.SmtpOrderOption;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TravelPersonActivity extends BaseTitleActivity {

    @Bind(R.id.travel_person_listview)
    ListView travelPersonListview;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;
    /**
     * Created in bindLayout rather than initParms, so it already exists when initParms attaches
     * the back listener.
     */
    BaseIconStyleTitle mTitle;
    /**
     * Order state received from the launching screen; goNext reads its tourism and chosen day, and
     * a successful check derives the next screen's option from it.
     */
    SmtpOrderOption mOrderOption;
    /**
     * Stays null unless the bundle carries a passenger list, which is what onClick checks before
     * sending anything.
     */
    TravelPersonAdapter mAdapter;

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "选择出行人", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_travel_person;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
        mOrderOption = (SmtpOrderOption) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        // When the extra is absent, nothing below runs, so no adapter is set and the button keeps
        // whatever enabled state the layout gives it.
        if (mOrderOption != null) {
            if (mOrderOption.getmPassager() != null) {
                CardTourismExchangeListType listType = mOrderOption.getmPassager().getPassangerList();
                if (listType != null && listType.getPassangers() != null) {
                    PriceCalendarDay day = mOrderOption.getmChooseDay();
                    mAdapter = new TravelPersonAdapter(getContext(), listType.getPassangers(), R.layout.item_travel_person_layout);
                    mAdapter.setMstartTime(day.getDay());
                    mAdapter.setmAges(mOrderOption.getmPassager().getAgeRules());
                    travelPersonListview.setAdapter(mAdapter);
                    // The button is enabled only once a passenger list has been attached to the
                    // list view.
                    btDbtOk.setEnabled(true);
                }
            }

        }
    }

    @Override
    public void initView(View vContentView) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.bt_dbt_ok)
    public void onClick() {
        // An empty selection, including no adapter at all, stops here with a toast; this also
        // guarantees that getCards never receives an empty map.
        if (mAdapter == null || mAdapter.getmChoosedCustomer() == null || mAdapter.getmChoosedCustomer().size() == 0) {

            ToolToast.showShort("请选择兑换行程的出行人");
            return;
        }
        goNext();
    }

    /**
     * Joins the map's keys with commas in key-set iteration order, e.g. keys 12 and 34 build
     * "12,34," and cutting the last character gives "12,34"; the map must be non-empty.
     */
    private String getCards(Map<Long, CardTourismExchangeElementType> map) {
        StringBuilder buffer = new StringBuilder();
        Set<Long> keys = map.keySet();
        for (long id : keys) {
            buffer.append(id + ",");
        }
        String res = buffer.toString();
        return res.substring(0, res.length() - 1);
    }

    private void goNext() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tourismId", mOrderOption.getmTimes().getId());
        PriceCalendarDay day = mOrderOption.getmChooseDay();
        // 1000L makes the seconds-to-milliseconds product a long, so a value such as 1,700,000,000
        // becomes 1,700,000,000,000 ms without int overflow.
        String date = ToolDateTime.formatDateTime(day.getDay() * 1000L, "yyyy-MM-dd");
        params.put("date", date);
        String cards = getCards(mAdapter.getmChoosedCustomer());
        params.put("cardIds", cards);
        // The signature covers the three params added so far and is added last, so any new request
        // field must go into params before this call.
        String sign = SignUtil.getMd5Sign("card/exchange/check", true, params);
        params.put("sign", sign);
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where the toasts and the screen change happen.
        RetrofitApi.getInstance().create(ISMTPass.class)
                .checkSmtpTourPerson(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PassangerInfoType>>(this) {

                    @Override
                    public void success(CommonBean<PassangerInfoType> bean) {
                        if (bean.available()) {
                            PassangerInfoType typeBean = bean.getData();
                            if (typeBean.getCardTourism() != null) {
                                // The server's day count for the tour is written into the current
                                // option's bean before the builder copies the option.
                                mOrderOption.getmBean().setDayCount(typeBean.getCardTourism().getDay());
                            }
                            SmtpOrderOption.Builder builder = new SmtpOrderOption.Builder(mOrderOption);
                            SmtpOrderOption option = builder.setPassageInfo(typeBean).create();
                            SkipUtils.goSMTPTourOrder(TravelPersonActivity.this.getContext(), option);
                        } else {
                            // Server-supplied error text wins; the generic failure message is used
                            // only when that text is null or empty.
                            if (TextUtils.isEmpty(bean.getErrorMessage())) {
                                ToolToast.showShort("检查出行人信息失败");
                            } else {
                                ToolToast.showShort(bean.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        // Transport failures are split by connectivity: a generic check failure
                        // when online, the network error string when offline.
                        if (NetworkUtils.isConnectInternet(TravelPersonActivity.this.getContext())) {
                            ToolToast.showShort("检查出行人信息失败");
                        } else {
                            ToolToast.showShort(R.string.network_404);
                        }
                    }

                    @Override
                    public void handleErrorCode(BaseBean bean) {
                        super.handleErrorCode(bean);
                    }
                });
    }

}
