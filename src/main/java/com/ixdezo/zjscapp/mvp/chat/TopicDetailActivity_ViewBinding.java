/*
 * Connects the views of a topic detail screen to fields of a TopicDetailActivity and sends clicks
 * on five of them to that activity's onClick method. The constructor finds each view by id in the
 * given root, casts it to the field's type and stores it on the target. For each clickable view it
 * also keeps the view in a private field and sets a debouncing listener. unbind undoes all of
 * this: it nulls the target's fields, removes the five listeners and drops the target, so it works
 * once, after the constructor.
 */
package com.ixdezo.zjscapp.mvp.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.CommonItem;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and a second unbind uses that
   * null to detect the repeat call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener. The other four private view fields
   * below serve the same purpose.
   */
  private View cbStickView;

  private View cbOverView;

  private View itemPermissionView;

  private View itemChatHistoryView;

  private View tvDeleteTopicView;

  /**
   * Must run on the UI thread. Each lookup throws if its id is missing from source, so a layout
   * without any of these thirteen views fails here instead of leaving a null field that breaks
   * later.
   */
  @UiThread
  public TopicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped view is found once, cast for the field, and that
    // same instance then gets the listener.
    View view;
    target.sdf_topic_photo = Utils.findRequiredViewAsType(source, R.id.sdf_topic_photo, "field 'sdf_topic_photo'", SimpleDraweeView.class);
    target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
    target.tv_topic_owner = Utils.findRequiredViewAsType(source, R.id.tv_topic_owner, "field 'tv_topic_owner'", TextView.class);
    target.tv_topic_create_time = Utils.findRequiredViewAsType(source, R.id.tv_topic_create_time, "field 'tv_topic_create_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_stick, "field 'cb_stick' and method 'onClick'");
    target.cb_stick = Utils.castView(view, R.id.cb_stick, "field 'cb_stick'", CheckBox.class);
    cbStickView = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a quick double tap gives one onClick. The other four listeners work the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share target.onClick, which has to tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_over, "field 'cb_over' and method 'onClick'");
    target.cb_over = Utils.castView(view, R.id.cb_over, "field 'cb_over'", CheckBox.class);
    cbOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_permission, "field 'item_permission' and method 'onClick'");
    target.item_permission = Utils.castView(view, R.id.item_permission, "field 'item_permission'", CommonItem.class);
    itemPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_topic_introduce = Utils.findRequiredViewAsType(source, R.id.tv_topic_introduce, "field 'tv_topic_introduce'", TextView.class);
    target.tv_close_state = Utils.findRequiredViewAsType(source, R.id.tv_close_state, "field 'tv_close_state'", TextView.class);
    target.rl_permission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rl_permission'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.item_chat_history, "field 'item_chat_history' and method 'onClick'");
    target.item_chat_history = Utils.castView(view, R.id.item_chat_history, "field 'item_chat_history'", CommonItem.class);
    itemChatHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_topic, "field 'tv_delete_topic' and method 'onClick'");
    target.tv_delete_topic = Utils.castView(view, R.id.tv_delete_topic, "field 'tv_delete_topic'", TextView.class);
    tvDeleteTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_over = Utils.findRequiredViewAsType(source, R.id.rl_over, "field 'rl_over'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sdf_topic_photo = null;
    target.tv_topic_title = null;
    target.tv_topic_owner = null;
    target.tv_topic_create_time = null;
    target.cb_stick = null;
    target.cb_over = null;
    target.item_permission = null;
    target.tv_topic_introduce = null;
    target.tv_close_state = null;
    target.rl_permission = null;
    target.item_chat_history = null;
    target.tv_delete_topic = null;
    target.rl_over = null;

    // The anonymous listeners capture target. Removing them cuts the link from these views back to
    // the activity.
    cbStickView.setOnClickListener(null);
    cbStickView = null;
    cbOverView.setOnClickListener(null);
    cbOverView = null;
    itemPermissionView.setOnClickListener(null);
    itemPermissionView = null;
    itemChatHistoryView.setOnClickListener(null);
    itemChatHistoryView = null;
    tvDeleteTopicView.setOnClickListener(null);
    tvDeleteTopicView = null;

    this.target = null;
  }
}
