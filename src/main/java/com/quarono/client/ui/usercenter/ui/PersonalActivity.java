/*
 * Displays the current user's avatar and six labelled profile rows, and routes a tap on each row
 * to its own editor: a property screen, a date picker, an action sheet or a province and city
 * picker. The user field comes from the app's admin in doBusiness and is replaced by a restored
 * copy or a bus event; initUserInfo rebuilds the rows from it each time doBusiness runs or an
 * event arrives. Avatar changes run as an asynchronous upload whose completion listener parses the
 * returned url and sends it as the new avatar. The quit button confirms, calls the logout endpoint
 * and clears local user data only if the server reports success. Bus registration happens in
 * bindLayout and is undone in destroy.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.view.BasePickerView;
import com.drivingassisstantHouse.library.tools.ToolDateTime;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.CircleImageView;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.User;
import com.quarono.client.event.UserChangeEvent;
import com.quarono.client.point.IMain;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.usercenter.bean.ProvinceModel;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomProgressDialog;
import com.quarono.client.widget.PersonalItemLayout;
import com.quarono.client.widget.multi_image_selector.MultiImageSelectorActivity;
import com.quarono.lib.apicontrol.RetrofitApi;
import com.upyun.library.common.UploadManager;
import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.UpYunUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the signed-in user's account fields and lets each one be edited. Every edit goes through
 * QuaronoApp.updateProfile, and the rows redraw when a UserChangeEvent arrives.
 */
public class PersonalActivity extends BaseTitleActivity implements PersonalItemLayout.OnItemClickCallback {

    /**
     * Shown when an avatar upload starts; completeListener dismisses it on every outcome,
     * including an empty response and a JSON parse failure.
     */
    private CustomProgressDialog mProgress;

    /**
     * Both pickers are built lazily on first use and then reused, so their data, range and
     * listeners are set only once.
     */
    private OptionsPickerView pvAddress;
    private TimePickerView pvTime;
    @Bind(R.id.layout_root)
    LinearLayout layoutRoot;
    @Bind(R.id.avatar_layout)
    RelativeLayout avatarLayout;
    @Bind(R.id.iv_user_avatar)
    CircleImageView userAvatar;
    @Bind(R.id.layout_user_infos)
    PersonalItemLayout userInfos;

    /**
     * Request code that onActivityResult matches to recognise the image selector's reply.
     */
    private static final int REQUEST_GET_IMAGE = 201;

    /**
     * Profile being displayed; while it is null, initUserInfo draws nothing and the rows stay
     * empty.
     */
    private User user;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(
                this, getString(R.string.user_center), 0, 0, 0,
                null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgress = new CustomProgressDialog(this);
        // Registered here so onMainUserChangeEvent receives events for the screen's whole life;
        // destroy unregisters.
        Bus.getDefault().register(this);
        return R.layout.activity_personal;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        setTitle(R.string.account_info);
    }

    @Override
    public void doBusiness(Context mContext) {

        // user is overwritten only when an admin is present; otherwise it keeps whatever value it
        // already holds.
        if (QuaronoApp.getInstance().getAdmin() != null) {
            user = QuaronoApp.getInstance().getAdmin();
        }
        initUserInfo();
    }

