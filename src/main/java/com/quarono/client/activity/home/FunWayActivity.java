/*
 * Shows the fun-way home screen: a banner, a grid of resource types, recommended resources grouped
 * by type, and resources on routes already bought. getData signs a request with the current area
 * id and loads a FunWayBean off the main thread. On success it stores the bean, and
 * handleDataChange fills the banner and three adapters, creating them on the first load and
 * refreshing them later. getData runs from doBusiness, from the error view's retry and from
 * pull-to-refresh, and funWayBean being null marks that nothing has loaded yet. The nested
 * adapters send item taps to viewProductDetail or to filter and category screens, and scroll
 * collapsing fades the search bar's background in.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.base.CollapsingActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayAreaResources;
import com.quarono.client.bean.home.funway.FunWayBean;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.bean.home.funway.FunWayType;
import com.quarono.client.bean.home.funway.PurchasedResources;
import com.quarono.client.event.OnLineChangedEvent;
import com.quarono.client.point.IHome;
import com.quarono.client.util.BannerUtils;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.scroll.ObservableScrollView;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 玩乐主页
 */
public class FunWayActivity extends CollapsingActivity implements View.OnClickListener, CustomerPtrHandler.OnRefreshCallback {

    /**
     * These annotated fields are filled by the matching view binder's bind and set back to null by
     * its unbind.
     */
    @Bind(R.id.grid_fun_way_type)
    CustomGridView gridFunWayType;

    @Bind(R.id.list_recommend_fun_ways)
    LinearListView listRecommendFunWays;

    @Bind(R.id.list_fun_ways_in_travel)
    LinearListView listFunWaysInTravel;

    @Bind(R.id.scroll_base)
    ObservableScrollView scrollBase;

    @Bind(R.id.layout_base)
    ProgressView layoutBase;

