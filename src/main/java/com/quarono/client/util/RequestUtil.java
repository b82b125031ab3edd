/*
 * Builds the signed Retrofit requests for tour searches, seat-set recommendations, ticket details
 * and card instructions. Each public method first turns a RequestType and pageType into an
 * endpoint path with createEndPoint. A private overload then joins that path to the base URL,
 * fills a HashMap of query values and appends a sign entry that SignUtil computes over the path
 * and the values already in the map. The map goes to a service interface created from the
 * RetrofitApi singleton, which returns a Call or Observable for the caller to run; the card
 * instruction request is the exception, being enqueued here and reported through a listener.
 */
package com.quarono.client.util;

import android.content.Context;
import android.text.TextUtils;

import com.quarono.client.bean.BusRecommed;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.bean.bus.SearchBusOpition;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.bean.presale.PreSellBusTicketBean;
import com.quarono.client.config.Constant;
import com.quarono.client.point.IHome;
import com.quarono.client.point.IMain;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.point.RCallback;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;

import retrofit2.Call;

import rx.Observable;

/**
 * 用于配置多端请求的接口配置类
 */
public class RequestUtil {

    /**
     * Selects which endpoint family createEndPoint resolves; the pageType passed alongside picks
     * the variant within that family.
     */
    public enum RequestType {
        /**
         * 车票详情
         */
        BUS_TICKET_DETAIL,
        /**
         * 首页（一日游，多日游）
         */
        ORDER_BUS_HOME,
        /**
         * 搜索（一日游，多日游）
         */
        ORDER_BUS_SEARCH,
        /**
         * 车次/线路详情
         */
        BUS_LINE_DETAIL,

    }

    /**
     * 搜索一日游，多日游请求
     *
     * @param endPoint 请求地址
     * @param startId  开始城市id
     * @param endId    结束城市id
     * @param pageType 请求类型
     * @return
     */
    private static Call<CommonBean<TourismSearch>> doSearchBusInOrderBus(String endPoint, int startId, int endId, int pageType) {
        // The same endpoint string is appended to the base URL here and passed to the signer, so
        // both refer to one path.
        String url = Constant.URL.URL_BASE_URL_.concat(endPoint);
        HashMap<String, Object> values = new HashMap<>();
        values.put("startId", startId);
        values.put("endId", endId);
        Call<CommonBean<TourismSearch>> call = null;
        // pageType 1 is signed with the flag true and every other pageType with false; both
        // branches call the same service method, so the flag is the only difference.
        if (pageType == 1) {
            // The sign is computed over the map as it stands, so it has to be put after startId
            // and endId; a value added later would not be covered by it.
            values.put("sign", SignUtil.getMd5Sign(endPoint, true, values));
            call = RetrofitApi.getInstance().create(IHome.class).doSearchBusInOrderBus(url, values);
        } else {
            values.put("sign", SignUtil.getMd5Sign(endPoint, false, values));
            call = RetrofitApi.getInstance().create(IHome.class).doSearchBusInOrderBus(url, values);
        }
        return call;
    }

    /**
     * 普通车票预定和预售车票搜索
     *
     * @param endPoint 请求地址
     * @param option   请求实体类
     * @return
     */
    private static Observable<CommonListBean<OrderBusListBean>> doSearchBusNormal(String endPoint, SearchBusOpition option) {
        String url = Constant.URL.URL_BASE_URL_.concat(endPoint);
        HashMap<String, Object> values = new HashMap<>();
        values.put("startId", option.getStartId());
        values.put("endId", option.getEndId());
        // type is sent only when non-empty, and packageType only when it is a non-null, non-empty
        // list, so an absent option leaves its key out of both the request and the signature.
        if (!TextUtils.isEmpty(option.getType())) {
            values.put("type", option.getType());
        }
        if (option.getPackageType() != null && option.getPackageType().size() > 0) {
            values.put("packageType", option.getPackageType());
        }
        // This search always signs with the flag false, whatever pageType the option carries.
        values.put("sign", SignUtil.getMd5Sign(endPoint, false, values));
        return RetrofitApi.getInstance().create(IHome.class).doOrderBus(url, values);
    }

    /**
     * Listener for requestSmtpCardInstruction; both methods are invoked from the RCallback set up
     * there, and onFailure receives null there rather than an exception.
     */
    public interface OnSmtpCardInstructionReceiveCallback {
        void onReceiveInstruction(CommonBean<String> commonBean);

        void onFailure(Throwable t);
    }

    /**
     * Derives the endpoint from the option itself, e.g. ORDER_BUS_SEARCH with pageType 1 gives
     * stpass/searchT, any other pageType gives tourism/search.
     */
    public static Call<CommonBean<TourismSearch>> doSearchBusInOrderBus(SearchBusOpition option) {
        String endPoint = createEndPoint(option.getRequestType(), option.getPageType());
        return doSearchBusInOrderBus(endPoint, option.getStartId(), option.getEndId(), option.getPageType());
    }

