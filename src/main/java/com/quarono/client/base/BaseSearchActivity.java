/*
 * Provides a reusable search screen: each subclass supplies its settings through a class
 * annotation, plus its result layout, the request Observable and the result handler. This class
 * handles the title bar, the history and hot tag clouds and the empty-result view. Startup reads
 * the annotation into searchOptions, builds the title and base layout, loads history from shared
 * preferences and optionally fetches hot tags before drawing the clouds. A search from the title
 * box or a tag click records history, runs the subclass Observable on an IO thread and passes the
 * unwrapped data to handleSearchResult on the main thread.
 */
package com.quarono.client.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolSharedPre;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.google.gson.Gson;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.annotation.SearchOptionsAnnotation;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.SearchOptions;
import com.quarono.client.config.Constant;
import com.quarono.client.point.ISearch;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.Utils;
import com.quarono.client.view.SearchTagView;
import com.quarono.client.view.title.BaseSearchActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 搜索基类
 */
public abstract class BaseSearchActivity<T extends Serializable, D extends BaseBean> extends BaseTitleActivity implements BaseSearchActivityTitle.OnSearchClickCallback {
    /**
     * 最大历史记录搜索标签数
     */
    private final static int MAX_HISTORY_TAG_SIZE = 8;
    /**
     * 标签容器集合
     */
    private HashMap<String, ArrayList<String>> tags = new HashMap<>();
    /**
     * Gson解析工具
     */
    private Gson gson = new Gson();
    /**
     * sp工具类
     */
    private ToolSharedPre sharedPre;
    /**
     * 历史标签集合
     */
    private ArrayList<String> historyTagList = new ArrayList<>();
    /**
     * Created in initContentView; its key edit text is filled when a tag is clicked, and its
     * search callback routes to onSearchClick.
     */
    public BaseSearchActivityTitle mTitle;
    /**
     * 当前搜索关键字
     */
    public String keyword;
    /**
     * 对应的搜索需要的SearchOptions
     */
    public SearchOptions searchOptions;
    /**
     * 标签云对应的视图
     */
    public LinearLayout groupHotTags;
    /**
     * 列表内容ContainerView
     */
    public FrameLayout groupContentContainer;
    /**
     * 额外内容View（标签云及空结果）
     */
    public ScrollView groupExtraContainer;
    /**
     * loading视图
     */
    public ProgressView groupProgress;
    /**
     * 搜索结果为空时的展示视图
     */
    public ImageView emptyStateImageView;
    /**
     * 搜索结果为空时的提示文字
     */
    public TextView tvEmptyContent;
    /**
     * 暂无结果视图
     */
    public FrameLayout emptyView;
    /**
     * 是否具有标签
     */
    private boolean availableTags;
    /**
     * 热门标签
     */
    public SearchTagView hotTagCloudView;
    /**
     * 历史标签
     */
    public SearchTagView historyTagCloudView;
    /**
     * 搜索返回的结果
     */
    public T searchBean;

    /**
     * 初始化视图
     */
    @Override
    public void initContentView() {
        // Must run first, because every following line reads searchOptions, which stays null when
        // the subclass carries no SearchOptionsAnnotation.
        initSearchOptions();
        //注册Bus
        Bus.getDefault().register(this);
        mTitle = new BaseSearchActivityTitle(this, searchOptions.getSearchHint(), null);
        addActivityHeader(mTitle);
        mTitle.setOnSearchClickCallback(this);
        // Calls the superclass version on purpose: this class overrides setContentView to place
        // views inside groupContentContainer, which does not exist until this base layout is
        // inflated.
        super.setContentView(R.layout.activity_base_search);

        // These ids come from activity_base_search, so they are ready for initView, the tag clouds
        // and the subclass init.
        groupContentContainer = getView(R.id.group_content_container);
        groupExtraContainer = getView(R.id.group_extra_container);
        emptyStateImageView = getView(R.id.emptyStateImageView);
        tvEmptyContent = getView(R.id.emptyStateTitleTextView);
        emptyView = getView(R.id.empty_view);
        hotTagCloudView = getView(R.id.groupHotSearch);
        historyTagCloudView = getView(R.id.groupHistorySearch);
        groupHotTags = getView(R.id.group_hot_tags);
        groupProgress = getView(R.id.group_progress);
    }

    /**
     * Needs searchOptions already set by initSearchOptions, since the returned layout id comes
     * from the annotation's contentResId; the preferences helper created here is used by
     * getHistoryTags and updateHistoryTags.
     */
    @Override
    public int bindLayout() {
        //初始化sharedPreference工具
        sharedPre = new ToolSharedPre(this);
        //获取对应的contentResId
        return searchOptions.getContentResId();
    }

