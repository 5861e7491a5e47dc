/*
 * Shows a paged list of the sub-circles under one parent circle and lets the user open or remove
 * each entry. The parent id comes from the launching intent. Each fetch goes through the
 * presenter, which calls back getChildcircleSuccess or getChildCircleFail. Pull-to-refresh and a
 * successful removal reset pageNum to 1 and fetch again, and load-more moves to the next page only
 * after a full page. The activity and the adapter share one list, which is changed in place and
 * then redrawn through loadMoreWrapper.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.MySubCircleAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.CommonErrorBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.contract.ChildCircleContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;
import com.ixdezo.zjscapp.mvp.circle.presenter.ChildCirclePersenter;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部子圈
 */
public class ChildCircleActivity extends BaseRxActivity<ChildCirclePersenter> implements ChildCircleContract.ChildCircleView {
    /**
     * Intent extra key; initView reads the parent circle id from it.
     */
    public static final String CIRCLE_ID="circleId";
    private MySubCircleAdapter childCircleAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_my_circle_count)
    TextView tv_my_circle_count;
    /**
     * Same list instance the adapter was built with, so clearing or appending here is what the
     * adapter shows after a notify.
     */
    private List<ChildCircle.ListBean> list;
    /**
     * Sent as-is to both the page request and the remove request; it stays "" only when there is
     * no intent.
     */
    private String circleId="";
    /**
     * Becomes true only when the last page came back full: with pageSize 20, a 20-item page allows
     * another request and a 7-item page does not.
     */
    private boolean canLoadMore=false;
    /**
     * One-based page index; 1 means the list is replaced rather than appended.
     */
    private int pageNum = 1;
    private int pageSize=20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_circle;
    }

    @Override
    protected void initView() {
        if (getIntent()!=null){
            circleId=getIntent().getStringExtra(CIRCLE_ID);
        }
        list=new ArrayList<>();
        // The adapter gets the shared list by reference, not a copy.
        childCircleAdapter=new MySubCircleAdapter(ChildCircleActivity.this,R.layout.item_sub_circle,list);

        // Wraps the adapter in loadMoreWrapper, a base-class field; the RecyclerView must be given
        // the wrapper so the load-more footer and onLoadMoreRequested work.
        initLoadMoreWrapper(childCircleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(loadMoreWrapper);
        childCircleAdapter.setOnContentClickListener(new MySubCircleAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position,View view) {
                // The position indexes the shared list directly, so it must match the adapter's
                // current data.
                String id = list.get(position).getId();
                Intent intent=new Intent(ChildCircleActivity.this, CircleDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
            //移除子圈
            @Override
            public void onSwipeLayoutClick(int position, int swipePosition,View view, SwipeLayout swipeLayout) {
                String id = list.get(position).getId();
                // Removes the tapped sub-circle's id from the parent circleId on the server.
                HttpUtils.removeSubCircleByCircleID(id, circleId, new MyStringCallBack() {
                    @Override
                    public void onResponse(String response, int requestId) {
                        LogUtils.e(response);
                        // Treated as success when the body is exactly "{}" or contains "50000"
                        // anywhere in its text.
                        if (response.equals("{}")||response.contains("50000")){
                            //移除成功

                            pageNum=1;
                            // Reloading page 1 drops the removed entry and refreshes the total
                            // count.
                            initData();
                        }else {
                            // Any other body is parsed as an error object; a toast appears only
                            // when both the object and its error part are non-null.
                            CommonErrorBean commonErrorBean = GsonUtils.parseJsonWithGson(response, CommonErrorBean.class);
                            if (commonErrorBean!=null&&commonErrorBean.getError()!=null){
                                UiUtil.showToast(commonErrorBean.getError().getMsg());
                            }

                        }

                    }
                });
            }
        });
    }

    @Override
    protected void onLayoutRefresh() {
        pageNum=1;
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Without this guard the last, short page would be requested again under a higher page
        // number.
        if (canLoadMore){
            pageNum++;
            initData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The second query argument is always sent as an empty string.
        mPresenter.getChildCircle(circleId,"",pageNum,pageSize);
    }

    @Override
    public void getChildcircleSuccess(ChildCircle childCircle) {
        if (swipe_refresh!=null){
            swipe_refresh.setRefreshing(false);
        }
        // The count shows the server's total, not how many rows are loaded.
        tv_my_circle_count.setText("全部子圈 ( "+childCircle.getTotalNum()+"个 )");
        // Page 1 replaces the list, even when it comes back empty. Later pages append.
        if (pageNum==1){
            list.clear();
        }
        if (childCircle.getList()!=null&&childCircle.getList().size()>0){
            // A page shorter than pageSize is the last one: with 20 per page, 13 rows stop further
            // loading.
            if (childCircle.getList().size()<pageSize){
                canLoadMore=false;
                loadMoreWrapper.setLoadOver(false);
                // Runs before the new rows are appended, so the range starts at the old end of the
                // list.
                loadMoreWrapper.notifyItemRangeRemoved(list.size(), list.size() + 1);

            }else {
                canLoadMore=true;

            }
            // Appended only after canLoadMore is decided from this page's size.
            list.addAll(childCircle.getList());
        }

        loadMoreWrapper.setLoadOver(false);
        // A full redraw covers both the replaced first page and appended later pages, including an
        // empty page 1 that only cleared the list.
        loadMoreWrapper.notifyDataSetChanged();

    }

    @Override
    public void getChildCircleFail() {
        // Only shows a toast; the loaded list stays as it was.
        UiUtil.showToast("网络异常，请稍后重试");
    }

    @Override
    protected ChildCirclePersenter createPresenter() {
        return new ChildCirclePersenter();
    }
}