    /**
     * Same endpoint derivation as the search above, but the request goes to the list search that
     * returns an Observable of CommonListBean.
     */
    public static Observable<CommonListBean<OrderBusListBean>> doSearchBusNormalAndPreSell(SearchBusOpition opition) {
        String endPoint = createEndPoint(opition.getRequestType(), opition.getPageType());
        return doSearchBusNormal(endPoint, opition);
    }

    public static Call<CommonBean<BusRecommed>> doGetBusSetsRecommend(RequestType requestType, int pageType, String areaId) {
        String endPoint = createEndPoint(requestType, pageType);
        return doGetBusSetsRecommend(endPoint, areaId, pageType);
    }

    private static Call<CommonBean<BusRecommed>> doGetBusSetsRecommend(String endPoint, String areaId, int pageType) {
        String url = Constant.URL.URL_BASE_URL_.concat(endPoint);
        HashMap<String, Object> values = new HashMap<>();
        values.put("areaId", areaId);
        // The signing flag is true only for pageType 1.
        values.put("sign", SignUtil.getMd5Sign(endPoint, pageType == 1, values));
        return RetrofitApi.getInstance().create(IHome.class).doGetBusSetsRecommend(url, values);
    }

    public static Observable<CommonBean<PreSellBusTicketBean>> doGetBusTicketDetail(RequestType requestType, int pageType, String tourismId) {
        String endPoint = createEndPoint(requestType, pageType);
        return doGetBusTicketDetail(endPoint, tourismId, pageType);
    }

    private static Observable<CommonBean<PreSellBusTicketBean>> doGetBusTicketDetail(String endPoint, String tourismId, int pageType) {
        String url = Constant.URL.URL_BASE_URL_.concat(endPoint);
        HashMap<String, Object> values = new HashMap<>();
        // pageTypes 2 and 3 send the identifier under the key id and all others under tourismId;
        // e.g. pageType 3 resolves to presell/detail and sends id. The signing flag is true for
        // every pageType.
        if (pageType == 3 || pageType == 2) {
            values.put("id", tourismId);
        } else {
            values.put("tourismId", tourismId);
        }
        // sign必须放在最后面
        values.put("sign", SignUtil.getMd5Sign(endPoint, true, values));
        // Unlike the other lookups, this request goes through the IMain service interface.
        return RetrofitApi.getInstance().create(IMain.class).getTourismDetail(url, values);
    }

    /**
     * 获取一卡通使用说明
     *
     * @param context                     context用于请求
     * @param cardId
     * @param instructionReceiveCallback
     */
    public static void requestSmtpCardInstruction(Context context, long cardId, final OnSmtpCardInstructionReceiveCallback instructionReceiveCallback) {
        HashMap<String, Object> requestValues = new HashMap<>();
        requestValues.put("cardId", cardId);
        // Signed against the fixed path card/instructions; no URL is passed to the service method.
        requestValues.put("sign", SignUtil.getMd5Sign("card/instructions", false, requestValues));
        RetrofitApi.getInstance().create(ISMTPass.class).getSmtpCardInstruction(requestValues)
                .enqueue(new RCallback<CommonBean<String>>(context) {
                    @Override
                    public void success(CommonBean<String> stringCommonBean) {
                        if (instructionReceiveCallback != null) {
                            instructionReceiveCallback.onReceiveInstruction(stringCommonBean);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        if (instructionReceiveCallback != null) {
                            // The error message given to failure is dropped, so listeners learn
                            // nothing about why the request failed.
                            instructionReceiveCallback.onFailure(null);
                        }
                    }
                });
    }


    /**
     * An inner switch on pageType overrides each family's default path: ORDER_BUS_HOME gives
     * stpass/searchTIndex for pageType 1, else tourism/index; ORDER_BUS_SEARCH gives
     * stpass/searchT for 1, else tourism/search; BUS_TICKET_DETAIL gives stpass/TDetail for 1,
     * presell/detail for 3, else tourism/detail.
     */
    public static synchronized String createEndPoint(RequestType type, int pageType) {
        String endPoint = "";
        switch (type) {
            case ORDER_BUS_HOME:
                endPoint = "tourism/index";
                switch (pageType) {
                    case 1:
                        endPoint = "stpass/searchTIndex";
                        break;
                }
                break;
            case ORDER_BUS_SEARCH:
                endPoint = "tourism/search";
                switch (pageType) {
                    case 1:
                        endPoint = "stpass/searchT";
                        break;
                }
                break;
            case BUS_LINE_DETAIL:
                switch (pageType) {
                    case 1:
                        break;
                    case 3:
                        break;

                }
                break;
            case BUS_TICKET_DETAIL:
                endPoint = "tourism/detail";
                switch (pageType) {
                    case 1:
                        endPoint = "stpass/TDetail";
                        break;
                    case 3:
                        endPoint = "presell/detail";
                        break;
                }
                break;
        }
        return endPoint;
    }
}
