/*
 * A full-screen pager for browsing a list of images in one of four modes set by the ACTION_KEY
 * extra: plain viewing, deleting, or toggling selection up to a cap. initParms builds the
 * PreViewImage list and resultImagePaths from the extras. initView sets up the controls for the
 * mode and attaches the adapter. handleImage edits both lists for the current page, and
 * updateTitle and updateBottom refresh the counter and the count. The outcome leaves through
 * complete as an activity result, or through back as a bus event in the two edit modes.
 */
package com.quarono.client.widget.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.viewpager.HackyViewPager;
import com.mcxiaoke.bus.Bus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.event.OnImageEditCompleteEvent;

import java.util.ArrayList;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

public class PreviewImageActivity extends BaseTitleActivity {

    //预览所有的图片，包括选中和未选中的
    public static final int ACTION_PREVIEW_FROM_NORMAL = 0;

    //预览图片，且支持删除
    public static final int ACTION_PREVIEW_WITH_DELETE = 1;

    //从多选的时候进来预览选中的图片
    public static final int ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_SELECTED_IMAGES = 2;

    //从图片文件夹进来，预览选中或者选中之后的图片
    public static final int ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER = 3;

    /**
     * Bundle keys read in initParms; the image list itself comes under
     * com.quarono.client.KEY_INTENT_DATA.
     */
    public static final String ACTION_KEY = "com.quarono.client.key.KET_ACTION";

    public static final String POSITION_KEY = "com.quarono.client.key.KET_POSITION";

    public static final String SELECTED_MAX_COUNT_KEY = "com.quarono.client.key.KET_SELECTED_MAX_COUNT";

