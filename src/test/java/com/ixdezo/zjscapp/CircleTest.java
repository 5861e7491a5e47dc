/*
 * Robolectric tests for the circle jobs, each driven from the screen a user opens it from. They
 * cover the home list and search, details by role, creating a circle, joining as a person or as a
 * circle, a scanned invite, the circle room, members, sub-circles and the member card. Users and
 * circles are set up with helpers and direct HttpUtils calls. The tests then switch the logged-in
 * user with newUser or login to see each role's view. The helpers at the end find list rows by
 * their shown text, let pending answers arrive, approve applications and open screens with the
 * extras the app passes.
 */
package com.ixdezo.zjscapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdezo.zjscapp.bean.CircleNotifyMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.mvp.circle.activity.ApplyJoinCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.ChildCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleMemberActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleMemberAndSubCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleMemberlInfoEditActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleScanResultActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleSearchActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.CreateCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.FindCircleActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.module.FindCircleList;
import com.ixdezo.zjscapp.ui.ScanActivity;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.widget.CommonItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circle jobs C1–C11 (gaps/jobs.md), each from the screen a user opens it from. */
public class CircleTest extends AppTest {

    /**
     * Password shared by every user these tests create.
     */
    private static final String PWD = "abc123";
    /**
     * Counter appended after the clock digits in unique(), changing the suffix on every call.
     */
    private static int names;

    private static String unique(String prefix) {
        // The suffix is the last five digits of the nanosecond clock followed by the counter,
        // joined as text. For prefix "圈", a clock value ending in 04821 and counter 3 give
        // "圈48213", since the remainder loses its leading zero.
        return prefix + System.nanoTime() % 100000 + (names++);
    }

    // ------------------------------------------------------------------ C1, C2: home page, search

