// Stand-in for the emojicon library's custom EmojiKeyboard: its input helper, typing an emoji's text at the cursor.
package com.rockerhieu.emojicon.custom.ui;

import android.widget.EditText;

public final class EmojiKeyboard {
    private EmojiKeyboard() {
    }

    /** Replaces the selection with res (appends when the field has no cursor). */
    public static void input(EditText editText, String res) {
        if (editText == null || res == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(res);
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), res, 0, res.length());
        }
    }
}
