/*
 * Shows a paged list of messages, with a customer-service entry as the list's header row that
 * opens online service when tapped. doBusiness starts the first load with the loading view shown.
 * loadData first fills the header from the last Unicorn message. It then asks the presenter for
 * the page that messagePagingX describes. On success the returned PagingX replaces messagePagingX,
 * and handleDataChange either replaces or appends to the list depending on addMore.
 * Pull-to-refresh and the error retry reset paging and clear addMore, while load-more sets it.
 * initView must run before loadData, because the presenter and the header views are created there.
 */
package com.quarono.client.ui.usercenter.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseTitleActivity implements LoadMoreListView.OnLoadMoreCallback {

    @Bind(R.id.plv_message_plv)
    LoadMoreListView plvMessagePlv;

    @Bind(R.id.pv_msglist)
    ProgressView pvMsglist;

    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptrRefresh;

    /**
     * Backing list that is handed to the adapter; it is cleared on refresh and appended to on
     * load-more.
     */
    private ArrayList<Message> list = new ArrayList<>();
    private MessageAdapter adapter;

    private BaseTextStyleActivityTitle mTile;

    View serviceMessageLayout;
    /**
     * True while a load-more request is pending, so handleDataChange appends instead of replacing;
     * pull refresh and retry set it back to false.
     */
    private boolean addMore;
    /**
     * Page size 15. A successful response replaces this object entirely, so later page numbers
     * continue from whatever the server returned.
     */
    private PagingX<Message> messagePagingX = new PagingX<>(15);
    private CommenPresenter presenter;

    ImageView ivImsIcon;
    TextView tvImsName;
    TextView tvImsDate;
    TextView tvImsInfo;

    /**
     * Last customer-service message, or null when Unicorn has none; it is re-queried on every
     * loadData.
     */
    private UnicornMessage mqMessage;

    @Override
    public int bindLayout() {
        // mTile is kept in a field because contactServer passes its title to the service screen.
        mTile = new BaseTextStyleActivityTitle(this, this.getResources().getString(R.string.title_message), 0, 0, 0, null);
        mTile.setNavigationBackListener(this);
        addActivityHeader(mTile);
        mTile.setNavigationBackListener(this);
        return R.layout.activity_message;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /** 拖动刷新相关 **/
    private void initRefreshHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Tests the list view rather than the content argument, so a pull starts a refresh
                // only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, plvMessagePlv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // While the full-screen loading view is up (first load or retry), the pull is
                // closed at once so a second request is not started.
                if (pvMsglist.isLoading()) {
                    ptrRefresh.refreshComplete();
                    return;
                }
                addMore = false;
                messagePagingX.clear();
                messagePagingX.setPageSize(15);
                loadData(false);
            }
        });
    }

    @Override
    public void initView(View view) {
        initRefreshHandler();
        plvMessagePlv.setOnLoadMoreCallback(this);

        presenter = new CommenPresenter();

        // Inflated once here; it is added to the list only when the adapter is first created in
        // handleDataChange.
        serviceMessageLayout = getLayoutInflater().inflate(R.layout.item_message_list_header, null, false);
        ivImsIcon = ViewUtils.get(serviceMessageLayout, R.id.iv_ims_icon);
        tvImsName = ViewUtils.get(serviceMessageLayout, R.id.tv_ims_name);
        tvImsDate = ViewUtils.get(serviceMessageLayout, R.id.tv_ims_date);
        tvImsInfo = ViewUtils.get(serviceMessageLayout, R.id.tv_ims_info);

        // Tapping the customer-service header row calls contactServer.
        serviceMessageLayout.setOnClickListener((v -> contactServer()));
    }

    private void contactServer() {
        SkipUtils.toOnLineServer(this,mTile.getTitle());
    }

    private void handleDataChange() {
        pvMsglist.showContent();

        // Example: a refresh with 15 items shown and 15 returned leaves 15 items; a load-more in
        // the same state leaves 30.
        if (!addMore) {
            list.clear();
        }

        list.addAll(messagePagingX.getResult());
        // The adapter is created on the first successful load; the header-count check keeps the
        // service row from being added twice.
        if (adapter == null) {
            adapter = new MessageAdapter(this, list, R.layout.item_message_center_list);
            adapter.setActivity(this);
            plvMessagePlv.setAdapter(adapter);
            if (plvMessagePlv.getHeaderViewsCount() <= 0)
                plvMessagePlv.addHeaderView(serviceMessageLayout);
        } else {
            adapter.refersh(list);
        }
        // Ends the list's loading state with the current paging object and a success flag.
        plvMessagePlv.onLoadingComplete(messagePagingX, true);
    }

    private void showCustomerMessage() {
        // With no customer-service message, a placeholder is shown: gray icon, welcome text and
        // the current time.
        if (mqMessage == null) {
            ivImsIcon.setImageResource(R.drawable.customer_service_gray);
            tvImsInfo.setText("欢迎咨询悠游小悠");
            tvImsName.setText("悠游小悠");
            tvImsDate.setText(ToolDateTime.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        } else {
            ivImsIcon.setImageResource(R.drawable.customer_service);
            tvImsDate.setText(ToolDateTime.formatDateTime(mqMessage.getTime(), "yyyy-MM-dd HH:mm"));

            String messageContent = "";
            // Text messages show their content and the four other listed types show a bracketed
            // label; any other type leaves the line empty.
            switch (mqMessage.getMsgType()) {
                case text:
                    messageContent = mqMessage.getContent();
                    break;
                case audio:
                    messageContent = "[语音]";
                    break;
                case image:
                    messageContent = "[图片]";
                    break;
                case file:
                    messageContent = "[文件]";
                    break;
                case notification:
                    messageContent = "[通知]";
                    break;
                default:
                    break;
            }
            tvImsInfo.setText(messageContent);
            tvImsName.setText("悠游小悠");
        }
    }

    private void loadData(boolean show) {
        if (show) {
            pvMsglist.showLoading();
        }
        
        // Queried before the network call, so the header is updated even when the request fails.
        mqMessage = Unicorn.queryLastMessage();
        showCustomerMessage();

        // Page number and size are read from messagePagingX at the moment of the call.
        presenter.doMsgList(messagePagingX.getPageNo(), messagePagingX.getPageSize(), new RCallback<CommonBean<PagingX<Message>>>(this) {
            @Override
            public void success(CommonBean<PagingX<Message>> bean) {
                ptrRefresh.refreshComplete();
                // A response that is not available() is handled like a failure: list loading ends
                // with null and the error view offers retry.
                if (bean.available()) {
                    messagePagingX = bean.getData();
                    handleDataChange();
                } else {
                    plvMessagePlv.onLoadingComplete(null, false);
                    Utils.showError(pvMsglist, errorRetryListener);
                }
            }

            @Override
            public void failure(String errorMessage) {
                plvMessagePlv.onLoadingComplete(null, false);
                ptrRefresh.refreshComplete();
                Utils.showError(pvMsglist, errorRetryListener);
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        loadData(true);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(android.os.Message msg) {

    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        addMore = true;
        // The page advances only after a successful load, so a failed load-more asks for the same
        // page again. Example: after page 2 succeeds, page 3 is requested; if page 3 fails, the
        // next attempt requests page 3 again.
        if (isLoadingSuccess) messagePagingX.setPageNo(messagePagingX.getPageNo() + 1);
        messagePagingX.setPageSize(15);
        loadData(false);
    }

    /**
     * Works like pull refresh, resetting paging and replacing the list, but shows the full loading
     * view while it runs.
     */
    private View.OnClickListener errorRetryListener = v -> {
        addMore = false;
        messagePagingX.clear();
        messagePagingX.setPageSize(15);
        loadData(true);
    };
}
