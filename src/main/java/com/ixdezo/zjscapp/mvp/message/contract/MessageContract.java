/*
 * Defines the message overview screen and its presenter. The presenter loads verification
 * requests, the unread push count and chat conversations, and reports each through its own success
 * callback.
 */
package com.ixdezo.zjscapp.mvp.message.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.MessageBean;
import com.ixdezo.zjscapp.mvp.message.module.UnReadCountModel;
import com.ixdezo.zjscapp.mvp.message.module.VerifyMsgList;

import java.util.List;

public interface MessageContract {

    interface MessageView extends BaseContract.BaseView {
        void verifyMsgSuccess(VerifyMsgList verifyMsg);

        void pushMsgSuccess(UnReadCountModel unReadCountModel);

        void chatSuccess(List<MessageBean> messageBeen);


        /**
         * MessagePresenter passes true when verification messages fail and false when the push
         * count fails or is zero.
         */
        void fail(boolean type);


    }

    interface MessagePresenter {
        void getVerifyMessage();

        void getPushMessage();

        void getChatMsg();
    }

}
