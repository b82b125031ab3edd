/*
 * Shows a paged, filterable list of products for one area and loads more pages on scroll and on
 * pull-to-refresh. bindLayout builds the title bar that initParms then uses. initParms reads the
 * area from the app and the product type from the intent. initView wires the adapter, the refresh
 * header, load-more and item clicks, and doBusiness starts the first load. Every request goes
 * through loadData with the current type, areaId, lineId, order, sort and pageNo. The area, class
 * and sort dialogs change those fields and call doSearch, which reloads from page 1. requestSeq
 * lets only the latest response update the list.
 */
package com.quarono.client.ui.sku;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.tour.ProductNewAdapter;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.FeatureSpotPresenter;
import com.quarono.client.ui.featurespotlistinfo.AreasBean;
import com.quarono.client.ui.featurespotlistinfo.SortBean;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.StatusUtil;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.DoubleListViewDialog;
import com.quarono.client.view.dialog.ListViewDialog;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 整合门票、美食、娱乐的通用产品列表
 */
public class SkuListActivity extends BaseTitleActivity implements LoadMoreListView.OnLoadMoreCallback {

    //标题栏
    BaseIconStyleTitle mTitle;
    @Bind(R.id.pListView)
    LoadMoreListView pListView;
    @Bind(R.id.tv_asl_area_line)
    TextView tvAslAreaLine;
    @Bind(R.id.layout_asl_area_line)
    LinearLayout layoutAslAreaLine;
    @Bind(R.id.v_asl_class)
    View vAslClass;
    @Bind(R.id.tv_asl_class)
    TextView tvAslClass;
    @Bind(R.id.layout_asl_class)
    LinearLayout layoutAslClass;
    @Bind(R.id.tv_asl_sort)
    TextView tvAslSort;
    @Bind(R.id.layout_asl_sort)
    LinearLayout layoutAslSort;

    //数据
    private BSimpleEAdapter<FunWayResource> adapter;
    /**
     * Shared by the adapter and the item click handler. A refresh replaces its contents, while
     * load-more appends to it.
     */
    private List<FunWayResource> list = new ArrayList<>();

    private String name;

    //参数
    private long areaId;
    /**
     * -1 means no line filter. Choosing "全部" in the line list or the area list resets it to -1.
     */
    private long lineId = -1;
    /**
     * order and sort both start at 2, the values the sort dialog sets for its recommended entry.
     */
    private int order = 2;
    private int sort = 2;
    //门票 2           美食 3             娱乐 4
    private int type;
    /**
     * Starts at 1. doSearch and pull-to-refresh reset it to 1, and onLoadMore advances it only
     * after a successful load.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 10;
    /**
     * The page size sent with each request.
     */
    private int pageSize = 10;
    /**
     * The page total from the last successful response, passed to the list view with the current
     * page.
     */
    private int pageCount = 1;
    /**
     * Incremented by each request; only the latest request's response is applied.
     */
    private int requestSeq = 0;

    //dialog
    private ListViewDialog classlistViewDialog;
    private ListViewDialog listViewDialog;
    private DoubleListViewDialog doubleListViewDialog;

    private FeatureSpotPresenter presenter;

    @Bind(R.id.pv_pro)
    ProgressView pvPro;
    @Bind(R.id.ptrRefresh)
    PtrClassicFrameLayout ptrRefresh;


    @Override
    public int bindLayout() {

        // The title starts as "门票" and keeps that text when no type extra is given, because only
        // the typed branch in initParms replaces it.
        mTitle = new BaseIconStyleTitle(this, "",
                "门票", R.drawable.back_icon_white, 0, R.drawable.bus_route_search);
        mTitle.setTransparentBg(R.color.sip_red);
        addActivityHeader(mTitle);


        return R.layout.activity_sku_list;
    }

