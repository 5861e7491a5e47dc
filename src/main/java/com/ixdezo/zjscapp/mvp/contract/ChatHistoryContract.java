/*
 * Pairs a presenter that pages topic history by token, topic id and page number, and deletes a
 * message by topic id and gid, with a view of two callbacks.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.ChatMessageBean;

import java.util.List;

public interface ChatHistoryContract {
    interface IChatHistoryPresenter{
        void requestTopicHistory(String token, String topicId,int page);

        /**
         * 撤回这条消息
         * @param topicId
         * @param messageGid
         */
        void deleteTopicMessage(String topicId,String messageGid);
    }
    interface IChatHistoryView extends BaseContract.BaseView{
        /**
         * Delivers a batch of messages together with a nextPage number.
         */
        void onGetHistory(List<ChatMessageBean> messages,int nextPage);
        void onDeleteResult(boolean success);
    }
}
