/*
 * Gives fragments the same MVP wiring as the activity base, but tied to the fragment's view
 * lifecycle. The presenter outlives view re-creation and is reattached each time onCreateView
 * runs, then detached in onDestroyView, so presenter callbacks reach only a live view. Subclasses
 * override onLoadMoreRequested to page.
 */
package com.ixdezo.zjscapp.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdezo.zjscapp.base.BaseFragment;
import com.ixdezo.zjscapp.widget.MyLoadMoreWrapper;

import java.util.List;

/**
 * Base of MVP fragments: the presenter is created once, attached before initView and detached with the view;
 * paging through loadMoreWrapper.
 */
public abstract class BaseRxFragment<T extends BaseContract.BasePresenter> extends BaseFragment
        implements BaseContract.BaseView, MyLoadMoreWrapper.OnLoadMoreListener {

    protected T mPresenter;

    protected MyLoadMoreWrapper loadMoreWrapper;

    protected abstract T createPresenter();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is created only once per fragment instance. When the view is rebuilt while
        // the fragment lives, the existing presenter is reused and only reattached.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Attaching happens before super.onCreateView, so the base fragment's view setup can
        // already use mPresenter.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unlike the activity, detaching runs after the superclass teardown. detachView cancels
        // the presenter's subscriptions and clears its view reference.
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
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
     * No-op by default; subclasses fetch the next page here.
     */
    @Override
    public void onLoadMoreRequested() {
    }
}
