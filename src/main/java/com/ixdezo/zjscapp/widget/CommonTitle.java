/*
 * Title bar built in code: back icon, a title from android:text filling the middle, a right text,
 * and a right icon hidden by default. All three controls share one click handler that tells them
 * apart by identity and passes them to an optional OnTitleClick. The back icon also finishes the
 * Activity.
 */
package com.ixdezo.zjscapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;

/**
 * Title bar: back icon, centred title (android:text), right text and right icon.
 */
public class CommonTitle extends LinearLayout implements View.OnClickListener {
    private ImageView ivLeft;
    private TextView tvRight;
    private ImageView ivRight;
    /**
     * May stay null; the right-side clicks are then ignored.
     */
    private OnTitleClick onTitleClick;

    public interface OnTitleClick {
        void onLeftIvClick(View view);

        void onRightTvClick(View view);

        void onRightIvClick(View view);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ivLeft = new ImageView(context);
        ivLeft.setImageResource(R.drawable.ic_back);
        addView(ivLeft);
        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        // Weight 1 lets the centred title fill the space between the side controls.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        addView(tvRight);
        ivRight = new ImageView(context);
        // Hidden until showIv_right(true).
        ivRight.setVisibility(GONE);
        addView(ivRight);
        // One listener serves all three controls, so onClick must compare the clicked view.
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    public void showIv_right(boolean show) {
        ivRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIv_right(int drawableRes) {
        ivRight.setImageResource(drawableRes);
    }

    public void setOnTitleClick(OnTitleClick onTitleClick) {
        this.onTitleClick = onTitleClick;
    }

    @Override
    public void onClick(View v) {
        if (v == ivLeft) {
            // The back icon always closes the screen; the listener is told as well.
            if (onTitleClick != null)
                onTitleClick.onLeftIvClick(v);
            // Nothing is finished when the view's context is not itself an Activity.
            if (getContext() instanceof Activity)
                ((Activity) getContext()).finish();
        } else if (onTitleClick != null) {
            // Any click other than the back icon or right text is reported as the right icon.
            if (v == tvRight)
                onTitleClick.onRightTvClick(v);
            else
                onTitleClick.onRightIvClick(v);
        }
    }
}
