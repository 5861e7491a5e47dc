// Stand-in for LitePal's SaveCallback: result of an async save, called on the main thread.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
