/*
 * Wraps the list of circles from the settings answer; each item carries only an id, so the answer
 * comes down to a list of ids.
 */
package com.ixdezo.zjscapp.mvp.circle.module;

import com.ixdezo.zjscapp.mvp.chat.module.BaseModule;

import java.util.List;

/**
 * The "circles with push on" answer: {success, data{list[{id}]}}.
 */
public class AllCircleSettingModule extends BaseModule<AllCircleSettingModule.DataBean> {

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
