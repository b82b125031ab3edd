package com.quarono.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.quarono.client.app.QuaronoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image addresses for Universal Image Loader and images written from base64 text.
 */
public class ImageLoaderUtil {

    private static final String TAG = "ImageLoaderUtil";

    /**
     * The address under which Universal Image Loader shows a drawable resource, "drawable://id".
     */
    public static String displayFromDrawable(int drawableId) {
        return ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(drawableId));
    }

    /**
     * Decodes a base64 image (a "data:image/...;base64," prefix is allowed) and writes it as
     * {@code <id>.png} in the folder dir under the app's files. An existing file is replaced.
     *
     * @param base64 the image as base64 text
     * @param dir    folder relative to the app's files, e.g. "ticket/42"
     * @param id     the file's name
     * @return the file's absolute path, or null when there is no text or it is not base64 or the
     * file cannot be written
     */
    public static String base64ToImage(String base64, String dir, long id) {
        Context context = QuaronoApp.gainContext();
        if (context == null || TextUtils.isEmpty(base64)) {
            return null;
        }
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) {
            data = data.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "not base64: " + e.getMessage());
            return null;
        }
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        File folder = TextUtils.isEmpty(dir) ? context.getFilesDir() : new File(context.getFilesDir(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "folder not made: " + folder);
            return null;
        }
        File file = new File(folder, id + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(bytes);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "image not written: " + file, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is written or reported already
                }
            }
        }
    }
}
