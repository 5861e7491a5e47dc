/*
 * Wires a CircleDetailActivity to its layout. The constructor looks up each required view under
 * the given source view and stores it in the activity's matching field. Every clickable view also
 * gets a debounced click listener that forwards to the activity's single onClick(View), and is
 * kept in this object's own fields so unbind can later detach that listener. The constructor runs
 * on the UI thread before the activity reads any bound field. unbind may be called once, after
 * which those fields are null again.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.CommonItem;
import com.ixdezo.zjscapp.widget.CommonTitle;

/**
 * Typed on T so the same binding serves CircleDetailActivity and any subclass. The fields it fills
 * are written directly, so they must stay visible to this package.
 */
public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, which uses the null
   * value to detect a second call.
   */
  protected T target;

  /**
   * Each private View field below holds one view that got a click listener in the constructor. It
   * exists only so unbind can remove that listener and drop the reference; views bound without a
   * listener are not kept here.
   */
  private View view2131689693;

  private View view2131689695;

  private View view2131689708;

  private View view2131689705;

  private View view2131689732;

  private View view2131689716;

  private View view2131689717;

  private View view2131689718;

  private View view2131689720;

  private View view2131689721;

  private View view2131689723;

  private View view2131689726;

  private View view2131689728;

  private View view2131689700;

  private View view2131689711;

  private View view2131689730;

  private View view2131689731;

  private View view2131689710;

  private View view2131690171;

  /**
   * Lookups run in a fixed order and the first failure aborts the constructor. Fields already
   * assigned on the target stay assigned, and later ones are left untouched.
   */
  @UiThread
  public CircleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. If the id is absent from
    // source or the view has another type, ButterKnife throws IllegalStateException with the
    // quoted description in its message, which is why each call names the field it fills.
    target.iv_circle_detail_grade = Utils.findRequiredViewAsType(source, R.id.iv_circle_detail_grade, "field 'iv_circle_detail_grade'", ImageView.class);
    // Clickable views are first found as a plain View because the same instance fills the field
    // and is kept for the listener. The description names both the field and onClick, so a missing
    // view is reported against both bindings.
    view = Utils.findRequiredView(source, R.id.sdv_circle_detail_logo, "field 'sdv_circle_detail_logo' and method 'onClick'");
    // castView checks the type of the view already found; a layout where this id is not a
    // SimpleDraweeView fails here with IllegalStateException.
    target.sdv_circle_detail_logo = Utils.castView(view, R.id.sdv_circle_detail_logo, "field 'sdv_circle_detail_logo'", SimpleDraweeView.class);
    // Kept so unbind can clear the listener attached just below.
    view2131689693 = view;
    // All DebouncingOnClickListener instances share one enabled flag. After one click, every
    // debounced view ignores clicks until a posted task re-enables them, so a quick double tap or
    // two near-simultaneous taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same target.onClick, so the activity must tell them
        // apart by view id; p0 is the clicked view itself.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_circle_detail_name, "field 'tv_circle_detail_name' and method 'onClick'");
    target.tv_circle_detail_name = Utils.castView(view, R.id.tv_circle_detail_name, "field 'tv_circle_detail_name'", TextView.class);
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no private field here; unbind
    // only nulls the activity's field for them.
    target.tv_circle_detail_active = Utils.findRequiredViewAsType(source, R.id.tv_circle_detail_active, "field 'tv_circle_detail_active'", TextView.class);
    target.tv_circle_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_circle_detail_time, "field 'tv_circle_detail_time'", TextView.class);
    target.tv_circle_details_scent = Utils.findRequiredViewAsType(source, R.id.tv_circle_details_scent, "field 'tv_circle_details_scent'", TextView.class);
    target.tv_circle_detail_member = Utils.findRequiredViewAsType(source, R.id.tv_circle_detail_member, "field 'tv_circle_detail_member'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_in_member_list, "field 'iv_in_member_list' and method 'onClick'");
    target.iv_in_member_list = Utils.castView(view, R.id.iv_in_member_list, "field 'iv_in_member_list'", LinearLayout.class);
    view2131689708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_friend, "field 'rl_add_friend' and method 'onClick'");
    target.rl_add_friend = Utils.castView(view, R.id.rl_add_friend, "field 'rl_add_friend'", RelativeLayout.class);
    view2131689705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with and without listeners are interleaved. Those with a listener use findRequiredView
    // plus castView; the others use the one-step typed lookup.
    target.tv_circle_information = Utils.findRequiredViewAsType(source, R.id.tv_circle_information, "field 'tv_circle_information'", TextView.class);
    target.sdv_circle_detail_header = Utils.findRequiredViewAsType(source, R.id.sdv_circle_detail_header, "field 'sdv_circle_detail_header'", SimpleDraweeView.class);
    target.tv_circle_master_name = Utils.findRequiredViewAsType(source, R.id.tv_circle_master_name, "field 'tv_circle_master_name'", TextView.class);
    target.ll_application_image = Utils.findRequiredViewAsType(source, R.id.ll_application_image, "field 'll_application_image'", LinearLayout.class);
    target.rv_application_sdv = Utils.findRequiredViewAsType(source, R.id.rv_application_sdv, "field 'rv_application_sdv'", SimpleDraweeView.class);
    target.rv_circle_details_member = Utils.findRequiredViewAsType(source, R.id.rv_circle_details_member, "field 'rv_circle_details_member'", RecyclerView.class);
    target.tv_circle_member_num = Utils.findRequiredViewAsType(source, R.id.tv_circle_member_num, "field 'tv_circle_member_num'", TextView.class);
    target.rv_circle_details_child = Utils.findRequiredViewAsType(source, R.id.rv_circle_details_child, "field 'rv_circle_details_child'", RecyclerView.class);
    target.tv_circle_child_num = Utils.findRequiredViewAsType(source, R.id.tv_circle_child_num, "field 'tv_circle_child_num'", TextView.class);
    target.ll_join_in_circle = Utils.findRequiredViewAsType(source, R.id.ll_join_in_circle, "field 'll_join_in_circle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_join_or_in_circle, "field 'tv_join_or_in_circle' and method 'onClick'");
    target.tv_join_or_in_circle = Utils.castView(view, R.id.tv_join_or_in_circle, "field 'tv_join_or_in_circle'", TextView.class);
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the field name differs from the id: commonTitle is filled from R.id.ct_bar, and the
    // description string names the field rather than the id.
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.ct_bar, "field 'commonTitle'", CommonTitle.class);
    target.ll_is_admin = Utils.findRequiredViewAsType(source, R.id.ll_is_admin, "field 'll_is_admin'", LinearLayout.class);
    target.ll_user_information = Utils.findRequiredViewAsType(source, R.id.ll_user_information, "field 'll_user_information'", LinearLayout.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.item_my_circle_nickname, "field 'item_my_circle_nickname' and method 'onClick'");
    target.item_my_circle_nickname = Utils.castView(view, R.id.item_my_circle_nickname, "field 'item_my_circle_nickname'", CommonItem.class);
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_address, "field 'item_my_address' and method 'onClick'");
    target.item_my_address = Utils.castView(view, R.id.item_my_address, "field 'item_my_address'", CommonItem.class);
    view2131689717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_my_tel_number, "field 'item_my_tel_number' and method 'onClick'");
    target.item_my_tel_number = Utils.castView(view, R.id.item_my_tel_number, "field 'item_my_tel_number'", CommonItem.class);
    view2131689718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_circle_base_info, "field 'item_circle_base_info' and method 'onClick'");
    target.item_circle_base_info = Utils.castView(view, R.id.item_circle_base_info, "field 'item_circle_base_info'", CommonItem.class);
    view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_scene, "field 'item_scene' and method 'onClick'");
    target.item_scene = Utils.castView(view, R.id.item_scene, "field 'item_scene'", CommonItem.class);
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView_area = Utils.findRequiredViewAsType(source, R.id.recyclerView_area, "field 'recyclerView_area'", RecyclerView.class);
    target.rv_choose_area = Utils.findRequiredViewAsType(source, R.id.rv_choose_area, "field 'rv_choose_area'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.circle_relation, "field 'circle_relation' and method 'onClick'");
    target.circle_relation = Utils.castView(view, R.id.circle_relation, "field 'circle_relation'", SimpleDraweeView.class);
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.item_relation = Utils.findRequiredViewAsType(source, R.id.item_relation, "field 'item_relation'", RelativeLayout.class);
    // Another field whose name differs from its id: rv_comment is filled from R.id.rv_comments.
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'tv_comment_more' and method 'onClick'");
    target.tv_comment_more = Utils.castView(view, R.id.tv_comment_more, "field 'tv_comment_more'", TextView.class);
    view2131689726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_circle, "field 'tv_exit_circle' and method 'onClick'");
    target.tv_exit_circle = Utils.castView(view, R.id.tv_exit_circle, "field 'tv_exit_circle'", TextView.class);
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_message_setting = Utils.findRequiredViewAsType(source, R.id.rl_message_setting, "field 'rl_message_setting'", RelativeLayout.class);
    target.cb_receive_circle_message = Utils.findRequiredViewAsType(source, R.id.cb_receive_circle_message, "field 'cb_receive_circle_message'", CheckBox.class);
    // From here on the views carry only a click binding. Their description names just method
    // 'onClick', the activity gets no reference to them, and only this object's private field
    // keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.rl_circle_member, "method 'onClick'");
    view2131689700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_all, "method 'onClick'");
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_circle, "method 'onClick'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_in_circle, "method 'onClick'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_child_circle_all, "method 'onClick'");
    view2131689710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last listener bound; unbind detaches the listeners in this same order, ending with this
    // view.
    view = Utils.findRequiredView(source, R.id.tv_choose_area_confirm, "method 'onClick'");
    view2131690171 = view;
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
    // Read into a local so the null check and all the clearing below work on one reference.
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any of these activity fields read from the activity yields null.
    target.iv_circle_detail_grade = null;
    target.sdv_circle_detail_logo = null;
    target.tv_circle_detail_name = null;
    target.tv_circle_detail_active = null;
    target.tv_circle_detail_time = null;
    target.tv_circle_details_scent = null;
    target.tv_circle_detail_member = null;
    target.iv_in_member_list = null;
    target.rl_add_friend = null;
    target.tv_circle_information = null;
    target.sdv_circle_detail_header = null;
    target.tv_circle_master_name = null;
    target.ll_application_image = null;
    target.rv_application_sdv = null;
    target.rv_circle_details_member = null;
    target.tv_circle_member_num = null;
    target.rv_circle_details_child = null;
    target.tv_circle_child_num = null;
    target.ll_join_in_circle = null;
    target.tv_join_or_in_circle = null;
    target.commonTitle = null;
    target.ll_is_admin = null;
    target.ll_user_information = null;
    target.drawer_layout = null;
    target.item_my_circle_nickname = null;
    target.item_my_address = null;
    target.item_my_tel_number = null;
    target.item_circle_base_info = null;
    target.item_scene = null;
    target.recyclerView_area = null;
    target.rv_choose_area = null;
    target.circle_relation = null;
    target.item_relation = null;
    target.rv_comment = null;
    target.tv_comment_more = null;
    target.tv_exit_circle = null;
    target.rl_message_setting = null;
    target.cb_receive_circle_message = null;

    // Each listener is removed before its reference is dropped, so a stored view that outlives
    // this binding no longer calls back into the activity.
    view2131689693.setOnClickListener(null);
    view2131689693 = null;
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
    view2131689705.setOnClickListener(null);
    view2131689705 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689717.setOnClickListener(null);
    view2131689717 = null;
    view2131689718.setOnClickListener(null);
    view2131689718 = null;
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689726.setOnClickListener(null);
    view2131689726 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689710.setOnClickListener(null);
    view2131689710 = null;
    view2131690171.setOnClickListener(null);
    view2131690171 = null;

    // Cleared last. From now on, the check at the top of this method makes further calls fail.
    this.target = null;
  }
}
