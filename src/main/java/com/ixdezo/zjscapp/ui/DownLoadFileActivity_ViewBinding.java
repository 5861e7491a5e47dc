/*
 * Binds DownLoadFileActivity's icon, name and download views to its layout. It also routes
 * download-button clicks through a debouncing listener to target.onClick. unbind clears the
 * fields, removes that listener and drops the target. After unbind, the binding cannot be used
 * again.
 */
package com.ixdezo.zjscapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class DownLoadFileActivity_ViewBinding<T extends DownLoadFileActivity> implements Unbinder {
  protected T target;

  private View view2131689784;

  @UiThread
  public DownLoadFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.iv_file_type = Utils.findRequiredViewAsType(source, R.id.iv_file_type, "field 'iv_file_type'", ImageView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", TextView.class);
    // A single lookup serves both the field and the click binding. castView then checks that the
    // view is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'onClick'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    view2131689784 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_file_type = null;
    target.tv_file_name = null;
    target.tv_download = null;

    // The retained view reference lets unbind detach the listener even though target.tv_download
    // was just nulled.
    view2131689784.setOnClickListener(null);
    view2131689784 = null;

    // With target null, a further unbind call throws IllegalStateException.
    this.target = null;
  }
}
