/*
 * Shows the user's points total, a three-column grid of point categories, and a paged detail list
 * for the selected category. The only request is MyIntegralPresenter.getIntegralDetail, called
 * with a category id, a page number, the page size and a list position. Its results arrive through
 * the view callbacks that fill the total, the categories and the details. pageNum, canLoadMore,
 * curPos and curClassificationId hold the shared paging state. A category tap or pull-to-refresh
 * resets to page 1, and load-more advances only after a full page has arrived. The detail adapter
 * is wrapped in loadMoreWrapper, so notifications go to the wrapper.
 */
package com.ixdezo.zjscapp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.IntegralClassAdapter;
import com.ixdezo.zjscapp.adapter.IntegralDetailAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.MyIntegralDetailBean;
import com.ixdezo.zjscapp.listener.OnItemContentClickListener;
import com.ixdezo.zjscapp.mvp.contract.MyIntegralContract;
import com.ixdezo.zjscapp.mvp.presenter.MyIntegralPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.widget.MyLoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseRxActivity<MyIntegralPresenter>
        implements MyIntegralContract.IMyIntegralView {

    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.rlv_classification)
    RecyclerView rlv_classification;
    @BindView(R.id.rlv)
    RecyclerView rlv;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.layout_no_message)
    View layout_no_message;

    private IntegralClassAdapter classAdapter;
    private IntegralDetailAdapter detailAdapter;

    private List<MyIntegralDetailBean.ClassificationListBean> classificationList;
    private List<MyIntegralDetailBean.ListBeanX.ListBean> list;

    /**
     * One-based page index; set to 1 by a category tap or refresh and incremented in
     * onLoadMoreRequested.
     */
    private int pageNum = 1;
    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore = false;

    //当前列表的索引
    private int curPos=-1;
    //当前的积分类型
    private String curClassificationId="";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myintegral;
    }

    @Override
    protected void initView() {
        classificationList = new ArrayList<>();
        list=new ArrayList<>();

        //分类
        classAdapter = new IntegralClassAdapter(this, R.layout.item_integral_class,
                classificationList);
        rlv_classification.setLayoutManager(new GridLayoutManager(this, 3));
        initCommonRecyclerView(rlv);
        classAdapter.setOnItemContentClickListener(new OnItemContentClickListener() {
            @Override
            public void onItemContentClick(View view, int position) {
                // Indexes classificationList, which initclassification keeps in the same order as
                // the adapter's rows.
                String cur_integral = classificationList.get(position).getClassificationId();

                curPos = position;
                curClassificationId = cur_integral;
                pageNum = 1;

                // Page 1 is passed directly, matching the reset pageNum, so later load-more
                // requests continue from this category.
                mPresenter.getIntegralDetail(curClassificationId, 1, Config.pageSize, curPos);
            }

            @Override
            public void onItemMoreClick(View view, int position, int actionId) {

            }
        });
        rlv_classification.setAdapter(classAdapter);

        //详细
        detailAdapter=new IntegralDetailAdapter(this,R.layout.item_integral_detail,list);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // The recycler view's adapter is the wrapper, not detailAdapter, so notifications and
        // load-more callbacks go through loadMoreWrapper.
        initLoadMoreWrapper(detailAdapter);
        initCommonRecyclerView(rlv);
        rlv.setAdapter(loadMoreWrapper);

        // The first request goes out with an empty category id and position -1.
        refreshData();
    }

    @Override
    protected MyIntegralPresenter createPresenter() {
        return new MyIntegralPresenter();
    }

    private void refreshData() {
        mPresenter.getIntegralDetail(curClassificationId, pageNum, Config.pageSize, curPos);
    }

    @Override
    protected void onLayoutRefresh() {
        pageNum = 1;
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // canLoadMore stays false until a full page arrives, so paging stops after a short page
        // and pageNum does not run ahead.
        if (canLoadMore) {
            pageNum++;
            refreshData();
        }
    }

    @Override
    public void initPersonalIntegral(String cur_integral) {
        tv_integral.setText(cur_integral);
    }

    @Override
    public void initclassification(List<MyIntegralDetailBean.ClassificationListBean> list) {
        // Keeps the local list identical to the adapter's so click positions resolve to the shown
        // category.
        classificationList.clear();
        classificationList.addAll(list);
        classAdapter.updateList(list);
    }

    @Override
    public void initIntegralDetailList(List<MyIntegralDetailBean.ListBeanX.ListBean> dataList) {
        // A page shorter than Config.pageSize ends paging. If pageSize were 10, seven rows would
        // clear canLoadMore, while ten rows would set it and allow the next request.
        if (dataList.size() < Config.pageSize) {
            canLoadMore = false;
            hasMore(false, dataList);
        } else {
            canLoadMore = true;
            hasMore(true, dataList);
        }
        // Page 1 replaces the list and later pages append, so a refresh or category switch never
        // mixes rows from the previous list.
        if (pageNum == 1) {
            list.clear();
        }
        list.addAll(dataList);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh spinner as well as the progress dialog, whichever started the
        // request.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        hideProgress();
    }

    @Override
    public MyLoadMoreWrapper getLoadMoreWrapper() {
        return loadMoreWrapper;
    }

    @Override
    public void showNoDataView() {
        // Hides both the refresh layout and the list, and shows the empty-state layout;
        // showDataView reverses this.
        gone(swipe_refresh,rlv);
        visible(layout_no_message);
    }

    @Override
    public void showDataView() {
        visible(swipe_refresh,rlv);
        gone(layout_no_message);
    }
}
