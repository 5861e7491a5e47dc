/*
 * Builds and shows the app's dialogs, each returned already shown so callers can dismiss it. The
 * confirm-only and confirm/cancel dialogs share showWithConfirm, and the reply and comment dialogs
 * share showTextDialog. Both helpers replace the positive button's listener after show, so they
 * decide when the dialog closes. The QR card and comment dialogs build their views in code with 16
 * dp padding.
 */
package com.ixdezo.zjscapp.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.bean.PersonalInfoBean;
import com.ixdezo.zjscapp.listener.CommentListener;
import com.ixdezo.zjscapp.listener.CommonStringListener;

/**
 * The app's dialogs (support AlertDialog, views built in code).
 */
public class DialogUtils {

    /**
     * Message with cancel and confirm; confirm closes the dialog and calls ok with its button.
     */
    public static AlertDialog showConfirmDialog(Context context, String msg, View.OnClickListener ok) {
        // A null negative listener still lets the button close the dialog, with no callback.
        return showWithConfirm(new AlertDialog.Builder(context).setMessage(msg)
                .setNegativeButton(R.string.base_cancel, null), ok);
    }

    /**
     * Message with one confirm button (ok may be null).
     */
    public static AlertDialog showOnlyConfirmDialog(Context context, String msg, View.OnClickListener ok) {
        return showWithConfirm(new AlertDialog.Builder(context).setMessage(msg), ok);
    }

    /**
     * Shows the dialog with a confirm button that closes it and then calls ok (if any) with its button.
     */
    private static AlertDialog showWithConfirm(AlertDialog.Builder builder, final View.OnClickListener ok) {
        // getButton returns the button only once the dialog is shown, so the listener is set after
        // show. Setting it directly on the button replaces the dialog's own handling, which would
        // otherwise dismiss on every click, so dismissal is done here.
        final AlertDialog dialog = builder.setPositiveButton(R.string.base_confirm, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets ok open another dialog without this one still showing.
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(v);
                }
            }
        });
        return dialog;
    }

    /**
     * Title with cancel (omitted when null) and confirm buttons; returned already shown.
     */
    public static AlertDialog showTitleDialog(Context context, String title, DialogInterface.OnClickListener cancel,
                                              DialogInterface.OnClickListener ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.base_confirm, ok);
        // With a null cancel, the dialog has only the confirm button.
        if (cancel != null) {
            builder.setNegativeButton(R.string.base_cancel, cancel);
        }
        return builder.show();
    }

    /**
     * Tells that a permission is off and offers the app's system settings page.
     */
    public static AlertDialog showSetPermissionDialog(final Context context, String title) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's page in system settings. The intent has no
                        // FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * The user's card: nickname, area and the QR code of qrContent.
     */
    public static AlertDialog showQrCodeDialog(Context context, String qrContent, PersonalInfoBean info, String areaName) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = SizeUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(context);
        // A null info shows an empty name instead of failing.
        name.setText(info == null ? "" : info.getNickName());
        name.setTextSize(18);
        layout.addView(name);
        TextView area = new TextView(context);
        area.setText(areaName);
        layout.addView(area);
        ImageView qr = new ImageView(context);
        // The QR image is 200 dp square, converted to pixels for this screen, and the same size is
        // used for its layout so it is not stretched.
        int size = SizeUtils.dp2px(context, 200);
        Bitmap bitmap = ImageUtils.createQrCode(qrContent, size);
        qr.setImageBitmap(bitmap);
        layout.addView(qr, new LinearLayout.LayoutParams(size, size));
        TextView hint = new TextView(context);
        hint.setText(R.string.base_scan_qrcode);
        layout.addView(hint);
        // No buttons are set, so the card closes with the back key or a touch outside.
        return new AlertDialog.Builder(context).setView(layout).show();
    }

    /**
     * Text and star rating; confirm with text calls listener.onResult(text, stars).
     */
    public static AlertDialog showCommentDialog(final Context context, final CommentListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtils.dp2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        // Whole stars only, starting at 5, so confirming without touching the stars reports 5, and
        // the int cast in the callback loses nothing.
        ratingBar.setStepSize(1);
        ratingBar.setRating(5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(ratingBar, params);
        final EditText editText = new EditText(context);
        editText.setHint(R.string.base_comment_hint);
        layout.addView(editText);
        return showTextDialog(context, layout, editText, new CommonStringListener() {
            @Override
            public void onResult(String text) {
                listener.onResult(text, (int) ratingBar.getRating());
            }
        });
    }

    /**
     * Text input; confirm with text calls listener.onResult(text).
     */
    public static AlertDialog showReplyDialog(final Context context, final CommonStringListener listener) {
        final EditText editText = new EditText(context);
        editText.setHint(R.string.base_reply_hint);
        // The EditText is both the whole dialog view and the field that is read.
        return showTextDialog(context, editText, editText, listener);
    }

    /**
     * A dialog showing view; confirm calls listener.onResult with editText's text, or toasts while it is empty.
     */
    private static AlertDialog showTextDialog(final Context context, View view, final EditText editText,
                                              final CommonStringListener listener) {
        // Both buttons start with no listener: cancel then just closes the dialog, and confirm is
        // taken over below.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton(R.string.base_cancel, null)
                .setPositiveButton(R.string.base_confirm, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty: a toast is shown
                // and the dialog stays open.
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    UiUtil.showToast(context, R.string.base_input_content);
                    return;
                }
                // The dialog closes before the listener runs, and the listener gets the trimmed
                // text.
                dialog.dismiss();
                listener.onResult(text);
            }
        });
        return dialog;
    }
}
