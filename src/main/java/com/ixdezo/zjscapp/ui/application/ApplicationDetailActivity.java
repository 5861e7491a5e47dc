/*
 * Shows one application's detail page. initView sets up three tabbed fragments and a horizontal
 * tag list and reads the app id from the intent, then initData asks the presenter for the detail.
 * When the detail arrives, onGetApplicationDetail keeps it in currentDetailBean, fills the header
 * views and hands the same bean to every fragment. Download, share and comment clicks all read
 * that stored bean, and a download first goes through a storage permission check. The presenter
 * reports back through onDownloadFinish and onCommentAppResult, and a new comment raises the
 * stored count and the comment tab title without reloading.
 */
package com.ixdezo.zjscapp.ui.application;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.adapter.AppTagAdapter;
import com.ixdezo.zjscapp.adapter.ViewPagerAdapter;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.AppCommentBean;
import com.ixdezo.zjscapp.bean.ApplicationDetailBean;
import com.ixdezo.zjscapp.bean.ImageBean;
import com.ixdezo.zjscapp.listener.CommentListener;
import com.ixdezo.zjscapp.mvp.contract.ApplicationDetailContract;
import com.ixdezo.zjscapp.mvp.presenter.ApplicationDetailPresenter;
import com.ixdezo.zjscapp.ui.application.fragment.AppDetailCommentListFragment;
import com.ixdezo.zjscapp.ui.application.fragment.AppDetailIntroduceFragment;
import com.ixdezo.zjscapp.ui.application.fragment.AppDetailRelateAppFragment;
import com.ixdezo.zjscapp.utils.DialogUtils;
import com.ixdezo.zjscapp.utils.FileUtils;
import com.ixdezo.zjscapp.utils.GsonUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;
import com.ixdezo.zjscapp.widget.SimpleViewPagerIndicator;
import com.ixdezo.zjscapp.widget.dialog.ShareDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ApplicationDetailActivity extends BaseRxActivity<ApplicationDetailPresenter>
        implements EasyPermissions.PermissionCallbacks, ApplicationDetailContract.IApplicationDetailView {
    /**
     * Intent extra key for the app id; ApplicationLibraryActivity puts the clicked app's id under
     * it.
     */
    public static final String APP_ID = "app_id";
    private final static int REQUEST_CODE_EXTERNAL_PERMISSIONS = 103;
    @BindView(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ScrollControlViewPager mViewPager;
    @BindView(R.id.rv_tags)
    RecyclerView rv_tags;
    @BindView(R.id.sdf_app_logo)
    SimpleDraweeView sdf_app_logo;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.tv_app_from)
    TextView tv_app_from;
    @BindView(R.id.rating_app_grade)
    RatingBar rating_app_grade;
    @BindView(R.id.tv_app_grade)
    TextView tv_app_grade;
    @BindView(R.id.tv_app_size)
    TextView tv_app_size;
    @BindView(R.id.tv_app_down_count)
    TextView tv_app_down_count;
    @BindView(R.id.iv_app_title_down)
    ImageView iv_app_title_down;
    @BindView(R.id.tv_download)
    TextView tv_download;
    /**
     * Null until the detail loads; the click handlers check it, while onCommentAppResult reads it
     * directly.
     */
    private ApplicationDetailBean currentDetailBean;
    /**
     * Tab titles in the same order as fragmentList: introduce, comments, related apps.
     */
    private String[] titles = new String[3];
    private List<Fragment> fragmentList;
    private AppDetailIntroduceFragment appDetailIntroduceFragment;
    private AppDetailCommentListFragment appDetailCommentListFragment;
    private AppDetailRelateAppFragment appDetailRelateAppFragment;

    private AppTagAdapter tagAdapter;
    private List<String> tags;
    private String appId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_detail;
    }

    @Override
    protected void initView() {
        titles[0] = getString(R.string.app_detail_introduce);
        // The comment tab starts with a count of 0 until initPageInfo or a new comment replaces
        // index 1.
        titles[1] = getString(R.string.app_detail_comment, "0");
        titles[2] = getString(R.string.app_detail_relate_app);
        mIndicator.setTitles(titles);
        mIndicator.setViewPager(mViewPager);

        fragmentList = new ArrayList<>();
        appDetailIntroduceFragment = AppDetailIntroduceFragment.newInstance();
        appDetailCommentListFragment = AppDetailCommentListFragment.newInstance();
        appDetailRelateAppFragment = AppDetailRelateAppFragment.newInstance();

        fragmentList.add(appDetailIntroduceFragment);
        fragmentList.add(appDetailCommentListFragment);
        fragmentList.add(appDetailRelateAppFragment);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setScroll(false);
        mViewPager.setCurrentItem(0);


        // If the extra is absent, appId stays null and is still sent to the presenter.
        if (getIntent() != null && getIntent().hasExtra(APP_ID)) {
            appId = getIntent().getStringExtra(APP_ID);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter holds this same list, so initPageInfo adds tags to it and then notifies the
        // adapter.
        tags = new ArrayList<>();
        tagAdapter = new AppTagAdapter(this, R.layout.item_app_tag, tags);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_tags.setLayoutManager(layoutManager);
        rv_tags.setAdapter(tagAdapter);
    }

    @Override
    public void onGetApplicationDetail(ApplicationDetailBean applicationDetailBean) {
        hideProgress();
        // A null bean means the load failed; the page closes after the toast since there is
        // nothing to show.
        if (applicationDetailBean != null) {
            currentDetailBean = applicationDetailBean;
            initPageInfo(applicationDetailBean);
        } else {
            UiUtil.showToast(R.string.net_error);
            finish();
        }
    }

    @Override
    protected ApplicationDetailPresenter createPresenter() {
        return new ApplicationDetailPresenter();
    }

    @Override
    protected void initData() {
        showProgress();
        // Runs after initView, so appId has already been read from the intent.
        // Sent after the first layout, which makes the pages' views that setPageData fills.
        mViewPager.post(() -> mPresenter.getApplicationDetail(appId));
    }

    @OnClick({R.id.stv_share, R.id.tv_download, R.id.stv_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_download:
                // startDownLoad reads the access URL without checks, so a download starts only
                // when the detail, its info and a non-empty URL all exist.
                if (currentDetailBean == null || currentDetailBean.getInfo() == null
                        || TextUtils.isEmpty(currentDetailBean.getInfo().getAccessUrl())) {
                    UiUtil.showToast(R.string.download_addr_fail);
                    return;
                }
                // The download starts here if storage permission is already held, otherwise after
                // the user grants it.
                requestExternalStoragePermission();
                break;
            case R.id.stv_comment:
                showCommentDialog();
                break;
            case R.id.stv_share:
                // Before the detail loads, a share click does nothing.
                if (currentDetailBean != null && currentDetailBean.getInfo() != null) {
                    ApplicationDetailBean.InfoBean info = currentDetailBean.getInfo();
                    new ShareDialog(this).setTitle(info.getName()).setText(info.getDescription())
                            .setTargetUrl(info.getAccessUrl()).setIcon(R.mipmap.ic_launcher).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Info and comment statistics are filled independently, each skipped when null; the fragments
     * get the whole bean either way.
     */
    private void initPageInfo(ApplicationDetailBean detailBean) {
        ApplicationDetailBean.InfoBean infoBean = detailBean.getInfo();
        ApplicationDetailBean.CommentStatisBean commentStatisBean = detailBean.getCommentStatis();
        if (infoBean != null) {
            tv_app_name.setText(infoBean.getName());
            tv_app_from.setText(infoBean.getOrigin());
            String icon = infoBean.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // The icon field holds a JSON array of image entries; only the first entry's id is
                // turned into a download URL for the logo.
                List<ImageBean> icons = GsonUtils.parseJsonArrayWithGson(icon, ImageBean.class);
                if (icons.size() > 0) {
                    ImageBean imageBean = icons.get(0);
                    String downloadUrl = ImageUtils.getDownloadUrl(imageBean.getId());
                    sdf_app_logo.setImageURI(downloadUrl);
                }
            }
            tv_app_size.setText(getString(R.string.app_size, SizeUtils.getMbSize(infoBean.getSize())));
            tv_download.setText(getString(R.string.download_size, SizeUtils.getMbSize(infoBean.getSize())));
            tv_app_down_count.setText(getString(R.string.app_down, String.valueOf(infoBean.getDownloads())));
            String appTags = infoBean.getTags();
            if (!TextUtils.isEmpty(appTags)) {
                // Tags are separated by the ideographic comma, so "a、b" becomes two tags; they are
                // appended to the list the adapter already shows.
                String[] tagArray = appTags.split("、");
                tags.addAll(Arrays.asList(tagArray));
                tagAdapter.notifyDataSetChanged();
            }
        }

        if (commentStatisBean != null) {
            rating_app_grade.setRating(commentStatisBean.getStarSum());
            // The star sum feeds both the rating bar and the grade text.
            tv_app_grade.setText(getString(R.string.app_star, String.valueOf(commentStatisBean.getStarSum())));
            // Index 1 is the comments tab; its title gets the real comment count.
            mIndicator.setTitleText(1, getString(R.string.app_detail_comment, String.valueOf(commentStatisBean.getCommentCount())));
        }

        appDetailIntroduceFragment.setPageData(detailBean);
        appDetailCommentListFragment.setPageData(detailBean);
        appDetailRelateAppFragment.setPageData(detailBean);
    }

    private void startDownLoad() {
        // Callers reach this only after onClick has checked that the URL is present; the
        // presenter's result comes back in onDownloadFinish.
        String downloadUrl = currentDetailBean.getInfo().getAccessUrl();
        showProgress(R.string.downloading);
        mPresenter.downloadFile(downloadUrl, "aaa");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions turns the system result into calls to onPermissionsGranted or
        // onPermissionsDenied and, on a grant, reruns the method annotated with the matching
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only logged; the download resumes through the @AfterPermissionGranted method instead.
        LogUtils.i("onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtils.i("onPermissionsDenied");
        // Default text for other request codes; the storage request code swaps in the download
        // tip.
        String title = getString(R.string.qrCodePermissionTip);
        switch (requestCode) {
            case REQUEST_CODE_EXTERNAL_PERMISSIONS:
                title = getString(R.string.downloadPermissionTip);
                break;
            default:
                break;
        }
        DialogUtils.showSetPermissionDialog(this, title);
    }

    @AfterPermissionGranted(REQUEST_CODE_EXTERNAL_PERMISSIONS)
    private void requestExternalStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.downloadPermissionTip),
                    REQUEST_CODE_EXTERNAL_PERMISSIONS, perms);
        } else {
            // Already have permission, do the thing
            startDownLoad();
        }
    }

    @Override
    public void onDownloadFinish(File resultFile) {
        hideProgress();
        // A null file marks a failed download; otherwise the file is opened with the intent
        // FileUtils builds for it.
        if (resultFile == null) {
            UiUtil.showToast(R.string.download_failed);
        } else {
            UiUtil.showToast(R.string.download_success);
            Intent intent = FileUtils.getFileIntent(resultFile);
            startActivity(intent);
        }
    }

    private void showCommentDialog() {
        DialogUtils.showCommentDialog(this, new CommentListener() {
            @Override
            public void onResult(String result, int star) {
                // If the detail has not loaded, the comment is posted with an empty content id and
                // type.
                String contentId = "";
                String contentType = "";
                if (currentDetailBean != null && currentDetailBean.getInfo() != null) {
                    ApplicationDetailBean.InfoBean infoBean = currentDetailBean.getInfo();
                    contentId = infoBean.getId();
                    contentType = infoBean.getType();
                }
                mPresenter.postAppComments(contentId, contentType, result, "", star);
            }
        });
    }

    @Override
    public void onCommentAppResult(AppCommentBean.CommentBean commentBean) {
        // A null comment bean marks a failed post.
        if (commentBean == null) {
            UiUtil.showToast(R.string.net_error);
        } else {
            ApplicationDetailBean.CommentStatisBean commentStatisBean = currentDetailBean.getCommentStatis();
            // Statistics start at zero when the detail had none, so the first comment yields a
            // count of 1.
            if (commentStatisBean == null) {
                commentStatisBean = new ApplicationDetailBean.CommentStatisBean(0, 0, 0);
            }
            // The count is raised locally, so a count of 4 becomes 5 in both the stored bean and
            // the tab title; the comment is then handed to the list fragment.
            commentStatisBean.setCommentCount(commentStatisBean.getCommentCount() + 1);
            currentDetailBean.setCommentStatis(commentStatisBean);
            mIndicator.setTitleText(1, getString(R.string.app_detail_comment, String.valueOf(commentStatisBean.getCommentCount())));
            appDetailCommentListFragment.addCommentBean(commentBean);
            UiUtil.showToast(R.string.comment_success);
        }
    }
}
