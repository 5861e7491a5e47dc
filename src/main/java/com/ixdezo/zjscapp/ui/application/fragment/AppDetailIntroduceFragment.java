/*
 * Shows an application's description and a horizontal strip of its images. initView builds the
 * image adapter over imageList. setPageData then sets the description text and turns each image
 * path into a download URL with ImageUtils.getDownloadUrlFromAvatar before adding it to the list.
 * Because imageList is created in initView, setPageData depends on initView having run first.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.AppDetailImageAdapter;
import com.ixdezo.zjscapp.base.BaseFragment;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用介绍fragment
 */
public class AppDetailIntroduceFragment extends BaseFragment {
    @BindView(R.id.recyclerView_Images)
    RecyclerView recyclerView_Images;
    @BindView(R.id.tv_app_introduce)
    TextView tv_app_introduce;
    private List<String> imageList;
    private AppDetailImageAdapter imageAdapter;

    public AppDetailIntroduceFragment() {
        // Required empty public constructor
    }

    public static AppDetailIntroduceFragment newInstance() {
        return new AppDetailIntroduceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_detail_introduce;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        imageList = new ArrayList<>();
        imageAdapter = new AppDetailImageAdapter(getActivity(), R.layout.item_app_detail_image, imageList);
        // Horizontal and not reversed, so images run left to right in list order.
        recyclerView_Images.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView_Images.setAdapter(imageAdapter);
    }


    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * 设置数据
     */
    public void setPageData(final ApplicationDetailBean applicationDetailBean) {
        ApplicationDetailBean.InfoBean infoBean = applicationDetailBean.getInfo();
        if (infoBean != null) {
            tv_app_introduce.setText(infoBean.getDescription());
        }
        // Each call adds to imageList without clearing it first. A null or empty image list leaves
        // the strip unchanged and skips the adapter refresh.
        List<String> images = applicationDetailBean.getImages();
        if (images != null && images.size() > 0) {
            for (String image : images) {
                String downLoadUrl = ImageUtils.getDownloadUrlFromAvatar(image);
                imageList.add(downLoadUrl);
            }
            imageAdapter.notifyDataSetChanged();
        }

    }
}
