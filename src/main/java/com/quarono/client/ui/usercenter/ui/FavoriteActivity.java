/*
 * Shows the user's favourites as a paged list that can be pulled to refresh, with a delete mode
 * for removing several favourites at once. Pages of 15 come from a signed collection/list request.
 * Each successful response replaces the paging state and either replaces or extends the
 * collections list that the adapter reads. The title's edit button toggles delete mode, in which
 * rows show checkboxes whose state is kept in deleteIds. The delete button sends those ids in one
 * signed collection/cancelList request, and after a successful delete the activity leaves delete
 * mode and refreshes.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.point.IMain;
import com.quarono.client.ui.usercenter.bean.Collection;
import com.quarono.client.ui.usercenter.bean.Favourite;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.CustomerPtrHandler;
import com.quarono.client.widget.LoadMoreListView;
import com.quarono.lib.apicontrol.RetrofitApi;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 收藏列表
 */
public class FavoriteActivity extends BaseTitleActivity implements LoadMoreListView.OnLoadMoreCallback, View.OnClickListener {

    @Bind(R.id.lv_collections)
    LoadMoreListView lvCollections;

    @Bind(R.id.layout_refresh)
    PtrClassicFrameLayout layoutRefresh;

    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Bind(R.id.layout_progress)
    ProgressView mProgress;

    private BaseTextStyleActivityTitle mTitle;

    private ManageFavouriteListener listener;

    private FavoriteListAdapter adapter;

    /**
     * Paging state sent with each list request. It starts with a page size of 15 and is replaced
     * by the server's paging object after every successful load, so the next page number comes
     * from that object.
     */
    private PagingX<Collection> collectionPagingX = new PagingX<>(15);
    /**
     * A single list shared with the adapter by reference: it is cleared on a fresh load and
     * appended to on load-more.
     */
    private ArrayList<Collection> collections = new ArrayList<>();

