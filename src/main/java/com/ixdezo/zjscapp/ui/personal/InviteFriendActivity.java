/*
 * Shows the user's invitation code and a QR image for the invite link built from that code. The
 * code comes from the launching intent. When the intent gives none or an empty one, it comes from
 * the presenter instead, whose onGetInviteCode callback either closes the screen on failure or
 * continues. Either way initPageData fills the text and starts generateQrCode. generateQrCode
 * builds the bitmap on an IO thread and sets it on the image view on the main thread.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.weibo.sdk.utils.MD5;
import com.ixdezo.zjscapp.AppConstant;
import com.ixdezo.zjscapp.CustomApplication;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.api.MySubscribe;
import com.ixdezo.zjscapp.base.mvp.BaseRxActivity;
import com.ixdezo.zjscapp.bean.InviteCodeBean;
import com.ixdezo.zjscapp.mvp.contract.InviteFriendContract;
import com.ixdezo.zjscapp.mvp.mine.InviteFriendPresenter;
import com.ixdezo.zjscapp.utils.ImageUtils;
import com.ixdezo.zjscapp.utils.SizeUtils;
import com.ixdezo.zjscapp.utils.UiUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class InviteFriendActivity extends BaseRxActivity<InviteFriendPresenter> implements
        InviteFriendContract.IInviteFriendView {

    /**
     * Intent extra key for a ready invitation code; when the extra is present, initView copies it
     * so initData can skip the network request.
     */
    public static final String INVITE_CODE = "invite_code";

    /**
     * Starts empty so that initData requests a code when the intent supplies none; an extra
     * carrying null is also treated as empty by TextUtils.isEmpty.
     */
    private String inviteCode = "";

    @BindView(R.id.iv_invite_code)
    ImageView iv_invite_code;
    @BindView(R.id.tv_invitation_code)
    TextView tv_invitation_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra(INVITE_CODE)) {
            inviteCode = getIntent().getStringExtra(INVITE_CODE);
        }
    }

    @Override
    protected InviteFriendPresenter createPresenter() {
        return new InviteFriendPresenter();
    }

    /**
     * 生成二维码
     */
    private void generateQrCode(String inviteUrl) {
        // Looks first for a cached image file named after the MD5 hex digest of the URL. Only on a
        // miss is a 185dp QR code generated and handed to saveTempBitmap under the same digest.
        // The result is combined with the launcher icon, and a null combination is filtered out,
        // so onNext never receives null.
        Observable.just(inviteUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String inviteUrl) {
                        Bitmap qr = ImageUtils.getBitmapFromSDCard(CustomApplication.getApplication()
                                .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                                + MD5.hexdigest(inviteUrl) + ".jpg");
                        if (qr == null) {
                            qr = ImageUtils.createQrCode(inviteUrl, SizeUtils.dp2px(InviteFriendActivity.this,
                                    185.0F));
                            if (qr != null) {
                                ImageUtils.saveTempBitmap(qr, MD5.hexdigest(inviteUrl));
                            }
                        }
                        return ImageUtils.combineBitmap(qr,
                                BitmapFactory.decodeResource(InviteFriendActivity.this.getResources(),
                                        R.mipmap.ic_launcher));
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitMap) {
                        return bitMap != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        iv_invite_code.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    protected void initData() {

        if (TextUtils.isEmpty(inviteCode)) {
            showProgress();
            mPresenter.getInviteCode();
        } else {
            initPageData();
        }
    }

    @Override
    public void onGetInviteCode(InviteCodeBean inviteCodeBean) {
        hideProgress();
        // A null bean or a failed response leaves no code to show, so the screen closes rather
        // than displaying an empty code and QR image.
        if (inviteCodeBean == null || !inviteCodeBean.isSuccess()) {
            UiUtil.showToast(R.string.net_error);
            finish();
            return;
        }
        inviteCode = inviteCodeBean.getData();
        initPageData();
    }

    private void initPageData() {
        tv_invitation_code.setText(getString(R.string.invitation_code, inviteCode));
        generateQrCode(AppConstant.INVITE_URL + inviteCode);
    }
}
