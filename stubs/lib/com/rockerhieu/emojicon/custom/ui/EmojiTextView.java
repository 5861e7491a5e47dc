// Stand-in for the emojicon library's custom EmojiTextView: a TextView; emoji are drawn by the system font.
package com.rockerhieu.emojicon.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
