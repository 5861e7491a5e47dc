/*
 * Connects NewFriendInfoActivity's annotated fields to views looked up by id in source, and routes
 * taps on the send-message, delete and remark views to clickEvent. The constructor finds each
 * required view and casts it to its field's type. It also keeps the three clickable views so
 * unbind can detach their listeners later. unbind clears every field, the listeners and the
 * target, and calling it a second time throws.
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

public class NewFriendInfoActivity_ViewBinding<T extends NewFriendInfoActivity> implements Unbinder {
    /**
     * Set to null by unbind, which then serves as the marker that bindings are already cleared.
     */
    protected T target;

    /**
     * Kept apart from the target's fields because unbind nulls those first but still needs these
     * views to remove their listeners.
     */
    private View tvSendMessageView;

    private View tvDelView;

    private View rlEditnicknameView;

    @UiThread
    public NewFriendInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails if the id is missing from source or the view is of another type; the description
        // string names the field in that error.
        target.sdf_avatar = Utils.findRequiredViewAsType(source, R.id.sdf_friend_photo, "field 'sdf_avatar'", SimpleDraweeView.class);
        target.tv_nickname_top = Utils.findRequiredViewAsType(source, R.id.tv_nickname_top, "field 'tv_nickname_top'", TextView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", DrawableTextView.class);
        target.tv_phone_num = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tv_phone_num'", DrawableTextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", DrawableTextView.class);
        target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", DrawableTextView.class);
        View view;
        // Looked up once and then cast, so the same view backs both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'tv_send_message' and method 'clickEvent'");
        target.tv_send_message = Utils.castView(view, R.id.tv_send_message, "field 'tv_send_message'", TextView.class);
        tvSendMessageView = view;
        // The debouncing listener drops taps that follow too quickly, so a double tap cannot send
        // two add or chat requests.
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
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdf_avatar = null;
        target.tv_nickname_top = null;
        target.tv_nickname = null;
        target.tv_phone_num = null;
        target.tv_address = null;
        target.tv_email = null;
        target.tv_send_message = null;
        target.tv_del = null;
        target.rl_editnickname = null;

        // Removing the listeners stops the views from keeping a reference to the target through
        // the anonymous classes.
        tvSendMessageView.setOnClickListener(null);
        tvSendMessageView = null;
        tvDelView.setOnClickListener(null);
        tvDelView = null;
        rlEditnicknameView.setOnClickListener(null);
        rlEditnicknameView = null;

        this.target = null;
    }
}
