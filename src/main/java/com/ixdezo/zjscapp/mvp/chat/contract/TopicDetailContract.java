/*
 * Pairs the presenter operations on a single topic with one view callback for each operation. An
 * update takes the same fields as creating a topic plus the topic id, and a delete reports a
 * reason together with its result.
 */
package com.ixdezo.zjscapp.mvp.chat.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.chat.module.TopicDetailModule;

/**
 * Contract for viewing, updating and deleting a topic.
 */
public interface TopicDetailContract {
    interface ITopicDetailPresenter {
        void getTopicDetail(String topicId);

        void updateTopicInfo(String topicId, String circleId, String name, String description,
                             String topType, String role, String over, String memberIds);

        void deleteTopic(String topicId, String circleId);
    }

    interface ITopicDetailView extends BaseContract.BaseView {
        /**
         * topicDetail is null when loading failed.
         */
        void onGetTopicDetail(TopicDetailModule.DataBean topicDetail);

        void onUpdateTopic(boolean result);

        void onDeleteTopic(boolean result, String reason);
    }
}
