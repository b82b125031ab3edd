/*
 * Screen for choosing a bus route: on open it loads recommended packages plus a default start and
 * end, lets the user pick each end in DestinationActivity, and runs a route search. doBusiness
 * leads to doGetDataFromService, which fills the package list and the defaults; taps reach
 * onClick, which opens the picker through startForResult or validates in startSearch before
 * doSearchDataFromService; picker results return in onActivityResult. startDestion and
 * endDestination are the state every one of these paths reads or writes, and from selects the
 * title, the search request and the result screen. isSearch and one reused progress dialog track a
 * search in flight.
 */
package com.quarono.client.activity.home;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.view.ViewHelper;
import com.quarono.client.R;
import com.quarono.client.adapter.home.RecommendSetsAdapter;
import com.quarono.client.base.CollapsingActivity;
import com.quarono.client.bean.BusRecommed;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.bean.bus.SearchBusOpition;
import com.quarono.client.bean.home.BusRecommendSets;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.RequestUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.widget.CustomProgressDialog;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the item click listener of the package list, set once the list has data.
 */
public class OrderBusActivity extends CollapsingActivity implements LinearListView.OnItemClickListener {

    @Bind(R.id.progress_layout)
    ProgressView progressView;


    @Bind(R.id.tv_start_point)
    TextView tvStartPoint;
    @Bind(R.id.tv_end_point)
    TextView tvEndPoint;
    @Bind(R.id.rl_start_layout)
    RelativeLayout startLayout;

    /**
     * 终点Layout
     */
    @Bind(R.id.rl_end_layout)
    RelativeLayout endLayout;

    @Bind(R.id.btn_search_now)
    Button btnSearchNow;

