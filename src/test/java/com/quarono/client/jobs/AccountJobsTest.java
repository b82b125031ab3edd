/*
 * Runs the account scenarios end to end against the test backend: SMS and password login,
 * registration, password reset and change, both logout paths, profile editing with an avatar
 * upload, the campaign page's script interface, server error answers and a session ended on the
 * server. Each test opens the app and moves from screen to screen by tapping views found by id or
 * label text. It then checks the result in QuaronoApp's login state, in the latest toast or in the
 * text on screen. SMS codes are read back from the backend log and started activities are taken
 * from Robolectric's shadows. The Gallery provider supplies the one photo the avatar picker lists.
 */
package com.quarono.client.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.quarono.client.AppTest;
import com.quarono.client.R;
import com.quarono.client.activity.LoginActivity;
import com.quarono.client.activity.MainActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.activity.SignUpActivity;
import com.quarono.client.fragment.AccountLoginFragment;
import com.quarono.client.fragment.MobileLoginFragment;
import com.quarono.client.ui.setting.SettingActivity;
import com.quarono.client.ui.usercenter.ui.FindPasswordStepOneActivity;
import com.quarono.client.ui.usercenter.ui.FindPasswordStepTwoActivity;
import com.quarono.client.ui.usercenter.ui.PersonalActivity;
import com.quarono.client.ui.usercenter.ui.UpdatePasswordActivity;
import com.quarono.client.ui.usercenter.ui.UpdatePropertyActivity;
import com.quarono.client.view.dialog.IndexActivityDialog;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.widget.multi_image_selector.CropImageActivity;
import com.quarono.client.widget.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B1-B8: log in, register, passwords, log out, profile, campaign page. */
public class AccountJobsTest extends AppTest {

