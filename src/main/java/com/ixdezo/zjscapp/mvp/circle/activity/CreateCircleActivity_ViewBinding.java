/*
 * Connects the views of the circle-creation layout to fields of a CreateCircleActivity and sends
 * clicks on eight of them to its onClick(View). The constructor runs on the UI thread with the
 * inflated root as source. It looks up every view by id and fails if any is missing. unbind undoes
 * that work and may be called only once; afterwards the target holds no view references. The
 * stored click-view fields are the state the two methods share: the constructor fills them, and
 * unbind removes their listeners and drops them.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.DrawableTextView;
import com.ixdezo.zjscapp.widget.MyEmojiEditText;
import com.ixdezo.zjscapp.widget.circleindicator.CircleIndicator;

/**
 * The type parameter lets subclasses of CreateCircleActivity use the same binding. target stays
 * set from construction until unbind clears it.
 */
public class CreateCircleActivity_ViewBinding<T extends CreateCircleActivity> implements Unbinder {
  protected T target;

  /**
   * Each click-view field holds a view that was given a listener, so unbind can detach it later.
   * These fields are assigned only in the constructor and cleared only in unbind.
   */
  private View view2131690132;

  private View view2131690134;

  private View view2131690137;

  private View view2131690139;

  private View view2131690140;

  private View view2131690141;

  private View view2131690148;

  private View view2131690149;

  /**
   * A failed lookup throws, and the message uses the description string naming the field or
   * method. A layout missing any of these ids therefore fails at bind time, not later through a
   * null field.
   */
  @UiThread
  public CreateCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_step_1 = Utils.findRequiredViewAsType(source, R.id.tv_step_1, "field 'tv_step_1'", DrawableTextView.class);
    target.tv_step_2 = Utils.findRequiredViewAsType(source, R.id.tv_step_2, "field 'tv_step_2'", DrawableTextView.class);
    target.tv_step_3 = Utils.findRequiredViewAsType(source, R.id.tv_step_3, "field 'tv_step_3'", DrawableTextView.class);
    target.layout_step_1 = Utils.findRequiredView(source, R.id.layout_step_1, "field 'layout_step_1'");
    target.layout_step_2 = Utils.findRequiredView(source, R.id.layout_step_2, "field 'layout_step_2'");
    target.layout_step_3 = Utils.findRequiredView(source, R.id.layout_step_3, "field 'layout_step_3'");
    target.layout_create_success = Utils.findRequiredView(source, R.id.layout_create_success, "field 'layout_create_success'");
    target.tv_circle_name_tip = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_tip, "field 'tv_circle_name_tip'", TextView.class);
    target.et_circle_name = Utils.findRequiredViewAsType(source, R.id.et_circle_name, "field 'et_circle_name'", MyEmojiEditText.class);
    // iv_clear_text is looked up once and used twice: it is cast into its field and also given a
    // click listener. That is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_clear_text, "field 'iv_clear_text' and method 'onClick'");
    target.iv_clear_text = Utils.castView(view, R.id.iv_clear_text, "field 'iv_clear_text'", ImageView.class);
    view2131690132 = view;
    // The debouncing listener ignores a second click that arrives while one is still being
    // handled, so a double tap calls onClick once. The listener passes on the clicked view so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_set_photo_tip = Utils.findRequiredViewAsType(source, R.id.tv_set_photo_tip, "field 'tv_set_photo_tip'", TextView.class);
    // Here the field and id names differ: sdf_circle_logo is filled from the view with id
    // iv_circle_logo. Renaming that id in the layout means changing this line.
    target.sdf_circle_logo = Utils.findRequiredViewAsType(source, R.id.iv_circle_logo, "field 'sdf_circle_logo'", SimpleDraweeView.class);
    target.checkbox_protocol = Utils.findRequiredViewAsType(source, R.id.checkbox_protocol, "field 'checkbox_protocol'", CheckBox.class);
    target.tv_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tv_circle_name'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    target.tv_circle_introduce = Utils.findRequiredViewAsType(source, R.id.tv_circle_introduce, "field 'tv_circle_introduce'", TextView.class);
    target.et_introduce_circle = Utils.findRequiredViewAsType(source, R.id.et_introduce_circle, "field 'et_introduce_circle'", MyEmojiEditText.class);
    target.tv_introduce_left = Utils.findRequiredViewAsType(source, R.id.tv_introduce_left, "field 'tv_introduce_left'", TextView.class);
    // tv_circle_name3 is filled from the id step3_circle_name, not from an id matching the field
    // name.
    target.tv_circle_name3 = Utils.findRequiredViewAsType(source, R.id.step3_circle_name, "field 'tv_circle_name3'", TextView.class);
    target.tv_success_circle_name = Utils.findRequiredViewAsType(source, R.id.tv_success_circle_name, "field 'tv_success_circle_name'", TextView.class);
    target.tv_success_circle_scene = Utils.findRequiredViewAsType(source, R.id.tv_success_circle_scene, "field 'tv_success_circle_scene'", TextView.class);
    target.tv_success_circle_detail = Utils.findRequiredViewAsType(source, R.id.tv_success_circle_detail, "field 'tv_success_circle_detail'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    // The clickable views from here on have no field on the target. They are looked up only to
    // attach listeners and are kept only in the click-view fields.
    view = Utils.findRequiredView(source, R.id.rl_set_circle_logo, "method 'onClick'");
    view2131690134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_default_logo, "method 'onClick'");
    view2131690137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step1_next, "method 'onClick'");
    view2131690139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step2_skip, "method 'onClick'");
    view2131690140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_step2_next, "method 'onClick'");
    view2131690141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_member_now, "method 'onClick'");
    view2131690148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_setting, "method 'onClick'");
    view2131690149 = view;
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
    // A second call finds target null and throws, so callers must unbind exactly once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the target's view fields to null lets the old view hierarchy be garbage collected
    // even while the activity object itself is still referenced.
    target.tv_step_1 = null;
    target.tv_step_2 = null;
    target.tv_step_3 = null;
    target.layout_step_1 = null;
    target.layout_step_2 = null;
    target.layout_step_3 = null;
    target.layout_create_success = null;
    target.tv_circle_name_tip = null;
    target.et_circle_name = null;
    target.iv_clear_text = null;
    target.tv_set_photo_tip = null;
    target.sdf_circle_logo = null;
    target.checkbox_protocol = null;
    target.tv_circle_name = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.tv_circle_introduce = null;
    target.et_introduce_circle = null;
    target.tv_introduce_left = null;
    target.tv_circle_name3 = null;
    target.tv_success_circle_name = null;
    target.tv_success_circle_scene = null;
    target.tv_success_circle_detail = null;
    target.tv_done = null;

    // Listeners are removed before the stored views are dropped. Each anonymous listener captures
    // target, so a listener left attached would keep the activity reachable through its view.
    view2131690132.setOnClickListener(null);
    view2131690132 = null;
    view2131690134.setOnClickListener(null);
    view2131690134 = null;
    view2131690137.setOnClickListener(null);
    view2131690137 = null;
    view2131690139.setOnClickListener(null);
    view2131690139 = null;
    view2131690140.setOnClickListener(null);
    view2131690140 = null;
    view2131690141.setOnClickListener(null);
    view2131690141 = null;
    view2131690148.setOnClickListener(null);
    view2131690148 = null;
    view2131690149.setOnClickListener(null);
    view2131690149 = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
