/*
 * Lists buses for a search described by a SearchBusOpition from the launch bundle, on top of
 * CommonListActivity's list and paging. initParms reads the options and title, attaches a
 * FilterUtil to the content layout and sets margins on the list. doBusiness shows any rows carried
 * in the options and wires item clicks to ticket details. Requests go to an endpoint built from
 * the options' request and page types. Their body holds the start and end ids plus an optional
 * type and comma-joined package types, and filter() writes new choices into the options and
 * requests again.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.quarono.client.R;
import com.quarono.client.activity.base.CommonListActivity;
import com.quarono.client.adapter.line.SearchBusNormalAdapter;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.bean.bus.SearchBusOpition;
import com.quarono.client.config.Constant;
import com.quarono.client.point.IHome;
import com.quarono.client.util.RequestUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.util.bus.FilterUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 选择巴士直达搜索页面
 */
public class SearchBusActivity extends CommonListActivity<OrderBusListBean, SearchBusNormalAdapter> implements FilterUtil
        .FilterNotifyInterface {

    /**
     * Read in initParms and changed by filter(), so every later request body reflects the current
     * filter choices.
     */
    SearchBusOpition searchBusOpition;

    FilterUtil util;

    /**
     * Copied from the options' page type in initParms.
     */
    int from;

    @Override
    public void resume() {

    }

    @Override
    protected void showError(boolean showLoading, String message) {

        // A null message falls back to the loading-failed title, and the refresh button reruns
        // requestData with the same showLoading flag.
        Utils.showError(progressView, getResources().getDrawable(R.drawable.error), message == null ?
                        getString(R.string.loading_failed_title) : message, "", getString(R.string
                        .refresh),
                (View view) -> requestData(showLoading));
    }

    @Override
    protected void showEmpty() {
        Utils.showEmpty(progressView, R.drawable.search_no_result, R.string.load_line_bus_empty, R.string
                .empty_content);
    }

    @Override
    public void destroy() {

    }

    @Override
    protected String getEndPoint() {
        // The endpoint path depends only on the options' request type and page type, which
        // filter() leaves alone.
        return RequestUtil.createEndPoint(searchBusOpition.getRequestType(), searchBusOpition.getPageType());
    }

    @Override
    protected void fillRequestBody(HashMap<String, Object> body) {
        if (body == null) {
            body = new HashMap<>();
        }
        body.put("startId", searchBusOpition.getStartId());
        body.put("endId", searchBusOpition.getEndId());
        // type is sent only when it is non-empty; otherwise the key is left out.
        if(!TextUtils.isEmpty(searchBusOpition.getType())){
            body.put("type",searchBusOpition.getType());
        }
        // Joins the package types with commas and no trailing comma, since the last item is
        // appended bare: ["A","B","C"] becomes "A,B,C". A null or empty list leaves the key out.
        if(searchBusOpition.getPackageType()!=null&&searchBusOpition.getPackageType().size()>0){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < searchBusOpition.getPackageType().size(); i++) {
                if(i==searchBusOpition.getPackageType().size()-1){
                    builder.append(searchBusOpition.getPackageType().get(i));
                }else{
                    builder.append(searchBusOpition.getPackageType().get(i)+",");
                }
            }
            body.put("packageType",builder.toString());
        }
    }

    @Override
    protected SearchBusNormalAdapter createAdapter(List<OrderBusListBean> list) {
        return new SearchBusNormalAdapter(getContext(), list, R.layout.item_product_common);
    }

    @Override
    protected Observable<CommonListBean<OrderBusListBean>> createResponseCallback(HashMap<String, Object> params) {


        // The full URL is the base URL constant followed by getEndPoint().
        return RetrofitApi.getInstance().create(IHome.class).doOrderBus(Constant.URL.URL_BASE_URL_ + getEndPoint(), params);
    }

    @Override
    public void initParms(Bundle parms) {
        // The bundle must carry the options as a Serializable under "data"; the next lines
        // dereference it directly.
        searchBusOpition = (SearchBusOpition) parms.getSerializable("data");
        String title = parms.getString("title");
        from = searchBusOpition.getPageType();
        mTitle.setTitleText(title);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        util=new FilterUtil(this,contentLayout);
        util.setNotifyInterface(this);
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams
                .MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp is converted to pixels and applied to all four sides of the list.
        int m10= ToolUnit.dipTopx(10.0F);
        layoutParams.setMargins(m10, m10, m10, m10);
        loadMoreListView.setLayoutParams(layoutParams);
    }

    @Override
    public void doBusiness(Context mContext) {
        // Rows passed in with the options are shown right away through a new adapter, with no
        // request.
        if(searchBusOpition.getDatas()!=null){
            adapter=createAdapter(searchBusOpition.getDatas());
            loadMoreListView.setAdapter(adapter);
        }
        loadMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            if(adapter!=null&&adapter.getItem(position)!=null){
                OrderBusListBean sets = adapter.getItem(position);
                // The ticket page receives 3 for items whose list type is PRESELL and 0 for any
                // other.
                SkipUtils.toBusTicketInfoActivity(getContext(),sets.getId(),TextUtils.equals((sets.getTourismListItemType()),"PRESELL")?3:0);
            }
        });

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void filter(String freeType, List<String> setsTypes) {
        // The new choices are stored in the options before reloading, because fillRequestBody
        // reads them from there.
        searchBusOpition.setType(freeType);
        searchBusOpition.setPackageType(setsTypes);
        requestData(false);
    }
}
