/*
 * Runs bus-ticket journeys under Robolectric: each test launches the app and moves from home
 * through search, detail, hotline, share, favourites, evaluations and timetable against a test
 * backend. Storage permissions are granted before every test. openOrderBus and openTicket wait for
 * the home tour list before tapping into it. pick runs the place picker and hands its result back
 * to the order screen, and favourites reopens the Me tab to read the current list. Waits poll for
 * loaded content, and see() also saves a screenshot whether or not its wait succeeds.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.home.DestinationActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.activity.home.SearchBusActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.production.DepartureTimetableActivity;
import com.quarono.client.ui.usercenter.bean.Collection;
import com.quarono.client.ui.usercenter.order.ui.EvaluationListActivity;
import com.quarono.client.ui.usercenter.ui.FavoriteActivity;
import com.quarono.client.widget.multi_image_selector.PreviewImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bus tickets (E1-E6), from finding a tour to its detail, each run from the app's start
 * against the backend replacement.
 */
public class TourJobsTest extends AppTest {

    /** The user has let the app keep files, so no screen asks for it on the way. */
    @Before
    public void allowStorage() {
        // Both read and write storage are granted before each test, so no permission prompt
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void e1_findBusToursBetweenTwoPlaces() throws Exception {
        OrderBusActivity order = openOrderBus(openApp());
        // Search needs the order screen, which openOrderBus reaches only after home tours have
        // loaded.
        waitFor("recommended packages", () -> rows(order.findViewById(R.id.bus_ticket_linearlistview)) > 0);
        screenshot(order, "e1_order_bus");

        // Each pick opens the place picker and returns its choice to the order screen before the
        // next slot is set.
        pick(order, R.id.rl_start_layout, "成都");
        pick(order, R.id.rl_end_layout, "九寨沟");
        assertEquals("九寨沟", ((TextView) order.findViewById(R.id.tv_end_point)).getText().toString());
        tap(order.findViewById(R.id.btn_search_now));
        // Search is asynchronous, so the test waits until the order screen has started the results
        // activity.
        waitFor("search", () -> shadowOf(order).peekNextStartedActivity() != null);
        SearchBusActivity results = next(order, SearchBusActivity.class);
        // Three results are expected for this route; the rule test below treats row 1 as a package
        // and row 2 as a presale.
        assertEquals(3, results.loadMoreListView.getAdapter().getCount());
        screenshot(results, "e1_search_results");

        // The filter re-queries: bus only leaves the plain bus ticket.
        tap(results.findViewById(R.id.filter_layout));
        // The filter opens as a dialog, so the latest dialog is the one just shown.
        Dialog filter = ShadowDialog.getLatestDialog();
        tap(findText(filter.getWindow().getDecorView(), "纯巴士"));
        tap(filter.findViewById(R.id.search_btn));
        // Applying the filter queries again, so the test polls until the adapter shrinks from
        // three rows to one.
        waitFor("filtered", () -> results.adapter.getCount() == 1);
        assertEquals("成都-九寨沟 纯巴士", results.adapter.getItem(0).getName());
        // tapRow clicks adapter position 0 the way a finger would, which opens the detail.
        tapRow(results.loadMoreListView, 0);
        BusTicketDetailInfoActivity detail = next(results, BusTicketDetailInfoActivity.class);
        waitFor("detail", () -> findText(detail.getWindow().getDecorView(), "¥150 起") != null);
    }

    @Test
    public void e2_viewATicketDetailAndCallTheHotline() throws Exception {
        MainActivity main = openApp();
        waitFor("home tours", () -> rows(main.findViewById(R.id.bus_ticket_linearlistview)) > 0);
        // The first home tour is tapped directly, without the openTicket helper, so the detail's
        // fields can be checked one by one.
        tap(((ViewGroup) main.findViewById(R.id.bus_ticket_linearlistview)).getChildAt(0));
        BusTicketDetailInfoActivity detail = next(main, BusTicketDetailInfoActivity.class);
        // The title is matched with endsWith, so it only has to finish with the route name.
        see(detail, "e2_detail", () -> text(detail, R.id.tv_btt_title).endsWith("成都-九寨沟 纯巴士"));
        assertEquals("¥150 起", text(detail, R.id.tv_pre_sale_price));
        assertEquals("车票详情", text(detail, R.id.tv_title_left));
        // The actual text is passed as the failure message, so a failed check shows what the start
        // time read instead.
        assertTrue(text(detail, R.id.tv_bto_start_time), text(detail, R.id.tv_bto_start_time).contains("07:30"));

        // The hotline: the product's customer-service numbers, one tap dials.
        tap(detail.findViewById(R.id.tv_contact_service));
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertNotNull(findText(hotline.getWindow().getDecorView(), "中国  400-000-0000"));
        // The dialog's number list is found by type, and its first row is tapped to dial.
        tapRow(find(hotline.getWindow().getDecorView(), AdapterView.class), 0);
        // The dial intent is read from the application's record of started activities.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void e3_shareAProduct() throws Exception {
        BusTicketDetailInfoActivity detail = openTicket(openApp());
        tap(detail.findViewById(R.id.group_title_right1));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share button shows a dialog, and picking a channel must dismiss it.
        assertTrue(share.isShowing());
        screenshot(detail, "e3_share");
        tap(findText(share.getWindow().getDecorView(), "微信"));
        assertFalse(share.isShowing());
        // The share's answer comes back later as a toast, so the test polls for it.
        waitFor("the share's answer", () -> "微信分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void e4_addAndRemoveAFavourite() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        // Switching back to the home tab lets openTicket find the home tour list.
        tap(findText(main.findViewById(R.id.mainTabBar), "首页"));
        BusTicketDetailInfoActivity detail = openTicket(main);
        tap(detail.findViewById(R.id.group_title_right));
        waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // favourites returns the names one per line, so contains checks whether the product is
        // listed.
        assertTrue(favourites(main).contains("成都-九寨沟 纯巴士"));

        // Tapping the same button again toggles the favourite off.
        tap(detail.findViewById(R.id.group_title_right));
        waitFor("cancelled", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(favourites(main).contains("成都-九寨沟 纯巴士"));
    }

    @Test
    public void e5_readAProductsEvaluations() throws Exception {
        BusTicketDetailInfoActivity detail = openTicket(openApp());
        // The count on the detail must match the count on the evaluation list below.
        assertEquals("2条", text(detail, R.id.tv_bto_tv5));
        tap(detail.findViewById(R.id.rl_bto_comment));
        EvaluationListActivity list = next(detail, EvaluationListActivity.class);
        see(list, "e5_evaluations", () -> findText(list.getWindow().getDecorView(), "准点发车，司机很专业") != null);
        assertEquals("4.5星", text(list, R.id.tv_score));
        assertEquals("2条", text(list, R.id.tv_evaluation_num));
        assertNotNull(findText(list.getWindow().getDecorView(), "车很干净，路上有点堵"));

        tap(list.findViewById(R.id.iv_image));
        PreviewImageActivity photo = next(list, PreviewImageActivity.class);
        screenshot(photo, "e5_photo");
        // The previewed review has one image, so the pager holds a single page.
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void e6_departureTimetable() throws Exception {
        BusTicketDetailInfoActivity detail = openTicket(openApp());
        tap(detail.findViewById(R.id.rl_bto_time));
        DepartureTimetableActivity table = next(detail, DepartureTimetableActivity.class);
        see(table, "e6_timetable", () -> findText(table.getWindow().getDecorView(), "成都") != null);
        TabLayout tabs = (TabLayout) table.findViewById(R.id.sliding_tabs);
        // One tab is expected for each departure, ordered by time: 07:30, then 13:30.
        assertEquals(2, tabs.getTabCount());
        assertEquals("07:30", tabs.getTabAt(0).getText().toString());
        assertEquals("13:30", tabs.getTabAt(1).getText().toString());
        assertNotNull(findText(table.getWindow().getDecorView(), "07:30"));
        assertNotNull(findText(table.getWindow().getDecorView(), "THE END"));
    }

    // ------------------------------------------------------------ rules the jobs rest on

    @Test
    public void e1_searchNeedsTwoDifferentPlacesOnAnOpenLine() throws Exception {
        OrderBusActivity order = openOrderBus(openApp());
        // Picking the start leaves the destination empty, so search stops at the
        // missing-destination toast.
        pick(order, R.id.rl_start_layout, "九寨沟");
        assertEquals("", text(order, R.id.tv_end_point));
        tap(order.findViewById(R.id.btn_search_now));
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());

        // The same place as start and end gives the same-place toast.
        pick(order, R.id.rl_end_layout, "九寨沟");
        tap(order.findViewById(R.id.btn_search_now));
        assertEquals("亲,出发地和目的地不能相同哦", ShadowToast.getTextOfLatestToast());

        // Reversing the route to end at the default start finds no opened line. That check answers
        // asynchronously, so the test polls for the toast.
        pick(order, R.id.rl_end_layout, "成都");
        tap(order.findViewById(R.id.btn_search_now));
        waitFor("no line", () -> "很抱歉,简途还未开通此线路哦".equals(ShadowToast.getTextOfLatestToast()));
        // None of the three refusals started a screen.
        assertNull(shadowOf(order).peekNextStartedActivity());
    }

    @Test
    public void e2_packageAndPresaleResultsOpenTheirOwnDetails() throws Exception {
        OrderBusActivity order = openOrderBus(openApp());
        // Only the default start is set here, yet search still runs and lists the three results.
        assertEquals("成都", text(order, R.id.tv_start_point));
        tap(order.findViewById(R.id.btn_search_now));
        waitFor("search", () -> shadowOf(order).peekNextStartedActivity() != null);
        SearchBusActivity results = next(order, SearchBusActivity.class);

        tapRow(results.loadMoreListView, 1);
        BusTicketDetailInfoActivity pack = next(results, BusTicketDetailInfoActivity.class);
        // The same detail activity shows a package title for the package row and a presale title
        // for the presale row.
        see(pack, "e2_package", () -> "套餐详情".equals(text(pack, R.id.tv_title_left)));
        assertNotNull(findText(pack.getWindow().getDecorView(), "九寨沟酒店两晚"));

        tapRow(results.loadMoreListView, 2);
        BusTicketDetailInfoActivity presale = next(results, BusTicketDetailInfoActivity.class);
        see(presale, "e2_presale", () -> "预售详情".equals(text(presale, R.id.tv_title_left)));
        assertEquals("¥120", text(presale, R.id.tv_pre_sale_price));
    }

    @Test
    public void e4_aGuestIsAskedToLogInBeforeAFavourite() throws Exception {
        BusTicketDetailInfoActivity detail = openTicket(openApp());
        // The guest has not signed in, so the favourite tap leads to the login screen instead of a
        // toast.
        tap(detail.findViewById(R.id.group_title_right));
        next(detail, LoginActivity.class);
    }

    private OrderBusActivity openOrderBus(MainActivity main) throws Exception {
        waitFor("home tours", () -> rows(main.findViewById(R.id.bus_ticket_linearlistview)) > 0);
        tap(main.findViewById(R.id.float_order_bus_Layout));
        OrderBusActivity order = next(main, OrderBusActivity.class);
        // The order screen fills its start place after opening, and a non-empty start marks the
        // defaults as loaded.
        waitFor("defaults", () -> !text(order, R.id.tv_start_point).isEmpty());
        return order;
    }

    /** From the home tab, the first bus ticket's detail, loaded. */
    private BusTicketDetailInfoActivity openTicket(MainActivity main) throws Exception {
        waitFor("home tours", () -> rows(main.findViewById(R.id.bus_ticket_linearlistview)) > 0);
        tap(((ViewGroup) main.findViewById(R.id.bus_ticket_linearlistview)).getChildAt(0));
        BusTicketDetailInfoActivity detail = next(main, BusTicketDetailInfoActivity.class);
        // The title ending with the route name marks the detail as loaded.
        waitFor("detail", () -> text(detail, R.id.tv_btt_title).endsWith("成都-九寨沟 纯巴士"));
        return detail;
    }

    /**
     * This counter makes each favourites screenshot name unique within a test: _1 for the first
     * view, _2 for the second.
     */
    private int favouriteViews;

    /** The names the Me tab's favourites list shows now. */
    private String favourites(MainActivity main) throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "我的收藏"));
        FavoriteActivity favourites = next(main, FavoriteActivity.class);
        AdapterView<?> list = (AdapterView<?>) favourites.findViewById(R.id.lv_collections);
        // The list is ready once it has an adapter or the empty-favourites text is shown.
        see(favourites, "e4_favourites_" + (++favouriteViews), () -> list.getAdapter() != null
                || findText(favourites.getWindow().getDecorView(), "暂无收藏") != null);
        StringBuilder names = new StringBuilder();
        // With no adapter, the loop never runs and the result is an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.append(((Collection) list.getAdapter().getItem(i)).getCollection().getName()).append('\n');
        }
        return names.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of a list, as a finger on it would. */
    private static void tapRow(AdapterView<?> list, int position) {
        // The main looper is idled before the click so pending layout has run. Afterwards it is
        // idled again so the click's handlers have run.
        shadowOf(Looper.getMainLooper()).idle();
        // An adapter position is mapped to a child index by subtracting the first visible
        // position. For example, position 2 with the first visible at 0 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for what the activity should show, and saves what it shows. */
    private void see(Activity activity, String name, Callable<Boolean> shown) throws Exception {
        try {
            // The screenshot is taken in finally, so it is saved even when the wait times out.
            waitFor(name, shown);
        } finally {
            screenshot(activity, name);
        }
    }

    /** Opens the start or end picker from the order screen and taps the place in its letter list. */
    private void pick(Activity order, int slot, String place) throws Exception {
        tap(order.findViewById(slot));
        // The request is peeked before next() opens the picker, so the same intent can later carry
        // the picker's result back.
        Intent asked = shadowOf(order).peekNextStartedActivity();
        DestinationActivity picker = next(order, DestinationActivity.class);
        try {
            waitFor("places", () -> placeRow(picker.getWindow().getDecorView(), place) != null);
        } finally {
            screenshot(picker, "e1_destination_" + place);
        }
        tap(placeRow(picker.getWindow().getDecorView(), place));
        // The picker must finish with RESULT_OK once a place is tapped.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result code and intent are delivered to the order screen as its activity
        // result for the original request.
        shadowOf(order).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static int rows(View list) {
        // A missing or hidden list counts as zero rows, so waits on it keep polling.
        if (list == null || !list.isShown()) {
            return 0;
        }
        if (list instanceof AdapterView) {
            // An AdapterView counts its adapter's items, or zero without an adapter. Any other
            // layout counts its child views.
            return ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
        }
        return ((ViewGroup) list).getChildCount();
    }
}
