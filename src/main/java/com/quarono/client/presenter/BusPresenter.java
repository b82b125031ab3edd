package com.quarono.client.presenter;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.busline.LineInfoBean;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

/**
 * Requests of the bus line screens.
 */
public class BusPresenter {

    /**
     * Loads a line's details (line/detail with its lineId) into the callback.
     */
    public void doLineDetail(String lineId, RCallback<CommonBean<LineInfoBean>> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("lineId", lineId);
        map.put("sign", SignUtil.getMd5Sign("line/detail", false, map));
        RetrofitApi.getInstance().create(IMain.class).getLineDetail(map).enqueue(callback);
    }
}
