/*
 * Binds views from a CircleScanResultActivity layout into the activity's fields and sends clicks
 * on three of them to the activity's onClick, then undoes both in unbind. The constructor looks up
 * each required view in source and assigns it to a field of target. It keeps the three clickable
 * views in private fields so unbind can detach their listeners later. unbind clears target first,
 * so calling it a second time throws instead of running again.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class CircleScanResultActivity_ViewBinding<T extends CircleScanResultActivity> implements Unbinder {
  protected T target;

  private View view2131689730;

  private View view2131689751;

  private View view2131689752;

  @UiThread
  public CircleScanResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when source has no view with this id or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ll_no_member = Utils.findRequiredViewAsType(source, R.id.ll_no_member, "field 'll_no_member'", LinearLayout.class);
    target.ll_is_member = Utils.findRequiredViewAsType(source, R.id.ll_is_member, "field 'll_is_member'", LinearLayout.class);
    target.tv_invite_nickName = Utils.findRequiredViewAsType(source, R.id.tv_invite_nickName, "field 'tv_invite_nickName'", TextView.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.tv_circle_name1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name1, "field 'tv_circle_name1'", TextView.class);
    target.tv_circle_scene = Utils.findRequiredViewAsType(source, R.id.tv_circle_scene, "field 'tv_circle_scene'", TextView.class);
    target.tv_circle_introduce = Utils.findRequiredViewAsType(source, R.id.tv_circle_introduce, "field 'tv_circle_introduce'", TextView.class);
    target.tv_circle_name2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name2, "field 'tv_circle_name2'", TextView.class);
    // tv_join_circle is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_join_circle, "field 'tv_join_circle' and method 'onClick'");
    target.tv_join_circle = Utils.castView(view, R.id.tv_join_circle, "field 'tv_join_circle'", TextView.class);
    view2131689730 = view;
    // Each listener forwards the clicked view, so the activity's single onClick tells the three
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next only route clicks; no field of the activity receives them.
    view = Utils.findRequiredView(source, R.id.tv_to_my_circle_detail, "method 'onClick'");
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_circle_member, "method 'onClick'");
    view2131689752 = view;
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
    // The target is read into a local before the field is nulled, so the field clearing below
    // still has an object to work on.
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_no_member = null;
    target.ll_is_member = null;
    target.tv_invite_nickName = null;
    target.tv_circle_name = null;
    target.tv_circle_name1 = null;
    target.tv_circle_scene = null;
    target.tv_circle_introduce = null;
    target.tv_circle_name2 = null;
    target.tv_join_circle = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
  }
}
