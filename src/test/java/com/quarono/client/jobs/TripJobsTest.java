/*
 * Drives the app under Robolectric through the trip jobs J1 to J8. Most tests start from myTrips,
 * which signs the seed user in and waits for the coming trip's row on the Trips tab. They then tap
 * views found by text or id, pick up each started screen with next, and wait for asynchronous
 * loads with waitFor before asserting on views, WebView content, dialogs or toasts. Some tests
 * also talk to the local backend directly through api and apiSmsLogin, which read SMS codes from
 * backendLog, so that a second user can book and take seats while the app's seat map is open.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.customer.ChooseRuleActivity;
import com.quarono.client.activity.customer.ChooseSeatActivity;
import com.quarono.client.activity.customer.SeatDisplayActivity;
import com.quarono.client.activity.home.FunwayFilterActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.fragment.MobileLoginFragment;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.travel.ExamineAssistantActivity;
import com.quarono.client.ui.travel.ResourcesActivity;
import com.quarono.client.ui.travel.TravelFootprintActivity;
import com.quarono.client.ui.travel.TravelNodeDetailActivity;
import com.quarono.client.ui.travel.bean.TravelNodeDayResource;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.view.dialog.TicketDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J8: trips and seats, from the Trips tab. */
public class TripJobsTest extends AppTest {

    /** The seed user's coming trip (a 3-day package, two travellers). */
    private static final String COMING = "九寨沟三日套餐";

    /**
     * The coming trip's row hides its whole state layout, while the finished trip's row shows its
     * state label; isShown is true only when the label and every ancestor are visible.
     */
    @Test
    public void j1_myTrips() throws Exception {
        MainActivity main = myTrips();
        screenshot(main, "j1_trips");
        View coming = row(main, COMING);
        View finished = row(main, "乐山峨眉两日套餐");
        assertEquals(View.GONE, coming.findViewById(R.id.layout_travel_state).getVisibility());
        assertEquals("已完结", ((TextView) finished.findViewById(R.id.tv_travel_state)).getText().toString());
        assertTrue(finished.findViewById(R.id.tv_travel_state).isShown());
    }

