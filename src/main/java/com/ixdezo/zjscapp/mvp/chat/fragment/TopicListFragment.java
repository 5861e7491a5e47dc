/*
 * Shows a circle's topics in a paged list; tapping a row opens the topic chat, and the list
 * refills itself when topic events arrive. Page requests go to the presenter, and results return
 * through onGetTopicList or showError, which both end in showList. showList stops the refresh
 * spinner, updates the load-more footer and switches the empty view. pageNum and canLoadMore hold
 * the paging state: reload resets to page 1, onLoadMoreRequested moves forward only when the last
 * answer allowed it, and the answer handler uses pageNum to decide whether to replace or append.
 */
package com.ixdezo.zjscapp.mvp.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.mvp.chat.TopicChatActivity;
import com.ixdezo.zjscapp.mvp.chat.adapter.TopicListAdapter;
import com.ixdezo.zjscapp.mvp.chat.contract.TopicListContract;
import com.ixdezo.zjscapp.mvp.chat.module.CirTopicBean;
import com.ixdezo.zjscapp.mvp.chat.module.TopicListModule;
import com.ixdezo.zjscapp.mvp.chat.presenter.TopicListPresenter;
import com.ixdezo.zjscapp.socket.response.SocketResponse;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈话题列表 (page "话题" of MyCircleDetailActivity)
 */
public class TopicListFragment extends BaseRxFragment<TopicListPresenter> implements TopicListContract.ITopicListView {

    /**
     * Argument key under which newInstance stores the circle id for initView to read back.
     */
    private static final String CIRCLE_ID = "circleId";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    View layout_no_data;

    /**
     * The adapter holds this same list, so it is changed in place and followed by a notify instead
     * of being replaced.
     */
    private final List<CirTopicBean> topics = new ArrayList<>();
    /**
     * Defaults to empty so requests still send a non-null id when no arguments were set.
     */
    private String circleId = "";
    private int pageNum = 1;
    /**
     * Starts false and is set only from an answer, which blocks load-more before the first page
     * arrives and while a request is running.
     */
    private boolean canLoadMore = false;

    public static TopicListFragment newInstance(String circleId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString(CIRCLE_ID, circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_list;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            circleId = getArguments().getString(CIRCLE_ID, "");
        }
        TopicListAdapter adapter = new TopicListAdapter(getActivity(), R.layout.item_topic_list, topics);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), TopicChatActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("topic_id", topics.get(position).getId());
                commonStartActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long press unhandled.
                return false;
            }
        });
        // loadMoreWrapper is set as the RecyclerView adapter two lines below, so the wrapper has
        // to be initialized first.
        initLoadMoreWrapper(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);
        // The first page is requested as soon as the view is ready.
        reload();
    }

    private void reload() {
        // Resetting pageNum before the request makes onGetTopicList clear the list when this page
        // arrives, instead of appending to it.
        pageNum = 1;
        mPresenter.getTopicList(circleId, "", String.valueOf(pageNum));
    }

    @Override
    protected void onLayoutRefresh() {
        super.onLayoutRefresh();
        // Pull-to-refresh always restarts from page 1.
        reload();
    }

    @Override
    public void onLoadMoreRequested() {
        if (canLoadMore) {
            // Cleared before the request so repeated scroll triggers cannot send the same page
            // twice; onGetTopicList or showError sets it again.
            canLoadMore = false;
            // Pre-increment: after page 1 the request is for page 2, and pageNum stays advanced
            // even if that request fails.
            mPresenter.getTopicList(circleId, "", String.valueOf(++pageNum));
        }
    }

    @Override
    public void onGetTopicList(TopicListModule topicListModule) {
        // pageNum still holds the page that was requested, so a page-1 answer replaces the list
        // and later pages append to it.
        if (pageNum == 1) {
            topics.clear();
        }
        TopicListModule.DataBean data = topicListModule.getData();
        if (data != null && data.getList() != null) {
            topics.addAll(data.getList());
        }
        // Example: with pageCount 3, more pages can load after pages 1 and 2 but not after page 3;
        // a missing data object ends paging.
        canLoadMore = data != null && pageNum < data.getPageCount();
        showList();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // After an error no more pages load until a reload or a refresh resets the paging state.
        canLoadMore = false;
        showList();
    }

    private void showList() {
        // The spinner is stopped on every answer, whether it succeeded or failed.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        // hasMore receives the updated flag and list, so the footer matches what the last answer
        // allowed.
        hasMore(canLoadMore, topics);
        // The empty view appears only when no topics are held after the answer, so a failed later
        // page keeps the loaded pages visible.
        layout_no_data.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
        super.onUiEvent(uiEvent);
        // Every handled event reloads from page 1 and replaces what is shown; no single row is
        // updated.
        switch (uiEvent.getEvent()) {
            case "event_create_topic_success":
            case "event_update_topic_success":
            case "event_delete_topic_refresh_list":
                reload();
                break;
            case "event_message_has_read":
                // Only read notices with this targetType trigger a reload.
                if (uiEvent.getBundle().getInt("targetType") == 15) {
                    reload();
                }
                break;
            case "event_push_message":
                // The pushed message is parsed from JSON; a null result or a message type other
                // than MSG_TYPE_TOPIC leaves the list unchanged.
                SocketResponse response = GsonUtils.parseJsonWithGson(uiEvent.getMessage(), SocketResponse.class);
                if (response != null && SocketResponse.MSG_TYPE_TOPIC.equals(response.getMsgType())) {
                    reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter();
    }
}
