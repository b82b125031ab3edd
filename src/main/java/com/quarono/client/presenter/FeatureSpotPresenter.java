package com.quarono.client.presenter;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

/**
 * Requests the line list and runs the filtered, paged resource search through IMain. Each body is
 * signed with the flag false before the call is enqueued on the given callback.
 */
public class FeatureSpotPresenter {

    /**
     * 功能：获取路线列表
     */
    public void getLine(RCallback<CommonBean<AreasBean>> callback) {
        HashMap<String, Object> body = new HashMap<>();
        // The body is empty here, so the only field sent is the sign derived from the path.
        String sign = SignUtil.getMd5Sign("line/all", false, body);
        body.put("sign", sign);

        RetrofitApi.getInstance().create(IMain.class)
                .getLineAll(body).enqueue(callback);
    }

    /**
     * 功能：模糊查询资源列表
     */
    public void doSearchResource(String resourceName,
                                 int type,
                                 long areaId,
                                 long lineId,
                                 int order,
                                 int sort,
                                 int toPage,
                                 int pageSize,
                                 RCallback<CommonBean<PagingX<FunWayResource>>> callback) {
        HashMap<String, Object> body = new HashMap<>();
        // All eight filters are put before signing so each one is covered. They are sent exactly
        // as given, with no defaults or null checks.
        body.put("name", resourceName);
        body.put("type", type);
        body.put("areaId", areaId);
        body.put("lineId", lineId);
        body.put("order", order);
        body.put("sort", sort);
        body.put("pageNo", toPage);
        body.put("pageSize", pageSize);
        String sign = SignUtil.getMd5Sign("resource/search", false, body);
        body.put("sign", sign);

        // Unlike login and sign-up, this call does not use RxJava; the response goes straight to
        // the RCallback.
        RetrofitApi.getInstance().create(IMain.class)
                .getResourceSearch(body).enqueue(callback);

    }
}
