/*
 * Screen where a user rates an order with stars, written text and up to eight photos, and then
 * submits the evaluation. Picked photos are compressed and kept as ImageBlock entries. The title
 * bar's submit button checks the text and score, then uploads every block that has no uploaded URL
 * through the UPYUN block upload. The completion listener counts finished uploads under
 * UP_LOAD_lOCK, and once all are done it calls doEvaluate, which signs and posts the form and, on
 * success, posts an EvaluationEvent and leaves. When the order source is 1, driving assistants are
 * fetched at start and sent along with the evaluation.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ImageCompressUtil;
import com.drivingassisstantHouse.library.tools.ToolFile;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.GridViewAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.event.EvaluationEvent;
import com.quarono.client.point.IOrder;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.usercenter.order.adapter.AssistantAdapter;
import com.quarono.client.ui.usercenter.order.bean.EvaluateAssistant;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.bean.Evaluation;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.multi_image_selector.MultiImageSelectorActivity;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 对订单进行评价的页面
 */
public class EvaluateOrderActivity extends BaseTitleActivity implements GridViewAdapter.OnImageClickCallback,
        CustomRatingBar.OnRatingListener {

    /**
     * These view fields are filled by the generated ViewBinder and set to null again by its
     * unbind.
     */
    @Bind(R.id.et_evaluation)
    EditText etEvaluation;
    @Bind(R.id.gv_evaluation_pictures)
    GridView gridView;
    @Bind(R.id.evaluate_rating_bar)
    CustomRatingBar ratingBar;
    @Bind(R.id.lv_assistants)
    LinearListView lvAssistants;
    @Bind(R.id.group_assistants)
    LinearLayout groupAssistants;

    private GridViewAdapter adapter;
    private CustomProgressDialog mProgress;
    /**
     * Order data read from the intent extra; it stays null when the extra is absent, and
     * submitting then finishes the screen.
     */
    private EvaluateOptions options;

    /**
     * Picked images in display order; its size caps selection at eight and is the total the upload
     * round waits for.
     */
    private ArrayList<ImageBlock> imageUrlList = new ArrayList<>();
    /**
     * Uploaded URLs sent as the images JSON; they survive a failed round, so a retry uploads only
     * the images still missing.
     */
    private ArrayList<String> uploadUrls = new ArrayList<>();

    private AssistantAdapter assistantAdapter;
    private ArrayList<EvaluateAssistant> assistants;
    /**
     * Star rating from onRating; it is 0 until the user rates, and submitting refuses any value of
     * 0 or less.
     */
    private int score;
    /**
     * Uploads finished in the current round, counted on top of those already uploaded; always read
     * and written under UP_LOAD_lOCK.
     */
    private int upLoadCount;

    private final Object UP_LOAD_lOCK = new Object();

    private static final int REQUEST_GET_IMAGE = 201;
    /**
     * Equals 202, so the preview result is told apart from the image picker result in
     * onActivityResult.
     */
    private static final int REQUEST_PREVIEW_IMAGE = REQUEST_GET_IMAGE + 1;


    @Override
    public int bindLayout() {

        // The right-hand submit text starts the chain that uploads images first and then submits
        // the evaluation.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(
                this, getString(R.string.do_evaluate),
                0, 0,
                R.string.submit,
                (v) -> doUpLoadImages());

        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        mProgress = new CustomProgressDialog(this);

        return R.layout.activity_order_evaluation;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("com.quarono.client.KEY_INTENT_DATA")) {
            options = (EvaluateOptions) intent.getSerializableExtra("com.quarono.client.KEY_INTENT_DATA");
        }
    }

    @Override
    public void initView(View view) {
        ratingBar.requestFocus();

        // This activity receives the grid's add-image and image-click callbacks.
        adapter = new GridViewAdapter(this, null, true, this);
        adapter.bindView(gridView);
        ratingBar.setOnRatingListener(this);

        etEvaluation.addTextChangedListener(evaluateWatcher);

        //来源为 1 时需要获取行车助理
        if (options.getFrom() == 1) {
            getEvaluateAssistant();
        }

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Deletes the sursey folder under the image loader's disk cache directory when the screen
        // is destroyed.
        File dfile = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "sursey");
        ToolFile.deleteFolder(dfile);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * 获取行车助理
     */
    private void getEvaluateAssistant() {

        // The sign is computed over customerId and recordId before it is put, so it covers only
        // those two fields.
        HashMap<String, Object> evaluateAssist = new HashMap<>();
        evaluateAssist.put("customerId", options.getCustomerId());
        evaluateAssist.put("recordId", options.getRecordId());
        evaluateAssist.put("sign", SignUtil.getMd5Sign("profile/tourism/assistant/survey/list",true,evaluateAssist));

        // The request runs on the io scheduler and delivers on the main thread, so success can
        // update views directly.
        RetrofitApi.getInstance().create(IOrder.class)
                .getEvaluateAssistant(evaluateAssist)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonListBean<EvaluateAssistant>>(this) {
                    @Override
                    public void success(CommonListBean<EvaluateAssistant> bean) {
                        // A null bean, or one that is not available, is reported the same way as a
                        // network failure.
                        if (bean != null && bean.available()) {
                            assistants = bean.getData();
                            handleAssistants();
                        } else {
                            ToolToast.showShort("获取行车助理失败");
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        ToolToast.showShort("获取行车助理失败");
                    }

                });
    }

    /**
     * 处理数据
     * 刷新界面
     */
    private void handleAssistants() {

        // The adapter is created on the first load and reused for later refreshes.
        if (assistantAdapter == null) {
            assistantAdapter = new AssistantAdapter(this, assistants, R.layout.item_evaluate_assistant);
            lvAssistants.setAdapter(assistantAdapter);
        } else {
            assistantAdapter.refersh(assistants);
        }

        // The assistants group stays hidden when the list is null or empty.
        if (assistants != null && !assistants.isEmpty()) {
            if (groupAssistants.getVisibility() != View.VISIBLE) {
                groupAssistants.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 上传评价
     */
    private void doEvaluate() {
        // Both paths into this method come with the dialog already showing; it is dismissed and
        // then shown again just before the request goes out.
        mProgress.dismiss();

        String evaluation = etEvaluation.getText().toString();
        Gson gson = new Gson();

        HashMap<String, Object> evaluationOptions = new HashMap<>();
        evaluationOptions.put("content", evaluation);
        evaluationOptions.put("orderId", options.getOrderId());
        evaluationOptions.put("targetId", options.getProductId());
        evaluationOptions.put("score", score);

        //附加行车助理数据
        if (options.getFrom() == 1 && assistants != null && !assistants.isEmpty()) {
            // Assistants are sent as one JSON string and only for source 1 with a non-empty list.
            evaluationOptions.put("assistant", gson.toJson(assistants));
        }

        // Sent even without images; an empty list serializes as "[]".
        evaluationOptions.put("images", gson.toJson(uploadUrls));
        // The product type fills the {type} placeholder in the signed path, and the sign is put
        // last so it covers every other field.
        evaluationOptions.put("sign", SignUtil.getMd5Sign("survey/add/{type}".replace("{type}", options.getProductType()), true, evaluationOptions));

        mProgress.show();

        Call<CommonBean<Evaluation>> mCall = RetrofitApi.getInstance()
                .create(IOrder.class).evaluateOrder(options.getProductType(), evaluationOptions);

        mCall.enqueue(new RCallback<CommonBean<Evaluation>>(this) {
            @Override
            public void success(CommonBean<Evaluation> bean) {
                mProgress.dismiss();

                if (bean != null) {
                    if (bean.available()) {
                        ToolToast.showShort(getResources().getString(R.string.evaluate_success));
                        // Other screens learn of the evaluation through the bus event carrying the
                        // same options, and then this screen closes.
                        Bus.getDefault().post(new EvaluationEvent(options));
                        onBackPressed();
                    } else {
                        // The server's message is added after a comma; a null message adds
                        // nothing.
                        ToolToast.showShort(getResources().getString(R.string.evaluate_failed).concat(",").concat(bean.getErrorMessage() == null ? "" : bean.getErrorMessage()));
                    }
                } else {
                    ToolToast.showShort(getResources().getString(R.string.evaluate_failed));
                }

            }

            @Override
            public void failure(String errorMessage) {
                mProgress.dismiss();
                ToolToast.showShort(getResources().getString(R.string.evaluate_failed));
            }
        });
    }


    /**
     * 上传尚未上传的评价图片，全部上传完成后提交评价
     */
    private void doUpLoadImages() {

        if (options == null) {
            ToolToast.showShort(getResources().getString(R.string.parameter_error));
            finish();
            return;
        }

        String evaluation = etEvaluation.getText().toString();

        // Empty text or a missing rating stops with a toast before any upload starts.
        if (TextUtils.isEmpty(evaluation)) {
            ToolToast.showShort("亲，请多写点内容吧！");
            return;
        }

        if (score <= 0) {
            ToolToast.showShort("亲，您还没有给星星哦！");
            return;
        }

        mProgress.show();

        boolean dataChange = false;

        synchronized (UP_LOAD_lOCK) {
            // The counter starts at the number already uploaded, so the listener reaches the list
            // size after only the pending uploads. Example: five images with three uploaded
            // earlier start at 3, and two completions bring it to 5.
            upLoadCount = uploadUrls.size();
        }

        //先检查有没有未上传的图片，有 就上传
        for (ImageBlock imageBlock : imageUrlList) {
            // A block with an empty upUrl has not been uploaded yet.
            if (TextUtils.isEmpty(imageBlock.upUrl)) {
                dataChange = true;
                String path = imageBlock.url.replaceAll("file://", "");
                doUpLoadImage(path, imageBlock);
            }
        }
        //没有图片需要上传，直接上传评价
        if (!dataChange) {
            // With no pending images, including no images at all, the evaluation is sent right
            // away.
            doEvaluate();
        }

    }

    /**
     * 上传文件进度
     */
    UpProgressListener progressListener = (long done, long total) -> {

    };

    /**
     * 上传完毕监听
     */
    UpCompleteListener completeListener = (boolean isSuccess, String result) -> {

        // Shares the lock with the counter reset in doUpLoadImages.
        synchronized (UP_LOAD_lOCK) {

            // Failed uploads are counted too, so the round still reaches its end.
            upLoadCount++;

            if (isSuccess && !TextUtils.isEmpty(result)) {

                try {
                    JSONObject object = new JSONObject(result);
                    // The returned url is matched against each block's lastUrl, the save key given
                    // when the upload started.
                    String lastUrl = object.getString("url");

                    for (ImageBlock imageBlock : imageUrlList) {

                        if (TextUtils.equals(imageBlock.lastUrl, lastUrl)) {
                            imageBlock.upUrl = lastUrl;
                            uploadUrls.add(lastUrl);
                            break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // When the round is complete the counter resets. If every image has an uploaded URL
            // the evaluation is sent; otherwise the user is asked to retry, and blocks that
            // already have an upUrl are skipped next time.
            if (upLoadCount == imageUrlList.size()) {//完成上传
                upLoadCount = 0;
                if (uploadUrls.size() == imageUrlList.size()) {
                    doEvaluate();
                } else {
                    mProgress.dismiss();
                    ToolToast.showShort(getString(R.string.upload_image_failed).concat(",请重试！"));
                }

            }
        }

    };


    SignatureListener signatureListener = (String raw) -> {
        // The upload signature is the MD5 of the raw string with a fixed key appended.
        String sign = UpYunUtils.md5(raw + "UPYUN_API_KEY_PLACEHOLDER");
        return sign;
    };

    /**
     * 上传图片到UPYUN
     */
    private String doUpLoadImage(String path, ImageBlock block) {

        // An empty path returns null and starts no upload.
        if (TextUtils.isEmpty(path)) {
            ToolToast.showShort("上传文件不能为空！");
            return null;
        }

        String imagePath = Utils.generateImagePath(options, path);
        // lastUrl is set before the upload so the completion listener can map the returned url
        // back to this block.
        block.lastUrl = imagePath;
        File imageFile = new File(path);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("save-key", imagePath);
        // Uploads in blocks under the given save-key, using this activity's signature, completion
        // and progress listeners.
        UploadManager.getInstance().blockUpload(imageFile, paramsMap, signatureListener, completeListener, progressListener);

        return imagePath;
    }

    @Override
    public void onAddImageClick() {

        Intent intent = new Intent(EvaluateOrderActivity.this, MultiImageSelectorActivity.class);
        // Allows only the remaining slots; with 3 images held, up to 5 more can be picked.
        intent.putExtra("max_select_count", (8 - imageUrlList.size()));
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("show_camera", true);
        startActivityForResult(intent, REQUEST_GET_IMAGE);

    }

    @Override
    public void onImageClick(ArrayList<String> attachments, int position, boolean isEdit) {

        // Any deletions made in the preview come back under REQUEST_PREVIEW_IMAGE and are handled
        // in onActivityResult.
        SkipUtils.toPreViewImageActivity(this, attachments, position, 1, REQUEST_PREVIEW_IMAGE);

    }

    private TextWatcher evaluateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only warns at 200 or more characters; the text itself is not cut.
            if (s != null && s.length() >= 200) {
                ToolToast.showShort("最多输入200个字");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onRating(Object bindObject, int ratingScore) {
        score = ratingScore;
    }

    private void refreshImages() {

        // The add tile is hidden once eight images are held.
        adapter.setShowCamera(imageUrlList.size() == 8 ? false : true);
        ArrayList<String> urls = new ArrayList<>();
        for (ImageBlock imageBlock : imageUrlList) {
            urls.add(imageBlock.url);
        }
        adapter.refresh(urls);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                case REQUEST_GET_IMAGE:
                    if (data.hasExtra("select_result")) {
                        ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths != null && !imagePaths.isEmpty()) {
                            // Each non-empty path is compressed and added, then the grid is
                            // refreshed once.
                            for (String path : imagePaths) {
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                handleImage(path);
                            }
                            refreshImages();
                        }
                    }
                    break;

                case REQUEST_PREVIEW_IMAGE:
                    if (data.hasExtra("com.quarono.client.KEY_INTENT_DATA")) {
                        ArrayList<String> deletePaths = data.getStringArrayListExtra("com.quarono.client.KEY_INTENT_DATA");
                        if (deletePaths != null && !deletePaths.isEmpty() && !imageUrlList.isEmpty()) {
                            for (String path : deletePaths) {
                                if (TextUtils.isEmpty(path)) {
                                    continue;
                                }
                                // A probe block for the lookup; equality compares only url, so
                                // indexOf finds the shown image with the same path.
                                ImageBlock imageBlock = new ImageBlock(path, "");
                                int index = imageUrlList.indexOf(imageBlock);
                                if (index >= 0) {
                                    // Removing the block's uploaded URL too keeps uploadUrls
                                    // limited to images that are still shown.
                                    uploadUrls.remove(imageUrlList.remove(index).upUrl);
                                }
                                refreshImages();
                            }
                        }
                    }


                    break;
            }
        }
    }

    /**
     * 处理图片， 压缩图片
     */
    private void handleImage(String path) {

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        String imagePath = Utils.generateImagePath(options, path);
        // The image is compressed to fit the screen size and saved at a path built from the
        // options and the source path.
        String compressPath = ImageCompressUtil.compressBySize(path, imagePath, screenWidth, screenHeight, 200);
        // If compression returns an empty path, the image is skipped without telling the user.
        if (!TextUtils.isEmpty(compressPath)) {
            String realUrl = "file://".concat(compressPath);
            ImageBlock block = new ImageBlock(realUrl, "");
            imageUrlList.add(block);
        }
    }


    /**
     * 表示图片
     */
    private class ImageBlock {

        private String url = "";
        private String upUrl = "";//上传后的URL
        private String lastUrl = "";//上传时使用的保存路径

        private ImageBlock(String url, String upUrl) {
            this.url = url;
            this.upUrl = upUrl;
        }

        /**
         * Equality uses only url, which the preview deletion relies on.
         */
        @Override
        public boolean equals(Object o) {

            boolean equals = false;
            if (o != null && o instanceof ImageBlock) {
                ImageBlock temp = (ImageBlock) o;
                equals = TextUtils.equals(temp.url, url);
            }

            return equals;
        }
    }

}
