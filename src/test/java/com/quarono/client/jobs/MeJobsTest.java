/*
 * Exercises the Me tab, messages, settings, in-app links, push messages and the update prompt end
 * to end under Robolectric. Most tests start from openApp or openAppSignedIn and follow taps
 * through started activities with next. Where an intent reaches a component by some other route
 * than a plain tap, helpers do that step by hand. openLink builds BridgeActivity from a VIEW
 * intent, started builds the first matching activity from the intents a screen recorded, and
 * toHome delivers an intent to the running MainActivity through onNewIntent. Results are read
 * through Robolectric shadows: started intents, toasts, dialogs, notifications and web views, plus
 * the last calls recorded by Unicorn's static getters.
 */
package com.quarono.client.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.widget.MainNavigateTabBar;
import com.qiyukf.unicorn.api.Unicorn;
import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.AboutActivity;
import com.quarono.client.activity.BridgeActivity;
import com.quarono.client.activity.ConfigActivity;
import com.quarono.client.activity.ErrorActivity;
import com.quarono.client.activity.LancherActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.WebActivity;
import com.quarono.client.activity.line.LineDetailActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.db.dao.LauncherAdDao;
import com.quarono.client.service.YMPushIntentService;
import com.quarono.client.ui.SuggestionActivity;
import com.quarono.client.ui.WebInfoActivity;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.setting.SettingActivity;
import com.quarono.client.ui.usercenter.message.Message;
import com.quarono.client.ui.usercenter.message.MessageInfoActivity;
import com.quarono.client.ui.usercenter.message.MessageListActivity;
import com.quarono.client.ui.usercenter.ui.FavoriteActivity;
import com.quarono.client.ui.usercenter.ui.UpdatePasswordActivity;
import com.quarono.client.view.dialog.ShareDialog;

import com.umeng.message.PushAgent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Me, service, links, push and update (N1-N8, A2, A4-A6), each from the app's start.
 */
public class MeJobsTest extends AppTest {

