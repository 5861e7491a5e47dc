/*
 * Lists people who can be added, one page at a time, with a search box. The list serves two uses,
 * chosen by a flag in the arguments: inviting a person into the circle whose id is also passed in,
 * or sending a friend request. onViewCreated loads the first page. The search key and
 * pull-to-refresh restart at page 1, and load-more asks for the next page. Every request carries
 * searchNickName and pageNum, and the presenter replies through inviteSuccess or inviteFail.
 * pageNum and totalPageNum decide whether a reply replaces or extends ijcList and whether the
 * load-more wrapper stays on.
 */
package com.ixdezo.zjscapp.mvp.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteDescriptionActivity;
import com.ixdezo.zjscapp.mvp.circle.adapter.InviteMechanismAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteUncircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.mvp.circle.presenter.InviteUncirclePresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class InventEnterpriseFragment extends BaseRxFragment<InviteUncirclePresenter> implements InviteUncircleContract.InviteUncircleView {

    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    private InviteMechanismAdapter inviteMechanismAdapter;
    /**
     * The rows shown by inviteMechanismAdapter. A page 1 reply replaces them and later pages are
     * appended.
     */
    private List<InviteJoinCircle.ListBean> ijcList;
    private static final String CIRCLE_ID = "circleId";
    private String circleId;


    private boolean isFindFriend;//是否是通讯录中的添加新朋友功能调用
    private static final String FIND_FRIEND = "find_friend";
    private String searchNickName="";
    private int pageNum = 1;
    private int totalPageNum = 1;

    public static InventEnterpriseFragment newInstance(String circleId, boolean isFindFriend) {
        InventEnterpriseFragment inventEnterpriseFragment = new InventEnterpriseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putBoolean(FIND_FRIEND, isFindFriend);
        inventEnterpriseFragment.setArguments(bundle);
        return inventEnterpriseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invent;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getString(CIRCLE_ID);
            // Without arguments isFindFriend stays false, so taps open the invite screen.
            isFindFriend = bundle.getBoolean(FIND_FRIEND);
        }
        ijcList = new ArrayList<>();
        // isFindFriend also goes to the adapter, besides choosing the tap action below.
        inviteMechanismAdapter = new InviteMechanismAdapter(getActivity(), R.layout.item_invite_mechanism, ijcList, isFindFriend);
        rv_right.setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        initLoadMoreWrapper(inviteMechanismAdapter);
        rv_right.setAdapter(loadMoreWrapper);

        inviteMechanismAdapter.setTextInvitOnClick(new InviteMechanismAdapter.TextInvitOnClick() {
            @Override
            public void invite(int position, View v1, View v2) {
                // In friend-search mode a tap shows progress and sends an add-friend request with
                // the row's account id, instead of opening a screen.
                if (isFindFriend) {
                    showProgress();
                    mPresenter.addFriend(ijcList.get(position).getAccId());
                } else {
                    inventPersonal(position);
                }
            }
        });
        //输入框搜索
        RxTextView.textChanges(et_search).debounce(800, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MySubscribe<CharSequence>() {
                    // Typing only stores the query after 800 ms of quiet. A request waits for the
                    // search key, a refresh or a load-more.
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchNickName = charSequence.toString();
                    }
                });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (TextUtils.isEmpty(v.getText().toString())) {
                            searchNickName = "";
                        } else {
                            searchNickName = v.getText().toString();
                        }
                        // A search restarts at page 1, so its reply replaces the old rows.
                        pageNum = 1;
                        // Every request passes an empty second argument and "3". Only the query
                        // and the page vary.
                        mPresenter.invite(searchNickName, "", "3", pageNum);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("加载更多：" + pageNum);
        // The page is raised before the call so the reply handler sees it. inviteFail does not
        // lower it again.
        pageNum++;
        mPresenter.invite(searchNickName, "", "3", pageNum);
    }

    @Override
    protected void onLayoutRefresh() {
        pageNum = 1;
        mPresenter.invite(searchNickName, "", "3", pageNum);
    }


    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: page 1 with an empty query, unless a search has already changed these
        // fields.
        mPresenter.invite(searchNickName, "", "3", pageNum);
    }

    /**
     * 邀请单人加入教学圈
     */
    private void inventPersonal(int position) {
        if (ijcList != null) {
            Intent intent = new Intent(getActivity(), InviteDescriptionActivity.class);
            // Passes the tapped row, the circle id and the flag "0" to the invite screen.
            intent.putExtra(InviteDescriptionActivity.info, ijcList.get(position));
            intent.putExtra(InviteDescriptionActivity.footId, circleId);
            intent.putExtra(InviteDescriptionActivity.isCricle, "0");
            startActivity(intent);
        }
    }

    protected void hasLoadMore(boolean hasNextPage) {
        // Hands the flag to the wrapper and redraws the position just after the last data row.
        loadMoreWrapper.setLoadOver(hasNextPage);
        loadMoreWrapper.notifyItemChanged(ijcList.size());
    }

    @Override
    public void inviteSuccess(InviteJoinCircle dto) {
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);
        loadMoreWrapper.setLoadOver(true);
        if (dto != null && dto.getList() != null) {
            // An empty first page of a search clears the search and requests page 1 unfiltered.
            // The rest of this branch still runs and appends nothing.
            if (dto.getList().size() <= 0 && pageNum == 1 && !TextUtils.isEmpty(searchNickName)) {
                searchNickName = "";
                mPresenter.invite(searchNickName, "", "3", pageNum);
            }
            totalPageNum = dto.getPageCount();
            // Only page 1 clears, so a refresh or a new search replaces the rows and load-more
            // appends.
            if (pageNum == 1)
                ijcList.clear();
            ijcList.addAll(dto.getList());
            loadMoreWrapper.notifyDataSetChanged();
            if (pageNum >= totalPageNum) {//加最后一个false
                // The end of paging here goes through hasLoadMore, which also redraws the row
                // after the last item.
                hasLoadMore(false);
            }
        } else {
            // A null reply empties the list only on page 1. On later pages it keeps the loaded
            // rows and stops loading.
            if (pageNum == 1) {
                ijcList.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            hasLoadMore(false);
        }
    }


    @Override
    public void inviteFail() {
        // A failure only stops loading. pageNum and the rows already shown stay as they are.
        hasLoadMore(false);
    }

    @Override
    protected InviteUncirclePresenter createPresenter() {
        return new InviteUncirclePresenter();
    }
}
