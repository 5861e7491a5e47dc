/*
 * Finds or creates the app's cache and download folders, looks up downloaded files by name, and
 * builds VIEW intents. These hand a file to another app with a MIME type guessed from its
 * extension.
 */
package com.ixdezo.zjscapp.utils;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ixdezo.zjscapp.CustomApplication;

import java.io.File;
import java.util.Locale;

/**
 * Local files: cache and download folders, opening files.
 */
public class FileUtils {

    /**
     * Folder path, created if needed: with download, the folder HttpUtils.downloadFile writes into;
     * otherwise the internal cache, or the external one when present and not internal.
     */
    public static String getCacheFile(boolean internal, boolean download) {
        CustomApplication app = CustomApplication.getApplication();
        File dir;
        if (download) {
            dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // The external files folder is null when shared storage is unavailable; a Download
            // folder under internal files is used instead.
            if (dir == null) {
                dir = new File(app.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
            }
        } else {
            // The internal cache is used when asked for, or when there is no external cache.
            dir = internal || app.getExternalCacheDir() == null ? app.getCacheDir() : app.getExternalCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Path of an already downloaded file of that name, or "".
     */
    public static String isFileExit(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Looks only in the download folder; a null name or an absent file gives "".
        File file = new File(getCacheFile(false, true), fileName);
        return file.exists() ? file.getAbsolutePath() : "";
    }

    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = null;
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return type == null ? "*/*" : type;
    }

    /**
     * A VIEW intent that opens the file in a matching app.
     */
    public static Intent getFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an Activity start the intent; the read grant lets
        // the chosen app open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A content Uri of the manifest's FileProvider: a file:// Uri may not leave the app on Android 7 and later.
        intent.setDataAndType(FileProvider.getUriForFile(CustomApplication.getApplication(), CameraUtils.FILE_PROVIDER, file),
                getMIMEType(file));
        return intent;
    }
}
