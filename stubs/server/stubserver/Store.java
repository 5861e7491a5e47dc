// Stand-in for the app server's database: all state in memory, plus the seed (scenes, industries, areas, apps,
// and the expert, enterprise and institution accounts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Store {

    static class User {
        String id, username, mobile, password, nickName = "", avatar = "", nowArea = "", email = "";
        String invCode, invitedBy, invited = "0", searched = "0", nomessage = "0";
        int titleType = 1; // 1 person; 2 expert, 3 enterprise, 4 institution (seeded accounts, found by invitationFriendAndOther)
        Map<String, String> openIds = new HashMap<>();
        Set<String> devices = new HashSet<>();
    }

    static class Phone { String id, userId, value; int ismaster; }

    static class Circle {
        String id, name, logo = "", intro = "", scenesId = "", industryId = "", diagram = "", ownerId, parentId;
        long createTime;
        int popularity, memberJoin = 2, circleJoin = 2; // join policy: 0 forbidden, 1 direct, 2 apply
        boolean dissolved;
    }

    static class Member {
        String id, circleId, userId, role, nickName = "", mobile = "", address = "";
        boolean recMsg = true;
        long createTime;
    }

    /** kind: friend | apply (person→circle) | invite (circle→person) | circleApply (child→parent) | circleInvite (circle→circle). */
    static class Req {
        String id, kind, senderId, circleId, childCircleId, receiverId, description = "";
        long createTime;
        int state; // 0 pending, 1 agreed, 2 refused
    }

    static class Friend { String friendId, alias = ""; }

    static class Topic {
        String id, circleId, name = "", description = "", topType = "0", role = "1", memberIds = "", createUser;
        boolean over, deleted;
        long createTime;
    }

    /** Circle comments, their replies, app comments and their replies. */
    static class Comment {
        String id, targetId, contentType = "", userId, content, source = "";
        int star;
        long submitTime;
        Set<String> likes = new HashSet<>();
        List<Comment> replies = new ArrayList<>();
        boolean deleted;
    }

    static class Push { String id, userId, title, content; long sendTime; int status; }

    static class Msg {
        String id, send, receive, circleId, topicId, content;
        int kind, type;
        long date;
        boolean deleted;
    }

    static class FileItem { String id, name, contentType; byte[] data; }

    static class Point { String userId, cls, scenes; long time; int trend; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Phone> phones = new LinkedHashMap<>();
    final Map<String, Circle> circles = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Req> reqs = new LinkedHashMap<>();
    final Map<String, Map<String, Friend>> friends = new HashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>(); // every comment and reply by id
    final List<Comment> circleComments = new ArrayList<>();
    final List<Comment> appComments = new ArrayList<>();
    final List<Push> pushes = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    /** When each user last loaded the newest history page of a circle or topic ("userId&id"): later messages are unread. */
    final Map<String, Long> readUntil = new HashMap<>();

    /** Circle (kind 5) or topic (kind 15) messages from others that the viewer hasn't loaded yet. */
    int unread(User viewer, String id, int kind) {
        if (viewer == null) return 0;
        Long since = readUntil.get(viewer.id + "&" + id);
        int n = 0;
        for (Msg x : msgs) {
            if (!x.deleted && x.kind == kind && id.equals(kind == 5 ? x.circleId : x.topicId) && !viewer.id.equals(x.send)
                    && (since == null || x.date > since)) n++;
        }
        return n;
    }
    final Map<String, FileItem> files = new HashMap<>();
    final List<Point> points = new ArrayList<>();
    final Random random = new Random();
    private int seq = 1000;

    final JsonArray scenes, industries, areas, apps;
    /** The app version on offer (cme.android.ver.info); downloadUrl is a path on this server. */
    final JsonObject version;

    Store() {
        JsonObject seed = loadSeed();
        scenes = seed.getAsJsonArray("scenes");
        industries = seed.getAsJsonArray("industries");
        areas = seed.getAsJsonArray("areas");
        apps = seed.getAsJsonArray("apps");
        version = seed.getAsJsonObject("version");
        for (JsonElement e : seed.getAsJsonArray("titles")) {
            User u = new User();
            u.id = nextId();
            u.titleType = e.getAsJsonObject().get("titleType").getAsInt();
            u.nickName = s(e.getAsJsonObject(), "name");
            u.nowArea = s(e.getAsJsonObject(), "area");
            users.put(u.id, u);
        }
    }

    private static JsonObject loadSeed() {
        try {
            // the working dir (or one of its parents) is the project root; then the classpath
            for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File f = new File(d, "stubs/server/stubserver/seed.json");
                if (f.isFile()) return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
            if (in == null) throw new IllegalStateException("seed.json not found");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    String nextId() { return String.valueOf(++seq); }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User userByToken(String t) { return t == null ? null : users.get(tokens.get(t)); }

    User userByAccount(String acc) {
        if (acc == null || acc.isEmpty()) return null;
        for (User u : users.values()) {
            if (acc.equals(u.username) || acc.equals(u.mobile)) return u;
        }
        for (Phone p : phones.values()) if (acc.equals(p.value)) return users.get(p.userId);
        return null;
    }

    static String name(User u) { return u == null ? "" : (u.nickName == null || u.nickName.isEmpty() ? u.username : u.nickName); }

    // ---- circles and members ----

    Member member(String circleId, String userId) {
        for (Member m : members.values()) if (m.circleId.equals(circleId) && m.userId.equals(userId)) return m;
        return null;
    }

    List<Member> membersOf(String circleId) {
        List<Member> r = new ArrayList<>();
        for (Member m : members.values()) if (m.circleId.equals(circleId)) r.add(m);
        return r;
    }

    boolean isAdmin(String circleId, String userId) {
        Member m = member(circleId, userId);
        return m != null && ("1".equals(m.role) || "2".equals(m.role));
    }

    Member addMember(Circle c, User u, String role) {
        Member m = member(c.id, u.id);
        if (m != null) return m;
        m = new Member();
        m.id = nextId();
        m.circleId = c.id;
        m.userId = u.id;
        m.role = role;
        m.nickName = name(u);
        m.mobile = u.mobile == null ? "" : u.mobile;
        m.address = u.nowArea;
        m.createTime = System.currentTimeMillis();
        members.put(m.id, m);
        return m;
    }

    List<Circle> children(String circleId) {
        List<Circle> r = new ArrayList<>();
        for (Circle c : circles.values()) if (!c.dissolved && circleId.equals(c.parentId)) r.add(c);
        return r;
    }

    boolean isFriend(String a, String b) {
        Map<String, Friend> f = friends.get(a);
        return f != null && f.containsKey(b);
    }

    void makeFriends(String a, String b) {
        if (!friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).containsKey(b)) {
            Friend f = new Friend();
            f.friendId = b;
            friends.get(a).put(b, f);
        }
        if (!friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).containsKey(a)) {
            Friend f = new Friend();
            f.friendId = a;
            friends.get(b).put(a, f);
        }
    }

    /** Topic membership: role "1" = whole circle; otherwise creator plus memberIds (circle-member record ids, or user ids). */
    boolean inTopic(Topic t, String userId) {
        Member m = member(t.circleId, userId);
        if (m == null) return false;
        if ("1".equals(t.role) || userId.equals(t.createUser)) return true;
        for (String s : t.memberIds.split(",")) {
            s = s.trim();
            if (s.equals(m.id) || s.equals(userId)) return true;
        }
        return false;
    }

    void push(String userId, String title, String content) {
        Push p = new Push();
        p.id = nextId();
        p.userId = userId;
        p.title = title;
        p.content = content;
        p.sendTime = System.currentTimeMillis();
        pushes.add(p);
    }

    void point(String userId, String cls, String scenes, int trend) {
        Point p = new Point();
        p.userId = userId;
        p.cls = cls;
        p.scenes = scenes;
        p.trend = trend;
        p.time = System.currentTimeMillis();
        points.add(p);
    }

    // ---- seed lookups ----

    JsonObject area(String id) {
        for (JsonElement e : areas) if (e.getAsJsonObject().get("areaId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    List<Map<String, Object>> areaChildren(String parentId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonElement e : areas) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("parentId").getAsString().equals(parentId)) r.add(areaMap(a));
        }
        return r;
    }

    /** AreaBean: areaId, name, parentId. */
    static Map<String, Object> areaMap(JsonObject a) {
        return m("areaId", s(a, "areaId"), "name", s(a, "name"), "parentId", s(a, "parentId"));
    }

    /** Area chain root→id. */
    List<JsonObject> areaPath(String id) {
        List<JsonObject> r = new ArrayList<>();
        JsonObject a = area(id);
        while (a != null) {
            r.add(0, a);
            a = area(s(a, "parentId"));
        }
        return r;
    }

    JsonObject app(String id) {
        for (JsonElement e : apps) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    static Map<String, Object> appBean(JsonObject a) {
        return m("id", s(a, "id"), "name", s(a, "name"), "icon", s(a, "icon"), "status", s(a, "status"),
                "categoryId", s(a, "categoryId"), "industryCode", s(a, "industryCode"));
    }

    List<Map<String, Object>> appsOfScene(String scenesId) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (JsonElement e : apps) if (s(e.getAsJsonObject(), "scenesId").equals(scenesId)) r.add(appBean(e.getAsJsonObject()));
        return r;
    }

    String sceneTitle(String id) {
        for (JsonElement e : scenes) if (s(e.getAsJsonObject(), "id").equals(id)) return s(e.getAsJsonObject(), "sceneTitle");
        return "";
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- JSON shapes ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static <T> Map<String, Object> page(List<T> all, int pageNum, int pageSize, boolean omitEmpty) {
        if (pageSize <= 0) pageSize = 20;
        if (pageNum <= 0) pageNum = 1;
        int from = Math.min((pageNum - 1) * pageSize, all.size()), to = Math.min(from + pageSize, all.size());
        List<T> list = new ArrayList<>(all.subList(from, to));
        Map<String, Object> r = m("pageNum", pageNum, "pageSize", pageSize, "pageCount", (all.size() + pageSize - 1) / pageSize,
                "totalNum", all.size(), "startRow", from);
        if (!list.isEmpty() || !omitEmpty) r.put("list", list);
        return r;
    }

    Map<String, Object> userMap(User u) {
        return m("id", u.id, "username", u.username, "nickName", u.nickName, "avatar", u.avatar, "nowArea", u.nowArea,
                "mobile", u.mobile == null ? "" : u.mobile, "email", u.email);
    }

    Map<String, Object> circleMap(Circle c, User viewer) {
        User owner = users.get(c.ownerId);
        int n = c.dissolved ? 0 : membersOf(c.id).size();
        Member me = viewer == null ? null : member(c.id, viewer.id);
        return m("id", c.id, "scenesId", c.scenesId, "industryId", c.industryId, "circleName", c.name,
                "circleIntroduction", c.intro, "circleLogo", c.logo, "applicationDiagram", c.diagram,
                "circleStates", "1", "circleType", "1", "circleMark", "", "activity", 0, "popularity", c.popularity,
                "memberNum", n, "maxNumber", "1000", "memberId", c.ownerId, "createTime", c.createTime, "modifyTime", c.createTime,
                "deleted", "0", "dissolveStates", c.dissolved ? "1" : "0", "nickName", name(owner),
                "role", me == null ? null : me.role, "accountTitles", "", "levelIcon", "", "adminCount", 0, "childCirCount", children(c.id).size(),
                "activityCount", "0", "popularityCount", String.valueOf(c.popularity), "memberCount", String.valueOf(n),
                "unreadCount", String.valueOf(unread(viewer, c.id, 5)), "parentId", c.parentId);
    }

    Map<String, Object> memberMap(Member m, User viewer) {
        User u = users.get(m.userId);
        return m("id", m.id, "memberId", m.userId, "userId", m.userId, "circleId", m.circleId, "groupId", m.circleId,
                "nickName", m.nickName, "role", m.role, "memberPhoto", u == null ? "" : u.avatar, "memberMobile", m.mobile,
                "memberAddress", m.address, "ifFriend", viewer != null && isFriend(viewer.id, m.userId) ? "1" : "0",
                "createTime", m.createTime, "modifyTime", m.createTime, "deleteStates", "0", "memberActive", 0);
    }

    Map<String, Object> friendMap(String me, String other) {
        User u = users.get(other);
        Map<String, Friend> f = friends.get(me);
        Friend fr = f == null ? null : f.get(other);
        return m("friendId", other, "alias", fr == null ? "" : fr.alias, "friend", fr != null,
                "pfAcc", m("acc", u.username, "nickName", u.nickName, "mobile", u.mobile == null ? "" : u.mobile,
                        "email", u.email, "avatar", u.avatar, "address", u.nowArea));
    }

    Map<String, Object> topicMap(Topic t, User viewer) {
        User u = users.get(t.createUser);
        return m("id", t.id, "circleId", t.circleId, "name", t.name, "description", t.description, "topType", t.topType,
                "role", t.role, "over", t.over, "memberIds", t.memberIds, "createUser", t.createUser, "nickName", name(u),
                "createTime", t.createTime, "unReadCount", unread(viewer, t.id, 15));
    }

    /** Comment as CircleComment.ListBean / AppCommentBean.CommentBean; stringCounts for CommentReply/RepliesBean String fields. */
    Map<String, Object> commentMap(Comment c, User viewer, boolean stringCounts) {
        User u = users.get(c.userId);
        int liked = viewer != null && c.likes.contains(viewer.id) ? 1 : 0;
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Comment r : c.replies) if (!r.deleted) replies.add(commentMap(r, viewer, true));
        return m("id", c.id, "nickName", name(u), "avatar", u == null ? "" : u.avatar, "content", c.content,
                "submitTime", c.submitTime, "source", c.source, "star", c.star,
                "likeCount", stringCounts ? (Object) String.valueOf(c.likes.size()) : (Object) c.likes.size(),
                "haveLikes", stringCounts ? (Object) String.valueOf(liked) : (Object) liked,
                "replyCount", replies.size(), "replies", replies);
    }

    static <T> List<T> live(Collection<T> c) { return new ArrayList<>(c); }
}
