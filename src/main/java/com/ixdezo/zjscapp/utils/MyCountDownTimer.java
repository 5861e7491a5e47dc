/*
 * Drives the countdown text and enabled state of a send-code button from CountDownTimer callbacks.
 * The caller must still call start().
 */
package com.ixdezo.zjscapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ixdezo.zjscapp.R;

/**
 * Countdown on the "send verification code" button; re-enables it at the end.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView button;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is disabled on every tick, so it stays disabled even if something re-enables
        // it during the countdown.
        button.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59.
        button.setText(button.getContext().getString(R.string.count_down_resend,
                (int) (millisUntilFinished / 1000)));
    }

    @Override
    public void onFinish() {
        button.setText(R.string.send_verification_code);
        button.setEnabled(true);
    }
}
