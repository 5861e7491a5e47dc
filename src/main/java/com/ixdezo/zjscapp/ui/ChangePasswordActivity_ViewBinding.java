/*
 * Binds ChangePasswordActivity's fields to its layout views. The constructor looks up each
 * required view by id and casts it into the target's fields. It then attaches a debouncing click
 * listener to the confirm view that forwards to target.onClick. unbind reverses this by nulling
 * the fields, detaching the listener and dropping the target.
 */
package com.ixdezo.zjscapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.InputItemView;

public class ChangePasswordActivity_ViewBinding<T extends ChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm view so unbind can remove its listener after the target's fields are
   * cleared.
   */
  private View view2131689792;

  @UiThread
  public ChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.input_old_pwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'input_old_pwd'", InputItemView.class);
    target.input_new_pwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'input_new_pwd'", InputItemView.class);
    target.input_new_pwd_2 = Utils.findRequiredViewAsType(source, R.id.input_new_pwd_2, "field 'input_new_pwd_2'", InputItemView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131689792 = view;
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
    // A second unbind finds target null and throws, so unbinding is allowed once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_old_pwd = null;
    target.input_new_pwd = null;
    target.input_new_pwd_2 = null;

    view2131689792.setOnClickListener(null);
    view2131689792 = null;

    this.target = null;
  }
}
