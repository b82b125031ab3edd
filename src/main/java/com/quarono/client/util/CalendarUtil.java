/*
 * Fetches a product's price calendar and the user's available coupons, and turns the calendar's
 * default selection into the arguments for the order-edit screen. One instance keeps the Activity
 * and a progress dialog that getData reuses across calls. Results arrive through CalendarCallback:
 * success carries the calendar, doGetCoupon carries coupons or null. constrcutDataAndGoEditOrder
 * takes a PriceCalendar like the one getData delivers, plus an optional coupon list.
 */
package com.quarono.client.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.entity.OrderOption;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.ui.usercenter.coupon.bean.Coupons;
import com.quarono.client.util.coupon.CouponUtil;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CalendarUtil {

    private Activity context;
    /**
     * Created on the first getData call and reused. getCoupon may dismiss it too.
     */
    CustomProgressDialog mDialog;

    public CalendarUtil(Activity ct) {
        this.context = ct;
    }

    /**
     * success is called only from getData. doGetCoupon is called only from getCoupon, with null on
     * any error.
     */
    public interface CalendarCallback {
        void success(PriceCalendar pc);

        void doGetCoupon(ArrayList<Coupon> coupons);
    }

    public void getData(String prodId, String coreId, int type, final CalendarCallback callback) {
        // With a null callback nothing is requested and no dialog is shown.
        if (callback != null) {
            if (mDialog == null) {
                mDialog = new CustomProgressDialog(context);
            }
            mDialog.show();

            HashMap<String, Object> param = new HashMap<>();
            param.put("id", prodId);
            param.put("coreId", coreId);
            param.put("type", type);
            // The signature is computed after id, coreId and type are in the map and before "sign"
            // is added, so it covers just those three.
            param.put("sign", SignUtil.getMd5Sign("price/calendar", true, param));

            RetrofitApi.getInstance().create(IMain.class).getPriceCalendars(param).enqueue(new RCallback<CommonBean<PriceCalendar>>(context) {
                @Override
                public void success(CommonBean<PriceCalendar> objectCommonBean) {
                    // Dismissed first on every outcome so the dialog never stays up.
                    mDialog.dismiss();
                    if (objectCommonBean != null) {
                        // The callback gets data only when the response is available and has a
                        // body. Otherwise a toast shows the load error plus the server message.
                        if (objectCommonBean.available() && objectCommonBean.getData() != null) {
                            callback.success(objectCommonBean.getData());
                        } else {
                            ToolToast.showShort(context.getString(R.string.load_data_error) + "," + objectCommonBean.getErrorMessage());
                        }

                    } else {
                        ToolToast.showShort(context.getString(R.string.common_unknown_error));
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    mDialog.dismiss();
                    // The toast tells apart having no connection from any other failure.
                    // errorMessage itself is not shown.
                    if (NetworkUtils.isConnectInternet(context)) {
                        ToolToast.showShort(context, R.string.load_data_error);
                    } else {
                        ToolToast.showShort(context, R.string.network_error);
                    }
                }
            });
        }
    }

    public void getCoupon(String travelId, int buyType, String useFrom, final CalendarCallback callback, boolean isShowProgeress) {
        // buyType is sent as its decimal string, and the status is fixed to "available".
        CouponUtil.getCoupons(travelId, buyType + "", "available", useFrom, new CommonSubscriber<CommonBean<Coupons>>(context, isShowProgeress) {
            @Override
            public void success(CommonBean<Coupons> couponsCommonBean) {
                // Closes a dialog still left open by an earlier getData call on this instance.
                if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // The result list is cast to ArrayList, so getResult must return an ArrayList or
                // the cast throws.
                if (couponsCommonBean.available()) {
                    ArrayList<Coupon> coupons = (ArrayList<Coupon>) couponsCommonBean.getData().getResult();
                    callback.doGetCoupon(coupons);
                } else {
                    callback.doGetCoupon(null);
                }
            }

            @Override
            public void failure(String errorMessage) {
                // Failure and an unavailable response both give null, so a null list means an
                // error and an empty list means no coupons.
                callback.doGetCoupon(null);
            }
        });
    }

    public void getCoupon(String travelId, int buyType, final CalendarCallback callback) {
        // Defaults: empty useFrom and no progress indicator.
        getCoupon(travelId, buyType, "", callback);
    }

    public void getCoupon(String travelId, int buyType, String useFrom, final CalendarCallback callback) {
        getCoupon(travelId, buyType, useFrom, callback, false);
    }


    public void constrcutDataAndGoEditOrder(Context context, PriceCalendar pc, BaseProductBean product) {
        constrcutDataAndGoEditOrder(context, pc, product, null);
    }

    public void constrcutDataAndGoEditOrder(Context context, PriceCalendar pc, BaseProductBean product, ArrayList<Coupon> coupons) {
        // The day comes from pc's default selection plus the coupons. The order options come from
        // pc's prompt flags.
        SkipUtils.goOrderEditProduct(context, getPriceCalendarDay(pc, coupons), product, pc.getPrompt(), getOrderOption(pc));
    }

    // 设置为后台返回默认价格和日期构造
    private PriceCalendarDay getPriceCalendarDay(PriceCalendar pc, ArrayList<Coupon> coupons) {
        PriceCalendarDay pcday = new PriceCalendarDay();

        // Only the default selection is carried over. Single-room need is off and the elements are
        // cleared.
        pcday.setNeedSingleHourse(false);
        pcday.setCoupons(coupons);
        pcday.setElements(null);

        /***********日历默认选择日期信息************/
        pcday.setPrice(pc.getSelectPrice());
        pcday.setQuantity(pc.getSelectQuantity());
        pcday.setNeedAssistantValue(pc.getNeedAssistant());
        // defaultSelectDate must use the yyyy-MM-dd pattern. Without it, the day stays unset.
        if (!TextUtils.isEmpty(pc.getDefaultSelectDate()))//如果没有设置选中日期不设置
        {
            Date selectDate = ToolDateTime.parseDate(pc.getDefaultSelectDate(), "yyyy-MM-dd");
            // Stored in seconds (ms / 1000), the unit getPriceCalendarByDate multiplies back by
            // 1000.
            pcday.setDay(selectDate.getTime() / 1000);
        }

        return pcday;
    }

    /******
     * 根据价格日历构造选项信息
     */
    public OrderOption getOrderOption(PriceCalendar pcday) {

        OrderOption.Builder builder = new OrderOption.Builder();

        builder.setShowSingularPrompt(pcday.isShowSingularPrompt());

        builder.setSingularPromote(pcday.getSingularPrompt());

        builder.setPurchaseType(pcday.getPurchaseType());
        return builder.create();
    }

    /*************
     * 如果没有PriceCalendar可以提供则使用此方法进行构造
     * @param isShowSingularPrompt 是否显示单房差
     * @param SingularPsompt 单房差提示
     * @param PurchaseType 购买方式提示
     */
    public static OrderOption getOrderOption(boolean isShowSingularPrompt, String SingularPsompt,String PurchaseType)
    {

        // Sets the same three builder fields as the instance overload, so equal inputs give equal
        // options.
        OrderOption.Builder builder = new OrderOption.Builder();

        builder.setShowSingularPrompt(isShowSingularPrompt);

        builder.setSingularPromote(SingularPsompt);

        builder.setPurchaseType(PurchaseType);

        return builder.create();
    }
}
