// Stand-in for LitePal's UpdateOrDeleteExecutor: hands an async update/delete's row count to the listener on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor {
    private UpdateOrDeleteCallback callback;
    private Integer result;

    /**
     * LitePal starts the queued delete only once listen is called; here it is already running
     * before then.
     */
    public synchronized void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
        deliver();
    }

    public synchronized void finish(int rowsAffected) {
        result = rowsAffected;
        deliver();
    }

    // Whichever of listen/finish comes second delivers, so a fast result is not lost.
    private void deliver() {
        if (callback == null || result == null) {
            return;
        }
        final UpdateOrDeleteCallback c = callback;
        final int r = result;
        callback = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                c.onFinish(r);
            }
        });
    }
}
