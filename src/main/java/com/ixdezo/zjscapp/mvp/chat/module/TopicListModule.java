/*
 * Wraps one page of topics; TopicListFragment appends list and compares its current page with
 * pageCount to decide whether more can load.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

import java.util.List;

/**
 * The topic list answer: {state, data{pageCount, list[CirTopicBean]}}.
 */
public class TopicListModule extends BaseModule<TopicListModule.DataBean> {

    public static class DataBean {
        private int pageCount;
        private List<CirTopicBean> list;

        public int getPageCount() {
            return pageCount;
        }

        public List<CirTopicBean> getList() {
            return list;
        }
    }
}
