/*
 * End-to-end tests that drive the friend, circle chat, single chat and topic screens under
 * Robolectric against a live backend and chat socket. Each test seeds its users, friendships,
 * circles and topics through HttpUtils calls made as the right logged-in user, then opens a
 * screen, clicks through it and checks both the views and the server's answer. The other side of a
 * chat is a Peer, a plain WebSocket client. The app's own socket is opened by connect(), and the
 * static chat state it leaves behind is cleared after every test. Users and circles get a number
 * from the static names counter so they never clash.
 */
package com.ixdezo.zjscapp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixdezo.zjscapp.bean.UploadImageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.chat.ChatHistoryActivity;
import com.ixdezo.zjscapp.mvp.chat.CreateTopicActivity;
import com.ixdezo.zjscapp.mvp.chat.MemberListActivity;
import com.ixdezo.zjscapp.mvp.chat.TopicChatActivity;
import com.ixdezo.zjscapp.mvp.chat.TopicDetailActivity;
import com.ixdezo.zjscapp.mvp.chat.TopicPermissionSettingActivity;
import com.ixdezo.zjscapp.mvp.chat.fragment.TopicListFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleMemberInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.EditFriendNameActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteJoinCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.NewFriendInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.fragment.FriendFragment;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.socket.WebSocketClient;
import com.ixdezo.zjscapp.socket.request.RequestGroupMessageModel;
import com.ixdezo.zjscapp.socket.request.RequestSingleMessageModel;
import com.ixdezo.zjscapp.socket.request.WSConnetModel;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.ui.BigPicScanActivity;
import com.ixdezo.zjscapp.ui.DownLoadFileActivity;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F5 (friends) and T1–T8 (topics and chat), each from the screen a user opens it from. */
public class FriendChatTest extends AppTest {

    /**
     * One password for every created user, so as() can log in again with only the stored mobile.
     */
    private static final String PW = "abc123";

    /**
     * Grows across the whole run and is never reset, so nicknames, circle names and file names
     * stay distinct between tests sharing one backend.
     */
    private static int names;

    /** Chat screens are never paused here, so the "a chat is open" state they set is cleared for the next tests. */
    @After
    public void leaveChat() {
        // 1000 is the WebSocket normal-closure code; closing here keeps a socket opened by
        // connect() from carrying over into the next test.
        WebSocketClient.getInstance().close(1000, "test over");
        CustomApplication.isChat = false;
        Config.chatTargetId = "";
        Config.chatTargetName = "";
    }

    // ------------------------------------------------------------------ friends

    @Test
    public void f1ContactsAreListedAndFilteredByPinyin() {
        // c is made last, so the freshly created user is not who the screen runs as; as(a) sets
        // the session explicitly.
        User a = user("甲"), b = user("张三"), c = user("周芷若");
        befriend(a, b);
        befriend(a, c);
        as(a);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_friend);
        View page = fragment(main, FriendFragment.class).getView();
        // The friend list loads asynchronously, so the test polls until both rows exist before
        // filtering.
        waitUntil("both friends listed", () -> find(page, b.nick) != null && find(page, c.nick) != null);

        ((EditText) page.findViewById(R.id.et_search)).setText("zhang");
        // zhang matches the pinyin of b's nickname only, so c's row must vanish while b's stays.
        waitUntil("pinyin filter", () -> find(page, c.nick) == null && find(page, b.nick) != null);
        // row() climbs to the clickable ll_content container, because the nickname TextView itself
        // has no click handler.
        row(find(page, b.nick)).performClick();
        Intent profile = nextStarted(main);
        assertEquals(NewFriendInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b.id, profile.getStringExtra("friendId"));

