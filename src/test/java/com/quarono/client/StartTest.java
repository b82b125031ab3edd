/*
 * Drives the app in Robolectric from a cold start to the main screen and across its bottom tabs,
 * using helpers inherited from AppTest. The first test launches twice. On the first run the
 * launcher leads through a three-page guide to MainActivity, and the test then waits until today's
 * launcher ad is stored. On the second run that stored ad is shown before the launcher moves on to
 * MainActivity. The second test builds MainActivity directly, taps each tab label in turn and
 * waits for that tab's list to fill from the backend.
 */
package com.quarono.client;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.quarono.client.activity.LancherActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.UserGuideActivity;
import com.quarono.client.db.dao.LauncherAdDao;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A1 and A3: the app from its launcher to MainActivity and its four tabs. Also the README's start
 * command: it prints each screen reached and saves a screenshot of it under target/screenshots/.
 */
public class StartTest extends AppTest {

    @Test
    public void firstRunShowsTheGuideAndLaterRunsGoStraightHome() throws Exception {
        LancherActivity launcher = launch();
        // Six seconds of clock time let the launcher finish waiting and start its next screen; the
        // services it started are run before the guide is picked up.
        advance(Duration.ofSeconds(6));
        runStartedServices();
        UserGuideActivity guide = next(launcher, UserGuideActivity.class);
        // The pager is the first child of the sgb container, and the guide must hold exactly three
        // pages.
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        screenshot(guide, "02_guide");
        // The button with this label sits on the last page, index 2, so the pager is moved there
        // before the tap.
        pages.setCurrentItem(2);
        tap(findText(guide.getWindow().getDecorView(), "立即体验"));
        screenshot(next(guide, MainActivity.class), "03_main");
        String today = ToolDateTime.formatDateTime(new Date(), "yyyy-MM-dd");
        // The second launch can only show an ad once one is stored for today's date in yyyy-MM-dd
        // form, so the test waits for that row before relaunching.
        waitFor("today's ad cached", () -> new LauncherAdDao(app).getAdByDate(today) != null);

        LancherActivity again = launch();
        // Four seconds in, the ad layout must be visible; four more seconds carry the launcher on
        // to MainActivity.
        advance(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_ad).getVisibility());
        screenshot(again, "04_launcher_ad");
        advance(Duration.ofSeconds(4));
        next(again, MainActivity.class);
    }

    /**
     * Gives 0 when the view is absent or not shown, the adapter's count for an AdapterView (0
     * without an adapter), and otherwise the child count of the view as a ViewGroup.
     */
    private static int rows(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        if (list == null || !list.isShown()) {
            return 0;
        }
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
        }
        return ((ViewGroup) list).getChildCount();
    }

    @Test
    public void tabsShowHomeLinesTripsAndMeFromTheBackend() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every wait asks for more than one row, so a list showing a single row does not count as
        // filled.
        waitFor("home tours", () -> rows(main, R.id.bus_ticket_linearlistview) > 1);
        screenshot(main, "05_tab_home");

        // Tabs are found by their label text inside mainTabBar.
        tap(findText(main.findViewById(R.id.mainTabBar), "线路"));
        waitFor("lines", () -> rows(main, R.id.lv_bus_routes) > 1);
        screenshot(main, "06_tab_lines");

        tap(findText(main.findViewById(R.id.mainTabBar), "行程"));
        waitFor("recommended trips", () -> rows(main, R.id.listTrips) > 1);
        screenshot(main, "07_tab_trips");

        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        waitFor("the way to log in", () -> findText(main.getWindow().getDecorView(), "登录/注册") != null);
        screenshot(main, "08_tab_me");
    }
}
