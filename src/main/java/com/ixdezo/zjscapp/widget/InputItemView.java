/*
 * Wraps a single full-width EditText in a LinearLayout and copies the hint and input type given in
 * XML onto it; callers read and write its text only through the two accessors.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input row wrapping one EditText; android:hint and android:inputType are passed to it.
 */
public class InputItemView extends LinearLayout {
    private EditText editText;

    public InputItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Attribute ids must be in ascending order for obtainStyledAttributes.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText.setHint(a.getText(0));
        // Without an inputType attribute, the field falls back to plain text.
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        // The typed array must be recycled after the reads above.
        a.recycle();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getEditTextString() {
        // Returns the text with leading and trailing whitespace removed, so input of only spaces
        // reads as empty.
        return editText.getText().toString().trim();
    }

    public void setEditTextString(String text) {
        editText.setText(text);
    }
}
