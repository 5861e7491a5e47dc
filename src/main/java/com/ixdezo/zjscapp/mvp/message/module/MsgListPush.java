/*
 * Holds one page of system messages as parsed from JSON. Only status can be changed, so a caller
 * can mark an item read in place.
 */
package com.ixdezo.zjscapp.mvp.message.module;

import java.util.List;

/**
 * The system message page: {list[{id,title,content,status,sendTime}]}; status 1 = read.
 */
public class MsgListPush {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String content;
        /**
         * A primitive, so it reads 0 (unread) when the key is absent.
         */
        private int status;
        /**
         * A numeric timestamp that callers are left to format.
         */
        private long sendTime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getSendTime() {
            return sendTime;
        }
    }
}
