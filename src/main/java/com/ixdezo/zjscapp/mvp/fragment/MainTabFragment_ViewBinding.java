/*
 * Looks up the fragment's search field, search button and circle list in a root view, assigns them
 * to the fragment's fields, and sends debounced clicks on the button to clickSearch. unbind clears
 * all of these again and works only once.
 */
package com.ixdezo.zjscapp.mvp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdezo.zjscapp.R;

public class MainTabFragment_ViewBinding<T extends MainTabFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the button after the fragment field is
   * cleared.
   */
  private View view2131689973;

  @UiThread public MainTabFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'clickSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    view2131689973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper @Override public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.tv_search = null;
    target.recyclerView = null;

    view2131689973.setOnClickListener(null);
    view2131689973 = null;

    this.target = null;
  }
}
