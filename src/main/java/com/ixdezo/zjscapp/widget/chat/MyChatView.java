/*
 * Builds a chat input bar in code and runs a three-state machine for the panels below it. Every
 * button and the input share this view as their click listener, and onClick tells them apart by
 * identity. The emoji and more buttons toggle their state through setCurrentState, which also
 * closes the keyboard. Send hands the text to the send listener, while the picture buttons close
 * the panels and report to the more listener.
 */
package com.ixdezo.zjscapp.widget.chat;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;
import com.ixdezo.zjscapp.utils.Config;
import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

/**
 * Chat input bar: emoji toggle, text input, "more" toggle (take / choose picture) and send.
 * The emoji panel is the hosting layout's R.id.id_emoji_emojicons container; on first use it is
 * moved into this view, so touches on it count as touches on the chat view.
 * States: 0 panels and keyboard closed, 1 emoji panel, 2 more panel.
 */
public class MyChatView extends LinearLayout implements View.OnClickListener {
    private EditText chat_input_et;
    private TextView tvEmoji, tvMore, tvSend, tvTakePic, tvChoosePic;
    private LinearLayout morePanel;
    private View emojiPanel;
    /**
     * Holds 0, 1 or 2 as in the class comment; it is changed only by setCurrentState and by
     * tapping the input.
     */
    private int currentState;
    private OnSendClickListener onSendClickListener;
    private OnMoreClickListener onMoreClickListener;

    public interface OnSendClickListener {
        void onSendClick(String value);
    }

    public interface OnMoreClickListener {
        void onTickPicClick();

        void onChoosePicClick();
    }

    public MyChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        tvEmoji = button(bar, "\u263A");
        chat_input_et = new EditText(context);
        chat_input_et.setMaxLines(4);
        chat_input_et.setOnClickListener(this);
        // The setting is read once here, so a later change applies only to chat views built
        // afterwards.
        if (SharedPreferencesUtil.getInstance().get(Config.CHECK_ENTER_TO_SEND_MESSAGE, false)) {
            // Enter to send (common setting): the keyboard's Enter becomes a send key and a
            // hardware Enter sends too, both as the send button does; the text still wraps.
            chat_input_et.setRawInputType(InputType.TYPE_CLASS_TEXT);
            chat_input_et.setImeOptions(EditorInfo.IME_ACTION_SEND);
            chat_input_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // An IME action comes with a null event; a hardware Enter sends both down and
                    // up, so only the down sends, and it sends once.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        onClick(tvSend);
                    // Returning true consumes the action and its key-up.
                    return true;
                }
            });
        }
        bar.addView(chat_input_et, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvMore = button(bar, "+");
        tvSend = button(bar, context.getString(R.string.send));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        morePanel = new LinearLayout(context);
        morePanel.setVisibility(GONE);
        tvTakePic = button(morePanel, context.getString(R.string.take_picture));
        tvChoosePic = button(morePanel, context.getString(R.string.choose_picture));
        addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView button(ViewGroup parent, String text) {
        TextView tv = new TextView(getContext());
        // 10 dp of padding on every side, for example 30 px at density 3.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setOnClickListener(this);
        parent.addView(tv);
        return tv;
    }

    public EditText getChat_input_et() {
        return chat_input_et;
    }

    public void setCanSendImage(boolean canSendImage) {
        tvMore.setVisibility(canSendImage ? VISIBLE : GONE);
    }

    public void setMaxInputLength(int maxLength) {
        // Replaces all of the input's filters with this single length filter.
        chat_input_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    /**
     * Shows at most one panel and always hides the keyboard, for state 0 as well.
     */
    public void setCurrentState(int state) {
        currentState = state;
        View emoji = emojiPanel();
        if (emoji != null)
            emoji.setVisibility(state == 1 ? VISIBLE : GONE);
        morePanel.setVisibility(state == 2 ? VISIBLE : GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(chat_input_et.getWindowToken(), 0);
    }

    private View emojiPanel() {
        if (emojiPanel == null) {
            // Looked up lazily because the root view holds the panel only once this view is
            // attached; while the panel is not found, each call looks again.
            emojiPanel = getRootView().findViewById(R.id.id_emoji_emojicons);
            if (emojiPanel != null && emojiPanel.getParent() != this) {
                ((ViewGroup) emojiPanel.getParent()).removeView(emojiPanel);
                // Added after the more panel, so the emoji panel sits at the bottom of this view.
                addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return emojiPanel;
    }

    @Override
    public void onClick(View v) {
        if (v == tvEmoji) {
            setCurrentState(currentState == 1 ? 0 : 1);
        } else if (v == tvMore) {
            setCurrentState(currentState == 2 ? 0 : 2);
        } else if (v == chat_input_et) {
            // Typing: close the panels but leave the keyboard.
            if (currentState != 0) {
                View emoji = emojiPanel();
                if (emoji != null)
                    emoji.setVisibility(GONE);
                morePanel.setVisibility(GONE);
                currentState = 0;
            }
        } else if (v == tvSend) {
            String value = chat_input_et.getText().toString();
            // Text of only whitespace is not sent; other text goes out untrimmed, and the input is
            // cleared only when a listener took it.
            if (value.trim().length() > 0 && onSendClickListener != null) {
                onSendClickListener.onSendClick(value);
                chat_input_et.setText("");
            }
        } else if (onMoreClickListener != null) {
            // Panels and keyboard close before the callback runs.
            setCurrentState(0);
            if (v == tvTakePic)
                onMoreClickListener.onTickPicClick();
            else if (v == tvChoosePic)
                onMoreClickListener.onChoosePicClick();
        }
    }
}
