/*
 * Handles navigation across the app's screens. Each static method builds an Intent for one target
 * Activity, puts extras under the string keys that target reads, and starts it from the given
 * Context. Links go through toSkipActivity and getPushActivity: text containing "http" opens a web
 * page, plain text opens a message or HTML page, and app-scheme links go to getPushIntent.
 * getPushIntent parses the link with getParamValue into a module name plus query parameters, then
 * looks the module up in OPEN_PAGES_CACHE, a map of intent builders filled once in the static
 * initializer. Booking flows share the private numbered goActivity and the bundle helpers, which
 * put product, time, stock and option under fixed keys.
 */
package com.quarono.client.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.drivingassisstantHouse.library.base.Operation;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.quarono.client.activity.BDMapActivity;
import com.quarono.client.activity.BusCalendarActivity;
import com.quarono.client.activity.CanlendayActivity;
import com.quarono.client.activity.ErrorActivity;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.WebActivity;
import com.quarono.client.activity.customer.ChooseSeatActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.activity.customer.OrderEditActivity;
import com.quarono.client.activity.customer.SearchAssistantActivity;
import com.quarono.client.activity.customer.SeatDisplayActivity;
import com.quarono.client.activity.customer.SelectAssistantActivity;
import com.quarono.client.activity.home.FunWayActivity;
import com.quarono.client.activity.home.FunWayProductDetailActivity;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;
import com.quarono.client.activity.home.FunwayFilterActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.activity.home.SearchBusActivity;
import com.quarono.client.activity.home.SearchBusResultActivity;
import com.quarono.client.activity.home.SearchLineDetailActivity;
import com.quarono.client.activity.home.SearchResourceActivity;
import com.quarono.client.activity.line.BusLineActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.activity.line.RouteLineActivity;
import com.quarono.client.activity.presale.ChooseBusTimeActivity;
import com.quarono.client.activity.presale.PreSaleActivity;
import com.quarono.client.activity.presale.PreSaleExchangeEditActivity;
import com.quarono.client.activity.presale.PreSaleExchangeResultActivity;
import com.quarono.client.activity.presale.PreSaleOption;
import com.quarono.client.activity.presale.PreSaleOrderEditActivity;
import com.quarono.client.activity.presale.PreSellCalendarActvity;
import com.quarono.client.activity.smtp.BindSMTPCardResultActivity;
import com.quarono.client.activity.smtp.BindSmtpActivity;
import com.quarono.client.activity.smtp.BuySmtpActivity;
import com.quarono.client.activity.smtp.MySmtpListActivity;
import com.quarono.client.activity.smtp.SmtpCalendarActvity;
import com.quarono.client.activity.smtp.SmtpCardDetailActivity;
import com.quarono.client.activity.smtp.SmtpOrderActivity;
import com.quarono.client.activity.smtp.TravelPersonActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.PriceCalendarDay;
import com.quarono.client.bean.ProductBean;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.SelectAssistantOptions;
import com.quarono.client.bean.User;
import com.quarono.client.bean.bus.LineDetailBean;
import com.quarono.client.bean.bus.SearchBusOpition;
import com.quarono.client.bean.bus.ShareEntity;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.bean.home.funway.FunWayAreaResources;
import com.quarono.client.bean.home.funway.FunWayType;
import com.quarono.client.bean.presale.PreSellBusTime;
import com.quarono.client.config.Constant;
import com.quarono.client.entity.OrderOption;
import com.quarono.client.entity.SmtpOrderOption;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.pay.PayResultActivity;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.ui.WebInfoActivity;
import com.quarono.client.ui.busline.BusLineNodeDetailActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.production.DepartureTimetableActivity;
import com.quarono.client.ui.simpletourpass.SMTPDetailActivity;
import com.quarono.client.ui.simpletourpass.SMTPassActivity;
import com.quarono.client.ui.sku.SkuListActivity;
import com.quarono.client.ui.travel.TravelFootprintActivity;
import com.quarono.client.ui.travel.TravelNodeDetailActivity;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.ui.usercenter.coupon.ui.CouponDetailActivity;
import com.quarono.client.ui.usercenter.message.MessageInfoActivity;
import com.quarono.client.ui.usercenter.order.bean.BaseOrderBean;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.bean.RefundData;
import com.quarono.client.ui.usercenter.order.ui.EvaluateOrderActivity;
import com.quarono.client.ui.usercenter.order.ui.EvaluationListActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderDetailsActivity;
import com.quarono.client.ui.usercenter.order.ui.RefundApplyActivity;
import com.quarono.client.ui.usercenter.ui.UpdatePasswordActivity;
import com.quarono.client.widget.multi_image_selector.PreviewImageActivity;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkipUtils {

    /**
     * URL_2 and HTML hold the same 0 and 1 that toSkipActivity and getPushActivity pass literally
     * as the "type" extra: 0 for an http address loaded as a URI, 1 for other text.
     */
    public static final int URL_2 = 0;
    public static final int HTML = 1;
    /**
     * Key in the map returned by getParamValue under which the module path is stored, next to the
     * query parameters. A query parameter with this exact name would replace it, because
     * parameters are written after the module entry.
     */
    private static final String SCHEMA_MODELS_KEY = "_MODELS_";
    /**
     * The lookbehind anchors the match right after the scheme prefix at the start of the string,
     * so matcher.group() returns only the path and query, such as "/line?id=42". At least one path
     * segment is required. The optional query must not start with "&", and every pair needs an
     * "=". Because of the final "$", one pair without "=" makes the whole link fail to match.
     */
    private static final Pattern QUARONO_SCHEMA_PATTERN = Pattern.compile("(?<=^quarono://app)(/[^/\\?]+)+(\\?(?!&)(&?[^\\?&=]+=[^&=]*)+)?$");
    /**
     * Applied to the matched path and query; each group(1) is one path segment, and segments stop
     * at "/" or "?".
     */
    private static final Pattern SCHEMA_MODEL_PATTERN = Pattern.compile("/([^/\\?]+)");
    /**
     * Captures name and value of each query pair; the value may be empty ("a=" gives ""), the name
     * may not.
     */
    private static final Pattern SCHEMA_PARAMETERS_PATTERN = Pattern.compile("([^\\?&=]+)=([^&=]*)");
    /**
     * Maps a module name from an app-scheme link to a builder that turns the parsed parameters
     * into an Intent, or into null when no page applies. It is filled only in the static block
     * below and only read afterwards, by getPushIntent and by entries that delegate to other
     * entries.
     */
    private static final Map<String, Functional<Map<String, String>, Intent>> OPEN_PAGES_CACHE=new HashMap<>();
    static {
        // 足迹详情
        OPEN_PAGES_CACHE.put("footmark", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Stays 0 when "id" is missing or not a number: parseLong throws, the catch logs
                // it, and the footprint page still opens with id 0. The other entries let such
                // failures reach the catch in getPushIntent instead.
                long recordId = 0;
                try {
                    String id = pParam.get("id");
                    recordId = Long.parseLong(id);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return new Intent(context, TravelFootprintActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA",recordId);
            }
        });
        // 精选首页
        OPEN_PAGES_CACHE.put("index", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // The "gohome" extra here is the String "gohome", while backToHomeActivity puts a
                // boolean true under the same key, so MainActivity receives different types
                // depending on the route.
                return new Intent(context, MainActivity.class).putExtra("gohome","gohome");
            }
        });
        // 线路首页
        OPEN_PAGES_CACHE.put("lines", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Opens the main screen with a "lines" String extra, not a separate Activity.
                return new Intent(context, MainActivity.class).putExtra("lines","lines");
            }
        });
        // 玩乐首页
        OPEN_PAGES_CACHE.put("freebuy", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return new Intent(context, FunWayActivity.class);
            }
        });
        // 商品详情
        OPEN_PAGES_CACHE.put("freebuy_detail", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // The id is passed on as the raw String from the link and is not parsed. This
                // matches toProductDetailActivity and goProductFunWayDetail, which also send this
                // page its id as a String.
                return new Intent(context, FunWayProductDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA",pParam.get("id"));
            }
        });
        // 我的行程 详情
        OPEN_PAGES_CACHE.put("mytourism", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // parseLong runs before the source check, so a missing or non-numeric id throws
                // here and getPushIntent returns null for every source.
                Intent intent = new Intent(context, TravelNodeDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", Long.parseLong(pParam.get("id")));
                // When the link came from a sign-in (source=sign_in), the page is started right
                // here and null is returned, so callers that start only non-null intents do not
                // open it twice.
                if(pParam.containsKey("source")&& TextUtils.equals(pParam.get("source"),"sign_in")){
                    // 签到成功跳进来的解决方法
                    if (!(context instanceof Activity)){
                        // Starting an Activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the new page in its
                        // own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // Returning null marks the page as already started; the three toSkipActivity
                    // overloads test for null before starting.
                    intent = null;
                }
                return intent ;
            }
        });
        // 普通参团
        OPEN_PAGES_CACHE.put("tourismNormal", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Looks up "tourismPackage" each time it runs, not at registration. That entry is
                // put after this one, but the static block has finished before any lookup, so the
                // order of the put calls does not matter.
                return OPEN_PAGES_CACHE.get("tourismPackage").function(context, pParam);
            }
        });
        // 参团 打包线路
        OPEN_PAGES_CACHE.put("tourismPackage", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Opens the bus ticket detail page without a page-from type, unlike
                // "presell_detail", which adds type 3.
                return new Intent(context, BusTicketDetailInfoActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", Long.parseLong(pParam.get("id")));
            }
        });
        // 参团详情
        OPEN_PAGES_CACHE.put("line", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // For the link "/line?id=42", getParamValue gives {module "line", id "42"}, and
                // this builder returns a LineDetailActivity intent with the long 42 as its data
                // extra.
                return new Intent(context, LineDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", Long.parseLong(pParam.get("id")));
            }
        });
        // 简途通首页
        OPEN_PAGES_CACHE.put("quarono_pass_index", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return new Intent(context, SMTPassActivity.class);
            }
        });
        // 众筹首页
        OPEN_PAGES_CACHE.put("crowd_funding_list", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Returns null, so a crowd-funding list link resolves to no intent and the
                // link-handling callers start nothing.
                return null;
            }
        });
        // 预售首页
        OPEN_PAGES_CACHE.put("presell_list", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return new Intent(context, PreSaleActivity.class);
            }
        });
        // 简途通详情
        OPEN_PAGES_CACHE.put("quarono_pass_detail", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return new Intent(context, SMTPDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA",Long.parseLong(pParam.get("id")));
            }
        });
        // 众筹详情
        OPEN_PAGES_CACHE.put("crowd_funding_detail", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return null;
            }
        });
        //预售详情
        OPEN_PAGES_CACHE.put("presell_detail", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Same page and id as "tourismPackage", plus page-from type 3, the number the
                // receiving page reads under that key.
                return new Intent(context, BusTicketDetailInfoActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA",Long.parseLong(pParam.get("id")))
                        .putExtra("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", 3);
            }
        });
        // Order links put the parsed id under the order-id key that toOrderDetailActivity also
        // uses, but they add no order type.
        OPEN_PAGES_CACHE.put("order", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return new Intent(context, OrderDetailsActivity.class).putExtra("com.quarono.client.KEY.KEY_ORDER_ID",Long.parseLong(pParam.get("id")));
            }
        });
        OPEN_PAGES_CACHE.put("hotel", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // The hotel, gift, scenic, shuttle_bus, product and activity modules all delegate
                // to "catering", so each opens the resource detail page with the parsed long id.
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("gift", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("scenic", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("shuttle_bus", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("product", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("activity", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                return OPEN_PAGES_CACHE.get("catering").function(context, pParam);
            }
        });
        OPEN_PAGES_CACHE.put("catering", new Functional<Map<String, String>, Intent>() {
            @Override
            public Intent function(Context context, Map<String, String> pParam) {
                // Shared target of the resource-type modules above; a missing or non-numeric id
                // throws here and the link resolves to null.
                return new Intent(context, FunWayResourceDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA",Long.parseLong(pParam.get("id")));
            }
        });
    }

    /**
     * Passes the coupon object itself as the data extra, so the Coupon type must be storable as an
     * Intent extra.
     */
    public static void toCouponDetailActivity(Context ctx, Coupon coupon) {
        Intent intent = new Intent(ctx, CouponDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", coupon);
        ctx.startActivity(intent);
    }

    public static void toPreViewImageActivity(Activity context, ArrayList<String> datas, int position, int overlay_visibility, int request_code) {
        Intent intent = buildPreViewImageIntent(context, datas, position, overlay_visibility);
        // A request code of 0 means no result is wanted, and the page is started normally; any
        // other value starts it for a result that comes back to the calling Activity.
        if (request_code != 0) {
            context.startActivityForResult(intent, request_code);
        } else {
            context.startActivity(intent);
        }
    }

    public static void toPreViewImageActivity(Activity context, ArrayList<String> datas, int position, int overlay_visibility, ArrayList<String> selected_imagelist, int maxpic, int request_code) {
        Intent intent = buildPreViewImageIntent(context, datas, position, overlay_visibility);
        // The current selection and its maximum count are added on top of the shared preview
        // extras, for preview screens that also let the user pick images.
        intent.putStringArrayListExtra("com.quarono.client.key.KET_SELECTED_IMAGES", selected_imagelist);
        intent.putExtra("com.quarono.client.key.KET_SELECTED_MAX_COUNT", maxpic);

        if (request_code != 0) {
            context.startActivityForResult(intent, request_code);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Both preview overloads build their intents here, so the list, start position and overlay
     * action always sit under the same three keys.
     */
    private static Intent buildPreViewImageIntent(Context context, ArrayList<String> datas, int position, int overlay_visibility) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("com.quarono.client.KEY_INTENT_DATA", datas);
        bundle.putInt("com.quarono.client.key.KET_POSITION", position);
        bundle.putInt("com.quarono.client.key.KET_ACTION", overlay_visibility);
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtras(bundle);
        return intent;
    }


    /**
     * Opens the card detail page by card id; toOrderSMTPActivity builds the same intent.
     */
    public static void toSMTPDetailActivity(Context ctx, long smtpcardId) {
        Intent intent = new Intent(ctx, SMTPDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", smtpcardId);
        ctx.startActivity(intent);
    }

    /**
     * Opens the purchased-card detail page, a different Activity from toSMTPDetailActivity, with
     * the card id as a long.
     */
    public static void toSMTPCardDetailActivity(Context ctx, long cardId) {
        Intent intent = new Intent(ctx, SmtpCardDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", cardId);
        ctx.startActivity(intent);
    }

    public static void toSMTPIndexActivity(Context ctx) {
        Intent intent = new Intent(ctx, SMTPassActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Builds the same intent as toSMTPDetailActivity: the same Activity, with the id under the
     * same key.
     */
    public static void toOrderSMTPActivity(Context ctx, long id) {
        Intent intent = new Intent(ctx, SMTPDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", id);
        ctx.startActivity(intent);
    }

    /**
     * The four toWebActivity overloads put the same "uri" and "type" extras; the others add
     * "title", "share" or both only when those parameters exist.
     */
    public static void toWebActivity(Context ctx, String uri, int type) {
        Intent intent = new Intent(ctx, WebInfoActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    public static void toWebActivity(Context ctx, String uri, int type, ShareEntity shareentity) {
        Intent intent = new Intent(ctx, WebInfoActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("type", type);
        intent.putExtra("share", shareentity);
        ctx.startActivity(intent);
    }

    public static void toWebActivity(Context ctx, String uri, int type, String title) {
        Intent intent = new Intent(ctx, WebInfoActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    public static void toWebActivity(Context ctx, String uri, int type, String title, ShareEntity shareentity) {
        Intent intent = new Intent(ctx, WebInfoActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("share", shareentity);
        ctx.startActivity(intent);
    }

    /**
     * Coordinates are passed as Strings, not numbers, so the map page does any parsing.
     */
    public static void toMapActivity(Context ctx, String latitude, String longitude, String title, String address) {
        Intent intent = new Intent(ctx, BDMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        ctx.startActivity(intent);
    }

    /**
     * Uses the application instance instead of a caller's Context, so it can run where no Activity
     * is at hand; FLAG_ACTIVITY_NEW_TASK is needed because that Context is not an Activity.
     */
    public static void toErrorActivity(String data) {
        Intent intent = new Intent(QuaronoApp.getInstance(), ErrorActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QuaronoApp.getInstance().startActivity(intent);
    }

    public static void toSearchResourceActivity(Context ctx, int type) {
        String typestr = "";
        // Maps the numeric product type to the string the search page reads, and records a search
        // click event for hotel, food and sport only.
        switch (ProductType.valueOf(type)) {
            case TYPE_HOTEL:
                typestr = ProductType.TYPE_HOTEL.getmValueStr();
                UmengUtils.event(ctx, UmengUtils.CLICK_EVENT.EVENT_SEARCH_HOTEL);
                break;
            case TYPE_FOOD:
                typestr = ProductType.TYPE_FOOD.getmValueStr();
                UmengUtils.event(ctx, UmengUtils.CLICK_EVENT.EVENT_SEARCH_FOOD);
                break;
            case TYPE_SPORT:
                typestr = ProductType.TYPE_SPORT.getmValueStr();
                UmengUtils.event(ctx, UmengUtils.CLICK_EVENT.EVENT_SEARCH_SPOT);
                break;
            case TYPE_ACTIVITY:
                typestr = ProductType.TYPE_ACTIVITY.getmValueStr();
                break;
            case TYPE_SHUTTLE:
                typestr = ProductType.TYPE_SHUTTLE.getmValueStr();
                break;
            case TYPE_ON_THE_ROAD:
                // The on-the-road type uses a fixed literal instead of getmValueStr.
                typestr = "ONTHEROAD";
                break;
            case TYPE_SOUVENIR:
                typestr = ProductType.TYPE_SOUVENIR.getmValueStr();
                break;
            default:
                break;
        }
        // Types without a case here leave typestr empty, so nothing is started.
        if (!TextUtils.isEmpty(typestr)) {
            Intent intent = new Intent(ctx, SearchResourceActivity.class);
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", typestr);
            ctx.startActivity(intent);
        }
    }

    /**
     * The resource id goes in as a long, while the product detail page gets its id as a String.
     */
    public static void toResourceDetailActivity(Context ctx, long resourceid) {
        Intent intent = new Intent(ctx, FunWayResourceDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", resourceid);
        ctx.startActivity(intent);
    }

    public static void toProductDetailActivity(Context ctx, long resourceid) {
        Intent intent = new Intent(ctx, FunWayProductDetailActivity.class);
        // The long id is converted to a String because FunWayProductDetailActivity gets its id as
        // a String on every route in this class.
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", String.valueOf(resourceid));
        ctx.startActivity(intent);
    }

    public static void toResourceDetailActivity(Context ctx, long resourceid, long sourceid) {
        Intent intent = new Intent(ctx, FunWayResourceDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", resourceid);
        // "sourceId" is added only for positive values, so 0 or a negative value leaves the extra
        // absent and lets the page use its own default.
        if (sourceid > 0) {
            intent.putExtra("sourceId", sourceid);
        }
        ctx.startActivity(intent);
    }

    public static void toSkuListActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, SkuListActivity.class);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }

    public static void toFunWayFilterActivity(Context context, FunWayAreaResources resources, FunWayType currentPosition) {
        // Unwraps the area's type list and uses the default from 0 and line id -1.
        toFunWayFilterActivity(context, resources.getTypes(), currentPosition);
    }

    public static void toFunWayFilterActivity(Context context, ArrayList<FunWayType> resources, FunWayType currentPosition) {
        // Default origin 0 and line id -1L mark a filter opened without a line.
        toFunWayFilterActivity(context, resources, currentPosition, 0, -1L);
    }

    /**
     * Full form behind both shorter overloads; the type list and current type are sent as extras
     * together with the origin and line id.
     */
    public static void toFunWayFilterActivity(Context context, ArrayList<FunWayType> resources, FunWayType currentPosition,int from,long lineid) {
        Intent intent = new Intent(context, FunwayFilterActivity.class);
        intent.putExtra("data", resources);
        intent.putExtra("currentType", currentPosition);
        intent.putExtra("from", from);
        intent.putExtra("lineId", lineid);
        context.startActivity(intent);
    }

    /**
     * The line id is sent as the data extra to the play-area home page.
     */
    public static void toFunWayActivity(Context context, long lineId) {
        Intent intent = new Intent(context, FunWayActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", lineId);
        context.startActivity(intent);
    }

    public static void toTripLineActivity(Context ctx, int type) {
        // Default index 0; that overload then adds from 0.
        toTripLineActivity(ctx, type, 0);
    }

    public static void toTripLineActivity(Context ctx, int type, int index) {
        toTripLineActivity(ctx, type, index, 0);
    }

    /**
     * All three overloads end here with type, list index and origin as int extras.
     */
    public static void toTripLineActivity(Context ctx, int type, int index, int from) {
        Intent intent = new Intent(ctx, RouteLineActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("index", index);
        intent.putExtra("from", from);
        ctx.startActivity(intent);
    }

    /**
     * Sends the area id and name as String extras to the bus line list.
     */
    public static void toBuslineListActivity(Context ctx, String id, String name) {
        Intent intent = new Intent(ctx, BusLineActivity.class);
        intent.putExtra("areaId", id);
        intent.putExtra("areaName ", name);
        ctx.startActivity(intent);
    }

    public static void toMessageInfoActivity(Context ctx, String title, String info) {
        Intent intent = new Intent(ctx, MessageInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        ctx.startActivity(intent);
    }

    /**
     * Sends the line id as data and the name as the extra value, under the same keys
     * toBusLineNodeDetailActivity uses for its bean and index.
     */
    public static void toBusLineDetailSearchActivity(Context ctx, long id, String name) {
        Intent intent = new Intent(ctx, SearchLineDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", id);
        intent.putExtra("com.quarono.client.KEY_INTENT_EXTRA", name);
        ctx.startActivity(intent);
    }


    /**
     * Default page-from type 0.
     */
    public static void toBusLineDetailActivity(Context ctx, long id) {
        toBusLineDetailActivity(ctx, id, 0);
    }

    /**
     * The page-from number lets LineDetailActivity tell callers apart; the "line" link module
     * sends only the id, without this extra.
     */
    public static void toBusLineDetailActivity(Context ctx, long id, int from) {
        Intent intent = new Intent(ctx, LineDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", id);
        intent.putExtra("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", from);
        ctx.startActivity(intent);
    }

    /**
     * Sends the whole line bean plus the index of the node to show.
     */
    public static void toBusLineNodeDetailActivity(Context ctx, LineDetailBean data, int index) {
        Intent intent = new Intent(ctx, BusLineNodeDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", data);
        intent.putExtra("com.quarono.client.KEY_INTENT_EXTRA", index);
        ctx.startActivity(intent);
    }

    /**
     * Default page-from type 0; the "presell_detail" link uses 3 for the same page.
     */
    public static void toBusTicketInfoActivity(Context ctx, long lineId) {
        toBusTicketInfoActivity(ctx, lineId, 0);
    }

    public static void toBusTicketInfoActivity(Context ctx, long lineId, int from) {
        Intent intent = new Intent(ctx, BusTicketDetailInfoActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", lineId);
        intent.putExtra("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", from);
        ctx.startActivity(intent);
    }

    /**
     * Default page-from type 0.
     */
    public static void toSearchOrderBusActivity(Context ctx, String placename, TourismSearch data) {
        toSearchOrderBusActivity(ctx, placename, data, 0);
    }

    /**
     * The search result page receives the place name as title, the search bean as data, and the
     * page-from number.
     */
    public static void toSearchOrderBusActivity(Context ctx, String placename, TourismSearch data, int from) {
        Intent intent = new Intent(ctx, SearchBusResultActivity.class);
        intent.putExtra("title", placename);
        intent.putExtra("data", data);
        intent.putExtra("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", from);
        ctx.startActivity(intent);
    }

    /**
     * Opens SearchBusActivity with the option bean under "data".
     */
    public static void toOrderBusResultActivity(Context ctx, String placename, SearchBusOpition opition) {
        Intent intent = new Intent(ctx, SearchBusActivity.class);
        intent.putExtra("title", placename);
        intent.putExtra("data", opition);
        ctx.startActivity(intent);
    }

    /**
     * Default page-from type 0.
     */
    public static void toOrderBusActivity(Context ctx, String id) {
        toOrderBusActivity(ctx, id, 0);
    }

    /**
     * The area id stays a String and goes under "areaId", next to the page-from number.
     */
    public static void toOrderBusActivity(Context ctx, String id, int from) {
        Intent intent = new Intent(ctx, OrderBusActivity.class);
        intent.putExtra("areaId", id);
        intent.putExtra("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE", from);
        ctx.startActivity(intent);
    }

    /**
     * Opens the card purchase page with the card id as a long data extra.
     */
    public static void toBuySMTPCardActivity(Context ctx, long cardId) {
        Intent intent = new Intent(ctx, BuySmtpActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", cardId);
        ctx.startActivity(intent);
    }

    // 预售相关 => 预售订单编辑 => 改签
    public static void toPreSaleOrderEditActivity(Context ctx, long orderId) {
        // Opens the pre-sale order edit page with the order id as a long.
        Intent intent = new Intent(ctx, PreSaleOrderEditActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", orderId);
        ctx.startActivity(intent);
    }

    // 预售相关 => 改签信息填写
    public static void toPreSaleExchangeEditActivity(Context ctx, PreSaleOption option) {
        // Passes the whole option bean to the exchange form page.
        Intent intent = new Intent(ctx, PreSaleExchangeEditActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", option);
        ctx.startActivity(intent);
    }

    // 预售相关 => 改签结果
    public static void toPreSaleExchangeResultActivity(Context ctx, long orderId) {
        // Only the order id is passed; the result page works from that id.
        Intent intent = new Intent(ctx, PreSaleExchangeResultActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", orderId);
        ctx.startActivity(intent);
    }

    /**
     * Passes the evaluation options bean as the data extra.
     */
    public static void toEvaluateActivity(Context ctx, EvaluateOptions options) {
        Intent intent = new Intent(ctx, EvaluateOrderActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", options);
        ctx.startActivity(intent);
    }

    /**
     * The payment page gets the whole request bean as its data extra.
     */
    public static void toPayActivity(Context ctx, PayRequest payRequest) {
        Intent intent = new Intent(ctx, PayActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", payRequest);
        ctx.startActivity(intent);
    }

    /**
     * Opens the payment result page with the result bean as its data extra.
     */
    public static void toPayReultActivity(Context ctx, PayResult result) {
        Intent intent = new Intent(ctx, PayResultActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", result);
        ctx.startActivity(intent);
    }

    /**
     * The order id is sent as a String, while toOrderDetailActivity sends a long id.
     */
    public static void toApplyRefundActivity(Context ctx, long orderId, RefundData status) {
        Intent intent = new Intent(ctx, RefundApplyActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", String.valueOf(orderId));
        intent.putExtra("com.quarono.client.KEY_INTENT_EXTRA", status);
        ctx.startActivity(intent);
    }

    /**
     * Uses the key constants that EvaluationListActivity declares, not literal strings.
     */
    public static void toEvaluationListActivity(Context ctx, String productId, String type) {
        Intent intent = new Intent(ctx, EvaluationListActivity.class);
        intent.putExtra(EvaluationListActivity.KEY_PRODUCT_ID, productId);
        intent.putExtra(EvaluationListActivity.KEY_PRODUCT_TYPE, type);
        ctx.startActivity(intent);
    }

    /**
     * The order id goes in as a long under the same key the "order" link module uses; only this
     * method also sends the order type.
     */
    public static void toOrderDetailActivity(Context ctx, long id, String type) {
        Intent intent = new Intent(ctx, OrderDetailsActivity.class);
        intent.putExtra("com.quarono.client.KEY.KEY_ORDER_ID", id);
        intent.putExtra("com.quarono.client.KEY.KEY_ORDER_TYPE", type);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到首页
     *
     * @param context
     */
    public static void backToHomeActivity(Context context) {
        // Puts a boolean true under "gohome"; the "index" link puts the String "gohome" under the
        // same key.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("gohome",true);
        context.startActivity(intent);
    }

    public static void toSmtpListActivity(Context ctx) {
        Intent intent = new Intent(ctx, MySmtpListActivity.class);
        ctx.startActivity(intent);
    }

    public static void toBindSmtpCardActivity(Context ctx, long cardnumber) {
        Intent intent = new Intent(ctx, BindSmtpActivity.class);
        // A card number of 0 or less omits the extra, so the bind page opens empty; a positive
        // number is sent as its decimal String.
        if (cardnumber > 0) {
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", String.valueOf(cardnumber));
        }
        ctx.startActivity(intent);
    }

    public static void toOnLineServer(Context ctx, String pageTitle) {
        // 将用户相关信息以JSON格式传递
        User admin = QuaronoApp.getInstance().getAdmin();
        // User details reach the customer service library only when someone is logged in;
        // otherwise the service page opens without them.
        if (admin != null) {
            // Shows the nickname, or the mobile number when the nickname is null or empty.
            String userName = TextUtils.isEmpty(admin.getNickName()) ? admin.getMobile() : admin.getNickName();
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = admin.getId();
            // The extra-field list below quotes each text value with JSONObject.quote, so quotes
            // or backslashes in a name cannot break the JSON array; the gender value is inserted
            // without quotes.
            userInfo.authToken = admin.getToken();
            // 设置自定义字段，例如姓名，分行展示
            userInfo.data = "[{\"key\":\"real_name\", \"value\":" + JSONObject.quote(userName) + "},"
                    + "{\"key\":\"mobile_phone\", \"value\":" + JSONObject.quote(admin.getMobile()) + "},"
                    + "{\"key\":\"avatar\", \"value\":" + JSONObject.quote(admin.getAvatar()) + "},"
                    + "{\"index\":1, \"key\":\"sex\", \"value\":" + admin.getGender() + "}]";

            // setUserInfo runs before openServiceActivity, so the opened service session gets this
            // user's id, token and fields.
            Unicorn.setUserInfo(userInfo);
        }

        // The caller's page title is used for both the first and second arguments of the consult
        // source.
        ConsultSource source = new ConsultSource(pageTitle, pageTitle, "");
        Unicorn.openServiceActivity(ctx,"简途客服",source);
    }

    /**
     * Opens the login page without extras.
     */
    public static void toLogin(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * The checks use contains(), not startsWith(). Any string containing "http", including a
     * quarono link with "http" in a parameter, opens as a web page. Plain text opens the
     * message page, with content as its title and count as its body.
     */
    public static void toSkipActivity(Context ctx, String type,
                                      String content, String count, ShareEntity shareentity) {
        if (type.contains("http")) {
            toWebActivity(ctx, type, 0, content, shareentity);
        } else if (type.contains("quarono://app")) {
            Intent intent = getPushIntent(ctx, type);
            if (intent != null) {
                // Starts only non-null intents; null comes from unresolved links, a crowd-funding
                // module, or a sign-in link that getPushIntent has already started.
                ctx.startActivity(intent);
            }
        } else {
            // Here, unlike in the other two overloads, non-link text opens the message page
            // instead of a web page.
            toMessageInfoActivity(ctx, content, count);
        }
    }


    /**
     * Sends a long record id to the travel node detail page; the "mytourism" link builds the same
     * intent.
     */
    public static void toTravelDetailActivity(Activity context,long recordId) {
        Intent intent = new Intent(context,TravelNodeDetailActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA",recordId);
        context.startActivity(intent);
    }

    public static void toSkipActivity(Context ctx, String type) {
        // The first test is contains("http"), so any string with that text, including an
        // app-scheme link carrying it in a parameter, opens as a web URI.
        if (type.contains("http")) {
            toWebActivity(ctx, type, 0);
        } else if (type.contains("quarono://app")) {
            Intent intent = getPushIntent(ctx, type);
            if (intent != null) {
                ctx.startActivity(intent);
            }
        } else {
            // Any other text is handed to the web page as type 1, which marks it as HTML and not
            // as an address.
            toWebActivity(ctx, type, 1);
        }
    }

    /**
     * Same branching as the two-argument overload, with the share entity added to both web cases.
     */
    public static void toSkipActivity(Context ctx, String type, ShareEntity share) {
        if (type.contains("http")) {
            toWebActivity(ctx, type, 0, share);
        } else if (type.contains("quarono://app")) {
            Intent intent = getPushIntent(ctx, type);
            if (intent != null) {
                ctx.startActivity(intent);
            }
        } else {
            toWebActivity(ctx, type, 1, share);
        }
    }

    /**
     * Builds the intent without starting it. The http branch loads the type string as the URI. The
     * fallback loads content as HTML. Both use count as the title. The method returns null when a
     * quarono link does not resolve.
     */
    public static Intent getPushActivity(Context ctx, String type,
                                         String count, String content) {
        Intent intent = null;
        if (type.contains("http")) {
            intent = new Intent(ctx, WebInfoActivity.class);
            intent.putExtra("title", count);
            intent.putExtra("uri", type);
            intent.putExtra("type", 0);
        } else if (type.contains("quarono://app")) {
            // May return null; the caller must check before starting the intent.
            intent = getPushIntent(ctx, type);
        } else {
            intent = new Intent(ctx, WebInfoActivity.class);
            intent.putExtra("title", count);
            intent.putExtra("uri", content);
            intent.putExtra("type", 1);
        }
        return intent;
    }

    // 根据URL解析跳转页面
    public static Intent getPushIntent(Context ctx, String url) {
        // Stays null when parsing gives an empty map or anything below throws.
        Intent intent = null;
        try {
            // An empty map means a null, empty or non-matching link.
            Map<String, String> params = getParamValue(url);
            if (!params.isEmpty()) {
                // A module that is not in the map makes get return null, so calling function
                // throws; the catch below logs it and null is returned. Multi-segment paths are
                // joined with commas, so "/a/b" looks up "a,b".
                intent = OPEN_PAGES_CACHE.get(params.get(SCHEMA_MODELS_KEY)).function(ctx, params);
            }
        } catch (Exception e) {
            // Also catches number-format errors from builders whose "id" is missing or not
            // numeric, so a bad link never propagates an exception to the caller.
            e.printStackTrace();
        }
        return intent;
    }
    // 解析 quarono://app 链接，返回模块路径（以逗号连接）及参数
    private static Map<String,String> getParamValue(String url) {
        // Always returns a map: an immutable empty one for unusable input, or a new HashMap with
        // the module entry plus any parameters.
        Map<String,String> result ;
        if(TextUtils.isEmpty(url)) {
            result = Collections.emptyMap();
        } else {
            // Links that start with the alternate scheme prefix are rewritten so the same pattern
            // can match them; replace changes every occurrence in the string, not just the prefix.
            if (url.startsWith("simpletourapp")) {
                url = url.replace("simpletourapp","quarono") ;
            }
            // A bare root link has no path segment and would fail the pattern, so it is mapped to
            // the "index" module.
            if (TextUtils.equals(url,"quarono://app/")){
                url = "quarono://app/index" ;
            }
            // Only this match uses the trimmed string; the prefix and root checks above see the
            // string untrimmed.
            final Matcher matcher = QUARONO_SCHEMA_PATTERN.matcher(url.trim());
            if(!matcher.find()) {
                result =  Collections.emptyMap() ;
            } else {
                final String uri = matcher.group() ;
                result = new HashMap<>() ;
                final StringBuilder models=new StringBuilder();
                Matcher m = SCHEMA_MODEL_PATTERN.matcher(uri);
                // Each segment gets a leading comma, so "/line" builds ",line" and the first comma
                // is removed below, giving "line".
                while(m.find()) {
                    models.append(",").append(m.group(1));
                }
                // The pattern requires at least one segment, so models is not empty here; the
                // check only guards deleteCharAt.
                if(models.length()>0){
                    models.deleteCharAt(0);
                }
                result.put(SCHEMA_MODELS_KEY, models.toString());
                // Clears the builder once its text has been copied into the map.
                models.setLength(0);
                // The pattern is run on the path and query together; segments like "/line" have no
                // "=" and yield no pair, so for the example only id=42 is found.
                m = SCHEMA_PARAMETERS_PATTERN.matcher(uri);
                // 同名参数只保留最后一个
                while(m.find()) {
                    result.put(m.group(1), m.group(2));
                }
            }
        }
        return result ;
    }

    /**
     * Builder type stored in OPEN_PAGES_CACHE: it gets the caller's Context and the parsed link
     * map and returns the Intent to start, or null.
     */
    interface Functional<From,To> {
        To function(Context context,From from);
    }

    public static void toUpdatePasswordActivity(final Context ctx) {
        // The password page opens only from the logined callback that CommenUtils.checkLogined
        // invokes.
        CommenUtils.checkLogined(ctx, new CommenUtils.LoginLinstener() {
            @Override
            public void logined() {
                Intent intent = new Intent(ctx, UpdatePasswordActivity.class);
                ctx.startActivity(intent);
            }
        });

    }


    /**
     * 包团跳转到日历页选择日期
     * @param context
     * @param bean
     */
    public static void goCalendarWhenTypeIsTout(Context context, BusTicketFullBean bean) {
        // The group tour goes to the bus calendar with the whole bean, the bus-tour price type and
        // single-date mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.quarono.client.KEY_INTENT_DATA", bean);
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_BUS_TOUR);
        bundle.putInt("mode",CanlendayActivity.CALENDAR_TYPE_SINGLE);
        goActivity(context, bundle, BusCalendarActivity.class);
    }

    /**
     * @param context
     * @param bundle
     * @param activityAzz 需要跳转到页面的class
     */
    public static void goActivity(Context context, Bundle bundle, Class activityAzz) {
        // A null Context or target class makes the method return without doing anything; a null
        // bundle only skips the extras.
        if (context == null || activityAzz == null) return;

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setClass after putExtras works as well as the constructor form, because extras and
        // component are independent.
        intent.setClass(context, activityAzz);
        context.startActivity(intent);
    }
    /**
     * Defaults to page 0, the general calendar.
     */
    public static void goCalendarFromBusOrBusSets(Context context, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node) {
        goCalendarFromBusOrBusSets(context,busTicketFullBean,node,0);
    }
    public static void goCalendarFromBusOrBusSets(Context context, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node,int goWhere) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", busTicketFullBean); //发车时间表 、 产品
        bundle.putSerializable("time", node);   // 选择日历时的发车时间
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_BUS_TOUR);
        bundle.putInt("mode", CanlendayActivity.CALENDAR_TYPE_SINGLE);
        // The calendar type comes from the bean's tourism type, so this overload needs a non-null
        // bean.
        bundle.putInt("calendar_type", busTicketFullBean.getTourismType());
        // goWhere is a page number for the numbered goActivity; an unknown number starts nothing.
        goActivity(context, bundle, goWhere);
    }

    private static void eventBuyProduct(Context context,int type){
        // Records a purchase click event for each listed product type; types without a case record
        // nothing.
        switch (ProductType.valueOf(type)){
            case TYPE_HOTEL:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_HOTEL);
                break;
            case TYPE_FOOD:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_FOOD);
                break;
            case TYPE_SPORT:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_TICKET);
                break;
            case TYPE_ACTIVITY:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_ACTIVITY);
                break;
            case TYPE_SHUTTLE:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_CAR);
                break;
            case TYPE_SOUVENIR:
                UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_BUY_GIFT);
                break;
        }
    }
    /**
     * 购买 门票、美食、住宿、购物等
     * @param context
     * @param productBean
     */
    public static <T extends BaseProductBean> void goCalendarFromProduct(Context context,T productBean) {
        // The analytics event is recorded before navigation, so it fires even if the calendar page
        // then fails to open.
        eventBuyProduct(context, productBean.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", productBean);
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_FREEGO);
        // Hotels use range mode to pick check-in and check-out dates; every other type picks one
        // date.
        int mode = productBean.getType() == ProductType.TYPE_HOTEL.getmValue() ? CanlendayActivity.CALENDAR_TYPE_RANGE : CanlendayActivity.CALENDAR_TYPE_SINGLE;
        bundle.putInt("mode", mode);
        bundle.putInt("calendar_type", productBean.getType());
        // Page 0 is CanlendayActivity in the numbered goActivity table.
        goActivity(context, bundle,0);
    }

    /**
     * 商品详情
     * @param context
     * @param id
     */
    public static void goProductFunWayDetail(Context context, long id) {
        // Product detail receives its id as a String; page 9 is FunWayProductDetailActivity.
        Bundle bundle = new Bundle();
        bundle.putString("com.quarono.client.KEY_INTENT_DATA", String.valueOf(id));
        goActivity(context, bundle, 9);
    }
    /**
     * 商品详情
     * @param context
     * @param id
     */
    public static void goProductFunWayDetail(Context context, long id,long sourceId) {
        Bundle bundle = new Bundle();
        bundle.putString("com.quarono.client.KEY_INTENT_DATA", String.valueOf(id));
        // Like toResourceDetailActivity, "sourceId" is set only for positive ids, so 0 leaves it
        // absent.
        if(sourceId>0){
            bundle.putLong("sourceId", sourceId);
        }
        goActivity(context, bundle, 9);
    }

    /**
     * 按页面编号跳转
     * @param context
     * @param bundle
     * @param ACTIVITY_TYPE 页面编号，未知编号不跳转
     */
    private static void goActivity(Context context, Bundle bundle, int ACTIVITY_TYPE) {
        Intent intent = null;

        // Page numbers 0 to 9 each map to one Activity; callers in this class use 0, 1 and 5 to 9.
        switch (ACTIVITY_TYPE) {
            case 0:
                intent = new Intent(context, CanlendayActivity.class);
                break;
            case 1:
                intent = new Intent(context, OrderEditActivity.class);
                break;
            case 2:
                intent = new Intent(context, ChooseSeatActivity.class);
                break;
            case 3:
                intent = new Intent(context, TravelNodeDetailActivity.class);
                break;
            case 4:
                intent = new Intent(context, SmtpCalendarActvity.class);
                break;
            case 5:
                intent = new Intent(context, TravelPersonActivity.class);
                break;
            case 6:
                intent = new Intent(context, SmtpOrderActivity.class);
                break;
            case 7:
                intent = new Intent(context, ChooseBusTimeActivity.class);
                break;
            case 8:
                intent = new Intent(context, PreSellCalendarActvity.class);
                break;
            case 9:
                intent = new Intent(context, FunWayProductDetailActivity.class);
                break;
            default:
                break;
        }
        // A page number outside the table leaves intent null, and the call does nothing.
        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The prompt and option both default to null.
     */
    public static void goOrderEditBusTour(Context context, PriceCalendarDay purchase, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node) {
        goOrderEditBusTour(context, purchase, busTicketFullBean,node, null);
    }

    /**
     * The option defaults to null.
     */
    public static void goOrderEditBusTour(Context context, PriceCalendarDay purchase, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node,String prompt) {
        goOrderEditBusTour(context, purchase, busTicketFullBean, node, prompt, null);
    }

    /**
     * Page 1 is the order edit screen; the bundle carries the bus product, the chosen departure
     * time and the stock day.
     */
    public static void goOrderEditBusTour(Context context, PriceCalendarDay purchase, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node,String prompt, OrderOption option) {
        Bundle bundle = getBusBundle(purchase, busTicketFullBean, node, prompt, option);
        goActivity(context, bundle, 1);
    }

    /**
     * Same keys as the product bundle, plus "time"; prompt and option are put only when not null,
     * so the receiving page sees them as absent, not as null values.
     */
    private static Bundle getBusBundle(PriceCalendarDay purchase, BusTicketFullBean busTicketFullBean, BusTicketFullBean.TimesNodesEntity node,String prompt, OrderOption option) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", busTicketFullBean);
        bundle.putSerializable("time", node);
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_BUS_TOUR);
        bundle.putInt("calendar_type", busTicketFullBean.getTourismType());
        bundle.putSerializable("stock", purchase);
        // Leaving the key out lets the edit page tell that no prompt was given.
        if (prompt != null) {
            bundle.putString("prompt", prompt);
        }
        if (option != null) {
            bundle.putSerializable("option", option);
        }
        return bundle;
    }

    /**
     * 联系人列表选择
     * @param context
     * @param options
     */
    public static void goSelectAssistant(Context context, SelectAssistantOptions options) {
        Intent intent = new Intent(context, SelectAssistantActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", options);
        context.startActivity(intent);
    }

    /**
     * 联系人搜索
     * @param context
     * @param options
     */
    public static void goSearchAssistant(Context context, SelectAssistantOptions options) {
        Intent intent = new Intent(context, SearchAssistantActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", options);
        context.startActivity(intent);
    }

    /**
     * Builds its bundle inline instead of using getProductBundle, so prompt and option are never
     * added on this path.
     */
    public static void goOrderEditProduct(Context context, PriceCalendarDay purchase, ProductBean busTicketFullBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", busTicketFullBean);
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_FREEGO);
        bundle.putSerializable("stock", purchase);
        bundle.putInt("calendar_type", busTicketFullBean.getType());
        goActivity(context, bundle, 1);
    }

    /**
     * The prompt and option default to null.
     */
    public static void goOrderEditProduct(Context context, PriceCalendarDay purchase, BaseProductBean busTicketFullBean) {
        goOrderEditProduct(context, purchase, busTicketFullBean, null);
    }

    public static void goOrderEditProduct(Context context, PriceCalendarDay purchase, BaseProductBean busTicketFullBean,String prompt) {
        goOrderEditProduct(context, purchase, busTicketFullBean, prompt, null);
    }

    /**
     * Page 1, the same order edit screen the bus flow uses; "price_type" tells the two flows
     * apart.
     */
    public static void goOrderEditProduct(Context context, PriceCalendarDay purchase, BaseProductBean busTicketFullBean,String prompt, OrderOption option) {
        Bundle bundle = getProductBundle(purchase, busTicketFullBean, prompt, option);
        goActivity(context, bundle, 1);
    }

    /**
     * The "calendar_type" is the product's own type, the value goCalendarFromProduct also uses.
     */
    private static Bundle getProductBundle(PriceCalendarDay purchase, BaseProductBean busTicketFullBean,String prompt, OrderOption option) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", busTicketFullBean);
        bundle.putInt("price_type", Constant.VALUE.PRODUCT_TYPE_FREEGO);
        bundle.putSerializable("stock", purchase);
        bundle.putInt("calendar_type", busTicketFullBean.getType());
        if (prompt != null) {
            bundle.putString("prompt", prompt);
        }
        if (option != null) {
            bundle.putSerializable("option", option);
        }
        return bundle;
    }

    /**
     * 座位库存
     * @param itemId
     * @param status
     * @param fullDate
     * @param shortDate
     * @return
     */
    private static Bundle doIntent(long itemId, int status, String fullDate, String shortDate) {
        // Both seat pages read the same keys from this bundle, so the choose and display flows
        // agree on id, status and the two date forms.
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putLong("id", itemId);
        bundle.putString("date", shortDate);
        bundle.putString("full_date", fullDate);
        // AnimationType is always 1 for the seat pages.
        bundle.putInt("AnimationType", 1);
        return bundle;
    }

    /**
     * Started for a result, so the chosen seat returns to the calling Activity under the given
     * request code.
     */
    public static void goSeatPageForResult(Activity activity, long itemId, int status,
                                           String fullDate, String shortDate, int code) {
        Intent intent = new Intent(activity, ChooseSeatActivity.class);
        intent.putExtras(doIntent(itemId, status, fullDate, shortDate));
        activity.startActivityForResult(intent, code);
    }

    /**
     * Same bundle as goSeatPageForResult, but it starts the display-only seat page with no result.
     */
    public static void goLookSeat(Activity activity, long itemId, int status,
                                  String fullDate, String shortDate) {
        Intent intent = new Intent(activity, SeatDisplayActivity.class);
        intent.putExtras(doIntent(itemId, status, fullDate, shortDate));
        activity.startActivity(intent);
    }

    /**
     * The timetable data can be any Serializable and is passed as the data extra.
     */
    public static void goDepartureTimeTableActivity(AppCompatActivity context, Serializable data) {
        Intent intent = new Intent(context, DepartureTimetableActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", data);
        context.startActivity(intent);
    }

    /**
     * 跳转到内置的 Web 演示界面，在跳转之前需要设置以下参数：<br>
     * <blockquote>{@link com.quarono.client.activity.WebActivity#WEB_URL}</blockquote>
     *
     * @param from      从何处而来.
     * @param title     显示的标题.为空则不显示标题.
     * @param uriPoint  URI 末端.
     * @param router    是否使用路由
     * @see Constant.URL#URL_BASE_AVAILABLE
     * @see Constant.URL#SERVICE_VISION
     */
    public static void goWebActivity(Context from, boolean isFinish, boolean router, String title, int type, String uriPoint) {
        String webUri = uriPoint;
        if (router) {
            // With routing on, the endpoint is added after the base address, "/app/", the service
            // version and "/"; for "help" that gives base + "/app/" + version + "/help". Without
            // routing, uriPoint is used as given.
            webUri = String.format("%s%s", Constant.URL.URL_BASE_AVAILABLE + "/app/" + Constant.URL.SERVICE_VISION + "/", uriPoint);
        }
        Bundle bundle = new Bundle();
        bundle.putString(WebActivity.WEB_URL, webUri);
        bundle.putInt(WebActivity.WEB_TYPE, type);
        // The title key is set only for non-empty titles; otherwise it stays absent.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString(WebActivity.WEB_TITLE, title);
        }
        Intent intent = new Intent(from, WebActivity.class);
        intent.putExtras(bundle);
        from.startActivity(intent);
        // finish runs after startActivity, so the caller closes only after the web page has been
        // launched; passing true needs an Activity, because the Context is cast to one.
        if (isFinish) {
            ((Activity) from).finish();
        }
    }

    /**
     * 使用路由拼接 URI 后跳转到内置的 Web 界面.
     */
    public static void goWebActivity(Context from, boolean isFinish, String title, int type,
                                     String uriPoint) {
        // Always uses routing, so uriPoint must be an endpoint relative to the versioned app base.
        goWebActivity(from, isFinish, true, title, type, uriPoint);
    }

    public static void selectCustomer(ArrayList<Customer> list, Activity from,
                                      Operation operation, boolean isAboard,
                                      PriceCalendarDay day,
                                      int requestCode, int numStock,
                                      boolean isProduct) {
        Bundle bundle = new Bundle();
        if (list != null && list.size() > 0) {
            // The current customer list goes into the bundle only when it is non-empty and the
            // request code is 2.
            if (2 == requestCode) {
                bundle.putSerializable("customer_array", list);
            }
        }
        bundle.putBoolean("isProduct", isProduct);
        bundle.putBoolean("isInland", isAboard);
        bundle.putBoolean("isNeedChooseCustomer", true);
        bundle.putInt("numStock", numStock);
        // The request code is stored in the bundle as well, so the customer page can read it
        // without the result mechanism.
        bundle.putInt("selectCustomerCode",
                requestCode);
        // With no price day, "date" is left out; otherwise the day's value from getDay is stored
        // as a long.
        if (day != null) {
            bundle.putLong("date", day.getDay());
        }
        // Started through the Operation helper for a result, so the selection comes back to the
        // caller under requestCode.
        operation.startActivityForResult(from,
                ManageCustomerActivity.class, 4,
                requestCode, bundle);
    }

    /**
     * 跳转到 SMTP 绑定结果页
     *
     * @param ctx
     * @param bindSuccess
     */
    public static void goSMTPBindResultActivity(Context ctx, boolean bindSuccess) {
        // The result page gets the bind outcome as a boolean data extra.
        Intent intent = new Intent(ctx, BindSMTPCardResultActivity.class);
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", bindSuccess);
        ctx.startActivity(intent);
    }

    /**
     * 跳转到 SMTP 出行人选择页面
     *
     * @param option
     */
    public static void goChooseSMTPTourPerson(Context context, SmtpOrderOption option) {
        // Page 5 is TravelPersonActivity; the option bean is the only extra.
        Bundle bundle = getProductBundle(option);
        goActivity(context, bundle, 5);
    }

    /**
     * Wraps any Serializable under the data key; the SMTP and pre-sale pages 5 to 8 all read it
     * from there.
     */
    private static Bundle getProductBundle(Serializable option) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.quarono.client.KEY_INTENT_DATA", option);
        return bundle;
    }

    /**
     * 跳转到 SMTP 购买订单页面
     *
     * @param option
     */
    public static void goSMTPTourOrder(Context context, SmtpOrderOption option) {
        // Page 6 is SmtpOrderActivity, with the same single-extra bundle as the person picker.
        Bundle bundle = getProductBundle(option);
        goActivity(context, bundle, 6);
    }

    /**
     * 跳转到 选择发车时间
     *
     * @param context
     * @param orderDetail
     */
    public static void goBusTimeListActivity(Context context, BaseOrderBean orderDetail) {
        // Page 7 is ChooseBusTimeActivity, and the order bean is its data extra.
        Bundle bundle = getProductBundle(orderDetail);
        goActivity(context, bundle, 7);
    }

    /**
     * 跳转到预售日历页面
     *
     * @param context
     * @param orderDetail
     */
    public static void goPreCalendarActvity(Context context, BaseOrderBean orderDetail, PreSellBusTime.TimeNode time) {
        // Adds the chosen pre-sale time node under "time" before opening page 8,
        // PreSellCalendarActvity.
        Bundle bundle = getProductBundle(orderDetail);
        bundle.putSerializable("time", time);
        goActivity(context, bundle, 8);
    }
}
