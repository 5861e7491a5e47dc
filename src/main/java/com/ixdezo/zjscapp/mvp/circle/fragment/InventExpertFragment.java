/*
 * Shows a paged, searchable two-column grid of entries loaded through
 * InviteUncirclePresenter.invite, with "2" as the third argument on every call, and lets the user
 * act on each entry. The find-friend flag passed to newInstance picks the tap action: send an
 * add-friend request for the entry's account id, or open InviteDescriptionActivity with the entry
 * and the circle id. View creation, the keyboard search action, layout refresh and load-more all
 * start requests that share searchNickName and pageNum. inviteSuccess and inviteFail then rebuild
 * ijcList and set the load-more wrapper's state.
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
import com.ixdezo.zjscapp.adapter.InviteTypeListAdapter;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.InviteDescriptionActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.InviteUncircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.InviteJoinCircle;
import com.ixdezo.zjscapp.mvp.circle.presenter.InviteUncirclePresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 邀请人员，专家
 */

public class InventExpertFragment extends BaseRxFragment<InviteUncirclePresenter> implements InviteUncircleContract.InviteUncircleView {
    /**
     * Bundle key written by newInstance and read back in initView; the "find_friend" literal is
     * likewise repeated in both places and must stay identical.
     */
    private static final String CIRCLE_ID = "circleId";
    private String circleId;
    /**
     * When true, tapping an entry's invite control sends a friend request instead of opening the
     * invitation screen.
     */
    private boolean isFindFriend;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.rv_right)
    RecyclerView rv_right;
    private InviteTypeListAdapter typeListAdapter;
    /**
     * Backing list handed to the adapter; inviteSuccess clears it on page 1 and appends each later
     * page to it.
     */
    private List<InviteJoinCircle.ListBean> ijcList;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Filled by the debounced text watcher and by the search action, and reset to empty when a
     * filtered first page comes back empty.
     */
    private String searchNickName = "";//昵称搜索
    /**
     * 1-based page of the most recent request; page 1 means the next successful response replaces
     * the list instead of extending it.
     */
    private int pageNum = 1;
    /**
     * Page count reported by the last response; once pageNum reaches it, load-more is switched
     * off.
     */
    private int totalPageNum = 1;

    /**
     * Arguments go into a Bundle rather than constructor fields, so initView reads them back from
     * getArguments().
     */
    public static InventExpertFragment newInstance(String circleId, boolean isFindFriend) {
        InventExpertFragment mFragment = new InventExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putBoolean("find_friend", isFindFriend);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invent;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments, circleId stays null and isFindFriend stays false, so taps open the
        // invitation screen.
        if (bundle != null) {
            circleId = bundle.getString(CIRCLE_ID);
            isFindFriend = bundle.getBoolean("find_friend");
        }
        ijcList = new ArrayList<>();
        typeListAdapter = new InviteTypeListAdapter(getContext(), R.layout.item_invite_list_type1, ijcList, isFindFriend);
        rv_right.setLayoutManager(new FullyGridLayoutManager(getActivity(), 2));

        // The RecyclerView is given the wrapper, not the adapter itself, so every later notify
        // call goes to loadMoreWrapper.
        initLoadMoreWrapper(typeListAdapter);
        rv_right.setAdapter(loadMoreWrapper);
        typeListAdapter.setTextInvitOnClick(new InviteTypeListAdapter.TextInvitOnClick() {
            @Override
            public void invite(int pos, View view, View item) {
                if (isFindFriend) {
                    showProgress();
                    // ijcList.get(pos) assumes pos indexes the data list; the wrapper's extra row
                    // is not a data item.
                    mPresenter.addFriend(ijcList.get(pos).getAccId());
                } else {
                    inventPersonal(pos);
                }

            }
        });

        // Stores the text only after typing has paused for 800 ms and sends no request itself.
        // Typing "ab" and stopping sets searchNickName to "ab" 800 ms later, and the next search
        // action, refresh or load-more uses that value. Both schedulers are the main thread, so
        // the field is written on the UI thread that reads it.
        RxTextView.textChanges(et_search).debounce(800, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<CharSequence>() {
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchNickName = charSequence.toString();
                    }
                });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isSubmit = false;
                // Only the IME search action restarts the query at page 1 and consumes the event;
                // any other action returns false so the default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(textView.getText().toString())) {
                        searchNickName = "";
                    } else {
                        searchNickName = textView.getText().toString();
                    }
                    pageNum = 1;
                    mPresenter.invite(searchNickName, "", "2", pageNum);
                    isSubmit = true;
                } else {
                    isSubmit = false;
                }
                return isSubmit;
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("加载更多：" + pageNum);
        pageNum += 1;
        mPresenter.invite(searchNickName, "", "2", pageNum);
    }

    @Override
    protected void onLayoutRefresh() {
        pageNum = 1;
        mPresenter.invite(searchNickName, "", "2", pageNum);
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load, sent after the base class has set up the view: page 1 with an empty filter
        // unless searchNickName was already set.
        mPresenter.invite(searchNickName, "", "2", pageNum);
    }

    private void inventPersonal(int pos) {
        if (ijcList != null) {
            Intent intent = new Intent(getActivity(), InviteDescriptionActivity.class);
            // putExtra has no overload for arbitrary objects, so ListBean is passed as a
            // Serializable or Parcelable extra; "0" is sent as the isCricle value.
            intent.putExtra(InviteDescriptionActivity.info, ijcList.get(pos));
            intent.putExtra(InviteDescriptionActivity.footId, circleId);
            intent.putExtra(InviteDescriptionActivity.isCricle, "0");
            startActivity(intent);
        }
    }

    /**
     * Passes the flag straight to setLoadOver and redraws only the row at index ijcList.size(),
     * the position just past the last data item.
     */
    protected void hasLoadMore(boolean hasLoadMore) {
        loadMoreWrapper.setLoadOver(hasLoadMore);
        loadMoreWrapper.notifyItemChanged(ijcList.size());
    }

    @Override
    public void inviteSuccess(InviteJoinCircle bean) {
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        // Each response first sets the wrapper back to true; the branches below set it to false
        // when no further page should be fetched.
        loadMoreWrapper.setLoadOver(true);
        if (bean != null && bean.getList() != null) {
            // An empty first page of a search drops the nickname filter and requests page 1 again without it.
            if (bean.getList().size() <= 0 && pageNum == 1 && !TextUtils.isEmpty(searchNickName)) {
                searchNickName = "";
                // The response is still processed below, so the list is cleared and shows nothing
                // until the unfiltered page 1 arrives in a later inviteSuccess call.
                mPresenter.invite(searchNickName, "", "2", pageNum);
            }
            totalPageNum = bean.getPageCount();
            if (pageNum == 1) {
                ijcList.clear();
            }
            ijcList.addAll(bean.getList());
            loadMoreWrapper.notifyDataSetChanged();
            // Example: pageCount 3 and pageNum 3 stops load-more, while pageNum 2 leaves it on; a
            // pageCount of 0 also stops it at page 1.
            if (pageNum >= totalPageNum) {
                hasLoadMore(false);
            }
        } else {
            // A null body or list empties the grid only on page 1; on a later page the rows
            // already shown are kept.
            if (pageNum == 1) {
                ijcList.clear();
                loadMoreWrapper.notifyDataSetChanged();
            }
            hasLoadMore(false);
        }
    }

    @Override
    public void inviteFail() {
        hasLoadMore(false);
    }

    @Override
    protected InviteUncirclePresenter createPresenter() {
        return new InviteUncirclePresenter();
    }
}
