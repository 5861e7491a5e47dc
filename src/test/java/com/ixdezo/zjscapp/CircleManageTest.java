/*
 * Robolectric tests for managing circles: editing a circle's name, logo, introduction, scene and
 * relation picture, muting, leaving and dissolving, sharing and inviting, comments, replies and
 * likes, join requests and the list of my circles. Several tests switch accounts with newUser and
 * login, so that applying, agreeing and leaving happen as the right user; applyToJoin and agreeAll
 * call HttpUtils directly to set up the state the screen under test then shows. Each test starts
 * activities from the intents the previous screen started, waits on server answers with waitUntil
 * or waitForToast, and asserts on views, toasts and dialogs.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdezo.zjscapp.bean.CircleNotifyMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleCommentActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleReplyActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleSenceEditActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleSettingActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.DissolutionCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteCircleMemberActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteDescriptionActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteJoinCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventExpertFragment;
import com.ixdezo.zjscapp.mvp.circle.fragment.InventPersonalFragment;
import com.ixdezo.zjscapp.mvp.fragment.MyCircleFragment;
import com.ixdezo.zjscapp.ui.application.CircleNotifyItemDetailActivity;
import com.ixdezo.zjscapp.ui.application.fragment.CircleNotifyFragment;
import com.ixdezo.zjscapp.utils.DbUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle jobs C12–C22 and CircleSettingActivity, on the stand-in server. */
public class CircleManageTest extends AppTest {

    /**
     * The password every account in this class is registered with.
     */
    private static final String PASSWORD = "abc123";

    /** The logged-in user asks to join (ApplyJoinCircle's call). */
    private static void applyToJoin(String circleId, String reason) {
        // A successful application is answered with "{}"; the assert makes a failed setup show up
        // here instead of later.
        String[] body = new String[1];
        HttpUtils.personalJoinCircle(circleId, reason, answer(body));
        waitUntil("application", () -> body[0] != null);
        assertEquals("{}", body[0]);
    }

    /** The logged-in owner agrees to every pending application (CircleNotifyFragment's calls). */
    private static void agreeAll(String circleId) {
        String[] body = new String[1];
        // Only page 1 with up to 20 requests is read, so at most 20 pending requests are agreed
        // to.
        HttpUtils.getCircleNotifyList(circleId, 1, 20, answer(body));
        waitUntil("requests", () -> body[0] != null);
        for (CircleNotifyMessageBean.PageDataBean r : GsonUtils.parseJsonWithGson(body[0], CircleNotifyMessageBean.class).getPageData()) {
            String[] done = new String[1];
            // Each agreement passes "1" and the request's type, and is awaited before the next one
            // starts, so the calls never overlap.
            HttpUtils.circleAndPersonal(r.getId(), "1", r.getType(), answer(done));
            waitUntil("agree", () -> done[0] != null);
        }
    }

    private static Intent intent(Class<?> type, String key, String value) {
        // Builds an intent for the given screen with a single string extra.
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
    }

    private static CircleSettingActivity settings(String circleId, String title) {
        // Waiting for the title to equal the expected name shows that the circle's data has
        // loaded, e.g. "新名字" after a rename.
        CircleSettingActivity a = start(CircleSettingActivity.class, intent(CircleSettingActivity.class, "circleId", circleId));
        waitUntil("settings", () -> title.equals(text(a, R.id.tv_title_center)));
        return a;
    }

    private static Intent clickAndNext(Activity a, int id) {
        // Clicks the view and returns the intent it started, failing when no activity was started.
        click(a, id);
        Intent next = nextStarted(a);
        assertNotNull(next);
        return next;
    }

