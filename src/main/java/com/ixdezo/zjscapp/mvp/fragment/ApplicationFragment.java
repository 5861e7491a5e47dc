/*
 * Shows the user's apps in a four-column grid grouped by circle, with a full-width title row above
 * each circle's apps. initView builds the grid, the adapter with its title and content delegates,
 * and the click handlers, then starts the first load, and onLayoutRefresh repeats that load.
 * onGetMyApps flattens the circles into the single mData list, which the adapter, the span lookup
 * and every click handler index by position. onGetFail only stops the spinner and shows a network
 * error. Tapping a title row's more icon opens that circle's app list, and tapping an app row
 * opens the app detail screen.
 */
package com.ixdezo.zjscapp.mvp.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.ApplicationAdapter;
import com.ixdezo.zjscapp.adapter.delegate.ApplicationContentDelegate;
import com.ixdezo.zjscapp.adapter.delegate.ApplicationTitleDelegate;
import com.ixdezo.zjscapp.base.mvp.BaseRxFragment;
import com.ixdezo.zjscapp.bean.AppBean;
import com.ixdezo.zjscapp.bean.MyJoinCircleAndAppsBean;
import com.ixdezo.zjscapp.mvp.contract.ApplicationFragmentContract;
import com.ixdezo.zjscapp.mvp.presenter.ApplicationFragmentPresenter;
import com.ixdezo.zjscapp.ui.application.ApplicationDetailActivity;
import com.ixdezo.zjscapp.ui.application.ApplicationLibraryActivity;
import com.ixdezo.zjscapp.ui.application.CircleAppsActivity;
import com.ixdezo.zjscapp.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFragment extends BaseRxFragment<ApplicationFragmentPresenter> implements ApplicationFragmentContract.IApplicationFragmentView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    @BindView(R.id.layout_no_data)
    View layout_no_data;

    private GridLayoutManager layoutManager = null;
    /**
     * Flat list shared by reference with the adapter, so it is refilled in place rather than
     * replaced; title rows and app rows sit side by side in it.
     */
    private List<AppBean> mData = new ArrayList<>();
    private ApplicationAdapter adapter;

    public static ApplicationFragment newInstance() {
        return new ApplicationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_application;
    }

    @Override
    protected void initView() {
        layoutManager = new GridLayoutManager(getActivity(), 4);
        // A row whose status carries the marker set in onGetMyApps spans all 4 columns and every
        // app row takes 1, so a circle with 6 apps lays out as a title row, then rows of 4 and 2
        // apps. When there is no data, every position reports 4.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (!mData.isEmpty()) {
                    AppBean app = mData.get(position);
                    if (TextUtils.equals(app.getStatus(), "4444")) {
                        //表示这一项是标题
                        return 4;
                    } else {
                        return 1;
                    }
                }
                return 4;
            }
        });

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ApplicationAdapter(getActivity(), mData);

        ApplicationTitleDelegate titleDelegate = new ApplicationTitleDelegate();
        titleDelegate.setOnMoreIconClickListener(new ApplicationTitleDelegate.OnMoreIconClickListener() {
            @Override
            public void onMoreIconClick(int position) {
                // The position is a title row, whose id holds the circle's id copied in
                // onGetMyApps; if that row is null, the screen starts with no extras.
                Intent intent = new Intent(getActivity(), CircleAppsActivity.class);
                AppBean appBean = mData.get(position);
                if (appBean != null) {
                    String industryCode = appBean.getId();
                    intent.putExtra("circle_id", industryCode);
                    intent.putExtra("circleName", appBean.getName());

                }
                commonStartActivity(intent);
            }
        });
        adapter.addItemViewDelegate(titleDelegate);
        adapter.addItemViewDelegate(new ApplicationContentDelegate());

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only view type 1 opens the detail screen; position is used directly as an mData
                // index, so the adapter must add no header rows.
                if (holder.getItemViewType() == 1) {
                    AppBean app = mData.get(position);
                    Intent detailIntent = new Intent(getActivity(), ApplicationDetailActivity.class);
                    detailIntent.putExtra("app_id", app.getId());
                    commonStartActivity(detailIntent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        // The spinner is turned on by hand for the first load; onGetMyApps and onGetFail turn it
        // off.
        swipe_refresh.setRefreshing(true);
        mPresenter.getMyApp();
    }

    @Override
    protected ApplicationFragmentPresenter createPresenter() {
        return new ApplicationFragmentPresenter();
    }

    @Override
    protected void onLayoutRefresh() {
        mPresenter.getMyApp();
    }

    @OnClick({R.id.iv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                Intent intent = new Intent(getActivity(), ApplicationLibraryActivity.class);
                commonStartActivity(intent);
                break;
        }
    }

    @Override
    public void onGetMyApps(List<MyJoinCircleAndAppsBean> myJoinCircleAndAppsBeanList) {
        swipe_refresh.setRefreshing(false);
        // On a null or empty answer the no-data layout shows and mData keeps its previous items
        // behind the hidden grid. A non-empty answer whose circles all lack apps leaves mData
        // empty while the grid stays shown.
        if (myJoinCircleAndAppsBeanList != null && myJoinCircleAndAppsBeanList.size() != 0) {
            visible(recyclerView);
            gone(layout_no_data);

            mData.clear();
            for (MyJoinCircleAndAppsBean myJoinCircleAndAppsBean : myJoinCircleAndAppsBeanList) {
                List<AppBean> apps = myJoinCircleAndAppsBean.getApps();
                if (apps != null && apps.size() > 0) {
                    // Circles with no apps add nothing. Each other circle adds a synthetic title
                    // row built from the circle's id and name, with category and industry code
                    // taken from its first app, followed by all of its apps.
                    AppBean titleApp = new AppBean(myJoinCircleAndAppsBean.getId(), myJoinCircleAndAppsBean.getCircleName());
                    titleApp.setCategoryId(apps.get(0).getCategoryId());
                    titleApp.setIndustryCode(apps.get(0).getIndustryCode());
                    titleApp.setStatus("4444");
                    mData.add(titleApp);

                    mData.addAll(apps);
                }
            }

            adapter.notifyDataSetChanged();
        } else {
            visible(layout_no_data);
            gone(recyclerView);
        }
    }

    @Override
    public void onGetFail() {
        swipe_refresh.setRefreshing(false);
        UiUtil.showToast(R.string.net_error);
    }
}
