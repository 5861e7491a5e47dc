/*
 * Shows one remote file and lets the user download it and then open it in another app.
 * startActivity passes the name, id and type as extras. initView checks FileUtils for an existing
 * local copy by name and picks an icon from the type. A single button switches between download
 * and open, driven by isDownLoad. startDown hands the download to the presenter. onDownLoadResult
 * records the outcome and local path, and startPreview opens that path with an ACTION_VIEW intent.
 */
package com.ixdezo.zjscapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.mvp.contract.DownLoadFileContract;
import com.ixdezo.zjscapp.mvp.presenter.DownLoadFilePresenter;
import com.ixdezo.zjscapp.utils.FileUtils;
import com.ixdezo.zjscapp.utils.ImageUtils;

import java.io.File;

public class DownLoadFileActivity extends BaseRxActivity<DownLoadFilePresenter> implements DownLoadFileContract.IDownLoadFileView {

    /**
     * Static launcher that fills in the three extras initView expects.
     */
    public static void startActivity(Activity context,String fileName, String fileId, String fileType){
        Intent intent = new Intent(context,DownLoadFileActivity.class);
        intent.putExtra(FILE_NAME,fileName);
        intent.putExtra(FILE_ID,fileId);
        intent.putExtra(FILE_TYPE,fileType);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_file_type)
    ImageView iv_file_type;
    @BindView(R.id.tv_file_name)
    TextView tv_file_name;
    @BindView(R.id.tv_download)
    TextView tv_download;

    public static final String FILE_NAME = "file_name";
    public static final String FILE_ID = "file_id";
    public static final String FILE_TYPE = "file_type";

    private String fileName = "";
    private String fileId = "";
    private String fileType = "";

    /**
     * isDownLoad selects the button's action and label. localFilePath is set only when a local
     * copy is known, and startPreview relies on it being non-null.
     */
    private boolean isDownLoad = false;
    private String localFilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_down_load_file;
    }

    @Override
    protected void initView() {
        // getStringExtra returns null for an absent extra, which replaces the empty defaults
        // above.
        fileName = getIntent().getStringExtra(FILE_NAME);
        fileId = getIntent().getStringExtra(FILE_ID);
        fileType = getIntent().getStringExtra(FILE_TYPE);
        tv_file_name.setText(fileName);

        // A non-empty result from FileUtils.isFileExit is taken as the local path, so an existing
        // file skips straight to the open action.
        if(!TextUtils.isEmpty(FileUtils.isFileExit(fileName))){
            isDownLoad = true;
            localFilePath = FileUtils.isFileExit(fileName);
        }

        // Types are matched exactly against lower-case extensions, so for example "XLSX" or an
        // empty type falls through to the question-mark icon.
        if(TextUtils.equals("xlsx",fileType) || TextUtils.equals("xls",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_excel);
        } else if(TextUtils.equals("docx",fileType) || TextUtils.equals("doc",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_word);
        } else if(TextUtils.equals("pptx",fileType) || TextUtils.equals("ppt",fileType)){
            iv_file_type.setImageResource(R.drawable.icon_file_preview_ppt);
        } else {
            iv_file_type.setImageResource(R.drawable.icon_file_preview_question);
        }

        initDownLoad();
    }

    @Override
    public void onDownLoadResult(boolean isSuccess, String path) {
        // Re-enables the button that startDown disabled. A failure sets isDownLoad to false and
        // keeps the previous localFilePath, so the button offers download again.
        tv_download.setEnabled(true);
        isDownLoad = isSuccess;
        if(isDownLoad){
            localFilePath = path;
        }
        initDownLoad();
    }

    @Override
    public void downLoadProgress(float percent, long progress) {
        // The label appends the float quotient percent/progress; with percent 50 and progress 100
        // it shows 0.5.
        tv_download.setText("下载中..."+percent/progress);
    }

    @Override
    protected DownLoadFilePresenter createPresenter() {
        return new DownLoadFilePresenter();
    }

    private void initDownLoad() {
        if(!isDownLoad){
            tv_download.setText(R.string.start_download);
        } else {
            tv_download.setText(R.string.open_by_other_app);
        }
    }

    @OnClick(R.id.tv_download)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_download:
                // Until a download succeeds or a local copy exists, the click starts a download;
                // afterwards it opens the file.
                if(!isDownLoad){
                    startDown();
                } else {
                    startPreview();
                }
                break;
        }
    }

    public void startDown(){
        // The button stays disabled until onDownLoadResult re-enables it, which blocks parallel
        // downloads.
        tv_download.setEnabled(false);
        tv_download.setText(R.string.downloading);
        mPresenter.downLoadFile(ImageUtils.getDownloadUrl(fileId), fileName);
    }

    private void startPreview() {
        File file = new File(localFilePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        String type = FileUtils.getMIMEType(file);
        intent.setDataAndType(uri, type);
        commonStartActivity(intent);
    }
}