    /** The texts of one view in each shown row of the list, skipping header rows. */
    private static List<String> column(ListView list, int id) {
        // Only rows currently laid out as children are read, so rows scrolled out of view are
        // missed, and rows without the view are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View tv = list.getChildAt(i).findViewById(id);
            // Child indexes below getHeaderViewsCount are treated as header rows and skipped even
            // when they contain the view.
            if (tv != null && i >= list.getHeaderViewsCount()) {
                out.add(((TextView) tv).getText().toString());
            }
        }
        return out;
    }

    /**
     * Like waitFor, but lets the clock run on as on a device (16 ms a frame), so animations that
     * repost themselves until their time is up can end.
     */
    private void settle(String what, Callable<Boolean> condition) throws Exception {
        // The 10-second limit is measured in real time with System.nanoTime, not on the shadow
        // clock the loop advances, so the wait ends even if the app's clock never settles.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            // At most 100 queued tasks run per round; a task that keeps reposting itself at the
            // current time would otherwise keep the clock from ever moving.
            for (int i = 0; i < 100 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            // Each round moves the shadow clock 16 ms, about one 60 Hz frame, so posts delayed
            // into that frame can run in the next round.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Boolean ok = condition.call();
            // A null result counts as not yet met.
            if (ok != null && ok) {
                return;
            }
            // The time check comes after the condition, so a condition met on the last round still
            // passes.
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            // The short real sleep gives other threads time to post work to the main looper before
            // the next round.
            Thread.sleep(5);
        }
    }

    /** The titles of the messages the list holds. */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() != null) {
            // Items are read from the adapter starting at getHeaderViewsCount, so header items are
            // skipped and rows out of view still count; each remaining item must be a Message.
            // With no adapter set yet the list is empty, which lets waitFor poll before the
            // messages load.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
                out.add(((Message) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return out;
    }

    @Test
    public void n1_myFavouritesWithBatchRemoval() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "我的收藏"));
        FavoriteActivity favourites = next(main, FavoriteActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.lv_collections);
        // Waits until three favourite names are shown, then checks them in order.
        waitFor("favourites", () -> column(list, R.id.tv_favourite_name).size() == 3);
        assertEquals(Arrays.asList("九寨沟三日套餐", "九寨沟景区", "乐山大佛门票"), column(list, R.id.tv_favourite_name));
        // In edit mode the first row is chosen by tapping its content and the third by its check
        // box, so both ways of choosing are covered; the delete label then carries the count 2.
        tap(findText(favourites.getWindow().getDecorView(), favourites.getString(R.string.edit_str)));
        tap(list.getChildAt(0).findViewById(R.id.group_content));
        tap(list.getChildAt(2).findViewById(R.id.check_del));
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.check_del)).isChecked());
        screenshot(favourites, "n1_favourites");
        // The list then reloads with the pull-to-refresh header's animation, which needs time to pass.
        findText(favourites.getWindow().getDecorView(), "删除(2)").performClick();
        // Of the three favourites only the middle one, which was never chosen, may remain.
        settle("the rest", () -> column(list, R.id.tv_favourite_name).equals(Collections.singletonList("九寨沟景区")));
    }

    @Test
    public void n2_readDeleteAndOpenMyMessages() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "我的消息"));
        MessageListActivity messages = next(main, MessageListActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.plv_message_plv);
        // Four messages must load before the list is checked.
        waitFor("messages", () -> titles(list).size() == 4);
        screenshot(messages, "n2_messages");
        // Customer service's last message heads the list.
        assertEquals("悠游小悠", text(list.getChildAt(0), R.id.tv_ims_name));

        // A plain message opens its detail screen with the full content; a message with a link
        // opens a web page, checked by the link path appearing anywhere in the extras.
        tap(findText(list, "订单出行提醒"));
        MessageInfoActivity info = next(messages, MessageInfoActivity.class);
        assertEquals("您预订的九寨沟巴士将于近日出发，请准时到达上车点", text(info.getWindow().getDecorView(), R.id.tv_message_info_content));

        tap(findText(list, "春季优惠上线"));
        WebInfoActivity web = next(messages, WebInfoActivity.class);
        assertTrue(web.getIntent().getDataString() + web.getIntent().getExtras(),
                String.valueOf(web.getIntent().getExtras()).contains("/app/v1/activity/1"));

        View third = null;
        // The shown row holding the third message's title is found by scanning the children; if
        // more than one row matches, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), "评价有礼") != null) {
                third = list.getChildAt(i);
            }
        }
        // Deleting goes through the row's own delete button; the wait then checks that the adapter
        // no longer holds the title.
        tap(third.findViewById(R.id.btn_del));
        waitFor("the message gone", () -> !titles(list).contains("评价有礼"));
        // Read and removed in the backend: the list comes back without it, the first one read.
        shadowOf(messages).clearNextStartedActivities();
        // Finishing this list and opening it again from the Me tab loads it anew, so the three
        // titles and the read flag reflect what the server kept.
        messages.finish();
        tap(findText(main.getWindow().getDecorView(), "我的消息"));
        MessageListActivity again = next(main, MessageListActivity.class);
        ListView list2 = (ListView) again.findViewById(R.id.plv_message_plv);
        waitFor("messages again", () -> titles(list2).size() == 3);
        assertEquals(Arrays.asList("订单出行提醒", "春季优惠上线", "通票绑定提醒"), titles(list2));
        assertTrue(((Message) list2.getAdapter().getItem(1)).isRead());
    }

    @Test
    public void n3_onlineCustomerService() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "我的消息"));
        MessageListActivity messages = next(main, MessageListActivity.class);
        waitFor("customer service's row", () -> findText(messages.getWindow().getDecorView(), "欢迎咨询悠游小悠") != null);
        tap(findText(messages.getWindow().getDecorView(), "欢迎咨询悠游小悠"));
        // The chat SDK's stand-in was asked to open the chat, from this page, for this user.
        assertEquals("简途客服", Unicorn.getLastServiceTitle());
        assertEquals("消息中心", Unicorn.getLastConsultSource().title);
        // The user info data must hold the signed-in phone number as a quoted string, which ties
        // the chat to this user.
        assertTrue(Unicorn.getUserInfo().data.contains("\"13800000000\""));
    }

    @Test
    public void n4_theHotlineDialog() throws Exception {
        MainActivity main = openApp();
        // No sign-in is needed here; clearing the recorded starts lets the dial intent below be
        // the next one taken.
        shadowOf(main).clearNextStartedActivities();
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "联系客服"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView numbers = find(sheet.getWindow().getDecorView(), ListView.class);
        assertEquals(2, numbers.getAdapter().getCount());
        // The item click passes a null view with position 1 and id 1, choosing the second number,
        // which must produce a dial intent (not a call) for it.
        numbers.performItemClick(null, 1, 1);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+86-10-00000000", dial.getDataString());
    }

    @Test
    public void n5_sendFeedback() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "意见反馈"));
        SuggestionActivity suggestion = next(main, SuggestionActivity.class);
        View send = findText(suggestion.getWindow().getDecorView(), suggestion.getString(R.string.chat_send_text));
        tap(send);
        assertEquals(suggestion.getString(R.string.suggestion_plz_input), ShadowToast.getTextOfLatestToast());
        ((EditText) suggestion.findViewById(R.id.et_suggestion_content)).setText("希望增加更多峨眉山的班次");
        assertEquals("12/300", ((TextView) suggestion.findViewById(R.id.tv_suggestion_number)).getText().toString());
        tap(send);
        waitFor("feedback sent", suggestion::isFinishing);
        assertEquals(suggestion.getString(R.string.suggestion_submit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void n6_settings() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "设置"));
        SettingActivity settings = next(main, SettingActivity.class);
        screenshot(settings, "n6_settings");
        View root = settings.getWindow().getDecorView();

        tap(findText(root, "清除缓存"));
        // Clearing the cache asks for confirmation in a dialog; confirming must show the success
        // toast.
        tap(findText(dialogOf(settings, Dialog.class).getWindow().getDecorView(), "确定"));
        assertEquals(settings.getString(R.string.setting_clear_cache_sucess), ShadowToast.getTextOfLatestToast());

        tap(findText(root, "用户指南"));
        WebActivity guide = next(settings, WebActivity.class);
        assertTrue(guide.getIntent().getExtras().toString(), guide.getIntent().getExtras().toString().contains("/app/v1/userGuide"));

        tap(findText(root, "分享给好友"));
        // The share dialog is only checked to appear and is then dismissed, so it cannot cover the
        // taps that follow.
        dialogOf(settings, ShareDialog.class).dismiss();

        tap(findText(root, "给我们评分"));
        // No app here handles the rating request, so the settings screen starts nothing and the
        // recorded queue stays empty.
        assertNull("no market app to rate in", shadowOf(settings).getNextStartedActivity());

        tap(findText(root, "关于我们"));
        // For these three entries only the screen each one opens is checked.
        next(settings, AboutActivity.class);
        tap(findText(root, "修改密码"));
        next(settings, UpdatePasswordActivity.class);
        tap(findText(root, "服务器配置"));
        next(settings, ConfigActivity.class);

        tap(findText(root, settings.getString(R.string.label_quit)));
        // Confirming quit must finish settings, clear the app's token, and bring back the login
        // label on the home screen's Me tab.
        tap(findText(dialogOf(settings, Dialog.class).getWindow().getDecorView(), "确定"));
        assertTrue(settings.isFinishing());
        assertNull(QuaronoApp.getInstance().getToken());
        waitFor("the Me tab logged out", () -> findText(main.getWindow().getDecorView(), "登录/注册") != null);
    }

    /** The first activity the given one started of that type, now running; others are passed over. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent;
        // Intents are taken in order and any that do not match are dropped, so a later call cannot
        // see them; intents with no component are passed over, and none matching throws.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                // A fresh activity is built and set up from the matched intent, because
                // Robolectric records started intents without running the activities they name.
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " started from " + from.getClass().getSimpleName());
    }

    /** Opens a quarono://app link from outside the app, as the system hands it to BridgeActivity. */
    private BridgeActivity openLink(String link) {
        // The link is handed straight to a BridgeActivity built here, so no intent resolution
        // takes place; the package only makes the intent look as the system delivers it.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        view.setPackage(app.getPackageName());
        return Robolectric.buildActivity(BridgeActivity.class, view).setup().get();
    }

    /** Hands what the link started to the running home screen, as the platform does for its launch mode. */
    private void toHome(MainActivity main, Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The bridge must have started MainActivity, and its manifest launch mode must be
        // singleTask; only then is delivering to the running instance what the platform would do.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        // callActivityOnNewIntent runs onNewIntent on the existing home screen instead of building
        // a second one; the idle that follows runs whatever it posted.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void n7_webPages() throws Exception {
        MainActivity main = openAppSignedIn();
        tap(findText(main.getWindow().getDecorView(), "我的消息"));
        MessageListActivity messages = next(main, MessageListActivity.class);
        waitFor("messages", () -> findText(messages.getWindow().getDecorView(), "春季优惠上线") != null);
        tap(findText(messages.getWindow().getDecorView(), "春季优惠上线"));
        WebInfoActivity web = next(messages, WebInfoActivity.class);
        WebView page = (WebView) web.findViewById(R.id.web_awi_web);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/app/v1/activity/1"));
        WebViewClient client = shadowOf(page).getWebViewClient();

        // The page's links: a phone number, an in-app link and another page.
        assertTrue(client.shouldOverrideUrlLoading(page, "tel:400-000-0000"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page, "quarono://app/line?id=11"));
        Intent line = shadowOf(web).getNextStartedActivity();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals(11L, line.getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        String other = "http://127.0.0.1:" + server.port() + "/app/v1/activity/2";
        client.shouldOverrideUrlLoading(page, other);
        assertEquals(other, shadowOf(page).getLastLoadedUrl());

        // The page's script asks to share it.
        Object js = shadowOf(page).getJavascriptInterface("quarono");
        // The script bridge registered as "quarono" has its open method called by reflection, and
        // setAccessible allows the call even when the bridge's class is not public. The argument
        // is JSON whose param field is itself a JSON string, hence the doubled escaping, asking
        // for a share with isShare true.
        Method open = js.getClass().getMethod("open", String.class);
        open.setAccessible(true);
        open.invoke(js,
                "{\"action\":\"share\",\"param\":\"{\\\"isShare\\\":\\\"true\\\",\\\"title\\\":\\\"春季优惠\\\",\\\"link\\\":\\\"" + other + "\\\"}\"}");
        // The share dialog is looked for only after the main looper has run what the call posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialogOf(web, ShareDialog.class));
    }

    /** The product a link names, and the screen it sends a person on to. */
    private ErrorActivity errorFor(String link) throws Exception {
        // The link passes through the bridge to the home screen, which starts the product's detail
        // screen; that screen in turn starts ErrorActivity. peekNextStartedActivity waits without
        // taking the intent, so next can still read it.
        MainActivity main = next(openLink(link), MainActivity.class);
        BusTicketDetailInfoActivity product = started(main, BusTicketDetailInfoActivity.class);
        waitFor("the answer", () -> shadowOf(product).peekNextStartedActivity() != null);
        return next(product, ErrorActivity.class);
    }

    @Test
    public void n8_whyAProductCantBeBought() throws Exception {
        openApp();
        ErrorActivity offShelf = errorFor("quarono://app/tourismNormal?id=1005");
        screenshot(offShelf, "n8_off_shelf");
        // The two products differ only in errorStateLayout2: hidden for the first, shown for the
        // second.
        assertEquals(View.GONE, offShelf.findViewById(R.id.errorStateLayout2).getVisibility());
        ErrorActivity storeOnly = errorFor("quarono://app/tourismNormal?id=1006");
        assertEquals(View.VISIBLE, storeOnly.findViewById(R.id.errorStateLayout2).getVisibility());
    }

    @Test
    public void a2_openTheLauncherAd() throws Exception {
        openApp();
        // Today's date in yyyy-MM-dd is the key the ad cache is queried by; the first launch must
        // have stored today's ad before a second launch can show it.
        String today = ToolDateTime.formatDateTime(new Date(), "yyyy-MM-dd");
        waitFor("today's ad cached", () -> new LauncherAdDao(app).getAdByDate(today) != null);
        LancherActivity again = launch();
        // After two seconds of shadow time the relaunched screen must show the ad layout.
        advance(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_ad).getVisibility());
        tap(again.findViewById(R.id.layout_ad));
        // Tapping the ad goes to the home screen first, which then starts the web page with the
        // ad's link in its uri extra.
        MainActivity main = next(again, MainActivity.class);
        WebInfoActivity ad = started(main, WebInfoActivity.class);
        assertEquals("http://127.0.0.1:" + server.port() + "/app/v1/activity/1", ad.getIntent().getStringExtra("uri"));
    }

    @Test
    public void a4_openTheAppFromALinkOrAServiceNotification() throws Exception {
        // Cold: the link starts the app from its launcher, which hands the target on to the home screen.
        BridgeActivity cold = openLink("quarono://app/line?id=12");
        LancherActivity launcher = next(cold, LancherActivity.class);
        // The cold start goes to the launcher, whose intent carries the target as the Parcelable
        // launch_page extra.
        assertNotNull(launcher.getIntent().getParcelableExtra("launch_page"));
        // Warm: the running app opens the target over its one home screen.
        MainActivity main = openApp();
        toHome(main, openLink("quarono://app/line?id=11"));
        LineDetailActivity line = started(main, LineDetailActivity.class);
        assertEquals(11L, line.getIntent().getLongExtra("com.quarono.client.KEY_INTENT_DATA", 0));
        toHome(main, openLink("quarono://app/lines"));
        // Handling the lines link makes the home screen start itself again; that intent is
        // delivered back to it, and after 200 ms of shadow time tab index 1 must be selected.
        toHome(main, main);
        advance(Duration.ofMillis(200));
        assertEquals(1, ((MainNavigateTabBar) main.findViewById(R.id.mainTabBar)).getCurrentSelectedTab());
        // A link this version doesn't know goes home with a notice.
        toHome(main, openLink("quarono://app/crowd_funding_list"));
        assertEquals("当前版本暂不支持该协议！", ShadowToast.getTextOfLatestToast());
        // The customer-service notification opens the chat.
        Intent notification = new Intent(app, BridgeActivity.class);
        notification.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", "1");
        // An intent carrying the chat SDK's notification extra makes BridgeActivity open the chat
        // and finish at once, with the consult source marking where it came from.
        BridgeActivity chat = Robolectric.buildActivity(BridgeActivity.class, notification).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals("通知栏", Unicorn.getLastConsultSource().title);
    }

    @Test
    public void a5_receiveAndOpenAPush() throws Exception {
        openApp();
        String link = "http://127.0.0.1:" + server.port() + "/app/v1/activity/2";
        Intent message = new Intent();
        // The push arrives as a JSON string under the body extra; its extra object carries the
        // link the notification should open.
        message.putExtra("body", "{\"msg_id\":\"p1\",\"display_type\":\"notification\",\"body\":{\"ticker\":\"新线路上线\","
                + "\"title\":\"新线路上线\",\"text\":\"乐山峨眉线开通\",\"after_open\":\"go_custom\"},\"extra\":{\"link\":\"" + link + "\"}}");
        // The push SDK hands the message to the service the app named to it.
        waitFor("the named service", () -> YMPushIntentService.class.getName()
                .equals(PushAgent.getInstance(app).getPushIntentServiceClass()));
        // The service is built and onMessage called directly; after any started services have run,
        // exactly one notification must have been posted, with the push's title.
        Robolectric.buildService(YMPushIntentService.class).create().get().onMessage(app, message);
        runStartedServices();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("新线路上线", shadowOf(shown.get(0)).getContentTitle().toString());
        // The content intent is read back from the notification's PendingIntent and must target
        // WebInfoActivity.
        Intent target = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(WebInfoActivity.class.getName(), target.getComponent().getClassName());
        // Tapping it opens the page it links.
        WebInfoActivity page = Robolectric.buildActivity(WebInfoActivity.class, target).setup().get();
        // Building that activity from the saved intent must load the push's link in its web view.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.web_awi_web)).getLastLoadedUrl());
    }

    @Test
    public void a6_theUpdatePrompt() throws Exception {
        openApp();
        // With storage allowed, the home screen starts the update check as it comes up.
        runStartedServices();
        // The wait passes only when the latest dialog is an AlertDialog and is showing, since
        // other dialogs may appear first.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The prompt's message must name the version 2.9.0.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.9.0"));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }
}
