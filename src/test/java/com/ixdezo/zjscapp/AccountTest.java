/*
 * Robolectric tests that walk account jobs through the app's screens. They cover launching with
 * and without network, the guide, logging in by password, code or QQ, registering, completing a
 * profile, resetting and changing a password, logging out, updating the app and switching the
 * server address. Most tests create a fresh user with a new mobile number, then type into
 * InputItemViews and click views. They check the latest toast, the next started intent and Config.
 * Tests that change the network or the offered server version put it back afterwards.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdezo.zjscapp.bean.RegisterResultBean;
import com.ixdezo.zjscapp.service.DownloadApkService;
import com.ixdezo.zjscapp.ui.BindQuickLoginActivity;
import com.ixdezo.zjscapp.ui.ChangePasswordActivity;
import com.ixdezo.zjscapp.ui.FindPasswordActivity;
import com.ixdezo.zjscapp.ui.GuideActivity;
import com.ixdezo.zjscapp.ui.LoginActivity;
import com.ixdezo.zjscapp.ui.PerfectInfoActivity;
import com.ixdezo.zjscapp.ui.RegisterActivity;
import com.ixdezo.zjscapp.ui.SplashActivity;
import com.ixdezo.zjscapp.ui.TestActivity;
import com.ixdezo.zjscapp.ui.personal.AccountSecurityActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;
import com.ixdezo.zjscapp.widget.InputItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /** Types into an InputItemView (its EditText has no id). */
    private static void input(Activity activity, int id, String text) {
        ((InputItemView) activity.findViewById(id)).setEditTextString(text);
    }

    /** Waits until the app starts an activity of the given class and returns its intent. */
    private static Intent started(Activity from, Class<?> type) {
        // A one-slot array carries the match out of the lambda, which may only capture effectively
        // final locals.
        Intent[] got = new Intent[1];
        waitUntil(type.getSimpleName(), () -> {
            Intent next = nextStarted(from);
            // Intents for other classes fail this check and are passed over, so the wait goes on
            // until the wanted screen's intent turns up.
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                got[0] = next;
            }
            return got[0] != null;
        });
        return got[0];
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Click handlers may post their work. Idling runs it, so the next assertion sees its
        // effect, such as a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Only the most recent toast is returned, so each check has to follow the action that
        // shows it, before another toast replaces it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void launcherWithoutNetworkOffersSettingsThenOpensGuideOnFirstRun() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back once the no-network dialog has been
        // checked.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the splash shows a dialog instead of moving on, and its positive
        // button opens the system settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent settings = nextStarted(splash);
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        shadowOf(cm).setActiveNetworkInfo(online);
        // A result for the settings intent means the user has come back. With the network
        // restored, a first run goes on to the guide.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_OK, null);
        started(splash, GuideActivity.class);
    }

    @Test
    public void launcherLogsInSilentlyWithSavedAccount() {
        String mobile = newMobile();
        String id = newUser(mobile, "abc123");
        // An empty session with the account still saved makes the splash log in by itself. The
        // checks below expect the same user id and a new, non-empty session.
        Config.setSession("");
        SplashActivity splash = start(SplashActivity.class);
        MainActivity main = start(MainActivity.class, started(splash, MainActivity.class));
        assertEquals(id, Config.getUserId());
        assertFalse(Config.getSession().isEmpty());
        // A device without mobile data that loses Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The connectivity broadcast is sent by hand and the looper idled, so the app's receiver
        // runs and shows no_net.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.no_net), toast());

        // With the login cache cleared and the first-run flag off, the splash has no account to
        // use and no guide to show, so it opens the login screen.
        Config.clearLoginCache();
        Config.setNotFirst();
        started(start(SplashActivity.class), LoginActivity.class);
    }

    @Test
    public void guideEndsOnLastPageOrBack() {
        GuideActivity guide = start(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        // The start button is clicked on page index 4, which this test treats as the guide's last
        // page. Leaving the guide there also clears the first-run flag.
        click(guide, R.id.tv_start_immediate);
        started(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
        assertFalse(Config.isFirst());

        GuideActivity again = start(GuideActivity.class);
        // Pressing Back on the guide leads to the login screen as well.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        started(again, LoginActivity.class);
    }

    @Test
    public void loginWithAccountAndPassword() {
        String mobile = newMobile();
        String id = newUser(mobile, "abc123");
        Config.clearLoginCache();
        LoginActivity login = start(LoginActivity.class);
        input(login, R.id.input_account, mobile);
        // Logging in with only the account typed is refused with the input_hint_6 toast.
        click(login, R.id.tv_login);
        assertEquals(string(R.string.input_hint_6), toast());
        // The password InputItemView's first child is its EditText, and it must mask what is
        // typed.
        EditText password = (EditText) ((ViewGroup) login.findViewById(R.id.input_password)).getChildAt(0);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        input(login, R.id.input_password, "wrong1");
        click(login, R.id.tv_login);
        // A wrong password gets the server's message as a toast, and no screen is started.
        waitForToast("您输入的密码有误");
        assertNull(nextStarted(login));

        input(login, R.id.input_password, "abc123");
        click(login, R.id.tv_login);
        Intent main = started(login, MainActivity.class);
        assertEquals(string(R.string.login_success), toast());
        // Main opens with FLAG_ACTIVITY_CLEAR_TASK, which clears the task, so the login screen is
        // not left behind it. The password is also kept in Config under "password".
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(id, Config.getUserId());
        assertEquals("abc123", Config.getString("password"));
    }

    @Test
    public void loginWithPhoneAndCode() {
        String mobile = newMobile();
        String id = newUser(mobile, "abc123");
        Config.clearLoginCache();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_by_another);
        // Dropping the first digit leaves the number one digit short, and it is refused with
        // please_input_right_phone.
        input(login, R.id.input_phone, mobile.substring(1));
        click(login, R.id.tv_send_verify_code);
        assertEquals(string(R.string.please_input_right_phone), toast());

        input(login, R.id.input_phone, mobile);
        click(login, R.id.tv_send_verify_code);
        waitForToast(string(R.string.get_success));
        // The code is fetched for the login purpose; each screen asks with its own
        // Config.GET_CODE_ constant.
        input(login, R.id.input_verify_code, verifyCode(mobile, Config.GET_CODE_LOGIN));
        click(login, R.id.tv_login);
        started(login, MainActivity.class);
        assertEquals(string(R.string.login_success), toast());
        assertEquals(id, Config.getUserId());
        assertFalse(Config.getSession().isEmpty());
    }

    @Test
    public void thirdPartyLoginBindsPhoneThenLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_qq_login);
        // A QQ account not yet tied to a phone goes to the bind screen, which gets the login type
        // as openType "qq".
        Intent bindIntent = started(login, BindQuickLoginActivity.class);
        assertEquals("qq", bindIntent.getStringExtra("openType"));

        BindQuickLoginActivity bind = start(BindQuickLoginActivity.class, bindIntent);
        String mobile = newMobile();
        input(bind, R.id.input_phone, mobile);
        click(bind, R.id.tv_send_verify_code);
        waitForToast(string(R.string.get_success));
        input(bind, R.id.input_verify_code, verifyCode(mobile, Config.GET_CODE_OAUTH));
        click(bind, R.id.tv_bind);
        // Binding is refused until the protocol box is checked.
        assertEquals(string(R.string.register_please_read_protocol), toast());
        ((CheckBox) bind.findViewById(R.id.cb_protocol)).setChecked(true);
        click(bind, R.id.tv_bind);
        started(bind, MainActivity.class);
        assertEquals(string(R.string.login_success), toast());

        Config.clearLoginCache();
        // A second QQ login after clearing the cache goes straight to Main, so the first bind has
        // taken effect.
        LoginActivity again = start(LoginActivity.class);
        click(again, R.id.iv_qq_login);
        started(again, MainActivity.class);
        assertEquals(string(R.string.login_success), toast());
        assertFalse(Config.getSession().isEmpty());
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        // The title's right button opens registration.
        click(login, R.id.tv_title_right);
        RegisterActivity register = start(RegisterActivity.class, started(login, RegisterActivity.class));
        String mobile = newMobile();
        input(register, R.id.input_phone, mobile);
        click(register, R.id.tv_send_verify_code);
        waitForToast(string(R.string.get_success));
        input(register, R.id.input_verify_code, verifyCode(mobile, Config.GET_CODE_REGISTER));
        input(register, R.id.input_password, "abc123");
        input(register, R.id.input_password_verify, "abc124");
        click(register, R.id.tv_register);
        // A password and confirmation that differ give pwd_not_equals.
        assertEquals(string(R.string.pwd_not_equals), toast());

        input(register, R.id.input_password_verify, "abc123");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        click(register, R.id.tv_register);
        // A finished registration opens the profile page with the account and password as extras,
        // and the login screen is finished.
        Intent perfect = started(register, PerfectInfoActivity.class);
        assertEquals(string(R.string.register_success), toast());
        assertEquals(mobile, perfect.getStringExtra(PerfectInfoActivity.ACCOUNT));
        assertEquals("abc123", perfect.getStringExtra(PerfectInfoActivity.PASSWORD));
        assertTrue(login.isFinishing());
    }

    @Test
    public void completeProfileAfterRegistering() throws Exception {
        String mobile = newMobile();
        String id = newUser(mobile, "abc123");
        Config.clearLoginCache();
        // the intent RegisterActivity.onRegisterSuccess sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerfectInfoActivity.class);
        // The registration result bean is built from JSON that holds only the new user's id.
        intent.putExtra(PerfectInfoActivity.REGISTER_RESULT_BEAN,
                GsonUtils.parseJsonWithGson("{\"id\":\"" + id + "\"}", RegisterResultBean.class));
        intent.putExtra(PerfectInfoActivity.ACCOUNT, mobile);
        intent.putExtra(PerfectInfoActivity.PASSWORD, "abc123");
        PerfectInfoActivity perfect = start(PerfectInfoActivity.class, intent);
        // The profile page logs in with the account and password extras. The wait ends once the
        // personal info has been loaded.
        waitUntil("silent login", () -> CustomApplication.personalInfoBean != null);

        click(perfect, R.id.item_portrait);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the portrait dialog starts a picture picker, and its answer is delivered below
        // as a file URI.
        shadowOf(items).performItemClick(1);
        Intent pick = nextStarted(perfect);
        File picture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A tiny file that starts with the JPEG start-of-image bytes is enough for the upload
            // to report success.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast(string(R.string.upload_success));

        type(perfect, R.id.et_nickname, "小张");
        click(perfect, R.id.tv_start_experience);
        // Saving without an area is refused with tip_please_choose_area.
        assertEquals(string(R.string.tip_please_choose_area), toast());

        click(perfect, R.id.item_area);
        RecyclerView areas = (RecyclerView) perfect.findViewById(R.id.recyclerView_area);
        // The area list fills in later. The wait also needs row 0 to have a holder before it can
        // be clicked.
        waitUntil("areas", () -> areas.getAdapter().getItemCount() > 0 && areas.findViewHolderForAdapterPosition(0) != null);
        areas.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(perfect, R.id.tv_choose_area_confirm);
        String area = text(perfect, R.id.tv_area).trim();
        assertFalse(area.isEmpty());

        click(perfect, R.id.tv_start_experience);
        started(perfect, MainActivity.class);
        assertEquals(string(R.string.save_success), toast());
        assertEquals("小张", CustomApplication.personalInfoBean.getNickName());
        assertFalse(CustomApplication.personalInfoBean.getNowArea().isEmpty());
        // The saved avatar value must begin with "[".
        assertTrue(CustomApplication.personalInfoBean.getAvatar().startsWith("["));
    }

    @Test
    public void resetForgottenPassword() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        Config.clearLoginCache();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget_passWord);
        FindPasswordActivity find = start(FindPasswordActivity.class, started(login, FindPasswordActivity.class));
        input(find, R.id.input_phone, mobile);
        click(find, R.id.tv_send_verify_code);
        waitForToast(string(R.string.send_success));
        input(find, R.id.input_verify_code, verifyCode(mobile, Config.GET_CODE_FINDPWD));
        // Empty new passwords give please_input_login_pwd.
        input(find, R.id.input_password, "");
        input(find, R.id.input_password_verify, "");
        click(find, R.id.tv_confirm);
        assertEquals(string(R.string.please_input_login_pwd), toast());

        // A password with a capital letter, a hyphen and a space is accepted, and logging in with
        // it afterwards confirms the change.
        input(find, R.id.input_password, "New-pass 2024");
        input(find, R.id.input_password_verify, "New-pass 2024");
        click(find, R.id.tv_confirm);
        started(find, LoginActivity.class);
        assertEquals(string(R.string.change_success), toast());
        login(mobile, "New-pass 2024");
    }

    @Test
    public void changePassword() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        click(main, R.id.item_account_safety);
        AccountSecurityActivity security = start(AccountSecurityActivity.class, started(main, AccountSecurityActivity.class));
        click(security, R.id.item_change_pwd);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, started(security, ChangePasswordActivity.class));
        input(change, R.id.input_old_pwd, "abc123");
        // A five-character new password, the same in both fields, is refused with pwd_not_match.
        // The six-character one below is accepted.
        input(change, R.id.input_new_pwd, "abc12");
        input(change, R.id.input_new_pwd_2, "abc12");
        click(change, R.id.tv_confirm);
        assertEquals(string(R.string.pwd_not_match), toast());

        input(change, R.id.input_new_pwd, "xyz789");
        input(change, R.id.input_new_pwd_2, "xyz789");
        click(change, R.id.tv_confirm);
        Intent next = started(change, LoginActivity.class);
        assertEquals(string(R.string.change_success), toast());
        // After the change, the login screen opens with CLEAR_TASK, and the new password logs in.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        login(mobile, "xyz789");
    }

    @Test
    public void logOutFromMeTab() {
        newUser(newMobile(), "abc123");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        click(main, R.id.btn_exit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling the confirmation starts nothing and keeps the session.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted(main));
        assertFalse(Config.getSession().isEmpty());

        click(main, R.id.btn_exit);
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        started(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Confirming finishes Main and opens login. It also clears both the session and the cached
        // personal info.
        assertTrue(Config.getSession().isEmpty());
        assertNull(CustomApplication.personalInfoBean);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        newUser(newMobile(), "abc123");
        // The test server is made to offer version 2. The finally block offers 1 again so later
        // tests see no update.
        server.offerVersion(2, "2.0");
        try {
            start(MainActivity.class);
            waitUntil("update dialog", () -> updateDialog() != null);
            press(updateDialog(), DialogInterface.BUTTON_POSITIVE);
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
            // The download service is created and given a start command by hand, because
            // Robolectric only records the start request.
            Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
            Intent[] install = new Intent[1];
            // Started activities are taken one by one until one is an ACTION_VIEW install intent.
            waitUntil("install intent", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(install[0].getAction()));
            // The install intent carries the Android package MIME type and points at a file that
            // exists.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertTrue(new File(install[0].getData().getPath()).isFile());
        } finally {
            server.offerVersion(1, "1.0");
        }
        // Dialogs are reset so the check below only sees what the new launch shows. With version 1
        // offered, no update dialog should appear.
        ShadowDialog.reset();
        start(MainActivity.class);
        waitForRequests();
        assertNull(updateDialog());
    }

    private static AlertDialog updateDialog() {
        // Returns the first shown AlertDialog that is still showing, or null when there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void switchServerAddress() {
        String port = String.valueOf(server.httpPort());
        // A port of "1" is stored and loaded so the screen starts from a known address.
        SharedPreferencesUtil.getInstance().put("port", "1");
        AppConstant.load();
        TestActivity empty = start(TestActivity.class);
        type(empty, R.id.et_address, "");
        type(empty, R.id.et_port, "");
        // Confirming with both fields empty keeps the stored port.
        click(empty, R.id.btn_confirm);
        started(empty, SplashActivity.class);
        assertEquals("1", SharedPreferencesUtil.getInstance().get("port"));

        TestActivity test = start(TestActivity.class);
        // The screen shows the stored port back in its field.
        assertEquals("1", text(test, R.id.et_port));
        type(test, R.id.et_port, port);
        click(test, R.id.btn_confirm);
        started(test, SplashActivity.class);
        // With the real port, the base URL points at the local test server. Creating a user
        // afterwards shows that requests reach it.
        assertEquals("http://127.0.0.1:" + port + "/", AppConstant.BASE_URL);
        newUser(newMobile(), "abc123");
    }
}
