/*
 * Shows the notification list for one business circle, whose id and name arrive through the
 * arguments that newInstance sets. initView reads those arguments, hands the shared mDatas list to
 * the adapter, then loads page 1, and pull-to-refresh resets pageNum to 1 and loads again. Tapping
 * a row opens its detail screen and records clickPosition, which onUiEvent later uses to drop that
 * row when a delete is reported. Swipe actions send a request for the row, and each change to the
 * list pushes a count to the host MyCircleDetailActivity as its unread count, so the fragment must
 * be hosted by that activity.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.CircleMemberAdapter;
import com.ixdezo.zjscapp.base.BaseFragment;
import com.ixdezo.zjscapp.bean.CircleNotifyMessageBean;
import com.ixdezo.zjscapp.http.HttpUtils;
import com.ixdezo.zjscapp.listener.MyStringCallBack;
import com.ixdezo.zjscapp.mvp.circle.activity.MyCircleDetailActivity;
import com.ixdezo.zjscapp.ui.application.CircleNotifyItemDetailActivity;
import com.ixdezo.zjscapp.ui.application.adapter.CircleNotifyAdapter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.swipelayout.SwipeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CircleNotifyFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.layout_empty)
    View layout_empty;
    /**
     * Empty until initView reads the arguments; Bundle.getString returns null there if the key was
     * never put.
     */
    private String circleId = "";
    private String circleName = "";
    /**
     * The same list instance is given to the adapter, so it is only ever changed in place (clear,
     * addAll, remove) and never reassigned.
     */
    private List<CircleNotifyMessageBean.PageDataBean> mDatas;
    private CircleNotifyAdapter adapter;
    /**
     * Only ever set to 1 here; initData replaces the list contents only when it is 1.
     */
    private int pageNum = 1;
    private static final String CIRCLE_ID = "circleId";
    private static final String CIRCLE_NAME = "circleName";
    /**
     * Stays -1 until a row is tapped, then holds the index of the row whose detail screen was
     * opened last.
     */
    private int clickPosition = -1;

    /**
     * Putting the values in the arguments Bundle keeps them available when the system re-creates
     * the fragment.
     */
    public static CircleNotifyFragment newInstance(String circleId, String circleName) {
        CircleNotifyFragment fragment = new CircleNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CIRCLE_ID, circleId);
        bundle.putString(CIRCLE_NAME, circleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_notify;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            circleId = bundle.getString(CIRCLE_ID);
            circleName = bundle.getString(CIRCLE_NAME);
        }
        mDatas = new ArrayList<>();
        adapter = new CircleNotifyAdapter(getActivity(), R.layout.item_verify_message, mDatas);
        initCommonRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnContentClickListener(new CircleMemberAdapter.onContentClickListener() {
            @Override
            public void onContentClick(int position, View view) {
                clickPosition = position;
                //跳转至通知详情页面
                Intent intent = new Intent(getActivity(), CircleNotifyItemDetailActivity.class);
                // The cast needs PageDataBean to implement Serializable, otherwise it throws
                // ClassCastException when the row is tapped.
                intent.putExtra("data_page", (Serializable) mDatas.get(position));
                intent.putExtra("circle_name", circleName);
                commonStartActivity(intent);
            }

            @Override
            public void onSwipeLayoutClick(int position, int swipePosition, View view, SwipeLayout swipeLayout) {
                // Captured once as final so both reply callbacks act on this bean, whatever index
                // it has by the time the reply arrives.
                final CircleNotifyMessageBean.PageDataBean pageDataBean = mDatas.get(position);

                // Action 0 sends "1" and action 1 sends "2" with the row's id and type; any other
                // swipe position does nothing.
                switch (swipePosition) {
                    case 0:
                        HttpUtils.circleAndPersonal(pageDataBean.getId(), "1", pageDataBean.getType(), new MyStringCallBack() {
                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("同意个人加入商圈：" + response);
                                // Success is recognised only when the body is exactly "{}"; any
                                // other body, including an error payload, shows the network error
                                // toast and leaves the row.
                                if (TextUtils.equals("{}", response)) {
                                    UiUtil.showToast(R.string.set_success);
                                    // Removes the swiped row itself rather than its old position,
                                    // so a list change before the reply arrives cannot remove a
                                    // different row.
                                    mDatas.remove(pageDataBean);
                                    adapter.notifyDataSetChanged();
                                    ((MyCircleDetailActivity) getActivity()).setUnReadCount(mDatas.size());
                                } else {
                                    UiUtil.showToast(R.string.net_error);
                                }
                            }
                        });
                        break;
                    case 1:
                        HttpUtils.circleAndPersonal(pageDataBean.getId(), "2", pageDataBean.getType(), new MyStringCallBack() {
                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("同意商圈加入商圈：" + response);
                                if (TextUtils.equals("{}", response)) {
                                    UiUtil.showToast(R.string.set_success);
                                    mDatas.remove(pageDataBean);
                                    adapter.notifyDataSetChanged();
                                    ((MyCircleDetailActivity) getActivity()).setUnReadCount(mDatas.size());
                                } else {
                                    UiUtil.showToast(R.string.net_error);
                                }
                            }
                        });
                        break;
                }

            }
        });
        initData();
    }

    /**
     * 通知界面的item 删除后更新数据刷新界面
     */
    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        switch (uiEvent.getEvent()) {
            case "event_circle_notify_item_delete":
                // remove with an int removes by index, so this drops the row at the position
                // recorded when the detail screen was opened.
                mDatas.remove(clickPosition);
                adapter.notifyDataSetChanged();
                ((MyCircleDetailActivity) getActivity()).setUnReadCount(mDatas.size());
                break;
        }
    }

    private void initData() {
        // Requests page pageNum with Config.pageSize rows for the current circle id.
        HttpUtils.getCircleNotifyList(circleId, pageNum, Config.pageSize, new MyStringCallBack() {
            @Override
            public void onResponse(String response, int id) {
                // Stopped before parsing so the refresh spinner ends on both the data and the
                // empty branch.
                swipe_refresh.setRefreshing(false);
                LogUtils.i("3.19查询商圈通知消息列表结果：" + response);
                CircleNotifyMessageBean messageBean = GsonUtils.parseJsonWithGson(response, CircleNotifyMessageBean.class);

                // May be null if the fragment was detached before the reply came, hence the null
                // checks before each use below.
                MyCircleDetailActivity activity = (MyCircleDetailActivity) getActivity();

                if (messageBean != null && messageBean.getPageData() != null && messageBean.getPageData().size() > 0) {
                    List<CircleNotifyMessageBean.PageDataBean> data = messageBean.getPageData();
                    visible(recyclerView);
                    gone(layout_empty);
                    if (activity != null) {
                        // The count is the size of the page just received, so a reply with 8 rows
                        // sets 8, whatever mDatas held before.
                        activity.setUnReadCount(data.size());
                    }
                    // Only page 1 replaces the list; a reply for any other page updates the count
                    // but leaves mDatas untouched.
                    if (pageNum == 1) {
                        mDatas.clear();
                        mDatas.addAll(data);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    // A null, unparsable or empty reply shows the empty layout only on page 1,
                    // while the count is reset to 0 on any page.
                    if (pageNum == 1) {
                        gone(recyclerView);
                        visible(layout_empty);
                    }
                    if (activity != null) {
                        activity.setUnReadCount(0);
                    }
                }

            }
        });
    }

    @Override
    protected void onLayoutRefresh() {
        // Resetting to 1 makes initData clear and replace the list instead of leaving it as it
        // was.
        pageNum = 1;
        initData();
    }
}
