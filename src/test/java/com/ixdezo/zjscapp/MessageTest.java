/*
 * End-to-end tests of the message screens that drive the real activities under Robolectric and
 * check both the UI and the server's answers through HttpUtils. Each test creates fresh users with
 * AppTest's helpers. Friend requests come through requestFriend or a direct HttpUtils call. Chat
 * messages come through a second WebSocket opened by chatAs, and the push path is exercised by
 * handing a payload to UmengNotificationService. Config holds the one current session, so the
 * order of login calls and session swaps decides whose account each HTTP call acts for.
 */
package com.ixdezo.zjscapp;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.message.acitvity.MessageActivity;
import com.ixdezo.zjscapp.mvp.message.acitvity.MessagePushListActivity;
import com.ixdezo.zjscapp.mvp.message.acitvity.VerifyMessageDetailActivity;
import com.ixdezo.zjscapp.mvp.message.acitvity.VerifyMessageListActivity;
import com.ixdezo.zjscapp.service.MessageNotifyService;
import com.ixdezo.zjscapp.service.UmengNotificationService;
import com.ixdezo.zjscapp.socket.request.RequestSingleMessageModel;
import com.ixdezo.zjscapp.socket.request.WSConnetModel;
import com.ixdezo.zjscapp.ui.SplashActivity;
import com.ixdezo.zjscapp.ui.application.SingleChatActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /**
     * Every user the tests create shares this password, so login only needs the mobile number.
     */
    private static final String PASSWORD = "abc123";



    /**
     * Casts the found view, so an id that is not a RecyclerView throws ClassCastException.
     */
    private static RecyclerView list(android.app.Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Reads the TextView with the given id inside the row at that position of the list.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null if none matches. It is used to reach a dialog button by its label.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The sender logs in and asks the receiver to be friends, through the app's call. */
    private static void requestFriend(String senderMobile, String receiverId) {
        // This logs the sender in, so the current session becomes the sender's until the next
        // login.
        login(senderMobile, PASSWORD);
        // The apply counts as accepted only when the answer contains an "id" key.
        assertTrue(call(cb -> HttpUtils.sendAddFriendApply(receiverId, "", cb)).contains("\"id\""));
    }

    /** Another user's chat connection (the app's socket is a single one), speaking the app's frames. */
    private static WebSocket chatAs(String userId) throws Exception {
        // The latch lets the test wait for onOpen. The one-element array carries the socket out of
        // the listener, which can only write to a final holder.
        CountDownLatch open = new CountDownLatch(1);
        WebSocket[] socket = new WebSocket[1];
        // A read timeout of 0 disables it, so the socket stays open while no frames arrive.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        WebSocketCall.create(client, new Request.Builder().url(AppConstant.BASE_WEBSOCKET_URL).build())
                .enqueue(new WebSocketListener() {
                    @Override public void onOpen(WebSocket webSocket, Response response) {
                        socket[0] = webSocket;
                        open.countDown();
                    }
                    // Failures are ignored here, so a connection that never opens shows up only as
                    // the 10 s await below returning false.
                    @Override public void onFailure(IOException e, Response response) { }
                    // Incoming frames are discarded, but each body is closed to release it.
                    @Override public void onMessage(ResponseBody message) throws IOException { message.close(); }
                    @Override public void onPong(Buffer payload) { }
                    @Override public void onClose(int code, String reason) { }
                });
        assertTrue(open.await(10, TimeUnit.SECONDS));
        // The connect frame, msgType "1", names userId as both uniqueId and body user. It is sent
        // before any chat frame from this socket.
        WSConnetModel connect = new WSConnetModel();
        connect.setMsgType("1");
        connect.setVersion("1");
        connect.setUniqueId(userId);
        connect.setDataBody(new WSConnetModel.DataBody(userId, "key"));
        socket[0].sendMessage(RequestBody.create(WebSocket.TEXT, GsonUtils.parseClassToJson(connect)));
        return socket[0];
    }

    @Test
    public void m1ConversationsAndBadges() throws Exception {
        String mobileB = newMobile();
        String b = newUser(mobileB, PASSWORD);
        // Taken right after B registers and before A does, so B's session can be used later while
        // A stays logged in.
        String sessionB = Config.getSession();
        String mobileA = newMobile();
        String a = newUser(mobileA, PASSWORD);

        // A CopyOnWriteArrayList, because UIEvent may add frames from another thread while
        // waitUntil iterates the list.
        List<String> frames = new CopyOnWriteArrayList<>();
        UIEvent.register(e -> {
            if ("event_push_message".equals(e.getEvent())) frames.add(e.getMessage());
        });
        MainActivity main = start(MainActivity.class);
        // A pushed frame containing msgType "2" is taken as proof that the app's own chat
        // connection is up. Without this wait, B's message could be sent before A's socket can
        // receive it.
        waitUntil("chat connection", () -> frames.stream().anyMatch(f -> f.contains("\"msgType\":\"2\"")));
        click(main, R.id.tab_message);
        MessageActivity messages = start(MessageActivity.class, nextStarted(main));
        waitForRequests();
        // With no requests yet, the verification badge is GONE rather than showing 0.
        assertEquals(View.GONE, messages.findViewById(R.id.tv_unread_yzxx).getVisibility());
        // B's friend request arrives while the screen is open (sent with B's session, A stays logged in).
        String sessionA = Config.getSession();
        // Session swap: the apply is sent as B, then A's session is put back so the app keeps
        // acting for A.
        Config.setSession(sessionB);
        // The answer is collected into a throwaway array and never checked; the badge below is the
        // check.
        HttpUtils.sendAddFriendApply(a, "", answer(new String[1]));
        Config.setSession(sessionA);
        waitUntil("verification badge", () -> "1".equals(text(messages, R.id.tv_unread_yzxx))
                && messages.findViewById(R.id.tv_unread_yzxx).getVisibility() == View.VISIBLE);
        // The same request also lights the dot on the main screen's message tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_msg_dot).getVisibility());

        // A msgType "3" single message from b to a with the text 你好, sent over B's own socket
        // because the app's socket belongs to A.
        RequestSingleMessageModel hello = new RequestSingleMessageModel();
        hello.setMsgType("3");
        hello.setVersion("1");
        hello.setUniqueId(b);
        hello.setDataBody(new RequestSingleMessageModel.DataBodyBean(b, a, 1, "你好"));
        WebSocket socketB = chatAs(b);
        socketB.sendMessage(RequestBody.create(WebSocket.TEXT, GsonUtils.parseClassToJson(hello)));
        RecyclerView chats = list(messages, R.id.rv_chat_list);
        // The conversation list fills asynchronously, so the test polls until the adapter exists
        // and holds exactly one row.
        waitUntil("conversation row", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        socketB.close(1000, "done");
        // The row title is B's mobile, since B never set a nickname.
        assertEquals(mobileB, rowText(chats, 0, R.id.item_conversation_title));
        assertEquals("你好", rowText(chats, 0, R.id.item_conversation_latestMsg));
        assertEquals("1", rowText(chats, 0, R.id.new_msg_number));

        ((ViewGroup) row(chats, 0)).getChildAt(0).performClick();
        // The click above goes to the row's first child, not the row itself. It must start
        // SingleChatActivity with B's id as friendId.
        Intent chat = nextStarted(messages);
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getStringExtra("friendId"));
    }

    @Test
    public void m2SystemPushMessages() {
        // C and A are fresh, so A has no pushes when the list first opens. A is created last, so
        // the list below is opened as A.
        String mobileC = newMobile();
        String c = newUser(mobileC, PASSWORD);
        String mobileA = newMobile();
        String a = newUser(mobileA, PASSWORD);
        // Nothing pushed yet: the list shows its empty view.
        MessagePushListActivity empty = start(MessagePushListActivity.class);
        waitUntil("empty view", () -> empty.findViewById(R.id.layout_no_message).getVisibility() == View.VISIBLE);

        // A asks C; C answers with "1", which the push row later shows as accepted; then A logs
        // back in to see the push.
        requestFriend(mobileA, c);
        login(mobileC, PASSWORD);
        assertEquals("{}", call(cb -> HttpUtils.addFriendAgreeAndRefuse(a, "1", cb)));
        login(mobileA, PASSWORD);

        MessageActivity messages = start(MessageActivity.class);
        // The push badge counts one unread push.
        waitUntil("push badge", () -> "1".equals(text(messages, R.id.tv_unread_yyts)));
        click(messages, R.id.view_yyts);
        MessagePushListActivity pushes = start(MessagePushListActivity.class, nextStarted(messages));
        RecyclerView rows = list(pushes, R.id.ll_push_list);
        // The wait covers both the item count and the first row being bound with its name view. An
        // adapter count alone could pass before the row view exists.
        waitUntil("push row", () -> rows.getAdapter().getItemCount() >= 1 && row(rows, 0).findViewById(R.id.tv_msg_push_name) != null);
        assertEquals("好友请求已通过", rowText(rows, 0, R.id.tv_msg_push_name));
        assertEquals("未读", rowText(rows, 0, R.id.tv_push_type));

        row(rows, 0).performClick();
        // The row click opens a dialog, and getLatestDialog returns it; its "确定" button is found
        // by its label.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        // Idling the main looper lets the dismiss and the row update posted by the click run
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The row's state label changes from 未读 to 已读.
        assertEquals("已读", rowText(rows, 0, R.id.tv_push_type));
        // The mark-as-read request is asynchronous, so the server's unread count is polled until
        // it reads "0".
        waitUntil("read on the server", () -> call(cb -> HttpUtils.getPushMsgUnRead(cb)).contains("\"data\":\"0\""));
    }

    @Test
    public void m3AnswerFriendRequests() {
        String mobileB = newMobile();
        String b = newUser(mobileB, PASSWORD);
        String mobileC = newMobile();
        String c = newUser(mobileC, PASSWORD);
        String mobileA = newMobile();
        String a = newUser(mobileA, PASSWORD);
        // Both B and C ask A, and then A logs in, so the list below shows two requests.
        requestFriend(mobileB, a);
        requestFriend(mobileC, a);
        login(mobileA, PASSWORD);

        MessageActivity messages = start(MessageActivity.class);
        click(messages, R.id.view_yzxx);
        VerifyMessageListActivity requests = start(VerifyMessageListActivity.class, nextStarted(messages));
        RecyclerView rows = list(requests, R.id.recyclerView);
        waitUntil("two requests", () -> rows.getAdapter().getItemCount() == 2);
        // The server's row order is not fixed, so B's row index is worked out from the first
        // title: 0 if it shows B's mobile, otherwise 1.
        int fromB = mobileB.equals(rowText(rows, 0, R.id.item_message_title)) ? 0 : 1;

        // Accept B from the row's swipe menu.
        row(rows, fromB).findViewById(R.id.swipe_agree).performClick();
        // Accepting removes the row, leaving only C's request.
        waitUntil("one request left", () -> rows.getAdapter().getItemCount() == 1);
        // The friend list is queried with A's session, so it must now contain B's id.
        assertTrue(call(cb -> HttpUtils.getFriendList("", "", cb)).contains(b));
        assertEquals(mobileC, rowText(rows, 0, R.id.item_message_title));

        // Refuse C from its detail page; the list comes back empty.
        ((ViewGroup) row(rows, 0)).getChildAt(0).performClick();
        // The click on the row's first child starts the detail page, which shows C's mobile as the
        // nickname.
        VerifyMessageDetailActivity detail = start(VerifyMessageDetailActivity.class, nextStarted(requests));
        assertEquals(mobileC, text(detail, R.id.tv_nickname));
        click(detail, R.id.btn_refuse);
        // Refusing finishes the detail page, which also starts a fresh list screen; that intent is
        // used to build the list below.
        waitUntil("back to the list", () -> detail.isFinishing());
        VerifyMessageListActivity after = start(VerifyMessageListActivity.class, nextStarted(detail));
        waitUntil("empty view", () -> after.findViewById(R.id.layout_no_message).getVisibility() == View.VISIBLE);
        // Refusing must not add C as a friend.
        assertFalse(call(cb -> HttpUtils.getFriendList("", "", cb)).contains(c));
    }

    @Test
    public void pushBecomesNotification() {
        // Checks the push path without the push SDK by calling onMessage directly with a
        // notification payload.
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("body",
                "{\"msg_id\":\"1\",\"display_type\":\"notification\",\"body\":{\"title\":\"新消息\",\"text\":\"您有一条验证消息\"}}");
        new UmengNotificationService().onMessage(app, push);
        // onMessage must hand the push on by starting MessageNotifyService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessageNotifyService.class.getName(), service.getComponent().getClassName());
        // The service is created and given start flags 0 and start id 1, which is when it posts
        // its notification.
        Robolectric.buildService(MessageNotifyService.class, service).create().startCommand(0, 1);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted, carrying the payload's text as its content.
        assertEquals(1, shown.size());
        assertEquals("您有一条验证消息", shadowOf(shown.get(0)).getContentText().toString());
        // Tapping the notification opens SplashActivity with the push attached under UMENG_MSG.
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasExtra(MessageNotifyService.UMENG_MSG));
    }
}
