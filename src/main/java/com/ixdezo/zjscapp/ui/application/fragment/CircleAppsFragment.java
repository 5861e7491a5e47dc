/*
 * Shows the apps of one circle in a four-column grid with swipe-to-refresh and opens an app's
 * detail screen when it is tapped. initView reads the circle id, builds the grid and asks the
 * presenter for the list, and the presenter answers through onGetAppList, which turns off the
 * refresh indicator. The result replaces the contents of mData, which the adapter shares, or shows
 * the no-data layout when the result is null. A swipe refresh runs the same request again.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ApplicationLibraryAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.mvp.contract.CircleAppsContract;
import com.ixdezo.zjscapp.mvp.presenter.CircleAppsPresenter;
import com.ixdezo.zjscapp.ui.application.ApplicationDetailActivity;
import com.ixdezo.zjscapp.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CircleAppsFragment extends BaseRxFragment<CircleAppsPresenter> implements CircleAppsContract.ICircleAppsView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    /**
     * The adapter shares this list, so it is refilled in place and never reassigned.
     */
    private List<AppBean> mData = new ArrayList<>();
    private ApplicationLibraryAdapter adapter;
    private static final String CIRCLE_ID = "circleId";
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    /**
     * Stays "" when the fragment is created without arguments.
     */
    private String circleId = "";

    public static CircleAppsFragment newInstance(String circleId) {
        CircleAppsFragment fragment = new CircleAppsFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_apps;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            circleId = arguments.getString(CIRCLE_ID);
        }
        initRecyclerView();
        getPageData();
    }

    @Override
    public void onGetAppList(List<AppBean> appBeanList) {
        hideProgress();
        swipe_refresh.setRefreshing(false);
        // Only null shows the no-data layout, and it leaves the old mData in place; an empty list
        // shows an empty grid.
        if (appBeanList != null ) {
            visible(recyclerView);
            gone(layout_no_data);
            mData.clear();
            mData.addAll(appBeanList);
            adapter.notifyDataSetChanged();
        } else {
            visible(layout_no_data);
            gone(recyclerView);
        }
    }

    @Override
    protected CircleAppsPresenter createPresenter() {
        return new CircleAppsPresenter();
    }

    private void getPageData() {
        if (swipe_refresh != null) {
            // The indicator stays on until onGetAppList turns it off.
            swipe_refresh.setRefreshing(true);
        }
        mPresenter.getAppListByCircleId(circleId);
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ApplicationLibraryAdapter(getActivity(), R.layout.item_application, mData);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes mData, which holds the same order as the adapter's rows.
                AppBean app = mData.get(position);
                Intent intent = new Intent(getActivity(), ApplicationDetailActivity.class);
                // The detail screen gets only the app's id under "app_id".
                intent.putExtra("app_id", app.getId());
                commonStartActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    protected void onLayoutRefresh() {
        getPageData();
    }
}
