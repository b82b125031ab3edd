package com.quarono.client;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.activity.ConfigActivity;
import com.quarono.client.activity.LancherActivity;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.activity.UserGuideActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.fragment.AccountLoginFragment;
import com.quarono.client.widget.calendar.CalendarCellViewRentange;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.quarono.stub.server.BackendServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the app's tests: Robolectric runs the app, the backend replacement runs in
 * this JVM on a free loopback port, and the app is pointed at it through ConfigActivity, as a
 * person would. Started services are run by the host, as the platform would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    protected BackendServer server;
    protected Application app;
    /** The screens open() opened, closed after the test. */
    protected final List<ActivityController<?>> opened = new ArrayList<>();
    /** What the app and the backend print while the test runs; the backend "sends" its SMS and captcha codes there. */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void startBackend() throws Exception {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true, "UTF-8"));
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        ActivityController<ConfigActivity> config = Robolectric.buildActivity(ConfigActivity.class).setup();
        ((EditText) config.get().findViewById(R.id.et_server_address)).setText("http://127.0.0.1:" + server.port());
        config.get().findViewById(R.id.btn_submit).performClick();
        config.pause().stop().destroy();
    }

    @After
    public void stopBackend() throws Exception {
        // Screens left open would still take the bus events (pay results) of the next test.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // What the test left on its way (calls, their answers) ends in this test, not in the next
        // one's set-up. Tasks run one by one, a bounded number, since an animation may repost
        // itself while time stands.
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        do {
            runSomeTasks();
            Thread.sleep(20);
        } while ((callsInFlight() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.nanoTime() < end);
        server.stop();
        // The screens of this test stay registered on the static bus; the next test's app gets a
        // bus of its own, as a new process would.
        Field bus = Bus.class.getDeclaredField("sDefault");
        bus.setAccessible(true);
        bus.set(null, null);
        System.setOut(console);
    }

    /** What was printed since the test began. */
    protected String backendLog() {
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void runSomeTasks() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    /** Whether the app's HTTP client still runs a call, synchronous (Rx) or queued. */
    private static boolean callsInFlight() throws Exception {
        Field client = RetrofitApi.class.getDeclaredField("client");
        client.setAccessible(true);
        return ((OkHttpClient) client.get(RetrofitApi.getInstance())).dispatcher().runningCallsCount() > 0;
    }

    /** The seed user of the backend replacement's data. */
    protected static final String SEED_MOBILE = "13800000000";
    protected static final String SEED_PASSWORD = "123456";

    /** Starts the launcher as a person taps the app's icon, in Sichuan, with location allowed. */
    protected LancherActivity launch() throws Exception {
        System.setProperty(LocationClient.PROVINCE_PROPERTY, "四川");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LancherActivity launcher = Robolectric.buildActivity(LancherActivity.class).setup().get();
        screenshot(launcher, "01_launcher");
        runStartedServices();
        advance(Duration.ofSeconds(1));
        runStartedServices();
        return launcher;
    }

    /** From the app's start, through the first-run guide, to MainActivity on its home tab. */
    protected MainActivity openApp() throws Exception {
        LancherActivity launcher = launch();
        advance(Duration.ofSeconds(6));
        runStartedServices();
        UserGuideActivity guide = next(launcher, UserGuideActivity.class);
        ViewPager pages = (ViewPager) ((ViewGroup) guide.findViewById(R.id.sgb)).getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        tap(findText(guide.getWindow().getDecorView(), "立即体验"));
        MainActivity main = next(guide, MainActivity.class);
        // The home shortcuts need the area that comes with the home data.
        waitFor("home data", () -> ((ViewGroup) main.findViewById(R.id.bus_ticket_linearlistview)).getChildCount() > 0);
        return main;
    }

    /** Logs in from the Me tab with the account and password, and comes back to MainActivity. */
    protected void signIn(MainActivity main, String mobile, String password) throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "登录/注册"));
        LoginActivity login = next(main, LoginActivity.class);
        AccountLoginFragment account = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountLoginFragment) {
                account = (AccountLoginFragment) f;
            }
        }
        assertNotNull("no account login tab", account);
        ((EditText) account.getView().findViewById(R.id.et_account)).setText(mobile);
        ((EditText) account.getView().findViewById(R.id.et_password)).setText(password);
        tap(account.getView().findViewById(R.id.btn_login));
        waitFor("login", () -> QuaronoApp.getInstance().getToken() != null || login.isFinishing());
    }

    /** From the app's start, signed in as the seed user, on the Me tab that shows the user. */
    protected MainActivity openAppSignedIn() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        waitFor("the Me tab shows the user", () -> findText(main.getWindow().getDecorView(), "小旅") != null);
        // Forgets what the home screen started on its way up.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Runs the main looper (and lets the network answer) until the condition holds. */
    protected void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Boolean ok = condition.call();
            if (ok != null && ok) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            Thread.sleep(10);
        }
    }

    /** Lets the clock run on, firing what the main looper holds for that time. */
    protected void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Creates and starts each service the app asked for since the last call. */
    @SuppressWarnings("unchecked")
    protected void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            System.out.println("[service] " + component.getClassName());
            Class<? extends android.app.Service> type =
                    (Class<? extends android.app.Service>) Class.forName(component.getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /** The activity the given one started last, asserted to be of the given class, now running. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent().getClassName() + " instead of " + type.getName(),
                type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** As next(), and the screen is closed after the test. */
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Hands a finished activity's result back to the one that started it, as the platform does. */
    protected static void returnResult(Activity child, Activity parent, int requestCode) {
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        shadowOf(parent).callOnActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view of the given id under root. */
    protected static String text(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        return ((TextView) v).getText().toString();
    }

    /** The first day of the shown calendar page that can be picked and is not picked yet. */
    protected static CalendarCellViewRentange firstFreeDay(View root) {
        return firstFreeDay(root, "");
    }

    /** The first such day whose price reads price; any price when price is empty. */
    protected static CalendarCellViewRentange firstFreeDay(View root, String price) {
        return (CalendarCellViewRentange) first(root, view -> view instanceof CalendarCellViewRentange && view.isShown()
                && ((CalendarCellViewRentange) view).isSelectable() && !((CalendarCellViewRentange) view).isSelectedCell()
                && (price.isEmpty() || price.contentEquals(((CalendarCellViewRentange) view).getPriceTextView().getText())));
    }

    /**
     * The showing dialog of the given type that the given screen shows, the one shown last; null
     * when there is none. Dialogs of other screens, such as the prompt Home shows when its data
     * comes back after a login, are passed over.
     */
    protected static <T extends Dialog> T dialogOf(Activity screen, Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == screen && type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /** The first view under root of the given type, root itself included; null if none. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The shown place name of a letter-list row (DestinationActivity's list). */
    protected static View placeRow(View root, String text) {
        return first(root, view -> view.getId() == R.id.tv_destination_name && view.isShown()
                && text.contentEquals(((TextView) view).getText()));
    }

    /** The first shown view under root whose text is the given one. */
    protected static TextView findText(View root, String text) {
        return (TextView) first(root, view -> view instanceof TextView
                && text.contentEquals(((TextView) view).getText()) && view.isShown());
    }

    /** The first view under root, root itself included, that the test accepts; null if none. */
    private static View first(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, or the nearest clickable group that holds it, as a finger would. */
    protected static void tap(View view) {
        assertNotNull("nothing to tap", view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity's whole window, its title bar included. */
    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }


    /**
     * Taps a view as a finger would where it may sit in a list row: the nearest clickable view
     * takes the click, or else the list the row belongs to takes it as an item click.
     */
    protected static void tapRow(View view) {
        assertNotNull("nothing to tap", view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (target.isClickable() || !(target.getParent() instanceof AdapterView)) {
            tap(target);
            return;
        }
        AdapterView<?> list = (AdapterView<?>) target.getParent();
        int position = list.getPositionForView(target);
        list.performItemClick(target, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the activity shows under target/screenshots/NAME.png and says so. */
    protected static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("[screen] " + activity.getClass().getSimpleName() + " -> " + out);
    }
}
