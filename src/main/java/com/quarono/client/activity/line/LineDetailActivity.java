/*
 * Shows the detail screen of one line: it fetches the line's detail by lineId, then fills the name
 * labels, an optional account row, the node strip, the content sections and the photo grid.
 * initParms reads lineId, initView wires the click and pull-to-refresh handlers, and doBusiness
 * starts the first getData. getData sends a signed request off the main thread. On success it
 * stores lineDetailBean and calls handleDataChange; on failure or an unavailable response it calls
 * showError. lineDetailBean is the shared state: while it is null nothing has loaded yet, and that
 * decides between full-screen loading or error views and lighter feedback on later refreshes.
 */
package com.quarono.client.activity.line;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.adapter.line.LineAlbumAdapter;
import com.quarono.client.adapter.line.LineDetailContentAdapter;
import com.quarono.client.base.CollapsingActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.bus.LineDetailBean;
import com.quarono.client.bean.bus.LineListBean;
import com.quarono.client.bean.bus.LineNodeBean;
import com.quarono.client.point.IHome;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.TourUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.BusLineNodeView;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.scroll.ObservableScrollView;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the pull header's refresh callback and as the node view's click listener.
 */
public class LineDetailActivity extends CollapsingActivity implements View.OnClickListener, CustomerPtrHandler.OnRefreshCallback, BusLineNodeView.OnNodeClickListener {

    /**
     * Set once from the launching bundle. Bundle.getLong yields 0 when the key is missing.
     */
    private long lineId;

    /**
     * Bound fields are package-private so the binder in this package can assign them.
     */
    @Bind(R.id.scroll_base)
    ObservableScrollView scrollBase;
    @Bind(R.id.layout_base)
    ProgressView layoutBase;
    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout ptrRefresh;
    @Bind(R.id.groupHeader)
    ViewGroup groupHeader;
    @Bind(R.id.layout_line_content)
    LinearListView layoutLineContent;
    @Bind(R.id.wechat_layout)
    LinearLayout weChatLayout;
    @Bind(R.id.tv_group_flag)
    TextView tvGroupFlag;
    @Bind(R.id.group_layout)
    RelativeLayout groupLayout;

    @Bind(R.id.line_album_gridView)
    CustomGridView lineAlbumGridView;
    @Bind(R.id.line_album_layout)
    LinearLayout lineAlbumLayout;

    @Bind(R.id.line_name_tview)
    TextView lineNameTview;
    @Bind(R.id.line_flag_tview)
    TextView lineFlagTview;
    @Bind(R.id.add_wechat_tView)
    TextView addWechatTView;

    @Bind(R.id.toolbar_location)
    ImageView toolbackImgView;
    @Bind(R.id.search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.et_ass_search)
    TextView searchTinttview;
    @Bind(R.id.groupNodes)
    BusLineNodeView busLineNodeView;

    /**
     * Both adapters are created on the first successful load and only refreshed afterwards.
     */
    private LineDetailContentAdapter contentAdapter;
    private LineAlbumAdapter pictureAdapter;

    /**
     * Null until the first successful response. A later failure keeps the previous value, so old
     * content stays on screen.
     */
    private LineDetailBean lineDetailBean;