    public static final String SELECTED_IMAGES_KEY = "com.quarono.client.key.KET_SELECTED_IMAGES";


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_image_num)
    TextView tvImageNum;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.group_title)
    LinearLayout groupTitle;
    @Bind(R.id.view_pager)
    HackyViewPager viewPager;
    @Bind(R.id.tv_select_image_num)
    TextView tvSelectImageNum;
    @Bind(R.id.tv_complete)
    TextView tvComplete;
    @Bind(R.id.group_preview_bottom)
    FrameLayout groupPreviewBottom;

    /**
     * Index of the page on screen, kept current by the page listener; handleImage and updateTitle
     * use it to index preViewImages.
     */
    private int mPosition;
    private SamplePagerAdapter imageAdapter;

    private int action;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<PreViewImage> preViewImages = new ArrayList<>();
    /**
     * Its meaning depends on action: in the two edit modes it holds the selected paths, and in
     * delete mode the deleted paths. complete and back hand this list out.
     */
    private ArrayList<String> resultImagePaths = new ArrayList<>();
    /**
     * Selection cap, 8 when the extra is absent; it also bounds the pager's offscreen page limit.
     */
    private int maxSelectedCount;

    /**
     * One pager entry: the raw path used in result lists, a loadable URI for display, and the
     * selection flag.
     */
    private class PreViewImage {
        private String imagePath;
        private String showImagePath;
        private boolean isSelected;

        private PreViewImage(String imagePath, boolean isSelected) {
            this.imagePath = imagePath;

            this.showImagePath = imagePath;
            if (!imagePath.contains("http://") && !imagePath.contains("https://") && !imagePath.contains("file://")) {
                this.showImagePath = "file://" + imagePath;
            }

            this.isSelected = isSelected;
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initParms(Bundle parms) {
        action = parms.getInt(ACTION_KEY);
        imagePaths = parms.getStringArrayList("com.quarono.client.KEY_INTENT_DATA");
        ArrayList<String> selectImagePaths = parms.getStringArrayList(SELECTED_IMAGES_KEY);
        maxSelectedCount = parms.getInt(SELECTED_MAX_COUNT_KEY, 8);

        mPosition = parms.getInt(POSITION_KEY);

        if (imagePaths != null) {
            for(String imagePath : imagePaths){

                // Every image starts out selected; folder mode below unmarks the ones not already
                // chosen.
                PreViewImage preViewImage = new PreViewImage(imagePath, true);
                preViewImages.add(preViewImage);

                if(action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_SELECTED_IMAGES
                        || action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER) {
                    // In both edit modes every passed path starts in the result list.
                    resultImagePaths.add("" + imagePath);
                }
            }
        }

        // Folder mode narrows the list to the passed selection. With none given, nothing is
        // selected. Otherwise only paths in selectImagePaths stay selected, so images [a,b,c] with
        // selection [b] leave resultImagePaths as [b].
        if(action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER){
            if(selectImagePaths == null || selectImagePaths.isEmpty()){
                resultImagePaths.clear();
                //将所有的图片都设置为未选中状态
                for (PreViewImage preViewImage : preViewImages){
                    preViewImage.isSelected = false;
                }
            } else {
                //不在已选列表中的图片设置为未选中状态
                for (PreViewImage preViewImage : preViewImages){
                    if(!selectImagePaths.contains(preViewImage.imagePath)){
                        preViewImage.isSelected = false;
                        resultImagePaths.remove(preViewImage.imagePath);
                    }
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        // Normal mode hides the icon and the bottom bar, and delete mode shows the delete icon;
        // updateTitle sets the icon for the two edit modes.
        if(action == ACTION_PREVIEW_FROM_NORMAL){
            ivDelete.setVisibility(View.INVISIBLE);
            ivDelete.setEnabled(false);
            groupPreviewBottom.setVisibility(View.INVISIBLE);
        } else if (action == ACTION_PREVIEW_WITH_DELETE){
            ivDelete.setImageResource(R.drawable.icon_delete_image);
        }
        updateTitle();
        updateBottom();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        imageAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(imageAdapter);
        // Keeps min(maxSelectedCount, image count) pages alive on each side, so a cap of 8 with 3
        // images gives 3.
        viewPager.setOffscreenPageLimit(maxSelectedCount > preViewImages.size() ? preViewImages.size() : maxSelectedCount);
        // Opens at the passed position; the listener added above keeps mPosition and the title in
        // step with later swipes.
        viewPager.setCurrentItem(mPosition);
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

    }

    @OnClick(R.id.iv_back)
    void back() {
        // In the edit modes, back also posts the current selection on the default Bus before
        // leaving, so the caller learns of it without an activity result.
        if(action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER
                || action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_SELECTED_IMAGES){
            Bus.getDefault().post(new OnImageEditCompleteEvent(resultImagePaths));
        }
        onBackPressed();
    }

    /**
     * Returns resultImagePaths under the shared data key with RESULT_OK; in delete mode this is
     * the list of deleted paths.
     */
    @OnClick(R.id.group_preview_bottom)
    void complete() {
        Intent intent = new Intent();
        intent.putExtra("com.quarono.client.KEY_INTENT_DATA", resultImagePaths);
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @OnClick(R.id.iv_delete)
    void handleImage() {
        // Delete mode asks for confirmation, then records the current path as deleted, drops its
        // page and refreshes. Deleting the last image finishes through complete.
        if (action == ACTION_PREVIEW_WITH_DELETE) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setContentText("要删除这张图片吗")
                    .setCancelText("取消")
                    .setConfirmText("删除")
                    .showCancelButton(true)
                    .setCancelClickListener(dialog -> dialog.cancel())
                    .setConfirmClickListener(dialog -> {
                        dialog.cancel();

                        // The contains check keeps the list free of duplicates, so updateBottom's
                        // count of passed images minus deletions stays correct.
                        if(!resultImagePaths.contains(preViewImages.get(mPosition).imagePath)) {
                            resultImagePaths.add(preViewImages.get(mPosition).imagePath);
                        }
                        // mPosition is left as it is; the pager rebuilds from the shorter list
                        // because getItemPosition marks every page as changed.
                        preViewImages.remove(mPosition);
                        imageAdapter.notifyDataSetChanged();
                        updateBottom();
                        updateTitle();
                        if (preViewImages.isEmpty()) {
                            complete();
                        }
                    }).show();
        } else if(action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_SELECTED_IMAGES
                || action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER){
            //编辑图片
            PreViewImage preViewImage = preViewImages.get(mPosition);
            // Selecting past the cap is refused with a toast, while deselecting is always allowed:
            // with a cap of 8 and 8 selected, only a selected image can be toggled.
            if(resultImagePaths.size() >= maxSelectedCount && !preViewImage.isSelected){
                ToolToast.showShort("已达到最高选择数量！");
            } else {
                preViewImage.isSelected = !preViewImage.isSelected;
                ivDelete.setImageResource(preViewImage.isSelected ? R.drawable.icon_image_selected : R.drawable.icon_image_normal);

                if (preViewImage.isSelected) {
                    if (!resultImagePaths.contains(preViewImages.get(mPosition).imagePath)) {
                        resultImagePaths.add(preViewImages.get(mPosition).imagePath);
                    }
                } else if (resultImagePaths.contains(preViewImages.get(mPosition).imagePath)) {
                    resultImagePaths.remove(preViewImages.get(mPosition).imagePath);
                }
                imageAdapter.notifyDataSetChanged();
                updateBottom();
            }
        }
    }

    /**
     * Shows a number that depends on the mode: edit modes show the selection size, delete mode the
     * images left (5 passed and 2 deleted gives 3), and normal mode the number passed.
     */
    private void updateBottom() {
        int imageCount = resultImagePaths.size();

        if (action == ACTION_PREVIEW_WITH_DELETE) {
            imageCount = imagePaths.size() - resultImagePaths.size();
        } else if(action == ACTION_PREVIEW_FROM_NORMAL){
            imageCount = imagePaths.size();
        }
        tvSelectImageNum.setText(String.format(Locale.CHINESE, "%d", imageCount));
    }

    private void updateTitle() {
        // A 1-based counter with a trailing space, such as 2/5 on the second of five pages.
        tvImageNum.setText(String.format(Locale.CHINESE, "%d/%d ", mPosition + 1, preViewImages.size()));
        if(action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_SELECTED_IMAGES || action == ACTION_PREVIEW_WITH_EDIT_IMAGES_IN_FOLDER) {
            PreViewImage preViewImage = preViewImages.get(mPosition);
            ivDelete.setImageResource(preViewImage.isSelected ? R.drawable.icon_image_selected : R.drawable.icon_image_normal);
        }
    }

    /**
     * Creates one zoomable PhotoView per entry on demand and loads it from showImagePath.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return preViewImages.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String attachment = preViewImages.get(position).showImagePath;
            ImageLoader.getInstance().displayImage(attachment, photoView);
            // A tap toggles the title bar in every mode, because the unbraced first if governs
            // only the bottom-bar toggle, which is skipped in normal mode.
            photoView.setOnPhotoTapListener((view, x, y) -> {
                if (action != ACTION_PREVIEW_FROM_NORMAL)
                    if (groupPreviewBottom.getVisibility() == View.VISIBLE) {
                        groupPreviewBottom.setVisibility(View.GONE);
                    } else {
                        groupPreviewBottom.setVisibility(View.VISIBLE);
                    }
                if (groupTitle.getVisibility() == View.VISIBLE) {
                    groupTitle.setVisibility(View.GONE);
                } else {
                    groupTitle.setVisibility(View.VISIBLE);
                }
            });

            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Both branches return -2, PagerAdapter.POSITION_NONE, so notifyDataSetChanged treats
            // every page as stale and rebuilds it, which makes deletions and selection changes
            // appear.
            if (preViewImages != null && preViewImages.size() == 0)
                return -2;
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by identity, because instantiateItem returns the PhotoView itself
            // as the key.
            return view == object;
        }
    }
}
