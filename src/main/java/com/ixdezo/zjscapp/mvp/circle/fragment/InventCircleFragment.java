/*
 * Lists entries that can be invited into the circle whose id arrives in the arguments, one page at
 * a time, with a search box. onViewCreated loads the first page. The search key and
 * pull-to-refresh restart at page 1, and load-more asks for the next page. Every request sends
 * searchNickName and pageNum, and the presenter replies through invitCircleSuccess or inviteFail.
 * The reply handler uses pageNum to decide whether to replace or append circlelist, and whether
 * the load-more wrapper stays on. Tapping a row's invite action opens the invite description
 * screen for that entry.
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
import com.ixdezo.zjscapp.mvp.circle.adapter.InviteCircleAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteCircleJoin;
import com.ixdezo.zjscapp.mvp.circle.presenter.InviteCirclePresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class InventCircleFragment extends BaseRxFragment<InviteCirclePresenter> implements InviteCircleContract.InviteCircleView {

    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    private static final String CIRCLE_ID = "circleId";
    private String circleId;
    private InviteCircleAdapter icAdapter;
    /**
     * The rows shown by icAdapter. A page 1 reply replaces them and later pages are appended.
     */
    private List<InviteCircleJoin.ListBean> circlelist;
    /**
     * The search text sent with every request. It stays empty until a search is made.
     */
    private String searchNickName="";
    /**
     * The page being asked for. The reply handler reads it to choose between replacing and
     * appending.
     */
    private int pageNum = 1;
    private int totalPageNum = 1;

    public static InventCircleFragment newInstance(String circleId) {
        InventCircleFragment inviteCircleFragment = new InventCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        inviteCircleFragment.setArguments(bundle);
        return inviteCircleFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invent;
    }

    @Override
    protected void initView() {
        // circleId stays null when no arguments were set, and is forwarded as null to the invite
        // screen.
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getString(CIRCLE_ID);
        }
        circlelist = new ArrayList<>();
        icAdapter = new InviteCircleAdapter(getActivity(), R.layout.item_invite_mechanism, circlelist);
        rv_right.setLayoutManager(new FullyGridLayoutManager(getActivity(), 1));
        // The RecyclerView is given the wrapper rather than icAdapter, so every later change
        // notice goes through loadMoreWrapper.
        initLoadMoreWrapper(icAdapter);
        rv_right.setAdapter(loadMoreWrapper);

        icAdapter.setTextInvitOnClick(new InviteCircleAdapter.TextInvitOnClick() {
            @Override
            public void invite(int position, View v1, View v2) {
                inviteCircle(position);
            }
        });
        //输入框搜索
        RxTextView.textChanges(et_search).debounce(800, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MySubscribe<CharSequence>() {
                    // Typing only stores the query after 800 ms of quiet. No request is sent until
                    // the search key, a refresh or a load-more uses it.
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
                        // A search always restarts at page 1, so its reply replaces the old rows.
                        pageNum = 1;
                        mPresenter.inviteCircle(searchNickName, "", pageNum);
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("加载更多：" + pageNum);
        // pageNum is raised before the call so the reply handler sees the new page. A failed
        // request leaves it raised.
        pageNum++;
        mPresenter.inviteCircle(searchNickName,"", pageNum);

    }

    @Override
    protected void onLayoutRefresh() {
        pageNum = 1;
        mPresenter.inviteCircle(searchNickName,"", pageNum);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: page 1 with an empty query, unless a search has already changed these
        // fields.
        mPresenter.inviteCircle(searchNickName,"", pageNum);
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    /**
     * 邀请加入机构
     */
    private void inviteCircle(int position) {
        if (circlelist != null) {
            Intent intent = new Intent(getActivity(), InviteDescriptionActivity.class);
            // Passes the tapped row, the circle id and the flag "1". The enterprise tab sends "0"
            // and puts its row under a different key.
            intent.putExtra(InviteDescriptionActivity.circleInfo, circlelist.get(position));
            intent.putExtra(InviteDescriptionActivity.footId, circleId);
            intent.putExtra(InviteDescriptionActivity.isCricle, "1");
            startActivity(intent);
        }
    }

    protected void hasLoadMore(boolean hasNextPage) {
        // Passes the flag straight to the wrapper, then redraws the position just after the last
        // data row.
        loadMoreWrapper.setLoadOver(hasNextPage);
        loadMoreWrapper.notifyItemChanged(circlelist.size());
    }


    @Override
    public void inviteFail() {
        hasLoadMore(false);
    }

    @Override
    public void invitCircleSuccess(InviteCircleJoin dto) {
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);
        loadMoreWrapper.setLoadOver(true);
        if (dto != null && dto.getList() != null) {
            // An empty first page of a search clears the search and asks for page 1 again
            // unfiltered. The code below still runs and adds nothing.
            if (dto.getList().size() <= 0 && pageNum == 1 && !TextUtils.isEmpty(searchNickName)) {
                searchNickName = "";
                mPresenter.inviteCircle(searchNickName,"", pageNum);
            }
            totalPageNum = dto.getPageCount();
            if (pageNum == 1)
                circlelist.clear();
            circlelist.addAll(dto.getList());
            loadMoreWrapper.notifyDataSetChanged();
            if (pageNum >= totalPageNum) {//加最后一个false
                loadMoreWrapper.setLoadOver(false);
                // At the last page this turns loading off and sends the wrapper a removal notice
                // starting just after the last row, instead of calling hasLoadMore.
                loadMoreWrapper.notifyItemRangeRemoved(circlelist.size(), circlelist.size() + 1);
            }
        } else {
            // A null reply empties the list only on page 1. On a later page the rows already
            // loaded stay, and loading stops.
            if (pageNum == 1) {
                circlelist.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            hasLoadMore(false);
        }
    }

    @Override
    protected InviteCirclePresenter createPresenter() {
        return new InviteCirclePresenter();
    }
}