    /**
     * title
     */
    @Bind(R.id.tv_flag)
    TextView tvFlag;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.more_title)
    TextView moreTitle;

    @Bind(R.id.flag_layout)
    RelativeLayout flagLayout;

    @Bind(R.id.bus_ticket_linearlistview)
    LinearListView busTicketLinearlistview;


    /**
     * header
     */
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;//返回Icon

    @Bind(R.id.group_title_left)
    LinearLayout groupTitleLeft;//返回按钮

    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;//返回标题

    @Bind(R.id.iv_header_vertical_line)
    ImageView ivHeaderVerticalLine;

    @Bind(R.id.group_bus_route_header)
    ViewGroup groupBusRouteHeader;
    @Bind(R.id.iv_header_bg)
    ImageView headerBg;
    @Bind(R.id.iv_title_right1)
    ImageView rightImg;

    /**
     * Each request code pairs a picker launch with its result in onActivityResult; the two values
     * must differ so a returned place lands on the right end.
     */
    private final int START_REQUEST_CODE = 1000;

    private final int END_REQUEST_CODE = 1001;

    /**
     * Chosen departure; taken from the server default only while still null, otherwise from the
     * picker.
     */
    private Destination startDestion;

    private Destination endDestination;

    /**
     * Area from the launch bundle, kept as text; it is parsed to an int when handed to the picker,
     * so non-numeric text throws inside startForResult and is caught there.
     */
    private String areaId;

    private CustomProgressDialog mDialog;

    private RecommendSetsAdapter mAdapter;

    /**
     * Page type from the launch bundle, 0 when absent. A value of 1 selects the exchange title and
     * the tourism search path; the value is also passed to the adapter, both search requests and
     * the package detail screen.
     */
    private int from;

    /**
     * True while a search request is outstanding; set before the request goes out and cleared in
     * every success and failure callback.
     */
    private boolean isSearch = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_order_bus;
    }

    @Override
    public void initParms(Bundle parms) {
        // With no bundle both values keep their defaults, null and 0, and the server request goes
        // out without an area.
        if (parms != null) {
            areaId = parms.getString("areaId");
            from = parms.getInt("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", 0);
        }
    }

    @Override
    public void initView(View view) {
        // The package header stays hidden until doShowList receives a non-empty list.
        flagLayout.setVisibility(View.GONE);
        groupTitleLeft.setVisibility(View.VISIBLE);
        // The header background and divider start fully transparent; onCollapsing fades them in as
        // the layout collapses.
        headerBg.setAlpha(0F);
        ViewHelper.setAlpha(ivHeaderVerticalLine, 0f);
        tvTitleLeft.setText(from == 1 ? "兑换行程" : "订巴士");

        initFlagHeader();
    }

    /**
     * Sets the fixed package heading and hides the flag label and the more link, which this screen
     * does not use.
     */
    private void initFlagHeader() {
        tvFlag.setVisibility(View.GONE);
        tvTitle.setText("热门巴士自由行套餐推荐");
        moreTitle.setVisibility(View.GONE);
        flagLayout.setBackgroundColor(getResources().getColor(R.color.sip_gray_lignt));
        dynamicAddView(btnSearchNow, "textStyle", R.style.SearchBusButton);
    }


    @Override
    public void doBusiness(Context mContext) {
        // The only load on open; resume does not reload, so the list and defaults come from this
        // one request.
        doGetDataFromService();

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
    public void getData() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void handleDataChange() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Shows the loading state, asks for the recommendation data for this page type and area, and
     * always returns to the content state whether the call succeeds or fails.
     */
    private void doGetDataFromService() {
        progressView.showLoading();
        RequestUtil.doGetBusSetsRecommend(RequestUtil.RequestType.ORDER_BUS_HOME, from, areaId)
                .enqueue(new RCallback<CommonBean<BusRecommed>>(this) {
                    @Override
                    public void success(CommonBean<BusRecommed> pagingXCommonBean) {
                        progressView.showContent();
                        if (pagingXCommonBean != null) {
                            boolean isAvaibale = pagingXCommonBean.available();
                            if (isAvaibale) {
                                BusRecommed busRecom = pagingXCommonBean.getData();
                                if (busRecom != null) {
                                    List<BusRecommendSets> setses = busRecom.getPackages();
                                    // A null or empty package list leaves the list header hidden
                                    // and shows nothing in its place.
                                    if (setses != null && setses.size() != 0) {
                                        doShowList(setses);
                                    }
                                }
                                // Defaults only fill an end that is still null, so a place the
                                // user already picked is never overwritten by a late response.
                                if (busRecom != null && startDestion == null && busRecom.getDefaultStart() != null) {
                                    startDestion = busRecom.getDefaultStart();
                                    tvStartPoint.setText(startDestion.getName() == null ? "" : startDestion.getName());
                                }
                                if (busRecom != null && endDestination == null && busRecom.getDefaultDest() != null) {
                                    endDestination = busRecom.getDefaultDest();
                                    tvEndPoint.setText(endDestination.getName() == null ? "" : endDestination.getName());
                                }
                            } else {
                                // An unavailable response with a null message shows no toast at
                                // all.
                                String errorMsg = pagingXCommonBean.getErrorMessage();
                                if (errorMsg != null) {
                                    ToolToast.showShort(getContext(), errorMsg);
                                }
                            }
                        } else {
                            ToolToast.showShort(getContext(), R.string.unknow_error);
                        }

                    }

                    @Override
                    public void failure(String errorMessage) {
                        progressView.showContent();
                        ToolToast.showShort(getContext(), getString(R.string.loading_failed));
                    }
                });
    }

    /**
     * Builds a new adapter each call, replacing any earlier list, and registers this activity for
     * item clicks.
     */
    private void doShowList(List<BusRecommendSets> setses) {
        flagLayout.setVisibility(View.VISIBLE);
        mAdapter = new RecommendSetsAdapter(this, setses, R.layout.item_product_common);
        mAdapter.setFrom(from);
        busTicketLinearlistview.setAdapter(mAdapter);
        busTicketLinearlistview.setOnItemClickListener(this);
    }

    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {
        // coefficient sets the alpha of the status filler, divider and header background together;
        // for example 0.3 gives a mostly clear header with white icons, while 0.5 or more switches
        // to the dark back icon, gray title and gray search icon.
        ViewHelper.setAlpha(collapsingLayout.getFillingStatusView(), coefficient);
        ViewHelper.setAlpha(ivHeaderVerticalLine, coefficient);
        headerBg.setAlpha(coefficient);
        if (coefficient >= 0.5) {
            ivTitleLeft.setImageResource(R.drawable.back_icon_red);
            tvTitleLeft.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
            rightImg.setImageResource(R.drawable.bus_gray_search);
        } else {
            tvTitleLeft.setTextColor(getResources().getColor(R.color.white));
            ivTitleLeft.setImageResource(R.drawable.back_icon_white);
            rightImg.setImageResource(R.drawable.bus_route_search);
        }
        // The back icon fades by its own coefficient, separate from the header.
        ViewHelper.setAlpha(ivTitleLeft, flutterCoefficient);

    }

    /**
     * 提交搜索参数
     */
    private void doSearchDataFromService(int startId, int endId) {
        // One dialog is created lazily and reused for every search.
        if (mDialog == null) {
            mDialog = new CustomProgressDialog(this);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        // A second tap while a request is outstanding only shows a wait toast; no new request is
        // sent.
        if (isSearch) {
            ToolToast.showShort("正在搜索，请稍等");
        } else {
            isSearch = true;
            final SearchBusOpition opition = new SearchBusOpition();
            opition.setRequestType(RequestUtil.RequestType.ORDER_BUS_SEARCH);
            opition.setPageType(from);
            opition.setStartId(startId);
            opition.setEndId(endId);
            // Page type 1 searches tourism line sections and opens the tourism result screen; any
            // other type searches regular and presale buses.
            if (from == 1) {
                RequestUtil.doSearchBusInOrderBus(opition)
                        .enqueue(new RCallback<CommonBean<TourismSearch>>(OrderBusActivity.this) {
                            @Override
                            public void success(CommonBean<TourismSearch> bean) {
                                mDialog.dismiss();
                                isSearch = false;
                                if (bean.available()) {
                                    TourismSearch setses = bean.getData();
                                    // A response with no line sections shows the route-not-open
                                    // toast instead of opening results.
                                    if (setses != null && setses.getLineSections() != null && setses.getLineSections().size() != 0) {
                                        String title = startDestion.getName() + "-" + endDestination.getName();
                                        SkipUtils.toSearchOrderBusActivity(OrderBusActivity.this, title, setses, from);
                                    } else {
                                        ToolToast.showShort(getContext(), "很抱歉,简途还未开通此线路哦");
                                    }
                                } else {
                                    showErrorMsg(bean.getErrorMessage());
                                }

                            }

                            @Override
                            public void failure(String errorMessage) {
                                dealFailure();
                            }
                        });
            } else {
                // The request runs on the io scheduler and results are delivered on the main
                // thread, so the callbacks can touch views and the dialog.
                RequestUtil.doSearchBusNormalAndPreSell(opition)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonSubscriber<CommonListBean<OrderBusListBean>>(OrderBusActivity.this) {
                            @Override
                            public void success(CommonListBean<OrderBusListBean> bean) {
                                mDialog.dismiss();
                                isSearch = false;
                                if (bean.available()) {
                                    ArrayList<OrderBusListBean> setses = bean.getData();
                                    if (setses != null && setses != null && setses.size() != 0) {
                                        String title = startDestion.getName() + "-" + endDestination.getName();
                                        // The found buses travel to the result screen inside the
                                        // same option object that carried the query.
                                        opition.setDatas(setses);
                                        SkipUtils.toOrderBusResultActivity(OrderBusActivity.this, title, opition);
                                    } else {
                                        ToolToast.showShort(getContext(), "很抱歉,简途还未开通此线路哦");
                                    }
                                } else {
                                    showErrorMsg(bean.getErrorMessage());
                                }
                            }

                            @Override
                            public void failure(String errorMessage) {
                                dealFailure();
                            }
                        });

            }
        }
    }

    /**
     * Shows the server message only when it is non-empty; otherwise the failure stays silent.
     */
    private void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToolToast.showShort(getContext(), errorMsg);
        }
    }

    /**
     * Resets the dialog and the search flag like a success does, then picks its message by whether
     * a network connection is present.
     */
    private void dealFailure() {
        mDialog.dismiss();
        isSearch = false;
        if (NetworkUtils.isConnectInternet(getContext())) {
            ToolToast.showShort(getContext(), "搜索巴士失败");
        } else {
            ToolToast.showShort(getContext(), "搜索巴士失败.请检查您的网络");
        }
    }

    @OnClick({R.id.group_title_left, R.id.rl_start_layout, R.id.rl_end_layout, R.id.btn_search_now})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // Back closes the screen; the start and end rows log an analytics event and open the
            // picker; search runs validation first.
            case R.id.group_title_left:
                finish();
                break;
            case R.id.rl_start_layout:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_SELECT_DEPARTURE);
                startForResult(true);
                break;
            case R.id.rl_end_layout:
                UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_SELECT_DESTINATION);
                startForResult(false);
                break;
            case R.id.btn_search_now:
                startSearch();
                break;
        }
    }

    /**
     * 开始搜索巴士
     */
    private void startSearch() {
        // Checks run in order: start set, end set, different IDs, same area. For example, start ID
        // 5 and end ID 5 stop at the same-place toast before the area is compared.
        if (startDestion == null) {
            ToolToast.showShort("请选择出发地");
        } else if (endDestination == null) {
            ToolToast.showShort("请选择目的地");
        } else {
            int sid = startDestion.getId();
            int eid = endDestination.getId();
            if (sid == eid) {
                ToolToast.showShort("亲,出发地和目的地不能相同哦");
            } else {
                if (startDestion.getAreaId() != endDestination.getAreaId()) {
                    ToolToast.showShort("亲,出发地和目的地需要在同一个区域内哦");
                } else {
                    doSearchDataFromService(sid, eid);
                }

            }
        }

    }


    /**
     * Opens DestinationActivity for one end, passing the current choice as data and an area to
     * limit the list.
     */
    private void startForResult(boolean isStart) {
        try {
            Intent intent = new Intent(this, DestinationActivity.class);
            if (isStart) {
                if (!TextUtils.isEmpty(areaId)) {
                    intent.putExtra("areaId", Integer.parseInt(areaId));
                }
                intent.putExtra("data", startDestion);
                startActivityForResult(intent, START_REQUEST_CODE);
            } else {
                // For the end picker the area comes from areaId when an end is already chosen,
                // else from the chosen start, else from areaId; with neither place chosen and no
                // areaId, no area is sent.
                if (endDestination != null) {
                    if (!TextUtils.isEmpty(areaId)) {
                        intent.putExtra("areaId", Integer.parseInt(areaId));
                    }
                    intent.putExtra("data", endDestination);
                } else if (startDestion != null) {
                    intent.putExtra("areaId", startDestion.getAreaId());
                } else if (!TextUtils.isEmpty(areaId)) {
                    intent.putExtra("areaId", Integer.parseInt(areaId));
                }
                startActivityForResult(intent, END_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one returning no intent leaves both ends unchanged.
        if (Activity.RESULT_OK == resultCode && data != null) {
            if (requestCode == START_REQUEST_CODE) {
                Destination tempDestination = (Destination) data.getSerializableExtra("data");
                if (tempDestination != null) {
                    tvStartPoint.setText(tempDestination.getName() == null ? "" : tempDestination.getName());
                    // A new start clears the end, since the end must lie in the start's area.
                    endDestination = null;
                    tvEndPoint.setText("");
                }
                // Assigned even when the result carries no place, which clears the start.
                startDestion = tempDestination;
            } else if (requestCode == END_REQUEST_CODE) {
                // The end is replaced by whatever the picker returns; a null result clears it and
                // leaves the old text shown.
                endDestination = (Destination) data.getSerializableExtra("data");
                if (endDestination != null) {
                    tvEndPoint.setText(endDestination.getName() == null ? "" : endDestination.getName());
                }
            }
        }
    }

    @Override
    public void onItemClick(LinearListView parent, View view, int position, long id) {
        // Ignores clicks when no adapter is set or the position has no item; otherwise opens the
        // detail screen for that package ID and page type.
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            BusRecommendSets sets = (BusRecommendSets) mAdapter.getItem(position);
            SkipUtils.toBusTicketInfoActivity(this, sets.getId(), from);
        }
    }
}
