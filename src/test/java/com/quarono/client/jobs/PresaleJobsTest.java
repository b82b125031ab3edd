/*
 * Runs the presale-ticket screens end to end under Robolectric. Each test starts from a fresh
 * launch and sign-in. The list is reached through a deep link handled by BridgeActivity, and
 * openPresale builds on openPresaleList so a test can begin at the list or at a ticket's detail.
 * Every step waits for loaded content before it asserts. The tests walk the order form into
 * payment, check the form's validation order, and follow an exchange from My orders through the
 * bus-time, date and traveller pickers to the result, then reopen the orders to see the new trip.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.BridgeActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.activity.presale.ChooseBusTimeActivity;
import com.quarono.client.activity.presale.PreSaleActivity;
import com.quarono.client.activity.presale.PreSaleExchangeEditActivity;
import com.quarono.client.activity.presale.PreSaleExchangeResultActivity;
import com.quarono.client.activity.presale.PreSellCalendarActvity;
import com.quarono.client.ui.usercenter.order.ui.EvaluationListActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderListActivity;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;
import com.quarono.client.activity.presale.PreSaleOrderEditActivity;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Presale tickets (I1-I4), from the list to buying one and exchanging it for a dated trip.
 */
public class PresaleJobsTest extends AppTest {


    @Test
    public void i1_browsePresaleTickets() throws Exception {
        PreSaleActivity list = openPresaleList();
        screenshot(list, "i1_presale_list");
        ListView rows = (ListView) list.findViewById(R.id.lv_pre_sale_bus_tickets);
        // Two presale tickets are expected from the test backend. The checked row is found by its
        // title, not its position, so row order does not matter.
        assertEquals(2, rows.getAdapter().getCount());
        // rowWith searches only rows that are laid out, which openPresaleList already waited for.
        View first = rowWith(rows, "九寨沟巴士预售票");
        assertEquals("¥120", text(first, R.id.tv_ticket_price));
        assertEquals("已售40%", text(first, R.id.tv_pre_sold_percentage));
        assertEquals("立即抢购", text(first, R.id.tv_buy));
    }

    @Test
    public void i2_viewPresaleTicket() throws Exception {
        BusTicketDetailInfoActivity detail = openPresale("九寨沟巴士预售票");
        screenshot(detail, "i2_presale_detail");
        // The detail shows the same ¥120 as the list row it was opened from.
        assertEquals("¥120", text(detail.getWindow().getDecorView(), R.id.tv_pre_sale_price));
        tap(detail.findViewById(R.id.rl_bto_comment));
        EvaluationListActivity reviews = open(detail, EvaluationListActivity.class);
        // Reviews load asynchronously, so the test polls for a known review text before taking the
        // screenshot.
        waitFor("reviews", () -> findText(reviews.getWindow().getDecorView(), "预售价很划算") != null);
        screenshot(reviews, "i2_reviews");
    }

