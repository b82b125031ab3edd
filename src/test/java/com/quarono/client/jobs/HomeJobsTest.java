/*
 * Robolectric UI tests that drive the home screen through area choice, home content,
 * unread-message state, shortcuts, banners and the search screens, using helpers inherited from
 * AppTest. Each test calls home() first, which grants storage permission and waits for the home
 * tour list to fill. It then taps views, takes each started activity with next(), and checks
 * intent extras or list contents against seeded values. Where a picker returns a value, the test
 * peeks the request intent before the picker starts and later hands the picker's result back with
 * receiveResult. The private helpers rows, tapRow, search and views are shared by all of the
 * tests.
 */
package com.quarono.client.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.AreaActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.RecommendBusActivity;
import com.quarono.client.activity.home.FunWayActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.WebInfoActivity;
import com.quarono.client.ui.sku.SkuListActivity;
import com.quarono.client.ui.travel.TravelFootprintActivity;
import com.quarono.client.widget.TemplateLayout;
import com.quarono.client.widget.banner.SimpleImageBanner;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.HomeTemplateContent;
import com.quarono.client.ui.usercenter.message.MessageInfoActivity;
import com.quarono.client.ui.usercenter.message.Message;
import com.quarono.client.ui.usercenter.message.MessageListActivity;
import android.support.v4.view.ViewPager;

import android.view.inputmethod.EditorInfo;
import com.quarono.client.activity.home.DestinationActivity;
import com.quarono.client.activity.home.SearchDestinationActivity;
import com.quarono.client.activity.home.SearchLineActivity;
import com.quarono.client.activity.home.SearchLineDetailActivity;
import com.quarono.client.activity.home.SearchNewActivity;
import com.quarono.client.activity.home.SearchResourceActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, areas, recommendations and search (A7, C1-C5, D1-D5). */
public class HomeJobsTest extends AppTest {

