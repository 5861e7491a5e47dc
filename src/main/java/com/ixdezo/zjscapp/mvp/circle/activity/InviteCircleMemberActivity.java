/*
 * Shows the invite screen for one circle. The circle id from the launching intent feeds
 * getShareUrl, and that URL is both drawn as a QR code and handed to the share dialog. initView
 * must read circleId before building the URL; otherwise the encoded URL carries no query
 * parameters. The QR bitmap is produced on an IO thread and set on the main thread, while the
 * search row opens InviteJoinCircleActivity with the same circle id.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.MD5;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.BaseActivity;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.UiUtil;
import com.ixdezo.zjscapp.widget.dialog.ShareDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 邀请好友加入商圈
 */

public class InviteCircleMemberActivity extends BaseActivity
{

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    private String inviteUrl;

    /**
     * Intent extra key for the circle id; MyCircleDetailActivity uses it when it opens this
     * screen.
     */
    public static final String CIRCLE_ID = "circleId";

    private String circleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_circle_member;
    }

    @Override
    protected void initView() {
        // Without this extra, circleId stays null, and getShareUrl returns the base URL ending in
        // "?".
        if (getIntent() != null && getIntent().hasExtra(CIRCLE_ID)) {
            circleId = getIntent().getStringExtra(CIRCLE_ID);
        }
        generateQrCode(getShareUrl());
    }

    @OnClick({R.id.rl_search, R.id.rl_send_invite_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search: // 搜索找人
                Intent intent = new Intent(this, InviteJoinCircleActivity.class);
                intent.putExtra(InviteJoinCircleActivity.CIRCLE_ID, circleId);
                commonStartActivity(intent);
                break;

            case R.id.rl_send_invite_link: //  发送邀请链接
                doShare();
                break;
        }
    }

    private void doShare() {
        // Shares the same URL that the QR code encodes; only a successful share is reported, with
        // a toast.
        new ShareDialog(this)
                .setTitle("中机商圈邀请您加入商圈")
                .setTargetUrl(getShareUrl())
                .setText("中机商圈邀请您加入商圈")
                .setIcon(R.mipmap.ic_launcher)
                .setOnShareListener(new ShareDialog.OnShareListener() {
                    @Override
                    public void onShareSuccess() {
                        UiUtil.showToast("分享成功");
                    }
                })
                .show();
    }


    /**
     * Appends the circle id and the current user's id as query parameters. Example: circleId "12"
     * and user id "34" give BASE_H5_URL + "/circle/front/share/jc-tip?circleId=12&accId=34", while
     * an empty or null circleId leaves the string ending at "?".
     */
    private String getShareUrl() {
        StringBuilder urlBuilder = new StringBuilder(AppConstant.BASE_H5_URL + "/circle/front/share/jc-tip?");
        if (!TextUtils.isEmpty(circleId))
        {
            urlBuilder.append("circleId=")
                    .append(circleId)
                    .append("&accId=")
                    .append(Config.getUserId());
        }
        return urlBuilder.toString();
    }

    private void generateQrCode(final String inviteUrl) {
        // The map step runs on Schedulers.io because loading, generating and saving the bitmap are
        // file and CPU work; the result is then delivered on the main thread for the ImageView.
        Observable.just(inviteUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String inviteUrl) {
                        // First tries a stored image whose file name is the MD5 hex of the URL
                        // plus ".jpg", so the same URL can reuse an earlier saved code.
                        Bitmap bitmap = ImageUtils.getBitmapFromSDCard(CustomApplication.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                + MD5.hexdigest(inviteUrl) + ".jpg");
                        if (bitmap == null) {
                            // A new code is generated only when nothing was loaded, sized 185 dp
                            // converted to pixels for this screen, and saved under the same MD5
                            // name.
                            bitmap = ImageUtils.createQrCode(inviteUrl, SizeUtils.dp2px(InviteCircleMemberActivity.this, 185));
                            if (bitmap != null) {
                                ImageUtils.saveTempBitmap(bitmap, MD5.hexdigest(inviteUrl));
                            }
                        }
                        // Combines the QR bitmap with the launcher icon; whatever this returns
                        // passes through the null filter below.
                        return ImageUtils.combineBitmap(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // Drops a null result so that onNext never sets a null bitmap; in that
                        // case the ImageView keeps what the layout gave it.
                        return bitmap != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv_qrcode.setImageBitmap(bitmap);
                    }
                });
    }

}
