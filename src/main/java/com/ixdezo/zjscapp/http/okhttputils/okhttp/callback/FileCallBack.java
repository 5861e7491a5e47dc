/*
 * Streams a response body into a file on OkHttp's thread and posts at most one inProgress update
 * for each whole-percent change.
 */
package com.ixdezo.zjscapp.http.okhttputils.okhttp.callback;

import com.ixdezo.zjscapp.http.okhttputils.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Stand-in for zhy okhttputils' FileCallBack: saves the body to destDir/destName and reports
 * progress (0..1) on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        // mkdirs also creates missing parent directories; a file with the same name is overwritten
        // below.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        // contentLength is -1 when the length is unknown, and then progress stays at 0.
        final long total = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[4096];
            long sum = 0;
            int len, lastPercent = -1;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // Example: with total 10000, after the first 4096 bytes progress is 0.4096, which
                // is 40 percent.
                final float progress = total > 0 ? sum * 1f / total : 0f;
                // Comparing whole percents keeps the number of posts near 101 no matter how many
                // 4096-byte chunks arrive; lastPercent starts at -1, so the first chunk always
                // posts.
                if ((int) (progress * 100) != lastPercent) {
                    lastPercent = (int) (progress * 100);
                    // getInstance gives the main-thread Handler because the callback holds no
                    // reference to the OkHttpUtils that runs it.
                    OkHttpUtils.getInstance().getDelivery().post(() -> inProgress(progress, total, id));
                }
            }
        }
        // Returned after try-with-resources has closed both streams, so the file is fully written
        // by the time onResponse receives it.
        return file;
    }
}
