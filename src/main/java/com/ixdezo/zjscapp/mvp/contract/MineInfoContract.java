/*
 * Pairs a profile editing presenter with a view of result and failure callbacks. The presenter
 * loads areas by id, uploads an image from a path, saves a PersonalInfoBean with a token and
 * resolves area names.
 */
package com.ixdezo.zjscapp.mvp.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;
import com.ixdezo.zjscapp.bean.AreaBean;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.bean.UploadImageBean;

import java.util.List;

public interface MineInfoContract {
    interface MineInfoView extends BaseContract.BaseView {
        void onGetArea(List<AreaBean> areaList);

        void onUploadImage(UploadImageBean bean);

        void onUploadImageFailed();

        void onSaveUserInfo();

        /**
         * 保存用户信息失败
         */
        void onSaveUserInfoError();

        void onGetAreaNameResult(String msg);
    }

    interface IMineInfoPresenter {
        void getAreaList(String id);

        void uploadImage(String imagePath);

        /**
         * Unlike PerfectInfoContract, the save here takes a token as its second argument rather
         * than a realName.
         */
        void saveUserInfo(PersonalInfoBean bean,String token);

        /**
         * 根据地区ID获取地区名称
         *
         * @param areaId 地区
         */
        void getAreaNameById(String areaId);
    }
}
