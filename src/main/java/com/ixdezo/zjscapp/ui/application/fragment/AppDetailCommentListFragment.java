/*
 * Shows a paged list of comments for one application and lets the user like or reply to each
 * comment. setPageData stores the application's id and type, resets to page 1 and asks the
 * presenter for comments. Results return through onGetComment, which replaces or extends the list
 * and tells the load-more wrapper whether another page exists; onLoadMoreRequested then advances
 * pageNum for the next request. Like and reply taps also go to the presenter, and onLikeResult and
 * onReplyResult update counts in place. commentBeanList and the adapter are created in initView,
 * and every callback reads them.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.AppDetailCommentAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.listener.CommonStringListener;
import com.ixdezo.zjscapp.mvp.contract.AppDetailCommentContract;
import com.ixdezo.zjscapp.mvp.presenter.AppDetailCommentPresenter;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情评论列表fragment
 */
public class AppDetailCommentListFragment extends BaseRxFragment<AppDetailCommentPresenter> implements AppDetailCommentContract.IAppDetailCommentView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backing list shared by the adapter and every callback. It is only changed in place after
     * initRecyclerView creates it, so the adapter keeps showing the same list.
     */
    private List<AppCommentBean.CommentBean> commentBeanList;
    private AppDetailCommentAdapter commentAdapter;

    private ApplicationDetailBean detailBean;
    /**
     * One-based page index sent with each request. setPageData sets it back to 1 and
     * onLoadMoreRequested increments it.
     */
    private int pageNum = 1;
    private int totalNum = 0;
    private int totalPageCount = 0;//共多少页

    /**
     * Index of the comment whose reply dialog was opened. It is set in showReplyDialog and set
     * back to -1 after a successful reply, so -1 means no reply is pending.
     */
    private int replyPosition = -1;//回复的位置
    /**
     * Set from the detail info in setPageData and reused by every page request in getCommentList.
     */
    private String contentId = "";
    private String contentType = "";

    public AppDetailCommentListFragment() {
        // Required empty public constructor
    }

    public static AppDetailCommentListFragment newInstance() {
        return new AppDetailCommentListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_detail_comment;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        commentBeanList = new ArrayList<>();
        commentAdapter = new AppDetailCommentAdapter(getActivity(), R.layout.item_app_detail_comment, commentBeanList);
        // The recycler view is given loadMoreWrapper below rather than commentAdapter, so data
        // changes are notified on the wrapper.
        initLoadMoreWrapper(commentAdapter);
        commentAdapter.setOnLikeOrReplyClickListener(new AppDetailCommentAdapter.OnLikeOrReplyClickListener() {
            @Override
            public void onLikeClick(int position) {
                AppCommentBean.CommentBean commentBean = commentBeanList.get(position);
                //点赞
                String contentId = "";
                String contentType = "";
                if (detailBean != null && detailBean.getInfo() != null) {
                    ApplicationDetailBean.InfoBean infoBean = detailBean.getInfo();
                    contentId = infoBean.getId();
                    contentType = infoBean.getType();
                }
                // The position is passed along so that onLikeResult can find the same comment
                // again.
                mPresenter.postAppCommentLike(contentId, contentType, commentBean.getId(), position);
            }

            @Override
            public void onReplyClick(int position) {
                //回复弹框
                showReplyDialog(position);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(loadMoreWrapper);
    }

    @Override
    protected AppDetailCommentPresenter createPresenter() {
        return new AppDetailCommentPresenter();
    }

    /**
     * 点赞结果
     *
     * @param position
     * @param flag
     */
    @Override
    public void onLikeResult(int position, boolean flag) {
        // On success the count is raised locally without a refetch, e.g. 4 likes become 5. On
        // failure only a network error toast is shown.
        if (flag) {
            AppCommentBean.CommentBean commentBean1 = commentBeanList.get(position);
            commentBean1.setLikeCount(commentBean1.getLikeCount() + 1);
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            UiUtil.showToast(R.string.net_error);
        }

    }

    /**
     * 回复结果
     *
     * @param commentBean
     * @param position
     */
    @Override
    public void onReplyResult(AppCommentBean.CommentBean commentBean, int position) {
        if (commentBean != null) {
            if (commentBeanList != null) {
                // The parent comment is looked up by replyPosition, which showReplyDialog saved.
                // Its reply count rises by one, e.g. from 2 to 3.
                AppCommentBean.CommentBean commentBean1 = commentBeanList.get(replyPosition);
                commentBean1.setReplyCount(commentBean1.getReplyCount() + 1);
                replyPosition = -1;
                List<AppCommentBean.CommentBean> replyBeanList = commentBean1.getReplies();
                if (replyBeanList == null) {
                    replyBeanList = new ArrayList<>();
                    commentBean1.setReplies(replyBeanList);
                }
                // A missing replies list is created and attached first. The new reply goes to
                // index 0 so it is listed first.
                replyBeanList.add(0, commentBean);
                loadMoreWrapper.notifyItemChanged(position);
                UiUtil.showToast(R.string.reply_success);
            }
        } else {
            UiUtil.showToast(R.string.net_error);
        }
    }

    /**
     * 弹出回复对话框
     *
     * @param position
     */
    private void showReplyDialog(final int position) {
        // Saved before the dialog opens so that onReplyResult can find the parent comment later.
        this.replyPosition = position;
        DialogUtils.showReplyDialog(getActivity(), new CommonStringListener() {
            @Override
            public void onResult(String s) {
                AppCommentBean.CommentBean commentBean = commentBeanList.get(position);
                //回复
                String contentId = "";
                String contentType = "";
                if (detailBean != null && detailBean.getInfo() != null) {
                    ApplicationDetailBean.InfoBean infoBean = detailBean.getInfo();
                    contentId = infoBean.getId();
                    contentType = infoBean.getType();
                }
                // Sends the text s the user entered as a reply to this comment's id, with the
                // position kept for the result callback.
                mPresenter.postReplyToAppComment(contentId, contentType, commentBean.getId(), s, "", position);
            }
        });
    }

    /**
     * 设置数据
     */
    public void setPageData(final ApplicationDetailBean applicationDetailBean) {
        this.detailBean = applicationDetailBean;
        //获取评论列表
        ApplicationDetailBean.InfoBean infoBean = applicationDetailBean.getInfo();
        // Without info no request is made, and the current list stays as it is.
        if (infoBean != null) {
            contentId = infoBean.getId();
            contentType = infoBean.getType();
            // Starting again at page 1 makes onGetComment clear the old comments before adding the
            // new ones.
            pageNum = 1;
            getCommentList();
        }
    }

    /**
     * 获取评论
     */
    private void getCommentList() {
        mPresenter.getAppComments(pageNum, contentId, contentType);
    }

    @Override
    public void onGetComment(AppCommentBean appCommentBean) {
        if (appCommentBean != null) {
            totalNum = appCommentBean.getTotalNum();
            // Pages of Config.pageSize (20), rounded up, e.g. 45 comments give 2 full pages plus
            // 1, so 3 pages.
            totalPageCount = totalNum / Config.pageSize;
            if (totalNum % Config.pageSize != 0) {
                totalPageCount++;
            }
            //返回结果
            List<AppCommentBean.CommentBean> commentList = appCommentBean.getList();
            // Page 1 replaces the list and later pages are appended to it.
            if (pageNum == 1) {
                commentBeanList.clear();
            }
            commentBeanList.addAll(commentList);
            // Stops at or past the last page, which also covers totalNum 0 giving 0 pages.
            if (pageNum >= totalPageCount) {//最后一页不再加载
                hasMore(false, commentList);
            } else {
                hasMore(true, commentList);
            }
            loadMoreWrapper.notifyDataSetChanged();
        } else {
            // A null response stops load-more and keeps the comments already shown.
            hasMore(false, commentBeanList);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.i("加载更多：" + pageNum);
        // Incremented before the request, so after page 1 has loaded, page 2 is fetched.
        pageNum++;
        getCommentList();
    }

    /**
     * 评论之后加到列表
     *
     * @param commentBean
     */
    public void addCommentBean(AppCommentBean.CommentBean commentBean) {
        // A newly posted comment is put at the top without a refetch. totalNum and totalPageCount
        // stay unchanged.
        commentBeanList.add(0, commentBean);
        loadMoreWrapper.notifyDataSetChanged();
    }
}
