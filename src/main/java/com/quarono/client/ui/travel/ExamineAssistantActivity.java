/*
 * Shows the driving-assistant list for one Travel that arrives in the start bundle. bindLayout
 * sets up the title toolbar, initParms reads the Travel, and doBusiness starts getData. getData
 * signs a request keyed by the trip's order id, runs it on the io scheduler and handles the result
 * on the main thread. On success, dataChange copies the items into mDatas, the list the adapter
 * shows.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.tour.AssistantAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.ITravel;
import com.quarono.client.ui.travel.bean.AssistantManager;
import com.quarono.client.ui.travel.bean.Travel;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamineAssistantActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.assistant_listview)
    ListView assistantListview;
    @Bind(R.id.line_progress_layout)
    ProgressView lineProgressLayout;
    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptrRefresh;

    /**
     * Created lazily by the first non-empty result and reused afterwards.
     */
    AssistantAdapter mAdater;
    private Travel travel;

    /**
     * This same list instance is handed to the adapter, so results are copied into it in place
     * rather than by replacing the reference.
     */
    private List<AssistantManager> mDatas = new ArrayList<>();

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, "行车助理", 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//打开button
        return R.layout.activity_assistant_layout;
    }

    @Override
    public void initParms(Bundle parms) {
        // If the key is missing, travel stays null and every getData call only shows a toast.
        if (null != parms && parms.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            travel = (Travel) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @Override
    public void initView(View view) {
        // Pull-to-refresh starts disabled for this screen.
        ptrRefresh.setEnabled(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    /**
     * Sets up the refresh header and its timing: at least 1000 ms of loading and 1500 ms to close.
     * A pull that starts while the progress view is already loading ends at once instead of
     * sending a second request.
     */
    private void initRefreshHandler() {
        CustomerPtrHandler handler = new CustomerPtrHandler(this);
        ptrRefresh.setHeaderView(handler);
        ptrRefresh.addPtrUIHandler(handler);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isCanRefresh(assistantListview);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

                if (lineProgressLayout.isLoading()) {
                    ptrRefresh.refreshComplete();
                    return;
                }
                getData();
            }
        });
    }

    /**
     * Allows a pull only when the list has no children, or when its first row is at position 0
     * with its top aligned to the list's top padding.
     */
    private boolean isCanRefresh(AbsListView listView) {
        return (listView.getChildCount() <= 0)
                || (listView.getFirstVisiblePosition() == 0 && listView
                .getChildAt(0).getTop() == listView.getPaddingTop());
    }



    /**
     * 获取行车助理数据
     */
    private void getData() {
        if (null == travel) {
            ToolToast.showShort(getResources().getString(R.string.travel_unavailable));
            return;
        }
        lineProgressLayout.showContent();
        HashMap<String, Object> map = new HashMap<>();
        // The signature is computed over the map while it holds only orderId, and the sign entry
        // is added afterwards, so it does not cover itself.
        map.put("orderId", travel.getOrderId());
        map.put("sign", SignUtil.getMd5Sign("profile/tourism/assistant", true, map));
        RetrofitApi.getInstance().create(ITravel.class).queryMyTravelAssistants(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubscriber<CommonListBean<AssistantManager>>(this) {
            @Override
            public void success(CommonListBean<AssistantManager> bean) {
                // The refresh header is closed on both success and failure so it never stays open
                // after a response.
                if (ptrRefresh.isRefreshing()) {
                    ptrRefresh.refreshComplete();
                }
                if (null != bean) {
                    if (bean.available()) {
                        dataChange(bean.getData());
                    } else {
                        // The server's error message is appended after a comma, and a null message
                        // adds nothing.
                        ToolToast.showShort(getResources().getString(R.string.load_data_error)
                                .concat(",").concat(bean.getErrorMessage() == null ? "" : bean.getErrorMessage()));
                        Utils.showError(lineProgressLayout, ExamineAssistantActivity.this);
                    }
                } else {
                    Utils.showError(lineProgressLayout, ExamineAssistantActivity.this);
                }
            }

            @Override
            public void failure(String errorMessage) {
                if (ptrRefresh.isRefreshing()) {
                    ptrRefresh.refreshComplete();
                }
                Utils.showError(lineProgressLayout, ExamineAssistantActivity.this);
            }
        });
    }

    /**
     * 接口返回结果处理
     */
    private void dataChange(List<AssistantManager> datas) {
        // An empty or null result shows the empty state and returns before clearing, so mDatas
        // keeps the previous items.
        if (null == datas || datas.size() == 0) {
            Utils.showEmpty(this,lineProgressLayout);
            return;
        }

        mDatas.clear();
        mDatas.addAll(datas);
        // The first non-empty result creates the adapter over mDatas; later results only notify it
        // because mDatas was refilled in place.
        if (mAdater == null) {
            mAdater = new AssistantAdapter(getContext(), mDatas, R.layout.item_assistant_new);
            assistantListview.setAdapter(mAdater);
        } else {
            mAdater.notifyDataSetChanged();
        }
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


    /**
     * Any click routed to this listener, including the title navigation listener registered in
     * bindLayout, runs getData again.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        getData();
    }
}
