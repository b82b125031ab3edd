/*
 * Shows a screen where a customer confirms the driving assistant for a booked product before
 * moving on to editing the order. bindLayout registers with the event bus and builds the title
 * bar, initParms reads SelectAssistantOptions from the launch bundle, initView sets up the search
 * box and list, and doBusiness then fetches candidates with a signed request. The response
 * replaces assistants, handleDataChange switches between the list and a not-found image, and item
 * taps keep one chosen assistant in selectManager. Confirm copies that choice into
 * options.orderOption, and both confirm and skip forward options to the order edit screen.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.SelectAssistantOptions;
import com.quarono.client.event.OnAssistantSelectEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.travel.bean.AssistantManager;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 选择行车助理界面
 */
public class SelectAssistantActivity extends BaseTitleActivity {

    /**
     * 进度条
     **/
    @Bind(R.id.group_progress)
    ProgressView groupProgress;
    /**
     * 行车助理搜索
     **/
    @Bind(R.id.et_ass_search)
    EditText etAssSearch;
    /**
     * 关闭
     **/
    @Bind(R.id.tv_close)
    TextView tvClose;
    /**
     * 行车助理列表
     **/
    @Bind(R.id.list_assistants)
    LinearListView listAssistants;
    /**
     * 无法找到行车助理
     **/
    @Bind(R.id.iv_un_select_assistant)
    ImageView ivUnSelectAssistant;
    /**
     * 选择行车助理
     **/
    @Bind(R.id.group_select_assistant)
    LinearLayout groupSelectAssistant;
    /**
     * 选择行车助理名字
     **/
    @Bind(R.id.tv_select_assistant_name)
    TextView tvSelectAssistantName;
    /**
     * 选择行车助理编号
     **/
    @Bind(R.id.tv_assistant_no)
    TextView tvAssistantNo;
    /**
     * 选择行车助理title
     **/
    @Bind(R.id.tv_select_title)
    TextView tvSelectTitle;
    /**
     * 选择行车助理提示
     **/
    @Bind(R.id.tv_select_tips)
    TextView tvSelectTips;
    /**
     * 助理列表展示
     **/
    @Bind(R.id.group_assistants_list)
    LinearLayout groupAssistantList;
    /**
     * 选择按钮
     **/
    @Bind(R.id.btn_select_assistant)
    Button btnConfirm;

    //逻辑字段================================================================================================
    //行车助理列表适配器
    private AssistantRecycleAdapter recycleAdapter;
    //行车助理列表
    private List<AssistantManager> assistants = new ArrayList<>();
    //选择行车助理管理
    private AssistantManager selectManager;
    //选择助理参数
    private SelectAssistantOptions options;

    @Override
    public int bindLayout() {
        // Registration here is paired with the unregister in destroy, so the activity stays on the
        // bus for its whole life.
        Bus.getDefault().register(this);
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this, "", "选择行车助理", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.acivity_select_assistant;
    }

