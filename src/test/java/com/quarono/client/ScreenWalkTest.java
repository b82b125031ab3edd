package com.quarono.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarono.client.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens within three touches of the start on a phone of 360 by 740 dp: from each of
 * MainActivity's tabs (signed out, then the Me tab signed in) every control is touched, and every
 * screen or dialog that opens is checked and touched through once more. A control or text fails
 * when it is 0 px, off the screen, clipped or under a translucent status bar, when a touch at its
 * middle lands on another view, when it shows no word or image, or when its text has the colour of
 * its background. Lists and pull-to-refresh headers may hold views out of sight, and views the
 * code has faded out (alpha 0) are passed over.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTest {

    private final Set<String> faults = new LinkedHashSet<>();
    private final Set<String> seen = new HashSet<>();

    @Test
    public void screensWithinThreeTouchesShowEachControlWhereATouchReachesIt() throws Exception {
        MainActivity main = openApp();
        for (String tab : new String[]{"首页", "线路", "行程", "我的"}) {
            tap(findText(main.findViewById(R.id.mainTabBar), tab));
            walk(main, tab, 1);
        }
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        waitFor("the Me tab shows the user", () -> findText(root(main), "小旅") != null);
        shadowOf(main).clearNextStartedActivities();
        seen.clear();
        walk(main, "我的", 1);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Checks the screen, then touches each control on it and checks what opens. */
    private void walk(Activity screen, String tab, int touches) throws Exception {
        settle();
        check(screen.getClass().getSimpleName() + " " + tab, root(screen));
        List<View> controls = new ArrayList<>();
        collect(root(screen), controls);
        for (View control : controls) {
            if (!control.isShown()) {
                continue;
            }
            int dialogs = ShadowDialog.getShownDialogs().size();
            tapRow(control);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            shadowOf(screen).clearNextStartedActivities();
            if (intent != null && intent.getComponent() != null && seen.add(intent.getComponent().getClassName())) {
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                if (touches < 2) {
                    walk(opened.get(), "", touches + 1);
                } else {
                    settle();
                    check(opened.get().getClass().getSimpleName(), root(opened.get()));
                }
                opened.pause().stop().destroy();
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            if (shown.size() > dialogs && shown.get(shown.size() - 1).isShowing()) {
                Dialog dialog = shown.get(shown.size() - 1);
                // A dialog moved a screen's height down (DialogUtli.windowDeploy) stays off the
                // display under Robolectric; a device's window manager keeps it on, at the bottom.
                WindowManager.LayoutParams place = dialog.getWindow().getAttributes();
                if (place.y >= root(screen).getHeight()) {
                    place.gravity = Gravity.BOTTOM;
                    place.y = 0;
                    dialog.getWindow().setAttributes(place);
                    settle();
                }
                check(dialog.getClass().getSimpleName() + " of " + screen.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                dialog.dismiss();
            }
            if (!tab.isEmpty()) {
                tap(findText(screen.findViewById(R.id.mainTabBar), tab));
            }
        }
    }

    /** The shown views with a click listener, and the first row of each list. */
    private static void collect(View view, List<View> controls) {
        if (!view.isShown()) {
            return;
        }
        if (view.hasOnClickListeners()) {
            controls.add(view);
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getChildCount() > 0) {
            controls.add(((AdapterView<?>) view).getChildAt(0));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), controls);
        }
    }

    /** Lets the screen's calls answer and its views lay out. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void check(String screen, View root) {
        int statusBar = 0;
        if ((((WindowManager.LayoutParams) root.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            statusBar = root.getResources().getDimensionPixelSize(
                    root.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        }
        check(screen, root, root, false, statusBar);
    }

    private void check(String screen, View root, View view, boolean scrolled, int statusBar) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        boolean text = view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null);
        if (view.hasOnClickListeners() || text) {
            String name = screen + ": " + name(view);
            Rect shown = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0 && !scrolled) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!view.getGlobalVisibleRect(shown)) {
                if (!scrolled) {
                    faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
                }
            } else if (!scrolled && (shown.width() < view.getWidth() - 2 || shown.height() < view.getHeight() - 2 || at[1] < statusBar)) {
                faults.add(name + " shows " + shown.toShortString() + " of " + view.getWidth() + "x" + view.getHeight() + " px under the status bar's " + statusBar);
            } else {
                View top = topAt(root, shown.centerX(), shown.centerY());
                if (top != null && !within(top, view) && !within(view, top)) {
                    faults.add(name + " lies under " + name(top));
                }
                if (view.hasOnClickListeners() && !showsSomething(view)) {
                    faults.add(name + " shows no word or image");
                }
                int background = backgroundOf(view);
                if (text && background != 0 && distance(background, ((TextView) view).getCurrentTextColor()) < 60) {
                    faults.add(name + " has the colour of its background");
                }
            }
        }
        String type = view.getClass().getName();
        boolean scrolls = scrolled || view instanceof AdapterView || type.contains("Scroll") || type.contains("Ptr")
                || type.contains("ViewPager") || type.contains("RecyclerView");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, root, ((ViewGroup) view).getChildAt(i), scrolls, statusBar);
        }
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + "#" + id + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }

    /** Whether the view or a shown view in it has a background, a word or a picture; own drawing views count. */
    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (!(view instanceof ViewGroup || view instanceof TextView || view instanceof ImageView) || view.getBackground() != null
                || view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** The colour of the nearest solid background behind the view; 0 when it is a picture or a shape. */
    private static int backgroundOf(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable background = v.getBackground();
            if (background instanceof ColorDrawable && Color.alpha(((ColorDrawable) background).getColor()) > 200) {
                return ((ColorDrawable) background).getColor();
            }
            if (background != null && !(background instanceof ColorDrawable)) {
                return 0;
            }
        }
        return 0;
    }

    private static int distance(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    private static boolean within(View view, View group) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == group) {
                return true;
            }
        }
        return false;
    }

    /** The topmost view drawn at the point, a leaf or a view with a background, as a touch there finds it. */
    private static View topAt(View view, int x, int y) {
        Rect shown = new Rect();
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return null;
        }
        if (!(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
            View top = topAt(((ViewGroup) view).getChildAt(i), x, y);
            if (top != null) {
                return top;
            }
        }
        return view.getBackground() != null ? view : null;
    }
}
