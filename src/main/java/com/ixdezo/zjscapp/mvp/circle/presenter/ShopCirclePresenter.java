package com.ixdezo.zjscapp.mvp.circle.presenter;

import com.ixdezo.zjscapp.base.mvp.RxPresenter;
import com.ixdezo.zjscapp.mvp.circle.contract.ShopCircleContract;
import com.ixdezo.zjscapp.utils.DbUtils;

/**
 * Presenter that reports the total unread chat count for the circle tab badge.
 */
public class ShopCirclePresenter extends RxPresenter<ShopCircleContract.IShopCircleView> implements
        ShopCircleContract.IShopCirclePresenter {

    @Override
    public void getChatUnReadCount() {
        // This reads the local database on the calling thread, with no scheduler involved.
        int unReadCount = DbUtils.getConversationUnReadCount();
        mView.onGetChatUnReadCount(unReadCount);
    }


}
