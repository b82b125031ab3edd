/*
 * Loads a paged list of Travel rows from the server and shows them in a pull-to-refresh, load-more
 * list, with a progress view for its loading and error states. One getData path serves every
 * trigger: pull-to-refresh, first and later visibility, load-more, retry clicks and bus events
 * each set travelPagingX and the addMore flag first. Its success handler then replaces or extends
 * the shared travels list before dataChange redraws. Bus events for evaluations, tour payments and
 * logins are debounced through baseHandler into a reload of the rows already shown. The inner
 * adapter binds each row and turns its buttons into activity launches, a ticket dialog or a lookup
 * of experience types.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.customer.ChooseRuleActivity;
import com.quarono.client.base.AbstractLazyFragment;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayAreaResources;
import com.quarono.client.config.Constant;
import com.quarono.client.event.EvaluationEvent;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.point.ITravel;
import com.quarono.client.ui.travel.bean.Travel;
import com.quarono.client.ui.travel.callbacks.OnEmptyTravelListLoadedCallback;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.ui.EvaluateOrderActivity;
import com.quarono.client.util.ImageLoaderUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.TicketDialog;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its onFirstUserVisible and onUserVisible hooks drive the first load and later refreshes. It also
 * serves as the list's load-more callback and as the listener object passed to Utils.showError.
 */
public class TravelListFragment extends AbstractLazyFragment implements View.OnClickListener, LoadMoreListView.OnLoadMoreCallback {

    @Bind(R.id.lv_travel_list)
    LoadMoreListView lvTravelList;

    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;

    @Bind(R.id.layout_root_progress)
    ProgressView layoutProgress;

    /**
     * Paging state for the next request, starting at 15 rows per page; each successful response
     * replaces this object with the server's PagingX, so page number and size afterwards come from
     * the reply.
     */
    private PagingX<Travel> travelPagingX = new PagingX<Travel>(15);

    //行程列表
    private ArrayList<Travel> travels = new ArrayList<Travel>();

    /**
     * Created on the first successful load and reused after that, so later loads only notify it;
     * it wraps the same travels list instance that getData fills.
     */
    private TravelListAdapter listAdapter;

    /**
     * Optional listener told each time a successful load leaves the list empty; while null, nobody
     * is told.
     */
    private OnEmptyTravelListLoadedCallback emptyTravelListLoadedCallback;

    /**
     * When true the next successful response is appended to travels, when false it replaces them;
     * refreshes set it false, onLoadMore sets it true, and retry clicks keep the last value.
     */
    private boolean addMore;

