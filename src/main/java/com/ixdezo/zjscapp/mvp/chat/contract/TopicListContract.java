/*
 * Pairs the paged topic request, where the page number is passed as a string along with a topic
 * name, with the view callback that receives the whole answer wrapper.
 */
package com.ixdezo.zjscapp.mvp.chat.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.chat.module.TopicListModule;

/**
 * Contract for one page of a circle's topics; failures arrive through showError.
 */
public interface TopicListContract {
    interface ITopicListPresenter {
        void getTopicList(String circleId, String topicName, String pageNum);
    }

    interface ITopicListView extends BaseContract.BaseView {
        void onGetTopicList(TopicListModule topicListModule);
    }
}