    private void initUserInfo() {

        if (user != null) {

            // Row order matters: onItemClick dispatches by position, so nickname at index 0
            // through address at index 5 must stay aligned with its cases.
            List<PersonalItemLayout.ItemInfo> itemInfos = new ArrayList<>();
            itemInfos.add(new PersonalItemLayout.ItemInfo("昵称", checkContent(user.getNickName()) , true));
            itemInfos.add(new PersonalItemLayout.ItemInfo("手机", user.getMobile() , true));
            itemInfos.add(new PersonalItemLayout.ItemInfo("邮箱", checkContent(user.getEmail()), true));
            itemInfos.add(new PersonalItemLayout.ItemInfo("出生日期", checkContent(user.getBirthDay()) , true));
            itemInfos.add(new PersonalItemLayout.ItemInfo("性别", checkContent(user.getGender()) , true));
            itemInfos.add(new PersonalItemLayout.ItemInfo("常住地", checkContent(user.getAddress()), true));
            userInfos.show(itemInfos);
            userInfos.setOnItemClickCallback(this);

            // A null or empty avatar URL falls back to the bundled default header image.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), userAvatar, QuaronoApp.getInstance().getAvatarOptions());
            } else {
                userAvatar.setImageResource(R.drawable.header_login);
            }
        }
    }

    /**
     * Turns null or empty text into the fixed placeholder shown for unset fields, so a null email
     * displays as that placeholder instead of a blank row.
     */
    private String checkContent(String source) {
        return TextUtils.isEmpty(source) ? "无" : source;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Pairs with the register call in bindLayout, so the bus stops delivering UserChangeEvent
        // to this screen.
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the app's current admin rather than the user field, so the restored copy reflects
        // the latest stored profile.
        outState.putSerializable("user", QuaronoApp.getInstance().getAdmin());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only assigns the field; the rows are redrawn later from it.
        user = (User) savedInstanceState.getSerializable("user");
    }

    /**
     * Upload progress is ignored; the progress dialog alone shows that work is under way.
     */
    UpProgressListener progressListener = (bytesWrite, contentLength) -> {
    };

    /**
     * Runs when the upload finishes. On success the body must be JSON with a url entry, e.g.
     * {"url":"/a/b.jpg"} yields /a/b.jpg, which is sent as the new avatar; an empty body, a parse
     * error or a failed upload only show a toast.
     */
    UpCompleteListener completeListener = (isSuccess, result) -> {

        if (isSuccess) {
            // This branch returns early, so it must dismiss the dialog itself instead of reaching
            // the dismiss at the end.
            if (TextUtils.isEmpty(result)) {
                ToolToast.showShort(getString(R.string.upload_image_failed));
                mProgress.dismiss();
                return;
            }
            try {
                String path = new JSONObject(result).getString("url");
                QuaronoApp.getInstance().updateProfile("avatar", path, PersonalActivity.this);
            } catch (JSONException e) {
                e.printStackTrace();
                ToolToast.showShort(getString(R.string.upload_image_failed));
            }
        } else {
            ToolToast.showShort(getString(R.string.upload_image_failed));
        }
        mProgress.dismiss();

    };

    /**
     * Signs upload requests: the upload library passes a raw string, and the MD5 of that string
     * with a fixed key appended is returned as the signature.
     */
    SignatureListener signatureListener = raw -> UpYunUtils.md5(raw + "YOUR_UPYUN_API_KEY");

    /**
     * Starts a block upload of the local file and returns the save key built from the user and
     * path, or null when the path is empty and nothing is uploaded. The outcome arrives later
     * through completeListener.
     */
    private String doUpLoadImage(String path) {
        String result = null;
        if (TextUtils.isEmpty(path)) {
            ToolToast.showShort("上传文件不能为空！");
        } else {
            mProgress.show();
            result = Utils.generateAvatarPath(user, path);
            File file = new File(path);
            Map<String, Object> paramsMap = new HashMap<>();
            // The storage service saves the file under this key.
            paramsMap.put("save-key", result);
            UploadManager.getInstance().blockUpload(file, paramsMap, signatureListener, completeListener, progressListener);
        }
        return result;
    }

    @BusReceiver
    public void onMainUserChangeEvent(UserChangeEvent event) {

        // Events with no user are ignored, so a null user never replaces the current one.
        if(event != null && event.getUser() != null) {
            user = event.getUser();
            initUserInfo();
        }
    }

    private void updateAvatar(String path) {
        doUpLoadImage(path);
    }

    @OnClick(R.id.avatar_layout)
    void previewAvatar() {

        Bundle bundle = new Bundle();
        // Single selection with a camera option and circular crop; onActivityResult only uses the
        // first returned path.
        bundle.putInt("select_count_mode", 0);
        bundle.putBoolean("show_camera", true);
        bundle.putBoolean("crop_circle", true);
        mOperation.startActivityForResult(this, MultiImageSelectorActivity.class,
                4, REQUEST_GET_IMAGE, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled selections and a null data intent are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            switch (requestCode) {
                case REQUEST_GET_IMAGE:
                    if (data.hasExtra("select_result")) {
                        // Only the first selected path is uploaded; a null or empty list does
                        // nothing.
                        ArrayList<String> imagePaths = data.getStringArrayListExtra("select_result");
                        if (imagePaths != null && !imagePaths.isEmpty()) {
                            String path = imagePaths.get(0);
                            updateAvatar(path);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(int position, PersonalItemLayout.ItemInfo itemInfo) {

        // Positions follow the order rows are added in initUserInfo; any other position matches no
        // case and does nothing.
        switch (position) {
            case 0:
                // Nickname and email are edited on a separate screen that receives the currently
                // shown text, which is the placeholder when the field is unset.
                updateProperty("nickName", itemInfo.content, "给自己起个好听的昵称吧。", "修改昵称");
                break;
            case 1:
                // The mobile number row is read-only and only shows a toast.
                ToolToast.showShort("手机号作为登录名不可以修改");
                break;
            case 2:
                updateProperty("email", itemInfo.content, "填写您的常用邮箱。", "修改邮箱");
                break;
            case 3:
                showTimePicker();
                break;
            case 4:
                updateGender(itemInfo);
                break;
            case 5:
                showAddressPicker();
                break;
        }

    }

    private void updateGender(PersonalItemLayout.ItemInfo info) {
        // Index 0 of this array is the male string, which the selection listener below relies on
        // when mapping position to a code.
        String[] contents = new String[] { getString(R.string.gender_male), getString(R.string.gender_female) };
        ActionSheetDialog dialog = CustomerUtil.showSexSheetDialog(getContext(),contents, null);
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Position 0 sends M and any other position sends F, then the sheet closes.
            QuaronoApp.getInstance().updateProfile("gender", position == 0 ? "M" : "F", PersonalActivity.this);
            dialog.dismiss();
        });
    }

    /**
     * Packs title, hint, field key and current value into extras under UpdatePropertyActivity's
     * constants and opens that screen.
     */
    private void updateProperty(String propertyName, String propertyValue, String propertyHint, String propertyTitle) {

        Bundle bundle = new Bundle();
        bundle.putString(UpdatePropertyActivity.PROPERTY_TITLE, propertyTitle);
        bundle.putString(UpdatePropertyActivity.PROPERTY_HINT, propertyHint);
        bundle.putString(UpdatePropertyActivity.PROPERTY_NAME, propertyName);
        bundle.putString(UpdatePropertyActivity.PROPERTY_VALUE, propertyValue);

        mOperation.startActivity(this, UpdatePropertyActivity.class, 4, false, bundle);
    }

    private void showAddressPicker() {

        if(pvAddress == null) {
            pvAddress = new OptionsPickerView<>(this, BasePickerView.PickerControllerPosition.BOTTOM);

            QuaronoApp app = QuaronoApp.getInstance();
            Map<String, String[]> cityMap = app.getmCitisDatasMap();
            ArrayList<ProvinceModel> provinceModels = app.getmProvinceModels();

            // Builds one city list per province in province order, so a province index also
            // indexes citys.
            ArrayList<ArrayList<String>> citys = new ArrayList<>();
            for(int i = 0 ; i < provinceModels.size() ; i++) {
                // Cities are looked up by province name, so the list at index i belongs to
                // provinceModels.get(i).
                String[] cities = cityMap.get(provinceModels.get(i).getName());
                citys.add(Utils.toArray(cities));
            }

            pvAddress.setPicker(provinceModels, citys, true);
            pvAddress.setCancelable(true);
            //标题
            pvAddress.setTitle("选择城市");
            pvAddress.setCyclic(false, false, false);
            //设置默认选中的三级项目
            pvAddress.setSelectOptions(0, 0);
            //监听确定选择按钮
            pvAddress.setOnoptionsSelectListener((view, options0, options1, option2) -> {
                //返回的分别是三个级别的选中位置
                try {
                    String province = provinceModels.get(options1).getName();
                    String city = citys.get(options1).get(option2);
                    // When the province and city names match only one is sent; otherwise they are
                    // joined with a hyphen, e.g. province A and city B give A-B.
                    if (!TextUtils.equals(province, city)) {
                        province = province.concat("-").concat(city);
                    }
                    QuaronoApp.getInstance().updateProfile("address", province, PersonalActivity.this);
                } catch (Exception e) {
                    // Any exception from the index lookups or the update is handed to
                    // Utils.handleException instead of escaping the picker callback.
                    Utils.handleException(e);
                }
            });
        }

        // Shown on every call, including the first one after lazy setup.
        pvAddress.show();
    }

    private void showTimePicker() {

        if(pvTime == null) {
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY, BasePickerView.PickerControllerPosition.BOTTOM);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            // The year range ends at the current year as of the first time the picker is built.
            int year = calendar.get(Calendar.YEAR);

            //控制时间范围
            pvTime.setRange(1900, year);
            //设置是否循环滚动
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);

            //时间选择后回调
            pvTime.setOnTimeSelectListener((view, date) -> {
                String birthDay = ToolDateTime.formatDateTime(date, "yyyy-MM-dd");
                // The year range still allows later days of the current year, so dates after now
                // are rejected here with a toast.
                if(date.after(new Date())) {
                    ToolToast.showShort("出生日期不能大于当前日期");
                } else {
                    QuaronoApp.getInstance().updateProfile("birthDay", birthDay, PersonalActivity.this);
                }
            });
        }

        // Reset to today on each opening, so an earlier selection is not kept.
        pvTime.setTime(new Date());
        pvTime.show();
    }

    /**
     * 退出登录
     */
    private void quite() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.setting_quite_sure))
                .setCancelText(getResources().getString(R.string.cancel))
                .setConfirmText(getResources().getString(R.string.sure))
                .showCancelButton(true)
                .setCancelClickListener(dialog -> {
                    dialog.cancel();
                })
                .setConfirmClickListener(sweetAlertDialog -> {
                    HashMap<String, Object> map = new HashMap<>();
                    // The map is still empty when signed, so the sign covers the endpoint path and
                    // no other parameters and then becomes the map's only entry.
                    map.put("sign", SignUtil.getMd5Sign("user/loginOut", true, map));
                    RetrofitApi.getInstance().create(IMain.class).logOut(map).enqueue(new RCallback<CommonBean>(this) {
                        @Override
                        public void success(CommonBean commonBean) {

                            // Local user data is cleared and the screen closed only when the
                            // response reports available; otherwise a toast shows and the dialog
                            // stays open for another try.
                            if (commonBean.available()) { //退出成功
                                QuaronoApp.getInstance().clearUserInfo();
                                sweetAlertDialog.dismiss();
                                PersonalActivity.this.finish();
                            } else { //退出失败
                                ToolToast.showShort("退出登录失败，请重试");
                            }
                        }

                        @Override
                        public void failure(String errorMessage) {
                            // A failed request leaves the user signed in and the confirm dialog
                            // open.
                            ToolToast.showShort("退出登录失败，请重试");
                        }
                    });
                }).show();
    }

    @OnClick(R.id.bt_as_quit)
    public void onClick() {
        quite();
    }
}
