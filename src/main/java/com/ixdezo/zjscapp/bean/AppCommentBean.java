/*
 * Models one page of app comments together with a total count. Each comment nests its replies as
 * the same CommentBean type, so a reply can itself carry replies.
 */
package com.ixdezo.zjscapp.bean;

import java.util.List;

/**
 * The app comment page:
 * {totalNum, list[{id,avatar,nickName,source,submitTime,content,star,likeCount,replyCount,replies[...]}]}.
 */
public class AppCommentBean {

    /**
     * Counts all comments, not just this page's list, so it can exceed list.size().
     */
    private int totalNum;
    private List<CommentBean> list;

    public int getTotalNum() {
        return totalNum;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public static class CommentBean {
        private String id;
        private String avatar;
        private String nickName;
        private String source;
        private long submitTime;
        private String content;
        private int star;
        private int likeCount;
        private int replyCount;
        /**
         * Same type as the parent, so replies can nest to any depth.
         */
        private List<CommentBean> replies;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSource() {
            return source;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public String getContent() {
            return content;
        }

        public int getStar() {
            return star;
        }

        public int getLikeCount() {
            return likeCount;
        }

        /**
         * The like count, reply count and reply list have setters, so a comment can be updated in
         * place after a like or reply without reloading the page.
         */
        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public List<CommentBean> getReplies() {
            return replies;
        }

        public void setReplies(List<CommentBean> replies) {
            this.replies = replies;
        }
    }
}
