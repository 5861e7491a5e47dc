/*
 * Gives MVP screens a typed presenter and an optional paging footer. Subclasses supply the
 * presenter through createPresenter, which runs once per onCreate. The wrapper built by
 * initLoadMoreWrapper reports footer taps back to onLoadMoreRequested, which subclasses override
 * to fetch the next page.
 */
package com.ixdezo.zjscapp.base.mvp;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.widget.MyLoadMoreWrapper;

import java.util.List;

/**
 * Base of MVP screens: the presenter from createPresenter() is attached before onCreate's initView
 * and detached in onDestroy; paging through loadMoreWrapper.
 */
public abstract class BaseRxActivity<T extends BaseContract.BasePresenter> extends BaseActivity
        implements BaseContract.BaseView, MyLoadMoreWrapper.OnLoadMoreListener {

    protected T mPresenter;

    protected MyLoadMoreWrapper loadMoreWrapper;

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the presenter already exists and holds this view
        // when BaseActivity's setup runs. A null return is allowed and skips attaching.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy cancels the presenter's subscriptions and drops its
        // reference to this activity before teardown.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * Wraps the adapter with a load-more footer that calls onLoadMoreRequested; set loadMoreWrapper as the adapter.
     */
    public void initLoadMoreWrapper(RecyclerView.Adapter adapter) {
        loadMoreWrapper = new MyLoadMoreWrapper(adapter);
        loadMoreWrapper.setOnLoadMoreListener(this);
    }

    /**
     * Shows the footer while more pages exist; callers notify the wrapper afterwards.
     */
    public void hasMore(boolean more, List<?> data) {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.setLoadOver(more);
        }
    }

    /**
     * Empty by default; subclasses override it to request the next page.
     */
    @Override
    public void onLoadMoreRequested() {
    }
}
