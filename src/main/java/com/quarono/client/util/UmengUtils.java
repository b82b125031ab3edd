/*
 * Sends analytics events through MobclickAgent and reads application meta-data. Each named static
 * method reports one fixed event id; the id string, not the method name, is what is sent. event()
 * covers the larger set of screens through the CLICK_EVENT enum, whose constants each carry the id
 * string to send. getAppMetaData is independent of the event code: it reads a string from the
 * application's manifest meta-data and returns null whenever a lookup step yields nothing. No
 * state is kept between calls.
 */
package com.quarono.client.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengUtils {
    //	收藏
    public static void collect(Context ctx) {
        // Sends the bare id with no attributes; the other no-argument event methods below follow
        // the same pattern.
        MobclickAgent.onEvent(ctx, "collect");
    }

    //	旅游购买
    public static void buy(Context ctx, String id) {
        // The item id travels as a single "id" attribute alongside the "buy" event; a null id is
        // put into the map as is.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        MobclickAgent.onEvent(ctx, "buy", map);
    }

    //	拨打客服
    public static void callServe(Context ctx) {
        // Only reports the event; no call is placed here.
        MobclickAgent.onEvent(ctx, "callServe");
    }


    //	消息列表
    public static void msgList(Context ctx) {
        MobclickAgent.onEvent(ctx, "msgList");
    }

    //	意见反馈
    public static void suggestion(Context ctx) {
        MobclickAgent.onEvent(ctx, "suggestion");
    }

    //	意见反馈发送成功
    public static void suggestionSend(Context ctx) {
        // Uses a separate id from suggestion, so opening feedback and sending it are counted
        // apart.
        MobclickAgent.onEvent(ctx, "suggestionSend");
    }

    //	设置
    public static void setting(Context ctx) {
        MobclickAgent.onEvent(ctx, "setting");
    }

    //	车次选择
    public static void choseBusTime(Context ctx) {
        // A renamed id is a different event, so changing this string splits its counts from
        // earlier data.
        MobclickAgent.onEvent(ctx, "choseBusTime");
    }

    //	车次列表
    public static void busTimes(Context ctx) {
        MobclickAgent.onEvent(ctx, "busTimes");
    }

    //	预订说明
    public static void bookDesc(Context ctx) {
        MobclickAgent.onEvent(ctx, "bookDesc");
    }

    //	退款规则
    public static void backRule(Context ctx) {
        MobclickAgent.onEvent(ctx, "backRule");
    }

    //	费用详情
    public static void costDesc(Context ctx) {
        MobclickAgent.onEvent(ctx, "costDesc");
    }

    //	评价
    public static void evaluation(Context ctx) {
        MobclickAgent.onEvent(ctx, "evaluation");
    }

    //	景点地址
    public static void spotAddress(Context ctx) {
        MobclickAgent.onEvent(ctx, "spotAddress");
    }

    //	景点搜索
    public static void spotSeach(Context ctx) {
        MobclickAgent.onEvent(ctx, "spotSeach");
    }

    //	清除缓存
    public static void clearDiskCache(Context ctx) {
        // Only reports the event; no cache is cleared here.
        MobclickAgent.onEvent(ctx, "clearDiskCache");
    }

    //	重设密码
    public static void resetpwd(Context ctx) {
        // The id is "_resetpwd", with a leading underscore the method name lacks, so it appears
        // under that exact string.
        MobclickAgent.onEvent(ctx, "_resetpwd");
    }

    //	使用向导
    public static void userGuide(Context ctx) {
        MobclickAgent.onEvent(ctx, "userGuide");
    }

    //	评价app
    public static void evaluteApp(Context ctx) {
        MobclickAgent.onEvent(ctx, "evaluteApp");
    }

    //	关于app
    public static void aboutApp(Context ctx) {
        MobclickAgent.onEvent(ctx, "aboutApp");
    }

    //	注销
    public static void quit(Context ctx) {
        // Only reports the event; no logout happens here.
        MobclickAgent.onEvent(ctx, "quit");
    }

    public static void event( Context ctx ,CLICK_EVENT event) {
        // Sends the constant's value string, e.g. EVENT_AD_A sends "ad_a"; a null event throws
        // NullPointerException.
        MobclickAgent.onEvent(ctx, event.getValue());
    }

    /**
     * Maps each tracked click to the id string sent by event(); constant names exist only in code,
     * and two constants with equal values are sent as the same event.
     */
    public enum CLICK_EVENT {
//        首页
        EVENT_AD_A("ad_a"),//广告位A
        EVENT_BOOKING_BUS("booking_bus"),//订巴士
        EVENT_HOT_RECOMMEND("hot_recommend"),//热境推荐
        /**
         * Shares the id "ticket_spot" with EVENT_TICKET_SPOT, so both clicks are reported as one
         * event.
         */
        EVENT_HOME_TICKET_SPOT("ticket_spot"),//门票
        EVENT_SCHEDULE("schedule"),//行程
        EVENT_HOME_HOTEL("hotel"),//住宿
        EVENT_HOME_FUC("fun"),//吃喝玩乐
        EVENT_AD_B("ad_b"),//广告位B
        EVENT_SLIDE_SCHEDULE("slide_schedule"),//撸行程
        EVENT_OPEN_MENU("menu"),//打开menu
        EVENT_CHANGE_AREA_HOME("area_index"),//切换区域(首页)
        EVENT_BUS_RECOMMEND_HOME("bus_index"),//今日最低价(首页)
        EVENT_PACKEGE_RECOMMEND_HOME("package_index"),//跟团游(首页)
        EVENT_BUSLINE_RECOMMEND_HOME("line_index"),//经典巴士带线(首页)
        EVENT_AD_C("ad_c"),//广告位C
        EVENT_TAB_RECOMMEND("tab_recommend"),//主题之旅(首页)

//        巴士线路列表（共用列表统计）
        EVENT_BUSLINE_LIST("line_line"),//进入线路列表（各个列表共用此统计，接口加一个参数）
        EVENT_DESTINATION_RAIDERS("line_destination"),//查看目的地攻略
        EVENT_BUS_LINE("line_bus"),//搜索巴士
        EVENT_PACKEGE_LINE("line_package"),//搜索跟团


//        景点列表
        EVENT_HOME_SPOT_LIST("spot_spot"),//进入景点列表（各个列表共用此统计，接口加一个参数）
        EVENT_SEARCH_SPOT("search_spot"),//搜索景点
        EVENT_SELECT_SPOT("select_spot"),//触发筛选
        EVENT_SORT_SPOT("array_spot"),//触发排序
//        酒店列表
        EVENT_HOTEL_LIST("line_hotel"),//进入酒店列表
        EVENT_SEARCH_HOTEL("search_hotel"),//搜索酒店
        EVENT_SELECT_HOTEL("select_hotel"),//触发筛选
        EVENT_SORT_HOTEL("array_hotel"),//触发排序
        EVENT_ROOM_HOTEL("room_hotel"),//可订房查询
//        吃喝玩乐
        EVENT_FUC_LIST("fun_line"),//进入吃喝玩乐列表（各个列表共用此统计，接口加一个参数）
        EVENT_SEARCH_FOOD("search_food"),//搜索美食
        EVENT_SELECT_FOOD("select_food"),//触发筛选
        EVENT_SORT_FOOD("array_food"),//触发排序
        EVENT_PRODUCT_FUN("product_fun"),//查看可订产品列表
//        景点
        EVENT_CHANGE_AREA_SPOT("area_spot"),//切换区域（景点列表）
        EVENT_TICKET_SPOT("ticket_spot"),//有票点击
//        巴士线路
        EVENT_CHANGE_AREA_BUSLINE("area_line"),//切换区域（巴士线路列表）
//        支付
        EVENT_PAY_RECOMMEND("pay_recommend"),//其他套餐推荐
        EVENT_PAY_ORDER_SUCCESS("pay_order"),//查看订单
        EVENT_PAY_RETURN("pay_return"),//返回
//        线路详情
        EVENT_RECOMMEND_MUST_EXPERIENCE("recommend_schedule"),//推荐必须体验
        EVENT_SHOW_BUS_TICKETS("ticket_bus"),//显示巴士票
        EVENT_VIEW_ASSISTANTS("assistant"),//查看助手
        EVENT_SELECT_SEAT("seat_selection"),//选座位
        EVENT_SCHEDULE_STRATEGY("strategy_schedule"),//行程单路线图
        EVENT_SCHEDULE_PRODUCT("product_schedule"),//不包含行程单产品
//        小助手
        EVENT_VIEW_USER_INFO_FROM_MENU("information_menu"),//个人资料
        EVENT_VIEW_ORDER_FROM_MENU("order_manu"),//我的订单
        EVENT_VIEW_FAVOURITE_FROM_MENU("collection"),//我的收藏
        EVENT_VIEW_COUPONS_FROM_MENU("coupon"),//我的优惠券
        EVENT_VIEW_PASSENGERS_FROM_MENU("common_passenger"),//常用旅客
        EVENT_VIEW_MESSAGES_FROM_MENU("message"),//消息
        EVENT_FADE_BACK("feedback"),//意见反馈
        EVENT_SETTING("setup"),//设置
        EVENT_CALL_SERVER_FROM_MENU("call_center"),//客服电话
//        登录
        EVENT_LOGIN_WITH_MOBILE("code_signin"),//验证码登录
        EVENT_LOGIN_WITH_ACCOUNT("password_signin"),//密码登录
//        主题推荐跳转
        EVENT_TICKET_RECOMMEND("ticket_recommend"),//查看门票
        EVENT_HOTEL_RECOMMEND("hotel_recommend"),//查看酒店
        EVENT_FOOD_RECOMMEND("food_recommend"),//查看美食
        EVENT_ACTIVITY_RECOMMEND("activity_recommend"),//查看活动
//        订单的录入流程统计
        EVENT_BUY_BUS("buy_bus"),//立即购买（巴士、跟团、门票、酒店、餐饮、活动、礼品、租车）
        EVENT_BUY_PACKEGE("buy_package"),//立即购买
        EVENT_BUY_TICKET("buy_ticket"),//立即购买
        EVENT_BUY_HOTEL("buy_hotel"),//立即购买
        EVENT_BUY_FOOD("buy_food"),//立即购买
        EVENT_BUY_ACTIVITY("buy_activity"),//立即购买
        EVENT_BUY_GIFT("buy_gift"),//立即购买
        EVENT_BUY_CAR("bug_car"),//立即购买
        /**
         * The calendar, fillin, pay and success groups each have eight constants, one per product
         * kind, with ids built as step prefix plus product suffix, e.g. calendar_hotel or
         * success_car.
         */
        EVENT_CALENDAR_BUS("calendar_bus"),//确定日历（巴士、跟团、门票、酒店、餐饮、活动、礼品、租车）
        EVENT_CALENDAR_PACKAGE("calendar_package"),//确定
        EVENT_CALENDAR_TICKET("calendar_ticket"),//确定
        EVENT_CALENDAR_HOTEL("calendar_hotel"),//确定
        EVENT_CALENDAR_FOOD("calendar_food"),//确定
        EVENT_CALENDAR_ACTIVITY("calendar_activity"),//确定
        EVENT_CALENDAR_GIFT("calendar_gift"),//确定
        EVENT_CALENDAR_CAR("calendar_car"),//确定
        EVENT_FILLIN_BUS("fillin_bus"),//提交订单（巴士、跟团、门票、酒店、餐饮、活动、礼品、租车）
        EVENT_FILLIN_PACKAGE("fillin_package"),//提交
        EVENT_FILLIN_TICKET("fillin_ticket"),//提交
        EVENT_FILLIN_HOTEL("fillin_hotel"),//提交
        EVENT_FILLIN_FOOD("fillin_food"),//提交
        EVENT_FILLIN_ACTIVITY("fillin_activity"),//提交
        EVENT_FILLIN_GIFT("fillin_gift"),//提交
        EVENT_FILLIN_CAR("fillin_car"),//提交
        EVENT_PAY_BUS("pay_bus"),//完成（点击付款跳转到新的界面）（巴士、跟团、门票、酒店、餐饮、活动、礼品、租车）
        EVENT_PAY_PACKAGE("pay_package"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_TICKET("pay_ticket"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_HOTEL("pay_hotel"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_FOOD("pay_food"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_ACTIVITY("pay_activity"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_GIFT("pay_gift"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_CAR("pay_car"),//完成（点击付款跳转到新的界面）
        EVENT_PAY_SUCCESS_BUS("success_bus"),//支付结果成功即预定成功（巴士、跟团、门票、酒店、餐饮、活动、礼品、租车）
        EVENT_PAY_SUCCESS_PACKAGE("success_package"),//同上
        EVENT_PAY_SUCCESS_TICKET("success_ticket"),//同上
        EVENT_PAY_SUCCESS_HOTEL("success_hotel"),//同上
        EVENT_PAY_SUCCESS_FOOD("success_food"),//同上
        EVENT_PAY_SUCCESS_ACTIVITY("success_activity"),//同上
        EVENT_PAY_SUCCESS_GIFT("success_gift"),//同上
        EVENT_PAY_SUCCESS_CAR("success_car"),//同上

        EVENT_EDIT_ORDER("edit_order"),
        EVENT_PAY_WIDTH_ALI("pay_width_ali"),
        EVENT_PAY_WIDTH_WX("pay_width_wx"),
//        详情
        EVENT_DETAIL_SPORT("spot_ticket"),
        EVENT_DETAIL_FOOD("food_food"),
        EVENT_DETAIL_HOTEL("hotel_room"),
        EVENT_DETAIL_ACTIVITY("fun_product"),
        EVENT_DETAIL_GIFT("gift_product"),
        EVENT_DETAIL_CAR("car_product"),
//        线路列表
        EVENT_LINE_LIST_CHINA("line_china"),
        EVENT_LINE_LIST_INTERNATIONAL("line_intern"),
        EVENT_LINE_SEARCH("line_search"),
//        行程单
        EVENT_SCHEDULE_FUN_WAY("schedule_fun"),
        EVENT_SCHEDULE_INFO("schedule_info"),
        EVENT_SCHEDULE_SPOT("schedule_spot"),//进入景点推荐
//        小助手
        EVENT_MINE("mine"),//我（小助手）
//        吃喝玩乐详情
        EVENT_CLICK_FUN_FOOD("fun_food"),//查看美食
        EVENT_CLICK_FUN_SPOT("fun_spot"),//查看景点
        EVENT_CLICK_FUN_HOTEL("fun_hotel"),//查看酒店
        EVENT_CLICK_FUN_ACTIVITY("fun_activity"),//查看活动
        EVENT_CLICK_FUN_GIFT("fun_gift"),//查看礼品
        EVENT_CLICK_FUN_CAR("fun_car"),//查看租车
//        吃喝玩乐列表
        EVENT_LIST_FOOD("fun_food_food"),//美食列表
        EVENT_LIST_ACTIVITY("fun_activity_activity"),//活动列表
        EVENT_LIST_GIFT("fun_gift_gift"),//礼品列表
        EVENT_LIST_CAR("fun_car_car"),//租车列表
        EVENT_LIST_HOTEL("fun_hotel_hotel"),//酒店列表
        EVENT_LIST_SPOT("fun_spot_spot"),//景点列表
//        吃喝玩乐方案
        EVENT_FUN_WAY("fun_line"),//进入方案
        EVENT_FUN_WAY_CHANGE_LINE("fun_change"),//切换方案
//        首页搜索
        EVENT_SPOT_INDEX("spot_index"),//景点
        EVENT_FOOD_INDEX("food_index"),//美食
        EVENT_FUN_WAY_INDEX("fun_index"),//吃喝玩乐
        EVENT_SEARCH_INDEX("search_index"),//全局搜索
//        搜索
        EVENT_SELECT_DEPARTURE("departure"),
        EVENT_SELECT_DESTINATION("destination"),
        EVENT_SEARCH_LINE_RESULT("result_line"),
//        首页分类
        EVENT_HOME_FOOD_LIST("food_list"),
        EVENT_HOME_LINE("line"),
//        首页模版
        EVENT_HOME_TEMPLATE_A("billboard_a"),
        EVENT_HOME_TEMPLATE_B("billboard_b"),
        EVENT_HOME_TEMPLATE_C("billboard_c"),
        EVENT_HOME_TEMPLATE_D("billboard_d"),
        /**
         * The semicolon after the last constant ends the constant list so the field and
         * constructor can follow.
         */
        EVENT_HOME_TEMPLATE_E("billboard_e"),;

        /**
         * Set once by the constructor and only read through getValue.
         */
        private String value;

        /**
         * Enum constructors are implicitly private; each constant passes its id here.
         */
        CLICK_EVENT(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static String getAppMetaData(Context context, String key) {
        // A null context or empty key returns null before the PackageManager is touched.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled; without it the bundle is left
                // null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    // A null metaData, as when the manifest declares no meta-data entries, gives
                    // null; a missing key in a present bundle gives the default "android" instead.
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key,"android");
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup throws, the stack trace is printed and resultData stays null.
            e.printStackTrace();
        }

        return resultData;
    }

}
