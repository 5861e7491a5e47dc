/*
 * Binds an ApplicationDetailActivity to its inflated layout. The constructor looks up twelve views
 * by id, stores them on the activity's fields, and hooks the download, share and comment views to
 * its single onClick through debouncing listeners. unbind clears those fields and listeners and
 * can run only once per binding.
 */
package com.ixdezo.zjscapp.ui.application;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.ScrollControlViewPager;
import com.ixdezo.zjscapp.widget.SimpleViewPagerIndicator;

public class ApplicationDetailActivity_ViewBinding<T extends ApplicationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept so unbind can remove their listeners; share and comment have no
   * activity field of their own.
   */
  private View viewTvDownload;
  private View viewStvShare;
  private View viewStvComment;

  @UiThread
  public ApplicationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_indicator, "field 'mIndicator'", SimpleViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'", ScrollControlViewPager.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    target.sdf_app_logo = Utils.findRequiredViewAsType(source, R.id.sdf_app_logo, "field 'sdf_app_logo'", SimpleDraweeView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_app_from = Utils.findRequiredViewAsType(source, R.id.tv_app_from, "field 'tv_app_from'", TextView.class);
    target.rating_app_grade = Utils.findRequiredViewAsType(source, R.id.rating_app_grade, "field 'rating_app_grade'", RatingBar.class);
    target.tv_app_grade = Utils.findRequiredViewAsType(source, R.id.tv_app_grade, "field 'tv_app_grade'", TextView.class);
    target.tv_app_size = Utils.findRequiredViewAsType(source, R.id.tv_app_size, "field 'tv_app_size'", TextView.class);
    target.tv_app_down_count = Utils.findRequiredViewAsType(source, R.id.tv_app_down_count, "field 'tv_app_down_count'", TextView.class);
    target.iv_app_title_down = Utils.findRequiredViewAsType(source, R.id.iv_app_title_down, "field 'iv_app_title_down'", ImageView.class);
    // The download view is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    viewTvDownload = view;
    // The debouncing listener drops a click that arrives right after another, and all three views
    // share target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_share, "method 'onClick'");
    viewStvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_comment, "method 'onClick'");
    viewStvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mViewPager = null;
    target.rv_tags = null;
    target.sdf_app_logo = null;
    target.tv_app_name = null;
    target.tv_app_from = null;
    target.rating_app_grade = null;
    target.tv_app_grade = null;
    target.tv_app_size = null;
    target.tv_app_down_count = null;
    target.iv_app_title_down = null;
    target.tv_download = null;

    // Removing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewStvShare.setOnClickListener(null);
    viewStvShare = null;
    viewStvComment.setOnClickListener(null);
    viewStvComment = null;

    // Clearing target last is what makes any later unbind call throw.
    this.target = null;
  }
}
