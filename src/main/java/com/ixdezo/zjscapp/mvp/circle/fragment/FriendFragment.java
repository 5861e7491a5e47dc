/*
 * Shows the user's friends sorted into letter sections, with a side index bar and a live search
 * box. Loading starts when the fragment is first visible, on pull-to-refresh, and on two UI
 * events. Each of these calls getData, and the presenter answers through onGetFriendList. That
 * callback replaces items and calls initData. initData derives spellings, sorts the list, builds a
 * new SortAdapter and wires the side bar, the row clicks and the search stream. The search filter
 * always reads from items, while the adapter may show only a filtered subset of it.
 */
package com.ixdezo.zjscapp.mvp.circle.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.SortAdapter;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.NewFriendInfoActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.FriendListContract;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;
import com.ixdezo.zjscapp.mvp.circle.presenter.FriendListPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.widget.indexbar.CharacterParser;
import com.ixdezo.zjscapp.widget.indexbar.PinyinComparator;
import com.ixdezo.zjscapp.widget.indexbar.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FriendFragment extends BaseRxFragment<FriendListPresenter> implements FriendListContract.IFriendListView {

    @BindView(R.id.et_search)
    TextView et_search;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    @BindView(R.id.listView_friend)
    ListView listView;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    /**
     * The full list from the last load, in sorted order after initData runs; the search filter
     * scans it on every query.
     */
    private List<FriendList> items = new ArrayList<>();
    private SortAdapter adapter;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator<FriendList> pinyinComparator;

    public static FriendFragment newInstance() {
        return new FriendFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter();
    }

    /**
     * The reply comes back through onGetFriendList, which hides the progress again.
     */
    private void getData() {
        showProgress();
        mPresenter.getFriendList("0", "");
    }

    @Override
    public void onGetFriendList(List<FriendList> friendLists) {
        hideProgress();
        swipe_refresh.setRefreshing(false);
        items.clear();
        if (friendLists!=null)
            items.addAll(friendLists);
        initData();
    }

    @Override
    protected void onLayoutRefresh() {
        getData();
    }

    /**
     * Runs after every load. Each call creates a fresh adapter, sets the listeners again and also
     * subscribes to the search box again.
     */
    private void initData() {//初始化字母检索数据
        characterParser = CharacterParser.getInstance();
        /**
         * 将数据转换为拼音
         */
        for (int i = 0; i < items.size(); i++) {
            StringBuilder pySb = new StringBuilder();
            StringBuilder pySbSimple = new StringBuilder();
            // The display name falls back from alias to the account nickname, then to "0", so the
            // loop below always has at least one character.
            String userName = items.get(i).getAlias();
            if (TextUtils.isEmpty(userName)) {
                userName = items.get(i).getPfAcc() == null ? "" : items.get(i).getPfAcc().getNickName();
                if (TextUtils.isEmpty(userName))
                    userName = "0";
            }
            char[] stringArray = userName.toCharArray();
            for (int j = 0; j < stringArray.length; j++) {
                // Characters for which getSelling returns nothing are skipped. If it returned
                // "zhang" and "san" for a two-character name, pySb would become "zhangsan" and
                // pySbSimple "zs".
                String pinyin = characterParser.getSelling(String.valueOf(stringArray[j]));//转换之后可能为空！！
                if (!TextUtils.isEmpty(pinyin)) {
                    pySb.append(pinyin);//添加拼音
                    pySbSimple.append(pinyin.charAt(0));//添加拼音简写
                }
            }
            LogUtils.e("全拼==" + pySb);
            LogUtils.i("好友简拼：" + pySbSimple);
            // The short spelling set here is replaced in every branch below, so aliasSpelling ends
            // as a one-character section key. allSpelling keeps the full spelling that
            // filterFriend searches.
            items.get(i).setAliasSpelling(pySbSimple.toString());
            items.get(i).setAllSpelling(pySb.toString());
            // With no spelling the key is "A". A spelling that starts with a letter gives that
            // letter in capitals, e.g. "zhangsan" gives "Z". Any other first character gives "#".
            if (TextUtils.isEmpty(pySb)) {
                items.get(i).setAliasSpelling("A");
            } else {
                String sortString = pySb.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {//正则表达是,判断首字符是否是字母
                    items.get(i).setAliasSpelling(sortString.toUpperCase());
                } else {
                    items.get(i).setAliasSpelling("#");
                }
            }
        }
        /**
         * 对数据进行排序
         */
        pinyinComparator = new PinyinComparator<FriendList>() {
            @Override
            public int compare(FriendList fl1, FriendList fl2) {
                // Only the one-character section keys are compared, not the full spellings.
                return compare(fl1.getAliasSpelling(), fl2.getAliasSpelling());
            }
        };
        Collections.sort(items, pinyinComparator);
        adapter = new SortAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }

            }
        });
        // 跳转至好友详情
        adapter.setOnItemContentClickListener(new SortAdapter.OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                // The row is read from the adapter, whose list may be the filtered one, not from
                // items.
                LogUtils.i("好友详情：" + adapter.getItem(position).toString());
                Intent intent = new Intent(getActivity(), NewFriendInfoActivity.class);
                intent.putExtra("friendId", adapter.getItem(position).getFriendId());
                commonStartActivity(intent);
            }
        });

        // Waits for 200 ms without typing. RxJava 1 runs debounce on its computation scheduler, so
        // the filtering map runs off the main thread, and observeOn brings the result back for the
        // adapter update.
        RxTextView.textChanges(et_search).debounce(200, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<CharSequence, List<FriendList>>() {
                    @Override
                    public List<FriendList> call(CharSequence charSequence) {
                        List<FriendList> result = new ArrayList<>();
                        for (FriendList item : items) {
                            if (filterFriend(item, charSequence.toString()))
                                result.add(item);
                        }
                        return result;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<List<FriendList>>() {
            @Override
            public void onNext(List<FriendList> friendLists) {
                adapter.updateListView(friendLists);
            }
        });
    }


    /**
     * A row matches if its alias contains the query, its full spelling starts with the query as
     * typed or upper-cased, or its lower-cased key starts with it. Example: allSpelling "zhangsan"
     * with query "ZHA" fails the case-sensitive test but passes the upper-cased one. A null item
     * or an empty query matches everything.
     */
    private boolean filterFriend(FriendList item, String content) {
        if (null == item || TextUtils.isEmpty(content))
            return true;
        boolean iscontains = false;
        if (!TextUtils.isEmpty(item.getAlias()) && item.getAlias().contains(content))
            iscontains = true;
        if (!TextUtils.isEmpty(item.getAllSpelling()) && ((item.getAllSpelling() == null ? "" : item
                .getAllSpelling()).startsWith(content)))
            iscontains = true;
        if (!TextUtils.isEmpty(item.getAllSpelling()) && ((item.getAllSpelling() == null ? "" : item
                .getAllSpelling()).toUpperCase().startsWith(content.toUpperCase())))
            iscontains = true;
        // Because the key is one character, this matches only a one-character query such as "z"
        // for key "Z", or "#".
        if (!TextUtils.isEmpty(item.getAliasSpelling()) && (item.getAliasSpelling().toLowerCase().startsWith(content)))
            iscontains = true;
        return iscontains;
    }


    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load waits until the fragment is first shown to the user.
        getData();
    }


    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_get_new_friend":
                // A new-friend event reloads after 1.5 s, with the callback on the main thread. A
                // delete reloads at once.
                Observable.timer(1500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        getData();
                    }
                });
                break;
            case "event_delete_friend_success"://删除好友
                getData();
                break;
        }
    }
}