    /**
     * Inflates against groupContentContainer with attachToRoot false so the container supplies
     * layout params, then replaces its children; a layout passed here lives inside the search
     * screen instead of replacing it.
     */
    @Override
    public void setContentView(int layoutResID) {
        View view = getLayoutInflater().inflate(layoutResID, groupContentContainer, false);
        groupContentContainer.removeAllViews();
        groupContentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the container's children rather than the window content, so the container holds one
     * result view at a time.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        groupContentContainer.removeAllViews();
        groupContentContainer.addView(view, params);
    }


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Cancel and back buttons stay hidden unless the annotation enables them; cancel simply
        // closes the screen.
        if (searchOptions.isShowCancelView()) {
            mTitle.getCancleView().setVisibility(View.VISIBLE);
            mTitle.setCanleListener(v -> {
                //结束当前页面
                finish();
            });
        }

        if (searchOptions.isShowBackView()) {
            mTitle.getBackView().setVisibility(View.VISIBLE);
            mTitle.setNavigationBackListener(this);
        }

        //初始化标签视图
        hotTagCloudView.setBackgroundResource(R.color.transparent);
        hotTagCloudView.getGroupHotTitle().setBackgroundResource(R.color.transparent);
        historyTagCloudView.setBackgroundResource(R.color.transparent);
        historyTagCloudView.getGroupHotTitle().setBackgroundResource(R.color.transparent);
        //设置HistoryTagCloudView右侧文字视图的icon
        historyTagCloudView.getActionTextView().setVisibility(View.VISIBLE);
        historyTagCloudView.getActionTextView().setCompoundDrawables(Utils.getDrawableForText(this, R.drawable.delete_gray_icon), null, null, null);
        // Clearing history empties the in-memory list, writes an empty string under this search
        // type so getHistoryTags finds nothing next time, drops the history entry from tags and
        // redraws, which hides the history cloud or the whole tag group.
        historyTagCloudView.getActionTextView().setOnClickListener(v -> {
            //删除对应的历史搜索记录
            historyTagList.clear();
            sharedPre.saveStringToSp(Constant.KEY.SHARED_PREFER_SEARCH_TAG_FILE, searchOptions.getSearchType(), "");
            tags.remove("history");
            handleCouldTags();
        });

        //初始化空结果提示
        tvEmptyContent.setTextColor(getResources().getColor(R.color.sip_gray2));
        tvEmptyContent.setText("无搜索结果");

