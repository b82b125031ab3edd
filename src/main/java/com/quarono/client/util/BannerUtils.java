/*
 * Rebuilds an ad banner inside a LinearLayout whenever ad data arrives. Each call pauses and
 * clears the banner passed in, empties the container, inflates a new layout, configures the new
 * SimpleImageBanner and routes clicks to SkipUtils navigation plus a Umeng event. Both methods
 * return the banner now in use. The caller must keep that value and pass it back next time, so the
 * old banner's scrolling is paused before the view is dropped. doBannner handles the top ad list.
 * doBannerPic wraps one middle ad in a one-item list.
 */
package com.quarono.client.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drivingassisstantHouse.library.widget.banner.BaseBanner;
import com.quarono.client.R;
import com.quarono.client.bean.home.AdsBanner;
import com.quarono.client.widget.banner.SimpleImageBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerUtils {

    public static SimpleImageBanner doBannner(LinearLayout rootView, SimpleImageBanner topBannerTarget, final List<AdsBanner> topBanner, final Activity context) {
        //首页banner源数据
        if (topBanner != null && topBanner.size() > 0) {
            // Stops the previous banner's auto-scroll before its views are removed, so it does not
            // keep scrolling detached views.
            if (topBannerTarget != null) {
                topBannerTarget.pauseScroll();
                topBannerTarget.removeAllViews();
            }
            rootView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            View banner;

            if (topBanner.size() > 1) {
                //多个广告循环
                banner = inflater.inflate(R.layout.home_banner, null);
                // With two or more ads the looping layout is used. Exactly one ad uses the lock
                // layout, which has a different view id, so the id looked up must match the layout
                // inflated.
                topBannerTarget = (SimpleImageBanner) ViewFindUtils.find(banner, R.id.banner_first);
            } else {
                //单个广告锁定
                banner = inflater.inflate(R.layout.home_banner_lock, null);
                topBannerTarget = (SimpleImageBanner) ViewFindUtils.find(banner, R.id.banner_first_lock);
            }

            // The banner is attached to the container before its source is set and scrolling
            // starts.
            rootView.addView(banner);

            topBannerTarget.setCurrentPositon(0);
            topBannerTarget.setSource(topBanner).startScroll();
            topBannerTarget.setDispleBigPic(true);

            if (topBanner.size() > 1) {
                // Page dots only when there are at least two ads, matching the layout choice
                // above.
                topBannerTarget.setIndicatorShow(true);
            } else {
                topBannerTarget.setIndicatorShow(false);
            }

            topBannerTarget.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    //跳转
                    String gotoUrls = topBanner.get(position).getUrl();
                    // position indexes topBanner, the same list given to setSource, so it is
                    // expected to be in range.
                    SkipUtils.toSkipActivity(context, gotoUrls, topBanner.get(position).getShare());
                    UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_AD_A);
                }
            });
        } else {
            // With null or empty data the container is emptied. The old, now paused, banner
            // reference is returned, not null.
            if (topBannerTarget != null) {
                topBannerTarget.pauseScroll();
                topBannerTarget.removeAllViews();
            }
            rootView.removeAllViews();
        }
        return topBannerTarget;
    }
    //中间广告，单张图片
    public static SimpleImageBanner doBannerPic(LinearLayout rootView, SimpleImageBanner midBannerTarget, final AdsBanner middleBanner, final Activity context) {
        if (middleBanner != null) {

            if (midBannerTarget != null) {
                midBannerTarget.pauseScroll();
                midBannerTarget.removeAllViews();
            }
            // Visibility must be restored here because the empty branch below sets the container
            // to GONE.
            rootView.setVisibility(View.VISIBLE);
            rootView.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            View middleBannerView = inflater.inflate(R.layout.layout_banner, null);
            rootView.addView(middleBannerView);
            // Unlike the top banner, the inflated view is added before the banner is looked up,
            // and there is only one layout.
            midBannerTarget = (SimpleImageBanner) ViewFindUtils.find(middleBannerView, R.id.recommend_banner);
            List<AdsBanner> middles = new ArrayList<>();
            middles.add(middleBanner);

            midBannerTarget.setCurrentPositon(0);
            midBannerTarget.setSource(middles).startScroll();
            midBannerTarget.setDispleBigPic(false);
            midBannerTarget.setIndicatorShow(false);
            midBannerTarget.setUseCricleView(true);

            midBannerTarget.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // The position is ignored. Every click opens the single middle ad.
                    UmengUtils.event(context, UmengUtils.CLICK_EVENT.EVENT_AD_B);
                    //跳转
                    String gotoUrls = middleBanner.getUrl();
                    SkipUtils.toSkipActivity(context, gotoUrls, middleBanner.getShare());
                }
            });

        } else {
            if (midBannerTarget != null) {
                midBannerTarget.pauseScroll();
                midBannerTarget.removeAllViews();
            }
            rootView.removeAllViews();
            // The whole middle slot is hidden when there is no ad.
            rootView.setVisibility(View.GONE);
        }
        return midBannerTarget;
    }
}
