/*
 * Connects CircleMemberInfoActivity's annotated fields and click method to the views in its
 * layout. The constructor looks up each view by id, casts it and assigns it to the target's field.
 * It gives the three clickable views a debouncing listener that forwards to clickEvent. It keeps
 * those three views so unbind can later detach their listeners, then clear every field and the
 * target.
 */
package com.ixdezo.zjscapp.mvp.circle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.widget.DrawableTextView;

public class CircleMemberInfoActivity_ViewBinding<T extends CircleMemberInfoActivity>
 implements Unbinder {
 /**
  * Set by the constructor and cleared by unbind; null means the bindings are already gone.
  */
 protected T target;

private View tvSendMessageView;

private View tvDelView;

private View rlEditnicknameView;

@UiThread
public CircleMemberInfoActivity_ViewBinding(final T target, View source) {
this.target = target;

View view;
// findRequiredViewAsType throws when the id is missing from the layout or the view has another
// type, naming the field in the message.
target.sdf_avatar = Utils.findRequiredViewAsType(source, R.id.sdf_friend_photo, "field 'sdf_avatar'", SimpleDraweeView.class);
target.tv_nickname_top = Utils.findRequiredViewAsType(source, R.id.tv_nickname_top, "field 'tv_nickname_top'", TextView.class);
target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", DrawableTextView.class);
target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", DrawableTextView.class);
target.tv_adress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_adress'", DrawableTextView.class);
target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", DrawableTextView.class);
view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'clickEvent'");
target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
tvSendMessageView = view;
// DebouncingOnClickListener drops further clicks until the current one has been handled, so a
// rapid double tap reaches clickEvent once.
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.clickEvent(p0);
}
});
view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'clickEvent'");
target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
tvDelView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.clickEvent(p0);
}
});
view = Utils.findRequiredView(source, R.id.rl_editnickname, "field 'rl_editnickname' and method 'clickEvent'");
target.rl_editnickname = Utils.castView(view, R.id.rl_editnickname, "field 'rl_editnickname'", RelativeLayout.class);
rlEditnicknameView = view;
view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
target.clickEvent(p0);
}
});
}

@Override
@CallSuper
public void unbind() {
T target = this.target;
// A second unbind throws, because the first one set target to null.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
target.sdf_avatar = null;
target.tv_nickname_top = null;
target.tv_nickname = null;
target.tv_phone_num = null;
target.tv_adress = null;
target.tv_email = null;
target.tv_send_message = null;
target.tv_del = null;
target.rl_editnickname = null;

// Listeners are removed before the references are dropped, so the views stop calling back into the
// activity.
tvSendMessageView.setOnClickListener(null);
tvSendMessageView = null;
tvDelView.setOnClickListener(null);
tvDelView = null;
rlEditnicknameView.setOnClickListener(null);
rlEditnicknameView = null;

this.target = null;
}
}