    /** Picks a picture in the gallery for the screen's chooser dialog. */
    private static void choosePicture(Activity a, int id, File file) {
        // Item 1 of the chooser list is expected to be the gallery entry, as the next intent must
        // be ACTION_PICK; the result hands back a file URI.
        click(a, id);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File picture() throws Exception {
        // A new file in the cache directory with a unique name and four fixed bytes, enough for a
        // picture upload to have content.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // Text of the view with this id inside the row at this adapter position.
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Types into MyChatView and taps its send button. */
    private static void send(Activity a, String content) {
        // The send button is found by its text among the children of the chat view's first child;
        // EditText is excluded because it is also a TextView and could hold the same text, and
        // every match is clicked.
        MyChatView chat = (MyChatView) a.findViewById(R.id.myChatView);
        chat.getChat_input_et().setText(content);
        ViewGroup bar = (ViewGroup) chat.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && !(v instanceof EditText) && a.getString(R.string.send).equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the given type, or null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    @Test
    public void c12EditCircleNameLogoAndIntroduction() throws Exception {
        newUser(newMobile(), PASSWORD);
        String id = circle("资料圈", "1");
        CircleSettingActivity setting = settings(id, "资料圈");
        CircleInfoActivity info = start(CircleInfoActivity.class, clickAndNext(setting, R.id.item_circle_base_info));
        assertEquals("资料圈", text(info, R.id.et_content));
        assertEquals("介绍资料圈", text(info, R.id.et_circle_introduce));

        // iv_delete clears the name; with both fields empty, submit must give the empty-name
        // toast, the second toast shown in this test.
        click(info, R.id.iv_delete);
        type(info, R.id.et_circle_introduce, "");
        click(info, R.id.tv_submit);
        assertEquals("商圈昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        // The logo upload runs behind a "base_loading" fragment; executePendingTransactions
        // attaches it before the wait for its removal begins.
        choosePicture(info, R.id.sdf_circle_logo, picture());
        info.getSupportFragmentManager().executePendingTransactions();
        waitUntil("logo uploaded", () -> info.getSupportFragmentManager().findFragmentByTag("base_loading") == null);
        type(info, R.id.et_content, "新名字");
        type(info, R.id.et_circle_introduce, "新的介绍");
        click(info, R.id.tv_submit);
        waitForToast("修改成功");
        assertTrue(info.isFinishing());

        // A fresh settings screen must show the new name, pass the new introduction on, and pass
        // the logo as text starting with "[".
        setting.finish();
        CircleSettingActivity again = settings(id, "新名字");
        Intent reopened = clickAndNext(again, R.id.item_circle_base_info);
        assertEquals("新的介绍", reopened.getStringExtra("circle_intro"));
        assertTrue(reopened.getStringExtra("circle_logo").startsWith("["));
    }

    @Test
    public void c13ChangeCircleScene() {
        newUser(newMobile(), PASSWORD);
        String id = circle("场景圈", "1");
        CircleSettingActivity setting = settings(id, "场景圈");
        CircleSenceEditActivity edit = start(CircleSenceEditActivity.class, clickAndNext(setting, R.id.item_scene));
        ViewPager pager = (ViewPager) edit.findViewById(R.id.viewPager);
        waitUntil("scenes", () -> pager.getAdapter() != null);
        // The editor opens on page 0 for a new circle; page 2 is expected to show "零售商圈".
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(2);
        assertEquals("零售商圈", text(edit, R.id.tv_circle_introduce));
        click(edit, R.id.tv_save);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());

        // Back on the settings screen (it reloads on resume) the editor opens on the new scene.
        setting.finish();
        // The settings screen is started again so the scene it hands the editor comes from a fresh
        // load, and page 2 proves the change was saved.
        CircleSettingActivity again = settings(id, "场景圈");
        CircleSenceEditActivity reopened = start(CircleSenceEditActivity.class, clickAndNext(again, R.id.item_scene));
        ViewPager pager2 = (ViewPager) reopened.findViewById(R.id.viewPager);
        waitUntil("scenes", () -> pager2.getAdapter() != null);
        assertEquals(2, pager2.getCurrentItem());
    }

    @Test
    public void c14UploadRelationDiagram() throws Exception {
        newUser(newMobile(), PASSWORD);
        String id = circle("关系圈", "2");
        CircleSettingActivity setting = settings(id, "关系圈");
        // The relation item must be visible for this circle.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.item_relation).getVisibility());

        // A file that does not exist must end in the upload-failure toast.
        choosePicture(setting, R.id.circle_relation, new File(setting.getCacheDir(), "missing.jpg"));
        waitForToast("图片上传失败");

        choosePicture(setting, R.id.circle_relation, picture());
        waitForToast("修改成功");
        setting.finish();
        CircleSettingActivity again = settings(id, "关系圈");
        // The saved relation picture reaches the scene editor as the "circlediagram" extra, text
        // starting with "[".
        assertTrue(clickAndNext(again, R.id.item_scene).getStringExtra("circlediagram").startsWith("["));
    }

    @Test
    public void c15MuteCircleMessages() {
        newUser(newMobile(), PASSWORD);
        String id = circle("免扰圈", "1");
        CircleDetailActivity detail = start(CircleDetailActivity.class, intent(CircleDetailActivity.class, "id", id));
        CheckBox box = (CheckBox) detail.findViewById(R.id.cb_receive_circle_message);
        // Both the checkbox and the push setting stored through DbUtils must read true before the
        // click.
        waitUntil("push setting", () -> box.isChecked() && DbUtils.getCirclePushSetting(id));

        // The click must switch the stored setting off, and a fresh detail screen must then show
        // the box unchecked.
        box.performClick();
        waitUntil("muted", () -> !DbUtils.getCirclePushSetting(id));
        detail.finish();
        CircleDetailActivity again = start(CircleDetailActivity.class, intent(CircleDetailActivity.class, "id", id));
        waitUntil("circle", () -> "免扰圈".equals(text(again, R.id.tv_circle_detail_name)));
        assertFalse(((CheckBox) again.findViewById(R.id.cb_receive_circle_message)).isChecked());
    }

    @Test
    public void c16LeaveAndAskToDissolve() {
        String owner = newMobile(), stay = newMobile(), leave = newMobile();
        // The owner creates the circle, two other accounts apply, and the owner agrees to all, so
        // the circle holds the owner and two members.
        newUser(owner, PASSWORD);
        String id = circle("解散圈", "1");
        newUser(stay, PASSWORD);
        applyToJoin(id, "加入");
        newUser(leave, PASSWORD);
        applyToJoin(id, "加入");
        login(owner, PASSWORD);
        agreeAll(id);

        login(leave, PASSWORD);
        CircleSettingActivity setting = settings(id, "解散圈");
        // A plain member sees the exit text and can leave at once.
        assertEquals("退出商圈", text(setting, R.id.tv_exit_circle));
        click(setting, R.id.tv_exit_circle);
        waitForToast("退出商圈成功");
        assertTrue(setting.isFinishing());

        login(owner, PASSWORD);
        CircleDetailActivity detail = start(CircleDetailActivity.class, intent(CircleDetailActivity.class, "id", id));
        // The owner sees the dissolve text instead; with a member still in the circle, confirming
        // is expected to start DissolutionCircleActivity with the circle id.
        waitUntil("owner panel", () -> "解散商圈".equals(text(detail, R.id.tv_exit_circle)));
        click(detail, R.id.tv_exit_circle);
        confirm();
        waitUntil("review needed", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent apply = nextStarted(detail);
        assertEquals(DissolutionCircleActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(id, apply.getStringExtra("circleId"));

        DissolutionCircleActivity dissolution = start(DissolutionCircleActivity.class, apply);
        // Submitting without a reason must toast at once, before any call is made.
        click(dissolution, R.id.submit_description);
        assertEquals("请输入解散原因", ShadowToast.getTextOfLatestToast());
        type(dissolution, R.id.et_invite_description, "不再经营");
        click(dissolution, R.id.submit_description);
        waitForToast("申请已提交");
        assertTrue(dissolution.isFinishing());
    }

    @Test
    public void c17ShareCircleInvitation() {
        newUser(newMobile(), PASSWORD);
        String id = circle("分享圈", "1");
        InviteCircleMemberActivity invite = start(InviteCircleMemberActivity.class,
                intent(InviteCircleMemberActivity.class, InviteCircleMemberActivity.CIRCLE_ID, id));
        ImageView qr = (ImageView) invite.findViewById(R.id.iv_qrcode);
        // The QR code is drawn asynchronously, so the test waits for a drawable.
        waitUntil("QR code", () -> qr.getDrawable() != null);

        click(invite, R.id.rl_send_invite_link);
        Dialog share = ShadowDialog.getLatestDialog();
        // Cancel must close the share dialog without showing any toast.
        share.findViewById(R.id.tv_show_cancel).performClick();
        assertFalse(share.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        click(invite, R.id.rl_send_invite_link);
        // The WeChat choice is expected to end in the "分享成功" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        waitForToast("分享成功");

        Intent search = clickAndNext(invite, R.id.rl_search);
        assertEquals(InviteJoinCircleActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(id, search.getStringExtra(InviteJoinCircleActivity.CIRCLE_ID));
    }

    @Test
    public void c18InvitePersonToCircle() {
        String guest = newMobile();
        newUser(guest, PASSWORD);
        newUser(newMobile(), PASSWORD);
        newUser(newMobile(), PASSWORD); // the searcher; the two before it fill the list
        String id = circle("邀请圈", "1");
        InviteJoinCircleActivity invite = start(InviteJoinCircleActivity.class,
                intent(InviteJoinCircleActivity.class, InviteJoinCircleActivity.CIRCLE_ID, id));
        InventPersonalFragment people = fragment(invite, InventPersonalFragment.class);
        EditText search = (EditText) people.getView().findViewById(R.id.et_search);
        RecyclerView list = (RecyclerView) people.getView().findViewById(R.id.rv_right);
        // The people list counts as loaded once it holds more than one item.
        waitUntil("people", () -> list.getAdapter().getItemCount() > 1);

        // The search runs on the IME search action, not on each keystroke, so the test fires
        // onEditorAction after setting the text.
        search.setText("无此人zz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("no match", () -> list.getAdapter().getItemCount() <= 1);

        search.setText(guest);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching by the guest's mobile number must put the guest at position 0, with tv_invited
        // hidden because no invitation has been sent yet.
        waitUntil("match", () -> list.getAdapter().getItemCount() >= 1 && list.findViewHolderForAdapterPosition(0) != null
                && guest.equals(rowText(list, 0, R.id.tv_name)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_invited).getVisibility());
        row(list, 0).findViewById(R.id.tv_invite).performClick();
        Intent next = nextStarted(invite);
        assertEquals(InviteDescriptionActivity.class.getName(), next.getComponent().getClassName());

        // The invitation note is typed on the description screen and sent from there.
        InviteDescriptionActivity description = start(InviteDescriptionActivity.class, next);
        type(description, R.id.et_invite_description, "欢迎加入");
        click(description, R.id.submit_description);
        waitForToast("已发送");
        assertTrue(description.isFinishing());

        // The expert tab lists the seeded experts; an expert is invited once only.
        RecyclerView experts = (RecyclerView) fragment(invite, InventExpertFragment.class).getView().findViewById(R.id.rv_right);
        waitUntil("experts", () -> experts.getAdapter().getItemCount() > 1);
        assertEquals("王教授", rowText(experts, 0, R.id.tv_name));
        // Inviting the same expert twice must give "已发送" then "不可重复邀请"; ShadowToast.reset clears
        // the last toast so each wait sees only the new one.
        for (String toast : new String[]{"已发送", "不可重复邀请"}) {
            ShadowToast.reset();
            row(experts, 0).findViewById(R.id.tv_invite).performClick();
            click(start(InviteDescriptionActivity.class, nextStarted(invite)), R.id.submit_description);
            waitForToast(toast);
        }
    }

    @Test
    public void c19CommentAndLike() {
        newUser(newMobile(), PASSWORD);
        String id = circle("评论圈", "1");
        CircleDetailActivity detail = start(CircleDetailActivity.class, intent(CircleDetailActivity.class, "id", id));
        CircleCommentActivity comments = start(CircleCommentActivity.class, clickAndNext(detail, R.id.tv_comment_more));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);

        // A comment of blanks is expected not to be listed; only "第一条评论" appears, and the count is
        // 1.
        send(comments, "   ");
        send(comments, "第一条评论");
        waitUntil("comment listed", () -> list.findViewHolderForAdapterPosition(0) != null
                && "第一条评论".equals(rowText(list, 0, R.id.tv_comment_content)));
        assertEquals(1, list.getAdapter().getItemCount());

        // Liking toggles: the first tap shows "1" and the second takes the like back to "0".
        row(list, 0).findViewById(R.id.tv_fabulous_num).performClick();
        waitUntil("liked", () -> "1".equals(rowText(list, 0, R.id.tv_fabulous_num)));
        row(list, 0).findViewById(R.id.tv_fabulous_num).performClick();
        waitUntil("unliked", () -> "0".equals(rowText(list, 0, R.id.tv_fabulous_num)));

        // A reply (CircleReply's call) shows under the comment after a re-sort; its like works in place.
        row(list, 0).performClick();
        String[] body = new String[1];
        HttpUtils.commentReply(id, nextStarted(comments).getStringExtra("commentId"), "一条回复", answer(body));
        waitUntil("reply", () -> body[0] != null);
        // Switching the sort to "按时间" reloads the list, which then shows the reply under the
        // comment with its own tv_dianzan like button.
        click(comments, R.id.tv_sort);
        assertEquals("按时间", text(comments, R.id.tv_sort));
        waitUntil("reply shown", () -> list.findViewHolderForAdapterPosition(0) != null
                && row(list, 0).findViewById(R.id.tv_dianzan) != null);
        row(list, 0).findViewById(R.id.tv_dianzan).performClick();
        waitUntil("reply liked", () -> "1".equals(((TextView) row(list, 0).findViewById(R.id.tv_dianzan)).getText().toString()));
    }

    @Test
    public void c20ReplyToComment() {
        newUser(newMobile(), PASSWORD);
        String id = circle("回复圈", "1");
        CircleCommentActivity comments = start(CircleCommentActivity.class, intent(CircleCommentActivity.class, "circleId", id));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.rv_comment_list);
        send(comments, "主评论");
        waitUntil("comment", () -> list.findViewHolderForAdapterPosition(0) != null
                && "主评论".equals(rowText(list, 0, R.id.tv_comment_content)));
        row(list, 0).performClick();
        Intent next = nextStarted(comments);
        assertEquals(CircleReplyActivity.class.getName(), next.getComponent().getClassName());

        // The reply screen shows the comment as its header and its replies in tv_comment_list.
        CircleReplyActivity reply = start(CircleReplyActivity.class, next);
        waitUntil("thread", () -> "主评论".equals(text(reply, R.id.tv_comment_content)));
        RecyclerView replies = (RecyclerView) reply.findViewById(R.id.tv_comment_list);
        send(reply, "第一条回复");
        waitUntil("reply", () -> replies.findViewHolderForAdapterPosition(0) != null
                && "第一条回复".equals(rowText(replies, 0, R.id.tv_reply_content)));
        row(replies, 0).findViewById(R.id.tv_fabulous_num).performClick();
        waitUntil("reply liked", () -> "1".equals(rowText(replies, 0, R.id.tv_fabulous_num)));
        send(reply, "第二条回复");
        // With one like, "第一条回复" stays first by heat although "第二条回复" is newer; sorting by time
        // puts the newer one first.
        waitUntil("by heat", () -> replies.getAdapter().getItemCount() == 2
                && "第一条回复".equals(rowText(replies, 0, R.id.tv_reply_content)));
        click(reply, R.id.tv_sort);
        waitUntil("by time", () -> "第二条回复".equals(rowText(replies, 0, R.id.tv_reply_content)));

        // This tv_fabulous_num is the screen's own, belonging to the main comment, and it toggles
        // between "1" and "0".
        click(reply, R.id.tv_fabulous_num);
        waitUntil("comment liked", () -> "1".equals(text(reply, R.id.tv_fabulous_num)));
        click(reply, R.id.tv_fabulous_num);
        waitUntil("like withdrawn", () -> "0".equals(text(reply, R.id.tv_fabulous_num)));
    }

    @Test
    public void c21HandleJoinRequests() {
        String owner = newMobile(), first = newMobile(), second = newMobile();
        newUser(owner, PASSWORD);
        String id = circle("审核圈", "1");
        newUser(first, PASSWORD);
        applyToJoin(id, "我想加入");
        newUser(second, PASSWORD);
        applyToJoin(id, "请通过");
        login(owner, PASSWORD);

        Intent room = new Intent(RuntimeEnvironment.getApplication(), MyCircleDetailActivity.class)
                .putExtra("circleName", "审核圈").putExtra("adminOrMember", "1").putExtra("circleId", id);
        // "adminOrMember" "1" opens the room with four pages; page index 3 holds the join-request
        // list.
        MyCircleDetailActivity detail = start(MyCircleDetailActivity.class, room);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        waitUntil("pages", () -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        waitUntil("notify page", () -> fragment(detail, CircleNotifyFragment.class) != null
                && fragment(detail, CircleNotifyFragment.class).getView() != null);
        RecyclerView list = (RecyclerView) fragment(detail, CircleNotifyFragment.class).getView().findViewById(R.id.recyclerView);
        // Both requests must be listed, the later applicant first, and row 1 must be bound before
        // the rows are read.
        waitUntil("requests", () -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(second, rowText(list, 0, R.id.item_message_title));

        row(list, 0).findViewById(R.id.msg_item_ll).performClick();
        Intent open = nextStarted(detail);
        CircleNotifyItemDetailActivity item = start(CircleNotifyItemDetailActivity.class, open);
        assertEquals("请通过", text(item, R.id.tv_apply_reason));
        // Refusing must toast set_success, close the detail and drop the list to one row.
        click(item, R.id.btn_refuse);
        waitForToast(item.getString(R.string.set_success));
        assertTrue(item.isFinishing());
        waitUntil("row removed", () -> list.getAdapter().getItemCount() == 1);

        // Opening the refused request again and agreeing must fail with net_error, as it was
        // already handled.
        CircleNotifyItemDetailActivity handled = start(CircleNotifyItemDetailActivity.class, open);
        click(handled, R.id.btn_agree);
        waitForToast(handled.getString(R.string.net_error));

        waitUntil("row", () -> list.findViewHolderForAdapterPosition(0) != null);
        // The swipe action agrees to the remaining request in place, leaving the list empty.
        row(list, 0).findViewById(R.id.swipe_agree).performClick();
        waitUntil("agreed", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(item.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c22ListMyCircles() {
        newUser(newMobile(), PASSWORD);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_circle);
        MyCircleFragment mine = fragment(main, MyCircleFragment.class);
        View empty = mine.getView().findViewById(R.id.layout_no_data);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.recyclerView);
        // A new user has no circles, so the empty layout shows first.
        waitUntil("no circles", () -> empty.getVisibility() == View.VISIBLE);

        // The circle is created while the fragment is showing, and the list is expected to pick it
        // up with no new screen.
        circle("我的圈", "1");
        waitUntil("my circle listed", () -> list.findViewHolderForAdapterPosition(0) != null
                && "我的圈".equals(rowText(list, 0, R.id.tv_circle_name)));
        assertEquals(View.GONE, empty.getVisibility());
        // A new circle has one member, its creator, shown as circle_principal with the unread
        // count hidden.
        assertEquals("1", rowText(list, 0, R.id.tv_memberNum));
        assertEquals(main.getString(R.string.circle_principal), rowText(list, 0, R.id.tv_identity));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_unRead_count).getVisibility());

        // Tapping the row opens the circle's room with its name as an extra.
        row(list, 0).performClick();
        Intent room = nextStarted(main);
        assertEquals(MyCircleDetailActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("我的圈", room.getStringExtra(MyCircleDetailActivity.CIRCLE_NAME));
    }
}