    /**
     * When true, the next successful response is appended rather than replacing the list;
     * onLoadMore sets it and pull-to-refresh clears it.
     */
    private boolean addMore;
    //是否处在 管理模式中即删除模式
    private boolean isDeleteMode;
    /**
     * Holds the appCollectionId of every checked row, without duplicates because an id is added
     * only when absent. Row checkboxes are restored from it, so selections survive view recycling.
     */
    private ArrayList<Long> deleteIds= new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        // The listener must exist before the title is built, since the title's edit button is
        // wired to it.
        listener = new ManageFavouriteListener();
        mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.my_favorite),
                0, 0, R.string.edit_str, listener);
        // The edit button stays hidden until dataChange finds at least one favourite.
        mTitle.barRight2.setVisibility(View.GONE);
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        return R.layout.activity_collection_list;
    }

    @Override
    public void initView(View view) {
        lvCollections.setOnLoadMoreCallback(this);
        initPtrHandler();
        // Only this first load passes true to show the loading indicator; refresh and load-more
        // pass false.
        getData(true);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @OnClick(R.id.tv_delete)
    void deleteFavourites() {
        // With nothing selected, only a prompt toast is shown and no request is sent.
        if (!deleteIds.isEmpty()) {
            Gson gson = new Gson();
            // The ids go to the server as one JSON array string, e.g. [12,15].
            String deleteIdsJson = gson.toJson(deleteIds);
            HashMap<String, Object> map = new HashMap<>();
            map.put("appCollectionIds", deleteIdsJson);
            // The sign is computed over the map before the map holds the sign entry itself, so
            // this put must come last.
            map.put("sign", SignUtil.getMd5Sign("collection/cancelList", true, map));
            RetrofitApi.getInstance().create(IMain.class).deleteCollections(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CommonSubscriber<CommonBean>(this) {
                        @Override
                        public void success(CommonBean bean) {
                            if (bean != null) {
                                if (bean.available()) {
                                    ToolToast.showShort("删除成功");
                                    // Reuses the edit-button handler to leave delete mode and
                                    // clear deleteIds; autoRefresh then runs onRefreshBegin, which
                                    // reloads the list.
                                    listener.onClick(tvDelete);
                                    layoutRefresh.autoRefresh();
                                } else {
                                    ToolToast.showShort("删除失败");
                                }
                            } else {
                                ToolToast.showShort("删除失败");
                            }
                        }

                        @Override
                        public void failure(String errorMessage) {
                            ToolToast.showShort("删除失败");
                        }
                    });
        } else {
            ToolToast.showShort("请选择需要删除的产品!");
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    private void initPtrHandler() {
        CustomerPtrHandler header = new CustomerPtrHandler(this);
        layoutRefresh.setHeaderView(header);
        layoutRefresh.addPtrUIHandler(header);
        layoutRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list rather than the passed content view, so pulling down starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCollections, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Clears the paging state, restores the page size of 15 and clears addMore, so the
                // response replaces the current list.
                collectionPagingX.clear();
                collectionPagingX.setPageSize(15);
                addMore = false;
                getData(false);
            }
        });
    }

    private void dataChange() {
        if (adapter == null) {
            // The adapter is created on the first successful load and reused afterwards; both
            // branches hand it the same collections list.
            adapter = new FavoriteListAdapter(this, collections);
            lvCollections.setAdapter(adapter);
        } else {
            adapter.notifyDataChange(collections);
        }

        mProgress.showContent(R.id.tv_delete);
        // The edit button is shown only when there is something to edit.
        mTitle.barRight2.setVisibility(collections == null || collections.isEmpty() ? View.GONE : View.VISIBLE);
        if (collections.isEmpty()) {
            // An empty result shows the empty-state image and text in the progress layout.
            Utils.showEmpty(mProgress, R.drawable.collection_no,
                    R.string.load_favourite_empty, R.string.empty_content);
        }
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        addMore = true;
        if (isLoadingSuccess) {
            // The page number advances only when isLoadingSuccess is true; otherwise the same
            // pageNo is requested again.
            collectionPagingX.setPageNo(collectionPagingX.getPageNo() + 1);
        }
        getData(false);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reloads with the loading indicator shown, keeping the current paging state and addMore.
        getData(true);
    }

    private void getData(boolean showLoading) {
        mProgress.showContent();

        HashMap<String, Object> map = new HashMap<>();
        // Page size and number come from the latest paging state, and the sign is computed over
        // these two entries before it is added.
        map.put("pageSize", collectionPagingX.getPageSize());
        map.put("pageNo", collectionPagingX.getPageNo());
        map.put("sign", SignUtil.getMd5Sign("collection/list", true, map));

        RetrofitApi.getInstance().create(IMain.class).queryCollections(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PagingX<Collection>>>(this, showLoading) {
                    @Override
                    public void success(CommonBean<PagingX<Collection>> bean) {
                        // The pull-to-refresh animation is stopped in both the success and failure
                        // callbacks.
                        layoutRefresh.refreshComplete();
                        if (bean != null) {
                            if (bean.available()) {
                                // The server's paging object replaces the local one, so later page
                                // requests and the list's load-more handling follow it.
                                collectionPagingX = bean.getData();
                                if (!addMore) {
                                    collections.clear();
                                }
                                // For example, with 15 items shown, a load-more page of 15 gives
                                // 30, while a refresh clears the list first and gives 15.
                                collections.addAll(collectionPagingX.getResult());
                                dataChange();
                                handleLoadingResult(true);
                            } else {
                                handleLoadingResult(false);
                            }
                        } else {
                            handleLoadingResult(false);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        layoutRefresh.refreshComplete();
                        handleLoadingResult(false);
                    }
                });
    }

    private void handleLoadingResult(boolean loadingSuccess) {
        // Passes the current paging state and the outcome to the list so it can finish its loading
        // state; a failure also shows the error view in the progress layout.
        lvCollections.onLoadingComplete(collectionPagingX, loadingSuccess);
        if (!loadingSuccess) {
            Utils.showError(mProgress, this);
        }
    }

    /**
     * Adapter over the favourites list. Each row shows a name, price and image, plus a checkbox in
     * delete mode that is backed by the activity's deleteIds.
     */
    class FavoriteListAdapter extends BaseAdapter {

        /**
         * Refers to the activity's collections list itself rather than a copy, so changes to that
         * list appear after notifyDataSetChanged.
         */
        private ArrayList<Collection> mCollections;
        private Context mContext;

        public FavoriteListAdapter(Context context, ArrayList<Collection> datas) {
            this.mCollections = datas;
            mContext = context;
        }


        public void notifyDataChange(ArrayList<Collection> datas) {
            this.mCollections = datas;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mCollections == null ? 0 : mCollections.size();
        }

        @Override
        public Collection getItem(int position) {
            return mCollections == null ? null : mCollections.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids do not stay the same for an item across data
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every child below is set again for each position, not only
                // when a row is inflated.
                convertView = getLayoutInflater().inflate(R.layout.item_favourite, parent, false);
            }
            // Each list entry wraps a Favourite with the displayed fields and a type that decides
            // where a tap leads.
            final Favourite collection = getItem(position).getCollection();
            final int viewType = getItem(position).getType();
            ViewHolder holder = ViewHolder.get(convertView);
            final CheckBox checkBox = holder.getView(R.id.check_del);
            ViewGroup layoutCheck = holder.getView(R.id.layout_check);
            ViewGroup groupContent = holder.getView(R.id.group_content);
            TextView tvName = holder.getView(R.id.tv_favourite_name);
            TextView tvPrice = holder.getView(R.id.tv_price);
            ImageView imageView = holder.getView(R.id.iv_favourite_image);
            tvName.setText(collection.getName());
            // Rows without a price hide the price text instead of showing an empty label.
            if (!TextUtils.isEmpty(collection.getPrice())) {
                tvPrice.setVisibility(View.VISIBLE);
                String price = String.format(Locale.CHINESE, "￥%s 起", collection.getPrice());
                SpannableString spanStr = new SpannableString(price);
                ForegroundColorSpan foreSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.sip_red));
                // Every character but the last is red, and the last is drawn at 11dp. For price
                // 199 the text ￥199 起 has length 6, so indices 0 to 4 are red and index 5 is 11dp.
                spanStr.setSpan(foreSpan, 0, price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(11, true), price.length() - 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice.setText(spanStr);
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(collection.getPicUrl(), imageView);

            // Checkboxes appear only in delete mode; the notifyDataSetChanged after a mode switch
            // redraws rows with the new visibility.
            layoutCheck.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
            // The listener is attached before setChecked below, so restoring a recycled row fires
            // this row's listener, and the contains checks leave deleteIds unchanged. If it were
            // attached after, the previous row's listener would fire and could add or remove that
            // other item's id.
            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    // Only a real change to deleteIds triggers a redraw; checking an id already
                    // listed or unchecking an absent one changes nothing.
                    if (!deleteIds.contains(collection.getAppCollectionId())) {
                        if (isChecked) {
                            deleteIds.add(collection.getAppCollectionId());
                            notifyDataSetChanged();
                        }
                    } else {
                        if (!isChecked) {
                            deleteIds.remove(collection.getAppCollectionId());
                            notifyDataSetChanged();
                        }
                    }
                    if (deleteIds.size() > 0) {
                        // The delete button shows the selection count, e.g. three checked rows
                        // give 删除(3).
                        tvDelete.setText(String.format(Locale.CHINESE, "删除(%d)", deleteIds.size()));
                    } else {
                        tvDelete.setText("删除");
                    }
                }
            });
            checkBox.setChecked(deleteIds.contains(collection.getAppCollectionId()));

            groupContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // In delete mode a row tap toggles its checkbox, which goes through the
                    // checked-change listener above.
                    if (isDeleteMode) {
                        checkBox.setChecked(!checkBox.isChecked());
                    } else {
                        // Outside delete mode the item type picks the screen: type 3 and type 7
                        // each open their own detail screen, and any other type goes to
                        // toBusTicketInfoActivity.
                        if (viewType == 3) {
                            SkipUtils.toResourceDetailActivity(mContext, collection.getId());
                        } else if (viewType == 7) {
                            SkipUtils.toProductDetailActivity(mContext, collection.getId());
                        } else {
                            // Types 4, 6 and 5 map to pageFrom 1, 2 and 3; any other type passes
                            // 0.
                            int pageFrom = 0;
                            switch (viewType) {
                                case 4:
                                    pageFrom = 1;
                                    break;
                                case 6:
                                    pageFrom = 2;
                                    break;
                                case 5:
                                    pageFrom = 3;
                                    break;

                            }
                            SkipUtils.toBusTicketInfoActivity(mContext, collection.getId(), pageFrom);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Handles the title's edit button and is also called after a successful delete. It flips
     * isDeleteMode and updates every view that depends on it.
     */
    private class ManageFavouriteListener implements View.OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // With an empty list the edit button does nothing, so delete mode is entered only when
            // there are rows.
            if (!collections.isEmpty()) {
                isDeleteMode = !isDeleteMode;
                // Every switch, in or out of delete mode, drops the current selection before the
                // rows are redrawn.
                deleteIds.clear();
                adapter.notifyDataSetChanged();
                // Pull-to-refresh and load-more are off in delete mode, so the rows being selected
                // are not replaced or extended meanwhile.
                layoutRefresh.setEnabled(!isDeleteMode);
                lvCollections.setEnableLoadMore(!isDeleteMode);
                tvDelete.setVisibility(isDeleteMode ? View.VISIBLE : View.GONE);
                mTitle.barRight2.setText(isDeleteMode ? getString(R.string.cancel) : getString(R.string.edit_str));
                int padding = ToolUnit.dipTopx(10);
                if (isDeleteMode) {
                    // In delete mode the right padding drops to 0 while the other sides keep 10dp;
                    // leaving delete mode restores 10dp on all four sides.
                    lvCollections.setPadding(padding, padding, 0, padding);
                } else {
                    lvCollections.setPadding(padding, padding, padding, padding);
                }
            }
        }
    }
}
