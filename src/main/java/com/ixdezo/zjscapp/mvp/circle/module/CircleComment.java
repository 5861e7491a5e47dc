/*
 * Holds one page of comments on a circle as parsed from JSON, with each comment carrying its own
 * list of replies. CommentPresenter parses the whole body into this class and hands only data.list
 * to the view. The top-level code and message fields are not mapped, so the presenter checks
 * success by looking for a marker text in the raw body. Like counts and flags on comments and
 * replies can be changed after parsing, so a row can be updated in place after a like call
 * succeeds.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import java.util.List;

/**
 * The circle comment page: {code,message,data{list[{id,avatar,nickName,
 * submitTime,content,likeCount,haveLikes,replyCount,replies[{id,nickName,content,likeCount,haveLikes}]}]}}.
 * likeCount/haveLikes are numbers on comments and strings on replies.
 */
public class CircleComment {

    /**
     * Null when the body has no data object; CommentPresenter checks for this before reading the
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Fields are filled by the parser matching field names, so renaming one breaks parsing.
         */
        public static class ListBean {
            private String id;
            private String avatar;
            private String nickName;
            private String content;
            /**
             * A numeric timestamp that the view is left to format.
             */
            private long submitTime;
            private int likeCount;
            /**
             * An int flag here, while RepliesBean keeps the same flag as a String, so the two
             * cannot share code that compares values.
             */
            private int haveLikes;
            private int replyCount;
            private List<RepliesBean> replies;

            public String getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getContent() {
                return content;
            }

            public long getSubmitTime() {
                return submitTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * Mutable so that a row can show a new count after a like without reloading the page.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getHaveLikes() {
                return haveLikes;
            }

            public void setHaveLikes(int haveLikes) {
                this.haveLikes = haveLikes;
            }

            /**
             * Comes from the server and is not kept in step with replies.size().
             */
            public int getReplyCount() {
                return replyCount;
            }

            public List<RepliesBean> getReplies() {
                return replies;
            }

            public static class RepliesBean {
                private String id;
                private String nickName;
                private String content;
                /**
                 * A String, so a caller that adds one to it must parse it first and write it back
                 * as text.
                 */
                private String likeCount;
                private String haveLikes;

                public String getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getContent() {
                    return content;
                }

                public String getLikeCount() {
                    return likeCount;
                }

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
}
