/*
 * Drives the app's line screens end to end under Robolectric against the local test server reached
 * through the inherited `server` field. Each test begins with openApp and taps its way to a
 * screen. It waits with waitFor for data that arrives asynchronously, then uses next to take the
 * activity the tap started and checks the id or URL that activity was handed. openLine and
 * openMapOfPlace are shared routes the tests build on. touchRow, sectionMore and tourNames find or
 * read views inside lists, and screenshot records screens along the way.
 */
package com.quarono.client.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.BDMapActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.home.FunWayActivity;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;
import com.quarono.client.activity.line.BusLineActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.activity.line.LineDetailBusActivity;
import com.quarono.client.activity.line.RaidersListActivity;
import com.quarono.client.activity.line.RouteLineActivity;
import com.quarono.client.bean.bus.OrderBusListBean;
import com.quarono.client.ui.WebInfoActivity;
import com.quarono.client.ui.busline.BusLineDetailActivity;
import com.quarono.client.ui.busline.BusLineNodeDetailActivity;
import com.quarono.client.ui.busline.PreviewLineImagesActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.widget.multi_image_selector.PreviewImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1–F5 and G6: lines of an area, a line's detail, its tours and tips, older line screens, the map. */
public class LineJobsTest extends AppTest {


    /** From the app's start to the Lines tab, and the line detail of the line with the given name. */
    private LineDetailActivity openLine(String name) throws Exception {
        // The route reaches the lines tab by its label inside the main tab bar, so a label shown
        // elsewhere on the page cannot be hit by mistake.
        MainActivity main = openApp();
        tap(findText(main.findViewById(R.id.mainTabBar), "线路"));
        // The lines list fills from the server asynchronously, so the row is awaited first;
        // findText would return null before then and the tap would fail.
        waitFor("lines", () -> findText(root(main), name) != null);
        screenshot(main, "f1_lines");
        // Clearing the recorded starts means next() below sees only the intent the row tap starts,
        // not any queued while the home screen came up.
        shadowOf(main).clearNextStartedActivities();
        tapRow(findText(root(main), name));
        LineDetailActivity detail = next(main, LineDetailActivity.class);
        // The name view serves only to reach the detail's root view; the wait ends once the line's
        // name shows anywhere in the detail.
        waitFor("line detail", () -> findText(detail.findViewById(R.id.line_name_tview).getRootView(), name) != null);
        return detail;
    }

    /** Presses and lifts a finger on the list row that holds the view; these rows act on the touch. */
    private static void touchRow(View view) {
        assertNotNull("nothing to touch", view);
        // Walks up until the parent is the LinearListView, so the events go to the row itself; the
        // view must sit inside such a list, or the walk runs off the top of the hierarchy and
        // fails.
        while (!(view.getParent() instanceof LinearListView)) {
            view = (View) view.getParent();
        }
        // Both events share the down time t and the up is stamped 50 ms later, so the pair reads
        // as a short tap at (1,1) in the row's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper runs what the touch posted, such as starting an activity, before
        // the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void f1f2_browseLinesAndOpenALineWithItsStopsPhotosToursTipsAndWeChat() throws Exception {
        LineDetailActivity detail = openLine("九寨沟环线");
        screenshot(detail, "f2_line_detail");
        View page = root(detail);

        tap(findText(page, "都江堰"));
        BusLineNodeDetailActivity stop = next(detail, BusLineNodeDetailActivity.class);
        // The stop screen's web view must have loaded the tapped stop's node page, with the URL
        // built from the test server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/app/v1/node/105",
                shadowOf((WebView) stop.findViewById(R.id.webBusLineNodeDesc)).getLastLoadedUrl());

