/*
 * Shows an application's related apps in a four-column grid and opens the detail screen of a
 * tapped app. initView creates otherAppsList and the adapter and registers the click listener.
 * setPageData later replaces the list contents, and the click handler reads the tapped app from
 * that same list by position.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.AppDetailRelateAppAdapter;
import com.ixdezo.zjscapp.base.BaseFragment;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.ui.application.ApplicationDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关应用fragment
 */
public class AppDetailRelateAppFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<ApplicationDetailBean.OtherAppsBean> otherAppsList;
    private AppDetailRelateAppAdapter imageAdapter;

    public AppDetailRelateAppFragment() {
        // Required empty public constructor
    }

    public static AppDetailRelateAppFragment newInstance() {
        return new AppDetailRelateAppFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_detail_relate_app;
    }

    @Override
    protected void initView() {

        initRecyclerView();
    }

    private void initRecyclerView() {
        otherAppsList = new ArrayList<>();
        imageAdapter = new AppDetailRelateAppAdapter(getActivity(), R.layout.item_application, otherAppsList);
        // Four columns per row, so 6 related apps fill one row of 4 and a second row of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ApplicationDetailBean.OtherAppsBean app = otherAppsList.get(position);
                Intent detailIntent = new Intent(getActivity(), ApplicationDetailActivity.class);
                // The tapped app's id is passed to ApplicationDetailActivity under the extra key
                // "app_id".
                detailIntent.putExtra("app_id", app.getId());
                commonStartActivity(detailIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }




    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 设置数据
     */
    public void setPageData(final ApplicationDetailBean applicationDetailBean) {
        List<ApplicationDetailBean.OtherAppsBean> otherAppBeans = applicationDetailBean.getOtherApps();
        // A null list keeps the apps already shown. A non-null list, even an empty one, replaces
        // them.
        if (otherAppBeans != null) {
            otherAppsList.clear();
            otherAppsList.addAll(otherAppBeans);
            imageAdapter.notifyDataSetChanged();
        }
    }
}
