/*
 * Runs on an IntentService worker thread and starts two separate network requests: launcher ads
 * for a province and the list of ID card types. Each request reports back through an RCallback.
 * Successful ad data replaces the rows held by LauncherAdDao, and a non-empty card-type list is
 * saved under a key in a shared-preferences file. Failures are ignored, so data stored by an
 * earlier run stays as it was.
 */
package com.quarono.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.IDCardType;
import com.quarono.client.bean.launcher.AdsEntity;
import com.quarono.client.bean.launcher.LauncherAds;
import com.quarono.client.config.Constant;
import com.quarono.client.db.dao.LauncherAdDao;
import com.quarono.client.internet.CustomerInternet;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.ListDataSaveUtil;

import java.util.List;

/**
 * 获取启动页广告和证件类型
 */

public class AdIntentService extends IntentService {
    public AdIntentService() {
        super("AdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an empty "province" extra skips the ad request, but the card-type
        // request below still runs on every call.
        if (intent != null) {
            String province = intent.getStringExtra("province");
            if (!TextUtils.isEmpty(province)) {
                getLauncherAds(province);
            }


        }
        //获取证件类型
        getCardInfo();
    }

    /**
     * 获取广告页
     *
     * @param provinceName 省
     */
    private void getLauncherAds(String provinceName) {
        //获取广告页数据
        HomeInternet.doGetLauncherBanner(provinceName, new RCallback<CommonBean<LauncherAds>>(true) {
            @Override
            public void success(CommonBean<LauncherAds> bean) {
                if (bean != null) {
                    if (bean.available()) {
                        LauncherAds ads = bean.getData();
                        // Only a non-empty ad list replaces stored data; a null or empty list
                        // leaves the previous ads in the table.
                        if (ads != null && ads.getAds() != null && ads.getAds().size() > 0) {
                            LauncherAdDao dao = new LauncherAdDao(AdIntentService.this);
                            // Clearing before adding makes the table hold exactly the latest set
                            // rather than piling up rows from earlier runs.
                            dao.clearTable();
                            List<AdsEntity> entities = ads.getAds();
                            dao.add(entities);
                            for (int i = 0; i < entities.size(); i++) {
                                AdsEntity entity = entities.get(i);
                                // Starts a load of each ad picture with no listener, so nothing
                                // here uses the result.
                                ImageLoader.getInstance().loadImage(entity.getPic(),null);
                            }
                        }
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {

            }
        });
    }

    private void getCardInfo() {
        //获取证件类型列表
        CustomerInternet.doGetIdType(new RCallback<CommonListBean<IDCardType>>(this) {
            @Override
            public void success(CommonListBean<IDCardType> idCardTypeCommonListBean) {
                if (idCardTypeCommonListBean != null && idCardTypeCommonListBean.getData() != null) {
                    List<IDCardType> mListType = idCardTypeCommonListBean.getData();
                    // An empty list is not saved, which keeps any card types saved earlier.
                    if(mListType!=null && mListType.size()>0) {
                        ListDataSaveUtil util = new ListDataSaveUtil(AdIntentService.this, Constant.KEY.SHARED_PREFER_CARD_FILE);
                        util.setDataList(Constant.KEY.SHARED_PRE_KEY_CARD, mListType);
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {

            }
        });
    }
}