    @Test
    public void i3_buyPresaleTickets() throws Exception {
        BusTicketDetailInfoActivity detail = openPresale("九寨沟巴士预售票");
        tap(detail.findViewById(R.id.bottom_bar_buy_btn));
        PreSaleOrderEditActivity edit = open(detail, PreSaleOrderEditActivity.class);
        // Booking info arrives after the screen opens, and the title matching the ticket name
        // marks it as loaded. contentEquals compares against the CharSequence directly.
        waitFor("booking info", () -> "九寨沟巴士预售票".contentEquals(((TextView) edit.findViewById(R.id.title_tview)).getText()));
        tap(edit.findViewById(R.id.customer_add_imgView));
        // One tap on add raises the count from one to two tickets, so the total is 2 × ¥120 =
        // ¥240.00.
        assertEquals("￥240.00", text(edit.getWindow().getDecorView(), R.id.total_cost_tview));
        ((EditText) edit.findViewById(R.id.cotanct_name_edtView)).setText("小旅");
        ((EditText) edit.findViewById(R.id.cotanct_call_num_edtView)).setText(SEED_MOBILE);
        // The agreement box has to be ticked or paying is refused, as the validation test below
        // shows.
        tap(edit.findViewById(R.id.protocl_flag_check));
        screenshot(edit, "i3_presale_edit");
        tap(edit.findViewById(R.id.do_pay_btn));
        PayActivity pay = open(edit, PayActivity.class);
        assertEquals("2", text(pay.getWindow().getDecorView(), R.id.tv_amount));
        screenshot(pay, "i3_pay");
        tap(pay.findViewById(R.id.layout_aliPay));
        waitFor("not paid", () -> pay.getString(R.string.pay_status_canceled).equals(ShadowToast.getTextOfLatestToast()));
        // After the canceled-payment toast the pay screen must still be open, not finishing.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void presaleOrderFormChecksTheLimitTheContactAndTheAgreement() throws Exception {
        BusTicketDetailInfoActivity detail = openPresale("九寨沟巴士预售票");
        tap(detail.findViewById(R.id.bottom_bar_buy_btn));
        PreSaleOrderEditActivity edit = open(detail, PreSaleOrderEditActivity.class);
        waitFor("booking info", () -> "九寨沟巴士预售票".contentEquals(((TextView) edit.findViewById(R.id.title_tview)).getText()));
        // The form starts at one ticket, so four taps would reach five. The last tap is refused
        // with the per-user limit toast, and the count stays at 4.
        for (int i = 0; i < 4; i++) {
            tap(edit.findViewById(R.id.customer_add_imgView));
        }
        assertEquals("每个用户限购4张", ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(edit.getWindow().getDecorView(), R.id.customer_edtView));

        // Submitting checks the fields in a fixed order: contact name, then an 11-digit mobile,
        // then the agreement. Each step below fixes one field to reach the next message.
        tap(edit.findViewById(R.id.do_pay_btn));
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.cotanct_name_edtView)).setText("小旅");
        ((EditText) edit.findViewById(R.id.cotanct_call_num_edtView)).setText("1380000");
        // "1380000" has only seven digits, so the name check passes and the mobile check fails.
        tap(edit.findViewById(R.id.do_pay_btn));
        assertEquals("请输入正确的手机号码,手机号为11位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.cotanct_call_num_edtView)).setText(SEED_MOBILE);
        tap(edit.findViewById(R.id.do_pay_btn));
        assertEquals("请阅读并同意《简途订购协议》", ShadowToast.getTextOfLatestToast());
        // No screen was started, because every submit attempt was refused.
        assertEquals(null, shadowOf(edit).peekNextStartedActivity());
    }

    @Test
    public void i4_exchangePresaleForDatedTrip() throws Exception {
        // Storage permission is granted up front so MainActivity does not stop to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        tap(findText(main.getWindow().getDecorView(), "我的订单"));
        OrderListActivity orders = open(main, OrderListActivity.class);
        ListView rows = (ListView) orders.findViewById(R.id.loadMoreListView);
        // Orders load asynchronously, so the test waits until the adapter exists and has rows.
        waitFor("orders", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // This uses orderRow rather than rowWith because the presale order may not be laid out on
        // screen.
        View presale = orderRow(rows, "九寨沟巴士预售票");
        assertNotNull("no presale order", presale);
        // On the presale order this button opens the choice of bus time for the exchange.
        tap(presale.findViewById(R.id.tv_be_pay));
        ChooseBusTimeActivity times = open(orders, ChooseBusTimeActivity.class);
        waitFor("bus times", () -> findText(times.getWindow().getDecorView(), "13:30") != null);
        screenshot(times, "i4_bus_times");
        tap(findText(times.getWindow().getDecorView(), "13:30"));
        tap(times.findViewById(R.id.bt_dbt_ok));
        PreSellCalendarActvity calendar = open(times, PreSellCalendarActvity.class);
        // The test waits until the calendar offers a free day. The same lookup is then repeated to
        // tap it.
        waitFor("calendar", () -> firstFreeDay(calendar.getWindow().getDecorView()) != null);
        screenshot(calendar, "i4_calendar");
        tap(firstFreeDay(calendar.getWindow().getDecorView()));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        PreSaleExchangeEditActivity edit = open(calendar, PreSaleExchangeEditActivity.class);

        tap(edit.findViewById(R.id.choose_passenger_tview));
        // peek reads the pending request without removing it. Its request code is kept so the
        // traveller picker's result can be handed back to the edit screen later.
        int code = shadowOf(edit).peekNextStartedActivityForResult().requestCode;
        ManageCustomerActivity manage = open(edit, ManageCustomerActivity.class);
        waitFor("travellers", () -> findText(manage.getWindow().getDecorView(), "张三") != null);
        tap(findText(manage.getWindow().getDecorView(), "张三"));
        // Two travellers are picked, one for each of the presale order's two tickets.
        tap(findText(manage.getWindow().getDecorView(), "李四"));
        tap(manage.findViewById(R.id.customer_sure_btn));
        // The picker's result is delivered to the edit screen under the same request code the edit
        // screen used.
        returnResult(manage, edit, code);
        ((EditText) edit.findViewById(R.id.cotanct_name_edtView)).setText("小旅");
        ((EditText) edit.findViewById(R.id.cotanct_call_num_edtView)).setText(SEED_MOBILE);
        screenshot(edit, "i4_exchange_edit");
        tap(edit.findViewById(R.id.btn_submit));
        // Submitting is asynchronous, and a newly started activity marks the exchange as done.
        waitFor("exchanged", () -> shadowOf(edit).peekNextStartedActivity() != null);
        PreSaleExchangeResultActivity result = open(edit, PreSaleExchangeResultActivity.class);
        screenshot(result, "i4_result");

        // My orders now hold the dated trip, first.
        int before = rows.getAdapter().getCount();
        // The variable before holds the count from the first order list, which rows still refers
        // to. The reopened list must show exactly one more order: for example, 3 orders before
        // means waiting for 4.
        tap(findText(main.getWindow().getDecorView(), "我的订单"));
        OrderListActivity after = open(main, OrderListActivity.class);
        ListView now = (ListView) after.findViewById(R.id.loadMoreListView);
        waitFor("orders", () -> now.getAdapter() != null && now.getAdapter().getCount() == before + 1);
        // Position 0 is built directly with getView, because the new dated trip is expected first.
        View trip = now.getAdapter().getView(0, null, now);
        assertEquals("成都-九寨沟 纯巴士", text(trip, R.id.tv_order_name));
        // Both tickets are exchanged: the presale order offers no exchange any more.
        assertEquals(View.GONE, orderRow(now, "九寨沟巴士预售票").findViewById(R.id.layout_order_bottom).getVisibility());
    }

    /** The row of the order list that shows the product name, laid out as the list shows it. */
    private static View orderRow(ListView list, String productName) {
        // Each row is built with getView and a null convertView, so every order is checked,
        // including rows not on screen. The first match is returned.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (productName.equals(((TextView) row.findViewById(R.id.tv_order_name)).getText().toString())) {
                return row;
            }
        }
        // Null means no order has that product name; callers assert on this or use the row
        // directly.
        return null;
    }

    /** From the app's start, signed in, an outside link to the presale list. */
    private PreSaleActivity openPresaleList() throws Exception {
        // Storage was allowed before, so MainActivity asks for nothing on the way.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        // The link goes to BridgeActivity, which starts MainActivity, which in turn starts
        // PreSaleActivity. Each hop is followed with open() on the screen that started it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("quarono://app/presell_list"));
        ActivityController<BridgeActivity> bridge = Robolectric.buildActivity(BridgeActivity.class, link).setup();
        MainActivity again = open(bridge.get(), MainActivity.class);
        PreSaleActivity list = open(again, PreSaleActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.lv_pre_sale_bus_tickets);
        // The wait is for laid-out child views, not just an adapter, because rowWith finds rows
        // among the views that are shown.
        waitFor("presale tickets", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        return list;
    }

    /** The presale list, then the named ticket's row. */
    private BusTicketDetailInfoActivity openPresale(String name) throws Exception {
        PreSaleActivity list = openPresaleList();
        tap(rowWith((ListView) list.findViewById(R.id.lv_pre_sale_bus_tickets), name));
        BusTicketDetailInfoActivity detail = open(list, BusTicketDetailInfoActivity.class);
        // The price appearing marks the detail as loaded.
        waitFor("presale detail", () -> findText(detail.getWindow().getDecorView(), "¥120") != null);
        return detail;
    }

    /** The shown row of the list that holds the text. */
    private static View rowWith(ListView list, String text) {
        // findText on the list reaches only rows that are currently laid out, and the assert fails
        // with the missing text in its message.
        TextView shown = findText(list, text);
        assertNotNull("no row with " + text, shown);
        View row = shown;
        // The loop climbs from the matched TextView to the list's direct child, which is the whole
        // row that should receive the tap. For example, a TextView inside a row layout stops at
        // that layout.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }


}