    @Override
    public void initParms(Bundle parms) {

        // Uses mTitle created in bindLayout, so bindLayout has to run before initParms.
        mTitle.setNavigationBackListener(this);
        //状态栏颜色
        StatusUtil.modifyStatusColor(this, R.color.sip_red, false);

        name = QuaronoApp.getInstance().getAreaName();
        // The app's area id is parsed from its string form with Integer.valueOf, so a non-numeric
        // value throws NumberFormatException here.
        areaId = Integer.valueOf(QuaronoApp.getInstance().getAreaId());

        presenter = new FeatureSpotPresenter();

        tvAslAreaLine.setText(name);
        // With no "type" extra the value is -1, which shows the class filter and searches across
        // types.
        type = getIntent().getIntExtra("type", -1);
        if(type == -1) {
            //有筛选
            UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_FUC_LIST);
            vAslClass.setVisibility(View.VISIBLE);
            layoutAslClass.setVisibility(View.VISIBLE);
            initClass();
        }
        else {
            //修改标题
            vAslClass.setVisibility(View.GONE);
            layoutAslClass.setVisibility(View.GONE);
            switch (ProductType.valueOf(type)) {
                case TYPE_HOTEL:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_HOTEL_LIST);
                    mTitle.setTitleText("酒店");
                    break;
                case TYPE_SPORT:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_HOME_SPOT_LIST);
                    mTitle.setTitleText("门票");
                    break;
                case TYPE_FOOD:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_HOME_FOOD_LIST);
                    mTitle.setTitleText("美食");
                    break;
                case TYPE_ACTIVITY:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_LIST_ACTIVITY);
                    mTitle.setTitleText("娱乐");
                    break;
                case TYPE_SOUVENIR:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_LIST_GIFT);
                    mTitle.setTitleText("伴手礼");
                    break;
                case TYPE_SHUTTLE:
                    UmengUtils.event(this, UmengUtils.CLICK_EVENT.EVENT_LIST_CAR);
                    mTitle.setTitleText("接驳车");
                    break;
                default:
                    break;
            }
        }

        // initSpot starts an asynchronous fetch of the area lines, and initSort builds the sort
        // dialog.
        initSpot();
        initSort();

    }

    @Override
    public void initView(View view) {

        mTitle.rightImgView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens the search screen for the type currently selected.
                SkipUtils.toSearchResourceActivity(SkuListActivity.this, type);

            }
        });

        // The adapter is given the same list instance that loadData fills.
        adapter = new ProductNewAdapter(this, list, R.layout.item_product_common);
        pListView.setAdapter(adapter);
        initRefreshHandler();
        pListView.setOnLoadMoreCallback(this);
        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last data item are ignored, so a click on any extra row never
                // indexes past the list.
                if (position <= list.size() - 1) {
                    SkipUtils.toResourceDetailActivity(SkuListActivity.this, list.get(position).getId());
                }
            }
        });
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

    private void initRefreshHandler() {

        CustomerPtrHandler header = new CustomerPtrHandler(this);
        ptrRefresh.setHeaderView(header);
        ptrRefresh.addPtrUIHandler(header);
        ptrRefresh.disableWhenHorizontalMove(true);

        ptrRefresh.setLastUpdateTimeRelateObject(this);
        // The header stays visible for at least 1000 ms of loading and takes 1500 ms to close.
        ptrRefresh.setLoadingMinTime(1000);
        ptrRefresh.setDurationToCloseHeader(1500);
        ptrRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list itself can scroll no further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, pListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // If the full-screen progress is already loading, the pull is ended at once
                // instead of sending a second request.
                if (pvPro.isLoading()) {
                    ptrRefresh.refreshComplete();
                } else {
                    pageNo = 1;
                    loadData(true);
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Shows the full-screen progress, then loads page 1 (pageNo starts at 1), replacing the
        // list.
        pvPro.showLoading();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // Each call takes a new sequence number. If a filter change sends request 2 while request
        // 1 is pending, request 1's later response sees 1 != 2 and is dropped.
        final int seq = ++requestSeq;
        presenter.doSearchResource(
                "",
                type,
                areaId,
                lineId,
                order,
                sort,
                pageNo,
                pageSize,
                new RCallback<CommonBean<PagingX<FunWayResource>>>(this) {

                    @Override
                    public void success(CommonBean<PagingX<FunWayResource>> featureSpotBean) {
                        if (seq != requestSeq) {
                            return;
                        }
                        closePro();
                        ptrRefresh.refreshComplete();

                        // A null body, or a body that is not available or has no data, ends in the
                        // error view.
                        if (featureSpotBean != null) {
                            if (featureSpotBean.available() && featureSpotBean.getData() != null) {

                                pvPro.showContent();

                                // Only a successful response updates pageCount.
                                pageCount = featureSpotBean.getData().getPageCount();
                                List<FunWayResource> temp = featureSpotBean.getData().getResult();

                                // A refresh clears the list and refreshes the adapter with it.
                                // Load-more appends the new items and only notifies the adapter.
                                if (isRefresh) {
                                    list.clear();
                                    list.addAll(temp);
                                    adapter.refersh(list);
                                } else {
                                    list.addAll(temp);
                                    adapter.notifyDataSetChanged();
                                }

                                pListView.onLoadingComplete(pageNo, pageCount, true);

                                // The empty view is shown only when nothing at all is listed, not
                                // when a later page comes back empty.
                                if (adapter.getCount() == 0) {
                                    showEmpty();
                                }

                            } else {
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failed request ends the pull header and shows the error view with the
                        // retry button.
                        ptrRefresh.refreshComplete();
                        showError();
                    }
                });
    }


    private void showError() {

        // Reports the load as failed, which onLoadMore later receives as isLoadingSuccess false.
        pListView.onLoadingComplete(null, false);

        Utils.showError(pvPro, retryListener);
    }

    /**
     * Builds the empty message from type. Food, for example, gives "此区域还没有美食产品" with the food
     * image. A type matching no branch, such as -1, gets an empty format, so String.format yields
     * an empty text.
     */
    private void showEmpty() {
        String productName = "没有数据";
        int emptyDrawableRes = R.drawable.door_ticket_empty;
        String emptyStringFormat = "此区域还没有%s产品";

        if (type == ProductType.TYPE_SPORT.getmValue()) {
            productName = "门票";
        } else if (type == ProductType.TYPE_FOOD.getmValue()) {
            productName = "美食";
            emptyDrawableRes = R.drawable.food_icon_empty;
        } else if (type == ProductType.TYPE_ACTIVITY.getmValue()) {
            productName = "娱乐";
        } else if (type == ProductType.TYPE_HOTEL.getmValue()) {
            productName = "酒店";
        } else if (type == ProductType.TYPE_SHUTTLE.getmValue()) {
            productName = "接驳车";
        } else if (type == ProductType.TYPE_SOUVENIR.getmValue()) {
            productName = "伴手礼";
        } else {
            emptyStringFormat = "";
        }

        Utils.showEmpty(pvPro,
                getResources().getDrawable(emptyDrawableRes),
                String.format(emptyStringFormat, productName),
                "");
    }

    /**
     * Retry requests the current page number again. Page 1 replaces the list; a later page is
     * appended.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadData(pageNo == 1);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key finishes the screen. Repeats go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used after every filter change. If the progress is already loading, only the pull header is
     * closed; otherwise the progress is shown. The list then reloads from page 1, replacing its
     * contents.
     */
    private void doSearch() {
        if (pvPro.isLoading()) {
            ptrRefresh.refreshComplete();
        } else {
            pvPro.showLoading();
        }
        pageNo = 1;
        loadData(true);
    }

    private void closePro() {
        // showContent is called only while the progress is loading, so a view already showing
        // content is left as it is.
        if (pvPro.isLoading()) {
            pvPro.showContent();
        }
    }


    /**
     * 排序
     */
    private void initSort() {
        List<SortBean> sortBeanList = initSortData();
        listViewDialog = new ListViewDialog(this, R.style.Dialog_FS);
        listViewDialog.init(sortBeanList, new ListViewDialog.Listener() {
            @Override
            public void chose(SortBean bean) {
                tvAslSort.setText(bean.getName());
                Drawable drawable = null;
                // order 2 means recommended and also sets sort to 2. order 1 is by price, with
                // sort 1 giving the upward icon and sort 2 the downward one, matching "价格从低到高" and
                // "价格从高到低".
                if (bean.getOrder() == 2) {
                    order = 2;
                    sort = 2;
                    drawable = getResources().getDrawable(R.drawable.default_order);
                } else if (bean.getOrder() == 1) {
                    order = 1;
                    if (bean.getSort() == 1) {

                        sort = 1;
                        drawable = getResources().getDrawable(R.drawable.price_up);
                    } else if (bean.getSort() == 2) {
                        sort = 2;
                        drawable = getResources().getDrawable(R.drawable.price_down);
                    }
                }
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAslSort.setCompoundDrawables(drawable, null, null, null);
                doSearch();
            }
        });

        layoutAslSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics is logged only for type 2 and type 3, while the dialog opens for every
                // type.
                if (type == 2) {
                    UmengUtils.event(SkuListActivity.this, UmengUtils.CLICK_EVENT.EVENT_SORT_SPOT);
                } else if (type == 3) {
                    UmengUtils.event(SkuListActivity.this, UmengUtils.CLICK_EVENT.EVENT_SORT_FOOD);
                }
                listViewDialog.show();
            }
        });

    }

    /**
     * 分类
     */
    private void initClass() {
        List<SortBean> classBeanList = initClassData();
        classlistViewDialog = new ListViewDialog(this, R.style.Dialog_FS);
        classlistViewDialog.init(classBeanList, new ListViewDialog.Listener() {
            @Override
            public void chose(SortBean bean) {
                // Choosing "全部" labels the button "类别" rather than "全部".
                if (bean.getName().equals("全部")) {
                    tvAslClass.setText("类别");
                } else {
                    tvAslClass.setText(bean.getName());
                }
                Drawable drawable = null;

                final int TYPE_DEFAULT = -1;
                // The chosen class replaces type, so the next loadData searches that type and
                // showEmpty picks its text from it.
                if (bean.getType() == TYPE_DEFAULT) {
                    type = TYPE_DEFAULT;
                    drawable = getResources().getDrawable(R.drawable.category);
                } else if (bean.getType() == 3) {
                    type = 3;
                    drawable = getResources().getDrawable(R.drawable.class_food);
                } else if (bean.getType() == 4) {
                    type = 4;
                    drawable = getResources().getDrawable(R.drawable.class_entertainment);
                }

                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvAslClass.setCompoundDrawables(drawable, null, null, null);
                doSearch();
            }
        });
        layoutAslClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classlistViewDialog.show();
            }
        });
    }

    /**
     * Set once the area line request succeeds. Until then a click on the area selector does
     * nothing.
     */
    boolean key = false;

    /**
     * 选择城市
     */
    private void initSpot() {
        doubleListViewDialog = new DoubleListViewDialog(this, R.style.Dialog_FS);
        presenter.getLine(new RCallback<CommonBean<AreasBean>>(this) {

            @Override
            public void success(CommonBean<AreasBean> bean) {
                key = true;
                if (bean != null && bean.getData() != null) {
                    doubleListViewDialog.init(bean, new DoubleListViewDialog.ChoseLine() {
                        @Override
                        public void choseArea(AreasBean.AreasEntity bean) {
                            // Choosing "全部" as the area clears both the area and line filters,
                            // closes the dialog and searches at once. Any other area only records
                            // areaId and name, and the search waits for a line choice.
                            if (bean.getName().equals("全部")) {
                                tvAslAreaLine.setText("筛选");
                                doubleListViewDialog.dismiss();
                                areaId = -1;
                                lineId = -1;
                                doSearch();
                            } else {
                                areaId = bean.getId();
                                name = bean.getName();
                            }
                        }

                        @Override
                        public void chose(AreasBean.AreasEntity.LinesEntity bean) {
                            // Choosing "全部" as the line clears only the line filter and shows the
                            // area name recorded in choseArea. Any other line shows its own name.
                            // Both paths search.
                            if (bean.getName().equals("全部")) {
                                lineId = -1;
                                tvAslAreaLine.setText(name);
                            } else {
                                lineId = bean.getId();
                                tvAslAreaLine.setText(bean.getName());
                            }
                            doSearch();
                        }
                    });
                }
            }

            // A failed fetch leaves key false, so the area selector never opens.
            @Override
            public void failure(String errorMessage) {
            }
        });

        layoutAslAreaLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (key) {
                    if (type == 2) {
                        UmengUtils.event(SkuListActivity.this, UmengUtils.CLICK_EVENT.EVENT_SELECT_SPOT);
                    } else if (type == 3) {
                        UmengUtils.event(SkuListActivity.this, UmengUtils.CLICK_EVENT.EVENT_SELECT_FOOD);
                    }
                    doubleListViewDialog.show();
                }
            }
        });

    }

    /**
     * 设置数据
     */
    private List<SortBean> initClassData() {
        // Builds the class dialog's entries: all types first, then food and entertainment, which
        // are the choices initClass's handler acts on.
        List<SortBean> list = new ArrayList<>();

        final int TYPE_DEFAULT = -1;
        SortBean bean = new SortBean("全部", 1, 2, TYPE_DEFAULT);
        SortBean bean2 = new SortBean("餐饮美食", 1, 2, 3);
        SortBean bean3 = new SortBean("娱乐活动", 1, 1, 4);

        list.add(bean);
        list.add(bean2);
        list.add(bean3);

        return list;
    }


    /**
     * Builds the sort dialog's three entries in display order. The handler in initSort maps each
     * entry to the order and sort fields.
     */
    private List<SortBean> initSortData() {
        List<SortBean> list = new ArrayList<>();
        SortBean bean = new SortBean("推荐排序", 2, 2, 2);
        SortBean bean2 = new SortBean("价格从高到低", 1, 2, 2);
        SortBean bean3 = new SortBean("价格从低到高", 1, 1, 2);
        list.add(bean);
        list.add(bean2);
        list.add(bean3);

        return list;
    }


    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // pageNo moves on only when the previous load succeeded. After a failure the same page is
        // requested again and appended.
        if (isLoadingSuccess) {
            pageNo++;
        }
        loadData(false);
    }
}
