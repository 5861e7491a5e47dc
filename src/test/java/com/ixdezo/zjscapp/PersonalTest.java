/*
 * Robolectric tests that drive the Me tab of MainActivity and the screens it opens: profile
 * editing, the QR card, invitations, points, bound phones, notification settings and general
 * settings. Every test first registers a fresh mobile with newUser and opens the tab with openMe.
 * It then taps entries through tapMe and starts each recorded intent itself, because Robolectric
 * only records started activities and does not launch them. The main field holds the current
 * test's MainActivity and is set by openMe, so tapMe and openBindPhones work only after openMe has
 * run. Server state is checked either through the screens or by calling HttpUtils directly.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleCommentActivity;
import com.ixdezo.zjscapp.mvp.fragment.PersonalFragment;
import com.ixdezo.zjscapp.ui.AboutUsActivity;
import com.ixdezo.zjscapp.ui.MyIntegralActivity;
import com.ixdezo.zjscapp.ui.personal.AccountSecurityActivity;
import com.ixdezo.zjscapp.ui.personal.AddBindPhoneActivity;
import com.ixdezo.zjscapp.ui.personal.BindPhoneActivity;
import com.ixdezo.zjscapp.ui.personal.CommonSettingActivity;
import com.ixdezo.zjscapp.ui.personal.InviteFriendActivity;
import com.ixdezo.zjscapp.ui.personal.MessageNotifySettingActivity;
import com.ixdezo.zjscapp.ui.personal.MyPayActivity;
import com.ixdezo.zjscapp.ui.personal.PersonalInfoActivity;
import com.ixdezo.zjscapp.ui.personal.PersonalInfoEditActivity;
import com.ixdezo.zjscapp.ui.personal.TextSizeActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTest extends AppTest {

    /**
     * Set by openMe and read by tapMe to fetch the intent that a tap on the Me tab started.
     */
    private MainActivity main;

    /** Opens MainActivity as the login does, turns to the Me tab and waits for the profile. */
    private PersonalFragment openMe(String name) {
        main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        // If several PersonalFragment instances are attached, the last one wins; if there are
        // none, me stays null and the wait below fails with a NullPointerException.
        PersonalFragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalFragment) me = (PersonalFragment) f;
        }
        // The lambda needs an effectively final variable, and me is reassigned in the loop, so it
        // gets a copy.
        PersonalFragment found = me;
        // The profile counts as loaded once the nickname view shows the given name; tests pass the
        // new mobile, which is the name a fresh account is expected to show.
        waitUntil("Me profile", () -> name.equals(meText(found, R.id.tv_nickname)));
        return me;
    }

    private static String meText(PersonalFragment me, int id) {
        View v = me.getView().findViewById(id);
        // Plain TextViews give their text and CommonItem rows give their right-hand text; any
        // other view type throws ClassCastException.
        return v instanceof TextView ? ((TextView) v).getText().toString() : ((com.ixdezo.zjscapp.widget.CommonItem) v).getRightText();
    }

    /** Taps a Me entry and returns the intent it started. */
    private Intent tapMe(PersonalFragment me, int id) {
        me.getView().findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the started intent is recorded
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(main);
    }


    /**
     * Counts the adapter's items, not the child views laid out, so rows that are off screen are
     * counted too.
     */
    private static int rows(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }


    @Test
    public void p1MeShowsProfileAndEntries() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        // The invite entry fills in only after its own answer arrives, so the test waits for it
        // separately from the nickname.
        waitUntil("invite code", () -> !meText(me, R.id.item_invite_friend).isEmpty());
        assertEquals(AboutUsActivity.class.getName(), tapMe(me, R.id.item_about).getComponent().getClassName());
        // Each target screen is also started from its class, outside the Me tab.
        start(AboutUsActivity.class);
        assertEquals(MyPayActivity.class.getName(), tapMe(me, R.id.item_my_pay).getComponent().getClassName());
        start(MyPayActivity.class);
    }

    @Test
    public void p2EditProfile() throws Exception {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        PersonalInfoActivity info = start(PersonalInfoActivity.class, tapMe(me, R.id.sdf_personal_photo));
        // Saving before any nickname has been entered must be refused with the
        // please_input_nickname toast.
        click(info, R.id.tv_save);
        assertEquals(info.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());

        click(info, R.id.item_nickname);
        Intent editIntent = nextStarted(info);
        PersonalInfoEditActivity edit = start(PersonalInfoEditActivity.class, editIntent);
        type(edit, R.id.et_content, "小明");
        click(edit, R.id.tv_title_right);
        // Robolectric does not route results between activities, so the edit screen's result code
        // and intent are handed to the info screen here.
        shadowOf(info).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小明", text(info, R.id.tv_nickname));

        click(info, R.id.item_area);
        waitUntil("areas", () -> rows(info, R.id.recyclerView_area) > 0);
        // Picks the first area row and then confirms it; the test expects that row to be 浙江省.
        row((RecyclerView) info.findViewById(R.id.recyclerView_area), 0).performClick();
        click(info, R.id.tv_choose_area_confirm);
        assertEquals("浙江省", text(info, R.id.tv_area).trim());

        click(info, R.id.item_portrait);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = nextStarted(info);
        // An 8 by 8 PNG is written to the cache directory so that the returned Uri points to a
        // real file the upload can read; try-with-resources closes the stream before the result is
        // delivered.
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitForToast(info.getString(R.string.upload_success));

        click(info, R.id.tv_save);
        waitForToast(info.getString(R.string.save_success));
        // A successful save must close the info screen and carry the nickname back to the Me tab.
        assertTrue(info.isFinishing());
        assertEquals("小明", meText(me, R.id.tv_nickname));
        String profile = call(cb -> HttpUtils.getPersonalInfo(cb));
        // The profile text is used as the assertion message, so a failure shows what the server
        // returned.
        assertTrue(profile, profile.contains("330000") && profile.contains("小明") && profile.contains("originalName"));
    }

    @Test
    public void p3MyQrCard() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        tapMe(me, R.id.item_qrCode);
        // Tapping the QR entry is expected to show a dialog rather than start an activity, so the
        // intent that tapMe returns is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void p4InviteFriends() throws Exception {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        waitUntil("invite code", () -> !meText(me, R.id.item_invite_friend).isEmpty());
        String code = meText(me, R.id.item_invite_friend);
        Intent intent = tapMe(me, R.id.item_invite_friend);
        // The code shown on the Me tab must travel to the invite screen as the INVITE_CODE extra.
        assertEquals(code, intent.getStringExtra(InviteFriendActivity.INVITE_CODE));
        InviteFriendActivity invite = start(InviteFriendActivity.class, intent);
        String shown = invite.getString(R.string.invitation_code, code);
        assertEquals(shown, text(invite, R.id.tv_invitation_code));
        // The shown code, launcher icon over its centre, scans. It is read as the pure image it
        // is: the finder-pattern search misses about one in two hundred such codes (the URL holds
        // the port, so the code differs from run to run).
        ImageView qr = (ImageView) invite.findViewById(R.id.iv_invite_code);
        waitUntil("QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels copies the ARGB pixels row by row, with the bitmap width as the stride, into
        // the array that RGBLuminanceSource reads.
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        assertEquals(AppConstant.INVITE_URL + code, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
        // Opened without the code, the screen asks the server for it.
        InviteFriendActivity fetched = start(InviteFriendActivity.class);
        waitUntil("invite code from server", () -> shown.equals(text(fetched, R.id.tv_invitation_code)));
    }

    @Test
    public void p5MyPoints() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        MyIntegralActivity points = start(MyIntegralActivity.class, tapMe(me, R.id.item_myintegral));
        waitUntil("points", () -> "10".equals(text(points, R.id.tv_integral)));
        // Four category rows are expected, and the newest detail row is the 注册 entry that a new
        // account starts with, worth the 10 points checked above.
        assertEquals(4, rows(points, R.id.rlv_classification));
        assertEquals("注册", ((TextView) row((RecyclerView) points.findViewById(R.id.rlv), 0).findViewById(R.id.tv_detail)).getText().toString());
        // A category with no points shows the empty view.
        row((RecyclerView) points.findViewById(R.id.rlv_classification), 2).performClick();
        waitUntil("empty view", () -> points.findViewById(R.id.layout_no_message).getVisibility() == View.VISIBLE);
    }

    /**
     * Goes Me → account security → bind phone, starting each recorded intent in turn, and returns
     * the phone list screen.
     */
    private BindPhoneActivity openBindPhones(PersonalFragment me) {
        AccountSecurityActivity security = start(AccountSecurityActivity.class, tapMe(me, R.id.item_account_safety));
        click(security, R.id.item_bind_phone);
        return start(BindPhoneActivity.class, nextStarted(security));
    }

    @Test
    public void p6ChooseDefaultPhone() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        String second = newMobile();
        // The second number is bound through HttpUtils before the screen opens, so the list loads
        // with two rows; an answer of exactly {} means the bind succeeded.
        call(cb -> HttpUtils.getVerifyCode(second, "bindMobile", cb));
        String code = verifyCode(second, "bindMobile");
        assertEquals("{}", call(cb -> HttpUtils.bindPhoneNum(second, code, cb)));
        PersonalFragment me = openMe(mobile);
        BindPhoneActivity phones = openBindPhones(me);
        waitUntil("two phones", () -> rows(phones, R.id.rv_binded_phone) == 2);
        RecyclerView list = (RecyclerView) phones.findViewById(R.id.rv_binded_phone);
        // Until the default is changed, the registration number is the one shown as default.
        assertEquals(mobile, text(phones, R.id.tv_default_bind_phone));
        // The label of the number that is already default does nothing.
        ShadowToast.reset();
        row(list, 0).findViewById(R.id.tv_unbind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Tapping a row only selects that number for the default field; nothing is saved until
        // tv_set_default is pressed.
        row(list, 1).performClick();
        assertEquals(second, text(phones, R.id.tv_default_bind_phone));
        click(phones, R.id.tv_set_default);
        waitForToast("设置默认成功");
        // After saving, the second row's label reads text_default.
        assertEquals(phones.getString(R.string.text_default),
                ((TextView) row(list, 1).findViewById(R.id.tv_unbind)).getText().toString());
        // A freshly opened list must still show the second number as default, which proves the
        // change reached the server.
        BindPhoneActivity reopened = openBindPhones(me);
        waitUntil("reopened", () -> rows(reopened, R.id.rv_binded_phone) == 2);
        assertEquals(second, text(reopened, R.id.tv_default_bind_phone));
    }

    @Test
    public void p7BindAnotherPhone() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        BindPhoneActivity phones = openBindPhones(me);
        waitUntil("own phone", () -> rows(phones, R.id.rv_binded_phone) == 1);
        click(phones, R.id.iv_title_right);
        AddBindPhoneActivity add = start(AddBindPhoneActivity.class, nextStarted(phones));
        // Asking for a code for the number this account already holds must be refused with a
        // toast.
        type(add, R.id.et_phone_num, mobile);
        click(add, R.id.tv_send_verify_code);
        waitForToast("该手机号已被绑定!");

        String second = newMobile();
        type(add, R.id.et_phone_num, second);
        click(add, R.id.tv_send_verify_code);
        waitForToast(add.getString(R.string.get_success));
        // verifyCode reads the code sent for the bindMobile purpose, which is the same purpose the
        // screen asked a code for.
        type(add, R.id.et_verify_code, verifyCode(second, "bindMobile"));
        click(add, R.id.tv_save);
        waitForToast(add.getString(R.string.bind_success));
        assertTrue(add.isFinishing());
        // The phone list screen opened earlier must reload to two rows once the add screen has
        // finished.
        waitUntil("two phones", () -> rows(phones, R.id.rv_binded_phone) == 2);
    }

    @Test
    public void p8NotificationSettings() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        PersonalFragment me = openMe(mobile);
        MessageNotifySettingActivity settings = start(MessageNotifySettingActivity.class, tapMe(me, R.id.item_notify_setting));
        CheckBox receive = (CheckBox) settings.findViewById(R.id.cb_receive_new_message);
        // Polls the server until a new account's push setting reads nomessage "0", which means
        // messages are received.
        waitUntil("server setting", () -> call(cb -> HttpUtils.getUMentPushSetting(cb)).contains("\"nomessage\":\"0\""));
        // The screen's own answer re-checks the box: let it land before the user taps.
        waitForRequests();
        assertTrue(receive.isChecked());
        receive.performClick();
        ((CheckBox) settings.findViewById(R.id.cb_show_new_message_detail)).performClick();
        // Unchecking the box must reach the server as nomessage "1", and both local preferences
        // must turn false.
        waitUntil("server off", () -> call(cb -> HttpUtils.getUMentPushSetting(cb)).contains("\"nomessage\":\"1\""));
        assertFalse(SharedPreferencesUtil.getInstance().get(Config.CHECK_RECEIVER_NEW_MESSAGE, true));
        assertFalse(SharedPreferencesUtil.getInstance().get(Config.CHECK_SHOW_NEW_MESSAGE_DETAIL, true));
        // A fresh screen must read the stored off state and leave the box unchecked.
        MessageNotifySettingActivity again = start(MessageNotifySettingActivity.class);
        waitUntil("reopened", () -> !((CheckBox) again.findViewById(R.id.cb_receive_new_message)).isChecked());
        // A stored "on" that the server no longer holds shows the server's "off" and leaves it there.
        SharedPreferencesUtil.getInstance().put(Config.CHECK_RECEIVER_NEW_MESSAGE, true);
        MessageNotifySettingActivity fresh = start(MessageNotifySettingActivity.class);
        waitUntil("server's off", () -> !((CheckBox) fresh.findViewById(R.id.cb_receive_new_message)).isChecked());
        // Any request the fresh screen made has finished before the server is read, so the check
        // sees the end state and not a race.
        waitForRequests();
        assertTrue(call(cb -> HttpUtils.getUMentPushSetting(cb)).contains("\"nomessage\":\"1\""));
        assertFalse(SharedPreferencesUtil.getInstance().get(Config.CHECK_RECEIVER_NEW_MESSAGE, true));
    }

    @Test
    public void p9GeneralSettings() {
        String mobile = newMobile();
        newUser(mobile, "abc123");
        CommonSettingActivity settings = start(CommonSettingActivity.class, tapMe(openMe(mobile), R.id.item_common_setting));
        click(settings, R.id.cb_enter_to_send_message);
        // One tap must turn the enter-to-send preference on from its default of false.
        assertTrue(SharedPreferencesUtil.getInstance().get(Config.CHECK_ENTER_TO_SEND_MESSAGE, false));
        click(settings, R.id.item_set_text_size);
        Intent intent = nextStarted(settings);
        assertEquals(TextSizeActivity.class.getName(), intent.getComponent().getClassName());
        TextSizeActivity size = start(TextSizeActivity.class, intent);
        click(size, R.id.rb_text_large);
        // Choosing large must store size level 2, as read through Config.getAppTextSize.
        assertEquals(2, Config.getAppTextSize());
        // The preview shows each choice as the app will, whichever size the screen opened at.
        click(size, R.id.rb_text_huge);
        float huge = ((TextView) size.findViewById(R.id.tv_text_preview)).getTextSize();
        // Reopened with the same intent after huge was chosen, the preview must keep huge's size,
        // within 0.01.
        TextSizeActivity reopened = start(TextSizeActivity.class, intent);
        assertEquals(huge, ((TextView) reopened.findViewById(R.id.tv_text_preview)).getTextSize(), 0.01f);
        // The settings screen opened before the size change gives the baseline, and a newly
        // started one must draw its title larger.
        float before = ((TextView) settings.findViewById(R.id.tv_title_center)).getTextSize();
        CommonSettingActivity larger = start(CommonSettingActivity.class);
        assertTrue(((TextView) larger.findViewById(R.id.tv_title_center)).getTextSize() > before);

        // With Enter to send on, Enter in a chat bar sends as the send button does.
        CircleCommentActivity comments = start(CircleCommentActivity.class,
                new Intent(settings, CircleCommentActivity.class).putExtra("circleId", circle("回车圈", "1")));
        EditText input = ((MyChatView) comments.findViewById(R.id.myChatView)).getChat_input_et();
        input.setText("回车发送");
        // Both key-down and key-up are dispatched, as a real key press sends them.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);
        // The first row of the comment list must hold the typed text, which shows that Enter
        // posted the comment.
        waitUntil("sent on Enter", () -> rows(comments, R.id.rv_comment_list) > 0 && viewWithText(row(list, 0), "回车发送") != null);
    }
}
