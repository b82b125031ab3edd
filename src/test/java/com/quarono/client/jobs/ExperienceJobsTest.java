/*
 * Walks the experience jobs through the app's screens. It covers the experiences home reached from
 * the home tab's shortcut, its category, filter and ticket lists, and a place's detail with map,
 * call, share, favourite and reviews. It then buys a product through the calendar, the assistant
 * choice, the order form and the pay screen. Navigation helpers chain from openExperiences to
 * openResource and productOf, or go through placeOfType for a type's list, and each step on is
 * taken with the base class's next. View helpers find things by climbing parents or walking
 * children, and newestOrder reads the backend directly to check what a booking stored.
 */
package com.quarono.client.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.BDMapActivity;
import com.quarono.client.activity.CanlendayActivity;
import com.quarono.client.activity.ErrorActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.WebActivity;
import com.quarono.client.activity.customer.OrderEditActivity;
import com.quarono.client.activity.customer.SearchAssistantActivity;
import com.quarono.client.activity.customer.SelectAssistantActivity;
import com.quarono.client.activity.home.FunWayActivity;
import com.quarono.client.activity.home.FunWayCategoryActivity;
import com.quarono.client.activity.home.FunWayProductDetailActivity;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;
import com.quarono.client.activity.home.FunwayFilterActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.ui.sku.SkuListActivity;
import com.quarono.client.ui.usercenter.order.ui.EvaluationListActivity;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G1–G5, G7, G8: experiences, their resources and products, and buying one. */
public class ExperienceJobsTest extends AppTest {


