/*
 * Pairs a parameterless invite code request with a view that receives the code as an
 * InviteCodeBean.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.InviteCodeBean;

public interface InviteFriendContract {
    interface IInviteFriendPresenter{
        void getInviteCode();
    }
    interface IInviteFriendView extends BaseContract.BaseView{
        void onGetInviteCode(InviteCodeBean bean);
    }
}
