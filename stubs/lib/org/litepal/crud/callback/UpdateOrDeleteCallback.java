// Stand-in for LitePal's UpdateOrDeleteCallback: rows changed by an async update/delete, called on the main thread.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
