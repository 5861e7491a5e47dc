/*
 * Starts the camera app so that it writes its photo into the given file; the result comes back to
 * the activity's onActivityResult under requestCode.
 */
package com.ixdezo.zjscapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens the camera app to take a picture into a file.
 */
public class CameraUtils {

    /** Authority of the FileProvider declared in the manifest. */
    public static final String FILE_PROVIDER = "com.ixdezo.zjscapp.fileprovider";

    /**
     * Throws ActivityNotFoundException when no camera app is present. The file is handed over as a
     * content Uri of the manifest's FileProvider (res/xml/screens_file_paths.xml), since a file:// Uri
     * may not leave the app on Android 7 and later.
     */
    public static void openCamera(Activity activity, int requestCode, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured with.
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the picture through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
