/*
 * Drives the tourism pass card screens: browsing cards on sale through a deep link, a card's
 * detail, buying one, binding a card to a holder, viewing owned cards and their instructions, and
 * exchanging a ride on a card for a bus trip. Every test starts, directly or through the pass
 * index helpers, with openMyCards, which signs in as the seed user and opens the owned-card list.
 * Later screens are reached by tapping and taking the started activity with open(), waiting
 * wherever a screen or its data arrives asynchronously. Pickers started for a result are answered
 * by hand with returnResult, under the request code peeked before the picker is opened, and the
 * card captcha is read from the backend's log.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.BridgeActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.activity.smtp.BindSMTPCardResultActivity;
import com.quarono.client.activity.smtp.BindSmtpActivity;
import com.quarono.client.activity.smtp.BuySmtpActivity;
import com.quarono.client.activity.smtp.MySmtpListActivity;
import com.quarono.client.activity.smtp.ExchangeSMTPResultActivity;
import com.quarono.client.activity.smtp.SmtpCalendarActvity;
import com.quarono.client.activity.smtp.SmtpOrderActivity;
import com.quarono.client.activity.smtp.SmtpCardDetailActivity;
import com.quarono.client.activity.smtp.TravelPersonActivity;
import com.quarono.client.activity.home.DestinationActivity;
import com.quarono.client.activity.home.OrderBusActivity;
import com.quarono.client.activity.home.SearchBusResultActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;
import com.quarono.client.bean.smtp.SmtpCardBean;
import com.quarono.client.activity.WebActivity;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.ui.simpletourpass.SMTPDetailActivity;
import com.quarono.client.ui.simpletourpass.SMTPassActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tourism pass card (H1-H6), from browsing cards on sale to booking a trip with one.
 */
public class PassCardJobsTest extends AppTest {

    @Test
    public void h1_browsePassCardsOnSale() throws Exception {
        SMTPassActivity index = openPassIndex();
        screenshot(index, "h1_pass_index");
        // Exactly two cards are on sale, and the first row shows its area of use and a price of
        // 299.
        ViewGroup list = (ViewGroup) index.findViewById(R.id.lv_simple_tour_pass);
        assertEquals(2, list.getChildCount());
        assertEquals("使用范围：四川", text(list.getChildAt(0), R.id.tv_use_area));
        assertEquals("￥299", text(list.getChildAt(0), R.id.tv_price));
    }

    @Test
    public void h2_viewPassCardDetail() throws Exception {
        SMTPDetailActivity detail = openPassDetail("四川巴士通票5次卡");
        screenshot(detail, "h2_pass_detail");
        // The price and the buy label are looked up from the decor view, and the buy button must
        // be enabled.
        assertEquals("￥159", text(detail.getWindow().getDecorView(), R.id.tv_bus_tickets_price));
        assertEquals("热卖中", text(detail.getWindow().getDecorView(), R.id.bottom_bar_buy_btn));
        assertTrue(detail.findViewById(R.id.bottom_bar_buy_btn).isEnabled());
    }

