// Stand-in for the app server's `/api` methods (names from api/Methods.java; parameters exactly as http/HttpUtils sends them).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Store.m;
import static stubserver.Store.page;
import static stubserver.Store.s;

class Api {

    interface H { Object run(Q q); }

    /** L = raw bean / {} / [] / {"error":{..}}; E = {"success","state","code","message","data"} envelope. */
    static final int L = 0, E = 1;
    static final Map<String, Object> OK = m();

    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    /** Messages as in Config.errorCodeMap. */
    static final Map<String, String> MSG = new HashMap<>();
    static {
        String[] t = {"0001", "执行错误，请稍后再试", "0002", "无法获取用户信息", "0004", "评论内容最多500个字符",
                "0005", "已对该评论点赞，请勿重复操作", "0006", "回复内容最多500个字符", "1001", "登录状态失效，请重新登录",
                "1002", "请输入正确的手机号", "1004", "请输入正确的验证码", "1005", "您输入的验证码有误", "1006", "帐户未找到",
                "1007", "手机号已被注册", "1008", "您输入的密码有误", "1010", "帐户-联系方式关联信息未找到",
                "1012", "您输入的邀请码有误", "1013", "不能邀请自己", "1014", "不可重复邀请", "2001", "绑定失败",
                "2002", "删除失败", "50001", "系统异常，请稍后重试", "50021", "需要审核"};
        for (int i = 0; i < t.length; i += 2) MSG.put(t[i], t[i + 1]);
    }

    static Fail fail(String code) { return new Fail(code, MSG.get(code)); }

    static class Q {
        final Map<String, String> p;
        final List<Store.FileItem> files;
        Store.User u;
        Q(Map<String, String> p, List<Store.FileItem> files) { this.p = p; this.files = files; }
        /** A parameter under the name http/HttpUtils sends it, or null. */
        String s(String name) { return p.get(name) == null ? null : p.get(name).trim(); }
        String str(String name) { String v = s(name); return v == null ? "" : v; }
        int i(String name, int def) {
            try { return Integer.parseInt(p.get(name).trim()); } catch (Exception e) { return def; }
        }
    }

    private static class Route { int style; H h; }

    private final Map<String, Route> routes = new HashMap<>();
    /** cme.user.* methods that work without a session (called before login, or by image loaders). */
    private static final Set<String> NO_SESSION = new HashSet<>(Arrays.asList(
            "cme.user.username", "cme.user.circle.scene", "cme.user.file.download"));
    final Store st;
    final Chat chat;

    Api(Store st, Chat chat) {
        this.st = st;
        this.chat = chat;
        account();
        circles();
        requests();
        friends();
        topics();
        comments();
        apps();
    }

    private void reg(String method, int style, H h) {
        Route r = new Route();
        r.style = style;
        r.h = h;
        routes.put(method, r);
    }

    /** Runs one call; always answers a JSON text (sent with HTTP 200). */
    String call(String method, Q q) {
        Route r = method == null ? null : routes.get(method);
        if (r == null) return StubServer.GSON.toJson(m("error", m("code", "9999", "msg", "unknown method " + method)));
        q.u = st.userByToken(q.s("session"));
        if (q.u == null && method.startsWith("cme.user.") && !NO_SESSION.contains(method)) {
            return StubServer.GSON.toJson(m("error", m("code", "1001", "msg", MSG.get("1001"))));
        }
        try {
            Object out = r.h.run(q);
            if (r.style == L) return StubServer.GSON.toJson(out);
            return StubServer.GSON.toJson(m("success", true, "state", 1, "code", "50000", "message", "请求成功", "data", out));
        } catch (Fail f) {
            if (r.style == L) return StubServer.GSON.toJson(m("error", m("code", f.code, "msg", f.getMessage())));
            return StubServer.GSON.toJson(m("success", false, "state", 0, "code", f.code, "message", f.getMessage()));
        }
    }

    // ------------------------------------------------------------------ helpers

    static boolean isMobile(String s) { return s != null && s.matches("1\\d{10}"); }

    private void checkCode(String mobile, String bsnType, String code) {
        if (code == null || code.isEmpty()) throw fail("1004");
        if (!code.equals(st.codes.get(mobile + "|" + bsnType))) throw fail("1005");
        st.codes.remove(mobile + "|" + bsnType);
    }

    private Store.Circle circle(String id) {
        Store.Circle c = id == null ? null : st.circles.get(id);
        if (c == null || c.dissolved) throw fail("0001");
        return c;
    }

    private void needAdmin(Store.Circle c, Q q) { if (!st.isAdmin(c.id, q.u.id)) throw fail("0001"); }

    private Store.User newUser(String mobile, String password) {
        Store.User u = new Store.User();
        u.id = st.nextId();
        u.username = mobile;
        u.mobile = mobile;
        u.password = password;
        u.invCode = "I" + u.id;
        st.users.put(u.id, u);
        Store.Phone p = new Store.Phone();
        p.id = st.nextId();
        p.userId = u.id;
        p.value = mobile;
        p.ismaster = 1;
        st.phones.put(p.id, p);
        st.point(u.id, "1", "注册", 10);
        return u;
    }

    private Map<String, Object> token(Store.User u) { return m("access_token", st.newToken(u)); }

    private static <T> List<T> filter(List<T> in, java.util.function.Predicate<T> f) {
        List<T> r = new ArrayList<>();
        for (T t : in) if (f.test(t)) r.add(t);
        return r;
    }

    private static boolean has(String hay, String needle) { return needle == null || needle.isEmpty() || (hay != null && hay.contains(needle)); }

    private static String[] ids(String s) { return s == null ? new String[0] : s.replace(" ", "").split(","); }

    // ------------------------------------------------------------------ account, profile, phones, push settings

