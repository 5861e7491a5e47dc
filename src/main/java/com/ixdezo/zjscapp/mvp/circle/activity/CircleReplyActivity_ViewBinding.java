/*
 * Binds each @BindView field of a CircleReplyActivity to its view in source and routes clicks on
 * tv_fabulous_num and tv_sort to target.onClick. The constructor does the lookups and keeps
 * references to the two clickable views. unbind reverses all of it: it nulls every field, detaches
 * both listeners and drops target, so it may run only once per binding.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.custom.ui.EmojiTextView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

public class CircleReplyActivity_ViewBinding<T extends CircleReplyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View tvFabulousNumView;

  private View tvSortView;

  @UiThread
  public CircleReplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type. The quoted field name appears in that error message.
    target.sdv_comment_icon = Utils.findRequiredViewAsType(source, R.id.sdv_comment_icon, "field 'sdv_comment_icon'", SimpleDraweeView.class);
    target.tv_comment_user = Utils.findRequiredViewAsType(source, R.id.tv_comment_user, "field 'tv_comment_user'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_comment_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fabulous_num, "field 'tv_fabulous_num' and method 'onClick'");
    target.tv_fabulous_num = Utils.castView(view, R.id.tv_fabulous_num, "field 'tv_fabulous_num'", TextView.class);
    tvFabulousNumView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_comment_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tv_comment_content'", EmojiTextView.class);
    target.tv_comment_list = Utils.findRequiredViewAsType(source, R.id.tv_comment_list, "field 'tv_comment_list'", RecyclerView.class);
    target.myChatView = Utils.findRequiredViewAsType(source, R.id.myChatView, "field 'myChatView'", MyChatView.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClick'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    tvSortView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.sdv_comment_icon = null;
    target.tv_comment_user = null;
    target.tv_comment_time = null;
    target.tv_fabulous_num = null;
    target.tv_comment_content = null;
    target.tv_comment_list = null;
    target.myChatView = null;
    target.tv_sort = null;

    tvFabulousNumView.setOnClickListener(null);
    tvFabulousNumView = null;
    tvSortView.setOnClickListener(null);
    tvSortView = null;

    this.target = null;
  }
}
