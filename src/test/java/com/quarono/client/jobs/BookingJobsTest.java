/*
 * Drives the booking jobs end to end through the real screens under Robolectric. Each test signs
 * in from the app's start, goes from the home tab through a tour's detail and calendar to the
 * order form, and then on to payment, the travellers list or the coupon picker. The helpers build
 * on one another in that order: signedIn sets the shared main field, openCalendar needs it, and
 * pickDayAndGoOn and pickPassengers feed submit. Screens are entered with the base class's open,
 * results are handed back with returnResult, and close tears down what has finished. A rule keeps
 * the default time zone at Asia/Shanghai for each test.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.BusCalendarActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.customer.EditCustomerActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.activity.customer.OrderEditActivity;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.pay.PayResultActivity;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.usercenter.coupon.ui.SelectCouponActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderDetailsActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderListActivity;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;
import com.quarono.client.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking and payment (E7-E10), travellers (M1, M2) and the coupon choice (L3), from the app's
 * start against the backend replacement. The seed user has travellers 张三, 李四 (ID cards) and
 * Wang Wu (passport) and, among others, the coupons 巴士立减20元 (bus only) and 满300减50.
 */
public class BookingJobsTest extends AppTest {

    /**
     * The title of the first recommended tour on the home tab, which openCalendar enters. The form
     * title and the order-list rows are matched against it.
     */
    private static final String TOUR = "成都-九寨沟 纯巴士";
    /** The tour's price on a weekday; Saturday and Sunday cost more. */
    private static final String WEEKDAY_FARE = "￥150";

    /**
     * The app's calendar counts days in China's time (GMT+8), as its users' phones and its
     * backend do; the phone and the backend replacement here keep that time too.
     */
    @Rule
    public final ExternalResource chinaTime = new ExternalResource() {
        // The JVM's default zone from before the test, held only between before and after.
        private TimeZone saved;

        @Override
        protected void before() {
            // Saved first so that after can put it back; the default zone is global to the JVM and
            // would otherwise carry into later test classes.
            saved = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(saved);
        }
    };

    /**
     * Set by signedIn. openCalendar, openOrders and openTravellers all start from its tab bar, so
     * signedIn must have run earlier in the same test.
     */
    private MainActivity main;

    // ------------------------------------------------------------------ helpers