        ((EditText) page.findViewById(R.id.et_search)).setText("zhouzhiruo");
        // Full-syllable pinyin for every character must match, not only the initials or the common
        // characters.
        waitUntil("full pinyin, 芷 included", () -> find(page, b.nick) == null && find(page, c.nick) != null);
    }

    @Test
    public void f2FindPeopleAndSendFriendRequest() {
        // The search for a name with the current counter value cannot match anyone, so after the
        // pending requests finish the result list must hold no b row.
        User b = user("王五"), a = user("甲");
        Intent intent = new Intent(app(), InviteJoinCircleActivity.class).putExtra(InviteJoinCircleActivity.FIND_FRIEND, true);
        InviteJoinCircleActivity find = start(InviteJoinCircleActivity.class, intent);
        search(find, "无此人" + names);
        waitForRequests();
        assertNull(find(find, b.nick));

        search(find, b.nick);
        waitUntil("person found", () -> find(find, b.nick) != null);
        ((View) find(find, b.nick).getParent()).findViewById(R.id.tv_invite).performClick();
        waitForToast("已发送");
        // Toasts recorded so far are dropped because the company invite below shows the same
        // confirmation text, and the next wait must see a new one.
        ShadowToast.reset(); // the enterprise tab lists the seeded companies
        waitUntil("company found", () -> find(find, "杭州精工机械有限公司") != null);
        ((View) find(find, "杭州精工机械有限公司").getParent()).findViewById(R.id.tv_invite).performClick();
        waitForToast("已发送");
        // The request is checked from b's side: page 1 of b's requests, 20 per page, must mention
        // a's id.
        as(b);
        assertTrue(post("requests", cb -> HttpUtils.getReqAndDelData(1, 20, cb)).contains(a.id));
    }

    @Test
    public void f3FriendProfileOpensChatAndDeletesFriend() {
        // c is never befriended, so c's profile shows the stranger state with the add-to-friend
        // label.
        User a = user("甲"), b = user("乙"), c = user("丙");
        befriend(a, b);
        as(a);
        NewFriendInfoActivity stranger = start(NewFriendInfoActivity.class, profile(c.id));
        waitUntil("stranger loaded", () -> text(stranger, R.id.tv_phone_num).equals(c.mobile));
        assertEquals(app().getString(R.string.add_to_friend), text(stranger, R.id.tv_send_message));
        click(stranger, R.id.rl_editnickname);
        // Editing a remark is checked synchronously: the toast is already shown after the click,
        // without waiting.
        assertEquals("不是好友，无修改备注权限", ShadowToast.getTextOfLatestToast());

        NewFriendInfoActivity info = start(NewFriendInfoActivity.class, profile(b.id));
        waitUntil("friend loaded", () -> text(info, R.id.tv_phone_num).equals(b.mobile));
        assertEquals(b.nick, text(info, R.id.tv_nickname_top));
        // For a friend the same button opens a single chat, and the friend is handed over as a
        // serialized FriendList extra.
        click(info, R.id.tv_send_message);
        Intent chat = nextStarted(info);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.id, ((FriendList) chat.getSerializableExtra("friendInfo")).getFriendId());

        click(info, R.id.tv_del);
        // Deletion asks first; confirm() presses the positive button and runs the main looper so
        // the request starts.
        confirm();
        waitForToast("删除成功");
        assertTrue(info.isFinishing());
        // The server list is fetched again to prove the deletion is stored, not only reflected on
        // screen.
        assertFalse(post("friends", cb -> HttpUtils.getFriendList("0", "", cb)).contains(b.id));
    }

    @Test
    public void f4RemarkNameIsSaved() {
        User a = user("甲"), b = user("乙");
        befriend(a, b);
        as(a);
        NewFriendInfoActivity info = start(NewFriendInfoActivity.class, profile(b.id));
        waitUntil("friend loaded", () -> text(info, R.id.tv_phone_num).equals(b.mobile));
        click(info, R.id.rl_editnickname);
        EditFriendNameActivity edit = start(EditFriendNameActivity.class, nextStarted(info));
        // Saving with the field still empty must be refused locally with a toast before any
        // request.
        click(edit, R.id.tv_title_right);
        assertEquals("修改昵称不能为空", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.et_nickname, "老乙");
        click(edit, R.id.tv_title_right);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // The profile screen is still alive under the edit screen and must show the new remark
        // without reloading.
        assertEquals("老乙", text(info, R.id.tv_nickname_top));
        // The stored friend record must carry the remark as its alias field.
        assertTrue(post("friend", cb -> HttpUtils.getFriendInfo(b.id, cb)).contains("\"alias\":\"老乙\""));
    }

    @Test
    public void f5CircleMemberProfileSendsFriendRequest() {
        User a = user("甲"), b = user("乙");
        // circle() ends logged in as a, the owner, so the member screen runs as a looking at
        // member b.
        String circle = circle(a, b);
        Intent intent = new Intent(app(), CircleMemberInfoActivity.class).putExtra("memberId", b.id).putExtra("circleID", circle);
        CircleMemberInfoActivity info = start(CircleMemberInfoActivity.class, intent);
        waitUntil("member loaded", () -> text(info, R.id.tv_nickname_top).equals(b.nick));
        assertEquals(app().getString(R.string.add_to_friend), text(info, R.id.tv_send_message));
        click(info, R.id.rl_editnickname);
        // Members of a shared circle who are not friends cannot have their remark edited.
        assertEquals("暂无修改成员备注权限", ShadowToast.getTextOfLatestToast());

        click(info, R.id.tv_send_message);
        waitForToast("已发送");
        as(b);
        // Like f2, the request is confirmed from the receiver's side by searching b's request list
        // for a's id.
        assertTrue(post("requests", cb -> HttpUtils.getReqAndDelData(1, 20, cb)).contains(a.id));
    }

    // ------------------------------------------------------------------ chat

    @Test
    public void t1CircleChatReachesTheOtherMember() throws Exception {
        User b = user("乙"), a = user("甲");
        // connect(a) after circle() switches the session to a again and opens a's socket, waiting
        // for its connect reply.
        String circle = circle(a, b);
        connect(a);
        Peer peer = new Peer(b);
        // The type string passed here is the one the Peer uses for circle messages, and the frame
        // is built from the app's own group-message model.
        peer.send("5", new RequestGroupMessageModel.DataBodyBean(b.id, circle, 1, "早上好"));
        // Waiting for the text to come back to the peer makes sure the server has handled the
        // message before the screen asks for history.
        waitUntil("stored", () -> peer.got("早上好"));
        MyCircleDetailActivity detail = start(MyCircleDetailActivity.class, circleIntent(circle));
        waitUntil("history shown", () -> find(detail, "早上好") != null);

        say(detail, "大家好");
        // The peer's frames hold JSON, so matching the content key and value together avoids
        // matching the text anywhere else.
        waitUntil("the member gets it", () -> peer.got("\"content\":\"大家好\""));
        assertNotNull(find(detail, "大家好"));

        peer.send("5", new RequestGroupMessageModel.DataBodyBean(b.id, circle, 1, "你好甲"));
        waitUntil("the reply shows", () -> find(detail, "你好甲") != null);
        // A long press on a received message copies it and confirms with a toast.
        find(detail, "你好甲").performLongClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The emoji button is a TextView showing a smiley, found by its text inside the chat bar.
        find(detail.findViewById(R.id.myChatView), "\u263A").performClick();
        waitUntil("emoji panel", () -> find(detail, "\uD83D\uDE00") != null);
        View smile = find(detail, "\uD83D\uDE00");
        ((GridView) smile.getParent()).performItemClick(smile, 0, 0);
        assertEquals("\uD83D\uDE00", ((MyChatView) detail.findViewById(R.id.myChatView)).getChat_input_et().getText().toString());
        takePicture(detail);
        // The picture from takePicture() is uploaded and sent; the peer must see a frame whose
        // type is the string 2.
        waitUntil("the member gets the picture", () -> peer.got("\"type\":\"2\""));
        peer.close();
    }

    @Test
    public void t2SingleChatReachesTheFriend() throws Exception {
        // a is created last; befriend() and connect() both log in as needed anyway.
        User b = user("乙"), c = user("丙"), a = user("甲");
        befriend(a, b);
        connect(a);
        Peer peer = new Peer(b);
        NewFriendInfoActivity info = start(NewFriendInfoActivity.class, profile(b.id));
        waitUntil("friend loaded", () -> text(info, R.id.tv_phone_num).equals(b.mobile));
        click(info, R.id.tv_send_message);
        // The intent produced by the profile is started as the real chat screen, so the title must
        // be the friend's nickname.
        SingleChatActivity chat = start(SingleChatActivity.class, nextStarted(info));
        assertEquals(b.nick, text(chat, R.id.tv_title_center));

        say(chat, "在吗");
        waitUntil("the friend gets it", () -> peer.got("\"content\":\"在吗\""));
        // This overload sends the single-chat model; sender b, receiver a.
        peer.send("3", new RequestSingleMessageModel.DataBodyBean(b.id, a.id, 1, "在的"));
        waitUntil("the reply shows", () -> find(chat, "在的") != null);
        peer.close();

        // Opening a single chat for someone who is not a friend must show a dialog and finish the
        // screen.
        SingleChatActivity stranger = start(SingleChatActivity.class,
                new Intent(app(), SingleChatActivity.class).putExtra("friendId", c.id));
        waitUntil("not-a-friend dialog", () -> dialog() != null && dialog().isShowing());
        assertTrue(stranger.isFinishing());
    }

    // ------------------------------------------------------------------ topics

    @Test
    public void t3CreateTopicForChosenMembers() {
        User b = user("乙"), c = user("丙"), a = user("甲");
        // Three members so that one can be chosen and the other left out.
        String circle = circle(a, b, c);
        CreateTopicActivity create = start(CreateTopicActivity.class,
                new Intent(app(), CreateTopicActivity.class).putExtra("circleId", circle));
        type(create, R.id.et_title, "周报");
        click(create, R.id.tv_title_right);
        // The title alone is not enough; the missing description is reported before any request.
        assertEquals("请填写详细描述", ShadowToast.getTextOfLatestToast());
        type(create, R.id.et_detail_introduce, "本周工作");

        click(create, R.id.item_permission);
        // Robolectric does not run the started activities by itself, so each started intent is
        // launched by hand with start().
        Intent toSetting = nextStarted(create);
        TopicPermissionSettingActivity setting = start(TopicPermissionSettingActivity.class, toSetting);
        click(setting, R.id.rl_to_some_members);
        Intent toMembers = nextStarted(setting);
        MemberListActivity members = start(MemberListActivity.class, toMembers);
        waitUntil("members listed", () -> find(members, b.nick) != null && find(members, c.nick) != null);
        // y is the pinyin initial of b's nickname but not of c's, so c's row must disappear.
        type(members, R.id.et_search, "y");
        waitUntil("filtered", () -> find(members, c.nick) == null);
        row(find(members, b.nick)).performClick();
        click(members, R.id.tv_title_right);
        // Activity results are not delivered between Robolectric activities on their own, so the
        // member list's result is passed to the settings screen by hand.
        shadowOf(setting).receiveResult(toMembers, Activity.RESULT_OK,
                shadowOf(members).getResultIntent());
        click(setting, R.id.tv_title_right);
        // The same hand delivery passes the chosen permission from the settings screen back to the
        // create screen.
        shadowOf(create).receiveResult(toSetting, Activity.RESULT_OK,
                shadowOf(setting).getResultIntent());
        assertEquals(app().getString(R.string.role_members),
                ((CommonItem) create.findViewById(R.id.item_permission)).getRightText());

        click(create, R.id.tv_title_right);
        waitForToast(app().getString(R.string.create_success));
        assertTrue(create.isFinishing());
        as(b);
        // b was chosen, so b's topic list holds the new title.
        assertTrue(post("b's topics", cb -> topics(circle, cb)).contains("周报"));
        as(c);
        // c was left out and must not see the topic.
        assertFalse(post("c's topics", cb -> topics(circle, cb)).contains("周报"));
    }

    @Test
    public void t4CircleTopicsAreListed() throws Exception {
        User b = user("乙"), a = user("甲");
        // A circle with only its owner gives the empty topic list; circle() ends logged in as a.
        String empty = circle(a), circle = circle(a, b);
        String topic = topic(circle, "周会");
        Peer peer = new Peer(b);
        // The topic id is used as the group id with the topic message type, so this message counts
        // as unread for a.
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 1, "未读"));
        waitUntil("stored", () -> peer.got("未读"));
        peer.close();
        // The empty circle must show the no-data layout in its topic page once that fragment
        // exists.
        MyCircleDetailActivity none = start(MyCircleDetailActivity.class, circleIntent(empty));
        waitUntil("no topics", () -> topicPage(none) != null
                && topicPage(none).findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);

        MyCircleDetailActivity detail = start(MyCircleDetailActivity.class, circleIntent(circle));
        waitUntil("topics", () -> topicPage(detail) != null);
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(1);
        String title = app().getString(R.string.title_topic_chat, "周会");
        waitUntil("topic listed", () -> find(topicPage(detail), title) != null);
        // item() climbs to the RecyclerView row, whose unread counter must read 1 for the one
        // message b sent.
        assertEquals("1", ((TextView) item(find(topicPage(detail), title)).findViewById(R.id.tv_unRead_count)).getText().toString());
        item(find(topicPage(detail), title)).performClick();
        Intent chat = nextStarted(detail);
        assertEquals(TopicChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(circle, chat.getStringExtra("circleId"));
        assertEquals(topic, chat.getStringExtra("topic_id"));
        // The title bar's right icon starts topic creation.
        click(detail, R.id.iv_title_right);
        assertEquals(CreateTopicActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void t5TopicChatWithTextAndCameraPicture() throws Exception {
        User b = user("乙"), a = user("甲");
        String circle = circle(a, b);
        String topic = topic(circle, "周会"), closed = topic(circle, "旧话题");
        // updateTopic with these arguments closes the old topic, which the next wait checks by the
        // chat bar being gone.
        await("close", HttpUtils.updateTopic(closed, circle, "", null, "", "", "1", null));
        TopicChatActivity old = start(TopicChatActivity.class, topicIntent(TopicChatActivity.class, circle, closed));
        waitUntil("closed topic has no input", () -> old.findViewById(R.id.myChatView).getVisibility() == View.GONE);

        connect(a);
        Peer peer = new Peer(b);
        TopicChatActivity chat = start(TopicChatActivity.class, topicIntent(TopicChatActivity.class, circle, topic));
        // The screen loads its title asynchronously from the server, so it is polled.
        waitUntil("title", () -> text(chat, R.id.tv_title_center).equals(app().getString(R.string.title_topic_chat, "周会")));
        say(chat, "开会了");
        waitUntil("the member gets it", () -> peer.got("\"content\":\"开会了\""));
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 1, "收到"));
        waitUntil("the reply shows", () -> find(chat, "收到") != null);

        takePicture(chat);
        // Topic picture frames carry type as a number here, not a string as in circle chat.
        waitUntil("the member gets the picture", () -> peer.got("\"type\":2"));
        // The sent picture must also show as an image view in the chat.
        assertNotNull(chat.findViewById(R.id.iv_image));
        peer.close();
    }

    @Test
    public void t6TopicIsPinnedAndDeleted() {
        User b = user("乙"), a = user("甲");
        String circle = circle(a, b), topic = topic(circle, "周会");
        // Restricts the topic to member b only, so the pin check below is done from b's list.
        await("members only", HttpUtils.updateTopic(topic, circle, "", null, "", "0", "", b.id));
        TopicDetailActivity detail = start(TopicDetailActivity.class, topicIntent(TopicDetailActivity.class, circle, topic));
        // The delete control appears only after the owner's data loads.
        waitUntil("owner controls", () -> detail.findViewById(R.id.tv_delete_topic).getVisibility() == View.VISIBLE);
        click(detail, R.id.cb_stick);
        waitForToast(app().getString(R.string.update_success));
        as(b); // the pinned topic stays with its member
        // A pinned topic is reported with topType set to the string 1.
        assertTrue(post("topics", cb -> topics(circle, cb)).contains("\"topType\":\"1\""));
        as(a);

        click(detail, R.id.tv_delete_topic);
        // Cancelling the delete dialog must leave the screen open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(detail.isFinishing());
        click(detail, R.id.tv_delete_topic);
        // The second attempt is confirmed and must finish the screen after the success toast.
        confirm();
        waitForToast(app().getString(R.string.delete_topic_success));
        assertTrue(detail.isFinishing());
        // The topic id must be absent from the server's topic list.
        assertFalse(post("topics", cb -> topics(circle, cb)).contains(topic));
    }

    @Test
    public void t7TopicHistoryMessageIsDeleted() throws Exception {
        User b = user("乙"), a = user("甲");
        String circle = circle(a, b), topic = topic(circle, "周会");
        // Two messages, so deleting the first can be checked while the second stays.
        Peer peer = new Peer(b);
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 1, "第一条"));
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 1, "第二条"));
        // Waiting for the later message is enough only if the server echoes in order; the
        // assertion below checks both anyway.
        waitUntil("stored", () -> peer.got("第二条"));
        peer.close();
        TopicDetailActivity detail = start(TopicDetailActivity.class, topicIntent(TopicDetailActivity.class, circle, topic));
        waitUntil("owner controls", () -> detail.findViewById(R.id.item_chat_history).getVisibility() == View.VISIBLE);
        click(detail, R.id.item_chat_history);
        ChatHistoryActivity history = start(ChatHistoryActivity.class, nextStarted(detail));
        waitUntil("history", () -> find(history, "第一条") != null && find(history, "第二条") != null);
        // With two messages there is one page, so the title reads page 1 of 1.
        String title = app().getString(R.string.title_chat_history, 1, 1);
        assertEquals(title, text(history, R.id.tv_title_center));
        // On the only page, going to the last page must leave the title unchanged.
        click(history, R.id.tv_last_page);
        assertEquals(title, text(history, R.id.tv_title_center));

        // A long press on a history message asks to delete it, and confirm() accepts.
        find(history, "第一条").performLongClick();
        confirm();
        waitUntil("message gone", () -> find(history, "第一条") == null);
        // The history is fetched straight from the endpoint to prove the message is gone on the
        // server.
        assertFalse(post("history", cb -> OkHttpUtils.post().url(HttpUtils.getPostCommUrl("cme.user.circle.topic.history"))
                .addParams("topicId", topic).addParams("circleId", circle).build().execute(cb)).contains("第一条"));
    }

    @Test
    public void t8PictureAndFileFromChatOpen() throws Exception {
        User b = user("乙");
        // The counter in the file name keeps runs from finding a file downloaded by an earlier
        // test.
        File doc = new File(app().getCacheDir(), "报告" + names + ".docx");
        try (FileOutputStream o = new FileOutputStream(doc)) {
            o.write("周报内容".getBytes("UTF-8"));
        }
        // The upload is done before a is created, so it runs as the last user logged in, b.
        UploadImageBean up = await("upload", HttpUtils.upload("1", doc.getPath()));
        // Message content for files is a JSON array of uploaded items; here it holds exactly the
        // one item just uploaded.
        String file = "[" + GsonUtils.parseClassToJson(up.getData().get(0)) + "]";
        User a = user("甲");
        String circle = circle(a, b), topic = topic(circle, "周会");
        connect(a);
        Peer peer = new Peer(b);
        TopicChatActivity chat = start(TopicChatActivity.class, topicIntent(TopicChatActivity.class, circle, topic));
        // The chat fragment must have a view before frames arrive, or they would not be drawn.
        waitUntil("chat open", () -> chat.chatFragment.getView() != null);
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 2, file));
        // The same uploaded file is sent twice with different type numbers, once as a picture and
        // once as a file.
        peer.send("15", new RequestGroupMessageModel.DataBodyBean(b.id, topic, 3, file));
        waitUntil("picture and file shown", () -> chat.findViewById(R.id.iv_image) != null && find(chat, doc.getName()) != null);
        peer.close();

        chat.findViewById(R.id.iv_image).performClick();
        Intent big = nextStarted(chat);
        assertEquals(BigPicScanActivity.class.getName(), big.getComponent().getClassName());
        BigPicScanActivity scan = start(BigPicScanActivity.class, big);
        // The big picture viewer gets exactly the one picture in this chat.
        assertEquals(1, ((ViewPager) scan.findViewById(R.id.vp_big_pic)).getAdapter().getCount());

        // The file's name sits inside the rl_file container, which holds the click handler.
        up(find(chat, doc.getName()), R.id.rl_file).performClick();
        Intent open = nextStarted(chat);
        DownLoadFileActivity download = start(DownLoadFileActivity.class, open);
        assertEquals(app().getString(R.string.start_download), text(download, R.id.tv_download));
        click(download, R.id.tv_download);
        waitUntil("downloaded", () -> text(download, R.id.tv_download).equals(app().getString(R.string.open_by_other_app)));
        click(download, R.id.tv_download);
        // After downloading, the same button hands the file to another app through a view intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted(download).getAction());

        // A second screen for the same file finds it already downloaded and offers to open it at
        // once.
        DownLoadFileActivity again = start(DownLoadFileActivity.class, open);
        assertEquals(app().getString(R.string.open_by_other_app), text(again, R.id.tv_download));
    }

    private static Intent circleIntent(String circle) {
        // The circle name is a fixed label; the tests only check by circle id.
        return new Intent(app(), MyCircleDetailActivity.class).putExtra("circleId", circle).putExtra("circleName", "圈");
    }

    private static Intent topicIntent(Class<?> screen, String circle, String topic) {
        // The same extras serve both the topic chat and topic detail screens, which is why the
        // screen class is a parameter.
        return new Intent(app(), screen).putExtra("circleId", circle).putExtra("topic_id", topic);
    }

    /**
     * Returns null while the topic list fragment is missing or has no view yet, which the callers
     * poll for.
     */
    private static View topicPage(MyCircleDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicListFragment) return f.getView();
        }
        return null;
    }

    /** The RecyclerView row holding the view. */
    private static View item(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Precondition: the view sits inside a RecyclerView, or the climb never stops on a match.
        return v;
    }

    private static void topics(String circle, MyStringCallBack cb) {
        // No HttpUtils helper is used here; the topic list is read straight from its endpoint for
        // the logged-in user.
        OkHttpUtils.post().url(HttpUtils.getPostCommUrl("cme.user.circle.topic.gets")).addParams("circleId", circle)
                .build().execute(cb);
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first fragment of the type; unlike topicPage() it fails at once when there
        // is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Fails the test rather than returning null, so callers can chain getView() directly.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Mobile and nick are kept to log in again and find rows; id is what the server returns on
     * sign-up.
     */
    private static class User {
        String id, mobile, nick;
    }

    private static Application app() {
        // The Robolectric application used for intents, strings, cache and content resolver.
        return RuntimeEnvironment.getApplication();
    }

    /** A new user with a nickname (unique through a number), logged in. */
    private static User user(String nick) {
        // The counter is increased before use, so the first nickname ends in 1.
        User u = new User();
        u.mobile = newMobile();
        u.nick = nick + (++names);
        u.id = newUser(u.mobile, PW);
        // The new nickname is saved to the server through the shared personal info, since newUser
        // gives only the id.
        CustomApplication.personalInfoBean.setNickName(u.nick);
        post("nickname", cb -> HttpUtils.saveUserInfo(CustomApplication.personalInfoBean, "", cb));
        return u;
    }

    private static void as(User u) {
        login(u.mobile, PW);
    }

    /**
     * The callback is built by answer() around a one-element array, and this call blocks until
     * that slot holds a body.
     */
    private static String post(String what, Consumer<MyStringCallBack> call) {
        String[] body = new String[1];
        call.accept(answer(body));
        // A callback that never fills the slot keeps the wait from ending through it.
        waitUntil(what, () -> body[0] != null);
        return body[0];
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(String what, Observable<T> call) {
        // Value and error share one slot; a Throwable found there turns into an assertion failure
        // naming the step.
        Object[] r = new Object[1];
        call.subscribe(v -> r[0] = v, e -> r[0] = e);
        // An Observable that completes without emitting never fills the slot.
        waitUntil(what, () -> r[0] != null);
        if (r[0] instanceof Throwable) throw new AssertionError(what, (Throwable) r[0]);
        return (T) r[0];
    }

    /** b asks, a agrees. */
    private static void befriend(User a, User b) {
        // The request is sent as b to a, then accepted as a with agree code 1; the session ends as
        // a.
        as(b);
        post("friend request", cb -> HttpUtils.sendAddFriendApply(a.id, "", cb));
        as(a);
        post("agree", cb -> HttpUtils.addFriendAgreeAndRefuse(b.id, "1", cb));
    }

    /** A circle of owner's, which each member applied to and owner let in; ends logged in as owner. */
    private static String circle(User owner, User... members) {
        // Every member applies as themselves and the owner then reads requests, so the session
        // switches twice per member.
        as(owner);
        String created = post("circle", cb -> OkHttpUtils.post().url(HttpUtils.getPostCommUrl("cme.user.circle.create"))
                .addParams("name", "圈" + (++names)).addParams("sceneId", "").addParams("introduction", "").build().execute(cb));
        // The create answer is parsed as an object whose id field is the new circle's id.
        String circle = JsonParser.parseString(created).getAsJsonObject().get("id").getAsString();
        for (User m : members) {
            as(m);
            post("apply", cb -> HttpUtils.personalJoinCircle(circle, "", cb));
            as(owner);
            String reqs = post("requests", cb -> HttpUtils.getReqAndDelData(1, 20, cb));
            // Only page 1 with 20 entries is read, and every request from the member is approved,
            // duplicates included.
            for (JsonElement r : JsonParser.parseString(reqs).getAsJsonObject().getAsJsonArray("list")) {
                if (m.id.equals(r.getAsJsonObject().get("senderId").getAsString())) {
                    post("let in", cb -> HttpUtils.circleAndPersonal(r.getAsJsonObject().get("id").getAsString(), "1", "1", cb));
                }
            }
        }
        return circle;
    }

    private static String topic(String circle, String title) {
        // Runs as whoever is logged in, the owner after circle(); data is read as a map and its id
        // turned into a string.
        Object data = await("topic", HttpUtils.createTopic(circle, title, "说明", "0", "1", "0", "")).getData();
        return String.valueOf(((Map<?, ?>) data).get("id"));
    }

    private static Intent profile(String friendId) {
        return new Intent(app(), NewFriendInfoActivity.class).putExtra("friendId", friendId);
    }

    /**
     * Written by the UIEvent listener that connect() registers and read by the wait there; the
     * copy-on-write list allows the add while the stream reads.
     */
    private static final List<String> pushed = new CopyOnWriteArrayList<>();

    /** Logs in as u and opens the app's chat socket as MainActivity does on event_userid; waits for the connect reply. */
    private static void connect(User u) {
        as(u);
        // Cleared so that a connect reply from an earlier socket cannot end the wait.
        pushed.clear();
        // A listener is added each time connect() runs; each one records every pushed message.
        UIEvent.register(e -> {
            if ("event_push_message".equals(e.getEvent())) pushed.add(e.getMessage());
        });
        // Any socket still open is closed first, so the new one is registered for u.
        WebSocketClient.getInstance().close(1000, "relogin");
        WebSocketClient.getInstance().initWebSocket(u.id);
        // The code treats a pushed frame with msgType 2 as the connect reply.
        waitUntil("socket connected", () -> pushed.stream().anyMatch(f -> f.contains("\"msgType\":\"2\"")));
    }

    /** Types into the chat bar and presses send. */
    private static void say(Activity activity, String text) {
        View bar = activity.findViewById(R.id.myChatView);
        // The chat bar's input field is reached through MyChatView, since its id is not looked up
        // here.
        EditText input = ((MyChatView) bar).getChat_input_et();
        input.setText(text);
        // The send button is found by its label inside the chat bar.
        find(bar, app().getString(R.string.send)).performClick();
    }

    /** The chat bar's + → 拍照, with the camera writing a small picture. */
    private static void takePicture(Activity chat) throws Exception {
        // Granted first, so the screen goes straight to the camera without a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        find(chat.findViewById(R.id.myChatView), "+").performClick();
        find(chat.findViewById(R.id.myChatView), app().getString(R.string.take_picture)).performClick();
        // The camera intent is the next one started for a result from the chat screen.
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The screen reads the picture from the output URI it passed, so a 40 by 30 JPEG is
        // written there.
        try (OutputStream o = app().getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // Data is null because the picture is at the output URI, not in the result intent.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    private static void search(Activity activity, String text) {
        EditText et = (EditText) activity.findViewById(R.id.et_search);
        et.setText(text);
        // Fires the search action, as the keyboard's search key would, after setting the text.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static AlertDialog dialog() {
        // Null when no dialog was shown or the latest one is not an AlertDialog.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the button's handler happens before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(Activity activity, String text) {
        // Searches the whole window, so text in dialogs is not reached.
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Edit fields are skipped so typed text never matches; the match is on exact text.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The clickable row (ll_content) holding the view. */
    private static View row(View v) {
        // Precondition: an ancestor with ll_content exists.
        return up(v, R.id.ll_content);
    }

    private static View up(View v, int id) {
        while (v.getId() != id) v = (View) v.getParent();
        return v;
    }

    /** The other user's phone: a plain WebSocket client sending the frames the app's socket/request models make. */
    private static class Peer extends org.java_websocket.client.WebSocketClient {
        /**
         * Every frame the server sends to this peer, kept in arrival order for got().
         */
        final List<String> frames = new CopyOnWriteArrayList<>();
        final String me;

        Peer(User u) throws Exception {
            // Uses the same socket address as the app, from AppConstant.
            super(new URI(AppConstant.BASE_WEBSOCKET_URL));
            me = u.id;
            // Waits up to five seconds for the connection and fails the test if it does not open.
            assertTrue(connectBlocking(5, TimeUnit.SECONDS));
            WSConnetModel m = new WSConnetModel();
            m.setDataBody(new WSConnetModel.DataBody(me, "YOUR_CONNECT_KEY"));
            // The connect frame is sent with type 1, then the peer waits for the frame with
            // msgType 2, as connect() does for the app.
            send(frame(m, "1"));
            waitUntil("peer connected", () -> got("\"msgType\":\"2\""));
        }

        /**
         * Every outgoing frame gets its type, version 1 and this user's id as unique id, then is
         * turned into JSON.
         */
        private String frame(SocketResponse m, String type) {
            m.setMsgType(type);
            m.setVersion("1");
            m.setUniqueId(me);
            return GsonUtils.parseClassToJson(m);
        }

        void send(String type, RequestGroupMessageModel.DataBodyBean body) {
            RequestGroupMessageModel m = new RequestGroupMessageModel();
            m.setDataBody(body);
            send(frame(m, type));
        }

        void send(String type, RequestSingleMessageModel.DataBodyBean body) {
            RequestSingleMessageModel m = new RequestSingleMessageModel();
            m.setDataBody(body);
            send(frame(m, type));
        }

        /**
         * Plain substring match over all frames so far, the connect reply included.
         */
        boolean got(String part) {
            return frames.stream().anyMatch(f -> f.contains(part));
        }

        @Override public void onOpen(ServerHandshake h) { }
        /**
         * Other callbacks do nothing; errors and closes are seen only as missing frames.
         */
        @Override public void onMessage(String message) { frames.add(message); }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }
}
