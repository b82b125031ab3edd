/*
 * Drives the order and coupon screens end to end, from the signed-in main screen through the order
 * list, order detail, payment, refund and evaluation screens, and through the coupon tabs and
 * coupon detail, checking each against the backend's seed data. Every test but the last, which
 * only parses contact data with Gson, starts from openAppSignedIn. The private helpers open a
 * screen, wait until its asynchronous load has filled it, and return the activity for the next
 * step. Rows are found by product or coupon name by rebuilding each row from its adapter, so every
 * lookup reads current data. The test itself plays three outside parties: it fixes the payment
 * SDK's answer for one payment and clears it after, it posts the payment notification to the
 * backend over HTTP, and it registers a content provider that lists one generated photo.
 */
package com.quarono.client.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.google.gson.Gson;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.alipay.sdk.app.PayTask;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.pay.PayActivity;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.multi_image_selector.MultiImageSelectorActivity;
import com.quarono.client.pay.PayResultActivity;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailBasicInfo;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailItemChild;
import com.quarono.client.ui.usercenter.order.ui.OrderDetailsActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.usercenter.coupon.ui.CouponDetailActivity;
import com.quarono.client.ui.usercenter.coupon.ui.CouponListActivity;
import com.quarono.client.ui.usercenter.coupon.ui.CouponListFragmentX;
import com.quarono.client.ui.usercenter.order.ui.EvaluateOrderActivity;
import com.quarono.client.ui.usercenter.order.ui.EvaluationListActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderListActivity;
import com.quarono.client.ui.usercenter.order.ui.RefundApplyActivity;
import com.quarono.client.ui.usercenter.order.ui.SMTPOrderDetailFragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders and coupons (K1-K5, L1-L2), each from the app's start through the Me tab, signed in as
 * the backend's seed user, who has an order in each status the order screens handle.
 */
public class OrderJobsTest extends AppTest {

    /**
     * Opens the list from the Me tab's orders entry, then waits until the adapter holds at least
     * one row, because the orders arrive asynchronously; reading rows earlier would find a null or
     * empty adapter.
     */
    private OrderListActivity openOrders(MainActivity main) throws Exception {
        tap(findText(main.getWindow().getDecorView(), "我的订单"));
        OrderListActivity list = next(main, OrderListActivity.class);
        waitFor("orders", () -> list(list).getAdapter() != null && list(list).getAdapter().getCount() > 0);
        return list;
    }