    /** Destroys a screen that finished itself, as the platform does. */
    private void close(Activity activity) {
        // Fails unless the screen has finished, so a test notices when a save or a confirm did not
        // close it.
        assertTrue(activity.getClass().getSimpleName() + " still open", activity.isFinishing());
        // Looks up this screen's controller in the base class's opened collection; a screen with
        // no controller there is left alone.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                // The method returns right after removing, so the for-each never goes on over the
                // changed collection, which would throw ConcurrentModificationException.
                opened.remove(controller);
                controller.pause().stop().destroy();
                // Runs the work queued on the main looper, such as results or callbacks posted
                // while the screen went down.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    /**
     * WeChat hands its answer to the app's WXPayEntryActivity, as the stand-in's intent or, where
     * errCode is given, as WeChat would after the user paid (0).
     */
    private void weChatAnswers(Integer errCode) throws Exception {
        // The pay screen starts WeChat's answer through the application, so the application's
        // queue of started intents is watched rather than the screen's.
        waitFor("WeChat's answer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        // The next started screen must be WXPayEntryActivity; any other intent fails here.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // With null the intent goes on unchanged, which e9 expects the pay screen to report as
        // cancelled; with 0, as e10 passes, it is marked as paid.
        if (errCode != null) {
            answer.putExtra("wx_err_code", errCode);
        }
        // The entry screen must finish during setup. Its controller is not added to opened, so
        // close never handles it.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    /** The request code the activity last started another one with, for its result. */
    private static int requestCode(Activity from) {
        // Only peeks, so the started intent stays queued for the open that follows. If nothing was
        // started for a result, reading requestCode throws a NullPointerException.
        return shadowOf(from).peekNextStartedActivityForResult().requestCode;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list row that holds the first view with the given text. */
    private static View rowOf(Activity activity, String text) {
        // Climbs from the first view showing the text until its parent is an AdapterView, so the
        // text must sit inside a list row.
        View row = findText(root(activity), text);
        assertNotNull("no row " + text, row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the row of a list or grid (an AdapterView) under root that shows the given text. */
    private static void tapItem(View root, String text) {
        View row = findText(root, text);
        assertNotNull("no item " + text, row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // performItemClick runs the list's own item listener with the row's position and id, as a
        // real tap on that row would.
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with the given text in the screen's list dialog shown last. */
    private static void chooseInDialog(android.app.Activity screen, String item) {
        AlertDialog dialog = dialogOf(screen, AlertDialog.class);
        // The shadow gives the list dialog's entries. indexOf is -1 when the text is absent, and
        // the assert reports that.
        int index = Arrays.asList(shadowOf(dialog).getItems()).indexOf(item);
        assertTrue("no item " + item, index >= 0);
        shadowOf(dialog).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void toastSays(String what) throws Exception {
        // Only the latest toast is compared. Resetting afterwards means a second call with the
        // same text (e9 waits for 支付已取消 twice) must wait for a new toast instead of passing at
        // once.
        waitFor("toast " + what, () -> what.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** From the start, signed in as the seed user, on MainActivity. */
    private void signedIn() throws Exception {
        // Storage was allowed before, so MainActivity asks for nothing on the way.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // SEED_MOBILE and SEED_PASSWORD sign in as the seed user who owns the travellers and
        // coupons named in the class comment.
        main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
    }

    /** Signed in, from the home tab to the first recommended tour's calendar. */
    private BusCalendarActivity openCalendar() throws Exception {
        signedIn();
        // Selects the home tab, and the next line waits for its list of tours.
        tap(findText(main.findViewById(R.id.mainTabBar), "首页"));
        LinearListView tours = (LinearListView) main.findViewById(R.id.bus_ticket_linearlistview);
        waitFor("home tours", () -> tours.getChildCount() > 0);
        // The first tour is always taken; e7 asserts that it is TOUR.
        tap(tours.getChildAt(0));
        BusTicketDetailInfoActivity detail = open(main, BusTicketDetailInfoActivity.class);
        waitFor("tour detail", () -> findText(root(detail), "立即预订") != null);
        tap(findText(root(detail), "立即预订"));
        BusCalendarActivity calendar = open(detail, BusCalendarActivity.class);
        // Waits until firstFreeDay finds a day priced at WEEKDAY_FARE on the calendar pager, so a
        // later tap lands on a 150 day.
        waitFor("calendar", () -> firstFreeDay(calendar.findViewById(R.id.viewpager), WEEKDAY_FARE) != null);
        return calendar;
    }

    /** Picks a day on the calendar and goes on to the order form. */
    private OrderEditActivity pickDayAndGoOn(BusCalendarActivity calendar) throws Exception {
        // Uses the same search as openCalendar's wait, so the day picked costs 150 and the totals
        // later (2 x 150) hold.
        tap(firstFreeDay(calendar.findViewById(R.id.viewpager), WEEKDAY_FARE));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        // Confirming starts the form, and open is only called once that intent is queued.
        waitFor("order form", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        return open(calendar, OrderEditActivity.class);
    }

    /** Picks the named travellers on ManageCustomerActivity and brings them back to the form. */
    private void pickPassengers(OrderEditActivity edit, String... names) throws Exception {
        // The choose button starts the travellers screen for a result. Its request code is read
        // before open so that returnResult can answer with it.
        tap(edit.findViewById(R.id.choose_passenger_tview));
        int code = requestCode(edit);
        ManageCustomerActivity manage = open(edit, ManageCustomerActivity.class);
        // Only the first name is awaited, so every other name given must already be in the same
        // list.
        waitFor("travellers", () -> findText(root(manage), names[0]) != null);
        for (String name : names) {
            tap(findText(root(manage), name));
        }
        tap(manage.findViewById(R.id.customer_sure_btn));
        // Hands the travellers screen's result back to the form under the saved code. close then
        // requires that the sure button finished that screen.
        returnResult(manage, edit, code);
        close(manage);
    }

    /** Agrees to the terms and submits the form; answers the pay screen it opens. */
    private PayActivity submit(OrderEditActivity edit) throws Exception {
        // Ticks the terms box. Paying without it gives the terms toast that
        // orderFormAsksForPassengersTermsAndCouponThreshold checks.
        tap(edit.findViewById(R.id.protocl_flag_check));
        tap(edit.findViewById(R.id.do_pay_btn));
        // open is called only once the pay screen's intent has been queued.
        waitFor("pay screen", () -> shadowOf(edit).peekNextStartedActivity() != null);
        return open(edit, PayActivity.class);
    }

    /** POSTs a JSON body to the backend, as the payment provider's server does. */
    private String post(String path, String json) throws Exception {
        // Goes to the backend on the loopback port under /v1/ and sends no user token.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/" + path)
                .openConnection();
        // doOutput lets HttpURLConnection send a request body; the method is also set to POST
        // explicitly.
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes next return the whole body as one token. An empty body makes next
        // throw NoSuchElementException, and an error status makes getInputStream throw.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The order list opened from the Me tab, once it shows the tour's order. */
    private OrderListActivity openOrders() throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(root(main), "我的订单"));
        OrderListActivity orders = open(main, OrderListActivity.class);
        // Waiting for TOUR's row means the list holds at least the order this test placed.
        waitFor("orders", () -> findText(root(orders), TOUR) != null);
        return orders;
    }

    /** The travellers screen opened from the Me tab, once it shows its list. */
    private ManageCustomerActivity openTravellers() throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(root(main), "常用旅客"));
        ManageCustomerActivity manage = open(main, ManageCustomerActivity.class);
        // The list counts as loaded once the first seed traveller shows.
        waitFor("travellers", () -> findText(root(manage), "张三") != null);
        return manage;
    }

    /** Opens the add form from the travellers screen and types a traveller into it. */
    private EditCustomerActivity typeNewTraveller(ManageCustomerActivity manage, String name, String mobile,
                                                  String type, String idNo) throws Exception {
        tap(findText(root(manage), "新增旅客"));
        EditCustomerActivity add = open(manage, EditCustomerActivity.class);
        ((EditText) add.findViewById(R.id.customer_edit_name_edtView)).setText(name);
        ((EditText) add.findViewById(R.id.customer_edit_phone_edtView)).setText(mobile);
        // The card type is picked from a list dialog, so the type must be one of its items or
        // chooseInDialog fails.
        tap(add.findViewById(R.id.card_type_layout));
        chooseInDialog(add, type);
        ((EditText) add.findViewById(R.id.customer_card_edtView)).setText(idNo);
        // Nothing is saved yet. The caller taps save, so a test can check what the form rejects.
        return add;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void e7_pickDateAndTime() throws Exception {
        BusCalendarActivity calendar = openCalendar();
        screenshot(calendar, "booking_e7_calendar");
        // Choosing the 13:30 departure reloads the calendar, so a free day is waited for and
        // looked up again afterwards.
        tapItem(calendar.findViewById(R.id.gv_dbt_gv), "13:30");
        waitFor("calendar of 13:30", () -> firstFreeDay(calendar.findViewById(R.id.viewpager), WEEKDAY_FARE) != null);
        tap(firstFreeDay(calendar.findViewById(R.id.viewpager), WEEKDAY_FARE));
        // The price shown follows the day tapped, here a weekday at 150.
        assertEquals("￥150", text(calendar, R.id.tv_price));
        assertTrue(text(calendar, R.id.tv_choose_date).startsWith("已选日期:"));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        waitFor("order form", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        OrderEditActivity edit = open(calendar, OrderEditActivity.class);
        assertEquals(TOUR, text(edit, R.id.title_tview));
        assertEquals("13:30 发车", text(edit, R.id.tour_time_tview));
        // The form's date is the calendar's chosen date with its 已选日期: label cut off.
        assertEquals(text(calendar, R.id.tv_choose_date).substring("已选日期:".length()),
                text(edit, R.id.tour_date_tview));
    }

    @Test
    public void e8_fillInAndPlaceOrder() throws Exception {
        OrderEditActivity edit = pickDayAndGoOn(openCalendar());
        pickPassengers(edit, "张三", "李四");
        screenshot(edit, "booking_e8_form");
        // 2 x 150, less the best coupon the day offers (满300减50).
        assertEquals("￥ 250", text(edit, R.id.total_cost_tview));
        // The contact name defaults to the first traveller picked.
        assertEquals("张三", text(edit, R.id.cotanct_name_edtView));
        PayActivity pay = submit(edit);
        screenshot(pay, "booking_e8_pay");
        assertEquals("￥ 250", text(pay, R.id.tv_total_price));
        // The amount is the number of travellers picked, two.
        assertEquals("2", text(pay, R.id.tv_amount));
    }

    @Test
    public void e9_payWithoutPaymentLeavesOrderUnpaid() throws Exception {
        OrderEditActivity edit = pickDayAndGoOn(openCalendar());
        pickPassengers(edit, "张三", "李四");
        PayActivity pay = submit(edit);
        // Tapping the Alipay button is expected to give the cancel toast and leave the pay screen
        // open.
        tap(findText(root(pay), "支付宝支付"));
        toastSays("支付已取消");
        tap(findText(root(pay), "微信支付"));
        // With null, WeChat's answer carries no result code, and the screen again shows the cancel
        // toast.
        weChatAnswers(null);
        toastSays("支付已取消");
        // Cancelling both ways keeps the pay screen open, so it is finished by hand before the
        // order list is opened.
        assertFalse(pay.isFinishing());
        pay.finish();

        OrderListActivity orders = openOrders();
        screenshot(orders, "booking_e9_orders");
        // The order's row shows it as awaiting payment (待支付) at the 250 worked out in e8.
        View row = rowOf(orders, TOUR);
        assertNotNull(findText(row, "待支付"));
        assertNotNull(findText(row, "￥250"));
        tap(findText(row, "立即支付"));
        PayActivity again = open(orders, PayActivity.class);
        // Two seconds pass on the test clock, and the reopened countdown must still show 29 whole
        // minutes.
        advance(Duration.ofSeconds(2));
        screenshot(again, "booking_e9_repay");
        assertTrue(text(again, R.id.tv_time_left), text(again, R.id.tv_time_left).startsWith("支付剩余时间：29分"));
        tap(findText(root(again), "支付宝支付"));
        toastSays("支付已取消");
    }

    @Test
    public void e10_paidOrderShowsResultAndWhatNext() throws Exception {
        OrderEditActivity edit = pickDayAndGoOn(openCalendar());
        pickPassengers(edit, "张三", "李四");
        PayActivity pay = submit(edit);
        tap(findText(root(pay), "微信支付"));
        // Code 0 marks the payment as made.
        weChatAnswers(0);
        waitFor("result page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The result screen's intent carries the PayResult, whose order id the notification needs.
        PayResult paid = (PayResult) shadowOf(pay).peekNextStartedActivity()
                .getSerializableExtra("com.quarono.client.KEY_INTENT_DATA");
        // Tells the backend the order is paid, in the way the payment provider's server would,
        // before the result screen is opened.
        post("pay/notify", "{\"orderId\": " + paid.getOrderId() + "}");
        PayResultActivity result = open(pay, PayResultActivity.class);
        // The recommendations block is shown once the result screen has loaded.
        waitFor("recommendations", () -> result.findViewById(R.id.layout_recommend).isShown());
        screenshot(result, "booking_e10_result");
        assertEquals("支付成功", text(result, R.id.tv_pay_result));
        tap(findText(root(result), "查看我的订单"));
        OrderDetailsActivity detail = open(result, OrderDetailsActivity.class);
        // The paid order now shows 待出行 instead of 待支付.
        waitFor("order detail", () -> findText(root(detail), "待出行") != null);
        screenshot(detail, "booking_e10_order");
    }

    @Test
    public void m1_manageTravellers() throws Exception {
        signedIn();
        ManageCustomerActivity manage = openTravellers();
        screenshot(manage, "booking_m1_travellers");
        assertNotNull(findText(root(manage), "李四"));
        // Switches the list into manage mode before the row's icon is tapped.
        tap(findText(root(manage), "管理"));
        tap(rowOf(manage, "李四").findViewById(R.id.customer_icon_imgView));
        // Confirms the removal in the dialog the icon raised.
        dialogOf(manage, AlertDialog.class).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("李四 removed", () -> findText(root(manage), "李四") == null);
        // Closed and opened again so the check below reads a list loaded afresh rather than the
        // same screen's rows.
        manage.finish();
        close(manage);

        ManageCustomerActivity again = openTravellers();
        assertNull(findText(root(again), "李四"));
        // The remaining travellers are untouched.
        assertNotNull(findText(root(again), "Wang Wu"));
    }

    @Test
    public void m2_addAndEditTraveller() throws Exception {
        signedIn();
        ManageCustomerActivity manage = openTravellers();
        // The add form is started with this code. It is taken from the class because
        // typeNewTraveller has already opened the form.
        int code = ManageCustomerActivity.REQUEST_ADD_CODE;
        EditCustomerActivity add = typeNewTraveller(manage, "赵六", "13900000006", "护照", "E98765432");
        ((EditText) add.findViewById(R.id.customer_xing_edtView)).setText("ZHAO");
        ((EditText) add.findViewById(R.id.customer_ming_edtView)).setText("LIU");
        screenshot(add, "booking_m2_add");
        tap(add.findViewById(R.id.customer_save_btn));
        // Waits for the save to finish the form.
        waitFor("saved", add::isFinishing);
        // Passes the form's result to the list under the add code, so the list shows the new
        // traveller.
        returnResult(add, manage, code);
        close(add);
        // The new row shows the card type and number together.
        waitFor("new traveller", () -> findText(root(manage), "护照 E98765432") != null);

        tap(findText(root(manage), "管理"));
        // In manage mode, tapping a name opens the edit form filled with the saved English names.
        tap(findText(root(manage), "赵六"));
        EditCustomerActivity edit = open(manage, EditCustomerActivity.class);
        assertEquals("ZHAO", text(edit, R.id.customer_xing_edtView));
        assertEquals("LIU", text(edit, R.id.customer_ming_edtView));
        ((EditText) edit.findViewById(R.id.customer_edit_name_edtView)).setText("赵小六");
        tap(edit.findViewById(R.id.customer_save_btn));
        waitFor("saved", edit::isFinishing);
        // Edits come back under the modify code.
        returnResult(edit, manage, ManageCustomerActivity.REQUEST_MODIFY_CODE);
        close(edit);
        assertNotNull(findText(root(manage), "赵小六"));
        manage.finish();
        close(manage);
        // Reopened from the Me tab to check that the rename was kept.
        assertNotNull(findText(root(openTravellers()), "赵小六"));
    }

    @Test
    public void l3_pickCouponForOrder() throws Exception {
        OrderEditActivity edit = pickDayAndGoOn(openCalendar());
        pickPassengers(edit, "张三", "李四");
        tap(edit.findViewById(R.id.coupon_layout));
        SelectCouponActivity select = open(edit, SelectCouponActivity.class);
        waitFor("usable coupons", () -> findText(root(select), "巴士立减20元") != null);
        screenshot(select, "booking_l3_coupons");
        assertNotNull(findText(root(select), "满300减50"));
        // Tapping a coupon picks it and finishes the select screen, which close checks.
        tapItem(root(select), "巴士立减20元");
        close(select);
        // The 20 off replaces the default 满300减50, so 2 x 150 = 300 less 20 gives 280.
        assertEquals("— ￥20", text(edit, R.id.coupon_tview));
        assertEquals("￥ 280", text(edit, R.id.total_cost_tview));
        PayActivity pay = submit(edit);
        tap(findText(root(pay), "支付宝支付"));
        toastSays("支付已取消");
        pay.finish();
        // The placed order keeps the total with the chosen coupon.
        assertNotNull(findText(rowOf(openOrders(), TOUR), "￥280"));
    }

    // ------------------------------------------------------------------ rules the jobs rest on

    @Test
    public void orderFormAsksForPassengersTermsAndCouponThreshold() throws Exception {
        OrderEditActivity edit = pickDayAndGoOn(openCalendar());
        // Paying before any traveller is chosen is refused.
        tap(edit.findViewById(R.id.do_pay_btn));
        toastSays("至少选择1位乘车人");
        pickPassengers(edit, "张三");
        // One traveller: 150 less the bus coupon; 满300减50 is not reached.
        assertEquals("￥ 130", text(edit, R.id.total_cost_tview));
        tap(edit.findViewById(R.id.do_pay_btn));
        // The terms have not been agreed yet.
        toastSays("请阅读并同意《简途订购协议》");
        tap(edit.findViewById(R.id.coupon_layout));
        SelectCouponActivity select = open(edit, SelectCouponActivity.class);
        waitFor("usable coupons", () -> findText(root(select), "满300减50") != null);
        tapItem(root(select), "满300减50");
        // 150 is short of 300, so the coupon is refused and the select screen stays open.
        toastSays("不满足优惠券使用门槛");
        assertFalse(select.isFinishing());
    }

    @Test
    public void travellerFormChecksIdNumbersAndDuplicates() throws Exception {
        signedIn();
        ManageCustomerActivity manage = openTravellers();
        // The ID number here has 14 digits, short of the 18 a mainland ID card number has.
        EditCustomerActivity add = typeNewTraveller(manage, "钱七", "13900000007", "身份证", "51010119900101");
        tap(add.findViewById(R.id.customer_save_btn));
        // The message comes from the app's string resources, so it is looked up rather than
        // written out.
        toastSays(app.getString(R.string.write_card_num_error));
        ((EditText) add.findViewById(R.id.customer_card_edtView)).setText("510101199001011231");
        // Now an 18-digit number that a seed traveller already holds, so the save is refused as a
        // duplicate.
        tap(add.findViewById(R.id.customer_save_btn));
        toastSays("该证件号的出行人已存在");
        // A refused save leaves the form open.
        assertFalse(add.isFinishing());
        tap(add.findViewById(R.id.card_type_layout));
        chooseInDialog(add, "护照");
        // A passport needs the English surname and given name, which are left empty here.
        tap(add.findViewById(R.id.customer_save_btn));
        toastSays(app.getString(R.string.write_eng_name));
    }
}
