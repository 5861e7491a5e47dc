/*
 * Butter Knife binding for AppDetailIntroduceFragment. The constructor finds the recycler view and
 * the text view in source by id and assigns them to the target's fields. If a view is missing or
 * has the wrong type, the constructor throws. unbind sets both fields back to null and drops the
 * target.
 */
package com.ixdezo.zjscapp.ui.application.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class AppDetailIntroduceFragment_ViewBinding<T extends AppDetailIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AppDetailIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView_Images = Utils.findRequiredViewAsType(source, R.id.recyclerView_Images, "field 'recyclerView_Images'", RecyclerView.class);
    target.tv_app_introduce = Utils.findRequiredViewAsType(source, R.id.tv_app_introduce, "field 'tv_app_introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind is allowed. Any later call throws, because target has already been set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView_Images = null;
    target.tv_app_introduce = null;

    this.target = null;
  }
}
