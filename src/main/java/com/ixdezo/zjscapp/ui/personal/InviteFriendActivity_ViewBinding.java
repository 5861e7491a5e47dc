/*
 * Binds the invite screen's two views: the constructor finds each by id in the source view and
 * stores it in the target's fields, and unbind clears those fields and drops the target.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InviteFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_invite_code = Utils.findRequiredViewAsType(source, R.id.iv_invite_code, "field 'iv_invite_code'", ImageView.class);
    target.tv_invitation_code = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'tv_invitation_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_invite_code = null;
    target.tv_invitation_code = null;

    this.target = null;
  }
}