    @Bind(R.id.group_fun_way_banner)
    LinearLayout groupFunWayBanner;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.group_back)
    LinearLayout groupBack;

    @Bind(R.id.et_ass_search)
    EditText etAssSearch;

    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    @Bind(R.id.iv_scope)
    ImageView ivScope;

    @Bind(R.id.tv_close)
    TextView tvClose;

    @Bind(R.id.group_common_search_root)
    LinearLayout groupSearchRoot;

    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout ptrRefresh;

    @Bind(R.id.groupHeader)
    ViewGroup groupHeader;

    /**
     * Stays null until the first successful load. Besides choosing between the full-screen and
     * toast error paths, it is read directly by the recommend adapter's getView and by several
     * click handlers.
     */
    private FunWayBean funWayBean;
    /**
     * The adapters are created lazily in handleDataChange and reused on later loads.
     */
    private TravelFunWayAdapter funWayAdapter;
    private FunWayTypeAdapter typeAdapter;
    private RecommendFunWayAdapter recommendAdapter;

    /**
     * Taken from the intent extra, and -1 when the extra is absent. It is forwarded to detail
     * screens only for purchased items, and to the category screen only when it is above zero.
     */
    private long sourceId;


    @Override
    public int bindLayout() {
        // Besides giving the layout, this logs an analytics event and registers for bus events.
        // destroy is where it unregisters.
        UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FUN_WAY);
        Bus.getDefault().register(this);
        return R.layout.activity_fun_way_index;
    }

    @Override
    public void initParms(Bundle parms) {
        sourceId = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
    }

    @Override
    public void initView(View view) {
        //设置刷新监听
        initRefreshHandler();
        etAssSearch.setBackgroundResource(R.color.transparent);
        // With no input type and no focus, the field never opens a keyboard. It works as a button
        // whose click opens the search screen.
        etAssSearch.setInputType(InputType.TYPE_NULL);
        etAssSearch.setFocusable(false);
        etAssSearch.setHint(getResources().getString(R.string.search_resources_hint));
        searchLayout.setBackgroundResource(R.drawable.shap_rect_gray);
        ViewGroup.LayoutParams params =  searchLayout.getLayoutParams();
        // Fixes the search box height at 32dp, converted to pixels.
        params.height = ToolUnit.dipTopx(32);
        searchLayout.setLayoutParams(params);
        groupSearchRoot.getBackground().setAlpha(0);
        tvClose.setVisibility(View.GONE);
        groupSearchRoot.setBackgroundResource(R.color.white);
        groupBack.setVisibility(View.VISIBLE);
        ivBack.setImageResource(R.drawable.fad_back_icon);
        groupBack.setOnClickListener(v -> finish());
        etAssSearch.setOnClickListener(v -> {
            SkipUtils.toSearchResourceActivity(getContext(), -1);
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @BusReceiver
    public void onLineChangedEvent(OnLineChangedEvent onLineChangedEvent) {
    }

    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {
        // coefficient drives both fades. For example, 0.5 gives the status view an alpha of 0.5
        // and the search bar (int) 127.5 = 127.
        collapsingLayout.getFillingStatusView().setAlpha(coefficient);
        int alpha = ((int) (255f * coefficient));
        SLog.d("coefficient : " + coefficient + " alpha : " + alpha);
        // Caps the alpha at 255 when coefficient goes above 1.
        if (alpha > 255){
            alpha = 255;
        }
        groupSearchRoot.getBackground().setAlpha(alpha);
    }

    /**
     * 获取玩乐首页数据
     */
    @Override
    public void getData() {
        // The full-screen loader shows only on the first load. A refresh keeps the current content
        // visible.
        if (funWayBean == null) {
            layoutBase.showLoading();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaId", QuaronoApp.getInstance().getAreaId());
        // The signature is computed over the path and the map before "sign" is added, so the sign
        // value is never part of its own input.
        String sign = SignUtil.getMd5Sign("resource/home/index", true, map);
        map.put("sign", sign);
        // The request runs on the IO scheduler and the callbacks run on the main thread, which
        // lets them touch views directly.
        RetrofitApi.getInstance().create(IHome.class)
                .getFunWay(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new CommonSubscriber<CommonBean<FunWayBean>>(this, false) {
            @Override
            public void success(CommonBean<FunWayBean> bean) {
                // The pull header is closed on success, on an unusable response and on failure
                // alike, so it never stays open.
                ptrRefresh.refreshComplete();
                // An unusable response goes to showError and leaves any earlier funWayBean in
                // place.
                if(bean.available()) {
                    funWayBean = bean.getData();
                    handleDataChange();
                } else {
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                ptrRefresh.refreshComplete();
                showError();
            }
        });
    }

    @Override
    public void handleDataChange() {
        // Makes the search bar background transparent again after each load.
        groupSearchRoot.getBackground().setAlpha(0);
        layoutBase.showContent();
        BannerUtils.doBannner(groupFunWayBanner, null, funWayBean.getTopAds(), this);
        // The three adapters follow the same rule: build and attach one on the first load, then
        // hand it the new data on later loads.
        if (funWayAdapter == null) {
            funWayAdapter = new TravelFunWayAdapter(this, funWayBean.getPurchasedResources(), R.layout.item_recomment_fun_way_grid);
            listFunWaysInTravel.setAdapter(funWayAdapter);
        } else {
            funWayAdapter.refersh(funWayBean.getPurchasedResources());
        }
        if (typeAdapter == null) {
            typeAdapter = new FunWayTypeAdapter(this, funWayBean.getAreaResources().getTypes(), R.layout.item_trip_nav);
            gridFunWayType.setAdapter(typeAdapter);
        } else {
            typeAdapter.refersh(funWayBean.getAreaResources().getTypes());
        }

        if (recommendAdapter == null) {
            recommendAdapter = new RecommendFunWayAdapter(funWayBean.getAreaResources(), this);
            listRecommendFunWays.setAdapter(recommendAdapter);
        } else {
            // The bean passed here is the same area-resources object that the adapter's getView
            // reads through funWayBean, so its keys and the adapter's keys match.
            recommendAdapter.notifyDataSetChanged(funWayBean.getAreaResources());
        }
    }

    @Override
    public void showError() {
        // When nothing has loaded yet, an error view with retry replaces the content. Otherwise a
        // short toast appears and the old content stays.
        if(funWayBean == null) {
            Utils.showError(layoutBase, v -> getData());
        } else {
            ToolToast.showShort("获取数据失败，请重试");
        }
    }

    @Override
    public void showEmpty() {

    }

    /**
     * 初始化刷新
     */
    private void initRefreshHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        header.setOnRefreshCallback(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        // Horizontal drags do not start a pull-to-refresh.
        ptrRefresh.disableWhenHorizontalMove(true);
        ptrRefresh.setLastUpdateTimeRelateObject(this);
        // The loading state lasts at least 1000 ms, and the header takes 1500 ms to close.
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asks scrollBase, not the content view passed in, whether it can scroll up. A
                // refresh can start only when scrollBase is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollBase, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getData();
            }
        });
    }

    /**
     * Purchased items pass the activity's sourceId to the detail screen. All other items pass -1.
     */
    private void viewProductDetail(boolean isPurchase, long resourceId) {
        if(isPurchase) {
            SkipUtils.toResourceDetailActivity(this, resourceId, sourceId);
        } else {
            SkipUtils.toResourceDetailActivity(this, resourceId,-1);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh(int state) {
        // State 2 hides groupHeader, states 1 and 4 show it, and any other state leaves it as it
        // is.
        if (state == 2) {
            groupHeader.setVisibility(View.GONE);
        } else if (state == 4 || state == 1) {
            groupHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 玩乐推荐
     */
    class RecommendFunWayAdapter extends BaseAdapter {

        /**
         * Maps each key to its list of resources. keys gives the row order, and types supplies the
         * icon and the type passed to the filter screen.
         */
        private HashMap<String, ArrayList<FunWayResource>> resources;
        private ArrayList<String> keys;
        private ArrayList<FunWayType> types;
        private Context mContext;

        public RecommendFunWayAdapter(FunWayAreaResources bean, Context context) {
            resources = bean.getResources();
            this.keys = bean.getKeys();
            this.types = bean.getTypes();
            mContext = context;
        }

        /**
         * Swaps in all three collections from the new bean, then asks the base adapter to redraw.
         */
        public void notifyDataSetChanged( FunWayAreaResources bean) {
            resources = bean.getResources();
            this.keys = bean.getKeys();
            this.types = bean.getTypes();
            super.notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // With no keys there are no rows.
            return keys == null ? 0 : keys.size();
        }


        @Override
        public ArrayList<FunWayResource> getItem(int position) {

            // Returns null for a key missing from the map. The child adapter then shows zero
            // items, because its getCount returns 0 for null.
            return resources.get(keys.get(position));
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String key = funWayBean.getAreaResources().getKeys().get(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recomment_fun_way_list, parent, false);
            }
            ViewHolder holder = ViewHolder.get(convertView);
            ImageView viewBg = holder.getView(R.id.view_line);
            TextView tvViewTag = holder.getView(R.id.tv_title);
            TextView tvViewMore = holder.getView(R.id.more_title);

            /*************** 删除角标 ***************/
            tvViewMore.setText("查看全部");
            tvViewMore.setTextColor(getResources().getColor(R.color.sip_gray2));
            tvViewMore.setCompoundDrawables(null,null,null,null);
            holder.getView(R.id.tv_flag).setVisibility(View.GONE);
            /*************** 删除角标 ***************/

            int tempStr = Integer.parseInt(keys.get(position));
            // When no type matches, the image loader gets a null URL and the "view all" tap does
            // nothing.
            final FunWayType type = findFunTypeByStr(tempStr);

            ImageLoader.getInstance().displayImage(type == null ? null : type.getIconUrl(), viewBg);
            tvViewTag.setText(findText(key));
            LinearListView lvList = holder.getView(R.id.lv_recommend_fun_way);

            // A recycled row keeps its child adapter, which is then given this row's list. This
            // relies on lv_recommend_fun_way only ever getting this adapter type.
            RecommendFunWayChildListAdapter listAdapter = (RecommendFunWayChildListAdapter) lvList.getAdapter();
            if (listAdapter == null) {
                listAdapter = new RecommendFunWayChildListAdapter(mContext, getItem(position));
                lvList.setAdapter(listAdapter);
            } else {
                listAdapter.notifyDataSetChanged(getItem(position));
            }

            tvViewMore.setOnClickListener(v -> {
                //跳转到筛选页
                if (type != null)
                    SkipUtils.toFunWayFilterActivity(mContext, funWayBean.getAreaResources(), type);
            });
            return convertView;
        }

        /**
         * Scans the types in order and returns the first whose type value equals typeValue. It
         * returns null for a null or empty list or when nothing matches.
         */
        private FunWayType findFunTypeByStr(int typeValue) {
            if (types == null || types.isEmpty()) {
                return null;
            }
            for (FunWayType type : types) {
                if (typeValue == type.getType()) {
                    return type;
                }
            }
            return null;
        }


        /**
         * Maps a numeric type string to an icon. Any type other than food or souvenir, including
         * activity, gets the activity icon.
         */
        private int findDrawableRes(String type) {
            int resId = R.drawable.sets_activity_icon;
            if (Integer.parseInt(type) == ProductType.TYPE_ACTIVITY.getmValue()) {
                resId = R.drawable.sets_activity_icon;
            } else if (Integer.parseInt(type) == ProductType.TYPE_FOOD.getmValue()) {
                resId = R.drawable.sets_food_icon;
            } else if (Integer.parseInt(type) == ProductType.TYPE_SOUVENIR.getmValue()) {
                resId = R.drawable.sets_gift_icon;
            }
            return resId;
        }

        /**
         * Maps a numeric type string to a row title. Types other than activity, food and souvenir
         * get an empty title.
         */
        private String findText(String type) {
            String temp = "";
            if (Integer.parseInt(type) == ProductType.TYPE_ACTIVITY.getmValue()) {
                temp = "娱乐";
            } else if (Integer.parseInt(type) == ProductType.TYPE_FOOD.getmValue()) {
                temp = "美食";
            } else if (Integer.parseInt(type) == ProductType.TYPE_SOUVENIR.getmValue()) {
                temp = "伴手礼";
            }
            return temp;
        }

    }

    /**
     * 玩乐推荐子列表，最多显示6项
     */
    class RecommendFunWayChildListAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<FunWayResource> resources;
        /**
         * False when built through the two-argument constructor. TravelFunWayAdapter passes true.
         */
        private boolean isPurchase;

        public RecommendFunWayChildListAdapter(Context context, ArrayList<FunWayResource> object) {
            mContext = context;
            resources = object;
        }

        public RecommendFunWayChildListAdapter(Context context, ArrayList<FunWayResource> object, boolean isPurchase) {
            this(context, object);
            this.isPurchase = isPurchase;
        }

        public void notifyDataSetChanged( ArrayList<FunWayResource> object) {
            resources = object;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Shows at most six items. For example, 9 resources give 6 rows, 4 give 4, and null
            // gives 0.
            int count = 6;
            if(resources == null) {
                return 0;
            } else if(resources.size() <= 6) {
                return resources.size();
            } else {
                return count;
            }
        }


        @Override
        public FunWayResource getItem(int position) {

            return resources.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final FunWayResource resource = resources.get(position);
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_line_food_layout, parent, false);
            }
            ViewHolder holder = ViewHolder.get(convertView);
            ImageView ivImg = holder.getView(R.id.iv_img);
            TextView tvNameTview = holder.getView(R.id.tv_name_tview);
            TextView tvPriceTview = holder.getView(R.id.tv_price_tview);
            TextView tvPriceUnit = holder.getView(R.id.tv_price_unit);
            ViewGroup.LayoutParams ivParams = ivImg.getLayoutParams();
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            // Outside purchase mode each item is a third of the screen wide with an 85dp image. In
            // purchase mode it fills the width with a 113dp image.
            if(!isPurchase) {
                params.width = Utils.getScreenWidth() / 3;
                ivParams.height = ToolUnit.dipTopx(85);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                ivParams.height = ToolUnit.dipTopx(113);
            }
            ivImg.setLayoutParams(ivParams);
            convertView.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(resource.getPicUrl(),ivImg);
            tvNameTview.setText(resource.getName());
            // A null or empty price hides the unit and clears the text. Any other price is shown
            // as "￥" followed by the price string.
            if (TextUtils.isEmpty(resource.getPrice())){
                tvPriceUnit.setVisibility(View.GONE);
                tvPriceTview.setText("");
            }else{
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceTview.setText(String.format(Locale.CHINESE, "￥%s",resource.getPrice()));
            }

            // Only the image is clickable, and its tap follows this adapter's purchase mode.
            ivImg.setOnClickListener(v -> {
                viewProductDetail(isPurchase, resource.getId());
            });

            return convertView;
        }

    }

    /**
     * 适配器 -- 玩乐类型
     */
    class FunWayTypeAdapter extends BSimpleEAdapter<FunWayType> {

        public FunWayTypeAdapter(Context context, List<FunWayType> datas, int id) {
            super(context, datas, id);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<FunWayType> datas, Object type) {

            // The type argument is cast to FunWayType. It supplies the icon, the name and the
            // value switched on when the row is tapped.
            final FunWayType t = (FunWayType) type;
            ImageView ivType = holder.getView(R.id.iv_nav_icon);
            TextView tvType = holder.getView(R.id.tv_nav_name);

            ImageLoader.getInstance().displayImage(t.getIconUrl(), ivType);
            tvType.setText(t.getName());
            holder.getmConvertView().setOnClickListener(v -> {
                // Each tap logs an analytics event for its product type, with none for other
                // types. It then always opens the filter screen with the area resources and the
                // tapped type.
                switch (ProductType.valueOf(t.getType())) {
                    case TYPE_SPORT:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_SPOT);
                        break;
                    case TYPE_FOOD:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_FOOD);
                        break;
                    case TYPE_HOTEL:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_HOTEL);
                        break;
                    case TYPE_SOUVENIR:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_GIFT);
                        break;
                    case TYPE_ACTIVITY:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_ACTIVITY);
                        break;
                    case TYPE_SHUTTLE:
                        UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CLICK_FUN_CAR);
                        break;
                    default:
                        break;
                }
                SkipUtils.toFunWayFilterActivity(mContext, funWayBean.getAreaResources(), t);
            });

        }
    }

    /**
     * 适配器 -- 途中玩乐
     */
    class TravelFunWayAdapter extends BSimpleEAdapter<PurchasedResources> {

        public TravelFunWayAdapter(Context context, List<PurchasedResources> datas, int id) {
            super(context, datas, id);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<PurchasedResources> datas, Object type) {

            final PurchasedResources purchasedResources = (PurchasedResources) type;

            ViewGroup groupViewMore = holder.getView(R.id.group_view_more_fun_way);
            TextView tvViewMore = holder.getView(R.id.tv_view_more_fun_way);
            TextView tvViewTag = holder.getView(R.id.tv_title);
            // These rows hide the flag and the top "more" link. Only the bottom link further down
            // leads to more items.
            holder.getView(R.id.tv_flag).setVisibility(View.GONE);
            holder.getView(R.id.more_title).setVisibility(View.GONE);
            tvViewMore.setText("查看该线路全部途中玩乐...");

            tvViewTag.setText(purchasedResources.getNameDesc());
            // The "view more" link shows only when there are more than four resources. For
            // example, 5 shows it and 4 hides it.
            groupViewMore.setVisibility(purchasedResources.getResourceCount() > 4 ? View.VISIBLE : View.GONE);
            CustomGridView gridList = holder.getView(R.id.grid_recommend_fun_way);

            RecommendFunWayChildListAdapter gridAdapter = (RecommendFunWayChildListAdapter) gridList.getAdapter();
            if (gridAdapter == null) {
                // The child adapter runs in purchase mode, so its items fill the width and their
                // taps carry sourceId.
                gridAdapter = new RecommendFunWayChildListAdapter(mContext, purchasedResources.getResources(), true);
                gridList.setAdapter(gridAdapter);
            } else {
                gridAdapter.notifyDataSetChanged(purchasedResources.getResources());
            }


            groupViewMore.setOnClickListener(v -> {
                //途中玩乐跳转
                Intent intent = new Intent(mContext, FunWayCategoryActivity.class);
                // The purchased route object is passed whole as the intent extra. sourceId is
                // added only when it is above zero, so the default -1 is never sent.
                intent.putExtra("com.quarono.client.KEY_INTENT_DATA", purchasedResources);
                if(sourceId > 0) {
                    intent.putExtra("sourceId", sourceId);
                }
                startActivity(intent);
            });
        }
    }
}
