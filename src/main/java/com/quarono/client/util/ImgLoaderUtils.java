package com.quarono.client.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarono.client.R;

/**
 * Shows product pictures with Universal Image Loader, with the default square or rectangular
 * picture while loading, for an empty address and on failure.
 */
public class ImgLoaderUtils {

    private static ImgLoaderUtils sInstance;

    private final DisplayImageOptions squareOptions;
    private final DisplayImageOptions rectangleOptions;

    public static synchronized ImgLoaderUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ImgLoaderUtils();
        }
        return sInstance;
    }

    private ImgLoaderUtils() {
        squareOptions = options(R.drawable.default_img_square);
        rectangleOptions = options(R.drawable.default_img_retange);
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * A square picture (e.g. a product's thumbnail).
     */
    public void showSquare(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, squareOptions);
    }

    /**
     * A wide picture (e.g. a product's header image).
     */
    public void showRectangle(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, rectangleOptions);
    }

    /**
     * A picture with the square placeholder.
     */
    public void display(String url, ImageView imageView) {
        showSquare(url, imageView);
    }
}