    @Override
    public int bindLayout() {
        // Registration happens at layout binding and is paired with the unregister in onDestroy;
        // the @BusReceiver methods below only fire between the two.
        Bus.getDefault().register(this);
        return R.layout.fragment_travel_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public void initView(View view) {
        lvTravelList.setOnLoadMoreCallback(this);
        initPtrRefresh();
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every return to visibility reloads the rows already shown and replaces the list.
     */
    @Override
    public void onUserVisible() {
        refreshOldData();
    }

    @Override
    public void onFirstUserVisible() {
        // The first visibility requests with the initial paging state; every later return goes
        // through onUserVisible instead.
        getData();
    }


    public void setEmptyTravelListLoadedCallback(OnEmptyTravelListLoadedCallback emptyTravelListLoadedCallback) {
        this.emptyTravelListLoadedCallback = emptyTravelListLoadedCallback;
    }

    private void handleEmpty() {
        if (emptyTravelListLoadedCallback != null) {
            emptyTravelListLoadedCallback.onEmptyTravelListLoaded();
        }
    }

    private void showError() {
        // Ends the list's loading footer as failed with no paging data, then switches the progress
        // view to its error state, handing over this fragment, whose onClick re-runs getData.
        lvTravelList.onLoadingComplete(null, false);
        Utils.showError(layoutProgress, this);
    }

    private void initPtrRefresh() {
        CustomerPtrHandler header = new CustomerPtrHandler(mContext);
        layoutRefresh.setHeaderView(header);
        layoutRefresh.addPtrUIHandler(header);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list itself can't scroll further up, checked
                // against lvTravelList rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvTravelList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from a cleared paging state at the default 15 rows and replaces
                // the list rather than appending to it.
                travelPagingX.clear();
                travelPagingX.setPageSize(15);
                addMore = false;
                getData();
            }
        });
    }

    private void dataChange() {
        if (listAdapter == null) {
            listAdapter = new TravelListAdapter(mContext, travels, R.layout.item_travel_list);
            lvTravelList.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // Passes the current paging object to the list so its footer can decide on further pages,
        // then shows the content and reports an empty result to the callback.
        lvTravelList.onLoadingComplete(travelPagingX, true);
        layoutProgress.showContent();
        if (travels.isEmpty()) {
            handleEmpty();
        }
    }

    private String getRequestUrl() {
        return "profile/tourism/list";
    }

    private HashMap<String, Object> getRequestBody() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", travelPagingX.getPageSize());
        map.put("pageNo", travelPagingX.getPageNo());
        // The sign is taken over the path and the map while it still holds only pageSize and
        // pageNo, so it has to be the last entry added; adding another field after it would leave
        // that field unsigned.
        map.put("sign", SignUtil.getMd5Sign(getRequestUrl(), true, map));
        return map;
    }

    private Observable<CommonBean<PagingX<Travel>>> getObservable() {
        return RetrofitApi.getInstance().create(ITravel.class).queryMyTravels(getRequestBody());
    }

    private void reLoadData() {
        // Drops any pending reload and schedules a new one 100 ms later, so several bus events in
        // quick succession, such as a payment followed by a login, lead to a single request.
        baseHandler.removeCallbacksAndMessages(null);
        baseHandler.sendEmptyMessageDelayed(1, 100);
    }

    private void refreshOldData() {
        travelPagingX.clear();
        // Reloads everything on screen in one request: with 40 rows shown the page size becomes
        // 40, with 3 rows it stays at the floor of 15.
        travelPagingX.setPageSize(Math.max(travels.size(), 15));
        addMore = false;
        getData();
    }

    private void getData() {
        // The full-screen loading state is shown only while the base class's firstVisible flag is
        // set; other reloads keep the current rows on screen.
        if (firstVisible) {
            layoutProgress.showLoading();
        }
        // The request is subscribed on an IO thread while results are delivered on the main
        // thread, so the handlers below can touch views directly.
        getObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PagingX<Travel>>>(mContext, false) {
                    @Override
                    public void success(CommonBean<PagingX<Travel>> bean) {
                        // The refresh header is stopped on every response, whatever its content,
                        // so a pull never stays spinning.
                        layoutRefresh.refreshComplete();
                        if (bean != null) {
                            if (bean.available()) {
                                PagingX<Travel> data = bean.getData();
                                if (data != null) {
                                    // The reply's paging object replaces the local one, so the
                                    // next load-more increments the page number the server
                                    // returned.
                                    travelPagingX = data;
                                    if (!addMore) {
                                        travels.clear();
                                    }
                                    travels.addAll(travelPagingX.getResult());
                                    dataChange();
                                } else {
                                    showError();
                                }
                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        layoutRefresh.refreshComplete();
                        showError();
                    }
                });
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // Marks the next response for appending. The page number advances only after a successful
        // previous load: at pageNo 2 a success leads to a request for page 3, a failure to a
        // repeat of page 2.
        addMore = true;
        if (isLoadingSuccess) {
            travelPagingX.setPageNo(travelPagingX.getPageNo() + 1);
        }
        getData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Retry path from the error view: repeats the request with the current paging state and
        // addMore as last set.
        getData();
    }

    @BusReceiver
    public void onMainEvaluatedEvent(EvaluationEvent event) {
        // Evaluation, tour payment and login events all pass through reLoadData's debounce instead
        // of calling getData directly.
        reLoadData();
    }

    @BusReceiver
    public void onMainPayEvent(OnPayCompleteEvent event) {
        int mType = event.payResult.getType();
        // Only tour and tour-package payments reload this list; payments for other product types
        // are ignored.
        if (mType == ProductType.TYPE_TOUR.getmValue() || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
            reLoadData();
        }
    }

    @BusReceiver
    public void onMainLoginEvent(LoginEvent event) {
        // A login event without a result does not trigger a reload.
        if (event.result != null) {
            reLoadData();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for the delayed message posted by reLoadData; msg.what is not checked.
        super.handleMessage(msg);
        if (travels == null) {
            getData();
        } else {
            refreshOldData();
        }
    }

    /**
     * 体验类型
     */
    private void getData(final long lineid) {
        final HashMap<String, Object> map = new HashMap<>();
        // The lineId lookup is signed with the experience search path before the sign entry is
        // added, in the same order getRequestBody uses.
        map.put("lineId", lineid);
        map.put("sign", SignUtil.getMd5Sign("resource/line/search", true, map));
        //通过接口获取城市特色体验列表
        RetrofitApi.getInstance().create(IHome.class)
                .getFunWayTypes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean<FunWayAreaResources>>(getActivity(), true) {
                    @Override
                    public void success(CommonBean<FunWayAreaResources> bean) {
                        if (bean.available()) {
                            FunWayAreaResources data = bean.getData();
                            // With at least one type returned, opens the filter screen with the
                            // whole type list, the first type passed separately, -1 and the line
                            // id; an empty list opens nothing.
                            if (!data.getTypes().isEmpty()) {
                                SkipUtils.toFunWayFilterActivity(TravelListFragment.this.mContext, data.getTypes(), data.getTypes().get(0), -1, lineid);
                            }
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort(TravelListFragment.this.getContext(), R.string.load_data_error);
                    }

                });
    }

    /**
     * Binds each Travel to an item_travel_list row; its click handlers launch screens through the
     * enclosing fragment's startActivity.
     */
    class TravelListAdapter extends BSimpleEAdapter<Travel> {

        public TravelListAdapter(Context context, List<Travel> datas, int id) {
            super(context, datas, id);
        }

        /**
         * 将base64转换为图片文件
         *
         * @param travel
         * @param ivTicketsImg
         */
        private void base64ToPic(Travel travel, ImageView ivTicketsImg) {
            //构建缓存二维码图片文件路径
            String dir = "ticket/".concat(String.valueOf(travel.getOrderItemId()));
            //通过base64字符串为model里的图片创建图片文件
            String imgPath = ImageLoaderUtil.base64ToImage(travel.getQrcode(), dir, travel.getTourismId());
            //显示二维码图片
            if (!TextUtils.isEmpty(imgPath)) {
                // The QR image cached by base64ToImage is loaded from its file path; when no path
                // comes back the square placeholder is shown instead.
                ImageLoader.getInstance().displayImage("file://".concat(imgPath), ivTicketsImg);
            } else {
                ivTicketsImg.setImageResource(R.drawable.default_img_square);
            }
        }


        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<Travel> datas, Object obj) {
            // Views are looked up on every bind and every listener is set again, so a reused row
            // gets handlers for its current trip.
            final Travel travel = (Travel) obj;
            ViewGroup viewTravel = (ViewGroup) holder.getView(R.id.layout_view_travel_detail);

            TextView tvTravelName = (TextView) holder.getView(R.id.tv_travel_name);

            View verticalLine = holder.getView(R.id.view_line);


            ViewGroup layoutTravelState = (ViewGroup) holder.getView(R.id.layout_travel_state);

            ImageView viewQrCode = (ImageView) holder.getView(R.id.img_view_qrCode);

            TextView tvTravelState = (TextView) holder.getView(R.id.tv_travel_state);

            TextView tvSelectSeat = (TextView) holder.getView(R.id.tv_select_seat);

            TextView tvRecommend = (TextView) holder.getView(R.id.tv_view_recommend_product);

            TextView tvContactAssistant = (TextView) holder.getView(R.id.tv_contact_assistant);

            TextView tvViewFootprints = (TextView) holder.getView(R.id.tvTravelFootprints);

            ViewGroup layoutEvaluate = (ViewGroup) holder.getView(R.id.layout_evaluate_travel);

            TextView tvEvaluate = (TextView) holder.getView(R.id.tv_evaluate_travel);
            base64ToPic(travel, viewQrCode);
            // The title reads date, one space, then name.
            tvTravelName.setText(travel.getTravelDate().concat(" ").concat(travel.getName()));

            // Statuses 1 to 3 hide the state block and draw the side line red; status 4 draws it
            // gray and shows the state block with statusDesc.
            switch (travel.getStatus()) {
                case 1:
                case 2:
                case 3:
                    layoutTravelState.setVisibility(View.GONE);
                    verticalLine.setBackgroundColor(TravelListFragment.this.getResources().getColor(R.color.sip_red));
                    break;
                case 4: //已完结
                    verticalLine.setBackgroundColor(TravelListFragment.this.getResources().getColor(R.color.sip_gray2));
                    layoutTravelState.setVisibility(View.VISIBLE);
                    break;
            }
            // The evaluate block appears only when the trip allows a survey.
            if (!travel.getCanSurvey()) {
                layoutEvaluate.setVisibility(View.GONE);
            } else {
                layoutEvaluate.setVisibility(View.VISIBLE);
            }

            tvTravelState.setText(travel.getStatusDesc());

            viewTravel.setOnClickListener(v -> viewTravelDetail(travel));
            tvSelectSeat.setOnClickListener(v -> {
                // Seat choice, assistant contact and evaluation all need a positive order id;
                // otherwise a short toast says the trip has expired and no screen opens.
                if (travel.getOrderId() > 0)
                    selectSeat(travel);
                else
                    ToolToast.showShort(getmContext(), "行程已过期");
            });
            tvRecommend.setOnClickListener(v -> previewNecessaryExperiences(travel));
            tvContactAssistant.setOnClickListener(v -> {
                if (travel.getOrderId() > 0)
                    contactAssistant(travel);
                else
                    ToolToast.showShort(getmContext(), "行程已过期");
            });
            // Tapping the QR code opens the ticket dialog, which scanCodeForDrive skips for status
            // 4.
            viewQrCode.setOnClickListener(v -> scanCodeForDrive(travel));
            tvEvaluate.setOnClickListener(v -> {
                if (travel.getOrderId() > 0)
                    evaluate(travel);
                else
                    ToolToast.showShort(getmContext(), "行程已过期");
            });

            tvViewFootprints.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    viewMyTravelFootprints(travel);
                }
            });
        }

        private void viewMyTravelFootprints(Travel travel) {
            Intent intent = new Intent(getmContext(), TravelFootprintActivity.class);
            // The footprint screen receives the record id and a URL built from the base address,
            // the service version and the footmark path.
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", travel.getRecordId());
            intent.putExtra("com.quarono.client.KEY_INTENT_EXTRA", Constant.URL.URL_BASE_AVAILABLE + "/app/" + Constant.URL.SERVICE_VISION + "/user/footmark/info");
            TravelListFragment.this.startActivity(intent);
        }

        private void evaluate(Travel travel) {
            EvaluateOptions options = new EvaluateOptions(String.valueOf(travel.getOrderId()),
                    String.valueOf(travel.getAppTourismId()), "tourism", 1, travel.getCustomerId(), travel.getRecordId());
            // create stores the whole Travel under KEY_INTENT_DATA; the putExtra with the same key
            // below replaces it with the options built from order, tourism, customer and record
            // ids, the type "tourism" and 1.
            Intent intent = create(travel, EvaluateOrderActivity.class);
            intent.getExtras().clear();
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", options);
            TravelListFragment.this.startActivity(intent);
        }

        private void viewTravelDetail(Travel travel) {
            UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SCHEDULE_INFO);
            Intent intent = create(travel, TravelNodeDetailActivity.class);
            intent.getExtras().clear();
            // The record id replaces the Travel that create stored under the same key.
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", travel.getRecordId());
            // sourceId is added only when it is negative; for zero or positive values the extra is
            // absent.
            if (0 > travel.getSourceId()) {
                intent.putExtra("sourceId", travel.getSourceId());
            }
            TravelListFragment.this.startActivity(intent);
        }

        private void previewNecessaryExperiences(Travel travel) {
            UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SCHEDULE_FUN_WAY);
            // Delegates to the fragment's line-id lookup, which opens the experience filter screen
            // once types arrive.
            TravelListFragment.this.getData(travel.getAppLineId());
        }

        private void selectSeat(Travel travel) {
            UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SELECT_SEAT);
            Intent intent = create(travel, ChooseRuleActivity.class);
            intent.getExtras().clear();
            // The order id travels under the key orderItemId.
            intent.putExtra("orderItemId", travel.getOrderId());
            intent.putExtra("appTourismId", travel.getAppTourismId());
            TravelListFragment.this.startActivity(intent);
        }

        private void scanCodeForDrive(Travel travel) {
            // Status 4 rows ignore the tap; other statuses log the event and show the ticket
            // dialog for this trip.
            if (travel.getStatus() != 4) {
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SHOW_BUS_TICKETS);
                TicketDialog.Builder builder = new TicketDialog.Builder(TravelListFragment.this.getContext());
                builder.setPicData(travel);
                builder.create().show();
            }
        }

        private void contactAssistant(Travel travel) {
            UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_ASSISTANTS);
            // Here the Travel that create stored is the only payload.
            TravelListFragment.this.startActivity(create(travel, ExamineAssistantActivity.class));
        }

        /**
         * Every launch starts from an intent carrying the whole Travel under KEY_INTENT_DATA;
         * callers that need a different payload overwrite that key.
         */
        private synchronized Intent create(Travel travel, Class cls) {
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", travel);
            return intent;
        }
    }

}
