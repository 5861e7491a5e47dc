/*
 * A process-wide event bus. An event carries a name, an optional message and a Bundle of extras.
 * Receivers are kept in a static list reset whenever the Application changes. post() delivers on
 * the main thread, calling each receiver in registration order while it is still registered.
 */
package com.ixdezo.zjscapp.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixdezo.zjscapp.CustomApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus: post() delivers to every registered receiver on the main thread (at once when
 * posted from it). BaseActivity/BaseFragment register in onCreate/onCreateView and leave in onDestroy(View).
 */
public class UIEvent {

    public interface Receiver {
        void onUiEvent(UIEvent uiEvent);
    }

    /**
     * CopyOnWriteArrayList lets receivers register or unregister during delivery without errors.
     * The loop in deliver walks the list as it was when delivery began.
     */
    private static final List<Receiver> receivers = new CopyOnWriteArrayList<>();
    /**
     * Held only to compare identity with the current Application.
     */
    private static Object application;

    private final String event;
    private String message;
    /**
     * One Bundle per event, shared by all receivers, so a change made by one receiver is seen by
     * the next.
     */
    private final Bundle bundle = new Bundle();

    public UIEvent(String event) {
        this.event = event;
    }

    public static synchronized void register(Receiver receiver) {
        // A new Application (each Robolectric test has one) starts with no receivers.
        if (application != CustomApplication.getApplication()) {
            application = CustomApplication.getApplication();
            receivers.clear();
        }
        // Registering twice has no effect, so each receiver gets an event once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return message;
    }

    public UIEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public UIEvent putExtra(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public UIEvent putExtra(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public UIEvent putExtra(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public void post() {
        // On the main thread every receiver has run before post() returns. From any other thread
        // delivery happens later, after post() returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver();
        } else {
            // Delivery from a background thread waits its turn behind work already queued on the
            // main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver();
                }
            });
        }
    }

    private void deliver() {
        LogUtils.i("UIEvent", event);
        for (Receiver receiver : receivers) {
            // A receiver destroyed by an earlier one in this loop is skipped.
            if (receivers.contains(receiver)) {
                receiver.onUiEvent(this);
            }
        }
    }
}