    @Test
    public void h3_buyPassCard() throws Exception {
        SMTPDetailActivity detail = openPassDetail("四川巴士通票10次卡");
        tap(detail.findViewById(R.id.bottom_bar_buy_btn));
        BuySmtpActivity buy = open(detail, BuySmtpActivity.class);
        waitFor("booking info", () -> "四川巴士通票10次卡".contentEquals(((TextView) buy.findViewById(R.id.title_tview)).getText()));
        // One tap on the add-customer control brings the total to 598.00, that is 2 × 299.00.
        tap(buy.findViewById(R.id.customer_add_imgView));
        assertEquals("￥598.00", text(buy.getWindow().getDecorView(), R.id.total_cost_tview));
        screenshot(buy, "h3_buy");
        // The first pay tap is refused with the agreement toast; only after the agreement box is
        // checked does the second tap open the pay screen.
        tap(buy.findViewById(R.id.do_pay_btn));
        assertEquals("请阅读并同意《简途通订购协议》", ShadowToast.getTextOfLatestToast());
        tap(buy.findViewById(R.id.protocl_flag_check));
        tap(buy.findViewById(R.id.do_pay_btn));
        PayActivity pay = open(buy, PayActivity.class);
        assertEquals("2", text(pay.getWindow().getDecorView(), R.id.tv_amount));
        screenshot(pay, "h3_pay");

        // No answer is fixed on the payment SDK in this test; the wait ends on the canceled-status
        // toast, and the pay screen must still be open.
        tap(pay.findViewById(R.id.layout_aliPay));
        waitFor("not paid", () -> pay.getString(R.string.pay_status_canceled).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void h4_bindCardToHolder() throws Exception {
        MySmtpListActivity mine = openMyCards();
        assertEquals(2, ((android.widget.ListView) mine.findViewById(R.id.lv_smtp_list)).getAdapter().getCount());
        // The seed's paid, not yet bound card order: its detail offers to bind the card.
        tap(mine.findViewById(R.id.top_promote_layout));
        OrderDetailsActivity order = open(mine, OrderDetailsActivity.class);
        waitFor("card rows", () -> findText(order.getWindow().getDecorView(), "立即绑定") != null);
        screenshot(order, "h4_order_detail");
        tap(findText(order.getWindow().getDecorView(), "立即绑定"));
        BindSmtpActivity bind = open(order, BindSmtpActivity.class);
        // The bind button turns enabled once the bind info has loaded; arriving from the order,
        // the bind code field is already filled, unlike the empty form the next test opens.
        waitFor("bind info", () -> bind.findViewById(R.id.btn_bind).isEnabled());
        assertFalse(text(bind.getWindow().getDecorView(), R.id.bind_code_edtView).isEmpty());

        tap(bind.findViewById(R.id.order_do_choose_tview));
        // The request code is peeked before open() takes the traveller screen, so returnResult can
        // deliver the chosen traveller to the bind screen under the code it asked with.
        int code = shadowOf(bind).peekNextStartedActivityForResult().requestCode;
        ManageCustomerActivity manage = open(bind, ManageCustomerActivity.class);
        waitFor("travellers", () -> findText(manage.getWindow().getDecorView(), "李四") != null);
        tap(findText(manage.getWindow().getDecorView(), "李四"));
        tap(manage.findViewById(R.id.customer_sure_btn));
        returnResult(manage, bind, code);
        assertEquals("李四", text(bind.getWindow().getDecorView(), R.id.customer_edit_name_edtView));

        // Tapping the captcha image draws a new captcha on the backend, and captcha() then reads
        // the newest code logged for the seed number.
        tap(bind.findViewById(R.id.verfify_code_imgBtn));
        ((EditText) bind.findViewById(R.id.verify_edtView)).setText(captcha());
        screenshot(bind, "h4_bind");
        tap(bind.findViewById(R.id.btn_bind));
        // Binding asks for confirmation in a dialog, and the result screen starts only after the
        // backend answers, hence the wait.
        tapInDialog(bind, "确定");
        waitFor("bound", () -> shadowOf(bind).peekNextStartedActivity() != null);
        BindSMTPCardResultActivity result = open(bind, BindSMTPCardResultActivity.class);
        screenshot(result, "h4_bind_result");
        // The new holder's card is now among my cards.
        tap(result.findViewById(R.id.tv_preview_my_smtps));
        MySmtpListActivity after = open(result, MySmtpListActivity.class);
        android.widget.ListView cards = (android.widget.ListView) after.findViewById(R.id.lv_smtp_list);
        // After binding, the list holds three cards and the new holder's card is the third, at
        // index 2, carrying the chosen traveller's name and ID number.
        waitFor("my cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
        SmtpCardBean bound = (SmtpCardBean) cards.getAdapter().getItem(2);
        assertEquals("李四", bound.getBindingName());
        assertEquals("510101199202021233", bound.getBindingIdNo());
        screenshot(after, "h4_my_cards");
    }

    @Test
    public void bindingChecksTheFormThenTheCaptchaAndRefusesBlockedCards() throws Exception {
        MySmtpListActivity mine = openMyCards();
        // The bind-go button opens an empty form; the first tap, with nothing filled in, is
        // refused on the contact name.
        tap(mine.findViewById(R.id.btn_bind_go));
        BindSmtpActivity bind = open(mine, BindSmtpActivity.class);
        waitFor("bind info", () -> bind.findViewById(R.id.btn_bind).isEnabled());
        assertTrue(text(bind.getWindow().getDecorView(), R.id.bind_code_edtView).isEmpty());
        tap(bind.findViewById(R.id.btn_bind));
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.customer_edit_name_edtView)).setText("李四");
        ((EditText) bind.findViewById(R.id.customer_edit_phone_edtView)).setText("13800000002");
        ((EditText) bind.findViewById(R.id.customer_card_edtView)).setText("510101199202021233");
        ((EditText) bind.findViewById(R.id.bind_code_edtView)).setText("BLKCARD0");
        // With the contact filled in, the bind code BLKCARD0 is refused at once with the bind-code
        // toast, with no wait and no dialog.
        tap(bind.findViewById(R.id.btn_bind));
        assertEquals("请输入正确的绑定码", ShadowToast.getTextOfLatestToast());

        // A wrong captcha: the server's message, and a new captcha is drawn.
        ((EditText) bind.findViewById(R.id.bind_code_edtView)).setText("ABCDEFGH");
        // Draws a captcha, then types a different four-letter code, AAAA, or BBBB when the drawn
        // code happens to be AAAA, so the entry never matches.
        tap(bind.findViewById(R.id.verfify_code_imgBtn));
        String first = captcha();
        ((EditText) bind.findViewById(R.id.verify_edtView)).setText(first.equals("AAAA") ? "BBBB" : "AAAA");
        tap(bind.findViewById(R.id.btn_bind));
        tapInDialog(bind, "确定");
        waitFor("wrong captcha", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Splitting the log on the captcha marker gives 3 parts once two captchas are logged: the
        // one drawn above and the new one drawn after the refusal.
        waitFor("new captcha", () -> backendLog().split("captcha for ").length == 3);

        // A blocked card (APP.4006): the server's message, and binding is turned off.
        ((EditText) bind.findViewById(R.id.bind_code_edtView)).setText("BLKCARD1");
        ((EditText) bind.findViewById(R.id.verify_edtView)).setText(captcha());
        // BLKCARD1 gets past the form check and through the confirmation dialog; the backend's
        // refusal turns the bind button off, and no result screen is started.
        tap(bind.findViewById(R.id.btn_bind));
        tapInDialog(bind, "确定");
        waitFor("blocked", () -> "该卡已被禁止绑定，请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.findViewById(R.id.btn_bind).isEnabled());
        assertNull(shadowOf(bind).peekNextStartedActivity());
    }

    @Test
    public void h5_myCardsRecordsAndInstructions() throws Exception {
        MySmtpListActivity mine = openMyCards();
        android.widget.ListView list = (android.widget.ListView) mine.findViewById(R.id.lv_smtp_list);
        waitFor("card rows", () -> findText(list, "小旅") != null);
        screenshot(mine, "h5_my_cards");
        // Climbs from the holder's name text to the view whose parent is the list itself, which is
        // that card's row, so the detail link tapped is this card's and not another's.
        View row = (View) findText(list, "小旅").getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.look_detail_layout));
        SmtpCardDetailActivity card = open(mine, SmtpCardDetailActivity.class);
        waitFor("card detail", () -> "小旅".contentEquals(((TextView) card.findViewById(R.id.name_tView)).getText()));
        // The holder's card shows 8 of 10 days left before any trip; h6 expects 7 after one
        // exchange.
        assertEquals("8天", text(card.getWindow().getDecorView(), R.id.left_number_tView));
        assertEquals("10天", text(card.getWindow().getDecorView(), R.id.number_tView));
        screenshot(card, "h5_card_detail");

        tap(card.findViewById(R.id.use_explain_tView));
        waitFor("instructions", () -> shadowOf(card).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the started intent, which must name WebActivity with the
        // instructions title and a URL containing the card's name.
        Intent web = shadowOf(card).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("使用说明", web.getStringExtra(WebActivity.WEB_TITLE));
        assertTrue(web.getStringExtra(WebActivity.WEB_URL).contains("四川巴士通票10次卡"));
    }

    @Test
    public void h6_bookTripWithCard() throws Exception {
        MySmtpListActivity mine = openMyCards();
        // This button opens the bus order screen in exchange mode, as its title shows; the start
        // and end places are then picked before searching.
        tap(mine.findViewById(R.id.btn_go_charge));
        OrderBusActivity order = open(mine, OrderBusActivity.class);
        assertEquals("兑换行程", text(order.getWindow().getDecorView(), R.id.tv_title_left));
        pick(order, R.id.rl_start_layout, "成都");
        pick(order, R.id.rl_end_layout, "九寨沟");
        tap(order.findViewById(R.id.btn_search_now));
        waitFor("search", () -> shadowOf(order).peekNextStartedActivity() != null);
        SearchBusResultActivity results = open(order, SearchBusResultActivity.class);
        screenshot(results, "h6_results");
        // tapRow selects the route as an item click, so the list's listener gets the real row and
        // its position.
        tapRow((AbsListView) results.findViewById(R.id.ex_list_search_result), "成都-九寨沟 纯巴士");
        tap(findText(results.getWindow().getDecorView(), "兑换"));
        BusTicketDetailInfoActivity detail = open(results, BusTicketDetailInfoActivity.class);
        waitFor("ticket detail", () -> findText(detail.getWindow().getDecorView(), "去兑换") != null);
        screenshot(detail, "h6_detail");
        tap(findText(detail.getWindow().getDecorView(), "去兑换"));
        // The ride-times dialog's OK opens the calendar, which is polled until it shows a free day
        // to tap.
        android.app.Dialog times = dialogOf(detail, android.app.Dialog.class);
        tap(times.findViewById(R.id.bt_dbt_ok));
        SmtpCalendarActvity calendar = open(detail, SmtpCalendarActvity.class);
        waitFor("calendar", () -> firstFreeDay(calendar.getWindow().getDecorView()) != null);
        screenshot(calendar, "h6_calendar");
        tap(firstFreeDay(calendar.getWindow().getDecorView()));
        tap(calendar.findViewById(R.id.bt_dbt_ok));
        waitFor("travellers", () -> shadowOf(calendar).peekNextStartedActivity() != null);
        TravelPersonActivity persons = open(calendar, TravelPersonActivity.class);
        screenshot(persons, "h6_persons");
        tap(findText(persons.getWindow().getDecorView(), "小旅"));
        tap(persons.findViewById(R.id.bt_dbt_ok));
        waitFor("checked", () -> shadowOf(persons).peekNextStartedActivity() != null);
        SmtpOrderActivity order2 = open(persons, SmtpOrderActivity.class);
        ((EditText) order2.findViewById(R.id.cotanct_name_edtView)).setText("小旅");
        ((EditText) order2.findViewById(R.id.cotanct_call_num_edtView)).setText(SEED_MOBILE);
        tap(order2.findViewById(R.id.protocl_flag_check));
        screenshot(order2, "h6_order");
        tap(order2.findViewById(R.id.btn_go_charge));
        // Submitting the exchange opens the result screen only after the backend answers, hence
        // the wait.
        waitFor("exchanged", () -> shadowOf(order2).peekNextStartedActivity() != null);
        ExchangeSMTPResultActivity result = open(order2, ExchangeSMTPResultActivity.class);
        screenshot(result, "h6_result");

        // The card now holds one trip less, and its records show the trip.
        tap(result.findViewById(R.id.tv_preview_my_smtps));
        MySmtpListActivity cards = open(result, MySmtpListActivity.class);
        android.widget.ListView list = (android.widget.ListView) cards.findViewById(R.id.lv_smtp_list);
        waitFor("card rows", () -> findText(list, "小旅") != null);
        View row = (View) findText(list, "小旅").getParent();
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.look_detail_layout));
        SmtpCardDetailActivity card = open(cards, SmtpCardDetailActivity.class);
        waitFor("card detail", () -> "小旅".contentEquals(((TextView) card.findViewById(R.id.name_tView)).getText()));
        // One exchange takes one day off, so the 8 left in h5 become 7, and the card's record list
        // gains the route.
        assertEquals("7天", text(card.getWindow().getDecorView(), R.id.left_number_tView));
        waitFor("record", () -> findText(card.findViewById(R.id.lv_smtp_list), "成都-九寨沟 纯巴士") != null);
        screenshot(card, "h6_card_records");
    }

