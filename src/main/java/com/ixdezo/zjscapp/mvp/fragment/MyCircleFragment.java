/*
 * Shows a paged list of the user's own circles in a tab, loading page by page through
 * SubShopCirclePresenter. circles is the one list behind the adapter; onGetMyCircleList fills it
 * and notifies the load-more wrapper. pageNum and canLoadMore decide the paging: a refresh or a
 * matching UI event starts again at page 1, and a load-more request only goes out when the last
 * answer said more pages exist. A row tap opens the member detail screen, while the icon opens the
 * public circle detail screen.
 */
package com.ixdezo.zjscapp.mvp.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.MyCircleListAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.SubShopCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.MyCircleList;
import com.ixdezo.zjscapp.mvp.circle.presenter.SubShopCirclePresenter;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的商圈 (MainActivity tab)
 */
public class MyCircleFragment extends BaseRxFragment<SubShopCirclePresenter>
        implements SubShopCircleContract.ISubShopCircleView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;

    /**
     * Final because the adapter keeps this same list; only clear and addAll change it, so the
     * adapter always sees the current rows.
     */
    private final List<MyCircleList.ListBean> circles = new ArrayList<>();
    /**
     * Pages count from 1; page 1 is the only one that clears old rows when its answer arrives.
     */
    private int pageNum = 1;
    /**
     * Starts false so no load-more request goes out before the first page has arrived.
     */
    private boolean canLoadMore = false;

    public static MyCircleFragment newInstance() {
        return new MyCircleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_circle;
    }

    @Override
    protected void initView() {
        // The adapter is kept only in this method; later changes reach it through loadMoreWrapper.
        MyCircleListAdapter adapter = new MyCircleListAdapter(getActivity(), R.layout.item_my_circle_list, circles);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                MyCircleList.ListBean circle = circles.get(position);
                Intent intent = new Intent(getActivity(), MyCircleDetailActivity.class);
                intent.putExtra(MyCircleDetailActivity.CIRCLE_ID, circle.getId());
                intent.putExtra(MyCircleDetailActivity.CIRCLE_NAME, circle.getCircleName());
                // Passes the user's role in the circle so the detail screen can decide what it
                // allows.
                intent.putExtra(MyCircleDetailActivity.ADMIN_MEMBER, circle.getRole());
                commonStartActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The icon opens the public detail screen with the plain "id" extra, not the keys
        // MyCircleDetailActivity uses.
        adapter.setIconListener(position -> {
            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
            intent.putExtra("id", circles.get(position).getId());
            commonStartActivity(intent);
        });
        // Sets loadMoreWrapper around the adapter; this must happen before setAdapter below, which
        // uses that field.
        initLoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);
        mPresenter.getMyCircleList(pageNum);
    }

    @Override
    protected void onLayoutRefresh() {
        super.onLayoutRefresh();
        pageNum = 1;
        mPresenter.getMyCircleList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        if (canLoadMore) {
            // Cleared before the request so repeated scroll callbacks do not send the same page
            // twice; onGetMyCircleList sets it again.
            canLoadMore = false;
            mPresenter.getMyCircleList(++pageNum);
        }
    }

    @Override
    public void onGetMyCircleList(MyCircleList myCircleList) {
        // The refresh view can be null, so it is checked before the spinner is stopped.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        // A null result means the request failed; canLoadMore stays false, so paging stops until a
        // refresh or event reloads page 1.
        if (myCircleList == null) {
            showError(getString(R.string.net_error));
        } else {
            // Old rows are dropped only once the new first page has arrived, so the list never
            // shows empty during a refresh.
            if (pageNum == 1) {
                circles.clear();
            }
            if (myCircleList.getList() != null) {
                circles.addAll(myCircleList.getList());
            }
            // For example, with pageCount 3, page 2 leaves this true and page 3 makes it false.
            canLoadMore = pageNum < myCircleList.getPageCount();
        }
        hasMore(canLoadMore, circles);
        // Runs after both success and failure, so a failed first load with no rows shows the empty
        // view.
        layout_no_data.setVisibility(circles.isEmpty() ? View.VISIBLE : View.GONE);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            // Creating, joining or leaving a circle, or a change in unread counts, changes this
            // list, so all four reload from page 1.
            case "event_create_circle_success":
            case "event_join_new_circle":
            case "event_exit_circle_success":
            case "event_circle_unread_count":
                pageNum = 1;
                mPresenter.getMyCircleList(pageNum);
                break;
            default:
                break;
        }
    }

    @Override
    protected SubShopCirclePresenter createPresenter() {
        return new SubShopCirclePresenter();
    }
}
