/*
 * Pairs a profile completion presenter with a view of an area list callback plus success and
 * failure callbacks for upload, save and login. The presenter loads areas, uploads an image, saves
 * a PersonalInfoBean and logs in by account and password.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;

import java.util.List;

public interface PerfectInfoContract {
    interface IPerfectInfoView extends BaseContract.BaseView {
        void onGetArea(List<AreaBean> areaList);

        void onUploadImage(UploadImageBean bean);

        void onUploadImageFailed();

        void onSaveUserInfo();

        /**
         * 保存用户信息失败
         */
        void onSaveUserInfoError();
        void onLoginSuccess();

        void onLoginFailed();

    }

    interface IPerfectInfoPresenter {
        void getAreaList(String id);

        void uploadImage(String imagePath);

        /**
         * The second argument is realName, not a token as in MineInfoContract.saveUserInfo.
         */
        void saveUserInfo(PersonalInfoBean bean,String realName);
        void loginByAccount(String account,String password);
    }
}
