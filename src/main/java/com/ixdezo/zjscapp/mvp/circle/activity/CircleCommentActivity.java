/*
 * Shows a paged list of comments on one circle (10 per page) and lets the user post a new comment,
 * switch the sort order, and toggle likes on comments and on their replies. The presenter calls
 * back getCommentListSuccess, showError, backupSuccess, dianzanSuccess, replyZanSuccess or fail.
 * onResume always reloads page 1, so returning from CircleReplyActivity brings fresh data. After
 * the server confirms a like, the local item's like flag is flipped and its count adjusted in
 * place instead of refetching. Emoji callbacks from the emoji fragment write into the chat view's
 * input field.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rockerhieu.emojicon.EmojiconCustomGridFragment;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.custom.ui.EmojiKeyboard;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.circle.adapter.CircleCommentAdapter;
import com.ixdezo.zjscapp.mvp.circle.contract.CommentContract;
import com.ixdezo.zjscapp.mvp.circle.module.CircleComment;
import com.ixdezo.zjscapp.mvp.circle.presenter.CommentPresenter;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

import java.util.ArrayList;
import java.util.List;

/** 
 * 圈评论列表页面
 */
public class CircleCommentActivity extends BaseRxActivity<CommentPresenter> implements CommentContract.CommentView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconCustomGridFragment.EventListener {
    @BindView(R.id.myChatView)
    MyChatView myChatView;
    @BindView(R.id.rv_comment_list)
    RecyclerView rv_comment_list;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    private CircleCommentAdapter commentAdapter;
    private String circleId="";
    /**
     * Shared by reference with commentAdapter; changed in place, then redrawn through
     * loadMoreWrapper.
     */
    private List<CircleComment.DataBean.ListBean> circleCommentList;
    private int pageSize=10;
    private int pageNum=1;
    /**
     * Sort key sent with every list request: "0" goes with the heat label, "1" with the time
     * label.
     */
    private String type="0";
    private boolean canLoadMore=false;
    /**
     * True exactly while type is "1"; onClick flips both together.
     */
    private boolean isTime =false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_comment;
    }

    @Override
    protected void initView() {
        // Limits the chat input to 180 characters.
        myChatView.setMaxInputLength(180);
        // getExtras() is null when the intent carries no extras, so circleId then stays "".
        if (getIntent().getExtras()!=null){
            circleId=getIntent().getExtras().getString("circleId");
        }

        circleCommentList=new ArrayList<>();
        commentAdapter=new CircleCommentAdapter(CircleCommentActivity.this,R.layout.item_circle_comment,circleCommentList);
        initLoadMoreWrapper(commentAdapter);
        // The RecyclerView gets the wrapper, not the raw adapter, so the load-more footer appears.
        rv_comment_list.setAdapter(loadMoreWrapper);
        rv_comment_list.setLayoutManager(new LinearLayoutManager(this));

        // The emoji fragment must be in place before any emoji callbacks can reach this activity.
        initChatView();
        myChatView.setOnSendClickListener(new MyChatView.OnSendClickListener() {
            @Override
            public void onSendClick(String content) {
                // Empty input is ignored and nothing is sent.
                if (!TextUtils.isEmpty(content)){
                    pageNum=1;
                    if (circleCommentList!=null){
                        // The list is cleared before posting, so backupSuccess, which reloads with
                        // pageNum already 1, shows a fresh first page.
                        circleCommentList.clear();
                        loadMoreWrapper.notifyDataSetChanged();
                    }
                    mPresenter.commentBackup(circleId,content);
                    myChatView.setCurrentState(0);
                }
            }
        });
        commentAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(CircleCommentActivity.this,CircleReplyActivity.class);
                // CircleReplyActivity gets both the comment id and the circle id.
                intent.putExtra("commentId", circleCommentList.get(position).getId());
                intent.putExtra("circleId", circleId);
                commonStartActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        commentAdapter.setOnLikeOrReplyClickListener(new CircleCommentAdapter.OnLikeOrReplyClickListener() {

            /**
             * 点赞
             * @param position
             */
            @Override
            public void onLikeClick(int position) {
                // The progress indicator stays up until dianzanSuccess or fail hides it.
                showProgress();
                // The position travels with the request so the success callback knows which item
                // to update.
                mPresenter.commentZan(circleCommentList.get(position).getId(),position);
            }

            /**
             * 点评论赞
             * @param replyId  回复id
             * @param position 位于一级评论的位置
             * @param replyPosition 位于二级评论的位置
             */
            @Override
            public void dianzan(String replyId, int position, int replyPosition) {
                showProgress();
                // Both positions travel with the request so replyZanSuccess can find the reply
                // inside its parent comment.
                mPresenter.replyZan(replyId,position,replyPosition);
            }

            @Override
            public void moreReply(int position) {
                Intent intent=new Intent(CircleCommentActivity.this,CircleReplyActivity.class);
                intent.putExtra("commentId", circleCommentList.get(position).getId());
                intent.putExtra("circleId", circleId);
                commonStartActivity(intent);
            }
        });

    }

    /**
     * 初始化聊天键盘
     */
    private void initChatView(){
        // Puts the emoji fragment into the id_emoji_emojicons container, replacing whatever was
        // there.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_emoji_emojicons, EmojiconsFragment.newInstance(true)).commit();

    }



    @Override
    protected void initData() {
        super.initData();
        // Requests page pageNum in the current sort order; the response arrives in
        // getCommentListSuccess.
        mPresenter.getCommentList(circleId,pageNum,pageSize,type);

    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // After an error the footer is set to offer no more loading.
        hasMore(false, circleCommentList);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page returns to the foreground, including coming back from
        // CircleReplyActivity. The reload starts from the first page.
        pageNum=1;
        // Runs on the first show too, so this is where the list is first loaded.
        initData();
    }

    /**
     * 获取评论成功
     * @param dataBeen
     */
    @Override
    public void getCommentListSuccess(List<CircleComment.DataBean.ListBean> dataBeen) {

        if (dataBeen!=null&&dataBeen.size()>0){
            // With pageSize 10, a 4-item page is the last one and a 10-item page allows another
            // request.
            if (dataBeen.size()<pageSize){
                //没有更多数据了
                canLoadMore=false;
                hasMore(false, circleCommentList);
            }else {
                canLoadMore=true;
                hasMore(true, circleCommentList);
            }
            if (pageNum==1){
                // Page 1 replaces the list, and later pages append to it.
                circleCommentList.clear();
            }
            circleCommentList.addAll(dataBeen);
            loadMoreWrapper.notifyDataSetChanged();
        }else {
            //没有评论数据则显示没有评论
            hideProgress();
            hasMore(false, circleCommentList);
            loadMoreWrapper.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMoreRequested() {

        LogUtils.e("hahh");
      // Without this guard the short last page would be requested again under a higher page
      // number.
      if (canLoadMore){
          pageNum++;
          initData();
          LogUtils.e("add1");
      }
    }

    /**
     * 评论成功 刷新数据
     */
    @Override
    public void backupSuccess() {
        // Reuses pageNum, which onSendClick has already set to 1.
        initData();
    }

    /**
     * 点赞成功
     * @param position
     */
    @Override
    public void dianzanSuccess(int position) {
        hideProgress();
        // Returns without change when the list or that item is null.
        if (circleCommentList==null||circleCommentList.get(position)==null){
            return;
        }
        // Flag 0 becomes 1 and the count goes up, e.g. 5 to 6; 1 becomes 0 and it goes down, 6 to
        // 5. Any other value changes nothing.
        switch (circleCommentList.get(position).getHaveLikes()){
            case 0:
                LogUtils.e("chenggong");
                circleCommentList.get(position).setHaveLikes(1);
                int count=circleCommentList.get(position).getLikeCount();
                count++;
                circleCommentList.get(position).setLikeCount(count);
                loadMoreWrapper.notifyDataSetChanged();
                break;
            case 1:
                LogUtils.e("chenggong");
                circleCommentList.get(position).setHaveLikes(0);
                int count1=circleCommentList.get(position).getLikeCount();
                count1--;
                circleCommentList.get(position).setLikeCount(count1);
                loadMoreWrapper.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 评论赞
     * @param position 位于一级评论的位置
     * @param replyPosition 位于二级评论的位置
     */
    @Override
    public void replyZanSuccess(int position,int replyPosition) {
        hideProgress();
        // Returns when the list or the comment's reply list is null.
        if (circleCommentList==null||circleCommentList.get(position).getReplies()==null){
            return;
        }
        // For replies the like flag and the count are strings; an empty flag leaves the reply
        // unchanged.
        String isZan=circleCommentList.get(position).getReplies().get(replyPosition).getHaveLikes();
        if (TextUtils.isEmpty(isZan)){
            return;
        }
        switch (isZan){
            case "0":
                circleCommentList.get(position).getReplies().get(replyPosition).setHaveLikes("1");
                // The string count is parsed, raised by one and stored back as text, e.g. "3"
                // becomes "4"; Integer.parseInt throws NumberFormatException on a non-numeric
                // count.
                int count=Integer.parseInt(circleCommentList.get(position).getReplies().get(replyPosition).getLikeCount());
                count++;
                circleCommentList.get(position).getReplies().get(replyPosition).setLikeCount(""+count);
                loadMoreWrapper.notifyDataSetChanged();
                break;
            case "1":
                circleCommentList.get(position).getReplies().get(replyPosition).setHaveLikes("0");
                // Same as above but lowered by one, e.g. "4" becomes "3".
                int count1=Integer.parseInt(circleCommentList.get(position).getReplies().get(replyPosition).getLikeCount());
                count1--;
                circleCommentList.get(position).getReplies().get(replyPosition).setLikeCount(""+count1);
                loadMoreWrapper.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void fail() {
        hideProgress();
        // Both like paths, comment and reply, end here on failure.
        UiUtil.showToast("点赞失败");

    }

    @OnClick({R.id.tv_sort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sort:
                // While sorting by time, a tap switches back to type "0" with the heat icon and
                // label; otherwise it switches to type "1".
                if (isTime) {
                    pageNum=1;
                    type="0";
                    isTime = !isTime;
                    Drawable drawable = getResources().getDrawable(R.drawable.sort_by_heat);
                    // setCompoundDrawables uses the drawable's bounds as they are, so without
                    // setBounds the icon would not show.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_sort.setCompoundDrawables(drawable, null, null, null);
                    tv_sort.setText("按热度");
                    // pageNum is 1, so the new sort order replaces the list when the result
                    // arrives.
                    initData();
                } else {
                    pageNum=1;
                    type="1";
                    isTime = !isTime;
                    Drawable drawable = getResources().getDrawable(R.drawable.sort_time);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_sort.setCompoundDrawables(drawable, null, null, null);
                    tv_sort.setText("按时间");
                    initData();


                }
                break;
        }
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter();
    }
    /*
     *  表情处理
     * */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        LogUtils.i("onEmojiconClicked");
        // Looks the view up again if the bound field is null.
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        // Inserts the tapped emoji into the chat input field.
        EmojiconsFragment.input(myChatView.getChat_input_et(), emojicon);
    }

    @Override
    public void onEmojiSelected(String res) {
        LogUtils.i("onEmojiSelected");
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        // Inserts the selected custom emoji, given as a string, into the chat input.
        EmojiKeyboard.input(myChatView.getChat_input_et(), res);
    }


    @Override
    public void onEmojiconBackspaceClicked(View v) {
        LogUtils.i("onEmojiconBackspaceClicked");
        if (myChatView == null) {
            myChatView = ButterKnife.findById(this, R.id.myChatView);
        }
        // Deletes from the chat input, as the emoji keyboard's backspace key.
        EmojiconsFragment.backspace(myChatView.getChat_input_et());
    }
}
