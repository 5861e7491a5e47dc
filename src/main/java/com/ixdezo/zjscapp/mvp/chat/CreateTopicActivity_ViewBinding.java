/*
 * Butter Knife binding that looks up CreateTopicActivity's views in source and assigns them to its
 * fields. Clicks on the permission item and on the right title text both go to target.onClick
 * through DebouncingOnClickListener. unbind() clears the fields and detaches both listeners, and a
 * second call throws.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;

public class CreateTopicActivity_ViewBinding<T extends CreateTopicActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind() can detach listeners from the exact views they were
   * set on.
   */
  private View view2131689779;

  private View view2131689740;

  @UiThread
  public CreateTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the message, if the id is missing or the
    // view has another type.
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", MyEmojiEditText.class);
    target.cb_stick = Utils.findRequiredViewAsType(source, R.id.cb_stick, "field 'cb_stick'", CheckBox.class);
    target.et_detail_introduce = Utils.findRequiredViewAsType(source, R.id.et_detail_introduce, "field 'et_detail_introduce'", EditText.class);
    // One lookup serves both the item_permission field and its click listener.
    view = Utils.findRequiredView(source, R.id.item_permission, "field 'item_permission' and method 'onClick'");
    target.item_permission = Utils.castView(view, R.id.item_permission, "field 'item_permission'", CommonItem.class);
    view2131689779 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title_right has no field; it is looked up only to attach the publish click.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onClick'");
    view2131689740 = view;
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
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.cb_stick = null;
    target.et_detail_introduce = null;
    target.item_permission = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    view2131689779.setOnClickListener(null);
    view2131689779 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;

    this.target = null;
  }
}
