/*
 * Builds a title-less dialog in code: a title, a message and one clickable text acting as the
 * positive button, stacked vertically. The builder only stores values, and create() makes the
 * dialog and its views, so text changed after create() is not shown. The positive listener, by
 * contrast, is read from the builder at click time.
 */
package com.ixdezo.zjscapp.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog showing one pushed message: title, text and one button.
 */
public class PushMsgDialog extends Dialog {

    public PushMsgDialog(Context context) {
        super(context);
        // Must come before setContentView, which create() calls afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public PushMsgDialog create() {
            // Final so that the click listener below can refer to it.
            final PushMsgDialog dialog = new PushMsgDialog(context);
            // 16 dp of padding around the content, for example 32 px at density 2.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            TextView tvTitle = new TextView(context);
            // An unset title, message or button text leaves an empty view that still takes its
            // place.
            tvTitle.setText(title);
            tvTitle.setGravity(Gravity.CENTER);
            root.addView(tvTitle);
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setPadding(0, pad, 0, pad);
            root.addView(tvMessage);
            TextView tvPositive = new TextView(context);
            tvPositive.setText(positiveText);
            tvPositive.setGravity(Gravity.CENTER);
            tvPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, it receives this dialog and BUTTON_POSITIVE and has to
                    // dismiss the dialog itself; without one, the click only dismisses.
                    if (positiveListener != null)
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    else
                        dialog.dismiss();
                }
            });
            root.addView(tvPositive);
            dialog.setContentView(root);
            return dialog;
        }
    }
}
