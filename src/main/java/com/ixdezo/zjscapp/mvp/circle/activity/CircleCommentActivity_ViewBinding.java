/*
 * Fills the comment activity's three view fields from its layout and sends tv_sort clicks to the
 * activity's onClick through a DebouncingOnClickListener. The constructor must run before the
 * activity touches these fields. unbind undoes both steps and may run only once.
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

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.chat.MyChatView;

public class CircleCommentActivity_ViewBinding<T extends CircleCommentActivity> implements Unbinder {
  /**
   * Held until unbind; after that it is null and a second unbind throws.
   */
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View tvSortView;

  @UiThread
  public CircleCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type.
    target.rv_comment_list = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'rv_comment_list'", RecyclerView.class);
    target.myChatView = Utils.findRequiredViewAsType(source, R.id.myChatView, "field 'myChatView'", MyChatView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'onClick'");
    target.tv_sort = Utils.castView(view, R.id.tv_sort, "field 'tv_sort'", TextView.class);
    tvSortView = view;
    // The debouncing listener drops quick repeated taps, so onClick is not run twice for one
    // double tap.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_comment_list = null;
    target.myChatView = null;
    target.tv_sort = null;

    // Removing the listener drops the listener's reference to the activity.
    tvSortView.setOnClickListener(null);
    tvSortView = null;

    this.target = null;
  }
}
