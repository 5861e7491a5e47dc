/*
 * Looks up the five views of a SortAdapter.ViewHolder by resource id and stores them in its
 * fields, then clears them on unbind. Each lookup is required, so a missing view or one of the
 * wrong type throws, naming the field in the message. unbind works once, and a second call finds
 * target already null and throws IllegalStateException.
 */
package com.ixdezo.zjscapp.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;

public final class SortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortAdapter.ViewHolder target;

  @UiThread
  public SortAdapter$ViewHolder_ViewBinding(SortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", RelativeLayout.class);
    target.sdf_photo = Utils.findRequiredViewAsType(source, R.id.sdf_photo, "field 'sdf_photo'", SimpleDraweeView.class);
    target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
  }

  @Override
  public void unbind() {
    SortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.sdf_photo = null;
    target.ll_index = null;
    target.tv_index = null;
    target.tv_username = null;
  }
}
