/*
 * Lists the child circles of one circle, filtered by a search keyword, and lets the user open a
 * child or detach it with a swipe. initView reads the circle id from the arguments and builds the
 * list. Data is first requested only when the fragment becomes visible to the user, and again
 * after each search result or successful removal. Every request asks for page 1 with a page size
 * of 10, and each reply replaces the whole list.
 */
package com.ixdezo.zjscapp.mvp.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.MySubCircleAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.circle.activity.CircleDetailActivity;
import com.ixdezo.zjscapp.mvp.circle.contract.CircleSubCircleFragmentContract;
import com.ixdezo.zjscapp.mvp.circle.module.ChildCircle;
import com.ixdezo.zjscapp.mvp.circle.presenter.CircleSubCircleFragmentPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 * Use the {@link CircleSubCircleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CircleSubCircleFragment extends BaseRxFragment<CircleSubCircleFragmentPresenter> implements CircleSubCircleFragmentContract.CircleSubCircleView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * Argument key shared by newInstance and initView.
     */
    private static final String CIRCLE_ID = "circleId";
    private MySubCircleAdapter adapter;//recicleview的适配器
    /**
     * The adapter was built on this same list object, so it is refilled in place and never
     * reassigned.
     */
    private List<ChildCircle.ListBean> subCircles;//下级圈子数据列表
    private String circleId;
    /**
     * Kept so that the reload after a removal uses the current filter.
     */
    private String search="";
    /**
     * Never advanced in this class, so every request asks for page 1.
     */
    private int pageNum=1;
    private int pageSize=10;
    public CircleSubCircleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param circleId id圈子ID.
     * @return A new instance of fragment CircleSubCircleFragment.
     */
    public static CircleSubCircleFragment newInstance(String circleId) {
        // circleId is stored in the arguments Bundle and read back in initView.
        CircleSubCircleFragment fragment = new CircleSubCircleFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_sub_circle;
    }

    @Override
    protected void initView() {
        // Without arguments, circleId stays null.
        Bundle bundle = getArguments();
        if (bundle!=null){
            circleId = bundle.getString(CIRCLE_ID);
        }
        initRecyclerView();
    }
//初始化recyclerview
    private void initRecyclerView() {
        subCircles=new ArrayList<>();
        adapter = new MySubCircleAdapter(getActivity(), R.layout.item_sub_circle, subCircles);
        LogUtils.e(adapter.toString()+"33");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No load-more wrapper is used here, so replies notify the adapter directly.
        recyclerView.setAdapter(adapter);
        adapter.setOnContentClickListener(new MySubCircleAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int position, View view) {//点击事件，跳转圈子详情页
                // position indexes subCircles, the list the adapter draws from.
                String id = subCircles.get(position).getId();
                Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }

            @Override
            public void onSwipeLayoutClick(int position, int LeftOrRight, View view, SwipeLayout swipeLayout) {//侧滑，删除下级圈子
                // Any swipe button removes the child, whatever LeftOrRight is. The child id is
                // passed first and this circle's id second.
                String childId=subCircles.get(position).getId();
                mPresenter.removeCircle(childId,circleId);
            }
        });
        LogUtils.e("initRecyclerView()");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only wires up the search box; the first request waits for onFirstUserVisible.
        mPresenter.search(et_search);
    }

    @Override
    public void onFirstUserVisible() {//当用户第一次点到本fragment时，请求网络数据

        LogUtils.e("onFirstUserVisible()");
        // The first load uses the current keyword, which is still empty unless a search has
        // already come back.
        mPresenter.getCircleData(circleId,search,pageNum,pageSize);
    }

    @Override
    public void searchSuccess(String str) {//搜索
        search=str;
        // A new keyword restarts at page 1 and reloads at once.
        pageNum=1;
        mPresenter.getCircleData(circleId,search,pageNum,pageSize);
    }

    @Override
    public void searchFail() {
        UiUtil.showToast("搜索错误");
    }

    @Override
    public void getCircleDataSuccess(ChildCircle childCircle) {//请求数据成功
       // Each reply replaces the rows instead of adding to them.
       subCircles.clear();
        subCircles.addAll(childCircle.getList());
        adapter.notifyDataSetChanged();
        LogUtils.e(adapter.toString()+"77");
    }

    @Override
    public void getCircleDataFail() {
        UiUtil.showToast("请求数据失败,请重试");
    }
//删除下级圈子成功
    @Override
    public void removeSuccess() {
        // Reloads with the same keyword and page so the removed child drops out of the list.
        mPresenter.getCircleData(circleId,search,pageNum,pageSize);
    }
//删除下级圈子失败
    @Override
    public void removeFail(String str) {
        UiUtil.showToast(str);
    }


    @Override
    protected CircleSubCircleFragmentPresenter createPresenter() {
        return new CircleSubCircleFragmentPresenter();
    }
}
