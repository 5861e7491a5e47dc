// Stand-in for LitePal's SaveExecutor: hands an async save's result to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor {
    private SaveCallback callback;
    private Boolean result;

    /**
     * LitePal starts the queued save only once listen is called; here it is already running.
     */
    public synchronized void listen(SaveCallback callback) {
        this.callback = callback;
        deliver();
    }

    public synchronized void finish(boolean success) {
        result = success;
        deliver();
    }

    // Whichever of listen/finish comes second delivers, so a fast result is not lost.
    private void deliver() {
        if (callback == null || result == null) {
            return;
        }
        final SaveCallback c = callback;
        final boolean r = result;
        callback = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.onFinish(r);
            }
        });
    }
}