    /** The last SMS code the backend "sent" to the number for the purpose (0 login, 1 register, 2 reset). */
    private String smsCode(String mobile, int purpose) throws Exception {
        // Every poll scans the whole backend log and keeps the last match, so a newer code for the
        // same number and purpose wins. For example, log lines with codes 111111 and then 222222
        // give 222222. The one-element array lets the lambda hand the code out.
        Pattern p = Pattern.compile("SMS to " + mobile + " purpose " + purpose + " code (\\d{6})");
        String[] code = new String[1];
        waitFor("SMS code to " + mobile, () -> {
            Matcher m = p.matcher(backendLog());
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /**
     * Returns the first attached fragment of the login screen that is an instance of the type;
     * when none is, the test fails with an AssertionError.
     */
    private static <T extends Fragment> T tab(LoginActivity login, Class<T> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Reaches the login screen the way a user does: first the Me tab, then its login/register
     * entry.
     */
    private LoginActivity loginFromMe(MainActivity main) throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "登录/注册"));
        return next(main, LoginActivity.class);
    }

    /**
     * Login by SMS for a number that is not the seed user's; the backend logs the code, purpose 0.
     */
    @Test
    public void b1_logInWithSmsCode() throws Exception {
        MainActivity main = openApp();
        LoginActivity login = loginFromMe(main);
        MobileLoginFragment mobile = tab(login, MobileLoginFragment.class);
        ((EditText) mobile.getView().findViewById(R.id.et_account)).setText("13900000001");
        tap(mobile.getView().findViewById(R.id.btn_get_code));
        String code = smsCode("13900000001", 0);
        ((EditText) mobile.getView().findViewById(R.id.et_password)).setText(code);
        tap(mobile.getView().findViewById(R.id.btn_login));
        // Login counts as done only when the app holds a user and the login screen is finishing.
        waitFor("logged in", () -> QuaronoApp.getInstance().hasLogged() && login.isFinishing());
        waitFor("Me shows the user", () -> findText(main.getWindow().getDecorView(), "用户0001") != null);
        screenshot(main, "b1_me");
        // Me shows the number masked: 13900000001 becomes 139****0001.
        assertNotNull(findText(main.getWindow().getDecorView(), "139****0001"));
    }

    /**
     * The seed user signs in with their password; the masked seed number on Me confirms it.
     */
    @Test
    public void b2_logInWithPassword() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        waitFor("Me shows the user", () -> findText(main.getWindow().getDecorView(), "138****0000") != null);
        screenshot(main, "b2_me");
        assertTrue(QuaronoApp.getInstance().hasLogged());
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** True once the activity has started one of the given class (it stays next to build). */
    private static boolean started(android.app.Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent queued. The match is on the full class name of
        // the intent's component, and an intent without a component counts as not started.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && type.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * Text of the newest toast, or null when none has appeared since the last ShadowToast.reset.
     */
    private static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the password tab of an open login screen; true when the login went through. */
    private boolean passwordLogin(LoginActivity login, String mobile, String password) throws Exception {
        AccountLoginFragment account = tab(login, AccountLoginFragment.class);
        ((EditText) account.getView().findViewById(R.id.et_account)).setText(mobile);
        ((EditText) account.getView().findViewById(R.id.et_password)).setText(password);
        // Clearing toasts first makes the wait below end on this login's own answer rather than an
        // older toast. A logged-in user or any new toast ends the wait, and the result is only
        // whether a user is now held.
        org.robolectric.shadows.ShadowToast.reset();
        tap(account.getView().findViewById(R.id.btn_login));
        waitFor("login answer", () -> QuaronoApp.getInstance().hasLogged() || toast() != null);
        return QuaronoApp.getInstance().hasLogged();
    }

    /**
     * Registers a new number, using the code logged with purpose 1.
     */
    @Test
    public void b3_register() throws Exception {
        MainActivity main = openApp();
        LoginActivity login = loginFromMe(main);
        // Registration is reached through the register label on the login screen.
        tap(findText(login.getWindow().getDecorView(), "注册"));
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.et_account, "13900000002");
        tap(signUp.findViewById(R.id.btn_get_code));
        type(signUp, R.id.et_password, smsCode("13900000002", 1));
        // The password and its confirmation carry the same value.
        type(signUp, R.id.et_register_password, "abc12345");
        type(signUp, R.id.et_register_confirm_password, "abc12345");
        screenshot(signUp, "b3_signup");
        tap(signUp.findViewById(R.id.btn_signUp));
        // Success logs the new user in and closes both the sign-up and the login screens.
        waitFor("registered and logged in", () -> QuaronoApp.getInstance().hasLogged()
                && signUp.isFinishing() && login.isFinishing());
        waitFor("Me shows the new user", () -> findText(main.getWindow().getDecorView(), "139****0002") != null);
        screenshot(main, "b3_me");
    }

    /**
     * Resets the seed user's password through both steps, then proves the change on the still-open
     * login screen.
     */
    @Test
    public void b4_resetForgottenPassword() throws Exception {
        MainActivity main = openApp();
        LoginActivity login = loginFromMe(main);
        AccountLoginFragment account = tab(login, AccountLoginFragment.class);
        tap(account.getView().findViewById(R.id.layout_forget_password));
        FindPasswordStepOneActivity one = next(login, FindPasswordStepOneActivity.class);
        type(one, R.id.et_account, SEED_MOBILE);
        tap(one.findViewById(R.id.btn_get_code));
        // The reset code is logged with purpose 2.
        type(one, R.id.et_password, smsCode(SEED_MOBILE, 2));
        tap(one.findViewById(R.id.btn_next));
        // Step two starts only after the backend accepts the code, so the test waits for that
        // start before building the screen.
        waitFor("step two", () -> started(one, FindPasswordStepTwoActivity.class));
        FindPasswordStepTwoActivity two = next(one, FindPasswordStepTwoActivity.class);
        type(two, R.id.et_reset_password, "newpass1");
        type(two, R.id.et_reset_confirm_password, "newpass1");
        screenshot(two, "b4_reset");
        tap(two.findViewById(R.id.btn_complete));
        // Both steps must be finishing. Afterwards the old password must be refused and the new
        // one accepted.
        waitFor("reset", () -> two.isFinishing() && one.isFinishing());
        assertEquals("密码重置成功", toast());
        assertFalse(passwordLogin(login, SEED_MOBILE, SEED_PASSWORD));
        assertTrue(passwordLogin(login, SEED_MOBILE, "newpass1"));
    }

    private void openSettings(MainActivity main) {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "设置"));
    }

    /**
     * Changes the password from Settings while logged in.
     */
    @Test
    public void b5_changePassword() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        openSettings(main);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.findViewById(R.id.rl_as_resetpwd));
        UpdatePasswordActivity update = next(settings, UpdatePasswordActivity.class);
        type(update, R.id.et_old_password, SEED_PASSWORD);
        type(update, R.id.et_reset_password, "changed9");
        type(update, R.id.et_reset_confirm_password, "changed9");
        tap(update.findViewById(R.id.btn_complete));
        // A successful change logs the user out and starts LoginActivity from the application, so
        // its intent is taken from the app's shadow and built by hand.
        waitFor("changed", () -> update.isFinishing());
        assertEquals("密码修改成功", toast());
        assertFalse(QuaronoApp.getInstance().hasLogged());
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // Only the new password works from then on.
        assertFalse(passwordLogin(login, SEED_MOBILE, SEED_PASSWORD));
        assertTrue(passwordLogin(login, SEED_MOBILE, "changed9"));
    }

    /** Taps 确定 on the screen's own dialog, whatever another screen shows meanwhile. */
    private void confirmDialog(android.app.Activity screen) throws Exception {
        // dialogOf looks only at this screen's dialog, and the wait needs both the dialog and its
        // 确定 label before tapping.
        waitFor("a dialog to confirm", () -> dialogOf(screen, android.app.Dialog.class) != null
                && findText(dialogOf(screen, android.app.Dialog.class).getWindow().getDecorView(), "确定") != null);
        tap(findText(dialogOf(screen, android.app.Dialog.class).getWindow().getDecorView(), "确定"));
    }

    /**
     * Logs out twice: once from the personal screen and once from Settings.
     */
    @Test
    public void b6_logOut() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        waitFor("user shown", () -> findText(main.getWindow().getDecorView(), "138****0000") != null);
        // Tapping the masked number on Me opens the personal screen.
        tap(findText(main.getWindow().getDecorView(), "138****0000"));
        PersonalActivity personal = next(main, PersonalActivity.class);
        screenshot(personal, "b6_personal");
        tap(personal.findViewById(R.id.bt_as_quit));
        confirmDialog(personal);
        // The personal screen's quit finishes that screen, clears the user and sets Me back to
        // offering login.
        waitFor("logged out", () -> personal.isFinishing());
        assertFalse(QuaronoApp.getInstance().hasLogged());
        waitFor("Me offers login", () -> findText(main.getWindow().getDecorView(), "登录/注册") != null);

        // Settings' quit only forgets the user here.
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        openSettings(main);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.findViewById(R.id.bt_as_quit));
        confirmDialog(settings);
        // The settings screen is already finishing right after the confirm, with no wait.
        assertTrue(settings.isFinishing());
        assertFalse(QuaronoApp.getInstance().hasLogged());
        waitFor("Me offers login", () -> findText(main.getWindow().getDecorView(), "登录/注册") != null);
    }

    /** The value shown on the personal screen's row with the given title. */
    private static String row(PersonalActivity personal, String title) {
        // The title's TextView has the row as its parent; the value is that row's tv_item_content
        // text.
        android.view.View item = (android.view.View) findText(personal.findViewById(R.id.layout_user_infos), title).getParent();
        return ((android.widget.TextView) item.findViewById(R.id.tv_item_content)).getText().toString();
    }

    /** The wheels of the picker dialog shown last, left to right. */
    private static java.util.List<android.widget.NumberPicker> wheels(android.view.View root) {
        // Searches depth first in child order, so wheels come out in layout order, left to right;
        // a NumberPicker's own children are not searched.
        java.util.List<android.widget.NumberPicker> out = new java.util.ArrayList<>();
        if (root instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) root);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(wheels(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the list row that shows the view, as a finger would. */
    private static void tapItem(android.view.View view) {
        // Climbs from the view to the child directly under an AdapterView and clicks it with its
        // position and item id. It then idles the main looper so work posted by the click runs.
        assertNotNull("nothing to tap", view);
        android.view.View row = view;
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The phone's gallery: one photo. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Absolute path of the photo file, set by pickAvatar before the provider is registered.
         */
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                                             String[] args, String order) {
            // Every query gets one row, whatever its arguments: the photo path and the current
            // time in seconds. The projection must therefore name exactly two columns.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{photo, System.currentTimeMillis() / 1000});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes change nothing: insert gives null, delete and update give 0.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the gallery's photo as the avatar, crops it and waits for the upload; gives its save key. */
    private String pickAvatar(PersonalActivity personal) throws Exception {
        // Writes a 120x120 solid green JPEG into DCIM, points Gallery at it, registers the
        // provider under the media authority and grants storage read, all before the avatar row is
        // tapped.
        java.io.File dcim = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        java.io.File photo = new java.io.File(dcim, "holiday.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.rgb(30, 140, 60));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.photo = photo.getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        tap(personal.findViewById(R.id.avatar_layout));
        // Each started intent is peeked before its activity is built, so the activity's result can
        // later be delivered against that same intent.
        Intent pick = shadowOf(personal).peekNextStartedActivity();
        MultiImageSelectorActivity selector = next(personal, MultiImageSelectorActivity.class);
        android.widget.GridView grid = grid(selector.getWindow().getDecorView());
        // With one photo in the gallery the grid counts two items, and position 1 is clicked as
        // the photo.
        waitFor("the gallery", () -> grid.getAdapter().getCount() == 2);
        screenshot(selector, "b7_gallery");
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent crop = shadowOf(selector).peekNextStartedActivity();
        CropImageActivity cropper = next(selector, CropImageActivity.class);
        // Confirming finishes the cropper. Its result goes to the selector, and the selector's
        // result goes to the personal screen, which then uploads.
        tap(cropper.findViewById(R.id.tv_sure));
        assertTrue(cropper.isFinishing());
        shadowOf(selector).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(selector.isFinishing());
        shadowOf(personal).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // The upload counts as done once the stored avatar URL contains /upyun/.
        waitFor("avatar uploaded", () -> QuaronoApp.getInstance().getAdmin().getAvatar().contains("/upyun/"));
        String avatar = QuaronoApp.getInstance().getAdmin().getAvatar();
        // The key is everything after /upyun, keeping its leading slash: for
        // .../upyun/user/avatar/a.jpg it is /user/avatar/a.jpg.
        return avatar.substring(avatar.indexOf("/upyun/") + "/upyun".length());
    }

    /**
     * Depth-first search that returns the first GridView found, or null when the tree has none.
     */
    private static android.widget.GridView grid(android.view.View root) {
        if (root instanceof android.widget.GridView) {
            return (android.widget.GridView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.GridView found = grid(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PersonalActivity openPersonal(MainActivity main) throws Exception {
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        // Needs the seed user signed in, because the personal screen is opened by tapping that
        // user's masked number.
        waitFor("user shown", () -> findText(main.getWindow().getDecorView(), "138****0000") != null);
        tap(findText(main.getWindow().getDecorView(), "138****0000"));
        return next(main, PersonalActivity.class);
    }

    private void editText(PersonalActivity personal, String title, String value) throws Exception {
        // Text rows open an edit screen. The save counts once that screen finishes and the
        // personal row shows the new value.
        tap(findText(personal.findViewById(R.id.layout_user_infos), title));
        UpdatePropertyActivity edit = next(personal, UpdatePropertyActivity.class);
        type(edit, R.id.et_property, value);
        tap(findText(edit.getWindow().getDecorView(), "保存"));
        waitFor(title + " saved", () -> edit.isFinishing() && value.equals(row(personal, title)));
    }

    /**
     * Edits every profile field, then logs out and back in to prove the backend kept each value.
     */
    @Test
    public void b7_editMyProfile() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        PersonalActivity personal = openPersonal(main);
        String key = pickAvatar(personal);
        assertTrue(key, key.startsWith("/user/avatar/"));

        editText(personal, "昵称", "山里人");
        editText(personal, "邮箱", "hill@example.com");

        tap(findText(personal.findViewById(R.id.layout_user_infos), "出生日期"));
        android.app.Dialog picker = dialogOf(personal, android.app.Dialog.class);
        // The three wheels are year, month and day in that order; 1985, 6 and 15 make the row read
        // 1985-06-15.
        java.util.List<android.widget.NumberPicker> date = wheels(picker.getWindow().getDecorView());
        date.get(0).setValue(1985);
        date.get(1).setValue(6);
        date.get(2).setValue(15);
        tap(findText(picker.getWindow().getDecorView(), "确定"));
        waitFor("birthday", () -> "1985-06-15".equals(row(personal, "出生日期")));

        tap(findText(personal.findViewById(R.id.layout_user_infos), "性别"));
        // The gender options are list rows in a dialog, so the choice goes through tapItem; the
        // row then reads M.
        tapItem(findText(dialogOf(personal, android.app.Dialog.class).getWindow().getDecorView(), "男"));
        waitFor("gender", () -> "M".equals(row(personal, "性别")));

        tap(findText(personal.findViewById(R.id.layout_user_infos), "常住地"));
        picker = dialogOf(personal, android.app.Dialog.class);
        // Only the second wheel is set, to 1; with the first wheel left as it is, the row must
        // read 四川-绵阳.
        wheels(picker.getWindow().getDecorView()).get(1).setValue(1);
        tap(findText(picker.getWindow().getDecorView(), "确定"));
        waitFor("area", () -> "四川-绵阳".equals(row(personal, "常住地")));
        screenshot(personal, "b7_personal");

        // A new login gets the changed profile from the backend.
        personal.finish();
        // Closing the personal screen, quitting through Settings and signing in again reloads the
        // profile from the backend, so the checks below test what the server stored.
        openSettings(main);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.findViewById(R.id.bt_as_quit));
        confirmDialog(settings);
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        waitFor("new nickname on Me", () -> findText(main.getWindow().getDecorView(), "山里人") != null);
        PersonalActivity again = openPersonal(main);
        assertEquals("hill@example.com", row(again, "邮箱"));
        assertEquals("1985-06-15", row(again, "出生日期"));
        assertEquals("M", row(again, "性别"));
        assertEquals("四川-绵阳", row(again, "常住地"));
        String avatar = QuaronoApp.getInstance().getAdmin().getAvatar();
        assertTrue(avatar, avatar.endsWith("/upyun" + key));
        // The avatar URL is fetched directly, so the uploaded file must be served with status 200
        // and a non-empty body.
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(avatar).openConnection();
        assertEquals(200, served.getResponseCode());
        assertTrue(served.getContentLength() > 0);
    }

    /** What the campaign page hands its JS interface: DES (the app's key) of the text, Base64. */
    private static String pageCipher(String text) throws Exception {
        // The first 8 bytes of the key text serve as both the DES key and the CBC IV, and the
        // ciphertext is Base64-encoded with the standard alphabet.
        byte[] key = java.util.Arrays.copyOf("YOUR_DES_KEY".getBytes("UTF-8"), 8);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"),
                new javax.crypto.spec.IvParameterSpec(key));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes: 32 characters, two per byte, with %02x keeping leading
     * zeros.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The page's script calling the app's JS interface. */
    private static void script(Object page, String method, String... args) throws Exception {
        // Looks up the method by name among those declared with one String parameter per argument,
        // calls it even when it is not public, then idles the main looper so work it posts runs.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        java.lang.reflect.Method m = page.getClass().getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(page, (Object[]) args);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void b8_campaignPageLogsInSharesAndLogsOut() throws Exception {
        MainActivity main = openApp();
        // The floating entrance only counts once it is shown, hence the wait on isShown.
        android.view.View entrance = main.findViewById(R.id.ivFloat);
        waitFor("campaign entrance", entrance::isShown);
        tap(entrance);
        IndexActivityDialog dialog = (IndexActivityDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.webkit.WebView web = (android.webkit.WebView) dialog.findViewById(R.id.webActivity);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/campaign"));
        // The client's onPageStarted is called by hand with the loaded URL before the
        // activityInterface object is read.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        Object page = shadowOf(web).getJavascriptInterface("activityInterface");

        // The login payload joins the mobile, the literal hotSpring0hotSpring and the MD5 hex of
        // the password, then ciphers the result.
        script(page, "doLogin", pageCipher(SEED_MOBILE + "hotSpring0hotSpring" + md5(SEED_PASSWORD)));
        waitFor("logged in", () -> QuaronoApp.getInstance().getAdmin() != null);
        assertEquals(SEED_MOBILE, QuaronoApp.getInstance().getAdmin().getMobile());

        // A share request with a title, text, picture and link must open a ShareDialog over the
        // main screen.
        script(page, "doShare", "{\"action\":\"share\",\"param\":{\"isShare\":\"true\",\"title\":\"春游\","
                + "\"content\":\"一起去\",\"pic\":\"http://127.0.0.1/img/a.png\",\"link\":\"http://127.0.0.1/app/campaign\"}}");
        ShareDialog share = dialogOf(main, ShareDialog.class);
        assertNotNull(share);
        share.dismiss();

        // doLogout takes no arguments. The campaign dialog is dismissed before Me is checked for
        // the login entry.
        script(page, "doLogout");
        waitFor("logged out", () -> !QuaronoApp.getInstance().hasLogged());
        dialog.dismiss();
        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        assertNotNull(findText(main.getWindow().getDecorView(), "登录/注册"));
    }

    /**
     * Each server refusal must surface as that server's message in a toast.
     */
    @Test
    public void wrongCodesAndPasswordsShowTheServersAnswer() throws Exception {
        MainActivity main = openApp();
        LoginActivity login = loginFromMe(main);
        // A wrong password is refused.
        assertFalse(passwordLogin(login, SEED_MOBILE, "wrong-pass"));
        assertEquals("登录失败,手机号或密码错误", toast());

        MobileLoginFragment mobile = tab(login, MobileLoginFragment.class);
        ((EditText) mobile.getView().findViewById(R.id.et_account)).setText(SEED_MOBILE);
        tap(mobile.getView().findViewById(R.id.btn_get_code));
        String code = smsCode(SEED_MOBILE, 0);
        // The code entered next always differs from the real one, 111111 when the real code is
        // 000000 and 000000 otherwise, so this login must fail.
        waitFor("code sent", () -> "验证码已发送".equals(toast()));
        ((EditText) mobile.getView().findViewById(R.id.et_password)).setText(code.equals("000000") ? "111111" : "000000");
        // Clearing the code-sent toast makes the wait below end on the login answer.
        org.robolectric.shadows.ShadowToast.reset();
        tap(mobile.getView().findViewById(R.id.btn_login));
        waitFor("answer", () -> toast() != null);
        assertEquals("登录失败,验证码错误", toast());
        assertFalse(QuaronoApp.getInstance().hasLogged());

        tap(findText(login.getWindow().getDecorView(), "注册"));
        SignUpActivity signUp = next(login, SignUpActivity.class);
        type(signUp, R.id.et_account, SEED_MOBILE);
        org.robolectric.shadows.ShadowToast.reset();
        // Asking for a registration code for an already registered number fails, and the get-code
        // button stays enabled.
        tap(signUp.findViewById(R.id.btn_get_code));
        waitFor("answer", () -> toast() != null);
        assertEquals("验证码发送失败,该手机号已注册", toast());
        assertTrue(signUp.findViewById(R.id.btn_get_code).isEnabled());
    }

    /**
     * A session ended on the server must send the app back to login the next time it is used.
     */
    @Test
    public void anEndedSessionLeadsBackToLogin() throws Exception {
        MainActivity main = openApp();
        signIn(main, SEED_MOBILE, SEED_PASSWORD);
        // The session ends on the server (as after a logout elsewhere).
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + server.port() + "/v1/user/loginOut").openConnection();
        // The request carries the app's own token in ACCESS-USER-TOKEN with an empty JSON body,
        // and 200 confirms the server took it.
        c.setRequestMethod("POST");
        c.setRequestProperty("ACCESS-USER-TOKEN", QuaronoApp.getInstance().getToken());
        c.setDoOutput(true);
        c.getOutputStream().write("{}".getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());

        tap(findText(main.findViewById(R.id.mainTabBar), "我的"));
        tap(findText(main.getWindow().getDecorView(), "我的消息"));
        next(main, com.quarono.client.ui.usercenter.message.MessageListActivity.class);
        // Once the message list is open, the app must start LoginActivity from main and drop its
        // user.
        waitFor("back to login", () -> started(main, LoginActivity.class));
        assertFalse(QuaronoApp.getInstance().hasLogged());
    }
}
