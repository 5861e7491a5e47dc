/*
 * Binds the nickname EditText of an EditFriendNameActivity and sends debounced clicks on the
 * title-bar right view to clickTitleRight. The constructor fills the field and keeps the clicked
 * view. unbind, which may be called only once, clears the field, detaches the listener and drops
 * both references.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class EditFriendNameActivity_ViewBinding<T extends EditFriendNameActivity> implements
    Unbinder {
  protected T target;

  private View view2131689740;

  @UiThread
  public EditFriendNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'editText'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'clickTitleRight'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;

    // The listener is removed before the view reference is dropped, so the view no longer holds
    // the anonymous listener that captures target.
    view2131689740.setOnClickListener(null);
    view2131689740 = null;

    this.target = null;
  }
}