    @Test
    public void homeShowsScenesAndHotCircles() {
        newUser(newMobile(), PWD);
        circle(unique("首页圈"), "1");
        MainActivity main = start(MainActivity.class);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_recycleview);
        waitUntil("hot circles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The top circle from the search call with order "3" is looked up on the home list by its
        // name. row() gives null if that name is not shown.
        FindCircleList.ListBean top = firstCircle("", "3");
        View row = row(list, top.getCircleName());
        ViewPager scenes = (ViewPager) main.findViewById(R.id.viewpager);
        // The scene pager has six pages, with "餐饮" first.
        assertEquals(6, scenes.getAdapter().getCount());
        assertEquals("餐饮", scenes.getAdapter().getPageTitle(0));
        PagerAdapter first = scenes.getAdapter();
        // The list's parent is taken to be the SwipeRefreshLayout. Its private mListener is
        // fetched by reflection and called as a pull would call it, and the refresh must install a
        // new pager adapter that still has six pages.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.getParent(), "mListener").onRefresh();
        waitUntil("refreshed scenes", () -> scenes.getAdapter() != first);
        assertEquals(6, scenes.getAdapter().getCount());

        // The row's tv_add opens details with the circle's id as the "id" extra.
        row.findViewById(R.id.tv_add).performClick();
        Intent detail = nextStarted(main);
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(top.getId(), detail.getStringExtra("id"));
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(FindCircleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The create button on the first scene page opens creation for scene "1". The wait lets
        // that start arrive before it is read.
        scenes.getChildAt(0).findViewById(R.id.btn_create).performClick();
        waitUntil("create screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("1", nextStarted(main).getStringExtra("sceneId"));
    }

    @Test
    public void searchByKeywordAndScene() {
        newUser(newMobile(), PWD);
        String name = unique("搜索圈");
        String id = circle(name, "1");
        circle(name + "新", "1");
        detail(id); // a visit makes the older circle the more popular one
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted(main);
        assertEquals(CircleSearchActivity.class.getName(), search.getComponent().getClassName());

        CircleSearchActivity filter = start(CircleSearchActivity.class, search);
        AdapterView<?> grid = (AdapterView<?>) filter.findViewById(R.id.gv_circle);
        waitUntil("scenes", () -> grid.getChildCount() == 7); // "全部" + 6
        grid.performItemClick(grid.getChildAt(1), 1, 1); // 餐饮, the scene circle() uses
        ListView levels = (ListView) filter.findViewById(R.id.lv_search);
        waitUntil("industries", () -> levels.getChildCount() == 2); // the scenes, then the top industry level
        AdapterView<?> industries = (AdapterView<?>) levels.getChildAt(1).findViewById(R.id.gv_circle);
        // Choosing the second industry adds a third level for its sub-industries.
        industries.performItemClick(industries.getChildAt(1), 1, 1);
        waitUntil("sub-industries", () -> levels.getCount() == 3);
        industries.performItemClick(industries.getChildAt(0), 0, 0); // 全部 again: no industry filter
        type(filter, R.id.et_circle_search, name);
        click(filter, R.id.tv_circle_search);
        Intent found = nextStarted(filter);
        assertEquals(name, found.getStringExtra("content"));
        // The scene reaches the results screen under the key "secenId". Choosing all industries
        // sends an empty industryId.
        assertEquals("1", found.getStringExtra("secenId"));
        assertEquals("", found.getStringExtra("industryId"));

        FindCircleActivity results = start(FindCircleActivity.class, found);
        RecyclerView list = (RecyclerView) results.findViewById(R.id.recyclerView);
        waitUntil("result", () -> row(list, name) != null);
        assertEquals(View.VISIBLE, results.findViewById(R.id.iv_press1).getVisibility()); // 热度 starts selected
        assertEquals(0, list.getChildAdapterPosition(row(list, name))); // 按热度 is the first order
        row(list, name).performClick();
        assertEquals(CircleDetailActivity.class.getName(), nextStarted(results).getComponent().getClassName());

        // Try: a keyword nothing matches shows the empty state.
        FindCircleActivity none = start(FindCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindCircleActivity.class).putExtra("content", "zzzz"));
        // fl_net_error is the view used for an empty result.
        waitUntil("no result", () -> none.findViewById(R.id.fl_net_error).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ C3, C4: details, create

    @Test
    public void detailsByRole() {
        String owner = newMobile();
        newUser(owner, PWD);
        String name = unique("详情圈");
        String id = circle(name, "1");
        CircleDetailActivity mine = detail(id);
        assertEquals(name, text(mine, R.id.tv_circle_detail_name));
        // The creator sees the dissolve action and the admin layout.
        assertEquals("解散商圈", text(mine, R.id.tv_exit_circle));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_is_admin).getVisibility());

        newUser(newMobile(), PWD);
        // As the second user, the same circle shows a join button. Opening its member list is
        // refused with a toast, and no screen starts.
        CircleDetailActivity other = detail(id);
        assertEquals("加入商圈", text(other, R.id.tv_join_or_in_circle));
        click(other, R.id.rl_circle_member);
        assertEquals("不是成员暂无查看权限", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(other));
    }

    @Test
    public void createCircleInThreeSteps() {
        newUser(newMobile(), PWD);
        CreateCircleActivity create = start(CreateCircleActivity.class);
        click(create, R.id.tv_step1_next);
        // Step one with no name is refused with create_circle_error_tip1.
        assertEquals(create.getString(R.string.create_circle_error_tip1), ShadowToast.getTextOfLatestToast());

        String name = unique("新建圈");
        type(create, R.id.et_circle_name, name);
        // Step one needs a name and the protocol box ticked. Step two is then skipped.
        click(create, R.id.checkbox_protocol);
        click(create, R.id.tv_step1_next);
        click(create, R.id.tv_step2_skip);
        // Step three waits for its scene pager to be filled before the introduction is typed.
        waitUntil("scenes", () -> ((ViewPager) create.findViewById(R.id.viewPager)).getAdapter() != null);
        type(create, R.id.et_introduce_circle, "介绍");
        click(create, R.id.tv_done);
        waitUntil("success page", () -> create.findViewById(R.id.layout_create_success).getVisibility() == View.VISIBLE);
        assertEquals(name, text(create, R.id.tv_success_circle_name));
        // With no scene picked, the success page shows "餐饮".
        assertEquals("餐饮", text(create, R.id.tv_success_circle_scene));
        // A server search by the new name finds the circle just made.
        assertEquals(name, firstCircle(name, "").getCircleName());
    }

    // ------------------------------------------------------------------ C5, C6: join by application

    @Test
    public void applyToJoinWithReason() {
        newUser(newMobile(), PWD);
        String id = circle(unique("申请圈"), "1");
        newUser(newMobile(), PWD);
        ApplyJoinCircleActivity apply = start(ApplyJoinCircleActivity.class, joinIntent(id));
        // Pending answers are let in first so the screen is ready before the submit button is
        // used.
        settle();
        click(apply, R.id.tv_submit_apply);
        // An empty reason is refused with a toast. With a reason, the application succeeds and the
        // screen finishes.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_apply_reason, "想加入");
        click(apply, R.id.tv_submit_apply);
        waitForToast("申请成功");
        assertTrue(apply.isFinishing());
    }

    @Test
    public void putMyCircleUnderAnother() {
        newUser(newMobile(), PWD);
        String target = circle(unique("上级圈"), "1");
        newUser(newMobile(), PWD);
        String mine = unique("我的圈");
        circle(mine, "1");
        ApplyJoinCircleActivity apply = start(ApplyJoinCircleActivity.class, joinIntent(target));
        settle();
        // ll_circle opens the list of the applying user's own circles to choose from.
        click(apply, R.id.ll_circle);
        RecyclerView list = (RecyclerView) apply.findViewById(R.id.recyclerView);
        waitUntil("my circles", () -> row(list, mine) != null);
        type(apply, R.id.et_apply_reason, "挂靠");
        viewWithText(list, mine).performClick(); // ticked
        viewWithText(list, mine).performClick(); // and unticked again
        click(apply, R.id.tv_submit_apply);
        // After one tick and one untick, no circle is chosen and submit is refused. A third click
        // ticks it again, and the application goes through.
        assertEquals("请选择商圈", ShadowToast.getTextOfLatestToast());
        viewWithText(list, mine).performClick();
        click(apply, R.id.tv_submit_apply);
        waitForToast("申请成功");
    }

    // ------------------------------------------------------------------ C7: scanned invite

    @Test
    public void scannedInviteOpensJoinPage() {
        String owner = newMobile();
        String ownerId = newUser(owner, PWD);
        String name = unique("邀请圈");
        String id = circle(name, "1");
        newUser(newMobile(), PWD);
        // The QR text is the share URL on BASE_H5_URL, carrying the circleId and the inviter's
        // accId.
        CircleScanResultActivity page = scan(AppConstant.BASE_H5_URL + "/circle/front/share/jc-tip?circleId=" + id + "&accId=" + ownerId);
        waitUntil("invite page", () -> name.equals(text(page, R.id.tv_circle_name)));
        // The inviter is shown by the owner's mobile number, and the non-member layout is visible.
        assertEquals(owner, text(page, R.id.tv_invite_nickName));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_member).getVisibility());
        settle();
        click(page, R.id.tv_join_circle);
        waitForToast("申请成功");

