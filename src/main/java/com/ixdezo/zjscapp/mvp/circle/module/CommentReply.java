/*
 * Holds one comment with its replies, as answered by the comment-with-replies request. message
 * carries the server's status text, which callers can compare with the success text. Only
 * ReplyBean has like setters, so replies can be updated in place after a like, while the head
 * comment stays as parsed.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

/**
 * The comment-with-replies answer: {code,message:"请求成功",
 * data{nickName,avatar,content,submitTime,likeCount,haveLikes,
 * replies[{id,nickName,avatar,content,submitTime,likeCount,haveLikes}]}}.
 */
public class CommentReply {

    /**
     * The only status field that is mapped; code is not read.
     */
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;
        private String avatar;
        private String content;
        /**
         * A numeric timestamp, unlike likeCount and haveLikes, which are Strings here.
         */
        private long submitTime;
        /**
         * A String, unlike the int on CircleComment comments, so any count change means parsing to
         * a number and back.
         */
        private String likeCount;
        private String haveLikes;
        private List<ReplyBean> replies;

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getSubmitTime() {
            return submitTime;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getHaveLikes() {
            return haveLikes;
        }

        public List<ReplyBean> getReplies() {
            return replies;
        }

        /**
         * Fields are set by name from the JSON, so they must match the server's keys exactly.
         */
        public static class ReplyBean {
            private String id;
            private String nickName;
            private String avatar;
            private String content;
            private long submitTime;
            private String likeCount;
            private String haveLikes;

            public String getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public long getSubmitTime() {
                return submitTime;
            }

            public String getLikeCount() {
                return likeCount;
            }

            /**
             * A String, so a caller that increments it must parse it and write it back as text.
             */
            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public String getHaveLikes() {
                return haveLikes;
            }

            public void setHaveLikes(String haveLikes) {
                this.haveLikes = haveLikes;
            }
        }
    }
}
