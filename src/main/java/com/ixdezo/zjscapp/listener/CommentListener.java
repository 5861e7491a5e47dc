package com.ixdezo.zjscapp.listener;

public interface CommentListener {
    /**
     * 评论之后刷新对应的item
     * @param id
     * @param position
     */
    void onResult(String id,int position);
}