        // The label holds a newline, so the whole two-line text of the more link is matched.
        tap(findText(page, "更多\n7张照片"));
        PreviewLineImagesActivity album = next(detail, PreviewLineImagesActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.grid_line_images);
        assertEquals(7, grid.getAdapter().getCount());
        // Tapping the third cell (index 2) must open the viewer at that photo, which shows its
        // place as 3 of the 7.
        tap(grid.getChildAt(2).findViewById(R.id.iv_info));
        PreviewImageActivity photo = next(album, PreviewImageActivity.class);
        assertEquals("3/7", ((TextView) photo.findViewById(R.id.tv_image_num)).getText().toString().trim());

        // Rows in the tours, places and tips sections go through touchRow, not tap; each opens a
        // different screen, identified by the id under KEY_INTENT_DATA or by the uri extra.
        touchRow(findText(page, "九寨沟三日套餐"));
        assertEquals(1002L, next(detail, BusTicketDetailInfoActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        touchRow(findText(page, "九寨沟星宇酒店"));
        assertEquals(504L, next(detail, FunWayResourceDetailActivity.class).getIntent()
                .getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        touchRow(findText(page, "九寨三日玩法"));
        assertEquals("http://127.0.0.1:" + server.port() + "/app/v1/strategy/1",
                next(detail, WebInfoActivity.class).getIntent().getStringExtra("uri"));

        // Tapping the contact view puts the account id on the clipboard and shows a dialog; its
        // button starts another app, checked only by the package of the started intent.
        tap(detail.findViewById(R.id.add_wechat_tView));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jzg-bus", clip.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(findText(dialog.getWindow().getDecorView(), "去微信"));
        assertEquals("com.tencent.mm", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The "more" link of the line detail's section with the given title. */
    private static View sectionMore(View page, String section) {
        View v = findText(page, section);
        assertNotNull("no section " + section, v);
        // Walks up from the section's title to the nearest ancestor that holds a tv_more view, so
        // the link of the enclosing section is returned, not another section's.
        while (v.findViewById(R.id.tv_more) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.tv_more);
    }

    /** The names the expandable list shows in its children, group by group. */
    private static List<String> tourNames(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // Groups and children are read from the adapter, not from shown rows, so children of
        // collapsed groups count too; each child must be an OrderBusListBean or the cast throws.
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                names.add(((OrderBusListBean) a.getChild(g, c)).getName());
            }
        }
        return names;
    }

    @Test
    public void f3_toursOfALineWithAFilter() throws Exception {
        LineDetailActivity detail = openLine("九寨沟环线");
        tap(sectionMore(root(detail), "巴士班次"));
        LineDetailBusActivity tours = next(detail, LineDetailBusActivity.class);
        ExpandableListView list = (ExpandableListView) tours.findViewById(R.id.bus_expand_list);
        // The adapter is awaited before counting, since tourNames would fail with no adapter set.
        waitFor("tours", () -> list.getExpandableListAdapter() != null);
        assertEquals(3, tourNames(list).size());

        tap(tours.findViewById(R.id.filter_layout));
        Dialog filter = ShadowDialog.getLatestDialog();
        // Checking only the hotel option and searching must narrow the three tours to one.
        tap(filter.findViewById(R.id.hotel_cb));
        tap(filter.findViewById(R.id.search_btn));
        // The filtered list reloads asynchronously, so the count is polled rather than read at
        // once.
        waitFor("filtered tours", () -> tourNames(list).size() == 1);
        assertEquals("九寨沟三日套餐", tourNames(list).get(0));
        // After filtering, the filter number view must read 1.
        assertEquals("1", ((TextView) tours.findViewById(R.id.filter_number_tView)).getText().toString());
        screenshot(tours, "f3_line_tours");

        // Rows of the expandable list respond to tapRow, unlike the detail's LinearListView rows.
        tapRow(findText(root(tours), "九寨沟三日套餐"));
        BusTicketDetailInfoActivity tour = next(tours, BusTicketDetailInfoActivity.class);
        assertEquals(1002L, tour.getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
    }

    @Test
    public void f4_travelTipsOfALine() throws Exception {
        LineDetailActivity detail = openLine("九寨沟环线");
        tap(sectionMore(root(detail), "旅行攻略"));
        RaidersListActivity tips = next(detail, RaidersListActivity.class);
        waitFor("tips", () -> findText(root(tips), "门票预约") != null);
        screenshot(tips, "f4_line_tips");
        tapRow(findText(root(tips), "门票预约"));
        WebInfoActivity page = next(tips, WebInfoActivity.class);
        assertEquals("http://127.0.0.1:" + server.port() + "/app/v1/tip/2",
                shadowOf((WebView) page.findViewById(R.id.web_awi_web)).getLastLoadedUrl());
    }

    @Test
    public void f5_olderLineScreensOpenWhenStarted() throws Exception {
        MainActivity main = openApp();
        shadowOf(main).clearNextStartedActivities();

        // These screens are opened by calling SkipUtils directly from the home screen, not by
        // taps; next() then takes the screen each call started.
        SkipUtils.toBuslineListActivity(main, "1", "四川");
        BusLineActivity lines = next(main, BusLineActivity.class);
        waitFor("area lines", () -> findText(root(lines), "乐山峨眉线") != null);
        tapRow(findText(root(lines), "乐山峨眉线"));
        assertEquals(12L, next(lines, LineDetailActivity.class).getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));

        SkipUtils.toTripLineActivity(main, RouteLineActivity.LINE_TYPE_LOOK, 0, 1);
        RouteLineActivity routes = next(main, RouteLineActivity.class);
        waitFor("lines by area", () -> findText(root(routes), "热门线路") != null);
        screenshot(routes, "f5_route_lines");
        tapRow(findText(root(routes), "乐山峨眉线"));
        assertEquals(12L, next(routes, LineDetailActivity.class).getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));

        // The older line detail is started by hand with id 11 under KEY_INTENT_DATA and must show
        // the route heading and the line's name.
        main.startActivity(new Intent(main, BusLineDetailActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", 11L));
        BusLineDetailActivity line = next(main, BusLineDetailActivity.class);
        waitFor("line detail", () -> findText(root(line), "成都-九寨沟") != null);
        screenshot(line, "f5_bus_line_detail");
        assertNotNull(findText(root(line), "九寨沟环线"));
    }

    /** From the app's start through the experiences home to the map of a place's address. */
    private BDMapActivity openMapOfPlace(String place) throws Exception {
        MainActivity main = openApp();
        shadowOf(main).clearNextStartedActivities();
        tap(main.findViewById(R.id.float_amusement_travle_Layout));
        FunWayActivity home = next(main, FunWayActivity.class);
        waitFor("experiences", () -> findText(root(home), place) != null);
        View row = findText(root(home), place);
        // Walks up from the place's name to the nearest ancestor holding an iv_img, the card image
        // that is tapped to open the place.
        while (row.findViewById(R.id.iv_img) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_img));
        FunWayResourceDetailActivity detail = next(home, FunWayResourceDetailActivity.class);
        // The address group is tapped only once it is shown; the wait guards against tapping a
        // view that is not yet visible.
        waitFor("place", () -> detail.findViewById(R.id.group_product_address).isShown());
        tap(detail.findViewById(R.id.group_product_address));
        return next(detail, BDMapActivity.class);
    }

    @Test
    public void g6_placeOnTheMapWithNoMapAppToNavigateWith() throws Exception {
        BDMapActivity map = openMapOfPlace("九寨沟景区");
        screenshot(map, "g6_map");
        assertNotNull(findText(root(map), "阿坝州九寨沟县"));
        MapView mapView = (MapView) map.findViewById(R.id.map);
        Marker marker = mapView.getMap().getMarkers().get(0);
        // The first marker must sit at latitude 33.26 and longitude 103.92, within 1e-9.
        assertEquals(33.26, marker.getPosition().latitude, 1e-9);
        assertEquals(103.92, marker.getPosition().longitude, 1e-9);

        // No map app on this machine: the tap on the place's window says so.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        // The place's window is taken as the map view's last child.
        tap(window);
        assertEquals("未发现地图应用哟~~", ShadowToast.getTextOfLatestToast());
    }
}