    private void account() {
        H chk = q -> {
            String mobile = q.str("mobile");
            if (!isMobile(mobile)) throw fail("1002");
            String c = String.format("%06d", st.random.nextInt(1000000));
            st.codes.put(mobile + "|" + q.str("bsnType"), c);
            return m("verificationCode", c); // answered in the body so the caller (and tests) can read it
        };
        reg("cme.chkcode.get", L, chk);
        reg("cme.user.chkcode.get", L, chk);
        // registerByPhone: mobile, chkcode, password
        reg("cme.mobile.reg", L, q -> {
            String mobile = q.str("mobile");
            if (!isMobile(mobile)) throw fail("1002");
            if (st.userByAccount(mobile) != null) throw fail("1007");
            checkCode(mobile, "register", q.s("chkcode"));
            if (q.str("password").isEmpty()) throw fail("0001");
            return m("id", newUser(mobile, q.str("password")).id);
        });
        // login: username + password; loginByMobile (same method): mobile + chkcode
        reg("cme.mobile.login", L, q -> {
            if (q.s("password") == null) {
                String mobile = q.str("mobile");
                Store.User u = st.userByAccount(mobile);
                if (u == null) throw fail("1006");
                checkCode(mobile, "login", q.s("chkcode"));
                return token(u);
            }
            Store.User u = st.userByAccount(q.str("username"));
            if (u == null) throw fail("1006");
            if (!q.str("password").equals(u.password)) throw fail("1008");
            return token(u);
        });
        reg("cme.user.username", E, q -> {
            Store.User u = st.userByAccount(q.str("username"));
            if (u == null) throw fail("1006");
            return st.userMap(u);
        });
        reg("cme.user.get", L, q -> st.userMap(q.u));
        // saveUserInfo: nickName, avatar, nowArea, invitationCode; empty values leave a field unchanged
        reg("cme.user.info.supplement", L, q -> {
            String code = q.str("invitationCode");
            if (!code.isEmpty()) {
                Store.User inviter = null;
                for (Store.User x : st.users.values()) if (code.equalsIgnoreCase(x.invCode)) inviter = x;
                if (inviter == null) throw fail("1012");
                if (inviter == q.u) throw fail("1013");
                if (q.u.invitedBy != null) throw fail("1014");
                q.u.invitedBy = inviter.id;
                st.point(inviter.id, "3", "邀请好友", 10);
            }
            if (!q.str("nickName").isEmpty()) q.u.nickName = q.str("nickName");
            if (!q.str("avatar").isEmpty()) q.u.avatar = q.str("avatar");
            if (!q.str("nowArea").isEmpty()) q.u.nowArea = q.str("nowArea");
            return OK;
        });
        // changePassword: oldPassword, newPassword
        reg("cme.user.password.edit", L, q -> {
            if (!q.str("oldPassword").equals(q.u.password)) throw fail("1008");
            if (q.str("newPassword").isEmpty()) throw fail("0001");
            q.u.password = q.str("newPassword");
            return OK;
        });
        H forget = q -> {
            String mobile = q.str("mobile");
            Store.User u = st.userByAccount(mobile);
            if (u == null) throw fail("1006");
            checkCode(mobile, "findPWD", q.s("verificationCode"));
            if (q.str("password").isEmpty()) throw fail("0001");
            u.password = q.str("password");
            return OK;
        };
        reg("cme.password.forget", L, forget);
        reg("cme.mobile.isbinding", E, q -> m("status", st.userByAccount(q.str("mobile")) != null));
        // bindPhoneNum: mobile, verificationCode
        reg("cme.user.mobile.bind", L, q -> {
            String mobile = q.str("mobile");
            if (!isMobile(mobile)) throw fail("1002");
            if (st.userByAccount(mobile) != null) throw fail("2001");
            checkCode(mobile, "bindMobile", q.s("verificationCode"));
            Store.Phone p = new Store.Phone();
            p.id = st.nextId();
            p.userId = q.u.id;
            p.value = mobile;
            st.phones.put(p.id, p);
            return OK;
        });
        // getBindPhoneOrEmail: type "mobile" | "email"; the default number first (BindPhoneActivity shows row 0 as default)
        reg("cme.user.bind.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            if ("email".equals(q.str("type"))) {
                if (!q.u.email.isEmpty()) r.add(m("id", "e" + q.u.id, "value", q.u.email, "ismaster", 1));
                return r;
            }
            for (Store.Phone p : st.phones.values()) {
                if (p.userId.equals(q.u.id)) r.add(p.ismaster == 1 ? 0 : r.size(), m("id", p.id, "value", p.value, "ismaster", p.ismaster));
            }
            return r;
        });
        // setDefaultBindPhone: pacId
        reg("cme.user.mobile.default", L, q -> {
            Store.Phone p = st.phones.get(q.str("pacId"));
            if (p == null || !p.userId.equals(q.u.id)) throw fail("1010");
            for (Store.Phone x : st.phones.values()) if (x.userId.equals(q.u.id)) x.ismaster = x == p ? 1 : 0;
            q.u.mobile = p.value;
            return OK;
        });
        reg("cme.user.invcode.get", E, q -> q.u.invCode);
        // getIntegralDetail: classificationId ("" = all), pageNum, pageSize
        reg("cme.user.integral.detail.list", L, q -> {
            String cls = q.str("classificationId");
            List<Store.Point> mine = filter(st.points, p -> p.userId.equals(q.u.id));
            int total = 0;
            int[] n = new int[4];
            for (Store.Point p : mine) { total += p.trend; n[Integer.parseInt(p.cls)]++; }
            List<Object> classes = new ArrayList<>();
            classes.add(m("classificationId", "", "name", "全部", "num", mine.size()));
            String[] names = {"", "注册", "创建商圈", "邀请好友"};
            for (int i = 1; i < 4; i++) classes.add(m("classificationId", String.valueOf(i), "name", names[i], "num", n[i]));
            List<Object> items = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Store.Point p = mine.get(i);
                if (cls.isEmpty() || cls.equals(p.cls)) items.add(m("consumptionTime", p.time, "scenes", p.scenes, "integralTrend", p.trend));
            }
            return m("personalIntegral", m("integral", total), "classificationList", classes,
                    "list", page(items, q.i("pageNum", 1), q.i("pageSize", 20), false));
        });
        // getUserIdByThreeId: openId, type; not bound → {} (no token)
        reg("cme.fastlogin.info.get", L, q -> {
            for (Store.User u : st.users.values()) {
                if (q.str("openId").equals(u.openIds.get(q.str("type"))) && !q.str("openId").isEmpty()) return m("token", token(u));
            }
            return OK;
        });
        reg("cme.fastlogin.info.binding", L, q -> {
            String mobile = q.str("mobile");
            if (!isMobile(mobile)) throw fail("1002");
            checkCode(mobile, "oauth", q.s("verificationCode"));
            Store.User u = st.userByAccount(mobile);
            if (u == null) {
                u = newUser(mobile, Long.toHexString(st.random.nextLong()));
                u.nickName = q.str("nickName");
                u.avatar = q.str("avatar");
            }
            u.openIds.put(q.str("type"), q.str("openId"));
            return m("token", token(u));
        });
        // bindDeviceToken / unBindDeviceToken: deviceToken; answered {"success":true,...}
        reg("cme.user.im.push.youmeng.regist", E, q -> { q.u.devices.add(q.str("deviceToken")); return null; });
        reg("cme.user.im.push.youmeng.delete", E, q -> { q.u.devices.remove(q.str("deviceToken")); return null; });
        reg("cme.user.im.push.setting.get", L, q -> m("accid", q.u.id, "invited", q.u.invited, "searched", q.u.searched,
                "nomessage", q.u.nomessage, "photopath", q.u.avatar));
        // setUMentPushSetting: nomessage ("0" receive, "1" don't)
        reg("cme.user.im.push.setting.set", L, q -> {
            if (q.s("nomessage") != null) q.u.nomessage = q.s("nomessage");
            return OK;
        });
        H pushList = q -> {
            List<Object> r = new ArrayList<>();
            for (int i = st.pushes.size() - 1; i >= 0; i--) {
                Store.Push p = st.pushes.get(i);
                if (p.userId.equals(q.u.id)) r.add(m("id", p.id, "title", p.title, "content", p.content, "sendTime", p.sendTime, "status", p.status));
            }
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        };
        reg("cme.user.im.push.message.gets", L, pushList);
        // setPushMsgReadState: id; reading a notice marks it read
        reg("cme.user.im.push.message.get", L, q -> {
            for (Store.Push p : st.pushes) if (p.id.equals(q.str("id")) && p.userId.equals(q.u.id)) p.status = 1;
            return OK;
        });
        reg("cme.user.im.push.message.unRead", E, q -> String.valueOf(filter(st.pushes, p -> p.userId.equals(q.u.id) && p.status == 0).size()));
        reg("cme.base.area.gets", L, q -> st.areaChildren(q.str("parentId").isEmpty() ? "root" : q.str("parentId")));
        // getAreaNameById: areaId → names root first
        reg("cme.base.area.name", L, q -> {
            List<String> r = new ArrayList<>();
            for (JsonObject a : st.areaPath(q.str("areaId"))) r.add(s(a, "name"));
            return r;
        });
        reg("cme.circle.industry", L, q -> {
            String parent = q.str("parentId").isEmpty() ? "root" : q.str("parentId");
            List<Object> r = new ArrayList<>();
            for (JsonElement e : st.industries) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "parentId").equals(parent)) r.add(m("id", s(o, "id"), "name", s(o, "name")));
            }
            return r;
        });
        reg("cme.user.circle.scene", L, q -> st.scenes);
        // upload: multipart, part "description" (file type code, also "fileTypeCode" in the url) + part "file"
        reg("cme.user.file.upload", E, q -> {
            if (q.files.isEmpty()) throw fail("0001");
            List<Object> r = new ArrayList<>();
            for (Store.FileItem f : q.files) {
                f.id = st.nextId();
                st.files.put(f.id, f);
                int dot = f.name.lastIndexOf('.');
                r.add(m("id", f.id, "originalName", f.name, "fileType", dot < 0 ? "" : f.name.substring(dot + 1),
                        "showSize", Math.round(f.data.length / 102.4) / 10.0, "showUnit", "KB",
                        "filesSize", Math.round(f.data.length / 1048.576) / 1000.0));
            }
            return r;
        });
    }

    // ------------------------------------------------------------------ circles

    private List<Store.Circle> liveCircles() { return filter(Store.live(st.circles.values()), c -> !c.dissolved); }

    private void dissolve(Store.Circle c) {
        c.dissolved = true;
        for (Store.Circle ch : st.children(c.id)) ch.parentId = null;
        for (Store.Member m : st.membersOf(c.id)) {
            if (!m.userId.equals(c.ownerId)) st.push(m.userId, "商圈解散", "商圈“" + c.name + "”已解散");
        }
    }

    private void circles() {
        // createCircle (CreateCirclePresenter): form name, sceneId, introduction, circleLogo (accId = session, also in the url)
        reg("cme.user.circle.create", L, q -> {
            String name = q.str("name");
            if (name.isEmpty()) throw fail("0001");
            Store.Circle c = new Store.Circle();
            c.id = st.nextId();
            c.name = name;
            c.scenesId = q.str("sceneId");
            c.intro = q.str("introduction");
            c.logo = q.str("circleLogo");
            c.ownerId = q.u.id;
            c.createTime = System.currentTimeMillis();
            st.circles.put(c.id, c);
            st.addMember(c, q.u, "1");
            st.point(q.u.id, "2", "创建商圈", 20);
            return m("id", c.id, "circleStates", "1");
        });
        reg("cme.user.circle.create.check", L, q -> OK);
        // getCircleList: name, industryCode, scenesId, orderType (comma list, in order of priority: "1" most popular,
        // "2"/"3" most members; then newest), pageNum, pageSize
        reg("cme.circle.gets", L, q -> {
            List<Store.Circle> l = filter(liveCircles(), c -> has(c.name, q.str("name")) && has(c.scenesId, q.str("scenesId"))
                    && (q.str("industryCode").isEmpty() || c.industryId.startsWith(q.str("industryCode"))));
            Comparator<Store.Circle> order = (a, b) -> 0;
            for (String k : ids(q.s("orderType"))) {
                if ("1".equals(k)) order = order.thenComparingInt(c -> -c.popularity);
                if ("2".equals(k) || "3".equals(k)) order = order.thenComparingInt(c -> -st.membersOf(c.id).size());
            }
            l.sort(order.thenComparing((a, b) -> Long.compare(b.createTime, a.createTime)));
            List<Object> r = new ArrayList<>();
            for (Store.Circle c : l) r.add(st.circleMap(c, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        reg("cme.user.circle.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            for (Store.Circle c : liveCircles()) if (st.member(c.id, q.u.id) != null) r.add(st.circleMap(c, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        reg("cme.user.circle.sub.circle.list", L, q -> {
            List<Object> r = new ArrayList<>();
            for (Store.Circle c : st.children(q.str("circleId"))) if (has(c.name, q.str("search"))) r.add(st.circleMap(c, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        // getMyCircleDetail: circleId (+ appType "4"); a dissolved circle answers memberCount "0";
        // a circle without sub-circles answers no circleRelationVOList
        reg("cme.user.circle.details", L, q -> {
            Store.Circle c = st.circles.get(q.str("circleId"));
            if (c == null) throw fail("0001");
            if (!c.dissolved) c.popularity++;
            Store.Member me = st.member(c.id, q.u.id);
            List<Object> kids = new ArrayList<>();
            for (Store.Circle ch : st.children(c.id)) kids.add(st.circleMap(ch, q.u));
            List<Object> hot = new ArrayList<>();
            for (Store.Member mm : st.membersOf(c.id)) if (hot.size() < 8) hot.add(st.memberMap(mm, q.u));
            boolean canAttach = false; // isListCode 0 = I own circles that could still join this one
            for (Store.Circle mine : liveCircles()) canAttach |= mine.ownerId.equals(q.u.id) && attachable(mine, c);
            return m("model", st.circleMap(c, q.u), "currentCircleMember", me == null ? null : st.memberMap(me, q.u),
                    "ifMember", me == null || c.dissolved ? 0 : 1, "isListCode", canAttach ? 0 : 1,
                    "scenesNmae", st.sceneTitle(c.scenesId), "childCircleTotal", kids.size(), "circleRelationVOList", kids.isEmpty() ? null : kids,
                    "hotBankMemberList", hot, "apps", st.appsOfScene(c.scenesId));
        });
        reg("cme.user.circle.info.more", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            Store.Member me = st.member(c.id, q.u.id);
            if (me == null) throw fail("0001");
            List<Object> memberArea = new ArrayList<>();
            for (JsonObject a : st.areaPath(me.address)) memberArea.add(Store.areaMap(a));
            return m("model", st.circleMap(c, q.u), "circleMember", st.memberMap(me, q.u),
                    "rootArea", st.areaChildren("root"), "memberArea", memberArea);
        });
        // changeCircleInfo: id, circleLogo, circleName, circleIntroduction, scenesId, applicationDiagram; empty values leave a field unchanged.
        // memberJoinCircle / circleJoinCircle (0/1/2) are stand-in extras to change the join policy.
        reg("cme.user.circle.info.update", L, q -> {
            Store.Circle c = circle(q.s("id"));
            needAdmin(c, q);
            if (!q.str("circleLogo").isEmpty()) c.logo = q.str("circleLogo");
            if (!q.str("circleName").isEmpty()) c.name = q.str("circleName");
            if (!q.str("circleIntroduction").isEmpty()) c.intro = q.str("circleIntroduction");
            if (!q.str("scenesId").isEmpty()) c.scenesId = q.str("scenesId");
            if (!q.str("applicationDiagram").isEmpty()) c.diagram = q.str("applicationDiagram");
            c.memberJoin = q.i("memberJoinCircle", c.memberJoin);
            c.circleJoin = q.i("circleJoinCircle", c.circleJoin);
            return OK;
        });
        // changeCircleMemberSetting (330): circleId, nickName, memberMobile, memberAddress
        reg("cme.user.circle.member.info.set", L, q -> {
            Store.Member me = st.member(circle(q.str("circleId")).id, q.u.id);
            if (me == null) throw fail("0001");
            if (!q.str("nickName").isEmpty()) me.nickName = q.str("nickName");
            if (q.s("memberMobile") != null) me.mobile = q.s("memberMobile");
            if (!q.str("memberAddress").isEmpty()) me.address = q.str("memberAddress");
            return OK;
        });
        // getMemberInfo: circleId, memberId (user id); not a member → {}
        reg("cme.user.circle.member.info.get", L, q -> {
            Store.Member mm = st.member(circle(q.str("circleId")).id, q.str("memberId"));
            return mm == null ? OK : st.memberMap(mm, q.u);
        });
        // getCircleMemberList (paged, 317): circleId, nickName, pageNum, pageSize
        reg("cme.circle.member.list", L, q -> {
            List<Store.Member> l = filter(st.membersOf(circle(q.str("circleId")).id), mm -> has(mm.nickName, q.str("nickName")));
            l.sort(Comparator.comparing(mm -> mm.role));
            List<Object> r = new ArrayList<>();
            for (Store.Member mm : l) r.add(st.memberMap(mm, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        // removeCircleMember: circleId, memberId (user id)
        reg("cme.user.circle.member.remove", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            needAdmin(c, q);
            Store.Member mm = st.member(c.id, q.str("memberId"));
            if (mm == null || "1".equals(mm.role) || ("2".equals(mm.role) && !c.ownerId.equals(q.u.id))) throw fail("2002");
            st.members.remove(mm.id);
            st.push(mm.userId, "移出商圈", "您已被移出商圈“" + c.name + "”");
            return OK;
        });
        reg("cme.user.circle.quit", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            Store.Member mm = st.member(c.id, q.u.id);
            if (mm == null || "1".equals(mm.role)) throw fail("0001");
            st.members.remove(mm.id);
            return OK;
        });
        // dissolveCircle: a circle with other members or sub-circles needs review (50021) → dissolve.apply,
        // which the stand-in approves at once.
        reg("cme.user.circle.dissolve", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            if (!c.ownerId.equals(q.u.id)) throw fail("0001");
            if (st.membersOf(c.id).size() > 1 || !st.children(c.id).isEmpty()) throw fail("50021");
            dissolve(c);
            return OK;
        });
        reg("cme.user.circle.dissolve.apply", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            if (!c.ownerId.equals(q.u.id)) throw fail("0001");
            dissolve(c);
            return OK;
        });
        // removeSubCircleByCircleID: circleId = parent, subCircleId = child
        reg("cme.user.circle.sub.circle.remove", L, q -> {
            Store.Circle parent = circle(q.str("circleId")), child = circle(q.s("subCircleId"));
            if (!parent.id.equals(child.parentId)) throw fail("0001");
            if (!st.isAdmin(parent.id, q.u.id) && !child.ownerId.equals(q.u.id)) throw fail("0001");
            child.parentId = null;
            return OK;
        });
        reg("cme.user.circle.app.gets", L, q -> st.appsOfScene(circle(q.str("circleId")).scenesId));
        reg("cme.user.app.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            for (Store.Circle c : liveCircles()) {
                if (st.member(c.id, q.u.id) != null) r.add(m("id", c.id, "circleName", c.name, "apps", st.appsOfScene(c.scenesId)));
            }
            return r;
        });
        // get/setCirclePushSetting (346/345): circleId, memberId (user id), key "ifRecMsg" / ifRecMsg = "1"|"0".
        // getAllCirclePushSetting = 346 without circleId → data.list of circles with ifRecMsg on.
        reg("cme.user.circle.member.setting.get", E, q -> {
            if (q.str("circleId").isEmpty()) {
                List<Object> r = new ArrayList<>();
                for (Store.Member mm : st.members.values()) {
                    Store.Circle c = st.circles.get(mm.circleId);
                    if (mm.userId.equals(q.u.id) && mm.recMsg && !c.dissolved) r.add(m("id", mm.circleId));
                }
                return m("list", r);
            }
            Store.Member mm = st.member(q.str("circleId"), q.str("memberId").isEmpty() ? q.u.id : q.str("memberId"));
            if (mm == null) throw fail("0001");
            return m("ifRecMsg", mm.recMsg);
        });
        reg("cme.user.circle.member.setting.set", E, q -> {
            Store.Member mm = st.member(q.str("circleId"), q.u.id);
            if (mm == null) throw fail("0001");
            String v = q.str("ifRecMsg");
            mm.recMsg = "1".equals(v) || "true".equals(v);
            return null;
        });
        // getCircleInviteInfo: circleId, userId (the inviter). "invitor" = the inviter (its nickName is shown),
        // "member" = the scanning user's own membership (non-null = already a member).
        reg("cme.user.circle.member.invite.info.get", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            Store.Member me = st.member(c.id, q.u.id), inv = st.member(c.id, q.str("userId"));
            Store.User iu = st.users.get(q.str("userId"));
            Object inviter = inv != null ? st.memberMap(inv, q.u)
                    : iu == null ? null : m("memberId", iu.id, "userId", iu.id, "nickName", Store.name(iu), "memberPhoto", iu.avatar);
            return m("member", me == null ? null : st.memberMap(me, q.u), "invitor", inviter, "circle", st.circleMap(c, q.u));
        });
        // 37: getCanJoinChildCircle(circleId) → raw array of my circles that may join; inventFindCircle(circleName, areaId, pageNum, pageSize) → page
        reg("cme.user.circle.circle.search", L, q -> {
            List<Object> r = new ArrayList<>();
            if (q.s("pageNum") == null && q.s("circleId") != null) {
                Store.Circle target = circle(q.str("circleId"));
                for (Store.Circle c : liveCircles()) if (c.ownerId.equals(q.u.id) && attachable(c, target)) r.add(st.circleMap(c, q.u));
                return r;
            }
            for (Store.Circle c : liveCircles()) if (has(c.name, q.str("circleName"))) r.add(st.circleMap(c, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), true); // empty → no "list" (client loops on [])
        });
        // invitationFriendAndOther (36): titleInfoName, area (area id; its sub-areas match too), searchType
        // (1 person; 2 expert, 3 enterprise, 4 institution: the seeded accounts of that titleType)
        reg("cme.user.circle.member.search", L, q -> {
            List<Object> r = new ArrayList<>();
            int type = q.i("searchType", 1);
            for (Store.User u : st.users.values()) {
                if (u != q.u && u.titleType == type && !"1".equals(u.searched) && has(Store.name(u), q.str("titleInfoName"))
                        && inArea(u.nowArea, q.str("area"))) {
                    r.add(m("accId", u.id, "titleType", u.titleType, "titleInfoName", Store.name(u), "titleInfoPhoto", u.avatar));
                }
            }
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), true);
        });
    }

    /** Is the area, or one of the areas above it, the one asked for ("" = any)? */
    private boolean inArea(String areaId, String want) {
        if (want.isEmpty()) return true;
        for (JsonObject a : st.areaPath(areaId)) if (want.equals(s(a, "areaId"))) return true;
        return false;
    }

    /** May circle c become a child of target (not itself, not already its child, not one of its ancestors)? */
    private boolean attachable(Store.Circle c, Store.Circle target) {
        if (c.id.equals(target.id) || target.id.equals(c.parentId)) return false;
        for (Store.Circle a = target; a != null && a.parentId != null; a = st.circles.get(a.parentId)) {
            if (a.parentId.equals(c.id)) return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ applications, invitations, approvals

    private Store.Req newReq(String kind, String sender, String circleId, String childCircleId, String receiver, String desc) {
        for (Store.Req r : st.reqs.values()) {
            if (r.state == 0 && r.kind.equals(kind) && r.senderId.equals(sender) && eq(r.circleId, circleId)
                    && eq(r.childCircleId, childCircleId) && eq(r.receiverId, receiver)) throw fail("1014");
        }
        Store.Req r = new Store.Req();
        r.id = st.nextId();
        r.kind = kind;
        r.senderId = sender;
        r.circleId = circleId;
        r.childCircleId = childCircleId;
        r.receiverId = receiver;
        r.description = desc == null ? "" : desc;
        r.createTime = System.currentTimeMillis();
        st.reqs.put(r.id, r);
        for (String u : receivers(r)) chat.notice(u, reqItem(r));
        return r;
    }

    private static boolean eq(String a, String b) { return a == null ? b == null : a.equals(b); }

    /** Users who may answer a request. */
    private List<String> receivers(Store.Req r) {
        List<String> l = new ArrayList<>();
        for (String id : new String[]{r.circleId, r.childCircleId}) if (id != null && st.circles.get(id).dissolved) return l;
        switch (r.kind) {
            case "apply":
            case "circleApply":
                for (Store.Member mm : st.membersOf(r.circleId)) if (st.isAdmin(r.circleId, mm.userId)) l.add(mm.userId);
                break;
            case "circleInvite":
                l.add(st.circles.get(r.childCircleId).ownerId);
                break;
            default:
                l.add(r.receiverId);
        }
        return l;
    }

    /** VerifyMsgList item: msgType 0 friend / 1 person↔circle / 2 circle↔circle; requestSource 1 application / 2 invitation. */
    private Map<String, Object> reqItem(Store.Req r) {
        Store.User s = st.users.get(r.senderId);
        Store.Circle c = r.circleId == null ? null : st.circles.get(r.circleId);
        Store.Circle ch = r.childCircleId == null ? null : st.circles.get(r.childCircleId);
        String msgType = "friend".equals(r.kind) ? "0" : r.kind.startsWith("circle") ? "2" : "1";
        String source = r.kind.endsWith("nvite") ? "2" : "1";
        String senderCircle = "circleApply".equals(r.kind) ? ch.name : c == null ? "" : c.name;
        String receiverCircle = "circleInvite".equals(r.kind) ? ch.name : c == null ? "" : c.name;
        String avatar = "circleApply".equals(r.kind) ? ch.logo : "circleInvite".equals(r.kind) ? c.logo : s.avatar;
        return m("id", r.id, "senderId", r.senderId, "nickName", Store.name(s), "avatar", avatar, "msgType", msgType,
                "requestSource", source, "requestDescription", r.description, "createTime", r.createTime,
                "receiverCircleName", receiverCircle, "senderCircleName", senderCircle);
    }

    private void requests() {
        // personalJoinCircle (33): circleId, reason
        reg("cme.user.circle.add", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            if (st.member(c.id, q.u.id) != null || c.memberJoin == 0) throw fail("0001");
            newReq("apply", q.u.id, c.id, null, null, q.str("reason"));
            return OK;
        });
        // undefinedJoinCircle (334): circleId; only when the policy allows direct joining
        reg("cme.user.circle.join", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            if (c.memberJoin != 1 && st.member(c.id, q.u.id) == null) throw fail("0001");
            st.addMember(c, q.u, "3");
            return OK;
        });
        reg("cme.user.circle.add_check", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            return m("memberIsJoin", st.member(c.id, q.u.id) == null ? 0 : 1, "memberJoinCircle", c.memberJoin, "circleJoinCircle", c.circleJoin);
        });
        // circleJoinCircle (34): circleId (parent), childCircleId ("a, b" list allowed), reason
        reg("cme.user.circle.circle.add", L, q -> {
            Store.Circle parent = circle(q.str("circleId"));
            if (parent.circleJoin == 0) throw fail("0001");
            for (String id : ids(q.s("childCircleId"))) {
                Store.Circle ch = circle(id);
                if (!ch.ownerId.equals(q.u.id) || !attachable(ch, parent)) throw fail("0001");
                newReq("circleApply", q.u.id, parent.id, ch.id, null, q.str("reason"));
            }
            return OK;
        });
        // circleUndfinedJoinCircle (335): circleId, childCircleId
        reg("cme.user.circle.circle.join", L, q -> {
            Store.Circle parent = circle(q.str("circleId"));
            if (parent.circleJoin != 1) throw fail("0001");
            for (String id : ids(q.s("childCircleId"))) {
                Store.Circle ch = circle(id);
                if (!ch.ownerId.equals(q.u.id) || !attachable(ch, parent)) throw fail("0001");
                ch.parentId = parent.id;
            }
            return OK;
        });
        // circleAndPersonal (321): id (request id), processState 1 agree / 2 refuse, requestType (1 application / 2 invitation; the stored kind decides).
        reg("cme.user.circle.set", L, q -> {
            Store.Req r = st.reqs.get(q.str("id"));
            if (r == null || r.state != 0 || "friend".equals(r.kind) || !receivers(r).contains(q.u.id)) throw fail("0001");
            boolean agree = "1".equals(q.str("processState"));
            Store.Circle c = circle(r.circleId);
            if (agree) {
                switch (r.kind) {
                    case "apply": st.addMember(c, st.users.get(r.senderId), "3"); break;
                    case "invite": st.addMember(c, q.u, "3"); break;
                    default:
                        Store.Circle ch = circle(r.childCircleId);
                        if (!attachable(ch, c)) throw fail("0001");
                        ch.parentId = c.id;
                }
            }
            r.state = agree ? 1 : 2;
            String what = r.kind.endsWith("nvite") ? "邀请" : "申请";
            st.push(r.senderId, what + (agree ? "已通过" : "被拒绝"), "商圈“" + c.name + "”：您的" + what + (agree ? "已通过" : "被拒绝"));
            return OK;
        });
        // inventPersnalJoin (38): circleId, accId, titleType, description
        reg("cme.user.circle.member.save", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            needAdmin(c, q);
            Store.User u = st.users.get(q.str("accId"));
            if (u == null) throw fail("1006");
            if (u == q.u) throw fail("1013");
            if (st.member(c.id, u.id) != null) throw fail("1014");
            newReq("invite", q.u.id, c.id, null, u.id, q.str("description"));
            return OK;
        });
        // inventCircleJoin (39): circleId (inviting), memberId (target's owner), targetCircleId, description
        reg("cme.user.circle.circle.save", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            needAdmin(c, q);
            Store.Circle t = circle(q.s("targetCircleId"));
            if (t == c) throw fail("1013");
            if (!attachable(t, c)) throw fail("1014");
            newReq("circleInvite", q.u.id, c.id, t.id, t.ownerId, q.str("description"));
            return OK;
        });
        // getCircleNotifyList: pending applications to this circle; type 1 person, 2 circle
        reg("cme.user.circle.msg.list", L, q -> {
            Store.Circle c = circle(q.str("circleId"));
            List<Object> r = new ArrayList<>();
            List<Store.Req> l = Store.live(st.reqs.values());
            for (int i = l.size() - 1; i >= 0; i--) {
                Store.Req x = l.get(i);
                if (x.state != 0 || !c.id.equals(x.circleId) || !(x.kind.equals("apply") || x.kind.equals("circleApply"))) continue;
                Store.User s = st.users.get(x.senderId);
                Store.Circle ch = x.childCircleId == null ? null : st.circles.get(x.childCircleId);
                r.add(m("id", x.id, "type", ch == null ? "1" : "2", "sname", ch == null ? Store.name(s) : ch.name,
                        "sicon", ch == null ? s.avatar : ch.logo, "createtime", x.createTime, "rdescription", x.description));
            }
            Map<String, Object> p = page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
            p.put("pageData", p.remove("list"));
            return p;
        });
        // getReqAndDelData (48): every pending request this user may answer
        reg("cme.user.friend.request.gets.page", L, q -> {
            List<Object> r = new ArrayList<>();
            List<Store.Req> l = Store.live(st.reqs.values());
            for (int i = l.size() - 1; i >= 0; i--) {
                Store.Req x = l.get(i);
                if (x.state == 0 && receivers(x).contains(q.u.id)) r.add(reqItem(x));
            }
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
    }

    // ------------------------------------------------------------------ friends

    private void friends() {
        // sendAddFriendApply (41): friendId, message → {"data":{"id":..}}; receiver gets WebSocket msgType 10
        reg("cme.user.friend.request", L, q -> {
            Store.User f = st.users.get(q.str("friendId"));
            if (f == null) throw fail("1006");
            if (f == q.u) throw fail("1013");
            if (st.isFriend(q.u.id, f.id) || "1".equals(f.invited)) throw fail("0001");
            for (Store.Req r : st.reqs.values()) {
                if (r.state == 0 && "friend".equals(r.kind) && r.senderId.equals(q.u.id) && r.receiverId.equals(f.id)) return m("data", m("id", r.id));
            }
            return m("data", m("id", newReq("friend", q.u.id, null, null, f.id, q.str("message")).id));
        });
        // addFriendByQrcode (43): friendId
        reg("cme.user.friend.add", L, q -> {
            Store.User f = st.users.get(q.str("friendId"));
            if (f == null) throw fail("1006");
            if (f == q.u) throw fail("1013");
            st.makeFriends(q.u.id, f.id);
            return OK;
        });
        // addFriendAgreeAndRefuse (46): friendId (the sender), type 1 agree / 2 refuse
        reg("cme.user.friend.recive", L, q -> {
            String sender = q.str("friendId");
            boolean agree = "1".equals(q.str("type"));
            boolean found = false;
            for (Store.Req r : st.reqs.values()) {
                if (r.state == 0 && "friend".equals(r.kind) && r.senderId.equals(sender) && r.receiverId.equals(q.u.id)) {
                    r.state = agree ? 1 : 2;
                    found = true;
                }
            }
            if (!found) throw fail("0001");
            if (agree) {
                st.makeFriends(q.u.id, sender);
                st.push(sender, "好友请求已通过", Store.name(q.u) + "已同意您的好友请求");
            }
            return OK;
        });
        reg("cme.user.friend.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            Map<String, Store.Friend> f = st.friends.get(q.u.id);
            if (f != null) {
                for (Store.Friend x : f.values()) {
                    if (has(Store.name(st.users.get(x.friendId)), q.str("nickName")) || has(x.alias, q.str("nickName"))) r.add(st.friendMap(q.u.id, x.friendId));
                }
            }
            return r;
        });
        reg("cme.user.friend.info", L, q -> {
            if (!st.users.containsKey(q.str("friendId"))) throw fail("1006");
            return st.friendMap(q.u.id, q.str("friendId"));
        });
        reg("cme.user.friend.del", E, q -> {
            String f = q.str("friendId");
            if (!st.isFriend(q.u.id, f)) throw fail("2002");
            st.friends.get(q.u.id).remove(f);
            if (st.friends.get(f) != null) st.friends.get(f).remove(q.u.id);
            return null;
        });
        // editFriendNickname (411): friendId, nickName (→ FriendList.alias)
        reg("cme.user.friend.nickname.update", E, q -> {
            Map<String, Store.Friend> f = st.friends.get(q.u.id);
            Store.Friend x = f == null ? null : f.get(q.str("friendId"));
            if (x == null) throw fail("0001");
            x.alias = q.str("nickName");
            return null;
        });
    }

    // ------------------------------------------------------------------ topics

    private Store.Topic topic(String id, Q q) {
        Store.Topic t = id == null ? null : st.topics.get(id);
        if (t == null || t.deleted || !st.inTopic(t, q.u.id)) throw fail("0001");
        return t;
    }

    private boolean canEdit(Store.Topic t, Q q) { return t.createUser.equals(q.u.id) || st.isAdmin(t.circleId, q.u.id); }

    private static boolean yes(String v) { return "1".equals(v) || "true".equals(v); }

    private Map<String, Object> topicDetail(Store.Topic t, Q q) {
        List<Object> ml = new ArrayList<>();
        for (Store.Member mm : st.membersOf(t.circleId)) {
            if (!"1".equals(t.role) && st.inTopic(t, mm.userId) && !mm.userId.equals(t.createUser)) ml.add(st.memberMap(mm, q.u));
        }
        Store.Member me = st.member(t.circleId, q.u.id);
        return m("userRole", me == null ? "" : me.role, "cirTopic", st.topicMap(t, q.u), "memberList", ml);
    }

    private void topics() {
        // getCircleTopicList (61): circleId, topicName, pageNum → data {list, pageCount, ...}, sticky first
        reg("cme.user.circle.topic.gets", E, q -> {
            List<Store.Topic> l = filter(Store.live(st.topics.values()), t -> !t.deleted && t.circleId.equals(q.str("circleId"))
                    && st.inTopic(t, q.u.id) && has(t.name, q.str("topicName")));
            l.sort(Comparator.<Store.Topic>comparingInt(t -> "1".equals(t.topType) ? 0 : 1).thenComparing((a, b) -> Long.compare(b.createTime, a.createTime)));
            List<Object> r = new ArrayList<>();
            for (Store.Topic t : l) r.add(st.topicMap(t, q.u));
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        reg("cme.user.circle.topic.detail", E, q -> topicDetail(topic(q.s("topicId"), q), q));
        // createTopic (64): circleId, name, description, topType, role ("1" whole circle), over, memberIds (member record ids)
        reg("cme.user.circle.topic.add", E, q -> {
            Store.Circle c = circle(q.str("circleId"));
            if (st.member(c.id, q.u.id) == null || q.str("name").isEmpty()) throw fail("0001");
            Store.Topic t = new Store.Topic();
            t.id = st.nextId();
            t.circleId = c.id;
            t.name = q.str("name");
            t.description = q.str("description");
            t.topType = q.str("topType").isEmpty() ? "0" : q.str("topType");
            t.role = q.str("role").isEmpty() ? "1" : q.str("role");
            t.over = yes(q.str("over"));
            t.memberIds = q.str("memberIds");
            t.createUser = q.u.id;
            t.createTime = System.currentTimeMillis();
            st.topics.put(t.id, t);
            return st.topicMap(t, q.u);
        });
        // updateTopic (65): id (the topic), other fields as createTopic
        reg("cme.user.circle.topic.update", E, q -> {
            Store.Topic t = topic(q.s("id"), q);
            if (!canEdit(t, q)) throw fail("0001");
            if (!q.str("name").isEmpty()) t.name = q.str("name");
            if (q.s("description") != null) t.description = q.s("description");
            if (!q.str("topType").isEmpty()) t.topType = q.str("topType");
            if (!q.str("role").isEmpty()) t.role = q.str("role");
            if (!q.str("over").isEmpty()) t.over = yes(q.str("over"));
            if (!q.str("memberIds").isEmpty()) t.memberIds = q.str("memberIds");
            return topicDetail(t, q);
        });
        reg("cme.user.circle.topic.delete", E, q -> {
            Store.Topic t = topic(q.s("topicId"), q);
            if (!canEdit(t, q)) throw fail("0001");
            t.deleted = true;
            return null;
        });
        // getCircleMemberList (66): circleId, name, notInIds (member record ids or user ids, comma list)
        reg("cme.user.circle.topic.member.list", E, q -> {
            Set<String> not = new HashSet<>(Arrays.asList(ids(q.s("notInIds"))));
            List<Object> r = new ArrayList<>();
            for (Store.Member mm : st.membersOf(circle(q.str("circleId")).id)) {
                if (has(mm.nickName, q.str("name")) && !not.contains(mm.id) && !not.contains(mm.userId)) r.add(st.memberMap(mm, q.u));
            }
            return r;
        });
        reg("cme.user.circle.topic.message.delete", E, q -> {
            Store.Topic t = topic(q.str("topicId"), q);
            for (Store.Msg x : st.msgs) {
                if (x.id.equals(q.str("msgId")) && t.id.equals(x.topicId)) {
                    if (!x.send.equals(q.u.id) && !canEdit(t, q)) throw fail("0001");
                    x.deleted = true;
                    return null;
                }
            }
            throw fail("0001");
        });
        // getTopicChatHistory (69): pageNum, pageSize, topicId, circleId, keyword (ignored); page 1 = newest
        reg("cme.user.circle.topic.history", E, q -> {
            Store.Topic t = topic(q.str("topicId"), q);
            List<Store.Msg> l = filter(st.msgs, x -> !x.deleted && t.id.equals(x.topicId));
            int size = q.i("pageSize", 20), pn = Math.max(1, q.i("pageNum", 1));
            int to = Math.max(0, l.size() - (pn - 1) * size), from = Math.max(0, to - size);
            List<Object> r = new ArrayList<>();
            for (Store.Msg x : l.subList(from, to)) {
                Store.User u = st.users.get(x.send);
                Store.Member mm = st.member(t.circleId, x.send);
                r.add(m("msgId", x.id, "type", x.type, "send", x.send, "receive", t.circleId, "nick_name", mm == null ? Store.name(u) : mm.nickName,
                        "content", x.content, "date", String.valueOf(x.date), "photopath", u.avatar));
            }
            return m("list", r, "pageCount", (l.size() + size - 1) / size, "pageNum", pn, "totalNum", l.size());
        });
    }

    // ------------------------------------------------------------------ circle comments (comment dialect = E envelope)

    private Store.Comment comment(String id) {
        Store.Comment c = id == null ? null : st.comments.get(id);
        if (c == null || c.deleted) throw fail("0001");
        return c;
    }

    private Store.Comment newComment(Q q, String target, String content, String tooLong) {
        if (content.isEmpty()) throw fail("0001");
        if (content.length() > 500) throw fail(tooLong);
        Store.Comment c = new Store.Comment();
        c.id = st.nextId();
        c.targetId = target;
        c.userId = q.u.id;
        c.content = content;
        c.submitTime = System.currentTimeMillis();
        st.comments.put(c.id, c);
        return c;
    }

    private void like(Store.Comment c, Q q) {
        if (!c.likes.add(q.u.id)) throw fail("0005");
    }

    private static void toggleLike(Store.Comment c, Q q) {
        if (!c.likes.add(q.u.id)) c.likes.remove(q.u.id);
    }

    private void comments() {
        // commentSave (336): circleId, content
        reg("cme.user.circle.comment.save", E, q -> {
            Store.Comment c = newComment(q, circle(q.s("circleId")).id, q.str("content"), "0004");
            st.circleComments.add(c);
            return st.commentMap(c, q.u, false);
        });
        // getCommentList (337): circleId, pageNum, rows, type ("0" by likes, "1" newest)
        reg("cme.user.circle.comment.list", E, q -> {
            String cid = q.str("circleId");
            List<Store.Comment> l = filter(st.circleComments, c -> !c.deleted && c.targetId.equals(cid));
            l.sort((a, b) -> Long.compare(b.submitTime, a.submitTime));
            if ("0".equals(q.str("type"))) l.sort((a, b) -> b.likes.size() - a.likes.size());
            List<Object> r = new ArrayList<>();
            for (Store.Comment c : l) r.add(st.commentMap(c, q.u, false));
            return page(r, q.i("pageNum", 1), q.i("rows", 20), false);
        });
        // getOnlyCommentData (340): commentId, pageNum, pageSize, sortType ("0" replies by likes, "1" newest)
        reg("cme.user.circle.comment.detail", E, q -> {
            Store.Comment c = comment(q.str("commentId"));
            Map<String, Object> r = st.commentMap(c, q.u, false);
            r.put("haveLikes", String.valueOf(r.get("haveLikes")));
            List<Store.Comment> l = filter(c.replies, x -> !x.deleted);
            l.sort((a, b) -> Long.compare(b.submitTime, a.submitTime));
            if ("0".equals(q.str("sortType"))) l.sort((a, b) -> b.likes.size() - a.likes.size());
            List<Object> reps = new ArrayList<>();
            for (Store.Comment x : l) reps.add(st.commentMap(x, q.u, true));
            r.put("replies", page(reps, q.i("pageNum", 1), q.i("pageSize", 20), false).get("list"));
            return r;
        });
        // commentReply (338): circleId, commentId, content
        reg("cme.user.circle.comment.reply.submit", E, q -> {
            Store.Comment c = comment(q.str("commentId"));
            Store.Comment r = newComment(q, c.id, q.str("content"), "0006");
            c.replies.add(r);
            return st.commentMap(r, q.u, true);
        });
        // commentDianzan (341): targetId; replyDianzan (342): replyId. A second tap withdraws the like
        // (the circle screens flip haveLikes 1 → 0 on success).
        reg("cme.user.circle.comment.like", E, q -> { toggleLike(comment(q.s("targetId")), q); return null; });
        reg("cme.user.circle.comment.reply.like", E, q -> { toggleLike(comment(q.s("replyId")), q); return null; });
    }

    // ------------------------------------------------------------------ app library and app comments

    private JsonObject app(String id) {
        JsonObject a = id == null ? null : st.app(id);
        if (a == null) throw fail("0001");
        return a;
    }

    private void apps() {
        // getVersionInfo: the version on offer, downloadable from this server
        reg("cme.android.ver.info", L, q -> m("versionCode", st.version.get("versionCode").getAsInt(),
                "versionName", s(st.version, "versionName"), "downloadUrl", q.p.get("@base") + s(st.version, "downloadUrl")));
        // getAppLibraryData: name (keyword), industryCode, scenesId, pageNum, pageSize
        reg("cme.app.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            for (JsonElement e : st.apps) {
                JsonObject a = e.getAsJsonObject();
                if (has(s(a, "name"), q.str("name")) && has(s(a, "industryCode"), q.str("industryCode"))
                        && has(s(a, "scenesId"), q.str("scenesId"))) r.add(Store.appBean(a));
            }
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        // getAppDetailAndRelatedAppList (13): appId
        reg("cme.app.get", L, q -> {
            JsonObject a = app(q.s("appId"));
            List<Store.Comment> cs = filter(st.appComments, c -> !c.deleted && c.targetId.equals(s(a, "id")));
            float stars = 0;
            for (Store.Comment c : cs) stars += c.star;
            List<Object> others = new ArrayList<>();
            for (JsonElement e : st.apps) if (e != a) others.add(Store.appBean(e.getAsJsonObject()));
            Map<String, Object> info = m("id", s(a, "id"), "name", s(a, "name"), "icon", s(a, "icon"), "type", s(a, "type"),
                    "origin", s(a, "origin"), "size", a.get("size").getAsLong(), "downloads", a.get("downloads").getAsInt(),
                    "tags", s(a, "tags"), "description", s(a, "description"), "accessUrl", q.p.get("@base") + "/app/" + s(a, "id"));
            return m("info", info, "commentStatis", m("starSum", cs.isEmpty() ? 0 : stars / cs.size(), "commentCount", cs.size(), "replyCount", 0),
                    "images", new ArrayList<>(), "otherApps", others);
        });
        // getAppComments (14): pageNum, pageSize, contentId, contentType
        reg("cme.app.comment.gets", L, q -> {
            List<Object> r = new ArrayList<>();
            for (int i = st.appComments.size() - 1; i >= 0; i--) {
                Store.Comment c = st.appComments.get(i);
                if (!c.deleted && c.targetId.equals(q.str("contentId"))) r.add(st.commentMap(c, q.u, false));
            }
            return page(r, q.i("pageNum", 1), q.i("pageSize", 20), false);
        });
        // postAppComments (15): contentId, contentType, content, source ("" → "Android"), star
        reg("cme.user.app.comment.add", L, q -> {
            JsonObject a = app(q.str("contentId"));
            Store.Comment c = newComment(q, s(a, "id"), q.str("content"), "0004");
            c.contentType = q.str("contentType");
            c.source = source(q);
            c.star = q.i("star", 5);
            st.appComments.add(c);
            return st.commentMap(c, q.u, false);
        });
        // postReplyToAppComment (17): contentId, contentType, commentId, content, source
        reg("cme.user.app.comment.reply", L, q -> {
            Store.Comment c = comment(q.str("commentId"));
            Store.Comment r = newComment(q, c.id, q.str("content"), "0006");
            r.source = source(q);
            c.replies.add(0, r);
            return st.commentMap(r, q.u, false);
        });
        // postAppCommentLike (16): contentId, contentType, commentId → exactly []
        reg("cme.user.app.comment.like", L, q -> { like(comment(q.str("commentId")), q); return new ArrayList<>(); });
    }

    private static String source(Q q) {
        String s = q.str("source");
        return s.isEmpty() || "4".equals(s) ? "Android" : s;
    }
}
