/*
 * Shows the members of one circle in a paged, searchable list and lets the user open a member,
 * send a friend request or remove a member. initView reads the arguments written by newInstance
 * and builds the list inside the load-more wrapper. onViewCreated then hands the search box to the
 * presenter and asks for page 1. Every request goes through getPageData with the current circle
 * id, keyword and pageNum. The presenter answers through the view callbacks, which replace or
 * append rows in circleMembers and set canLoadMore, the flag that gates the next page.
 */
package com.ixdezo.zjscapp.mvp.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.CircleMemberAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleMemberInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleMemberContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleMemberPresneter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.ListComparator.MemberComparator;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * 圈子成员
 */
public class CircleMemberFragment extends BaseRxFragment<CircleMemberPresneter> implements CircleMemberContract.CircleMemberView {
    private String circleId;//圈子id
    /**
     * Read from the ADMIN_MEMBER argument and passed to the adapter each time a page of members
     * arrives.
     */
    private String isCircleOwner = "";//代表是否是圈主、管理员、成员
    /**
     * Defaults to true both here and when the argument is missing; it is given to the adapter
     * once, in initRecyclerView.
     */
    private boolean isCircleMember = true;//是否是圈成员
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them back,
     * so both sides must use the same keys.
     */
    private static final String CIRCLE_ID = "circleId";
    private static final String ADMIN_MEMBER = "adminOrMember";
    private static final String IS_CIRCLE_MEMBER = "isCircleMember";
    private CircleMemberAdapter adapter;//recyclerview的adapter
    /**
     * The adapter is built on this same list object, so it is changed in place and never
     * reassigned, and click positions index straight into it.
     */
    private List<CircleMember.ListBean> circleMembers;//圈子成员列表的数据
    private MemberComparator<CircleMember.ListBean> memberMemberComparator;
    /**
     * Keyword sent with every request; it starts empty and only searchSuccess changes it.
     */
    private String searchNickName="";
    /**
     * Page numbers start at 1. A keyboard search, a refresh or a removal resets it to 1, and only
     * onLoadMoreRequested advances it.
     */
    private int pageNum = 1;//加载更多的页数
    /**
     * Set from the size of the last reply and checked by onLoadMoreRequested.
     */
    private boolean canLoadMore = false;//是否能加载更多
    /**
     * 获得fragment的实例对象
     * @param circleId
     * @return
     */
    public static CircleMemberFragment newInstance(String circleId, String ispropertyName, boolean isCircleMember) {
        // The three values travel in the arguments Bundle rather than in fields, so initView reads
        // them back from there.
        CircleMemberFragment fragment = new CircleMemberFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putString(ADMIN_MEMBER, ispropertyName);
        bundle.putBoolean(IS_CIRCLE_MEMBER, isCircleMember);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_member;
    }

    @Override
    protected void initView() {
        // Without arguments, circleId stays null and both flags keep their field defaults.
        Bundle bundle = getArguments();
        if (bundle!=null){
            circleId = bundle.getString(CIRCLE_ID);
            isCircleOwner = bundle.getString(ADMIN_MEMBER);//是否是圈主
            isCircleMember=bundle.getBoolean(IS_CIRCLE_MEMBER,true);//是否是圈成员
        }
        initRecyclerView();
    }
//初始化recyclerview
    private void initRecyclerView() {
        // Each reply is ordered by the member's role parsed as an int and passed to
        // MemberComparator's two-int compare. A role that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException during the sort.
        memberMemberComparator=new MemberComparator<CircleMember.ListBean>() {
            @Override
            public int compare(CircleMember.ListBean circleMember1, CircleMember.ListBean circleMember2) {
                return compare(Integer.parseInt(circleMember1.getRole()),Integer.parseInt(circleMember2.getRole()));
            }
        };
        circleMembers = new ArrayList<>();
        adapter = new CircleMemberAdapter(getActivity(), R.layout.item_circle_member, circleMembers);
        adapter.isCircleMember(isCircleMember);//给adapter标识是否是圈子成员
        // The recycler view is given loadMoreWrapper, not the adapter itself, so replies notify
        // both of them.
        initLoadMoreWrapper(adapter);//初始化加载更多
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);
        adapter.setOnContentClickListener(new CircleMemberAdapter.onContentClickListener() {
            @Override
            public void onContentClick(int position, View view) {
                //item的点击事件，跳转成员信息页
                CircleMember.ListBean listBean = circleMembers.get(position);
                Intent intent = new Intent(getActivity(), CircleMemberInfoActivity.class);
                intent.putExtra("memberId",listBean.getMemberId());
                intent.putExtra("circleID",circleId);
                commonStartActivity(intent);
            }

            @Override
            public void onSwipeLayoutClick(int position, int LeftOrRight, View view, SwipeLayout swipeLayout) {
                //侧滑按钮点击事件，包括添加好友和删除
                CircleMember.ListBean listBean = circleMembers.get(position);
                // 0 sends a friend request and 1 removes the member from this circle; any other
                // value does nothing.
                switch (LeftOrRight) {
                    case 0: //添加好友
                        mPresenter.addFriends(listBean.getMemberId());
                        break;
                    case 1: //删除
                        mPresenter.removeCircle(circleId, listBean.getMemberId());
                        break;
                }

            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. It restarts at page 1 with whatever
                // keyword searchSuccess last stored, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum=1;
                    getPageData();
                    return true;
                }
                return false;
            }
        });
    }
