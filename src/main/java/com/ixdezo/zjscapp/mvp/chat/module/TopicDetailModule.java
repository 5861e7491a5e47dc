/*
 * Wraps the detail of one topic: the topic record, its member list and the current user's role
 * string.
 */
package com.ixdezo.zjscapp.mvp.chat.module;

import com.ixdezo.zjscapp.mvp.circle.module.CircleMember;

import java.util.List;

/**
 * The topic detail answer: {state, data{cirTopic{..}, memberList[..], userRole}}.
 */
public class TopicDetailModule extends BaseModule<TopicDetailModule.DataBean> {

    public static class DataBean {
        private CirTopicBean cirTopic;
        private List<CircleMember.ListBean> memberList;
        private String userRole;

        public CirTopicBean getCirTopic() {
            return cirTopic;
        }

        public List<CircleMember.ListBean> getMemberList() {
            return memberList;
        }

        /**
         * The only setter in these models; it lets callers replace the member list after parsing.
         */
        public void setMemberList(List<CircleMember.ListBean> memberList) {
            this.memberList = memberList;
        }

        public String getUserRole() {
            return userRole;
        }
    }
}
