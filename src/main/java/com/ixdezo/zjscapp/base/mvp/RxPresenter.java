/*
 * Base presenter that pairs a view reference with a lazily created CompositeSubscription and gives
 * subclasses the shared Api instance for requests.
 */
package com.ixdezo.zjscapp.base.mvp;

import com.ixdezo.zjscapp.api.Api;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base presenter: holds the view between attachView and detachView; subscriptions added with
 * addSubscribe are cancelled on detachView.
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T mView;
    protected Api api = Api.getInstance();
    private CompositeSubscription compositeSubscription;

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Nulled after unsubscribe because an unsubscribed CompositeSubscription unsubscribes
            // anything added later at once; the next addSubscribe builds a fresh one.
            compositeSubscription = null;
        }
        this.mView = null;
    }

    protected void addSubscribe(Subscription subscription) {
        // Created on first use, so a presenter that never subscribes never allocates one.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }
}
