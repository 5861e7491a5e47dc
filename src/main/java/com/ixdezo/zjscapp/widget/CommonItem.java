/*
 * Setting row built in code as a horizontal LinearLayout with 12dp padding: a title read from
 * android:text, a value text, and an arrow icon. Only the value text can be read or changed later.
 */
package com.ixdezo.zjscapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;

/**
 * Setting row: title (android:text) on the left, a value and an arrow on the right.
 */
public class CommonItem extends LinearLayout {
    private TextView tvRight;

    public CommonItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp is converted to pixels using the current display density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        // Reads android:text from the layout XML. The TypedArray is recycled once the title is
        // set.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView tvTitle = new TextView(context);
        tvTitle.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 lets the title take the free space, pushing the value and arrow to
        // the right end.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        // The value is empty until setRightText is called.
        addView(tvRight);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ic_more);
        addView(arrow);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }
}
