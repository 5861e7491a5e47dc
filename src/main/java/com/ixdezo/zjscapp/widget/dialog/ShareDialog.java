/*
 * A bottom sheet dialog that lets the user pick a social platform and share the content set
 * through its chained setters. A click maps the tapped row's id to a Umeng SHARE_MEDIA value and
 * hands title, link and text to ShareUtil, then closes the dialog. The share outcome comes back to
 * umShareListener, which shows a toast and, only on success, notifies the optional
 * OnShareListener. The setters should be called before a row is tapped, since onClick reads the
 * fields at that moment.
 */
package com.ixdezo.zjscapp.widget.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.utils.ShareUtil;

/**
 * @Description: 知晚分享的dialog
 */
public class ShareDialog extends GGBaseDialog implements View.OnClickListener {
  public static final String PLATFORM_SINA = "Sina";
  public static final String PLATFORM_WECHAT = "Wechat";
  public static final String PLATFORM_WECHAT_CIRCLE = "WechatCircle";
  public static final String PLATFORM_QQ = "QQ";
  public static final String PLATFORM_QQ_ZONE = "QQZone";
  private String text;
  private String targetUrl;
  private String title;
  private int drawableIcon;
  private String drawableIconUrl;

  private OnShareListener onShareListener;

  private LinearLayout share_wechat;
  private LinearLayout share_wechat_circle;
  private LinearLayout share_qq;
  private LinearLayout share_qq_zone;
  private LinearLayout share_sina;
  private TextView tv_show_cancle;

  /**
   * Kept as an Activity, not a plain Context, because ShareUtil and the toasts in umShareListener
   * both take it.
   */
  private Activity activity;

  public ShareDialog(@NonNull Activity context) {
    super(context);
    activity = context;
  }

  public ShareDialog setTargetUrl(String targetUrl) {
    this.targetUrl = targetUrl;
    return this;
  }

  public ShareDialog setTitle(String title) {
    this.title = title;
    return this;
  }

  public ShareDialog setText(String text) {
    this.text = text;
    return this;
  }

  public ShareDialog setIcon(int drawableIcon) {
    this.drawableIcon = drawableIcon;
    return this;
  }

  public ShareDialog setIconUrl(String drawableIconUrl) {
    this.drawableIconUrl = drawableIconUrl;
    return this;
  }

  /**
   * Makes the dialog as wide as the screen in pixels and pins it to the bottom, using the
   * shareDialog style for its animation.
   */
  @Override
  protected void beforeInitView() {
    setContentView(R.layout.dialog_share);
    setSizeWidth(getContext().getResources().getDisplayMetrics().widthPixels);
    setLocation(Gravity.BOTTOM);
    setAnim(R.style.shareDialog);
  }

  @Override
  protected void initView() {
    tv_show_cancle = (TextView) findViewById(R.id.tv_show_cancel);
    share_wechat_circle = (LinearLayout) findViewById(R.id.share_wechat_circle);
    share_wechat = (LinearLayout) findViewById(R.id.share_wechat);
    share_qq = (LinearLayout) findViewById(R.id.share_qq);
    share_qq_zone = (LinearLayout) findViewById(R.id.share_qq_zone);
    share_sina = (LinearLayout) findViewById(R.id.share_sina);
  }

  @Override
  protected void initListener() {
    tv_show_cancle.setOnClickListener(this);
    share_wechat_circle.setOnClickListener(this);
    share_wechat.setOnClickListener(this);
    share_qq.setOnClickListener(this);
    share_qq_zone.setOnClickListener(this);
    share_sina.setOnClickListener(this);

    // Touching outside the dialog or pressing back closes it without sharing.
    setCanceledOnTouchOutside(true);
    setCancelable(true);
  }

  @Override
  protected void initData() {
  }

  @Override
  public void onClick(View v) {
    // Stays null for the cancel row or any unknown id, so no share starts and the dialog only
    // closes.
    SHARE_MEDIA share_media = null;
    switch (v.getId()) {
      case R.id.share_wechat_circle:
        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        break;
      case R.id.share_wechat:
        share_media = SHARE_MEDIA.WEIXIN;
        break;
      case R.id.share_qq:
        share_media = SHARE_MEDIA.QQ;
        break;
      case R.id.share_qq_zone:
        share_media = SHARE_MEDIA.QZONE;
        break;
      case R.id.share_sina:
        share_media = SHARE_MEDIA.SINA;
        break;
    }

    // Passes the title, link and text stored by the setters; the icon sent is always the launcher
    // icon, whatever setIcon or setIconUrl stored.
    if (share_media != null) {
      new ShareUtil(activity, share_media, umShareListener)
          .setTitle(title)
          .setTargetUrl(targetUrl)
          .setText(text)
          .setIcon(R.mipmap.ic_launcher)
          .doShare();
    }

    // Runs for every click, including share rows, so the dialog closes as soon as the share is
    // handed off; results arrive later through umShareListener.
    dismiss();
  }

  public ShareDialog setOnShareListener(OnShareListener onShareListener) {
    this.onShareListener = onShareListener;
    return this;
  }

  /**
   * Called only after a share succeeds; errors and cancels reach the user only as toasts.
   */
  public interface OnShareListener {
    void onShareSuccess();
  }

  /**
   * Public, so other code can reuse it. Each callback shows a short toast from string resources
   * for success, failure or cancel.
   */
  public UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {
      Toast.makeText(activity, activity.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
      // Null check is needed because setOnShareListener is optional.
      if (onShareListener != null) {
        onShareListener.onShareSuccess();
      }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      Toast.makeText(activity, activity.getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(activity, activity.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
    }
  };
}
