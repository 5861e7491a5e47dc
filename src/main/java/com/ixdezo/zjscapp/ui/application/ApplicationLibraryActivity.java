/*
 * Shows the application library as a four-column grid. initData requests page 1 from the
 * presenter, and onGetAppLibraryData replaces the shared list the adapter draws. Tapping an item
 * opens ApplicationDetailActivity with that app's id, the refresh hook reloads page 1, and the
 * filter button requests the same page with the trimmed search text. A null result swaps the grid
 * for the no-data view.
 */
package com.ixdezo.zjscapp.ui.application;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ApplicationLibraryAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.mvp.contract.AppLibraryContract;
import com.ixdezo.zjscapp.mvp.presenter.AppLibraryPresenter;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ApplicationLibraryActivity extends BaseRxActivity<AppLibraryPresenter> implements AppLibraryContract.IAppLibraryView {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;
    private ApplicationLibraryAdapter adapter;
    /**
     * The adapter and the item click handler both read this list, so positions in the grid index
     * it directly.
     */
    private List<AppBean> mData = new ArrayList<>();
    /**
     * Sent with every request; in this class it is only ever set to 1, at initialization and on
     * refresh.
     */
    private int pageNum = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_library;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    @Override
    protected void initData() {
        getPageData(pageNum);
    }

    @Override
    protected AppLibraryPresenter createPresenter() {
        return new AppLibraryPresenter();
    }

    private void getPageData(int pageNum) {
        // Both the swipe spinner and the progress dialog are cleared in onGetAppLibraryData.
        swipe_refresh.setRefreshing(true);
        showProgress();
        mPresenter.getAppLibraryData("", "", "", pageNum);
    }

    @Override
    public void onGetAppLibraryData(List<AppBean> appBeanList) {
        hideProgress();
        swipe_refresh.setRefreshing(false);
        // Only null shows the no-data view; an empty non-null list leaves an empty grid.
        if (appBeanList != null) {
            visible(recyclerView);
            gone(layout_no_data);
            if (pageNum == 1) {
                mData.clear();
            }

            // The list is replaced on every response, so the grid shows only the latest result,
            // filtered or not.
            mData.clear();
            mData.addAll(appBeanList);
            adapter.notifyDataSetChanged();
        } else {
            visible(layout_no_data);
            gone(recyclerView);
            UiUtil.showToast(R.string.no_data);
        }
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ApplicationLibraryAdapter(this, R.layout.item_application, mData);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The app id travels under ApplicationDetailActivity.APP_ID, which that activity
                // reads in initView.
                AppBean app = mData.get(position);
                Intent detailIntent = new Intent(ApplicationLibraryActivity.this, ApplicationDetailActivity.class);
                detailIntent.putExtra(ApplicationDetailActivity.APP_ID, app.getId());
                commonStartActivity(detailIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.tv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // Surrounding spaces are trimmed before the text is sent as the name filter.
                filterApplicationByName(et_search.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLayoutRefresh() {
        // Resets to the first page before reloading without a filter.
        pageNum = 1;
        getPageData(pageNum);
    }

    private void filterApplicationByName(String appName) {
        if (TextUtils.isEmpty(appName)) {
            appName = "";
        }
        // Unlike getPageData, this does not start the swipe spinner; the result still arrives in
        // onGetAppLibraryData.
        showProgress();
        mPresenter.getAppLibraryData(appName, "", "", pageNum);
    }
}
