/*
 * Lets the user pick members of a circle and hands the picks back to the calling screen. The
 * circle ID and the IDs to exclude arrive as intent extras and go to the presenter, whose reply
 * lands in onGetMemberList. sortData then drops the current user, derives pinyin spellings and
 * index letters, and sorts the list off the main thread. The sorted list backs the adapter, the
 * side bar jumps to letter sections, and the search box re-filters that same list. The confirm
 * button returns the selected members under SELECT_RESULT and closes the screen.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.chat.adapter.MemberListAdapter;
import com.ixdezo.zjscapp.mvp.chat.contract.MemberListContract;
import com.ixdezo.zjscapp.mvp.chat.presenter.MemberListPresenter;
import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.indexbar.CharacterParser;
import com.ixdezo.zjscapp.widget.indexbar.PinyinComparator;
import com.ixdezo.zjscapp.widget.indexbar.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MemberListActivity extends BaseRxActivity<MemberListPresenter> implements MemberListContract.IMemberListView {

    /**
     * Only ever set to 1 in this class; while it is 1 each member reply replaces mData instead of
     * adding to it.
     */
    private int pageNum = 1;

    /**
     * Bundle key for the Serializable list of chosen members in the result intent;
     * TopicDetailActivity reads it back under this name.
     */
    public static final String SELECT_RESULT = "select_result";

    /**
     * exceptIds comes from the "invite_ids" extra and is never null after initView, because an
     * empty or missing extra becomes "".
     */
    private String circleId, exceptIds = "";
    private String searchName = "";

    @BindView(R.id.listView_friend)
    ListView listView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView dialog;

    @BindView(R.id.et_search)
    TextView et_search;

    private MemberListAdapter mAdapter;
    /**
     * Full member list after loading and sorting; search results are filtered copies of it, while
     * the adapter built in onGetMemberList holds this same list object.
     */
    private List<CircleMember.ListBean> mData;

    private CharacterParser characterParser;
    private PinyinComparator<CircleMember.ListBean> pinyinComparator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    protected void initView() {
        circleId = getIntent().getStringExtra("circleId");
        exceptIds = getIntent().getStringExtra("invite_ids");
        if (TextUtils.isEmpty(exceptIds)) {
            exceptIds = "";
        }
        // Without a circle ID nothing is requested, and the adapter, side bar and search box are
        // never set up.
        if (TextUtils.isEmpty(circleId)) {
            UiUtil.showToast(R.string.net_error);
            return;
        }
        getData();
        characterParser = CharacterParser.getInstance();

        mData = new ArrayList<>();
        mAdapter = new MemberListAdapter(this, R.layout.item_friend, mData);

        listView.setAdapter(mAdapter);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no item has that index letter, so the list stays where it is.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        pinyinComparator = new PinyinComparator<CircleMember.ListBean>() {
            @Override
            public int compare(CircleMember.ListBean fl1, CircleMember.ListBean fl2) {
                // Compares the single index letters that sortData stores in simpleSpell, using the
                // inherited two-string compare, so members end up grouped by letter.
                return compare(fl1.getSimpleSpell(), fl2.getSimpleSpell());
            }
        };

        // With this overload, debounce waits for a 200 ms pause in typing and emits on RxJava's
        // computation scheduler, so the filter and sort in map run off the main thread; observeOn
        // brings the result back to the main thread for the adapter.
        RxTextView.textChanges(et_search)
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, List<CircleMember.ListBean>>() {
                    @Override
                    public List<CircleMember.ListBean> call(CharSequence charSequence) {
                        List<CircleMember.ListBean> result = new ArrayList<>();
                        // An empty query matches every item (see filterFriend), so clearing the
                        // box shows the whole list again, re-sorted.
                        for (CircleMember.ListBean item : mData) {
                            if (filterFriend(item, charSequence.toString())) {
                                result.add(item);
                            }
                        }
                        sortData(result);//排序
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<CircleMember.ListBean>>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.i("搜索完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("搜索出錯了：" + e.getMessage());
                    }

                    @Override
                    public void onNext(List<CircleMember.ListBean> listBeans) {
                        // Reads the mAdapter field at call time, so it reaches whichever adapter
                        // onGetMemberList set last.
                        mAdapter.updateListView(listBeans);
                    }
                });
    }

    @OnClick({R.id.tv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                doFinish();
                break;
        }
    }

    /**
     * 确定返回选择的好友
     */
    private void doFinish() {
        // Each selected position is used as an index into the list shown, which may be filtered.
        List<Integer> selectedPositions = mAdapter.getSelectPositions();
        // With nothing selected the screen stays open and only shows a hint.
        if (selectedPositions.size() == 0) {
            UiUtil.showToast(R.string.no_members_error_tip);
        } else {
            List<CircleMember.ListBean> result = new ArrayList<>();
            for (Integer selectedPosition : selectedPositions) {
                result.add(mAdapter.getItem(selectedPosition));
            }
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // The ArrayList goes into the bundle as one Serializable extra, so every member bean
            // in it must be serializable for the bundle to be written.
            bundle.putSerializable(SELECT_RESULT, (Serializable) result);
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Prepares members in place. Each item with a nickname gets spell, the pinyin of its
     * characters joined together, and simpleSpell, which ends as one index letter. Example: a name
     * whose characters give "zhang" and "san" gets spell "zhangsan"; simpleSpell is first "zs" and
     * then becomes "Z". A spell starting with a non-letter gives "#", and an empty spell gives
     * "A". Items without a nickname keep their earlier values. The current user's entry is then
     * removed, and the rest are sorted by simpleSpell.
     */
    protected void sortData(List<CircleMember.ListBean> mData) {
        CircleMember.ListBean personalListBean = null;
        for (CircleMember.ListBean item : mData) {
            // If several entries carry the current user's ID, the last one is kept, and only that
            // object is removed.
            if (TextUtils.equals(item.getMemberId(), Config.getUserId())) {
                personalListBean = item;
            }
            StringBuilder spell = new StringBuilder();
            StringBuilder simpleSpell = new StringBuilder();
            String name = item.getNickName();
            if (!TextUtils.isEmpty(name)) {
                for (char c : name.toCharArray()
                        ) {
                    String pin = characterParser.getSelling(String.valueOf(c));
                    // Characters for which the parser returns nothing are skipped, so they add to
                    // neither spelling.
                    if (!TextUtils.isEmpty(pin)) {
                        spell.append(pin);
                        simpleSpell.append(pin.charAt(0));
                    }
                }
                item.setSpell(spell.toString());
                item.setSimpleSpell(simpleSpell.toString());
                if (TextUtils.isEmpty(spell)) {
                    item.setSimpleSpell("A");
                } else {
                    String sortString = spell.substring(0, 1).toUpperCase();

                    if (sortString.matches("[A-Z]")) {
                        item.setSimpleSpell(sortString.toUpperCase());
                    } else {
                        item.setSimpleSpell("#");
                    }
                }
            }
        }
        if (personalListBean != null) {
            // Removed after the loop rather than inside it, because changing the list during the
            // for-each would throw ConcurrentModificationException.
            mData.remove(personalListBean);
        }
        Collections.sort(mData, pinyinComparator);//按照拼音排序
    }

    /**
     * Returns true for a null item or an empty query. Otherwise it returns true when the nickname
     * contains the query, or when spell or simpleSpell starts with it. All three tests are
     * case-sensitive, and a sorted item's simpleSpell is one uppercase letter, "#" or "A".
     */
    private boolean filterFriend(CircleMember.ListBean item, String content) {
        boolean isMatched = false;
        if (item == null || TextUtils.isEmpty(content)) {
            return true;
        }
        if (!TextUtils.isEmpty(item.getNickName()) && item.getNickName().contains(content)) {
            isMatched = true;
        }
        if (!TextUtils.isEmpty(item.getSpell()) && item.getSpell().startsWith(content)) {
            isMatched = true;
        }
        if (!TextUtils.isEmpty(item.getSimpleSpell()) && item.getSimpleSpell().startsWith(content)) {
            isMatched = true;
        }
        return isMatched;
    }

    /**
     * Shows progress and stops the swipe spinner before calling the presenter; searchName stays ""
     * in this class, so the request is never narrowed by name.
     */
    private void getData() {
        showProgress();
        swipe_refresh.setRefreshing(false);
        mPresenter.getMemberList(circleId, searchName, exceptIds);
    }

    @Override
    public void onGetMemberList(List<CircleMember.ListBean> memberList) {
        // A null or empty reply leaves the current list and adapter untouched.
        if (memberList == null || memberList.size() <= 0) {
            hideProgress();
            UiUtil.showToast("没有数据");
            return;
        }
        if (pageNum == 1) {
            mData.clear();
        }
        mData.addAll(memberList);
        // Sorting runs on the io scheduler against mData itself, so the list is trimmed and
        // reordered in place before it reaches the main thread.
        Observable.create(new Observable.OnSubscribe<List<CircleMember.ListBean>>() {
            @Override
            public void call(Subscriber<? super List<CircleMember.ListBean>> subscriber) {
                sortData(mData);
                subscriber.onNext(mData);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<List<CircleMember.ListBean>>() {
                    @Override
                    public void onNext(List<CircleMember.ListBean> listBeen) {
                        // The new adapter replaces the old one, so the side bar and search code,
                        // which read the mAdapter field, use it from then on.
                        mAdapter = new MemberListAdapter(MemberListActivity.this, R.layout.item_friend, listBeen);
                        listView.setAdapter(mAdapter);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Progress is hidden only in onCompleted, after the adapter has been set.
                        hideProgress();
                    }
                });
    }

    @Override
    public void showError(String message) {
        // Any presenter error closes the screen without setResult, so the caller gets no selection
        // back.
        super.showError(message);
        hideProgress();
        finish();
    }

    @Override
    protected MemberListPresenter createPresenter() {
        return new MemberListPresenter();
    }

    @Override
    protected void onLayoutRefresh() {
        // Returning to the first page makes the next reply replace mData rather than add to it.
        pageNum = 1;
        getData();
    }
}
