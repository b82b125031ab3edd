// Stands in for the unpublished library com.drivingassisstantHouse.library (image compression).
package com.drivingassisstantHouse.library.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downsamples images to a target size and recompresses them as JPEG.
 */
public final class ImageCompressUtil {

    private ImageCompressUtil() {
    }

    /**
     * Decodes the image at {@code path}, downsampled by a power of two so that it is no larger
     * than needed to fill {@code width} x {@code height}.
     *
     * @return the bitmap, or null when the path is null or the file is not a readable image
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    /**
     * Decodes the file through a plain stream (decodeFile's descriptor release does not run on a
     * JVM whose java.io is closed to reflection); null when it can't be read.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Downsamples the image at {@code srcPath} to about {@code width} x {@code height} and writes
     * it as JPEG, lowering the quality step by step until it is at most {@code maxKb} kilobytes
     * (or the lowest quality is reached). {@code destPath} is taken relative to the image
     * loader's disk cache directory (the temporary directory when the loader is not set up);
     * missing folders are created.
     *
     * @return the absolute path of the written file, or null when the source cannot be decoded
     * or the file cannot be written
     */
    public static String compressBySize(String srcPath, String destPath, int width, int height, int maxKb) {
        Bitmap bitmap = compressBySize(srcPath, width, height);
        if (bitmap == null || destPath == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dest = new File(baseDir(), destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            out.writeTo(fos);
            return dest.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }

    private static File baseDir() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited() && loader.getDiskCache() != null && loader.getDiskCache().getDirectory() != null) {
            return loader.getDiskCache().getDirectory();
        }
        return new File(System.getProperty("java.io.tmpdir"));
    }

    private static int sampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (outWidth / (sample * 2) >= reqWidth && outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
