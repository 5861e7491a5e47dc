/*
 * Shows a paged list of push messages in a RecyclerView, fetched one page at a time through the
 * presenter and wrapped in the base activity's load-more wrapper. Pull-to-refresh resets to page
 * 1. A load-more request moves to the next page only when the last page came back full, with 20
 * items. The success callback replaces the list for page 1 and appends for later pages. Tapping an
 * item opens a dialog with its title and content, and confirming marks it status 1 locally and
 * asks the presenter to mark it read on the server.
 */
package com.ixdezo.zjscapp.mvp.message.acitvity;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.message.adapter.MsgPushListAdapter;
import com.ixdezo.zjscapp.mvp.message.contract.MessagePushListContract;
import com.ixdezo.zjscapp.mvp.message.module.MsgListPush;
import com.ixdezo.zjscapp.mvp.message.presenter.MessagePushListPresenter;
import com.ixdezo.zjscapp.widget.dialog.PushMsgDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表 MessagePushListActivity
 */
public class MessagePushListActivity extends BaseRxActivity<MessagePushListPresenter> implements MessagePushListContract.MessagePushListView {
    @BindView(R.id.ll_push_list)
    RecyclerView ll_push_list;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.layout_no_message)
    View layout_no_message;

    /**
     * Backing list given to the adapter; it is changed in place (cleared, appended, status set),
     * so the view only updates after notifyDataSetChanged on the wrapper.
     */
    private List<MsgListPush.ListBean> mData = new ArrayList<>();
    private MsgPushListAdapter adapter;
    /**
     * Reset to 1 on refresh and raised only in onLoadMoreRequested while canLoadMore is true.
     */
    private int pageNum = 1;//页码数
    /**
     * Set from the size of the last non-empty page, so a load-more request before any full page
     * has arrived does nothing.
     */
    private boolean canLoadMore = false;

    public MessagePushListActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_push_list;
    }

    @Override
    protected void initView() {
        adapter = new MsgPushListAdapter(this, R.layout.item_msg_push, mData);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                PushMsgDialog.Builder builder = new PushMsgDialog.Builder(MessagePushListActivity.this);
                builder.setMessage(mData.get(position).getContent());
                builder.setTitle(mData.get(position).getTitle());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is updated locally without waiting for the server reply;
                        // setReadSuccess does nothing.
                        mData.get(position).setStatus(1);
                        // The wrapper is notified, not the inner adapter, because the wrapper is
                        // what the RecyclerView holds.
                        loadMoreWrapper.notifyDataSetChanged();
                        setMsgRead(mData.get(position).getId());
                    }
                });
                builder.create().show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initLoadMoreWrapper(adapter);
        initCommonRecyclerView(ll_push_list);
        ll_push_list.setLayoutManager(new LinearLayoutManager(this));
        ll_push_list.setAdapter(loadMoreWrapper);
    }

    private void setMsgRead(String id) {
        mPresenter.setReadState(id);
    }

    /**
     * Requests page pageNum from the presenter; the result arrives in getPushMsgSuccess or fail.
     */
    private void getUnReadCount() {
        mPresenter.getPushMsg(pageNum);
    }


    @Override
    protected void onLayoutRefresh() {
        pageNum = 1;
        getUnReadCount();
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: page 1 returned 20 items, so canLoadMore is true and page 2 is requested.
        if (canLoadMore) {
            pageNum++;
            getUnReadCount();
        }
    }

    @Override
    protected void initData() {
        getUnReadCount();
    }


    @Override
    public void getPushMsgSuccess(MsgListPush msgListPush) {
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        if (msgListPush != null && msgListPush.getList() != null && msgListPush.getList().size() > 0) {
            // A page shorter than 20 is treated as the last: 13 items ends paging. Exactly 20
            // allows another request, which may come back empty and then ends paging through the
            // else branch.
            if (msgListPush.getList().size() < 20) {
                hasMore(false, mData);
                canLoadMore = false;
            } else {
                hasMore(true, mData);
                canLoadMore = true;
            }
            // Clearing on page 1 makes a refresh replace the list instead of adding duplicates.
            if (pageNum == 1) {
                mData.clear();
            }
            mData.addAll(msgListPush.getList());
            loadMoreWrapper.notifyDataSetChanged();
            layout_no_message.setVisibility(View.GONE);
        } else {
            // The empty view is shown only for an empty first page; it is hidden again once data
            // arrives.
            if (pageNum == 1) {
                visible(layout_no_message);
            }
            hasMore(false, mData);
        }
    }

    @Override
    public void setReadSuccess() {

    }

    @Override
    public void fail(boolean isList) {
        // Only list-load failures close the load-more footer; other failures are ignored here.
        if (isList){
            hasMore(false, null);
        }
    }

    @Override
    protected MessagePushListPresenter createPresenter() {
        return new MessagePushListPresenter();
    }
}
