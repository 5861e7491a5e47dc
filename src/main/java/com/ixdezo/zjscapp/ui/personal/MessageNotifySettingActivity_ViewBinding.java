/*
 * Binds the two check boxes of the push settings screen: the constructor looks each up by id in
 * the source view and assigns it to the target, and unbind nulls both fields and the target
 * reference.
 */
package com.ixdezo.zjscapp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class MessageNotifySettingActivity_ViewBinding<T extends MessageNotifySettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MessageNotifySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cb_receive_new_message = Utils.findRequiredViewAsType(source, R.id.cb_receive_new_message, "field 'cb_receive_new_message'", CheckBox.class);
    target.cb_show_new_message_detail = Utils.findRequiredViewAsType(source, R.id.cb_show_new_message_detail, "field 'cb_show_new_message_detail'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cb_receive_new_message = null;
    target.cb_show_new_message_detail = null;

    this.target = null;
  }
}