    /** Taps the row of the list that shows the text, as a finger would. */
    private static void tapRow(AbsListView list, String text) {
        // Climbs from the matching text to the list's direct child, asks the list for that child's
        // adapter position and item id, and clicks with them; idling the main looper afterwards
        // runs work the click posted, so the next screen or state is ready when tapRow returns.
        TextView shown = findText(list, text);
        assertNotNull("no row with " + text, shown);
        View row = shown;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the start or end picker from the order screen and taps the place in its letter list. */
    private void pick(Activity order, int slot, String place) throws Exception {
        // The request code is peeked before open() takes the picker; the wait covers the place
        // list loading, and returnResult then hands the picked place back to the order screen
        // under that code.
        tap(order.findViewById(slot));
        int code = shadowOf(order).peekNextStartedActivityForResult().requestCode;
        DestinationActivity picker = open(order, DestinationActivity.class);
        waitFor("places", () -> placeRow(picker.getWindow().getDecorView(), place) != null);
        tap(placeRow(picker.getWindow().getDecorView(), place));
        returnResult(picker, order, code);
    }

    /** Taps the given text on the screen's dialog shown last. */
    private static void tapInDialog(android.app.Activity screen, String text) {
        // A screen with no dialog fails here with a clear message, not with a null pointer on the
        // next line.
        android.app.Dialog dialog = dialogOf(screen, android.app.Dialog.class);
        assertNotNull("no dialog", dialog);
        tap(findText(dialog.getWindow().getDecorView(), text));
    }

    /** The last card captcha the backend drew for the seed user (a person reads it off the image). */
    private String captcha() throws Exception {
        // The regex takes the four word characters after the seed number; every match in the log
        // is walked and the last one kept, so after several draws the newest code wins. A
        // one-element array holds the code because the lambda may only capture effectively final
        // locals, and the wait ends once any code has been found.
        Pattern p = Pattern.compile("captcha for " + SEED_MOBILE + " code (\\w{4})");
        String[] code = new String[1];
        waitFor("captcha", () -> {
            Matcher m = p.matcher(backendLog());
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** From the app's start, signed in, the Me tab's pass card entry: my cards. */
    private MySmtpListActivity openMyCards() throws Exception {
        // Storage was allowed before, so MainActivity asks for nothing on the way.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission is granted before openApp, so it is already held when MainActivity
        // starts; after signing in with the seed account, the wait ends when the bind entry is
        // shown, the sign that the card list has loaded.
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        tap(findText(main.getWindow().getDecorView(), "我的简途通"));
        MySmtpListActivity mine = open(main, MySmtpListActivity.class);
        waitFor("my cards", () -> mine.findViewById(R.id.btn_bind_go).isShown());
        return mine;
    }

    /** Signed in, a link to the cards on sale: my cards offer "buy" only to one who holds none. */
    private SMTPassActivity openPassIndex() throws Exception {
        // Signs in through openMyCards first, then sends a VIEW intent for the pass index link,
        // limited to the app's package, to BridgeActivity; the bridge leads to MainActivity, which
        // opens the card index, and the wait ends once its list has rows.
        openMyCards();
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("quarono://app/quarono_pass_index"));
        link.setPackage(app.getPackageName());
        MainActivity main = open(Robolectric.buildActivity(BridgeActivity.class, link).setup().get(), MainActivity.class);
        SMTPassActivity index = open(main, SMTPassActivity.class);
        waitFor("cards on sale", () -> ((ViewGroup) index.findViewById(R.id.lv_simple_tour_pass)).getChildCount() > 0);
        return index;
    }

    /** The cards on sale, then the row of the named card. */
    private SMTPDetailActivity openPassDetail(String name) throws Exception {
        SMTPassActivity index = openPassIndex();
        // The row is the direct parent of the card's name text, and its order button opens the
        // detail; the wait ends when the detail's name field shows the same card name.
        View row = (View) findText(index.findViewById(R.id.lv_simple_tour_pass), name).getParent();
        tap(row.findViewById(R.id.tv_order_now));
        SMTPDetailActivity detail = open(index, SMTPDetailActivity.class);
        waitFor("pass detail", () -> name.contentEquals(((TextView) detail.findViewById(R.id.tv_bus_tickets_name)).getText()));
        return detail;
    }


}