        // Try: an invite to a circle that does not exist.
        CircleScanResultActivity bad = scan(AppConstant.BASE_H5_URL + "/circle/front/share/jc-tip?circleId=nope&accId=" + ownerId);
        // An invite to an unknown circle id shows net_error and closes the page.
        waitForToast(bad.getString(R.string.net_error));
        assertTrue(bad.isFinishing());

        // A member's 成员 passes their role on.
        login(owner, PWD);
        // Logged in as the owner again, who is a member, the invite page shows ll_is_member.
        CircleScanResultActivity mine = scan(AppConstant.BASE_H5_URL + "/circle/front/share/jc-tip?circleId=" + id + "&accId=" + ownerId);
        waitUntil("member page", () -> mine.findViewById(R.id.ll_is_member).getVisibility() == View.VISIBLE);
        click(mine, R.id.tv_my_circle_member);
        // The owner's role reaches the member list as "1".
        assertEquals("1", nextStarted(mine).getStringExtra("adminOrMember"));
    }

    // ------------------------------------------------------------------ C8: the circle room

    @Test
    public void roomPagesAndMenu() {
        newUser(newMobile(), PWD);
        String name = unique("房间圈");
        String id = circle(name, "1");
        MyCircleDetailActivity room = start(MyCircleDetailActivity.class, roomIntent(id, name));
        ViewPager pages = (ViewPager) room.findViewById(R.id.viewPager);
        // The member's room has at least three pages, with "话题" and "应用" at indices 1 and 2.
        waitUntil("pages", () -> pages.getAdapter().getCount() >= 3);
        assertEquals("话题", pages.getAdapter().getPageTitle(1));
        assertEquals("应用", pages.getAdapter().getPageTitle(2));
        click(room, R.id.iv_title_right);
        // The title's right button shows a popup. Its member entry opens the members and
        // sub-circles screen with is_member set.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.ll_circle_member).performClick();
        Intent members = nextStarted(room);
        assertEquals(CircleMemberAndSubCircleActivity.class.getName(), members.getComponent().getClassName());
        assertTrue(members.getBooleanExtra("is_member", false));

        // A non-member only gets the chat page; the title button opens the details.
        newUser(newMobile(), PWD);
        MyCircleDetailActivity visitor = start(MyCircleDetailActivity.class, roomIntent(id, name));
        ViewPager chat = (ViewPager) visitor.findViewById(R.id.viewPager);
        waitUntil("chat page", () -> chat.getAdapter().getCount() == 1);
        assertEquals(View.GONE, visitor.findViewById(R.id.tabLayout).getVisibility());
        click(visitor, R.id.iv_title_right);
        assertEquals(id, nextStarted(visitor).getStringExtra("id"));
    }

    // ------------------------------------------------------------------ C9, C10, C11: members, sub-circles, member card

    @Test
    public void membersAddFriendAndRemove() {
        String owner = newMobile();
        newUser(owner, PWD);
        String id = circle(unique("成员圈"), "1");
        String member = newMobile();
        newUser(member, PWD);
        // The second user applies through a direct HttpUtils call and the owner approves it, so
        // the list should hold both.
        call(cb -> HttpUtils.personalJoinCircle(id, "加入", cb));
        login(owner, PWD);
        approve(id);

        // Try (as the member): a friend request to myself gives the server's message.
        login(member, PWD);
        // The member opens the list with role "3". Adding their own row as a friend gets the
        // server's refusal as a toast.
        CircleMemberActivity asMember = start(CircleMemberActivity.class, memberIntent(id, "3"));
        RecyclerView rows = (RecyclerView) asMember.findViewById(R.id.recyclerView);
        waitUntil("members", () -> row(rows, member) != null);
        row(rows, member).findViewById(R.id.swipe_add_friend).performClick();
        waitForToast("不能邀请自己");

        login(owner, PWD);
        CircleDetailActivity detail = detail(id);
        click(detail, R.id.rl_circle_member);
        Intent intent = nextStarted(detail);
        // From details, the owner's member list opens with role "1".
        assertEquals("1", intent.getStringExtra("adminOrMember"));
        CircleMemberActivity list = start(CircleMemberActivity.class, intent);
        RecyclerView members = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitUntil("members", () -> row(members, member) != null && row(members, owner) != null);
        row(members, member).findViewById(R.id.swipe_add_friend).performClick();
        waitForToast("已发送");
        row(members, member).findViewById(R.id.swipe_remove_from_circle).performClick();
        // Removal is complete when the member's row is gone while the owner's row is still listed.
        waitUntil("removed", () -> row(members, member) == null && row(members, owner) != null);
    }

    @Test
    public void subCirclesListAndRemove() {
        newUser(newMobile(), PWD);
        String parent = circle(unique("母圈"), "1");
        String childName = unique("子圈");
        String child = circle(childName, "1");
        // The child circle applies to join the parent through a direct call, and the logged-in
        // creator of both approves it.
        call(cb -> HttpUtils.circleJoinCircle(parent, child, "挂靠", cb));
        approve(parent);

        // The detail screen is built through a controller kept in shown, so it can be paused and
        // resumed further down.
        ActivityController<CircleDetailActivity> shown = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", parent)).setup();
        CircleDetailActivity detail = shown.get();
        RecyclerView detailChildren = (RecyclerView) detail.findViewById(R.id.rv_circle_details_child);
        waitUntil("child on detail", () -> row(detailChildren, childName) != null);
        click(detail, R.id.tv_child_all);
        ChildCircleActivity children = start(ChildCircleActivity.class, nextStarted(detail));
        RecyclerView list = (RecyclerView) children.findViewById(R.id.recyclerView);
        waitUntil("sub-circle", () -> row(list, childName) != null);
        // The count line reads one sub-circle before the removal and zero after it.
        assertEquals("全部子圈 ( 1个 )", text(children, R.id.tv_my_circle_count));
        row(list, childName).findViewById(R.id.swipe_remove_from_circle).performClick();
        waitUntil("removed", () -> "全部子圈 ( 0个 )".equals(text(children, R.id.tv_my_circle_count)) && row(list, childName) == null);
        // Back on the detail (it reloads on resume), whose answer now has no sub-circle list.
        shown.pause().resume();
        waitUntil("child gone from detail", () -> row(detailChildren, childName) == null);

        // Try: a non-member's tap on "all sub-circles" opens nothing.
        newUser(newMobile(), PWD);
        CircleDetailActivity other = detail(parent);
        click(other, R.id.tv_child_all);
        assertNull(nextStarted(other));
    }

    @Test
    public void editMemberCard() {
        newUser(newMobile(), PWD);
        String id = circle(unique("名片圈"), "1");
        CircleDetailActivity detail = detail(id);
        click(detail, R.id.item_my_circle_nickname);
        // The nickname editor is started for a result. The test runs it and passes its result
        // intent back to details by hand.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        CircleMemberlInfoEditActivity nick = start(CircleMemberlInfoEditActivity.class, edit);
        type(nick, R.id.et_content, "圈内昵称");
        click(nick, R.id.tv_title_right);
        waitForToast("修改成功");
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        // Details shows the returned nickname as the item's right text.
        assertEquals("圈内昵称", ((CommonItem) detail.findViewById(R.id.item_my_circle_nickname)).getRightText());

        click(detail, R.id.item_my_address);
        RecyclerView areas = (RecyclerView) detail.findViewById(R.id.recyclerView_area);
        waitUntil("areas", () -> areas.getChildCount() > 0);
        // The first TextView of the first area row gives the name expected in the address.
        String area = first(areas.getChildAt(0)).getText().toString();
        areas.getChildAt(0).performClick();
        click(detail, R.id.tv_choose_area_confirm);
        // The address item shows the chosen area followed by one space.
        waitUntil("address", () -> (area + " ").equals(((CommonItem) detail.findViewById(R.id.item_my_address)).getRightText()));

        // Try: a five-digit phone number.
        click(detail, R.id.item_my_tel_number);
        CircleMemberlInfoEditActivity phone = start(CircleMemberlInfoEditActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        type(phone, R.id.et_content, "12345");
        click(phone, R.id.tv_title_right);
        // The five-digit number is refused with a toast.
        assertEquals("输入手机号有误", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** The first circle the app's circle search (C2's call) lists. */
    private static FindCircleList.ListBean firstCircle(String name, String order) {
        // Asks for page 1 of the search with this name and order, with the other two filters
        // empty. get(0) throws when nothing matches, so callers need a hit.
        String list = call(cb -> HttpUtils.getCircleList(name, "", "", order, 1, cb));
        return GsonUtils.parseJsonWithGson(list, FindCircleList.class).getList().get(0);
    }

    /** The logged-in admin agrees to the newest application to this circle (C21's calls). */
    private static void approve(String circleId) {
        String list = call(cb -> HttpUtils.getCircleNotifyList(circleId, 1, 20, cb));
        // Notifications are read as page 1 of 20, and the first entry's id is the request accepted
        // below.
        String reqId = GsonUtils.parseJsonWithGson(list, CircleNotifyMessageBean.class).getPageData().get(0).getId();
        // The accept call has to answer with an empty JSON object.
        assertEquals("{}", call(cb -> HttpUtils.circleAndPersonal(reqId, "1", "1", cb)));
    }

    private static CircleDetailActivity detail(String id) {
        CircleDetailActivity a = start(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", id));
        // The wait is for the screen's childCircleDetails field to become non-null. settle() then
        // lets later answers arrive.
        waitUntil("details", () -> a.childCircleDetails != null);
        settle();
        return a;
    }

    private static Intent joinIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), ApplyJoinCircleActivity.class)
                .putExtra("isJoin", false).putExtra("id", id).putExtra("circleName", "圈");
    }

    private static Intent roomIntent(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), MyCircleDetailActivity.class)
                .putExtra("circleId", id).putExtra("circleName", name);
    }

    private static Intent memberIntent(String id, String role) {
        return new Intent(RuntimeEnvironment.getApplication(), CircleMemberActivity.class)
                .putExtra("circleId", id).putExtra("adminOrMember", role);
    }

    /** Me → 扫一扫, with the camera's answer being this QR text; returns the screen the app opens. */
    private static CircleScanResultActivity scan(String qr) {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_personal);
        click(main, R.id.item_scan);
        // The scanner is started for a result, so the QR text comes back as its result under
        // SCAN_RESULT.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanActivity.SCAN_RESULT, qr));
        Intent opened = nextStarted(main);
        assertEquals(CircleScanResultActivity.class.getName(), opened.getComponent().getClassName());
        return start(CircleScanResultActivity.class, opened);
    }

    /** Lets pending answers (e.g. a join-policy check) arrive. */
    private static void settle() {
        // The loop runs for 500 ms of real time. Each round moves the main looper's clock 50 ms
        // ahead and runs whatever falls due, so the clock advances 50 ms per round, however many
        // rounds fit.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** The list row that shows this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Parents are climbed until one is a direct child of the list, which is the row. The
        // result is null when no view shows the text.
        View v = viewWithText(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }


    /** The first TextView in this view (itself included). */
    private static TextView first(View v) {
        // A TextView returns itself, and any other view that is not a group gives null.
        if (v instanceof TextView || !(v instanceof ViewGroup)) {
            return v instanceof TextView ? (TextView) v : null;
        }
        // Children are searched depth first in order, so the first TextView in layout order wins.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = first(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