    @Override
    public void initParms(Bundle parms) {
        // The bundle must carry the options under this key: getData, skipSelect and
        // goSearchAssistant all dereference options and would throw NullPointerException without
        // it.
        options = (SelectAssistantOptions) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        //隐藏关闭按钮
        tvClose.setVisibility(View.GONE);
        // With no input type and no focus the box never opens a keyboard; a tap only reaches
        // goSearchAssistant through the click listener.
        etAssSearch.setInputType(InputType.TYPE_NULL);
        //设置编辑框不能获取焦点
        etAssSearch.setFocusable(false);
        etAssSearch.setHint("输入编号或行车助理姓名");
        // The adapter starts with the empty initial list; getData later replaces the assistants
        // reference, so new data reaches the adapter through refersh in handleDataChange.
        recycleAdapter = new AssistantRecycleAdapter(this, assistants, R.layout.item_select_assistant);
        listAssistants.setAdapter(recycleAdapter);
        // position indexes assistants, which is the same list last handed to the adapter by
        // refersh.
        listAssistants.setOnItemClickListener((parent, itemView, position, id) -> {
            //点击行车助理,选中该行车助理
            AssistantManager manager = assistants.get(position);
            // Tapping the assistant that is already chosen returns early, skipping a needless
            // redraw.
            if (selectManager != null && selectManager.getAssistantId() == manager.getAssistantId()) {
                return;
            }
            // Marks only items whose id matches the tapped one, e.g. ids 5, 7, 9 with 7 tapped end
            // as false, true, false.
            for (AssistantManager assistantManager : assistants) {
                if (assistantManager.getAssistantId() != manager.getAssistantId()) {
                    assistantManager.setSelect(false);
                } else {
                    assistantManager.setSelect(true);
                }
            }
            // The list is redrawn after the flags change; selectManager and the summary labels
            // follow.
            recycleAdapter.notifyDataSetChanged();
            selectManager = manager;
            updateSelectAssistant();
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 请求结果数据处理
     */
    private void handleDataChange() {
        // A null list counts as zero, which falls into the not-found branch.
        int listSize = assistants == null ? 0 : assistants.size();
        //如果获取的数据大于0小于等于四个
        if (listSize > 0 && listSize <= 4) {
            //显示行车助理列表
            listAssistants.setVisibility(View.VISIBLE);
            ivUnSelectAssistant.setVisibility(View.GONE);

            tvSelectTitle.setText("确认您的行车助理");
            tvSelectTips.setText("行车助理是您旅途服务的保证，为了给您提供更好的服务，请选择当前为您服务的行车助理");
            // A single candidate is preselected; with 2 to 4 the user must tap one, else
            // selectManager keeps its earlier value.
            if (listSize == 1)
                chooseDefault();
        } else {
            //显示无法找到行车助理
            listAssistants.setVisibility(View.GONE);
            ivUnSelectAssistant.setVisibility(View.VISIBLE);

            tvSelectTitle.setText("选择您的行车助理");
            tvSelectTips.setText("行车助理是您旅途服务的保证\n系统暂时无法找到您的行车助理\n为了给您提供更好的服务\n您可通过搜索找到当前为您服务的行车助理");
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) groupAssistantList.getLayoutParams();
        // Each cell is a quarter of the screen wide, so fewer than 4 cells leave space and are
        // centered, e.g. 3 cells fill three quarters, while 4 fill the row and need no centering.
        boolean isCenter = listSize < 4;
        groupAssistantList.setGravity(isCenter ? Gravity.CENTER : Gravity.NO_GRAVITY);
        layoutParams.gravity = listSize >= 4 ? Gravity.NO_GRAVITY : Gravity.CENTER;
        groupAssistantList.setLayoutParams(layoutParams);
        recycleAdapter.refersh(assistants);
        groupProgress.showContent();
    }

    /**
     * 默认选择第一个助理
     */
    private void chooseDefault() {
        // Relies on a non-empty list; it is called only when the size is exactly 1.
        selectManager = assistants.get(0);
        selectManager.setSelect(true);
        updateSelectAssistant();
    }

    /**
     * 请求获取行车助理列表
     */
    private void getData() {
        // Confirm stays disabled while the request is pending; both callbacks re-enable it,
        // including on failure.
        btnConfirm.setEnabled(false);
        groupProgress.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", options.productBean.getProductId());
        // The day value is multiplied as a long, so the product for a seconds timestamp cannot
        // overflow int before formatting.
        map.put("startDate", ToolDateTime.formatDateTime(options.priceCalendar.getDay() * 1000L, "yyyy-MM-dd"));
        // An end day of zero or less falls back to the start day, so a one-day trip sends the same
        // date twice.
        map.put("endDate", ToolDateTime.formatDateTime(0L < options.priceCalendar.getEndDay() ?
                options.priceCalendar.getEndDay() * 1000L : options.priceCalendar.getDay() * 1000L, "yyyy-MM-dd"));
        // The sign is computed over the map as filled so far, so it must stay the last entry; a
        // parameter added after this line would not be covered.
        map.put("sign", SignUtil.getMd5Sign("product/assistant/choose", true, map));
        RetrofitApi.getInstance().create(IHome.class).getAssistants(map).enqueue(new RCallback<CommonListBean<AssistantManager>>(this) {
            @Override
            public void success(CommonListBean<AssistantManager> listBean) {
                btnConfirm.setEnabled(true);
                // A response that is not available is treated like a network failure and shows the
                // error view.
                if (listBean.available()) {
                    assistants = listBean.getData();
                    handleDataChange();
                } else {
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                btnConfirm.setEnabled(true);
                showError();
            }
        });
    }

    /**
     * 加载失败界面展示
     */
    private void showError() {
        // The retry action calls getData again, which disables confirm and shows loading before
        // the new request.
        Utils.showError(getContext(), groupProgress, v-> getData());
    }

    /**
     * 更新所选取或者默认的行车助理信息
     */
    private void updateSelectAssistant() {
        // Without a chosen assistant both summary labels are cleared.
        if (selectManager == null) {
            tvSelectAssistantName.setText("");
            tvAssistantNo.setText("");
        } else {
            tvSelectAssistantName.setText(String.format("助理：%s", selectManager.getName()));
            // A fixed locale keeps the number formatting of %d the same whatever the device
            // language.
            tvAssistantNo.setText(String.format(Locale.CHINESE, "编号：%d", selectManager.getAssistantId()));
        }
    }

    /**
     * 搜索助理选择回调
     */
    @BusReceiver
    public void onAssistantManagerSelect(final OnAssistantSelectEvent selectEvent) {
    }

    @OnClick(R.id.tv_skip_select)
    void skipSelect() {
        // options is forwarded as it stands, so it carries an assistant only if doSelectAssistant
        // replaced orderOption first.
        SkipUtils.goOrderEditProduct(this, options.priceCalendar, options.productBean, options.prompt, options.orderOption);
    }

    @OnClick(R.id.btn_select_assistant)
    void doSelectAssistant() {
        if (selectManager != null) {
            // The builder creates a new orderOption that includes the assistant; with no selection
            // the existing orderOption is forwarded unchanged.
            options.orderOption = options.orderOption.getBuilder().setAssistantManager(selectManager).create();
        }
        skipSelect();
    }

    @OnClick(R.id.et_ass_search)
    void goSearchAssistant() {
        // The same options object goes to the search screen, so it has the product and dates used
        // here.
        SkipUtils.goSearchAssistant(this, options);
    }

    /**
     * Draws each assistant as a fixed-width cell with photo and name, styled by its select flag.
     */
    private class AssistantRecycleAdapter extends BSimpleEAdapter<AssistantManager> {

        public AssistantRecycleAdapter(Context mContext, List<AssistantManager> mDatas, int mItemLayoutId) {
            super(mContext, mDatas, mItemLayoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder helper, int position, List<AssistantManager> mDatas, Object o) {
            ViewGroup.LayoutParams params = helper.getmConvertView().getLayoutParams();
            // Integer division gives the cell width, e.g. a width of 1080 px gives 270 px, so four
            // cells fill one row, matching the gravity rule in handleDataChange.
            params.width = Utils.getScreenWidth() / 4;
            helper.getmConvertView().setLayoutParams(params);
            // The item comes from the o argument, not from mDatas at position.
            AssistantManager manager = (AssistantManager) o;
            ImageView ivAssistantPhoto = (ImageView) helper.getView(R.id.iv_assistant_photo);
            TextView tvAssistantName = (TextView) helper.getView(R.id.tv_assistant_name);
            ImageLoader.getInstance().displayImage(manager.getPhoto(), ivAssistantPhoto, QuaronoApp.getInstance().getAssistantOptions());
            tvAssistantName.setText(manager.getName());
            //选中助理设置背景样式
            if (manager.isSelect()) {
                // Both branches set the cell background, name background and text color, so a
                // reused cell never keeps the look of a different selection state.
                helper.getmConvertView().setBackgroundResource(R.color.sip_red);
                tvAssistantName.setBackgroundResource(R.color.sip_red);
                tvAssistantName.setTextColor(SelectAssistantActivity.this.getResources().getColor(R.color.white));
            } else {
                helper.getmConvertView().setBackgroundResource(R.color.sip_gray);
                tvAssistantName.setBackgroundColor(Color.parseColor("#DDDDDD"));
                tvAssistantName.setTextColor(SelectAssistantActivity.this.getResources().getColor(R.color.sip_gray_dark2));
            }
        }
    }
}
