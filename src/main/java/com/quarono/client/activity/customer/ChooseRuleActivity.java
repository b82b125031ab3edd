/*
 * Shows the seat-selection rule screen. It reads an order item id and a tourism id from the launch
 * bundle, requests the seat list for them and shows it in a LinearListView through
 * RuleSeatAdapter. Loading, empty and error states all appear in seatPrgoress, and its error
 * states offer a refresh button that repeats the request. isRefresh is set while a request is in
 * flight and cleared in both callbacks, so onResume starts a load only when none is pending. An
 * activity returning RESULT_OK also reloads the list.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.customer.RuleSeatAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.seat.ChooseSeatInfo;
import com.quarono.client.internet.SeatInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.List;

import retrofit2.Call;

/**
 * 选座位的规则界面
 */
public class ChooseRuleActivity extends BaseTitleActivity {

    @Bind(R.id.choose_seat_rule_tview1)
    TextView chooseSeatRuleTview1;
    @Bind(R.id.choose_seat_rule_tview2)
    TextView chooseSeatRuleTview2;
    @Bind(R.id.choose_seat_rule_tview3)
    TextView chooseSeatRuleTview3;

    @Bind(R.id.rule_seat_listview)
    LinearListView ruleListview;

    @Bind(R.id.rule_top_layout)
    LinearLayout ruleTopLayout;

    RuleSeatAdapter mAdapter;
    private List<ChooseSeatInfo> mDatas;
    BaseIconStyleTitle mTitle;

    Call call;

    @Bind(R.id.seat_prgoress)
    ProgressView seatPrgoress;

    /**
     * Read from the "orderItemId" extra and sent as a string. It stays 0 when no bundle is given.
     */
    private long orderId;
    private long tourimId;
    public static final int REQUEST_CODE = 1001;

    /**
     * True while a seat-list request is in flight.
     */
    private boolean isRefresh = false;

    public static int SEAT_STATUS_GO_CHOOSE = 1;     //去选择
    public static int SEAT_STATUS_CANNOT_CHOOSE = 2;   //不再换座位
    public static int SEAT_STATUS_LOOK = 3;         //查看已选座位
    public static int SEAT_STATUS_HELP = 4;          //需要客服帮忙
    public static int SEAT_STATUS_TIMEOUT = 5;       //超时
    public static int SEAT_STATUS_UNAVAILABLE = 6;   //不可用
    public static int SEAT_STATUS_SCHEDULING = 7;   //安排中
    public static int SEAT_STATUS_NO_CAR = 8;       //不安排车下单，无法选座

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "选座位", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_ticket_seat;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            orderId = parms.getLong("orderItemId");
            tourimId = parms.getLong("appTourismId");
        }
    }

    @Override
    public void initView(View view) {
        mTitle.setNavigationBackListener(this);
        String exchange = getString(R.string.rule_txt_hint1);
        // The hint resource is parsed as HTML, so its markup shows as styled text.
        chooseSeatRuleTview2.setText(Html.fromHtml(exchange));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads the list unless a request is still pending.
        if (!isRefresh) {
            doGetDataFromInternet();
        }
    }

    private void doGetDataFromInternet() {

        seatPrgoress.showLoading();
        // Set before the request starts, so a resume during the call does not start a second one.
        isRefresh = true;
        call = SeatInternet.doPostSeatList(tourimId, String.valueOf(orderId), new RCallback<CommonListBean<ChooseSeatInfo>>(ChooseRuleActivity.this) {
            @Override
            public void success(CommonListBean<ChooseSeatInfo> info) {
                // Cleared first in both callbacks, so a later resume or refresh can load again
                // whatever the outcome.
                isRefresh = false;
                if (info != null) {
                    if (info.available()) {

                        mDatas = info.getData();
                        // A null list counts as empty, and so does a list with no seats.
                        if (mDatas != null && !mDatas.isEmpty()) {
                            seatPrgoress.showContent();
                            doShowList();
                        } else {

                            showEmpty();
                        }
                    } else {
                        // A missing error message shows an empty toast instead of passing null.
                        ToolToast.showShort(getContext(), info.getErrorMessage() == null ? "" : info.getErrorMessage());
                        showError();
                    }
                } else {
                    ToolToast.showShort(getContext(), R.string.unknow_error);
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {

                isRefresh = false;
                // Failure shows no toast. Network state picks between the generic error view and
                // the no-network view.
                if (NetworkUtils.isConnectInternet(getContext())) {
                    showError();
                } else {
                    showNetError();
                }
            }
        });
    }


    private void showEmpty() {
        // Unlike the error views, the empty state has no refresh button. Only a later resume or a
        // RESULT_OK reloads it.
        seatPrgoress.showEmpty(getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");
    }

    private void showError() {
        seatPrgoress.showError(getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "", getString(R.string.refresh), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Retrying calls the full request again, which shows the loading state first.
                doGetDataFromInternet();
            }
        });
    }

    private void showNetError() {
        seatPrgoress.showError(getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "", getString(R.string.refresh), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doGetDataFromInternet();
            }
        });
    }

    private void doShowList() {

        // A new adapter is built on each successful load instead of refreshing the old one, and it
        // is given this activity as well as a context.
        mAdapter = new RuleSeatAdapter(getContext(), mDatas, R.layout.item_rule_seat);
        mAdapter.setActivity(this);
        ruleListview.setAdapter(mAdapter);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the list; requestCode is not checked.
        if(resultCode==RESULT_OK){
            doGetDataFromInternet();
        }
    }
}