    /** The view with the given id in the nearest group around the view that holds one. */
    private static View beside(View view, int id) {
        // Some ancestor of the view must hold the id. The search climbs one parent at a time and
        // returns the first match from that level down, so a view inside the same card wins over
        // anything farther out.
        assertNotNull("no view", view);
        View v = view;
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** The page the pager shows now (itself while it is still laying its pages out). */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A width of zero means no layout has run yet, so every child would sit at left 0 and
            // match; such a pager is passed over. Otherwise the page whose left edge equals the
            // scroll offset is the one on screen, e.g. scrollX 1080 picks the second page of a
            // 1080-wide pager.
            if (pager.getWidth() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Callers treat the pager itself as not ready and keep waiting.
        return pager;
    }

    /** From the app's start, the home tab's experiences shortcut; signed in first if asked. */
    private FunWayActivity openExperiences(boolean signedIn) throws Exception {
        MainActivity main = openApp();
        if (signedIn) {
            signIn(main, SEED_MOBILE, SEED_PASSWORD);
            // The home tab is selected after signing in, because the shortcut tapped below is on
            // it.
            tap(findText(main.findViewById(R.id.mainTabBar), "首页"));
        }
        // Cleared so that next finds the experiences screen and not a screen started earlier.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.float_amusement_travle_Layout));
        FunWayActivity home = next(main, FunWayActivity.class);
        // The home counts as loaded once this seed place shows.
        waitFor("experiences home", () -> findText(root(home), "九寨沟景区") != null);
        return home;
    }

    @Test
    public void g1_experiencesHomeOfMyArea() throws Exception {
        // Not signed in, the home shows the experiences of the area.
        FunWayActivity home = openExperiences(false);
        screenshot(home, "g1_experiences");
        View types = home.findViewById(R.id.grid_fun_way_type);
        for (String type : new String[]{"门票", "餐饮美食", "娱乐活动", "住宿"}) {
            assertNotNull(type, findText(types, type));
        }
        assertNotNull(findText(home.findViewById(R.id.list_recommend_fun_ways), "松潘牦牛火锅"));
        // The place's picture opens its detail. The id arrives under KEY_INTENT_DATA, and the
        // default of 0 would fail the comparison with 503.
        tap(beside(findText(root(home), "九寨沟藏羌篝火晚会"), R.id.iv_img));
        assertEquals(503L, next(home, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void g2_experiencesOfMyLineByCategory() throws Exception {
        FunWayActivity home = openExperiences(true);
        // The link to the line's experiences is awaited on its own, after the home's first
        // content.
        waitFor("my line's experiences", () -> findText(root(home), "查看该线路全部途中玩乐...") != null);
        tap(findText(root(home), "查看该线路全部途中玩乐..."));
        FunWayCategoryActivity category = next(home, FunWayCategoryActivity.class);
        waitFor("tickets", () -> findText(root(category), "松潘古城墙") != null);
        assertNotNull(findText(root(category), "九寨沟景区"));
        TabLayout tabs = (TabLayout) category.findViewById(R.id.tab_category);
        // Tab index 3, the fourth tab, lists hotels.
        tabs.getTabAt(3).select();
        waitFor("hotels", () -> findText(root(category), "九寨沟星宇酒店") != null);
        screenshot(category, "g2_category");
        tapRow(findText(root(category), "九寨沟星宇酒店"));
        assertEquals(504L, next(category, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void g3_filterExperiencesByTypeAndLine() throws Exception {
        FunWayActivity home = openExperiences(false);
        tap(findText(home.findViewById(R.id.grid_fun_way_type), "门票"));
        FunwayFilterActivity filter = next(home, FunwayFilterActivity.class);
        ViewPager pages = (ViewPager) filter.findViewById(R.id.viewpager_list);
        // Both names are looked for on the same laid-out page, so a pager that has not laid its
        // pages out cannot satisfy the wait.
        waitFor("tickets of the area", () -> page(pages) != pages && findText(page(pages), "乐山大佛") != null
                && findText(page(pages), "九寨沟景区") != null);
        // The tickets filter leaves out the area's restaurant.
        assertNull(findText(page(pages), "松潘牦牛火锅"));

        tap(filter.findViewById(R.id.filter_imgView));
        // The filter icon opens a popup window, read from the application's shadow.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        tapRow(findText(popup, "乐山峨眉线"));
        // Picking a line drops the places on other lines.
        waitFor("tickets of the line", () -> findText(page(pages), "九寨沟景区") == null);
        screenshot(filter, "g3_filtered");
        tapRow(findText(page(pages), "乐山大佛"));
        assertEquals(505L, next(filter, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    /** The names the list shows, in its order. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Only FunWayResource items count, so any other kind of item in the adapter is
            // skipped.
            if (item instanceof FunWayResource) {
                names.add(((FunWayResource) item).getName());
            }
        }
        return names;
    }

    @Test
    public void g4_ticketsOfALineSortedByPrice() throws Exception {
        MainActivity main = openApp();
        // The shortcut waits for the home page to know the area.
        waitFor("home", () -> ((ViewGroup) main.findViewById(R.id.bus_ticket_linearlistview)).getChildCount() > 0);
        // Cleared so that next finds the ticket list.
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.float_door_ticket_Layout));
        SkuListActivity tickets = next(main, SkuListActivity.class);
        ListView list = (ListView) tickets.findViewById(R.id.pListView);
        // The area has three tickets, and their order is checked once all three are there.
        waitFor("tickets of the area", () -> names(list).size() == 3);
        assertEquals(Arrays.asList("乐山大佛", "九寨沟景区", "松潘古城墙"), names(list));

        tap(tickets.findViewById(R.id.layout_asl_sort));
        // The sort menu is a dialog, and the latest one shown is searched.
        tapRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "价格从低到高"));
        // Sorting by price from low to high reorders the same three tickets.
        waitFor("cheapest first", () -> names(list).equals(Arrays.asList("松潘古城墙", "乐山大佛", "九寨沟景区")));

        tap(tickets.findViewById(R.id.layout_asl_area_line));
        tapRow(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "乐山峨眉线"));
        // Picking a line leaves one ticket, and the line's name replaces the filter's label.
        waitFor("tickets of the line", () -> names(list).equals(Arrays.asList("乐山大佛")));
        assertEquals("乐山峨眉线", ((TextView) tickets.findViewById(R.id.tv_asl_area_line)).getText().toString());
        screenshot(tickets, "g4_tickets");
        tapRow(findText(list, "乐山大佛"));
        assertEquals(505L, next(tickets, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    /** From the experiences home, the detail of the resource whose picture is tapped. */
    private FunWayResourceDetailActivity openResource(FunWayActivity home, String name) throws Exception {
        tap(beside(findText(root(home), name), R.id.iv_img));
        FunWayResourceDetailActivity detail = next(home, FunWayResourceDetailActivity.class);
        waitFor("resource detail", () -> findText(root(detail), name) != null);
        return detail;
    }

    private static int imageRes(ImageView view) {
        // 0 stands for no drawable. Otherwise this is the resource id Robolectric recorded the
        // drawable as loaded from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void g5_resourceDetailWithMapIntroCallProductsShareFavouriteAndEvaluations() throws Exception {
        FunWayActivity home = openExperiences(true);
        FunWayResourceDetailActivity detail = openResource(home, "九寨沟景区");
        screenshot(detail, "g5_resource");
        View page = root(detail);
        assertNotNull(findText(page, "阿坝州九寨沟县"));
        assertNotNull(findText(page, "该景区门票由九寨景区提供"));

        // The address opens the map screen with the place's latitude as a string extra.
        tap(detail.findViewById(R.id.group_product_address));
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(BDMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("33.26", map.getStringExtra("latitude"));

        tap(detail.findViewById(R.id.group_product_introduction));
        next(detail, WebActivity.class);

        // Contact starts ACTION_DIAL with the place's number, which dials nothing by itself.
        tap(detail.findViewById(R.id.group_product_contact));
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0837-0000000", call.getDataString());

        // Reviews open on a new screen; the taps after it go on to the place's detail behind.
        tap(detail.findViewById(R.id.tv_product_evaluate_number));
        EvaluationListActivity evaluations = next(detail, EvaluationListActivity.class);
        waitFor("evaluations", () -> findText(root(evaluations), "景色太美了") != null);

        // Share shows a ShareDialog, which is dismissed unused.
        tap(detail.findViewById(R.id.group_title_right1));
        dialogOf(detail, ShareDialog.class).dismiss();

        // The seed user holds this place as a favourite already: the first tap drops it.
        tap(detail.findViewById(R.id.group_title_right));
        // Each tap toggles the favourite, so the order of the two toasts follows from the seed
        // state.
        waitFor("not a favourite", () -> app.getString(R.string.common_collect_cancel).equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.group_title_right));
        waitFor("favourite", () -> app.getString(R.string.common_collect_sucess).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh screen built from the same intent loads the favourite state again, so the filled
        // icon shows that the backend kept it.
        FunWayResourceDetailActivity again = Robolectric.buildActivity(FunWayResourceDetailActivity.class, detail.getIntent()).setup().get();
        waitFor("favourite shown", () -> imageRes((ImageView) again.findViewById(R.id.iv_title_right)) == R.drawable.favourite_icon_fill);

        // Products are listed on the place's page. getNextStartedActivity takes the intent, and
        // only its class is checked.
        tap(findText(page, "九寨沟门票(含观光车)"));
        assertEquals(FunWayProductDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The selectable days the calendar shows, in date order. */
    private static List<CalendarCellViewRentange> openDays(View root) {
        // Collected depth first, which follows the calendar's layout and so its dates.
        List<CalendarCellViewRentange> days = new ArrayList<>();
        collectDays(root, days);
        return days;
    }

    private static void collectDays(View v, List<CalendarCellViewRentange> days) {
        if (v instanceof CalendarCellViewRentange) {
            // Only cells the calendar lets the user pick and that are on screen are kept; a cell's
            // own children are never searched.
            if (((CalendarCellViewRentange) v).isSelectable() && v.isShown()) {
                days.add((CalendarCellViewRentange) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectDays(((ViewGroup) v).getChildAt(i), days);
            }
        }
    }

    /** The column of a calendar day, Sunday 0 to Saturday 6. */
    private static int weekday(View day) {
        // The cell's position in its week row, which is its column.
        return ((ViewGroup) day.getParent()).indexOfChild(day);
    }

    /** The day a calendar cell shows, as yyyy.MM.dd: its number under its month's title (2026年12月). */
    private static String shownDay(CalendarCellViewRentange day) {
        // Three parents up from the cell is the month's view, whose first child is the title.
        // Splitting 2026年12月 on 年 and 月 gives 2026 and 12, and a cell showing 5 then yields
        // 2026.12.05. A cell named in words would make parseInt throw, which is why the hotel test
        // starts past those cells.
        TextView month = (TextView) ((ViewGroup) day.getParent().getParent().getParent()).getChildAt(0);
        String[] yearMonth = month.getText().toString().split("[年月]");
        return String.format(Locale.ROOT, "%s.%02d.%02d", yearMonth[0], Integer.parseInt(yearMonth[1]),
                Integer.parseInt(day.getDayTview().getText().toString()));
    }

    /** The signed-in user's newest order, as the backend keeps it. */
    private JsonObject newestOrder() throws Exception {
        // Asks with the signed-in user's token. setDoOutput turns the request into a POST, with an
        // empty JSON object as the body.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/ord/list").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("ACCESS-USER-TOKEN", QuaronoApp.getInstance().getToken());
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // Takes data.result[0], the order the backend lists first, which the hotel test reads
            // as the one just placed. An empty result makes get(0) throw
            // IndexOutOfBoundsException.
            return new JsonParser().parse(in.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonArray("result").get(0).getAsJsonObject();
        }
    }

    /** From the experiences home, signed in, to the detail of a product of a place. */
    private FunWayProductDetailActivity openProduct(String place, String product) throws Exception {
        return productOf(openResource(openExperiences(true), place), product);
    }

    /** Taps the product on a place's detail and waits for its own detail to show it. */
    private FunWayProductDetailActivity productOf(FunWayResourceDetailActivity resource, String product) throws Exception {
        waitFor(product, () -> findText(root(resource), product) != null);
        tap(findText(root(resource), product));
        FunWayProductDetailActivity detail = next(resource, FunWayProductDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_btt_title);
        // The title only has to end with the product name, which allows text before it and rejects
        // a title left from loading.
        waitFor("product", () -> title.getText().toString().endsWith(product));
        return detail;
    }

    @Test
    public void g7_buyAProductOnADay() throws Exception {
        FunWayProductDetailActivity product = openProduct("九寨沟景区", "九寨沟门票(含观光车)");
        screenshot(product, "g7_product");
        tap(product.findViewById(R.id.bottom_bar_buy_btn));
        CanlendayActivity calendar = next(product, CanlendayActivity.class);
        // Waits until the calendar has loaded days open for booking.
        waitFor("open days", () -> !openDays(root(calendar)).isEmpty());
        // Takes the earliest open day.
        tap(openDays(root(calendar)).get(0));
        screenshot(calendar, "g7_calendar");
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        waitFor("order form", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        OrderEditActivity order = next(calendar, OrderEditActivity.class);
        // The seed user's 10% off ticket coupon comes with the day: 169 less 16.9.
        assertEquals("152.1", ((TextView) order.findViewById(R.id.total_cost_tview)).getText().toString().replaceAll("[^0-9.]", ""));
        // Pays with an ID card filled in.
        payFor(order, true);
        PayActivity pay = next(order, PayActivity.class);
        screenshot(pay, "g7_pay");
        assertEquals("九寨沟门票(含观光车)", ((TextView) pay.findViewById(R.id.tv_pay_title)).getText().toString());
        assertEquals("￥ 152.1", ((TextView) pay.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** Fills the booker on the order form, agrees to the terms and asks to pay. */
    private void payFor(OrderEditActivity order, boolean withCard) throws Exception {
        ((EditText) order.findViewById(R.id.customer_edit_name_edtView)).setText("张三");
        ((EditText) order.findViewById(R.id.customer_edit_phone_edtView)).setText("13800000000");
        // withCard also picks the ID card type from the card dialog and types a number; every
        // caller here passes true.
        if (withCard) {
            tap(order.findViewById(R.id.card_type_layout));
            tapRow(findText(dialogOf(order, android.app.Dialog.class).getWindow().getDecorView(), "身份证"));
            ((EditText) order.findViewById(R.id.customer_card_edtView)).setText("510104199001011230");
        }
        // The terms box must be ticked before paying.
        tap(order.findViewById(R.id.protocl_flag_check));
        tap(order.findViewById(R.id.do_pay_btn));
        waitFor("pay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
    }

    /** From the product's detail, the first open day of the calendar, confirmed. */
    private CanlendayActivity pickFirstDay(FunWayProductDetailActivity product) throws Exception {
        tap(product.findViewById(R.id.bottom_bar_buy_btn));
        CanlendayActivity calendar = next(product, CanlendayActivity.class);
        waitFor("open days", () -> !openDays(root(calendar)).isEmpty());
        tap(openDays(root(calendar)).get(0));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        // Only waits for some screen to start, and callers choose which one with next.
        waitFor("next step", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        return calendar;
    }

    @Test
    public void g8_chooseAServiceAssistant() throws Exception {
        FunWayProductDetailActivity product = openProduct("九寨沟藏羌篝火晚会", "篝火晚会VIP席");
        CanlendayActivity calendar = pickFirstDay(product);
        SelectAssistantActivity select = next(calendar, SelectAssistantActivity.class);
        // Only the line's assistants are listed; 王导 belongs to another line.
        waitFor("assistants of the line", () -> findText(root(select), "李导") != null);
        assertNotNull(findText(root(select), "张导"));
        assertNull(findText(root(select), "王导"));
        tapRow(findText(root(select), "李导"));
        // Picking an assistant writes the name into the screen's assistant label.
        assertEquals("助理：李导", ((TextView) select.findViewById(R.id.tv_select_assistant_name)).getText().toString());
        screenshot(select, "g8_assistants");
        tap(select.findViewById(R.id.btn_select_assistant));
        OrderEditActivity order = next(select, OrderEditActivity.class);
        // The order form shows the chosen assistant.
        assertEquals("行车助理：李导", ((TextView) order.findViewById(R.id.tour_bus_assistant_tview)).getText().toString());

        // Another line's assistant is found by searching for the name.
        tap(select.findViewById(R.id.et_ass_search));
        SearchAssistantActivity search = next(select, SearchAssistantActivity.class);
        ((EditText) search.findViewById(R.id.et_ass_search)).setText("王");
        // The clock is moved 600 ms before the results are awaited, so any work the search screen
        // posted with a shorter delay becomes due.
        advance(Duration.ofMillis(600));
        waitFor("found", () -> findText(root(search), "王导") != null);
        tap(findText(root(search), "王导"));
        // Tapping a search result goes straight to the order form.
        OrderEditActivity other = next(search, OrderEditActivity.class);
        assertEquals("行车助理：王导", ((TextView) other.findViewById(R.id.tour_bus_assistant_tview)).getText().toString());
    }

    /** From the experiences home, a place of the given type tab. */
    private FunWayResourceDetailActivity placeOfType(FunWayActivity home, String type, String place) throws Exception {
        tap(findText(home.findViewById(R.id.grid_fun_way_type), type));
        FunwayFilterActivity filter = next(home, FunwayFilterActivity.class);
        ViewPager pages = (ViewPager) filter.findViewById(R.id.viewpager_list);
        // Waits, as g3 does, for a laid-out page that shows the place.
        waitFor(place, () -> page(pages) != pages && findText(page(pages), place) != null);
        tapRow(findText(page(pages), place));
        return next(filter, FunWayResourceDetailActivity.class);
    }

    /** From the experiences home, a place of the given type tab, and one of its products. */
    private FunWayProductDetailActivity productOfType(FunWayActivity home, String type, String place, String product) throws Exception {
        return productOf(placeOfType(home, type, place), product);
    }

    @Test
    public void g7_hotelsTakeADateRangeAndSouvenirsSkipTheCalendar() throws Exception {
        FunWayActivity home = openExperiences(true);
        FunWayProductDetailActivity hotel = productOfType(home, "住宿", "九寨沟星宇酒店", "星宇酒店标准间");
        tap(hotel.findViewById(R.id.bottom_bar_buy_btn));
        CanlendayActivity calendar = next(hotel, CanlendayActivity.class);
        // More than three open days are needed, because the first three are skipped below.
        waitFor("open days", () -> openDays(root(calendar)).size() > 3);
        // Two nights from a Tuesday to Thursday (no night on Monday, when the hotel has no rooms),
        // past the first three days, which are named (今天, 明天, 后天) rather than numbered.
        List<CalendarCellViewRentange> days = openDays(root(calendar));
        // Index 3 is the fourth open day, the first one shown with a number.
        int in = 3;
        // Moves on until the cell is in column 2 to 4, Tuesday to Thursday; a Sunday at index 3,
        // say, is passed over.
        while (weekday(days.get(in)) < 2 || weekday(days.get(in)) > 4) {
            in++;
        }
        // The dates are read before tapping, from the check-in cell and the two cells after it.
        String checkIn = shownDay(days.get(in)), night2 = shownDay(days.get(in + 1)), checkOut = shownDay(days.get(in + 2));
        tap(days.get(in));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        // One day alone is only a check-in, so confirming asks for the check-out day.
        assertEquals(app.getString(R.string.please_choose_checkout), ShadowToast.getTextOfLatestToast());
        // The check-out is two open days on, which makes two nights.
        tap(openDays(root(calendar)).get(in + 2));
        screenshot(calendar, "g7_hotel_range");
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        waitFor("order form", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        OrderEditActivity stay = next(calendar, OrderEditActivity.class);
        screenshot(stay, "g7_hotel_order");
        // The form shows both days and the number of nights.
        assertEquals(checkIn + " - " + checkOut + " 共2晚", ((TextView) stay.findViewById(R.id.tour_date_tview)).getText().toString());
        payFor(stay, true);
        PayActivity pay = next(stay, PayActivity.class);
        tap(findText(root(pay), "支付宝支付"));
        // The cancel toast is waited for before the backend's newest order is read; the nights
        // stored exclude the check-out day, e.g. 2026.12.08 and 2026.12.09 become
        // ["2026-12-08","2026-12-09"].
        waitFor("the booking", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // pay/booking sent the check-in and check-out days: the backend booked the nights between.
        assertEquals("[\"" + checkIn.replace('.', '-') + "\",\"" + night2.replace('.', '-') + "\"]",
                newestOrder().get("days").toString());

        // This gift product skips the calendar, and buying opens the order form directly.
        FunWayProductDetailActivity gift = productOfType(home, "餐饮美食", "乐山跷脚牛肉", "跷脚牛肉礼盒");
        tap(gift.findViewById(R.id.bottom_bar_buy_btn));
        waitFor("order form", () -> shadowOf(gift).peekNextStartedActivity() != null);
        OrderEditActivity order = next(gift, OrderEditActivity.class);
        screenshot(order, "g7_gift_order");
        assertNotNull(findText(root(order), "跷脚牛肉礼盒"));
    }

    @Test
    public void g7_aProductTakenOffSaleShowsTheErrorScreen() throws Exception {
        FunWayResourceDetailActivity place = placeOfType(openExperiences(false), "门票", "乐山大佛");
        // The product's name on the place's page carries the off-sale mark.
        waitFor("products", () -> findText(root(place), "乐山夜游船(停售)") != null);
        tap(findText(root(place), "乐山夜游船(停售)"));
        // The product detail opens and then starts the error screen through the application, so
        // the application's queue is checked.
        next(place, FunWayProductDetailActivity.class);
        waitFor("error screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
    }
}
