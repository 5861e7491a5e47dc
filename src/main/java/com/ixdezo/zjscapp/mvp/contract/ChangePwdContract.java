/*
 * Pairs a password change request, taking old and new password strings, with a view that gets a
 * bare success callback or a failure message.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface ChangePwdContract {
    interface IChangePwdPresenter{
        /**
         * @param oldPwd 旧密码
         * @param newPwd 新密码
         */
        void changePwd(String oldPwd,String newPwd);
    }
    interface IChangePwdView extends BaseContract.BaseView{
        void onChangeSuccess();
        void onChangeFailed(String message);
    }
}
