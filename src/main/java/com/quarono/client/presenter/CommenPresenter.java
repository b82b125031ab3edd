/*
 * Sends the signed user-center requests (feedback, message list, message read, and adding or
 * cancelling a favourite) through IMain, with results delivered to an RCallback. Each method
 * builds a fresh body and signs it with SignUtil.getMd5Sign, passing the endpoint path and the
 * flag true. It then stores the result under sign and enqueues the call. The presenter keeps no
 * state besides its shared instance.
 */
package com.quarono.client.presenter;

import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.usercenter.message.Message;
import com.quarono.client.util.SignUtil;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

/**
 * 我的相关逻辑操作
 */
public class CommenPresenter {

    /**
     * Shared instance handed out by getInstance.
     */
    private static CommenPresenter presenter;


    public static CommenPresenter getInstance() {
        // Created on the first call; every later call returns that same object.
        if (presenter == null) {
            presenter = new CommenPresenter();
        }
        return presenter;
    }


    /**
     * 用户反馈
     *
     * @param content
     * @param requestCallback
     */
    public void doUserFeedBack(String content,
                               RCallback<CommonBean> requestCallback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("content", content);
        // The sign is computed from the map before sign itself is put in, so it covers only
        // content. Any key added after this line would not be reflected in the returned string.
        String sign = SignUtil.getMd5Sign("user/feedback", true, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class)
                .getUserFeedBack(body).enqueue(requestCallback);
    }

    /**
     * 获取我的消息列表
     *
     * @param toPage
     * @param requestCallback
     */
    public void doMsgList(int toPage, int pageSize,
                          RCallback<CommonBean<PagingX<Message>>> requestCallback) {
        HashMap<String, Object> body = new HashMap<>();

        // The caller's toPage is sent under the key pageNo, next to pageSize, and both are covered
        // by the sign computed below.
        body.put("pageNo", toPage);
        body.put("pageSize", pageSize);
        String sign = SignUtil.getMd5Sign("msg/list", true, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class)
                .getMsgList(body).enqueue(requestCallback);

    }

    /**
     * 阅读消息记录
     *
     * @param readId
     * @param requestCallback
     */
    public void doMsgRead(String readId,
                          RCallback<CommonBean> requestCallback) {
        HashMap<String, Object> body = new HashMap<>();

        body.put("readId", readId);
        String sign = SignUtil.getMd5Sign("msg/read", true, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class).getMsgRead(body)
                .enqueue(requestCallback);

    }

    /**
     * 添加收藏
     *
     * @param type
     * @param targetId
     * @param requestCallback
     */
    public void doCollectAdd(String type, String targetId,
                             RCallback<CommonBean> requestCallback) {
        HashMap<String, Object> body = new HashMap<>();

        // doCollectAdd and doCollectCancel send the same type and targetId keys and differ only in
        // the signed path and the IMain method called.
        body.put("type", type);
        body.put("targetId", targetId);
        String sign = SignUtil.getMd5Sign("collection/add", true, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class).getCollectAdd(body)
                .enqueue(requestCallback);

    }

    /**
     * 取消收藏
     *
     * @param type
     * @param targetId
     * @param requestCallback
     */
    public void doCollectCancel(String type, String targetId,
                                RCallback<CommonBean> requestCallback) {
        HashMap<String, Object> body = new HashMap<>();

        body.put("type", type);
        body.put("targetId", targetId);
        String sign = SignUtil.getMd5Sign("collection/cancel", true, body);
        body.put("sign", sign);
        RetrofitApi.getInstance().create(IMain.class).getCollectCancel(body)
                .enqueue(requestCallback);

    }


}
