/*
 * Shows a paged list of user evaluations for one product, with the score, a star bar and a count
 * above the list. initParms reads the product id and type from the intent and starts the first
 * request with a loading indicator. Pull-to-refresh resets paging and reloads. The list's
 * load-more callback moves to the next page and appends to the list. getData runs the request on
 * the io scheduler and handles the reply on the main thread. Success replaces the shared paging
 * object and clears or extends the shared evaluations list, depending on addMore, then dataChange
 * rebinds the adapter and the header.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.CircleImageView;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.EvaluateListPagingX;
import com.quarono.client.point.IOrder;
import com.quarono.client.ui.usercenter.order.adapter.ImagesAdapter;
import com.quarono.client.ui.usercenter.order.bean.Evaluation;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomRatingBar;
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
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 类描述：体验详情评论
 */
public class EvaluationListActivity extends BaseTitleActivity implements
        LoadMoreListView.OnLoadMoreCallback,
        View.OnClickListener {


    /**
     * The class name is joined to "product_id" with no separator, so callers must use this
     * constant as the extra key.
     */
    public final static String KEY_PRODUCT_ID = EvaluationListActivity.class.getName().concat("product_id");
    /**
     * The type string picks the request parameter name and also fills the {type} segment of the
     * signed url path.
     */
    public final static String KEY_PRODUCT_TYPE = EvaluationListActivity.class.getName().concat("product_type");


    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.rating_bar)
    CustomRatingBar ratingBar;
    @Bind(R.id.tv_evaluation_num)
    TextView tvEvaluationNum;
    @Bind(R.id.lv_evaluations)
    LoadMoreListView lvEvaluations;
    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;
    @Bind(R.id.layout_progress)
    ProgressView mProgress;
    @Bind(R.id.layout_total_info)
    LinearLayout layoutTotalInfo;
    /**
     * Created lazily on the first successful load in dataChange. Later loads only hand it the list
     * again.
     */
    private EvaluationListAdapter adapter;

    private String productId;
    private String productType;

    /**
     * Set to true by onLoadMore and to false by a pull-to-refresh. It starts as false, so the
     * first load replaces the list.
     */
    private boolean addMore;

    /**
     * Holds the paging state and the summary. It is replaced by the server's object on each
     * successful load, so the page number, score and count always come from the last reply.
     */
    private EvaluateListPagingX evaluationPagingX = new EvaluateListPagingX(15);
    /**
     * Gathers items from every page loaded since the last refresh. The adapter is given this same
     * list object.
     */
    private ArrayList<Evaluation> evaluations = new ArrayList<>();


    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.evaluate_list), 0,
                0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        // setSupportActionBar has to run before getSupportActionBar, otherwise the next line would
        // have no action bar to configure.
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_evaluation_list;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_PRODUCT_ID)) {
            productId = intent.getStringExtra(KEY_PRODUCT_ID);
        }

        if (intent != null && intent.hasExtra(KEY_PRODUCT_TYPE)) {
            productType = intent.getStringExtra(KEY_PRODUCT_TYPE);
        }

        // The first load passes showLoading true, so the subscriber shows its loading state.
        getData(true);
    }

    @Override
    public void initView(View view) {

        // The list calls onLoadMore when the user reaches its end.
        lvEvaluations.setOnLoadMoreCallback(this);
        initPtrHandler();
    }


    private void initPtrHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        layoutRefresh.setHeaderView(header);
        layoutRefresh.addPtrUIHandler(header);
        layoutRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the content view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clearing addMore makes the reply replace the list. The page size is set again
                // after clear so the request still asks for 15 items.
                addMore = false;
                evaluationPagingX.clear();
                evaluationPagingX.setPageSize(15);
                getData(false);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reloads with a loading indicator, keeping the current page number and addMore flag.
        getData(true);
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

    @Override
    public void handleMessage(Message msg) {

    }

    private void dataChange() {
        // The list is told that loading succeeded before the adapter is updated.
        handleResult(true);
        if (adapter == null) {
            adapter = new EvaluationListAdapter(this, evaluations, R.layout.item_evaluation_list);
            lvEvaluations.setAdapter(adapter);
        } else {
            adapter.notifyData(evaluations);
        }

        if (evaluations.isEmpty()) {
            // With no items, the progress view shows the empty state and the summary block stays
            // as it was.
            Utils.showEmpty(mProgress, R.drawable.evaluate_no, R.string.evaluation_no, R.string.empty_content);
        } else {
            layoutTotalInfo.setVisibility(View.VISIBLE);
            // The score arrives as a string, so "4.5" is shown as "4.5星" and parsed to 4.5f for
            // the star bar.
            tvScore.setText(String.format("%s星", evaluationPagingX.getScore()));
            // The count is an integer, so 12 is shown as "12条".
            tvEvaluationNum.setText(String.format(Locale.CHINESE, "%d条", evaluationPagingX.getSurveyCount()));
            ratingBar.setStar(Float.parseFloat(evaluationPagingX.getScore()), true);
            mProgress.showContent();
        }

    }


    /**
     * 获取评论列表
     */
    private void getData(boolean showLoading) {
        // With no product id there is nothing to ask for. The refresh animation stops and the
        // screen closes instead of sending a request.
        if (TextUtils.isEmpty(productId)) {
            layoutRefresh.refreshComplete();
            onBackPressed();
            return;
        }
        // Hides any earlier empty or error state before the new request.
        mProgress.showContent();
        RetrofitApi.getInstance().create(IOrder.class).queryEvaluationList(productType, new HashMap<String, Object>() {
                    {
                        // presell products send the id under "targetIds", and every other type
                        // sends it under "targetId".
                        put("presell".equals(productType) ? "targetIds" : "targetId", productId);
                        put("pageSize", evaluationPagingX.getPageSize());
                        put("pageNo", evaluationPagingX.getPageNo());
                        // For example, a type of "presell" gives the path "survey/list/presell".
                        // Inside this initializer, "this" is the map itself, so the sign is
                        // computed over the id, pageSize and pageNo put above. Putting "sign" last
                        // keeps it out of its own input.
                        String url = "survey/list/{type}".replace("{type}", productType);
                        put("sign", SignUtil.getMd5Sign(url, false, this));
                    }
                }

        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<EvaluateListPagingX>>(this, showLoading) {

                    @Override
                    public void success(CommonBean<EvaluateListPagingX> bean) {

                        // The pull-to-refresh header is stopped on both the success path and the
                        // failure path.
                        layoutRefresh.refreshComplete();

                        if (bean.available()) {
                            // From here on, the page number used by onLoadMore is the one echoed
                            // back by the server.
                            evaluationPagingX = bean.getData();
                            if (!addMore) {
                                evaluations.clear();
                            }
                            evaluations.addAll(evaluationPagingX.getResult());
                            dataChange();
                        } else {
                            // A reply that is not available is treated the same as a network
                            // failure.
                            handleResult(false);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {

                        layoutRefresh.refreshComplete();

                        handleResult(false);
                    }
                });
    }

    /**
     * Reports the outcome and the latest paging data to the list so it can update its load-more
     * state. On failure, the progress view shows an error and is given this activity, whose
     * onClick reloads.
     */
    private void handleResult(boolean loadingSuccess) {

        lvEvaluations.onLoadingComplete(evaluationPagingX, loadingSuccess);

        if (!loadingSuccess) {
            Utils.showError(mProgress, this);
        }
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // Setting addMore makes the next successful reply append to the list instead of replacing
        // it.
        addMore = true;
        evaluationPagingX.setPageSize(15);
        // After a failed attempt the same page is asked for again. After a successful one the page
        // moves on, for example from page 1 to page 2.
        if (isLoadingSuccess)
            evaluationPagingX.setPageNo(evaluationPagingX.getPageNo() + 1);
        getData(false);
    }


    /**
     * Builds one row per evaluation from item_evaluation_list.
     */
    private class EvaluationListAdapter extends BSimpleEAdapter<Evaluation> {


        public EvaluationListAdapter(Context context, List<Evaluation> datas, int id) {
            super(context, datas, id);
        }

        public void notifyData(ArrayList<Evaluation> evaluations) {
            // The activity passes its own evaluations list, so this swaps in the same object and
            // redraws.
            mDatas = evaluations;
            notifyDataSetChanged();
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<Evaluation> datas, Object obj) {

            Evaluation item = (Evaluation) obj;

            CustomRatingBar ratingBar = (CustomRatingBar) holder.getView(R.id.item_ratingBar);
            ViewGroup layouReply = (ViewGroup) holder.getView(R.id.layout_reply);
            TextView userName = (TextView) holder.getView(R.id.tv_user_name);
            TextView date = (TextView) holder.getView(R.id.tv_evaluate_date);
            TextView tvContent = (TextView) holder.getView(R.id.tv_evaluation_content);
            TextView tvReply = (TextView) holder.getView(R.id.tv_reply_content);
            ImageView divider = (ImageView) holder.getView(R.id.iv_divider);
            CircleImageView userAvatar = (CircleImageView) holder.getView(R.id.iv_user_avatar);
            CustomGridView evaluationImages = (CustomGridView) holder.getView(R.id.layout_images);

            // The first row has no divider above it.
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            ratingBar.setStar(item.getScore(), false);
            userName.setText(item.getNickName());
            date.setText(item.getCreateTime());
            tvContent.setText(item.getContent());
            // The red span holds the fixed reply prefix, and the reply text follows it unstyled.
            String format = "<font color=\"#E61E4B\">%s</font>%s";
            String reply = item.getReply();
            if (!TextUtils.isEmpty(reply)) {
                layouReply.setVisibility(View.VISIBLE);
                tvReply.setText(Html.fromHtml(String.format(format, "简途小简：", reply)));
            } else {
                layouReply.setVisibility(View.GONE);
            }

            // The image grid is hidden for a null or empty image list, but an adapter is still set
            // on it below.
            if (item.getImages() == null || item.getImages().isEmpty()) {

                evaluationImages.setVisibility(View.GONE);
            } else {

                evaluationImages.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(item.getUserAvatar(), userAvatar, QuaronoApp.getInstance().getAvatarOptions());

            // A new images adapter is made for every bound row.
            ImagesAdapter adapter = new ImagesAdapter(item.getImages(), mContext);

            evaluationImages.setAdapter(adapter);
        }
    }
}
