/*
 * Lets the user crop one image to a square and returns the cropped file to the caller. initParms
 * reads the source path from the intent extra, and initView decodes that image, bounded by the
 * screen size, into the clip view; this needs imgPath to be set first. The confirm button posts an
 * empty message to the base handler, so clipping and writing the file happen in handleMessage.
 * Cancel just goes back. The new path returns under the same extra key with RESULT_OK.
 */
package com.quarono.client.widget.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ImageCompressUtil;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.multi_image_selector.crop.ClipSquareImageView;
import com.quarono.client.widget.multi_image_selector.utils.FileUtils;

/**
 * 图片剪辑Activity
 */
public class CropImageActivity extends BaseTitleActivity {

    @Bind(R.id.clipSquareIV)
    ClipSquareImageView clipSquareIV;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    /**
     * Holds the source path until confirm; handleMessage then overwrites it with the written cache
     * path.
     */
    private String imgPath;

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    @Instrumented
    void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_sure:
                // Any message that reaches handleMessage saves the crop, because the what value 0
                // is never checked there.
                baseHandler.sendEmptyMessage(0);
                break;
        }
    }

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.clip_image), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_crop_image;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("com.quarono.client.KEY_INTENT_DATA")) {
            imgPath = intent.getStringExtra("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @Override
    public void initView(View view) {
        ViewUtils.SetTouchView(tvCancel, tvSure);

        // Decodes the image through compressBySize, using the screen's width and height in pixels
        // as bounds, instead of loading the file as it is.
        Bitmap bitmap = ImageCompressUtil.compressBySize(imgPath,getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        clipSquareIV.setImageBitmap(bitmap);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

        Bitmap bmp = clipSquareIV.clip();

        //write the bitmap
        int index = imgPath.lastIndexOf("/");
        // Keeps only the file name: for /sdcard/DCIM/a.jpg the last slash is found and name
        // becomes a.jpg; with no slash the index is -1 and the whole path is kept.
        String name = imgPath.substring(index + 1);

        // The crop is written to the app's own cache directory rather than over the source, so two
        // sources with the same file name map to the same output path.
        imgPath = StorageUtils.
                getOwnCacheDirectory(CropImageActivity.this,
                        "com.quarono.app").getAbsolutePath() + "/cache/img/multi_image/" + name;

        FileUtils.writeImage(bmp, imgPath, 100);

        Intent intent = new Intent();
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", imgPath);
        // Finishes through the base operation helper with request code 3, RESULT_OK and the intent
        // that carries the new path.
        mOperation.finishActivity(this, 3, Activity.RESULT_OK, intent);

    }
}
