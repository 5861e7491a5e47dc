/*
 * Pairs one unread-count request that takes no parameters with a callback that receives the count
 * as an int.
 */
package com.ixdezo.zjscapp.mvp.circle.contract;

import com.ixdezo.zjscapp.base.mvp.BaseContract;

public interface ShopCircleContract {
    public interface IShopCirclePresenter{
        void getChatUnReadCount();
    }

    public interface IShopCircleView extends BaseContract.BaseView{
        void onGetChatUnReadCount(int unReadCount);
    }
}