        //额外属性初始化
        init(getIntent().getExtras(), mContextView);
    }

    @Override
    public void doBusiness(Context mContext) {
        //拉取本地历史条目
        getHistoryTags();
        //拉取热门搜索标签
        if (!TextUtils.isEmpty(searchOptions.getHotTagEndPoint())) {
            // Hot tags are fetched only when the annotation names an endpoint; otherwise the
            // clouds are drawn at once from history alone. History is read first so it is already
            // in tags when either path calls handleCouldTags.
            getHotTags();
        } else {
            handleCouldTags();
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Pairs with the Bus registration made in initContentView.
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void onSearchClick(String keyword) {
        //发起搜索
        doSearch(keyword);
    }

    /**
     * 初始化SearchOptions
     */
    private void initSearchOptions() {
        // getClass returns the concrete subclass, so the annotation must sit on that class; each
        // attribute is copied into a fresh SearchOptions.
        SearchOptionsAnnotation optionsAnnotation = getClass().getAnnotation(SearchOptionsAnnotation.class);
        if (optionsAnnotation != null) {
            searchOptions = new SearchOptions();
            searchOptions.setSearchHint(optionsAnnotation.searchHint());
            searchOptions.setContentResId(optionsAnnotation.contentResId());
            searchOptions.setHotTagEndPoint(optionsAnnotation.hotTagEndPoint());
            searchOptions.setSearchEndPoint(optionsAnnotation.searchEndPoint());
            searchOptions.setSearchType(optionsAnnotation.searchType());
            searchOptions.setShowCancelView(optionsAnnotation.showCancelView());
            searchOptions.setShowBackView(optionsAnnotation.showBackView());
        }
    }

    /**
     * 从云端获取热门标签
     */
    private void getHotTags() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", searchOptions.getSearchType());
        // The signature is computed from the hot tag endpoint and a map holding only the type,
        // before the sign entry itself is added.
        map.put("sign", SignUtil.getMd5Sign(searchOptions.getHotTagEndPoint(), false, map));
        // Work runs on an IO thread and callbacks arrive on the main thread, so they may touch
        // views directly.
        RetrofitApi.getInstance().create(ISearch.class).getHomeSearchHotTag(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<ArrayList<String>>>(this) {
                    @Override
                    public void success(CommonBean<ArrayList<String>> bean) {
                        // Every outcome, including an unavailable bean or a failed request, ends
                        // in handleCouldTags, so history tags still show when hot tags cannot be
                        // loaded.
                        if (bean != null && bean.available()) {
                            tags.put("hot", bean.getData());
                            handleCouldTags();
                        } else {
                            handleCouldTags();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        handleCouldTags();
                    }
                });
    }

    /**
     * 获取本地保存的历史搜索标签
     */
    private void getHistoryTags() {
        // History is stored per search type as a JSON array string; an empty string, as written by
        // the clear action, counts as no history.
        String result = sharedPre.getStringFromSp(Constant.KEY.SHARED_PREFER_SEARCH_TAG_FILE, searchOptions.getSearchType());
        if (!TextUtils.isEmpty(result)) {
            try {
                // Parsing with the raw ArrayList class makes Gson produce String elements for a
                // JSON array of strings; a malformed value goes to Utils.handleException and
                // history stays empty.
                ArrayList<String> historyTags = gson.fromJson(result, ArrayList.class);
                if (historyTags != null && !historyTags.isEmpty()) {
                    // The same list instance is kept in historyTagList and under the history key,
                    // so tags added later by updateHistoryTags appear in the cloud at the next
                    // redraw.
                    this.historyTagList = historyTags;
                    tags.put("history", historyTags);
                }
            } catch (Exception e) {
                Utils.handleException(e);
            }
        }
    }

    /**
     * 处理标签云视图
     */
    private void handleCouldTags() {
        // With neither history nor hot tags nothing is shown, and availableTags is false.
        // handleResultView then hides the tag group.
        if (tags == null || tags.isEmpty()) {
            // availableTags is read by handleResultView to decide whether the tag group is shown
            // alongside an empty result.
            availableTags = false;
            historyTagCloudView.setVisibility(View.GONE);
            groupHotTags.setVisibility(View.GONE);
            return;
        } else {
            availableTags = true;
        }
        groupHotTags.setVisibility(View.VISIBLE);
        //获取历史标签集合
        ArrayList<String> historyTags = tags.get("history");
        //设置标签云数据
        if (historyTags != null && !historyTags.isEmpty()) {
            historyTagCloudView.setVisibility(View.VISIBLE);
            historyTagCloudView.getFlagTextView().setText("历史搜索");
            historyTagCloudView.getViewLine().setVisibility(View.INVISIBLE);
            //添加数据到TagCloudView
            historyTagCloudView.getTagCloudView().setTags(historyTags);
            //添加Event
            historyTagCloudView.getTagCloudView().setOnTagClickListener(position -> {
                //搜索对应的历史标签
                String currentTag = historyTags.get(position);
                // The title box is filled with the tag so the searched word stays visible, then
                // the search runs directly rather than through the title callback.
                mTitle.getKeyEditText().setText(currentTag);
                doSearch(currentTag);
            });
        } else {
            historyTagCloudView.setVisibility(View.GONE);
        }

        //获取热门搜索标签集合
        ArrayList<String> hotTags = tags.get("hot");
        if (hotTags != null && !hotTags.isEmpty()) {
            hotTagCloudView.setVisibility(View.VISIBLE);
            hotTagCloudView.getFlagTextView().setText("热门搜索");
            hotTagCloudView.getViewLine().setVisibility(View.INVISIBLE);
            //添加数据到TagCloudView
            hotTagCloudView.getTagCloudView().setTags(hotTags);
            //添加Event
            hotTagCloudView.getTagCloudView().setOnTagClickListener(position -> {
                //搜索对应的热门标签
                String currentTag = hotTags.get(position);
                mTitle.getKeyEditText().setText(currentTag);
                doSearch(currentTag);
            });
        } else {
            hotTagCloudView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据搜索结果呈现对应的结果视图
     *
     * @param resultSize
     */
    public void handleResultView(int resultSize) {
        //切换对应的视图
        if (resultSize == 0) {
            //展示额外的视图
            groupExtraContainer.setVisibility(View.VISIBLE);
            // With zero results the extra container shows the empty notice and, when any tags
            // exist, the tag group; any other size, negative included, hides the whole container
            // so only the subclass content remains.
            emptyView.setVisibility(View.VISIBLE);
            if (availableTags) {
                //显示热门标签云
                groupHotTags.setVisibility(View.VISIBLE);
            } else {
                groupHotTags.setVisibility(View.GONE);
            }
        } else {
            //隐藏额外的视图
            groupExtraContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索时的一系列操作
     */
    private void doSearch(final String searchWord) {
        //更新历史标签
        updateHistoryTags(searchWord);
        // History is updated before the request, so a word is recorded even if the search fails;
        // keyword is set before createObservable so a subclass using buildRequestMap sends the new
        // word.
        this.keyword = searchWord;
        createObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<D>(this) {
                    @Override
                    public void success(D bean) {
                        // D must be a CommonBean or CommonListBean; the data is cast unchecked to
                        // T, and any other bean type throws IllegalArgumentException inside the
                        // subscriber.
                        if (bean.available()) {
                            if (bean instanceof CommonBean) {
                                CommonBean<T> commonBean = (CommonBean<T>) bean;
                                searchBean = commonBean.getData();
                            } else if (bean instanceof CommonListBean) {
                                CommonListBean<T> commonListBean = (CommonListBean<T>) bean;
                                searchBean = (T) commonListBean.getData();
                            } else {
                                throw new IllegalArgumentException("invalid data type");
                            }

                            //处理搜索结果
                            handleSearchResult(searchBean);
                        } else {
                            // An unavailable bean is treated the same as a failed request.
                            handleFiled(searchWord);
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        handleFiled(searchWord);
                    }
                });
    }

    /**
     * 创建对应的搜索接口
     */
    public abstract Observable<D> createObservable();

    /**
     * 初始化view
     *
     * @param bundle
     * @param view
     */
    public abstract void init(Bundle bundle, View view);

    /**
     * Receives the unwrapped data of a successful search on the main thread.
     */
    public abstract void handleSearchResult(T searchBean);

    /**
     * 更新历史标签
     *
     * @param newTag
     */
    private synchronized void updateHistoryTags(String newTag) {
        // Empty or null keywords are never recorded.
        if (TextUtils.isEmpty(newTag)) {
            return;
        }

        // History is kept only for the INDEX and LINE_DETAIL types and the on-the-road product
        // type; other search types leave stored history untouched.
        if (TextUtils.equals("INDEX", searchOptions.getSearchType()) || TextUtils.equals(ProductType.TYPE_ON_THE_ROAD.getmValueStr(), searchOptions.getSearchType()) || TextUtils.equals("LINE_DETAIL", searchOptions.getSearchType())) {
            int changeIndex = -1;
            // A word already in the list is neither added again nor moved, so order reflects first
            // use.
            if (historyTagList == null || historyTagList.contains(newTag)) {
                return;
            } else {
                if (historyTagList.isEmpty()) {
                    historyTagList.add(0, newTag);
                } else {
                    for (int i = 0; i < historyTagList.size(); i++) {
                        String tag = historyTagList.get(i);
                        if (!TextUtils.equals(tag, newTag)) {
                            changeIndex = i;
                        }
                    }
                    if (-1 == changeIndex) {
                        return;
                    } else {
                        // New tags go to the front; once the list holds MAX_HISTORY_TAG_SIZE
                        // entries, the last and oldest one is dropped first. With eight tags a to
                        // h, searching x gives x, a, b, c, d, e, f, g.
                        if (historyTagList.size() < MAX_HISTORY_TAG_SIZE) {
                            historyTagList.add(0, newTag);
                        } else {
                            historyTagList.remove(historyTagList.size() - 1);
                            historyTagList.add(0, newTag);
                        }
                    }
                }
            }

            // The whole list is written back as JSON under the search type key, the value
            // getHistoryTags reads on the next start.
            String value = gson.toJson(historyTagList);
            sharedPre.saveStringToSp(Constant.KEY.SHARED_PREFER_SEARCH_TAG_FILE, searchOptions.getSearchType(), value);
        }
    }

    /**
     * 构建搜索必备的请求参数map
     *
     * @return
     */
    public HashMap<String, Object> buildRequestMap() {
        // Subclasses can call this from createObservable; keyword is the word set by doSearch, and
        // the sign covers the search endpoint and a map holding only the keyword.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("sign", SignUtil.getMd5Sign(searchOptions.getSearchEndPoint(), false, map));
        return map;
    }

    private void handleFiled(String query) {
        // Shows an error state on the progress view whose retry repeats the search with the same
        // word.
        Utils.showError(groupProgress, v -> doSearch(query));
    }
}
