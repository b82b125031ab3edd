/*
 * Shows details for one travel resource passed in through the launching Bundle: an HTML
 * description in a web view, a list of related items and, for one product type, a button that
 * opens the map at the resource's coordinates. initParms must run before initView and doBusiness,
 * which read dayResource. doBusiness then sends one signed request, and on success dataChange
 * loads the description, fills or refreshes the list adapter and resizes the list. Every failure
 * shows the progress view's error state with this activity as the click listener, whose onClick
 * repeats the request.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.ResourceDetailPagingX;
import com.quarono.client.point.ITravel;
import com.quarono.client.ui.travel.bean.NecessaryExperienceNode;
import com.quarono.client.ui.travel.bean.TravelNodeDayResource;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.ProgressWebView;
import com.quarono.client.widget.pagelistview.PagingListView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资源详情页
 */
public class ResourcesActivity extends BaseTitleActivity implements View.OnClickListener {
    @Bind(R.id.web_resources_desc)
    ProgressWebView webResourcesDesc;
    @Bind(R.id.lv_resources_recommend)
    PagingListView lvResourcesRecommend;
    @Bind(R.id.btn_view_map)
    Button btnViewMap;
    @Bind(R.id.layout_progress)
    ProgressView mProgress;
    /**
     * Replaced by the server's result list on each successful load; the item click listener reads
     * this field at click time, so positions map onto the latest list.
     */
    private ArrayList<NecessaryExperienceNode> necessaryExperienceNodes = new ArrayList<>();
    //分页
    private ResourceDetailPagingX nodePagingX = new ResourceDetailPagingX(1000);
    private NecessaryExperienceChildAdapter adapter;
    private TravelNodeDayResource dayResource;

    @Override
    public int bindLayout() {

        // The title bar's back arrow calls this activity's onBackPressed.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.resources_details), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return R.layout.activity_resources_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null
                && parms.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            // If the key is absent dayResource stays null, which viewMap reports with a toast.
            dayResource = (TravelNodeDayResource) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    public void viewMap(View v) {
        if (dayResource == null) {
            ToolToast.showShort("无效的资源");
            return;
        }
        // Both latitude and longitude must be non-empty strings; if either is missing, the method
        // stops here with a toast rather than opening the map.
        if (TextUtils.isEmpty(dayResource.getLat())
                || TextUtils.isEmpty(dayResource.getLon())) {
            ToolToast.showShort("无效的经纬度");
            return;
        }
        SkipUtils.toMapActivity(this, dayResource.getLat(), dayResource.getLon(), dayResource.getName(), dayResource.getAddress());
    }

    @Override
    public void initView(View view) {
        // The map button is only made visible here, for the rendezvous product type; for every
        // other type it keeps the visibility the layout gives it.
        if (dayResource.getType() == ProductType.TYPE_RENDEZVOUS.getmValue()) {//集合获取地址
            btnViewMap.setVisibility(View.VISIBLE);
        }
        // Only page 1 is ever requested, so the paging list is told there are no further items to
        // load.
        lvResourcesRecommend.setHasMoreItems(false);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData(true);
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
        // The description is loaded as HTML text encoded as UTF-8, with no base URL.
        webResourcesDesc.loadDataWithBaseURL(null, nodePagingX.getResourceDescription(), "text/html", "utf-8", null);
        // The adapter and its click listener are set up once; later loads only refresh the adapter
        // with the new list.
        if (adapter == null) {
            adapter = new NecessaryExperienceChildAdapter(ResourcesActivity.this, necessaryExperienceNodes, R.layout.item_necessary_experience_child_content);
            lvResourcesRecommend.setAdapter(adapter);
            lvResourcesRecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    NecessaryExperienceNode necessaryExperienceNode = necessaryExperienceNodes.get(position);
                    SkipUtils.toResourceDetailActivity(ResourcesActivity.this, necessaryExperienceNode.getAppResourceId());
                }
            });
        } else {
            adapter.refersh(necessaryExperienceNodes);
        }
        // Recomputed after every change so the list's height follows the new number of rows.
        ViewUtils.setListViewHeightBasedOnChildren(lvResourcesRecommend);
        mProgress.showContent();
    }

    private void getData(boolean showLoading) {
        // The content state is shown before sending; the loading display is left to the subscriber
        // through showLoading.
        mProgress.showContent();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", nodePagingX.getPageSize());
        map.put("pageNo", 1);
        map.put("appResourceId", dayResource.getId());
        // The sign is taken over the map built so far, so it has to be added last; it covers
        // pageSize, pageNo and appResourceId with the path profile/tourism/resource.
        map.put("sign", SignUtil.getMd5Sign("profile/tourism/resource", true, map));
        RetrofitApi.getInstance()
                .create(ITravel.class)
                .queryResourcesDetails(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<ResourceDetailPagingX>>(this, showLoading) {
                    @Override
                    public void success(CommonBean<ResourceDetailPagingX> bean) {
                        // A null body and a body that is not available both end in the same error
                        // state as a network failure.
                        if (bean != null) {
                            if (bean.available()) {
                                nodePagingX = bean.getData();
                                necessaryExperienceNodes = nodePagingX.getResult();
                                dataChange();
                            } else {
                                Utils.showError(mProgress, ResourcesActivity.this);
                            }
                        } else {
                            Utils.showError(mProgress, ResourcesActivity.this);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        Utils.showError(mProgress, ResourcesActivity.this);
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        getData(true);
    }

    /**
     * Fills item_necessary_experience_child_content rows: the type icon is always hidden, the
     * picture loads by URL through the shared ImageLoader, and the name, price and sale count fill
     * the text views.
     */
    private class NecessaryExperienceChildAdapter extends BSimpleEAdapter<NecessaryExperienceNode> {
        public NecessaryExperienceChildAdapter(Context context, List<NecessaryExperienceNode> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<NecessaryExperienceNode> datas, Object obj) {
            NecessaryExperienceNode child = (NecessaryExperienceNode) obj;
            TextView tvName = (TextView) holder.getView(R.id.tv_product_name);
            TextView tvSaleNum = (TextView) holder.getView(R.id.tv_product_sale_num);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_product_price);
            ImageView ivProduct = ((ImageView) holder.getView(R.id.iv_product));
            ImageView ivProductType = ((ImageView) holder.getView(R.id.iv_product_type));
            ImageView ivProductDivider = ((ImageView) holder.getView(R.id.iv_divider));

            ivProductType.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(child.getPicUrl(), ivProduct);//加载图片

            tvName.setText(child.getName());
            // Price and sale count are inserted as strings; a price of 25 with 3 sold shows ￥25
            // and 已售3份.
            tvPrice.setText(String.format("￥%s", child.getPrice()));
            tvSaleNum.setText(String.format("已售%s份", child.getSaleCount()));

            // The divider is hidden on the first row and shown on every later one, so it only
            // separates consecutive rows.
            ivProductDivider.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
