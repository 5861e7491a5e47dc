/*
 * Pairs a profile page presenter with a view. The presenter fetches personal info and an invite
 * code, exits the account, checks circle creation and resolves an area name by id. The view
 * receives a PersonalInfoBean, strings, exit success or failure, and a flag with a message.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;

public interface MineFragmentContract {
    interface MineFragmentView extends BaseContract.BaseView {
        void onGetPersonalInfo(PersonalInfoBean bean);

        /**
         * The invite code arrives here as a plain String, whereas InviteFriendContract delivers it
         * as an InviteCodeBean.
         */
        void onInviteCode(String inviteCode);

        void onExitAccountSuccess();
        void onExitAccountFailed();

        /**
         * 是否能够创建圈子的回调接口
         *
         * @param flag    true代表可以
         * @param message 提示消息
         */
        void onCheckCreateCircleResult(boolean flag, String message);

        void onGetAreaNameResult(String msg);
    }

    interface IMineFragmentPresenter {
        void getPersonalInfo();

        void getInviteCode();

        void exitAccount();

        void checkCreateCircle();

        /**
         * 根据地区ID获取地区名称
         *
         * @param areaId 地区
         */
        void getAreaNameById(String areaId);
    }
}