    /** Logged out, and logged in without any trip, the Trips tab recommends tours instead. */
    @Test
    public void j1_recommendationsWhenLoggedOutOrWithoutTrips() throws Exception {
        // Storage permission is granted before the app opens, as myTrips also does, but here the
        // app stays logged out.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        tap(findText(main.findViewById(R.id.mainTabBar), "行程"));
        // recommended counts rows under the shown listTrips view, so the wait ends once at least
        // one recommended tour is laid out.
        waitFor("recommended tours", () -> recommended(main) > 0);
        assertNotNull(findText(main.getWindow().getDecorView(), "登录查看行程"));
        tap(findText(main.getWindow().getDecorView(), "九寨沟三日套餐"));
        // getNextStartedActivity reads the intent the shadow recorded, so only the target class is
        // checked and the detail screen is never created.
        assertEquals(BusTicketDetailInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second mobile with no trips, logged in by SMS code, so the tab shows its empty state
        // above the same recommendations.
        smsSignIn(main, "13911112222");
        tap(findText(main.findViewById(R.id.mainTabBar), "行程"));
        waitFor("no trips yet", () -> findText(main.getWindow().getDecorView(), "您还没有行程") != null);
        waitFor("recommended tours", () -> recommended(main) > 0);
        screenshot(main, "j1_no_trips");
        tap(findText(main.getWindow().getDecorView(), "去添加行程"));
        assertEquals(OrderBusActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The itinerary is loaded as HTML data rather than a URL, so its markup is read from the
     * shadow's last loadDataWithBaseURL call.
     */
    @Test
    public void j2_tripItinerary() throws Exception {
        MainActivity main = myTrips();
        tap(row(main, COMING).findViewById(R.id.tv_travel_name));
        TravelNodeDetailActivity detail = next(main, TravelNodeDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.webTravelDetail);
        waitFor("itinerary", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        screenshot(detail, "j2_detail");
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(COMING));
        // The route link's href is pulled from the markup and passed to the page's WebViewClient,
        // just as a tap on the link would be.
        String link = href(html, "查看线路");
        // The link itself is the assertion message, so a failure prints the link that was found.
        assertTrue(link, link.startsWith("quarono://app/"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        BusTicketDetailInfoActivity product = next(detail, BusTicketDetailInfoActivity.class);
        // The seed tour's id, 1002, travels as a long extra; 0 is the default when the extra is
        // absent, which would fail the check.
        assertEquals(1002L, product.getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        waitFor("the trip's product", () -> findText(product.getWindow().getDecorView(), "立即预订") != null);
    }

    @Test
    public void j3_ticketQrCode() throws Exception {
        // The ended trip is tapped first, and assertNull shows that no TicketDialog opened for it.
        MainActivity main = myTrips();
        // An ended trip's ticket is no longer shown.
        tap(row(main, "乐山峨眉两日套餐").findViewById(R.id.img_view_qrCode));
        assertNull(dialogOf(main, TicketDialog.class));
        tap(row(main, COMING).findViewById(R.id.img_view_qrCode));
        Dialog dialog = dialogOf(main, TicketDialog.class);
        assertNotNull(dialog);
        ImageView qr = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        // The QR image arrives asynchronously, so the wait ends only once the ImageView holds a
        // BitmapDrawable.
        waitFor("the ticket's QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void j4_chooseThenViewSeat() throws Exception {
        MainActivity main = myTrips();
        tap(findText(row(main, COMING), "选座"));
        ChooseRuleActivity rule = next(main, ChooseRuleActivity.class);
        // The seed trip is a three-day package, so the rule list waits for exactly 3 day rows.
        waitFor("trip days", () -> ((ViewGroup) rule.findViewById(R.id.rule_seat_listview)).getChildCount() == 3);
        screenshot(rule, "j4_rule");
        tap(findText(rule.findViewById(R.id.rule_seat_listview), "去选座"));
        ChooseSeatActivity choose = next(rule, ChooseSeatActivity.class);
        GridView grid = (GridView) choose.findViewById(R.id.seat_gridview);
        waitFor("seat map", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        tapSeat(grid, "2A");
        tapSeat(grid, "2B");
        screenshot(choose, "j4_choose");
        // Two travellers and two seats picked give the counter 2/2; a third tap would be checked
        // against the same limit.
        assertEquals("2/2", ((TextView) choose.findViewById(R.id.seat_person_number_tview)).getText().toString());
        tap(choose.findViewById(R.id.submit_btn));
        // The chooser finishes only after the submission is handled, and the seat display screen
        // is started from it.
        waitFor("seats sent", choose::isFinishing);
        SeatDisplayActivity look = next(choose, SeatDisplayActivity.class);
        ListView seats = (ListView) look.findViewById(R.id.ticket_list);
        waitFor("my seats", () -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
        screenshot(look, "j4_look");
        assertNotNull(findText(seats, "2A"));
        assertNotNull(findText(seats, "2B"));

        // The main screen is still open, and the same row's seat entry now leads to a rule list
        // whose chosen day offers viewing the seats instead.
        tap(findText(row(main, COMING), "选座"));
        ChooseRuleActivity again = next(main, ChooseRuleActivity.class);
        waitFor("chosen day", () -> findText(again.findViewById(R.id.rule_seat_listview), "查看座位") != null);
        tap(findText(again.findViewById(R.id.rule_seat_listview), "查看座位"));
        SeatDisplayActivity view = next(again, SeatDisplayActivity.class);
        ListView shown = (ListView) view.findViewById(R.id.ticket_list);
        waitFor("my seats again", () -> findText(shown, "2A") != null && findText(shown, "2B") != null);
    }

    /** Taps the seat cell of the grid labelled with the seat's name. */
    private static void tapSeat(GridView grid, String seat) {
        // Only laid-out children are searched, so the seat must be on screen. Its adapter position
        // is the first visible position plus the child index: child 3 with first visible position
        // 8 is position 11.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (findText(cell, seat) != null) {
                int position = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                // Idling the main looper runs the work the click posted, so the next tap sees the
                // updated grid.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no visible cell carries the label, for example when the seat is scrolled
        // out of view.
        throw new AssertionError("no seat " + seat + " shown");
    }

    /** A seat another traveller takes while the map is open is refused with the server's message. */
    @Test
    public void j4_seatTakenMeanwhileIsRefused() throws Exception {
        // Opens the seat map first, so the map is loaded before a second user takes a seat that it
        // still shows as free.
        MainActivity main = myTrips();
        tap(findText(row(main, COMING), "选座"));
        ChooseRuleActivity rule = next(main, ChooseRuleActivity.class);
        waitFor("trip days", () -> findText(rule.findViewById(R.id.rule_seat_listview), "去选座") != null);
        tap(findText(rule.findViewById(R.id.rule_seat_listview), "去选座"));
        ChooseSeatActivity choose = next(rule, ChooseSeatActivity.class);
        GridView grid = (GridView) choose.findViewById(R.id.seat_gridview);
        waitFor("seat map", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

        // Another traveller books the same tour for the same day and takes 3A.
        String day = choose.getIntent().getStringExtra("full_date");
        // A second mobile logs in through the backend API, books tour 1002 for one customer, and
        // is marked paid through pay/notify, which is sent without a token.
        String token = apiSmsLogin("13922223333");
        String order = api("pay/booking", json("{type:'tourism',id:1002,count:1,selectDate:'" + day
                + "',customers:[{name:'王五',idNo:'510101199303031234'}]}"), token).getAsJsonObject("data").get("orderId").getAsString();
        api("pay/notify", json("{orderId:" + order + "}"), null);
        JsonObject seats = json("{orderId:" + order + ",date:'" + day + "'}");
        // certId comes from the first seat entry of the first traveller in the booking's seat
        // list, and it is then used as the scheduleId when picking 3A.
        long cert = api("profile/tourism/seat/seats/choose", seats, token).getAsJsonObject("data")
                .getAsJsonArray("personalSeats").get(0).getAsJsonArray().get(0).getAsJsonObject().get("certId").getAsLong();
        // The data property is a JSON string nested inside the body, not a nested object.
        seats.addProperty("data", "{picked:[{selected:[{selected:'3A',scheduleId:'" + cert + "'}]}]}");
        // APP.0000 is the code the backend answers when it accepts the pick, so 3A is taken before
        // the app submits.
        assertEquals("APP.0000", api("profile/tourism/seat/select/first", seats, token).get("errorCode").getAsString());

        // The app's map was loaded before 3A was taken, so it still offers that seat. The
        // submission must be refused with the server's toast, and the chooser stays open.
        tapSeat(grid, "3A");
        tapSeat(grid, "3B");
        tap(choose.findViewById(R.id.submit_btn));
        waitFor("the answer", () -> "座位3A已被占用，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(choose.isFinishing());
    }

    @Test
    public void j5_tripAssistants() throws Exception {
        MainActivity main = myTrips();
        tap(findText(row(main, COMING), "联系助理"));
        ExamineAssistantActivity assistants = next(main, ExamineAssistantActivity.class);
        ListView list = (ListView) assistants.findViewById(R.id.assistant_listview);
        // Exactly two assistant rows are expected, and each one is then checked by its text.
        waitFor("assistants", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertNotNull(findText(list, "成都-九寨沟"));
        assertNotNull(findText(list, "九寨沟景区"));
        screenshot(assistants, "j5_assistants");
    }

    @Test
    public void j6_travelFootprintShared() throws Exception {
        MainActivity main = myTrips();
        tap(findText(row(main, COMING), "旅行足迹"));
        TravelFootprintActivity footprint = next(main, TravelFootprintActivity.class);
        WebView web = (WebView) footprint.findViewById(R.id.webTravelDetail);
        // The footprint page is loaded by URL with extra headers, so the test fetches the same
        // page itself with those headers to read its HTML.
        String page = get(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        assertTrue(page, page.contains(COMING));
        // The page's share link hands its data to the app's "quarono" object, as its script does.
        String share = attr(page, "data-share");
        Object js = shadowOf(web).getJavascriptInterface("quarono");
        // The interface object is reached by reflection; setAccessible lets invoke succeed even if
        // its class is not public.
        java.lang.reflect.Method open = js.getClass().getMethod("open", String.class);
        open.setAccessible(true);
        open.invoke(js, share);
        // Idling runs the UI work the call posted, which is where the ShareDialog gets shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialogOf(footprint, ShareDialog.class);
        assertNotNull(dialog);
        tap(dialog.findViewById(R.id.ly_ds_wx));
        // The share counts as reported once the backend has logged a request to its share callback
        // path.
        waitFor("share reported", () -> backendLog().contains("/share/callback"));
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j7_mustDoExperiencesOfTheLine() throws Exception {
        MainActivity main = myTrips();
        tap(findText(row(main, COMING), "必玩体验"));
        // The experiences screen starts asynchronously, so peek waits for a recorded start without
        // using it up; next then takes it.
        waitFor("experiences", () -> shadowOf(main).peekNextStartedActivity() != null);
        FunwayFilterActivity experiences = next(main, FunwayFilterActivity.class);
        waitFor("resources of the line", () -> findText(experiences.getWindow().getDecorView(), "九寨沟景区") != null);
        screenshot(experiences, "j7_experiences");
    }

    @Test
    public void j8_tripResources() throws Exception {
        // ResourcesActivity is built directly from a hand-made resource with id 501, instead of
        // being reached by taps, but a signed-in user is still needed.
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        TravelNodeDayResource resource = new TravelNodeDayResource();
        resource.setId(501);
        resource.setName("九寨沟景区");
        Intent intent = new Intent(app, ResourcesActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", resource);
        ResourcesActivity resources = Robolectric.buildActivity(ResourcesActivity.class, intent).setup().get();
        ListView list = (ListView) resources.findViewById(R.id.lv_resources_recommend);
        waitFor("products of the resource", () -> findText(list, "九寨沟门票(含观光车)") != null);
        WebView desc = (WebView) resources.findViewById(R.id.web_resources_desc);
        // The description is loaded as HTML data, so its text is checked in the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf(desc).getLastLoadDataWithBaseURL().data.contains("五彩池"));
        screenshot(resources, "j8_resources");
        // The title bar's back arrow closes the screen.
        tap(find(find(root(resources), Toolbar.class), ImageButton.class));
        assertTrue(resources.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** The page at the URL, fetched with the headers the WebView was given. */
    private static String get(String url, Map<String, String> headers) throws Exception {
        // Sends the WebView's extra headers on a plain GET, so the server answers as it would
        // answer the WebView.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        // With the \A delimiter the whole stream is one token; an empty body has no token, hence
        // the empty string.
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    /**
     * Gson's JsonParser.parse reads leniently, which lets the tests write unquoted keys and
     * single-quoted strings.
     */
    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** Posts the JSON body to the backend's endpoint, with the user's token if given, and returns its answer. */
    private JsonObject api(String path, JsonObject body, String token) throws Exception {
        // Requests go to the local test server under the /v1/ prefix. The token header is added
        // only for calls made as a user.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("ACCESS-USER-TOKEN", token);
        }
        // The body is encoded as UTF-8 to match the declared charset, since customer names are not
        // ASCII.
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // An HTTP error status makes getInputStream throw, so a failed call fails the test
            // instead of returning a JSON answer.
            return new JsonParser().parse(in.next()).getAsJsonObject();
        }
    }

    /** Logs a user in to the backend with an SMS code, as another phone would, and returns the token. */
    private String apiSmsLogin(String mobile) throws Exception {
        JsonObject ask = new JsonObject();
        ask.addProperty("mobile", mobile);
        // Type 0 asks for a code. The same object, switched to type 1 with the code as passwd, is
        // then sent to the login endpoint.
        ask.addProperty("type", "0");
        api("user/smsCode", ask, null);
        // The backend logs each SMS it would send, and find takes the first code logged for this
        // mobile.
        Matcher code = Pattern.compile("SMS to " + mobile + " purpose 0 code (\\d+)").matcher(backendLog());
        assertTrue(code.find());
        ask.addProperty("type", "1");
        ask.addProperty("passwd", code.group(1));
        return api("user/login", ask, null).getAsJsonObject("data").get("token").getAsString();
    }

    /** The value of the first attribute of that name in the page, unescaped. */
    private static String attr(String page, String name) {
        // A value ends at the first double quote, so quotes inside it must be entity-escaped.
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(page);
        assertTrue("no " + name + " in " + page, m.find());
        // &amp; is undone last, so &amp;quot; becomes &quot; and not a double quote.
        return m.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** The target of the page's link with the given text. */
    private static String href(String page, String text) {
        // The link text goes into the regex unquoted, so it must contain no regex metacharacters,
        // and href must be the anchor's only attribute.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(page);
        assertTrue("no link " + text + " in " + page, m.find());
        return m.group(1).replace("&amp;", "&");
    }


    /** Signs the seed user in and opens the Trips tab until its list is filled. */
    private MainActivity myTrips() throws Exception {
        // Called at the start of most tests, so every one of those tests begins from a signed-in
        // main screen whose trip list is filled.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        tap(findText(main.findViewById(R.id.mainTabBar), "行程"));
        // row returns null until the trip list is shown and laid out, which keeps the wait
        // polling.
        waitFor("my trips", () -> row(main, COMING) != null);
        return main;
    }

    /** Logs in from the Me tab with a code sent by SMS, as a new user may. */
    private void smsSignIn(MainActivity main, String mobile) throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "登录/注册"));
        LoginActivity login = next(main, LoginActivity.class);
        MobileLoginFragment sms = null;
        // When several MobileLoginFragment instances are attached, the last one wins;
        // assertNotNull fails when none is attached.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof MobileLoginFragment) {
                sms = (MobileLoginFragment) f;
            }
        }
        assertNotNull("no SMS login tab", sms);
        View form = sms.getView();
        ((EditText) form.findViewById(R.id.et_account)).setText(mobile);
        tap(form.findViewById(R.id.btn_get_code));
        Pattern sent = Pattern.compile("SMS to " + mobile + " purpose 0 code (\\d+)");
        // The lambda's matcher is thrown away, so the log is matched again to read the code.
        waitFor("the SMS code", () -> sent.matcher(backendLog()).find());
        Matcher code = sent.matcher(backendLog());
        assertTrue(code.find());
        ((EditText) form.findViewById(R.id.et_password)).setText(code.group(1));
        tap(form.findViewById(R.id.btn_login));
        // Login counts as done once the app instance holds a token.
        waitFor("login", () -> QuaronoApp.getInstance().getToken() != null);
    }

    /** Rows of the recommended tours shown on the Trips tab. */
    private static int recommended(Activity activity) {
        // Rows are counted only while the list is shown, so hidden recommendations give 0.
        return shownChildren(activity.getWindow().getDecorView(), R.id.listTrips);
    }

    /** Children of the shown view with that id under root. */
    private static int shownChildren(View root, int id) {
        // Searches depth-first. A shown match with children returns its count, while a hidden
        // match, or a match with no children, falls through to its own children.
        if (root.getId() == id && root.isShown()) {
            return ((ViewGroup) root).getChildCount();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int n = shownChildren(((ViewGroup) root).getChildAt(i), id);
                // A zero result lets the search go on to later siblings, so the first non-empty
                // shown match wins.
                if (n > 0) {
                    return n;
                }
            }
        }
        return 0;
    }

    /** The shown row of the trip list whose name holds the text. */
    private static View row(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.lv_travel_list);
        // Null while the list is absent or hidden lets callers' waits keep polling.
        if (list == null || !list.isShown()) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_travel_name);
            // contains lets a row match on part of its name, and only laid-out rows are checked.
            if (title != null && title.getText().toString().contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