    /**
     * The order list is reached through this one id; the cast fails if the view there is not a
     * ListView.
     */
    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.loadMoreListView);
    }

    /** The row of the order list that shows the product name, laid out as the list shows it. */
    private static View row(Activity activity, String productName) {
        // Each row is built anew through getView with no recycled view, so it shows the adapter's
        // data at the moment of the call rather than a view on screen, while clicks on it still
        // run the row's own listeners. The first row whose name matches wins, and null comes back
        // when none does.
        ListView list = list(activity);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (productName.equals(((TextView) row.findViewById(R.id.tv_order_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Clicks the row's order-info group rather than the row itself, then waits until the detail's
     * name field shows the same product name, the sign that the detail has loaded.
     */
    private OrderDetailsActivity openDetail(OrderListActivity list, String productName) throws Exception {
        View row = row(list, productName);
        assertNotNull("no order row for " + productName, row);
        row.findViewById(R.id.group_order_info).performClick();
        OrderDetailsActivity detail = next(list, OrderDetailsActivity.class);
        waitFor("order detail", () -> productName.equals(text(detail, R.id.tv_order_name)));
        return detail;
    }

    /**
     * Null when the screen has no view with that id, so a wait can poll before the layout is
     * filled; a view that is not a TextView throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /**
     * Reads four seed orders by name: the unpaid one offers its pay button, the one awaiting
     * evaluation offers its evaluate button, one order hides its whole bottom bar, and the hotel
     * row's travel time ends with a count of one night.
     */
    @Test
    public void k1_listMyOrders() throws Exception {
        OrderListActivity list = openOrders(openAppSignedIn());
        screenshot(list, "k1_orders");
        View unpaid = row(list, "成都-九寨沟 纯巴士");
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.tv_be_pay).getVisibility());
        View toEvaluate = row(list, "成都-乐山 纯巴士");
        assertEquals("待评价", ((TextView) toEvaluate.findViewById(R.id.tv_order_state)).getText().toString());
        assertEquals(View.VISIBLE, toEvaluate.findViewById(R.id.tv_do_evaluate).getVisibility());
        assertEquals(View.GONE, row(list, "乐山峨眉两日套餐").findViewById(R.id.layout_order_bottom).getVisibility());
        assertTrue(((TextView) row(list, "星宇酒店标准间").findViewById(R.id.tv_travel_time)).getText().toString().endsWith(" 共1晚"));
    }

    @Test
    public void k2_viewAnOrdersDetail() throws Exception {
        OrderDetailsActivity detail = openDetail(openOrders(openAppSignedIn()), "乐山大佛门票");
        screenshot(detail, "k2_order_detail");
        assertEquals("待出行", text(detail, R.id.tv_order_status));
        assertTrue(text(detail, R.id.tv_order_service_number).startsWith("服务验证码："));
        // The payment-detail link sits inside the paid-amount group; the dialog it opens is
        // searched through the dialog's own window, since its views are not in the activity's view
        // tree.
        tap(detail.findViewById(R.id.group_view_pay_real).findViewById(R.id.tv_view_payment_detail));
        Dialog dialog = dialogOf(detail, Dialog.class);
        assertNotNull(dialog);
        assertNotNull(findText(dialog.getWindow().getDecorView(), "支付明细"));
        assertNotNull(findText(dialog.getWindow().getDecorView(), "￥160"));
    }

    @Test
    public void k3_payAnUnpaidOrder() throws Exception {
        OrderListActivity list = openOrders(openAppSignedIn());
        View unpaid = row(list, "成都-九寨沟 纯巴士");
        tap(unpaid.findViewById(R.id.tv_be_pay));
        PayActivity pay = next(list, PayActivity.class);
        assertEquals("成都-九寨沟 纯巴士", text(pay, R.id.tv_pay_title));
        screenshot(pay, "k3_pay");
        // Alipay answers that the user paid.
        PayTask.answerWith(orderInfo -> "resultStatus={9000};result={" + orderInfo + "&success=\"true\"};memo={}");
        // The try runs with the fixed answer, resultStatus 9000 with success true, which this flow
        // turns into a paid result; finally clears the answer even when the wait times out, so
        // later tests do not get a paid answer they never set.
        try {
            tap(pay.findViewById(R.id.layout_aliPay));
            // The pay result screen is started after the payment call returns, not during the tap,
            // so the test polls for a started activity before taking it.
            waitFor("the pay result", () -> shadowOf(pay).peekNextStartedActivity() != null);
        } finally {
            PayTask.answerWith(null);
        }
        PayResultActivity result = next(pay, PayResultActivity.class);
        // The result travels as a serialized PayResult under the app's shared intent key; status 1
        // is what this flow yields for the paid answer, and its order id is the one the
        // notification below reports.
        PayResult paid = (PayResult) result.getIntent().getSerializableExtra("com.quarono.client.KEY_INTENT_DATA");
        assertEquals(1, paid.getStatus());
        screenshot(result, "k3_pay_result");
        // Alipay's server tells the backend; leaving the result screen reloads the list.
        notifyPaid(paid.getOrderId());
        result.finish();
        // Polls because the list reloads asynchronously once the result screen closes; row()
        // rebuilds the row on each poll, so the status text follows the reloaded data.
        waitFor("the order shown paid", () -> "待出行".equals(
                ((TextView) row(list, "成都-九寨沟 纯巴士").findViewById(R.id.tv_order_state)).getText().toString()));
    }

    /** What the payment provider's server does once a payment is made: it calls the notify_url. */
    private void notifyPaid(long orderId) throws Exception {
        // Posts to the local backend on server.port() with a JSON body carrying only the order id;
        // getResponseCode sends the request and waits for the reply, and any status but 200 fails
        // the test before the app is asked to reload.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/pay/notify").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"orderId\": " + orderId + "}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }

    /**
     * Refunds the ticket order awaiting travel: the detail's action button carries the refund
     * label for that status, the refund screen repeats the 160 that the k2 dialog shows, and the
     * first reason in the dialog is chosen before submitting.
     */
    @Test
    public void k4_applyForARefund() throws Exception {
        OrderListActivity list = openOrders(openAppSignedIn());
        OrderDetailsActivity detail = openDetail(list, "乐山大佛门票");
        assertEquals("申请退款", text(detail, R.id.btn_payOrEvaluate));
        tap(detail.findViewById(R.id.btn_payOrEvaluate));
        // The refund screen is started asynchronously after the tap, hence the wait before next()
        // takes it.
        waitFor("the refund screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        RefundApplyActivity refund = next(detail, RefundApplyActivity.class);
        assertEquals("￥160", text(refund, R.id.tvRefundSum));
        tap(refund.findViewById(R.id.tvSelectRefundReason));
        Dialog reasons = dialogOf(refund, Dialog.class);
        ListView reasonList = (ListView) reasons.findViewById(R.id.listReasons);
        assertEquals("行程有变", ((TextView) reasonList.getAdapter().getView(0, null, reasonList)
                .findViewById(R.id.tvReason)).getText().toString());
        // performItemClick with a null view at position 0 runs the list's item listener for the
        // first reason as a tap would; the reason appears on the refund screen only after the
        // dialog's next button.
        reasonList.performItemClick(null, 0, 0);
        tap(reasons.findViewById(R.id.btnNext));
        assertEquals("行程有变", text(refund, R.id.tvSelectRefundReason));
        screenshot(refund, "k4_refund");
        tap(refund.findViewById(R.id.btnConfirmSubmit));
        // Submitting asks for confirmation in a second dialog, and the refund goes out only after
        // its confirm button; the refund screen then finishes.
        tap(findText(dialogOf(refund, Dialog.class).getWindow().getDecorView(), "确定"));
        waitFor("the refund sent", refund::isFinishing);
        // Both the detail and the list stayed open under the refund screen, and each must come to
        // show the refunded status, so both reload the order once the refund is done.
        waitFor("the detail shows the refund", () -> "已退款".equals(text(detail, R.id.tv_order_status)));
        waitFor("the list shows the refund", () -> "已退款".equals(
                ((TextView) row(list, "乐山大佛门票").findViewById(R.id.tv_order_state)).getText().toString()));
    }

    /** The device's photo gallery: one picture, as the media store lists it. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by pickPhoto before the provider is created; query reads it on every call, so by
         * then it must hold the path of an existing file.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its URI, projection, selection or sort, returns the same single
         * row: the photo's path in the DATA column and 1 as DATE_ADDED, the only two columns the
         * cursor has.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[]{photo, 1L});
            return cursor;
        }

        /**
         * The PNG type for every URI, matching the file pickPhoto writes.
         */
        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Writes are not served: insert returns null, and delete and update report zero rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the gallery's one photo in the image selector the evaluation screen opens. */
    private void pickPhoto(EvaluateOrderActivity evaluate) throws Exception {
        // Writes a 64 by 48 solid blue PNG into the app's cache directory, the file the gallery
        // row points at, so the selector has a real image to load.
        File photo = new File(app.getCacheDir(), "trip.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        // Registers Gallery under the media store's authority, so the selector's image queries
        // reach it, and grants READ_EXTERNAL_STORAGE so the app's permission check passes.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(Gallery.class).create(info);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        GridView pictures = (GridView) evaluate.findViewById(R.id.gv_evaluation_pictures);
        // The picture grid's last cell opens the selector; the request intent is peeked before
        // next() takes the selector, because receiveResult at the end needs that same intent to
        // route the answer back.
        tap(pictures.getChildAt(pictures.getChildCount() - 1));
        Intent request = shadowOf(evaluate).peekNextStartedActivityForResult().intent;
        MultiImageSelectorActivity selector = next(evaluate, MultiImageSelectorActivity.class);
        GridView grid = find(selector.getWindow().getDecorView(), GridView.class);
        // The grid shows two cells for the gallery's one row, and the photo sits at position 1,
        // the cell clicked; the done button's label then counts one pick against a limit of 8.
        waitFor("the gallery", () -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        tap(findText(selector.getWindow().getDecorView(), "完成(1/8)"));
        assertTrue(selector.isFinishing());
        // Robolectric does not hand a finished activity's result back by itself, so the selector's
        // result code and intent are delivered to the evaluation screen explicitly.
        shadowOf(evaluate).receiveResult(request, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void k5_evaluateAnOrder() throws Exception {
        OrderListActivity list = openOrders(openAppSignedIn());
        tap(row(list, "成都-乐山 纯巴士").findViewById(R.id.tv_do_evaluate));
        EvaluateOrderActivity evaluate = next(list, EvaluateOrderActivity.class);
        CustomRatingBar stars = (CustomRatingBar) evaluate.findViewById(R.id.evaluate_rating_bar);
        // Child index 3 is the fourth star of the rating bar.
        tap(stars.getChildAt(3));
        ((EditText) evaluate.findViewById(R.id.et_evaluation)).setText("司机开得很稳，准点到达乐山");
        pickPhoto(evaluate);
        GridView pictures = (GridView) evaluate.findViewById(R.id.gv_evaluation_pictures);
        // Two cells after the pick: the picked photo and one more cell.
        assertEquals(2, pictures.getAdapter().getCount());
        screenshot(evaluate, "k5_evaluate");
        tap(findText(evaluate.getWindow().getDecorView(), evaluate.getString(R.string.submit)));
        waitFor("the evaluation sent", evaluate::isFinishing);
        // Polls because the evaluation screen's finishing is followed by an asynchronous list
        // reload; row() rebuilds the row each time.
        waitFor("the order shown evaluated", () -> "已完成".equals(
                ((TextView) row(list, "成都-乐山 纯巴士").findViewById(R.id.tv_order_state)).getText().toString()));

        // The product's evaluations (E5) now hold it: order detail -> the product -> its evaluations.
        OrderDetailsActivity detail = openDetail(list, "成都-乐山 纯巴士");
        // The name block of the order detail opens the product; the comment entry is waited for
        // because the product page fills asynchronously and may not show it at once.
        tap(detail.findViewById(R.id.layout_order_name));
        BusTicketDetailInfoActivity product = next(detail, BusTicketDetailInfoActivity.class);
        waitFor("the product", () -> product.findViewById(R.id.rl_bto_comment) != null
                && product.findViewById(R.id.rl_bto_comment).isShown());
        tap(product.findViewById(R.id.rl_bto_comment));
        EvaluationListActivity evaluations = next(product, EvaluationListActivity.class);
        ListView rows = (ListView) evaluations.findViewById(R.id.lv_evaluations);
        waitFor("the evaluations", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        screenshot(evaluations, "k5_evaluations");
        // The newest evaluation is expected at row 0, with the text typed above and exactly one
        // image, the photo picked.
        View mine = rows.getAdapter().getView(0, null, rows);
        assertEquals("司机开得很稳，准点到达乐山", ((TextView) mine.findViewById(R.id.tv_evaluation_content)).getText().toString());
        assertEquals(1, ((GridView) mine.findViewById(R.id.layout_images)).getAdapter().getCount());
    }

    /**
     * Waits until all three tab titles carry the seed counts, 3 unused, 1 used and 1 expired,
     * which show only after the counts have loaded.
     */
    private CouponListActivity openCoupons() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "我的优惠券"));
        CouponListActivity coupons = next(main, CouponListActivity.class);
        View tabs = coupons.findViewById(R.id.sliding_tabs);
        waitFor("the coupon counts", () -> findText(tabs, "未使用(3)") != null
                && findText(tabs, "已使用(1)") != null && findText(tabs, "已过期(1)") != null);
        return coupons;
    }

    /** The coupon list of the tab for the given status. */
    private static ListView coupons(CouponListActivity activity, String status) {
        // Picks the CouponListFragmentX whose COUPON_STATUS argument equals the status key; the
        // keys used here are unUsed, used and overdue. Null when no such fragment has been created
        // yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragmentX && status.equals(f.getArguments().getString(CouponListFragmentX.COUPON_STATUS))) {
                return (ListView) f.getView().findViewById(R.id.lv_coupons);
            }
        }
        return null;
    }

    /**
     * Builds each row anew and collects its coupon name in adapter order, so a test compares the
     * order the list shows.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_coupon_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void l1_myCouponsByState() throws Exception {
        CouponListActivity coupons = openCoupons();
        View tabs = coupons.findViewById(R.id.sliding_tabs);
        assertNotNull(findText(tabs, "未使用(3)"));
        assertNotNull(findText(tabs, "已使用(1)"));
        screenshot(coupons, "l1_coupons");
        assertEquals(Arrays.asList("巴士立减20元", "满300减50", "门票9折"), names(coupons(coupons, "unUsed")));
        // Tapping the used tab moves the pager to page 1; the overdue list is read without
        // selecting its tab, so that page's fragment must already exist in the fragment manager.
        tap(findText(tabs, "已使用(1)"));
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Collections.singletonList("已用立减10元"), names(coupons(coupons, "used")));
        assertEquals(Collections.singletonList("过期立减15元"), names(coupons(coupons, "overdue")));
    }

    @Test
    public void l2_aCouponsDetailAndUsingIt() throws Exception {
        CouponListActivity coupons = openCoupons();
        ListView unused = coupons(coupons, "unUsed");
        unused.performItemClick(null, 0, 0);
        CouponDetailActivity detail = next(coupons, CouponDetailActivity.class);
        assertEquals("巴士立减20元", text(detail, R.id.tv_coupon_name));
        assertEquals("使用说明：限巴士产品", text(detail, R.id.tv_coupon_use_desc));
        screenshot(detail, "l2_coupon");
        tap(detail.findViewById(R.id.btn_use));
        BusTicketDetailInfoActivity product = next(detail, BusTicketDetailInfoActivity.class);
        // The use button opens the product the coupon links to, passing id 1001 under the shared
        // intent key; 0 is only the read default.
        assertEquals(1001L, product.getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        // A coupon that has no link to use it on offers no button.
        unused.performItemClick(null, 1, 1);
        // The second unused coupon opens a new detail screen, where the use button is hidden.
        assertEquals(View.GONE, next(coupons, CouponDetailActivity.class).findViewById(R.id.btn_use).getVisibility());
    }

    /** Pass orders open the pass card detail: the order's type names it. */
    @Test
    public void k2_aPassOrderOpensThePassCardDetail() throws Exception {
        // The detail container holds an SMTPOrderDetailFragment for this pass order, chosen by its
        // type; the fragment's card list fills asynchronously and must end with exactly one card.
        OrderDetailsActivity detail = openDetail(openOrders(openAppSignedIn()), "四川巴士通票10次卡");
        Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.group_order_detail_container);
        assertTrue(shown instanceof SMTPOrderDetailFragment);
        assertEquals("待绑定", text(detail, R.id.tv_order_status));
        LinearListView cards = (LinearListView) detail.findViewById(R.id.lv_smtp_list);
        waitFor("the pass card", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
    }

    /** A refund needs a reason and an evaluation needs stars: nothing is sent without them. */
    @Test
    public void k4_k5_refundAndEvaluationAskForWhatIsMissing() throws Exception {
        OrderListActivity list = openOrders(openAppSignedIn());
        OrderDetailsActivity detail = openDetail(list, "乐山大佛门票");
        tap(detail.findViewById(R.id.btn_payOrEvaluate));
        waitFor("the refund screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        RefundApplyActivity refund = next(detail, RefundApplyActivity.class);
        // The toasts are checked right after each tap, with no wait, and each screen is still open
        // afterwards.
        tap(refund.findViewById(R.id.btnConfirmSubmit));
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertTrue(!refund.isFinishing());

        tap(row(list, "成都-乐山 纯巴士").findViewById(R.id.tv_do_evaluate));
        EvaluateOrderActivity evaluate = next(list, EvaluateOrderActivity.class);
        ((EditText) evaluate.findViewById(R.id.et_evaluation)).setText("很好");
        tap(findText(evaluate.getWindow().getDecorView(), evaluate.getString(R.string.submit)));
        assertEquals("亲，您还没有给星星哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(!evaluate.isFinishing());
    }

    /** The contact detail of a passport holder's order puts the given name and the surname under their own labels. */
    @Test
    public void k2_contactDetailLabelsAPassportHoldersNames() {
        // Gson reads this lenient JSON with single quotes and bare keys; buildContactDetail
        // returns rows in which index 1 holds the given name and index 2 the surname, each checked
        // as title and content joined.
        OrderDetailBasicInfo info = new Gson().fromJson(
                "{contact: '王五', idType: 'PASSPORT', firstNameEn: 'WU', lastNameEn: 'WANG', contactMobile: '13900000005'}",
                OrderDetailBasicInfo.class);
        List<OrderDetailItemChild> rows = info.buildContactDetail();
        assertEquals("英文名：WU", rows.get(1).getTitle() + rows.get(1).getContent());
        assertEquals("英文姓：WANG", rows.get(2).getTitle() + rows.get(2).getContent());
    }
}