    @Override
    public int bindLayout() {
        // Registration here is paired with the unregister in destroy.
        Bus.getDefault().register(this);
        return R.layout.activity_line_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        lineId = parms.getLong("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        initRefreshHandler();

        busLineNodeView.setOnNodeClickListener(this);

        toolbackImgView.setOnClickListener(v -> finish());
        // Does nothing until data has loaded, because the search screen needs the line's id and
        // name.
        searchLayout.setOnClickListener(v -> {
            if (null != lineDetailBean) {
                SkipUtils.toBusLineDetailSearchActivity(this, lineDetailBean.getId(), lineDetailBean.getLineName());
            }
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

    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {

    }

    private void initRefreshHandler() {
        // Pull-to-refresh stays disabled until handleDataChange enables it, so the user cannot
        // pull during the first load or over the full-screen error.
        ptrRefresh.setEnabled(false);
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        header.setOnRefreshCallback(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        // Keeps the refresh animation for at least 1000 ms, and the header then takes 1500 ms to
        // close.
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks scrollBase instead of the passed content view, so a pull starts only when
                // the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollBase, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull reuses getData. Since lineDetailBean is already set, no loading overlay
                // appears.
                getData();
            }
        });
    }

    @Override
    public void getData() {
        // Only the first load shows the full-screen loading state. Refreshes rely on the pull
        // header instead.
        if (null == lineDetailBean) {
            layoutBase.showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        // The signature is computed while the map holds only lineId, and is then added as its own
        // entry.
        map.put("sign", SignUtil.getMd5Sign("appLine/detail", true, map));

        // Runs the request on the io scheduler and delivers callbacks on the main thread, so both
        // callbacks may touch views directly.
        RetrofitApi.getInstance().create(IHome.class).getLineDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonBean<LineDetailBean>>(this, false) {
                    @Override
                    public void success(CommonBean<LineDetailBean> bean) {
                        // Called on every outcome so the pull header closes; on the first load,
                        // when no pull is active, it has nothing to close.
                        ptrRefresh.refreshComplete();
                        if (bean.available()) {
                            lineDetailBean = bean.getData();
                            handleDataChange();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ptrRefresh.refreshComplete();
                        showError();
                    }
                });
    }

    /**
     * Runs on each successful load and rebuilds the whole screen from lineDetailBean.
     */
    @Override
    public void handleDataChange() {
        layoutBase.showContent();
        ptrRefresh.setEnabled(true);

        searchTinttview.setText(String.format(Locale.CHINA, "在%s中搜索", lineDetailBean.getLineName()));
        lineNameTview.setText(lineDetailBean.getLineName());
        lineFlagTview.setText(lineDetailBean.getWeChatName());

        // The account row shows only when an account string is present. The click handler reads
        // lineDetailBean when tapped, so it always uses the latest data.
        if (!TextUtils.isEmpty(lineDetailBean.getWechatAccount())) {
            weChatLayout.setVisibility(View.VISIBLE);
            addWechatTView.setOnClickListener(v -> {
                Utils.copyDataToClipboard(getContext(), "微信号", lineDetailBean.getWechatAccount());

                String content = String.format(Locale.CHINA,
                        "微信号%s已复制,去微信粘贴加好友吧",
                        lineDetailBean.getWechatAccount());

                // Confirming the dialog dismisses it and hands off to the launcher helper.
                TourUtil.showWeChatDialog(getContext(), content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Utils.luancherWeChat(getContext());
                    }
                });
            });
        } else {
            weChatLayout.setVisibility(View.GONE);
        }

        // The node strip is rebound to the destinations and restarted on every load.
        busLineNodeView.bindView(lineDetailBean.getDestinations());
        busLineNodeView.start();

        // Sections keep a fixed order of strategy, tourism, then product, and any that is null or
        // has a total count of 0 is left out. For example, if the tourism count is 0, the list
        // holds two entries: strategy and product.
        List<LineListBean> content = new ArrayList<>();
        if (lineDetailBean.getStrategyList() != null && lineDetailBean.getStrategyList().getTotalCount() > 0)
            content.add(lineDetailBean.getStrategyList());

        if (lineDetailBean.getTourismList() != null && lineDetailBean.getTourismList().getTotalCount() > 0)
            content.add(lineDetailBean.getTourismList());

        if (lineDetailBean.getProductList() != null && lineDetailBean.getProductList().getTotalCount() > 0)
            content.add(lineDetailBean.getProductList());

        // The id, name and resource type are given to the adapter only when it is created. Later
        // loads pass only the new section list.
        if (null == contentAdapter) {
            contentAdapter = new LineDetailContentAdapter(content, this);
            contentAdapter.setLineID(lineId);
            contentAdapter.setLineName(lineDetailBean.getLineName());
            //这个判断防止getProductList()为空
            if (lineDetailBean.getProductList() != null){
                contentAdapter.setAppLineResourceListType(lineDetailBean.getProductList().getAppLineResourceListType());
            }

            layoutLineContent.setAdapter(contentAdapter);
        } else {
            contentAdapter.notifyDataSetChanged(content);
        }

        // The album grid follows the same rule: build once, then refresh with the new picture
        // list.
        if (null == pictureAdapter) {
            pictureAdapter = new LineAlbumAdapter(this, lineDetailBean.getPictures(), R.layout.item_line_detail_album);
            lineAlbumGridView.setAdapter(pictureAdapter);
        } else {
            pictureAdapter.refersh(lineDetailBean.getPictures());
        }

    }

    @Override
    public void showError() {
        // Before any data exists, the error replaces the page and tapping it retries getData.
        // Afterwards, a short toast appears and the old content stays.
        if (null == lineDetailBean) {
            Utils.showError(layoutBase, v -> getData());
        } else {
            ToolToast.showShort("获取数据失败，请重试");
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(int status) {
    }

    @Override
    public void onNodeClick(int position, LineNodeBean lineNodeBean) {
        // Passes the whole loaded bean plus the tapped index, so the next screen receives every
        // node and not just the tapped one.
        SkipUtils.toBusLineNodeDetailActivity(this, lineDetailBean, position);
    }

}
