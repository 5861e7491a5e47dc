/*
 * Pairs the presenter call that submits a new topic's fields, all passed as strings, with the view
 * callback that receives the outcome and an error text.
 */
package com.ixdezo.zjscapp.mvp.chat.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

/**
 * Contract for creating a topic in a circle.
 */
public interface CreateTopicContract {
    interface ICreateTopicPresenter {
        void createTopic(String circleId, String name, String description, String topType,
                         String role, String over, String memberIds);
    }

    interface ICreateTopicView extends BaseContract.BaseView {
        void onCreateResult(boolean isCreateSuccess, String errorTip);
    }
}