//获取本页数据
    private void getPageData() {
        LogUtils.e(Config.getUserId());
        mPresenter.getCircleMember(circleId,searchNickName,pageNum);
    }
//是否能加载更多
    protected void hasLoadMore(boolean hasMore) {
        // Passes the flag to the wrapper unchanged, then refreshes the row at index
        // circleMembers.size(), one past the last member.
        loadMoreWrapper.setLoadOver(hasMore);
        loadMoreWrapper.notifyItemChanged(circleMembers.size());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is given the search box and reports keywords back through searchSuccess;
        // page 1 is requested once the view exists.
        mPresenter.search(et_search);
        getPageData();
    }

    @Override
    protected void onLayoutRefresh() {
        // Turns load-more back on before reloading, so a list that had reached its end can page
        // again after a refresh.
        hasLoadMore(true);
        pageNum =1;
        getPageData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Ignored until a full page has arrived. pageNum is advanced before the request, so the
        // reply callback sees the page that was loaded.
        if (canLoadMore) {
            pageNum++;
            LogUtils.i("加载更多：" + pageNum);
            getPageData();
        }
    }

    @Override
    public void removeSuccess() {
       // Reloads from page 1, so the list is cleared before the reply is added.
       pageNum = 1;
       getPageData();
    }

    @Override
    public void Fail(String str) {
        UiUtil.showToast(str);
      }

    @Override
    public void addFriendsSuccess() {
        UiUtil.showToast("已发送");
    }

    @Override
    public void getMemberDataSuccess(CircleMember circleMember) {//请求数据成功
        // Stops the refresh spinner only if the view is still bound.
        if(swipe_refresh!=null){
            swipe_refresh.setRefreshing(false);
        }
        if(circleMember!=null&&circleMember.getList()!=null){
            List<CircleMember.ListBean> listBeenList = circleMember.getList();
            // Sorting is done per reply, so role order holds within each page but not across pages
            // already shown.
            Collections.sort(listBeenList, memberMemberComparator);
            // Page 1 replaces the list; later pages are appended to it.
            if (pageNum == 1) {
                circleMembers.clear();
            }
            //当没有下页请求时,不允许加载更多
            if (listBeenList.size() < 20) {
                hasLoadMore(false);
                canLoadMore = false;
            } else {
                canLoadMore = true;
            }
            adapter.setOwnerState(isCircleOwner);
            circleMembers.addAll(listBeenList);
            // addAll has copied the references into circleMembers, so clearing the reply's list
            // leaves the shown rows intact.
            listBeenList.clear();
            adapter.notifyDataSetChanged();
            loadMoreWrapper.notifyDataSetChanged();
        }else{
            // A null reply or a null list keeps the rows already shown and only stops paging.
            hasLoadMore(false);
        }
    }

    @Override
    public void searchSuccess(String str) {
        // Only stores the keyword; it is used by the next request, such as the keyboard search
        // action.
        searchNickName=str;
    }

    @Override
    public void getMemberFail() {//获取数据失败
        // Keeps the current rows and only turns the load-more row off.
        hasLoadMore(false);
    }

    @Override
    protected CircleMemberPresneter createPresenter() {
        return new CircleMemberPresneter();
    }
}
