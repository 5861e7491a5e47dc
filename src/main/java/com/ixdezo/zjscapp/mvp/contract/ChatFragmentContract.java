package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.ChatMessageBean;
import com.ixdezo.zjscapp.mvp.circle.module.FriendList;

import java.util.List;

public interface ChatFragmentContract {
    interface IChatFragmentPresenter{
        /**
         * 生成一条聊天消息
         * @param topicid 话题id
         * @param userid 用户id
         * @return 聊天消息
         */
        public ChatMessageBean generateMessageBean(int oprate,String content,String topicid,String userid,int contentLevel);


        /**
         * 获取圈聊天面板某个对话的历史记录,对回调获取的历史记录进行处理
         * @param messageType 历史记录展示的方式,客户端使用,需要进行处理的
         * @param topicId 话题id
         * @param userId 用户ID
         * @param callbackId 回调id?
         */
        void handleHistory(final int messageType, final String topicId, final String userId,final String callbackId, final FriendList friendList);

        /**
         * 分页获取某个话题的历史记录
         * @param topicId 话题id
         * @param page 页码
         */
        void getHistory(final int messageType, final String topicId, final String userId,int page);

        /**
         * @param topicId 话题id
         */
        void getLocalHistory(final String topicId, final String userId);

        /**
         * Turns a raw pushed msg for a topic into a message delivered by onHandlerPushMessage.
         */
        void handlerPushMessage(final String topicId,final String msg);

        /**
         * 发送消息
         * @param topicId 话题id
         * @param userId 用户id
         */
        void sendMessage(int type, String topicId, String userId, int contentLevel);
    }
    interface IChatFragmentView extends BaseContract.BaseView{

        /**
         * 调用服务器接口获取历史信息后的回调
         * @param list
         */
        void onHandlerHistoryResult(List<ChatMessageBean> list);

        /**
         * 获取的本地聊天记录
         * @param list
         */
        void onGetLocalHistory(List<ChatMessageBean> list);

        void onHandlerPushMessage(ChatMessageBean message);

        /**
         * 发送聊天成功的回调接口
         * @param message
         */
        void onSendSuccess(ChatMessageBean message);

    }
}
