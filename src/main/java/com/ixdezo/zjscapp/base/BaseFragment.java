/*
 * Gives every fragment the same view setup, plus a lazy first-visibility signal for pages in a
 * ViewPager. onCreateView inflates and binds the layout, wires the optional refresh and back
 * views, registers for UIEvents and calls initView; onDestroyView undoes the registration and
 * binding. Visibility hints are held back until onActivityCreated marks the fragment prepared.
 * onFirstUserVisible and onFirstUserInvisible each fire at most once per fragment instance,
 * because the first-time flags are not reset when the view is destroyed.
 */
package com.ixdezo.zjscapp.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.utils.UIEvent;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.chat.ChatLoadingDialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of all fragments. onCreateView: inflate getLayoutId(), ButterKnife, swipe_refresh and title back
 * wiring, UIEvent registration, initView. onFirstUserVisible/onFirstUserInvisible follow the user-visible hint.
 */
public abstract class BaseFragment extends Fragment implements UIEvent.Receiver {

    private static final String TAG_LOADING = "base_loading";

    /**
     * The layout's swipe_refresh, if it has one (wired to onLayoutRefresh).
     */
    protected SwipeRefreshLayout swipe_refresh;

    private Unbinder unbinder;
    private View backView;
    private ChatLoadingDialogFragment loadingDialog;
    /**
     * True from onActivityCreated to onDestroyView; hints that arrive before that, which a pager
     * may send early, are not dispatched.
     */
    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        View refresh = view.findViewById(R.id.swipe_refresh);
        if (refresh instanceof SwipeRefreshLayout) {
            swipe_refresh = (SwipeRefreshLayout) refresh;
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // An override of onLayoutRefresh must stop the spinner itself, by calling
                    // super or setRefreshing(false).
                    onLayoutRefresh();
                }
            });
        }
        backView = view.findViewById(R.id.iv_title_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // getActivity() is null once the fragment is detached.
                        getActivity().finish();
                    }
                }
            });
        }
        // Registration is tied to the view and matches the unregister in onDestroyView, so a
        // recreated view registers again.
        UIEvent.register(this);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        // Catches a hint that was already true before the view existed. Outside a pager the hint
        // is true by default, so onFirstUserVisible fires here. An offscreen page created with a
        // false hint waits until the user swipes to it.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPrepared) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        // A hidden page that was never shown still fires onFirstUserInvisible the first time it
        // gets a false hint while prepared.
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else if (!visible && isFirstInvisible) {
            isFirstInvisible = false;
            onFirstUserInvisible();
        }
    }

    /**
     * The first time the user sees this fragment (at once when it is not in a pager).
     */
    public void onFirstUserVisible() {
    }

    /**
     * The first time this prepared fragment is hidden from the user.
     */
    public void onFirstUserInvisible() {
    }

    @Override
    public void onDestroyView() {
        UIEvent.unregister(this);
        isPrepared = false;
        // The dialog fragment itself may survive in the child manager; hideProgress finds it again
        // by tag.
        loadingDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Pull-to-refresh of swipe_refresh; by default just stops the spinner.
     */
    protected void onLayoutRefresh() {
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
    }

    @Override
    public void onUiEvent(UIEvent uiEvent) {
    }

    public void showBack() {
        // showBack and hideBack do nothing when the layout has no iv_title_back.
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBack() {
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
    }

    public void commonStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void visible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void gone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Common list setup (vertical list unless a layout manager is set, default animator); safe to call twice.
     */
    public void initCommonRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        if (!(recyclerView.getItemAnimator() instanceof DefaultItemAnimator)) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Replaces any current dialog. It is skipped when the fragment is not added, since getString
     * needs an attached fragment.
     */
    public void showProgress() {
        hideProgress();
        if (!isAdded()) {
            return;
        }
        loadingDialog = ChatLoadingDialogFragment.createChatLoadingDialog(getString(R.string.base_loading));
        // Hosted by the child manager, so the dialog belongs to this fragment and can be found by
        // TAG_LOADING after recreation.
        getChildFragmentManager().beginTransaction().add(loadingDialog, TAG_LOADING).commitAllowingStateLoss();
    }

    public void hideProgress() {
        if (loadingDialog == null && isAdded()) {
            // After recreation the field is null while a restored dialog may still be showing, so
            // it is looked up by tag.
            Fragment restored = getChildFragmentManager().findFragmentByTag(TAG_LOADING);
            if (restored instanceof ChatLoadingDialogFragment) {
                loadingDialog = (ChatLoadingDialogFragment) restored;
            }
        }
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the text as a toast (also used for success texts).
     */
    public void showError(String message) {
        hideProgress();
        UiUtil.showToast(message);
    }
}
