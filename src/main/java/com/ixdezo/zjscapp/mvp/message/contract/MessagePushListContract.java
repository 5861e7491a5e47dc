/*
 * Defines the push message list screen and its presenter, which loads a page of push messages and
 * marks single messages as read.
 */
package com.ixdezo.zjscapp.mvp.message.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.mvp.message.module.MsgListPush;

public interface MessagePushListContract {

    interface MessagePushListView extends BaseContract.BaseView {
        void getPushMsgSuccess(MsgListPush msgListPush);

        void setReadSuccess();

        /**
         * MessagePushListPresenter passes true when loading a page fails.
         */
        void fail(boolean today);

    }

    interface MessagePushListPresenter {
        void getPushMsg(int pageNum);

        void setReadState(String id);
    }
}
