// Stand-in for the app server's WebSocket chat (frames: socket/request/*, socket/response/*, history beans): connect, single/circle/topic
// messages delivered to online receivers and echoed to the sender, history requests answered from stored messages.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static stubserver.Store.m;

class Chat extends WebSocketServer {

    static final int PAGE = 20;
    private final Store st;
    private final Map<String, Set<WebSocket>> online = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);

    Chat(Store st, InetSocketAddress addr) {
        super(addr);
        this.st = st;
        setReuseAddr(true);
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) { }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (st) {
            String u = conn.getAttachment();
            if (u != null && online.containsKey(u)) online.get(u).remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) { }

    /** Sends a notice (msgType 10) to a user's open connections. Caller holds the store lock. */
    void notice(String userId, Object body) { send(userId, frame("10", userId, body)); }

    private static String frame(String msgType, String uniqueId, Object body) {
        return StubServer.GSON.toJson(m("version", "1", "msgType", msgType, "uniqueId", uniqueId, "dataBody", body));
    }

    private void send(String userId, String text) {
        Set<WebSocket> s = online.get(userId);
        if (s == null) return;
        for (WebSocket c : new ArrayList<>(s)) if (c.isOpen()) c.send(text);
    }

    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.getAsString();
        }
        return "";
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject env, body;
        try {
            env = JsonParser.parseString(text).getAsJsonObject();
            body = env.get("dataBody") != null && env.get("dataBody").isJsonObject() ? env.getAsJsonObject("dataBody") : new JsonObject();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (st) {
            String type = str(env, "msgType");
            String me = conn.getAttachment();
            if ("1".equals(type)) {
                // connect: dataBody {"uniqueId","key"} (key not checked)
                me = str(body, "uniqueId");
                conn.setAttachment(me);
                online.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(conn);
                conn.send(frame("2", me, m()));
                return;
            }
            if (me == null) me = str(env, "uniqueId");
            switch (type) {
                case "3": single(me, body); break;
                case "5": circle(me, body); break;
                case "15": topic(me, body); break;
                case "11": conn.send(frame("12", me, history(me, body))); break;
                default:
            }
        }
    }

    private Store.Msg store(int kind, String send, JsonObject body) {
        Store.Msg x = new Store.Msg();
        x.id = st.nextId();
        x.kind = kind;
        x.send = send;
        try { x.type = Integer.parseInt(str(body, "type")); } catch (NumberFormatException e) { x.type = 1; }
        x.content = str(body, "content");
        x.date = System.currentTimeMillis();
        st.msgs.add(x);
        return x;
    }

    /** Single: {"send","receive","type","content"}; delivered to the receiver and echoed to the sender. */
    private void single(String me, JsonObject body) {
        String send = str(body, "send").isEmpty() ? me : str(body, "send");
        Store.User u = st.users.get(send), r = st.users.get(str(body, "receive"));
        if (u == null || r == null) return;
        Store.Msg x = store(3, send, body);
        x.receive = r.id;
        String f = frame("3", send, m("msgId", x.id, "send", send, "receive", r.id, "sendName", Store.name(u), "sendPhoto", u.avatar,
                "type", String.valueOf(x.type), "content", x.content, "date", String.valueOf(x.date)));
        send(r.id, f);
        if (!r.id.equals(send)) send(send, f);
    }

    /** Circle: {"sendId","circleId","type","content"}; delivered to every member, sender included. */
    private void circle(String me, JsonObject body) {
        String send = str(body, "sendId").isEmpty() ? me : str(body, "sendId");
        Store.Circle c = st.circles.get(str(body, "circleId"));
        Store.Member mm = c == null || c.dissolved ? null : st.member(c.id, send);
        if (mm == null) return;
        Store.Msg x = store(5, send, body);
        x.receive = c.id;
        x.circleId = c.id;
        String f = frame("5", send, m("msgId", x.id, "circleId", c.id, "sendId", send, "nickName", mm.nickName,
                "memberPhoto", st.users.get(send).avatar, "nowCirName", c.name, "nowCirLogo", c.logo,
                "type", String.valueOf(x.type), "content", x.content, "date", String.valueOf(x.date)));
        for (Store.Member o : st.membersOf(c.id)) send(o.userId, f);
    }

    /** Topic: same body as circle with the topic id in "circleId"; delivered to the topic's members, sender included. */
    private void topic(String me, JsonObject body) {
        String send = str(body, "sendId").isEmpty() ? me : str(body, "sendId");
        Store.Topic t = st.topics.get(str(body, "circleId"));
        if (t == null || t.deleted || t.over || !st.inTopic(t, send)) return;
        Store.Msg x = store(15, send, body);
        x.receive = t.circleId;
        x.circleId = t.circleId;
        x.topicId = t.id;
        String f = frame("15", send, m("msgId", x.id, "topicId", t.id, "circleId", t.circleId, "sendId", send,
                "nickName", st.member(t.circleId, send).nickName, "memberPhoto", st.users.get(send).avatar,
                "type", x.type, "content", x.content, "date", x.date));
        for (Store.Member o : st.membersOf(t.circleId)) if (st.inTopic(t, o.userId)) send(o.userId, f);
    }

    /**
     * History (socket/request/RequestHistoryModel): {"circleId","page","receiveId","topicId"}; page 1 = newest 20.
     * Items of a page go oldest first; "receiveType" only in topic history.
     */
    private List<Object> history(String me, JsonObject body) {
        String circleId = str(body, "circleId"), friend = str(body, "receiveId"), topicId = str(body, "topicId");
        int pageNo;
        try { pageNo = Math.max(1, Integer.parseInt(str(body, "page"))); } catch (NumberFormatException e) { pageNo = 1; }
        List<Store.Msg> l = new ArrayList<>();
        for (Store.Msg x : st.msgs) {
            if (x.deleted) continue;
            if (!topicId.isEmpty() ? topicId.equals(x.topicId)
                    : !friend.isEmpty() ? x.kind == 3 && (x.send.equals(me) && x.receive.equals(friend) || x.send.equals(friend) && x.receive.equals(me))
                    : x.kind == 5 && circleId.equals(x.circleId)) l.add(x);
        }
        if (!topicId.isEmpty() && st.topics.get(topicId) != null && !st.inTopic(st.topics.get(topicId), me)) l.clear();
        if (topicId.isEmpty() && friend.isEmpty() && st.member(circleId, me) == null) l.clear();
        if (pageNo == 1 && friend.isEmpty()) st.readUntil.put(me + "&" + (topicId.isEmpty() ? circleId : topicId), System.currentTimeMillis());
        int to = Math.max(0, l.size() - (pageNo - 1) * PAGE), from = Math.max(0, to - PAGE);
        List<Object> r = new ArrayList<>();
        for (Store.Msg x : l.subList(from, to)) {
            Store.User u = st.users.get(x.send);
            Store.Member mm = x.circleId == null ? null : st.member(x.circleId, x.send);
            Map<String, Object> item = m("id", x.id, "msg_id", x.id, "msgId", x.id, "send", x.send, "receive", x.receive,
                    "type", x.type, "content", x.content, "date", x.date);
            if (x.kind != 3) {
                item.put("nickName", mm == null ? Store.name(u) : mm.nickName);
                item.put("memberPhoto", u.avatar);
            }
            if (x.kind == 15) item.put("receiveType", "15");
            r.add(item);
        }
        return r;
    }
}
