/*
 * Shows a logged-out trips screen: a fixed prompt whose button goes to login, plus recommended
 * content fetched for the current area. Each time the fragment becomes visible, getRecommendData
 * sends a signed request off the main thread and handles the result on it. On success the data is
 * stored in recommendTravel and handleRecommend lays out the banner and the package list. A
 * failure or an unusable response puts the progress view into an error state whose retry repeats
 * the request. The banner and the list adapter are created on the first good response and reused
 * afterwards.
 */
package com.quarono.client.ui.travel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.base.AbstractLazyFragment;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.ITravel;
import com.quarono.client.ui.travel.bean.RecommendTravel;
import com.quarono.client.ui.travel.bean.RecommendTravelPackage;
import com.quarono.client.util.BannerUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.banner.SimpleImageBanner;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 行程列表Fragment(没登陆)
 */

public class NoLoginTravelListFragment extends AbstractLazyFragment {

    @Bind(R.id.ivLogo)
    ImageView ivLogo;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.tvAction)
    TextView tvAction;
    @Bind(R.id.banner_first_layout)
    LinearLayout bannerFirstLayout;
    @Bind(R.id.ivBannerDivider)
    ImageView ivBannerDivider;
    @Bind(R.id.listTrips)
    LinearListView listTrips;
    @Bind(R.id.groupRecommendTrip)
    LinearLayout groupRecommendTrip;
    @Bind(R.id.layout_root_progress)
    ProgressView layoutProgress;

    /**
     * Kept across loads and passed back to BannerUtils.doBannner, which returns the banner to
     * store, so repeat loads hand over the existing instance.
     */
    private SimpleImageBanner bannerFirst;
    /**
     * Null until the first response with content; after that the same adapter is refreshed instead
     * of replaced.
     */
    private TravelRecommendPackageAdapter recommendPackageAdapter;

    private RecommendTravel recommendTravel;

    @Override
    public int bindLayout() {
        return R.layout.fragment_travel_list_no_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @CallSuper
    @Override
    public void initView(View view) {
        ivLogo.setImageResource(R.drawable.icon_trip_un_login);
        tvDesc.setText("登录后可查看行程");
        tvAction.setText("登录查看行程");

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SkipUtils.toLogin(mContext);
            }
        });

        // Opens the bus ticket detail screen for the tapped package, reading it from the adapter
        // by position so it follows whatever list was last refreshed.
        listTrips.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                SkipUtils.toBusTicketInfoActivity(mContext, recommendPackageAdapter.getItem(position).getId());
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Both the first and every later visibility event reload the recommendations, so the data is
     * refetched whenever the user returns to this fragment.
     */
    @Override
    public void onUserVisible() {
        getRecommendData();
    }

    @Override
    public void onFirstUserVisible() {
        getRecommendData();
    }

    private void getRecommendData() {
        // The loading state is shown only while the inherited firstVisible flag is set; other
        // reloads leave the current content on screen until the response arrives.
        if (firstVisible) {
            layoutProgress.showLoading();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", QuaronoApp.getInstance().getAreaId());
        // The sign is computed from the map as it stands, so it must be added after every other
        // parameter; here it covers areaId together with the path profile/tourism/recommend.
        map.put("sign", SignUtil.getMd5Sign("profile/tourism/recommend", true, map));
        // Network work runs on the io scheduler and the callbacks run on the Android main thread,
        // which the view updates in success and failure need.
        RetrofitApi.getInstance()
                .create(ITravel.class)
                .queryRecommendTravelData(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<RecommendTravel>>(getActivity(), false) {
                    @Override
                    public void success(CommonBean<RecommendTravel> bean) {
                        // A response that is not available is treated like a network failure and
                        // shows the retry state rather than an empty list.
                        if (bean.available()) {
                            recommendTravel = bean.getData();
                            handleRecommend();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }
                });

    }

    private void handleRecommend() {
        // The whole recommendation group is hidden only when the data is null, or when both
        // activities and packages are null or empty. For example, no activities and two packages
        // still shows the group, hides the banner and lists the two packages.
        if (recommendTravel == null
                || ((recommendTravel.getActivities() == null || recommendTravel.getActivities().isEmpty())
                && (recommendTravel.getPackages() == null || recommendTravel.getPackages().isEmpty()))
                ) {
            showEmpty();
        } else {
            groupRecommendTrip.setVisibility(View.VISIBLE);

            // 广告
            if (recommendTravel.getActivities() != null && !recommendTravel.getActivities().isEmpty()) {
                bannerFirstLayout.setVisibility(View.VISIBLE);
                ivBannerDivider.setVisibility(View.VISIBLE);

                bannerFirst = BannerUtils.doBannner(bannerFirstLayout, bannerFirst, recommendTravel.getActivities(), mContext);
            } else {
                bannerFirstLayout.setVisibility(View.GONE);
                ivBannerDivider.setVisibility(View.GONE);
            }

            // 套餐列表
            if (recommendPackageAdapter == null) {
                recommendPackageAdapter = new TravelRecommendPackageAdapter(mContext, recommendTravel.getPackages());
                listTrips.setAdapter(recommendPackageAdapter);
            } else {
                recommendPackageAdapter.refersh(recommendTravel.getPackages());
            }
        }

        // Reached on both branches, so the progress view leaves its loading or error state even
        // when the result is empty.
        layoutProgress.showContent();
    }

    private void showEmpty() {
        groupRecommendTrip.setVisibility(View.GONE);
    }

    private void showError() {
        // The listener passed here calls getRecommendData again, so a tap restarts the full signed
        // request.
        Utils.showError(layoutProgress, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                getRecommendData();
            }
        });
    }

    /**
     * Binds each recommended package to item_recommend_travel_package: the image is loaded by URL
     * through the shared ImageLoader, the title goes to tvTitle and the product name to tvDesc.
     */
    private class TravelRecommendPackageAdapter extends BSimpleEAdapter<RecommendTravelPackage> {

        public TravelRecommendPackageAdapter(Context context, List<RecommendTravelPackage> datas) {
            super(context, datas, R.layout.item_recommend_travel_package);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<RecommendTravelPackage> datas, Object obj) {
            RecommendTravelPackage recommendTravelPackage = (RecommendTravelPackage) obj;

            ImageView imageView = (ImageView) holder.getView(R.id.image);
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);

            ImageLoader.getInstance().displayImage(recommendTravelPackage.getImage(), imageView);
            tvDesc.setText(recommendTravelPackage.getProductName());
            tvTitle.setText(recommendTravelPackage.getTitle());
        }
    }
}
