/*
 * Wraps one page of topic history fetched over HTTP: pageCount for paging, plus message items
 * whose field names follow the JSON keys.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

import java.util.List;

/**
 * The HTTP topic history answer:
 * {success, data{pageCount, list[{msgId,type,send,receive,nick_name,content,date,photopath}]}}.
 */
public class TopicHistoryModule extends BaseModule<TopicHistoryModule.DataBodyBean> {

    public static class DataBodyBean {
        /**
         * Total number of pages; 0 when the field is missing.
         */
        private int pageCount;
        private List<ListBean> list;

        public int getPageCount() {
            return pageCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String msgId;
            private int type;
            private String send;
            private String receive;
            /**
             * Field names must match the JSON keys as written for parsing to fill them, which is
             * why they are spelled this way.
             */
            private String nick_name;
            private String content;
            /**
             * Kept as a string here, while the socket history item holds date as a long.
             */
            private String date;
            private String photopath;

            public String getMsgId() {
                return msgId;
            }

            public int getType() {
                return type;
            }

            public String getSend() {
                return send;
            }

            public String getReceive() {
                return receive;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public String getPhotopath() {
                return photopath;
            }
        }
    }
}
