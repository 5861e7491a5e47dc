/*
 * Presenters receive a view through attachView and release it in detachView. Views expose progress
 * and error display.
 */
package com.ixdezo.zjscapp.base.mvp;

public interface BaseContract {

    interface BasePresenter<T extends BaseView> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void showProgress();

        void hideProgress();

        void showError(String message);
    }
}
