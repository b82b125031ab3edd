/*
 * Shows the seat map for an order and lets the customer pick seats one stage at a time, or only
 * view them. initParms reads the order id, dates and status from the launch bundle, and doBusiness
 * requests the seat details. The server's reply replaces the status and picks the screen type: a
 * single grid with a submit button, or a paged grid with back and next buttons. Picks are kept per
 * stage in chooseSeat, in step with the layout list, while currentStatge and currentStageCutomer
 * track the stage on screen and how many seats it needs. Submitting builds one result from all
 * stages and posts it; on success the view-only screen opens and this one finishes.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.config.SysEnv;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.grid.GridViewWithHeaderAndFooter;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.customer.ChooseSeatAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.seat.SeatInfo;
import com.quarono.client.internet.SeatInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.SeatUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomProgressDialog;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择座位界面，可用于查看座位
 */
public class ChooseSeatActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.set_top_layout)
    RelativeLayout setTopLayout;
    @Bind(R.id.seat_stage_tview)
    TextView seatStageTview;
    //客户数目
    @Bind(R.id.seat_person_number_tview)
    TextView customerNumTview;
    /**
     * In doInitGridview this grid gets a header line and a footer flag bar, and its column count
     * is always two more than the stage's seat columns.
     */
    @Bind(R.id.seat_gridview)
    GridViewWithHeaderAndFooter seatGridview;
    @Bind(R.id.submit_btn)
    Button submitBtn;
    @Bind(R.id.viewstub_btn_layout)
    ViewStub viewstubBtnLayout;
    @Bind(R.id.bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    /**
     * A new dialog is made for each upload, and its showing state also stops a second upload from
     * starting while one is in flight.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Created for the first stage drawn, then reused for later stages by swapping in their data.
     */
    private ChooseSeatAdapter mAdapter;


    @Bind(R.id.progress_layout)
    ProgressView progressLayout;
    @Bind(R.id.seat_gold_ingot_imgeview)
    AppCompatImageView seatGoldIngotImageView;


    /**
     * Order id from the launch bundle (0 when the key is absent), sent with both the detail
     * request and the upload.
     */
    private long orderId;


    //动画
    private AnimationDrawable animationDrawable;

    /**
     * Short date used as the title and passed on to the view-only screen; mfullDate is the value
     * sent to the server.
     */
    private String date;
    /**
     * 上一段按钮
     */
    private Button lastButton;
    /**
     * 前进按钮
     */
    private Button nextButton;

    /**
     * Number of customers needing seats on the stage on screen, set only by changeCustomerView;
     * doJduge and onItemClick compare the stage's picks against it.
     */
    private int currentStageCutomer = 0;
    /**
     * One list of picked seats per stage, created empty by initChoosedList, so list i belongs to
     * layout type i.
     */
    private List<List<SeatInfo.LayoutTypeEntity.SeatsEntity>> chooseSeat;
    /**
     * Number of layout sections in the server reply; when it is more than one, changeView shows
     * paging buttons.
     */
    private int totalStage;

    BaseIconStyleTitle mTitle;

    private String mfullDate;

    /**
     * 请求的结果类型
     */
    private String mChooseType;
    /**
     * 客人的座位信息
     */
    private SeatInfo mSeatInfo;


    /**
     * Index of the stage on screen, changed only by the back and next buttons, and used to index
     * chooseSeat, the layout list and the personal seat lists.
     */
    private int currentStatge = 0;

    private View translateLine;

    /**
     * Starts from the bundle, then the detail callback replaces it with the server's status.
     */
    private int mStatus;
    /**
     * 当前的操作类型，是查看，还是选择
     */
    private String mOperation;

    /**
     * The title is built here so initParms can attach the back listener to it and replace its text
     * with the date.
     */
    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this,
                "",
                "\u9009\u5ea7\u4f4d",
                R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_choose_seat;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
        if (parms != null) {
            // Each key falls back to 0 or null when it is absent from the bundle.
            mStatus = parms.getInt("status");
            orderId = parms.getLong("id");
            date = parms.getString("date");
            mfullDate = parms.getString("full_date");
            if (!TextUtils.isEmpty(date)) {
                mTitle.setTitleText(date);
            }

        }
    }

    @Override
    public void initView(View view) {
        dynamicAddView(submitBtn, "textStyle", R.style.ChooseSeatButton);
        // Must exist before the detail reply arrives, because initChoosedList fills it in that
        // callback.
        chooseSeat = new ArrayList<>();


        //获取到状态以后的一些处理
        initSthAfterGetNewStatus();

    }

    /**
     * Turns the status into the operation string sent to the server, and enables seat taps only
     * when choosing. Any other status leaves the earlier operation and listener as they were.
     */
    private void initSthAfterGetNewStatus() {
        if (mStatus == ChooseRuleActivity.SEAT_STATUS_GO_CHOOSE) {
            mOperation = "choose";
            seatGridview.setOnItemClickListener(this);
        } else if (mStatus == ChooseRuleActivity.SEAT_STATUS_LOOK) {
            mOperation = "detail";
            seatGridview.setOnItemClickListener(null);
        }

    }

    /**
     * 为座位layout添加头部视图
     */
    private void addHeaderToGridView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_seat_line, null);
        seatGridview.addHeaderView(headerView);
    }

    /**
     * 添加最下面的标识栏
     */
    private void addFlagToGridView() {
        ViewGroup view = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_seat_flag, null);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(view);
        FrameLayout frameLayout = new FrameLayout(this);
        // A blank 70dp strip is stacked under the flag bar inside the same footer at the end of
        // the grid.
        layout.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUnit.dipTopx(70.0F)));
        seatGridview.addFooterView(layout);
    }


    @Override
    public void doBusiness(Context mContext) {
        doGetDataFromInternet();

    }

    /**
     * 为承载buttons的gridview设置一些属性
     *
     * @param cloumn 列数
     * @param row    行数
     */
    private void dealGridviewProperty(int cloumn, int row) {
        int space = ToolUnit.dipTopx(3.0F);
        int columnWidth = getColumnWidth(cloumn, space);
        // The grid gets two columns beyond the stage's seat columns, and getColumnWidth splits the
        // screen among that same count.
        seatGridview.setNumColumns(cloumn + 2);
        seatGridview.setColumnWidth(columnWidth);
        seatGridview.setHorizontalSpacing(space);
        seatGridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The animation starts only once. If the drawable is not an AnimationDrawable, the cast
        // throws, the error is caught, and the field stays null, so the next call tries again.
        if (animationDrawable == null) {
            try {
                animationDrawable = (AnimationDrawable) seatGoldIngotImageView.getDrawable();
                animationDrawable.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private int getColumnWidth(int cloumn, int space) {

        // Screen width minus the gaps between col + 2 columns, shared evenly; the 1.0 forces
        // floating-point division before the cast truncates. Example: 1080 px wide, 10 seat
        // columns, 9 px spacing gives (1080 − 11 × 9) / 12 = 81.75, stored as 81.
        return (int) ((SysEnv.SCREEN_WIDTH - (cloumn + 2 - 1) * space) / (cloumn + 2 * 1.0));

    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Stops the looping animation before the reference is dropped, so it does not keep running
        // after the screen is destroyed.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable = null;

    }

    @Override
    public void handleMessage(Message message) {

    }

    private void showEmpty() {
        if (progressLayout != null) {
            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error), getString(R.string.loading_empty_title), "");
        }
    }

    private void showError() {
        if (progressLayout != null) {
            // Unlike the empty view, this offers a refresh button that sends the whole detail
            // request again.
            progressLayout.showError(getResources().getDrawable(R.drawable.error), getString(R.string.loading_failed_title), "",
                    getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            ChooseSeatActivity.this.doGetDataFromInternet();
                        }
                    });

        }
    }

    private void showErrorNet() {
        if (progressLayout != null) {
            // Same as showError but with the no-network picture and text; the failure callback
            // chooses it when no connection is found.
            progressLayout.showError(getResources().getDrawable(R.drawable.wifi_no), getString(R.string.network_break_down), "",
                    getString(R.string.refresh), new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            ChooseSeatActivity.this.doGetDataFromInternet();
                        }
                    });

        }
    }


    /**
     * 开始从网络上获取信息
     */
    private void doGetDataFromInternet() {
        progressLayout.showLoading();
        // mOperation is still null here if the bundle status matched neither choose nor look. A
        // usable reply draws the grid, an unusable reply shows a toast and the error view, and no
        // data shows the empty view.
        SeatInternet.doShowSeatDetail(String.valueOf(orderId), mfullDate, mOperation, new RCallback<CommonBean<SeatInfo>>(this) {
            @Override
            public void success(CommonBean<SeatInfo> t) {
                if (t != null) {
                    if (t.available()) {
                        mSeatInfo = t.getData();
                        if (mSeatInfo != null) {
                            // The server's status replaces the bundle's, so the operation and the
                            // tap listener are worked out again before the grid is built.
                            mStatus = mSeatInfo.getStatus();
                            initSthAfterGetNewStatus();


                            setTopLayout.setVisibility(View.VISIBLE);
                            progressLayout.showContent();

                            doInitGridview(mSeatInfo.getChooseType());
                        } else {
                            showEmpty();
                        }
                    } else {
                        ToolToast.showShort(getContext(), t.getErrorMessage() == null ? "" : t.getErrorMessage());
                        showError();
                    }
                } else {
                    ToolToast.showShort(getContext(), R.string.unknow_error);
                    showError();
                }
            }

            @Override
            public void failure(String message) {
                // The connection state picks the error view: with a connection the request itself
                // failed, and without one the network view is shown.
                if (NetworkUtils.isConnectInternet(getContext())) {
                    showError();
                } else {
                    showErrorNet();
                }

            }
        });
    }

    /**
     * 根据选择类型初始化座位表格
     *
     * @param type 选择类型
     */
    private void doInitGridview(String type) {
        // A null choose type builds nothing, so the content area stays as it is after showContent.
        if (type != null) {
            mChooseType = type;
            if (mSeatInfo.getLayoutType() != null) {
                // Without a layout list, totalStage stays 0 and chooseSeat gets no per-stage
                // lists.
                totalStage = mSeatInfo.getLayoutType().size();
                initChoosedList();
            }


            //初始化视图，有几个部分
            addHeaderToGridView();
            addFlagToGridView();

            // "first" shows a single grid with the submit button and no paging, so currentStatge
            // stays 0. "second" pages through the stages with back and next buttons and hides
            // submit.
            if (type.equals("first")) {

                if (mOperation.equals("choose")) {
                    changeCustomerView(currentStatge);
                    setStageName(0);
                } else {
                    // In view mode there is nothing to submit, so the button is hidden.
                    submitBtn.setVisibility(View.GONE);
                }
                doRefreshGrid(currentStatge);
            } else if (type.equals("second")) {
                if (mOperation.equals("choose")) {
                    SeatUtil.showChooseSeatDialog(getContext());
                }
                initStageBtnZone();
                changeView(currentStatge);
            }
        }
    }

    private void initChoosedList() {
        for (int i = 0; i < totalStage; i++) {
            List<SeatInfo.LayoutTypeEntity.SeatsEntity> n = new ArrayList<>();
            chooseSeat.add(n);
        }
    }

    /**
     * 添加按钮区域
     */
    private void initStageBtnZone() {

        if (mChooseType.equals("second")) {
            submitBtn.setVisibility(View.GONE);
        }
        // A ViewStub can be inflated only once, so this must run a single time for each activity
        // instance.
        View vstb = viewstubBtnLayout.inflate();
        lastButton = (Button) vstb.findViewById(R.id.last_stage_btn);
        nextButton = (Button) vstb.findViewById(R.id.next_stage_btn);
        translateLine = vstb.findViewById(R.id.tranlate_line_view);

        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        dynamicAddView(lastButton, "textStyle", R.style.ChooseSeatSectionButton);
        dynamicAddView(nextButton, "textStyle", R.style.ChooseSeatSectionButton);
    }

    private void doChangeGridview(SeatInfo.LayoutTypeEntity seatInfo) {
        // The first call builds the adapter with the stage's rows and columns and sets the grid's
        // columns before attaching it. Later calls swap in the new data and set the columns again,
        // because stages can differ in size.
        if (mAdapter == null) {
            mAdapter = new ChooseSeatAdapter(getContext(), seatInfo.getRow(), seatInfo.getCol(), seatInfo, R.layout.item_seat);
            modifyCloumn(seatInfo);
            seatGridview.setAdapter(mAdapter);

        } else {

            mAdapter.setmDatas(seatInfo);
            modifyCloumn(seatInfo);
            mAdapter.notifyDataSetChanged();
        }

    }

    private void modifyCloumn(SeatInfo.LayoutTypeEntity currentSeatInfo) {
        mAdapter.setCloumnNum(currentSeatInfo.getCol());
        mAdapter.setRowNum(currentSeatInfo.getRow());
        dealGridviewProperty(currentSeatInfo.getCol(), currentSeatInfo.getRow());

    }

    /**
     * 向服务器提交此次的选择
     *
     * @param result 将要提交的数据
     */
    private void uploadSeat(String result) {
        // A dialog that is still showing means an upload is running, so a second tap does nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new CustomProgressDialog(this);
            progressDialog.setMessage(getString(R.string.upload_data_wait_please));
            progressDialog.show();
            SeatInternet.doPostChooseSeat(orderId, mfullDate, result, mChooseType, new RCallback<CommonBean>(this) {
                @Override
                public void success(CommonBean t) {
                    // The dialog is dismissed in both callbacks, so after a failure the user can
                    // tap again to retry with the same picks.
                    progressDialog.dismiss();
                    if (t != null) {
                        if (t.available()) {
                            ToolToast.showShort(getContext(), R.string.choose_seat_success);
                            goLook();
                        } else {
                            ToolToast.showShort(getContext(), t.getErrorMessage() == null ? "" : t.getErrorMessage());
                        }
                    } else {
                        ToolToast.showShort(getContext(), R.string.unknow_error);
                    }
                }

                @Override
                public void failure(String message) {
                    progressDialog.dismiss();
                    ToolToast.showShort(getContext(), R.string.upload_choose_failed);
                }
            });
        }
    }

    /**
     * 选择座位后直接调到查看页面
     */

    private void goLook() {
        // Finishing after opening the view-only screen means back navigation does not return to a
        // selection that was already submitted.
        SkipUtils.goLookSeat(this, orderId, -1, mfullDate, date);

        finish();
    }


    @OnClick(R.id.submit_btn)
    @SuppressWarnings("unchecked")
    public void onClick() {
        // The submit button, shown only in "first" mode, uses the same completeness check as the
        // next button before posting.
        if (doJduge()) {
            String result = SeatUtil.constructResultToSubmit(orderId, mSeatInfo, mfullDate, mChooseType, chooseSeat);
            uploadSeat(result);
        }


    }

    /**
     * 判断是否可以继续进行下一层楼
     *
     * @return true:可以进行,false:不可以进行
     */
    private boolean doJduge() {
        //查看状态不需要进行判断
        if (mStatus != ChooseRuleActivity.SEAT_STATUS_LOOK) {
            // Example: a stage with three customers and two picked seats gives 2 < 3, so the toast
            // shows and false is returned. In view status the check is skipped and the result is
            // always true.
            List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeatList = chooseSeat.get(currentStatge);
            if (currentSeatList.size() < currentStageCutomer) {
                ToolToast.showShort(getContext(), R.string.choose_no_complete);
                return false;
            }
        }
        return true;
    }

    private void changeCustomerView(int stage) {

        // With no personal seat lists there is nothing to count, so the counter keeps its previous
        // text.
        if (mSeatInfo == null || mSeatInfo.getPersonalSeats() == null || mSeatInfo.getPersonalSeats().size() == 0) {
            return;
        }
        List<SeatInfo.PersonalSeatsEntity> currentCustome =
                mSeatInfo.getPersonalSeats().get(stage);
        currentStageCutomer = currentCustome == null || currentCustome.size() == 0 ? 0 : currentCustome.size();
        // In view mode the counter reads total/total. In choose mode the first number is the count
        // of seats already picked on this stage, for example "1/3".
        int hasCunt = currentStageCutomer;
        if (mOperation == "choose") {
            List<SeatInfo.LayoutTypeEntity.SeatsEntity> seat = chooseSeat.get(stage);
            if (seat != null && seat.size() != 0) {
                hasCunt = seat.size();
            } else {
                hasCunt = 0;
            }
        }
        changeCustomerNum(hasCunt, currentStageCutomer);
    }

    private void changeCustomerNum(int customNum, int person) {
        customerNumTview.setText(customNum + "/" + person);
    }

    private void doRefreshGrid(int stage) {
        SeatInfo.LayoutTypeEntity seatInfo = mSeatInfo.getLayoutType().get(stage);
        doChangeGridview(seatInfo);
        // The adapter receives the stage index after the stage's data is set.
        mAdapter.setmPartOffset(stage);
    }

    /**
     * 显示索引为index的楼层名
     *
     * @param index 对应着mSeatInfo.getLayoutType(index)
     */
    private void setStageName(int index) {
        // List.get throws if index is outside the layout list, so callers pass only indexes of
        // existing stages.
        SeatInfo.LayoutTypeEntity layoutTypeEntity = getLayoutByIndex(index);
        if (seatStageTview != null) {
            seatStageTview.setText(layoutTypeEntity.getSectionName() == null ? "" : layoutTypeEntity.getSectionName());
        }

    }

    /**
     * 获得索引为index那层楼的LayoutTypeEntity
     *
     * @param index 对应着mSeatInfo.getLayoutType(index)
     * @return 该层楼的LayoutTypeEntity
     */
    private SeatInfo.LayoutTypeEntity getLayoutByIndex(int index) {
        SeatInfo.LayoutTypeEntity layoutTypeEntity = mSeatInfo.getLayoutType().get(index);
        return layoutTypeEntity;
    }

    /**
     * 刷新布局
     *
     * @param currentStage 当前楼层的索引
     */
    private void changeView(int currentStage) {
        setStageName(currentStage);
        doChangeGridview(getLayoutByIndex(currentStage));
        mAdapter.setmPartOffset(currentStage);
        changeCustomerView(currentStage);
        // With several stages, the first stage hides back and shows next, the last stage shows
        // back and turns next into submit, and middle stages show both.
        if (totalStage > 1) {
            if (currentStage == 0) {
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                translateLine.setVisibility(View.GONE);
                nextButton.setText(R.string.next_stage);
            } else if (currentStage == totalStage - 1) {
                lastButton.setVisibility(View.VISIBLE);
                translateLine.setVisibility(View.VISIBLE);
                setNexButtonInfo();
            } else {
                lastButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                translateLine.setVisibility(View.VISIBLE);
                nextButton.setText(R.string.next_stage);
            }
        } else {
            // With a single stage there is no back button, and next acts as submit at once.
            lastButton.setVisibility(View.GONE);
            translateLine.setVisibility(View.GONE);

            setNexButtonInfo();
        }

    }

    private void setNexButtonInfo() {
        nextButton.setText(R.string.sure_submit);
        if (mStatus == ChooseRuleActivity.SEAT_STATUS_LOOK) {
            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.last_stage_btn:
                // Stays at stage 0 when already on the first stage.
                if (currentStatge - 1 >= 0) {
                    currentStatge--;
                    changeView(currentStatge);
                }

                break;
            case R.id.next_stage_btn:
                // The current stage must be fully picked before moving on. On the last stage, next
                // submits the picks of every stage together.
                if (doJduge()) {
                    if (currentStatge + 1 < mSeatInfo.getLayoutType().size()) {
                        currentStatge++;
                        changeView(currentStatge);
                    } else {
                        String result = SeatUtil.constructResultToSubmit(orderId, mSeatInfo, mfullDate, mChooseType, chooseSeat);
                        uploadSeat(result);
                    }
                }

                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Taps before the layout has loaded are ignored.
        if (mAdapter != null && mSeatInfo != null && mSeatInfo.getLayoutType() != null && mSeatInfo.getLayoutType().size() > 0) {
            Object obj = mAdapter.getItem(position);

            // Only SeatsEntity items are seats; any other grid item does nothing when tapped.
            if (!(obj instanceof Integer) && obj instanceof SeatInfo.LayoutTypeEntity.SeatsEntity) {
                SeatInfo.LayoutTypeEntity.SeatsEntity seatsEntity = (SeatInfo.LayoutTypeEntity.SeatsEntity) obj;
                // A seat whose seat value is "0", or whose type is 1, does not react to taps. Type
                // 0 is what doClean restores and type 2 is what doChoose sets, so a tap switches
                // between those two.
                if ((seatsEntity.getSeat() == null || !seatsEntity.getSeat().equals("0")) && seatsEntity.getType() != 1) {
                    if (seatsEntity.getType() == 0) {
                        List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeat = chooseSeat.get(currentStatge);
                        List<SeatInfo.PersonalSeatsEntity> currentPerson = mSeatInfo.getPersonalSeats().get(currentStatge);
                        // With one customer, tapping a new seat moves the pick: the old seat is
                        // cleared first, then the new one is chosen. With more customers, taps add
                        // picks until the count is reached, after which only a toast appears.
                        if (currentStageCutomer == 1) {
                            if (currentSeat.size() == currentStageCutomer) {
                                doCleanBefore();
                            }
                            doChoose(currentSeat, currentPerson, seatsEntity);
                        } else {
                            if (currentSeat.size() < currentStageCutomer) {
                                doChoose(currentSeat, currentPerson, seatsEntity);
                            } else {
                                ToolToast.showShort(getContext(), R.string.choose_has_complete);
                            }
                        }


                    } else {
                        // Any other type, including the 2 set by doChoose, is released on tap.
                        doClean(seatsEntity);

                    }
                    // Redraws the grid so the changed seat types show.
                    mAdapter.notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * 选择总人数为1时，先清空之前的选择
     */
    private void doCleanBefore() {
        List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeat = chooseSeat.get(currentStatge);
        if (currentSeat != null && currentSeat.size() > 0) {
            // Only called when a single customer's pick is already made, so the list holds exactly
            // one seat here.
            for (int i = 0; i < currentSeat.size(); i++) {
                SeatInfo.LayoutTypeEntity.SeatsEntity entity = currentSeat.get(i);
                doClean(entity);
            }

        }
    }

    /**
     * 清空某个座位
     *
     * @param entity 将要被清空的座位
     */
    private void doClean(SeatInfo.LayoutTypeEntity.SeatsEntity entity) {
        List<SeatInfo.PersonalSeatsEntity> currentPerson = mSeatInfo.getPersonalSeats().get(currentStatge);
        entity.setType(0);
        List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeat = chooseSeat.get(currentStatge);
        currentSeat.remove(entity);
        // updateChoosePerson receives the seat while it still holds its cert id, which is reset to
        // 0 only afterwards; swapping these two lines would pass it 0.
        SeatUtil.updateChoosePerson(currentPerson, entity);
        entity.setCertId(0L);
        // Refreshes the picked/total counter with the smaller list.
        changeCustomerNum(currentSeat.size(), currentStageCutomer);
    }

    /**
     * 选择某个座位
     *
     * @param currentSeat   本层已经选择的座位列表
     * @param currentPerson 本层本次需要选择座位的客户列表
     * @param localSeat     将要选择的座位
     */
    private void doChoose(List<SeatInfo.LayoutTypeEntity.SeatsEntity> currentSeat,
                          List<SeatInfo.PersonalSeatsEntity> currentPerson,
                          SeatInfo.LayoutTypeEntity.SeatsEntity localSeat) {
        // Asks SeatUtil for a customer without a seat. If none comes back, the seat is still
        // marked and added, but no cert id is copied to it.
        SeatInfo.PersonalSeatsEntity item = SeatUtil.getOneNoChoosePerson(currentPerson);
        localSeat.setType(2);
        if (item != null) {
            // Marking the customer used and copying their cert id links the seat to that customer.
            item.setUsed(true);
            localSeat.setCertId(item.getCertId());
        }
        currentSeat.add(localSeat);
        changeCustomerNum(currentSeat.size(), currentStageCutomer);
    }


}