    /**
     * Counts what a list shows: 0 when the view is null or not shown, even if it holds items. For
     * an AdapterView it returns the adapter count, which for a ListView with headers or footers
     * includes those rows. Otherwise it returns the child count, and the cast fails for a plain
     * View.
     */
    private static int rows(View list) {
        if (list == null || !list.isShown()) {
            return 0;
        }
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            return a.getAdapter() == null ? 0 : a.getAdapter().getCount();
        }
        return ((ViewGroup) list).getChildCount();
    }

    /** Home for area Sichuan, storage allowed (so MainActivity's permission request starts nothing). */
    private MainActivity home() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        // The tour list may fill later than openApp returns, so each test starts only once at
        // least one tour row exists.
        waitFor("home tours", () -> rows(main.findViewById(R.id.bus_ticket_linearlistview)) > 0);
        return main;
    }

    /** Taps row i of a list as a finger would. */
    private static void tapRow(AdapterView<?> list, int i) {
        // The row view is built fresh from the adapter instead of taken from the laid-out
        // children, so the row need not be on screen. Index i counts header rows too, so on a list
        // with one header, i = 1 is the first data row.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
        // Idling the main looper runs work posted by the click listener before the caller checks
        // what started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Chooses area row 1, which the seed maps to area id "2", then relaunches with area "1" so the
     * started area differs from the chosen one and the switch prompt must appear.
     */
    @Test
    public void a7_chooseMyArea() throws Exception {
        MainActivity main = home();
        chooseArea(main, 1);
        assertEquals("2", QuaronoApp.getInstance().getAreaId());
        // The located area is offered when the app next starts elsewhere than the chosen area.
        Intent relaunch = new Intent(app, MainActivity.class).putExtra("areaId", "1").putExtra("areaName ", "四川");
        MainActivity again = org.robolectric.Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        waitFor("switch prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The positive button accepts the switch, so the toolbar and tour list must move to the
        // relaunch's area.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        TextView location = (TextView) again.findViewById(R.id.toolbar_location);
        waitFor("Sichuan home", () -> "四川".contentEquals(location.getText()));
        waitFor("Sichuan tours", () -> findText(again.findViewById(R.id.bus_ticket_linearlistview), "已售1280张") != null);
    }

    /** Picks row i of AreaActivity from Home's location button and waits for Home to show it. */
    private void chooseArea(MainActivity main, int i) throws Exception {
        tap(main.findViewById(R.id.toolbar_location));
        // Peeked rather than taken, so the request intent is still there for next() and can later
        // be matched in receiveResult.
        Intent asked = shadowOf(main).peekNextStartedActivity();
        AreaActivity areas = next(main, AreaActivity.class);
        ListView list = (ListView) areas.findViewById(R.id.province_listview);
        // The seed holds exactly three areas, so the wait also fails if the list shows more or
        // fewer.
        waitFor("areas", () -> rows(list) == 3);
        screenshot(areas, "a7_areas");
        // The name is read before the tap, since the picker finishes on tap and Home is then
        // checked against this name.
        String name = ((com.quarono.client.bean.home.Areas) list.getAdapter().getItem(i)).getAreaName();
        tapRow(list, i);
        assertTrue(areas.isFinishing());
        // Robolectric does not deliver an activity result by itself, so the picker's code and data
        // are handed to Home here, against the request peeked earlier.
        shadowOf(main).receiveResult(asked, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        TextView location = (TextView) main.findViewById(R.id.toolbar_location);
        waitFor(name + " home", () -> name.contentEquals(location.getText()));
        screenshot(main, "a7_area_" + i);
    }

    @Test
    public void c1_browseHomeForMyArea() throws Exception {
        MainActivity main = home();
        assertEquals("四川", ((TextView) main.findViewById(R.id.toolbar_location)).getText().toString());
        // Both lists and the template group hold exactly two entries for the default area in the
        // seed; a change to the seed data changes these counts.
        assertEquals(2, rows(main.findViewById(R.id.bus_ticket_linearlistview)));
        assertEquals(2, rows(main.findViewById(R.id.bus_ticket_set_linearlistview)));
        assertNotNull(findText(main.findViewById(R.id.bus_ticket_linearlistview), "已售1280张"));
        assertNotNull(findText(main.findViewById(R.id.bus_ticket_set_linearlistview), "九寨沟三日套餐"));
        assertEquals(2, ((TemplateLayout) main.findViewById(R.id.group_template)).getChildCount());
        assertTrue(((ViewGroup) main.findViewById(R.id.banner_first_layout)).getChildCount() > 0);
        screenshot(main, "c1_home");

        // Signed in with a finished trip, the home page offers its footprint.
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        // Signing in with the seed account, which has a finished trip, should raise the footprint
        // dialog; the positive button opens the footprint screen.
        waitFor("footprint prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        tap(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        TravelFootprintActivity footprint = next(main, TravelFootprintActivity.class);
        screenshot(footprint, "c1_footprint");
    }

    @Test
    public void c2_unreadMessageCount() throws Exception {
        MainActivity main = home();
        // Before sign-in the unread dot is GONE, not just INVISIBLE.
        assertEquals(View.GONE, main.findViewById(R.id.ivNewMessage).getVisibility());
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        waitFor("unread dot", () -> main.findViewById(R.id.ivNewMessage).getVisibility() == View.VISIBLE);

        // Reading every unread message clears the dot when Home shows again.
        tap(main.findViewById(R.id.groupMessage));
        MessageListActivity messages = next(main, MessageListActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.plv_message_plv);
        waitFor("messages", () -> rows(list) >= 4);
        // The adapter count includes header and footer rows, so they are subtracted to loop over
        // message rows only.
        int messageRows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        for (int i = 0; i < messageRows; i++) {
            // Scrolling each message into view lets its row be laid out, since getChildAt only
            // reaches rows that are on screen.
            list.setSelection(i + list.getHeaderViewsCount());
            advance(java.time.Duration.ofMillis(100));
            // Child indexes are relative to the first visible position; for example with one
            // header and first visible position 3, message i = 2 is adapter position 3 and child
            // 0.
            int row = i + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
            tap(list.getChildAt(row).findViewById(R.id.main_content_layout));
        }
        waitFor("all read", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object m = list.getAdapter().getItem(i);
                if (m instanceof Message && !((Message) m).isRead()) {
                    return false;
                }
            }
            return true;
        });
        // Switching to another tab and back makes Home show again, which is where the dot is
        // checked after all messages are read.
        tap(findText(main.findViewById(R.id.mainTabBar), "线路"));
        tap(findText(main.findViewById(R.id.mainTabBar), "首页"));
        advance(java.time.Duration.ofMillis(20));
        waitFor("no unread dot", () -> main.findViewById(R.id.ivNewMessage).getVisibility() == View.GONE);
    }

    @Test
    public void c3_homeShortcuts() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.float_order_bus_Layout));
        OrderBusActivity bus = next(main, OrderBusActivity.class);
        // Without a chosen area Home passes area id "1" to the bus order screen.
        assertEquals("1", bus.getIntent().getStringExtra("areaId"));
        screenshot(bus, "c3_order_bus");

        tap(main.findViewById(R.id.float_door_ticket_Layout));
        SkuListActivity tickets = next(main, SkuListActivity.class);
        // The type extra is read with -1 as default, so a missing extra fails the comparison
        // instead of matching a real type.
        assertEquals(ProductType.TYPE_SPORT.getmValue(), tickets.getIntent().getIntExtra("type", -1));
        waitFor("tickets", () -> rows(tickets.findViewById(R.id.pListView)) > 0);
        screenshot(tickets, "c3_tickets");

        tap(main.findViewById(R.id.float_hotel_Layout));
        SkuListActivity food = next(main, SkuListActivity.class);
        assertEquals(ProductType.TYPE_FOOD.getmValue(), food.getIntent().getIntExtra("type", -1));
        waitFor("food", () -> rows(food.findViewById(R.id.pListView)) > 0);

        tap(main.findViewById(R.id.float_amusement_travle_Layout));
        FunWayActivity play = next(main, FunWayActivity.class);
        screenshot(play, "c3_funway");
    }

    @Test
    public void c4_openBannerTemplateOrLink() throws Exception {
        MainActivity main = home();
        // A banner opens its page in the web screen.
        SimpleImageBanner banner = (SimpleImageBanner) ((ViewGroup) main.findViewById(R.id.banner_first_layout))
                .findViewById(R.id.banner_first);
        // The banner's first child is its ViewPager, and tapping the pager's first child opens the
        // banner's link.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        tap(pager.getChildAt(0));
        WebInfoActivity web = next(main, WebInfoActivity.class);
        assertTrue(web.getIntent().getStringExtra("uri").contains("/app/"));

        // A template block with an in-app link opens the line it names.
        TemplateLayout templates = (TemplateLayout) main.findViewById(R.id.group_template);
        View lineBlock = null;
        // Every view under the template layout is scanned, and the last one whose tag links inside
        // the app wins; if none matches, lineBlock stays null and is tapped as null.
        for (View v : views(templates)) {
            if (v.getTag() instanceof HomeTemplateContent
                    && ((HomeTemplateContent) v.getTag()).getLink().startsWith("quarono://app")) {
                lineBlock = v;
            }
        }
        tap(lineBlock);
        LineDetailActivity line = next(main, LineDetailActivity.class);
        assertEquals(11L, line.getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        screenshot(line, "c4_line");

        // A message without a link opens as text.
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        tap(main.findViewById(R.id.groupMessage));
        MessageListActivity messages = next(main, MessageListActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.plv_message_plv);
        waitFor("messages", () -> rows(list) >= 4);
        tap(findText(list, "订单出行提醒"));
        MessageInfoActivity info = next(messages, MessageInfoActivity.class);
        assertNotNull(findText(info.getWindow().getDecorView(), "您预订的九寨沟巴士将于近日出发，请准时到达上车点"));
    }

    @Test
    public void c5_allRecommendedToursAndPackages() throws Exception {
        MainActivity main = home();
        chooseArea(main, 1);
        waitFor("more tours", () -> main.findViewById(R.id.more_bus_view).isShown());
        // After choosing area row 1 Home shows five tours and the more-tours view; the full list
        // then holds six.
        assertEquals(5, rows(main.findViewById(R.id.bus_ticket_linearlistview)));
        tap(main.findViewById(R.id.more_bus_view));
        RecommendBusActivity all = next(main, RecommendBusActivity.class);
        ListView tours = (ListView) all.findViewById(R.id.recommend_bus_listview);
        // The count minus footers must equal six tours plus the single ad header, and more than
        // one laid-out child shows the rows have been drawn.
        waitFor("all tours and the ad", () -> tours.getCount() - tours.getFooterViewsCount() == 6 + tours.getHeaderViewsCount()
                && tours.getHeaderViewsCount() == 1 && tours.getChildCount() > 1);
        screenshot(all, "c5_tours");
        // Row 0 is the ad header, so row 1 is the first tour.
        tapRow(tours, 1);
        // Taken with getNextStartedActivity, which removes the intent, so it is checked here
        // instead of through next().
        Intent detail = shadowOf(all).getNextStartedActivity();
        assertEquals(BusTicketDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0) >= 1005);

        ((ViewPager) all.findViewById(R.id.viewpager)).setCurrentItem(1);
        advance(java.time.Duration.ofMillis(100));
        View packages = all.findViewById(R.id.line_progress_layout);
        waitFor("no packages in Yunnan", () -> findText(packages, app.getString(R.string.loading_empty_title)) != null);
    }

    /**
     * Types the keyword into the title's edit field, then fires the search editor action on it,
     * which runs the same handler the keyboard's search key would.
     */
    private static void search(com.quarono.client.base.BaseSearchActivity<?, ?> screen, String keyword) {
        screen.mTitle.getKeyEditText().setText(keyword);
        screen.mTitle.getKeyEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void d1_searchEverythingByKeyword() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.search_layout));
        SearchNewActivity first = next(main, SearchNewActivity.class);
        waitFor("hot words", () -> findText(first.hotTagCloudView, "熊猫基地") != null);
        search(first, "九寨沟");
        // The three tabs appear only once results for the keyword exist.
        waitFor("three tabs", () -> first.tabLayout.getTabCount() == 3);
        // The extra 200 ms lets the tab pages lay out their rows before the counts are read.
        advance(java.time.Duration.ofMillis(200));
        assertNotNull(findText(first.getWindow().getDecorView(), "九寨沟环线"));
        View buses = first.findViewById(R.id.listBus);
        assertEquals(2, rows(buses));
        assertEquals(3, rows(first.findViewById(R.id.listProduct)));
        screenshot(first, "d1_recommend");
        // The bus list here is checked by child count, so its first child is tapped directly; the
        // seed gives it tour 1001.
        tap(((ViewGroup) buses).getChildAt(0));
        assertEquals(1001L, next(first, BusTicketDetailInfoActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));

        // The experiences tab pages through the same keyword's resources.
        tap(findText(first.tabLayout, app.getString(R.string.order_joy_str)));
        waitFor("resource page", () -> findText(first.getWindow().getDecorView(), "九寨沟星宇酒店") != null);
        screenshot(first, "d1_resources");
        tap(findText(first.getWindow().getDecorView(), "九寨沟星宇酒店"));
        assertEquals(504L, next(first, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));

        // The next search offers the keyword as history; a tap on it searches again.
        tap(main.findViewById(R.id.search_layout));
        // A fresh search screen is opened so the history can only come from the keyword saved by
        // the earlier search.
        SearchNewActivity second = next(main, SearchNewActivity.class);
        waitFor("history", () -> findText(second.historyTagCloudView, "九寨沟") != null);
        tap(findText(second.historyTagCloudView, "九寨沟"));
        waitFor("same result", () -> second.tabLayout.getTabCount() == 3);
    }

    @Test
    public void d2_searchExperiencesOfOneType() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.float_door_ticket_Layout));
        SkuListActivity tickets = next(main, SkuListActivity.class);
        waitFor("tickets", () -> rows(tickets.findViewById(R.id.pListView)) > 0);
        // The search button sits in the activity's window title, so it is looked up from the decor
        // view instead of the content view.
        tap(tickets.getWindow().getDecorView().findViewById(R.id.right_img_title2));
        SearchResourceActivity search = next(tickets, SearchResourceActivity.class);
        waitFor("hot words", () -> findText(search.hotTagCloudView, "温泉") != null);
        search(search, "乐山");
        ListView results = (ListView) search.findViewById(R.id.result_listview);
        // A single result shows the search is limited to the ticket type the list was opened with.
        waitFor("tickets only", () -> rows(results) == 1);
        screenshot(search, "d2_results");
        tapRow(results, 0);
        assertEquals(505L, next(search, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void d3_searchBusLines() throws Exception {
        MainActivity main = home();
        tap(findText(main.findViewById(R.id.mainTabBar), "线路"));
        tap(main.findViewById(R.id.et_ass_search));
        SearchLineActivity search = next(main, SearchLineActivity.class);
        waitFor("hot words", () -> findText(search.hotTagCloudView, "川西") != null);
        search(search, "峨眉");
        ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitFor("one line", () -> rows(results) == 1);
        screenshot(search, "d3_results");
        tapRow(results, 0);
        assertEquals(12L, next(search, LineDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void d4_searchInsideOneLine() throws Exception {
        MainActivity main = home();
        tap(findText(main.findViewById(R.id.mainTabBar), "线路"));
        tap(main.findViewById(R.id.et_ass_search));
        SearchLineActivity lines = next(main, SearchLineActivity.class);
        search(lines, "九寨");
        ListView found = (ListView) lines.findViewById(R.id.result_listview);
        waitFor("line", () -> rows(found) == 1);
        tapRow(found, 0);
        LineDetailActivity line = next(lines, LineDetailActivity.class);
        // The search answers taps once the line has loaded.
        waitFor("line loaded", () -> {
            // Each check taps the search button again; the peek leaves the started intent in
            // place, so next() below can still take it once the loaded line responds.
            tap(line.findViewById(R.id.search_layout));
            return shadowOf(line).peekNextStartedActivity() != null;
        });
        // The line search reuses one screen and one result list for both keywords below.
        SearchLineDetailActivity search = next(line, SearchLineDetailActivity.class);
        search(search, "火锅");
        ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitFor("one place", () -> rows(results) == 1);
        tapRow(results, 0);
        assertEquals(502L, next(search, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        // A second keyword on the same screen replaces the results; the first row is then a tour,
        // not a place.
        search(search, "九寨沟");
        waitFor("tours and places", () -> rows(results) > 2);
        tapRow(results, 0);
        assertEquals(1001L, next(search, BusTicketDetailInfoActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void d5_searchDepartureCity() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.float_order_bus_Layout));
        OrderBusActivity bus = next(main, OrderBusActivity.class);
        tap(bus.findViewById(R.id.rl_start_layout));
        // Peeked before the picker starts so the result from the destination screen can be matched
        // to this request.
        Intent asked = shadowOf(bus).peekNextStartedActivity();
        DestinationActivity places = next(bus, DestinationActivity.class);
        tap(places.getWindow().getDecorView().findViewById(R.id.et_ass_search));
        SearchDestinationActivity search = next(places, SearchDestinationActivity.class);
        waitFor("hot words", () -> findText(search.hotTagCloudView, "乐山") != null);
        search(search, "leshan");
        ListView results = (ListView) search.findViewById(R.id.result_listview);
        waitFor("Leshan", () -> rows(results) == 1);
        tapRow(results, 0);
        // Picking a search result finishes both the search screen and the destination list that
        // opened it.
        assertTrue(search.isFinishing());
        assertTrue(places.isFinishing());
        // Only the destination list's result is delivered, since it is the activity the bus screen
        // started.
        shadowOf(bus).receiveResult(asked, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("乐山", ((TextView) bus.findViewById(R.id.tv_start_point)).getText().toString());
        screenshot(bus, "d5_start");
    }

    /**
     * Collects root and every view beneath it, each parent before its children, by recursion over
     * child indexes; a view that is not a ViewGroup yields just itself.
     */
    private static java.util.List<View> views(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
