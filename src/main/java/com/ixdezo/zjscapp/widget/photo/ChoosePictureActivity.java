/*
 * Opens the system image picker on create, then turns its reply into a list of file paths for the
 * caller and finishes at once. Only the first create launches the picker. Each picked Uri goes
 * through addPath, which copies content into the cache.
 */
package com.ixdezo.zjscapp.widget.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks up to "max" images with the system picker and returns RESULT_OK with "data", an
 * ArrayList of local file paths (content Uris are copied into the cache dir).
 */
public class ChoosePictureActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, so the picker is not opened a second time while its result is
        // pending.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("max", 1) > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int max = getIntent().getIntExtra("max", 1);
            ClipData clip = data.getClipData();
            if (clip != null) {
                // Several picks arrive as ClipData and are capped at max; a single pick comes
                // through getData().
                for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++)
                    addPath(paths, clip.getItemAt(i).getUri());
            } else {
                addPath(paths, data.getData());
            }
        }
        // Cancelled when nothing was picked or every copy failed.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null)
            return;
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        // The index keeps names distinct within one batch, where the time can repeat; every copy
        // gets .jpg whatever its type.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            paths.add(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
