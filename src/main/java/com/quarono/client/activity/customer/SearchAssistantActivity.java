/*
 * Lets the user search for a driving assistant by number or name, then moves on to the order-edit
 * screen with the chosen assistant or with none. Each edit in the search box goes through
 * delaySearch, which debounces by 500 ms on baseHandler. handleMessage then stores the keyword and
 * calls doSearch, which sends a signed request and keeps only responses that still match the
 * stored keyword. Results go into assistantManagers and the adapter, which highlights the keyword;
 * tapping a row or the skip button passes options on to SkipUtils.goOrderEditProduct.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.SelectAssistantOptions;
import com.quarono.client.point.IHome;
import com.quarono.client.point.RCallback;
import com.quarono.client.ui.travel.bean.AssistantManager;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 搜索行车助理活动
 */
public class SearchAssistantActivity extends BaseTitleActivity {

    /**
     * Message what for a pending debounced search whose obj is the keyword; delaySearch removes
     * older ones before posting a new one.
     */
    private static final int MESSAGE_DELAY_SEARCH_FLAG = 0x79;

    private AssistantAdapter assistantAdapter;
    /**
     * Order context read from the intent; handleSelect reads it and updates its orderOption, so it
     * must be set before a row or skip is tapped.
     */
    private SelectAssistantOptions options;
    private ArrayList<AssistantManager> assistantManagers = new ArrayList<>();

    @Bind(R.id.et_ass_search)
    EditText etAssSearch;
    @Bind(R.id.lv_search_result)
    LinearListView lvSearchResult;
    @Bind(R.id.group_progress)
    ProgressView groupProgress;
    @Bind(R.id.group_skip)
    ViewGroup groupSkip;

    /**
     * Keyword of the most recently fired search, not the live box text; response callbacks compare
     * against it to discard stale answers, and the adapter highlights it.
     */
    private String keyWord = "";

    @Override
    public int bindLayout() {
        BaseIconStyleTitle mTitle = new BaseIconStyleTitle(this, "", "选择行车助理", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.acivity_search_assistant;
    }

    @Override
    public void initParms(Bundle parms) {
        // The caller must put a SelectAssistantOptions under this key, since handleSelect
        // dereferences options without checking it.
        options = (SelectAssistantOptions) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.tv_close).setVisibility(View.GONE);
        etAssSearch.setHint("输入编号或行车助理姓名");
        etAssSearch.addTextChangedListener(searchWatcher);

        lvSearchResult.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Rows exist only after handleSearchResult has created the adapter, so it is set
                // here; a null item is ignored.
                AssistantManager manager = assistantAdapter.getItem(position);
                if (manager != null)
                    handleSelect(manager, false);
            }
        });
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
        switch (msg.what) {
            case MESSAGE_DELAY_SEARCH_FLAG:
                // Storing the keyword before searching marks any request still in flight for an
                // older keyword as stale. Example: after a search for "ab" fires, the user types
                // "abc"; once this runs for "abc", a late response for "ab" fails the equality
                // check and is dropped.
                keyWord = (String) msg.obj;
                doSearch(keyWord);
                break;
        }
    }

    /**
     * For a real selection, orderOption is rebuilt through its builder with the assistant set;
     * when isSkip is true, orderOption goes on unchanged and manager is ignored.
     */
    private void handleSelect(AssistantManager manager, boolean isSkip) {
        if (!isSkip) {
            // 设置行车助理
            options.orderOption =
                    options.orderOption.getBuilder().setAssistantManager(manager).create();
        }

        // 下单
        SkipUtils.goOrderEditProduct(this, options.priceCalendar, options.productBean,
                options.prompt, options.orderOption);
    }

    private void handleSearchResult() {
        // The first result creates the adapter over the current list; later results hand the new
        // list to it through refersh.
        if (assistantAdapter == null) {
            assistantAdapter = new AssistantAdapter(this, assistantManagers, R.layout
                    .item_search_assistant_result);
            lvSearchResult.setAdapter(assistantAdapter);
        } else {
            assistantAdapter.refersh(assistantManagers);
        }
        // The skip row shows only when there is nothing to pick, including when the server
        // returned a null data list.
        if (assistantManagers == null || assistantManagers.isEmpty()) {
            groupSkip.setVisibility(View.VISIBLE);
        } else {
            groupSkip.setVisibility(View.GONE);
        }
        groupProgress.showContent();
    }

    private void doSearch(final String keyWord) {
        // An empty keyword sends no request: the list is emptied in place and the skip row
        // appears.
        if (TextUtils.isEmpty(keyWord)) {
            assistantManagers.clear();
            handleSearchResult();
        } else {
            // The cursor is hidden while loading; both callbacks show it again, even for a stale
            // response.
            etAssSearch.setCursorVisible(false);
            groupProgress.showLoading();
            String api = "product/assistant/search";
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", keyWord);
            // The signature is computed while the map holds only keyword and is then stored as
            // sign, so it does not cover itself.
            map.put("sign", SignUtil.getMd5Sign(api, false, map));
            RetrofitApi.getInstance().create(IHome.class)
                    .searchAssistants(map).enqueue(new RCallback<CommonListBean<AssistantManager>>(this) {
                @Override
                public void success(CommonListBean<AssistantManager> listBean) {
                    etAssSearch.setCursorVisible(true);
                    if (!keyWord.equals(SearchAssistantActivity.this.keyWord)) {
                        return;
                    }
                    // Only an available response replaces the list; otherwise the error view
                    // offers a retry for the same keyword.
                    if (listBean.available()) {
                        assistantManagers = listBean.getData();
                        handleSearchResult();
                    } else {
                        showError(keyWord);
                    }
                }

                @Override
                public void failure(String errorMessage) {
                    etAssSearch.setCursorVisible(true);
                    if (!keyWord.equals(SearchAssistantActivity.this.keyWord)) {
                        return;
                    }
                    showError(keyWord);
                }
            });
        }
    }

    private void showError(final String keyWord) {
        // Retry goes through delaySearch, so it waits 500 ms and replaces any search still
        // pending.
        Utils.showError(getContext(), groupProgress, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新加载
                delaySearch(keyWord);
            }
        });
    }

    @OnClick(R.id.tv_skip_select)
    void skipSelect() {
        // 跳过助理选择
        handleSelect(null, true);
    }

    private class AssistantAdapter extends BSimpleEAdapter<AssistantManager> {

        public AssistantAdapter(Context context, List<AssistantManager> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position,
                               List<AssistantManager> datas, Object obj) {
            AssistantManager manager = (AssistantManager) obj;

            ImageView ivAssistantAvatar = (ImageView) holder.getView(R.id.iv_assistant_avatar);
            TextView tvAssistantName = (TextView) holder.getView(R.id.tv_assistant_name);
            TextView tvAssistantNo = (TextView) holder.getView(R.id.tv_assistant_no);

            ImageLoader.getInstance().displayImage(manager.getAvatar(), ivAssistantAvatar,
                    QuaronoApp.getInstance().getAssistantOptions());

            String name = manager.getName();
            // The number line includes its label text, so the keyword is matched against that
            // label as well as the digits.
            String no = String.format(Locale.CHINESE,"助理编号：%d", manager.getAssistantId());

            // With no keyword both lines are plain; otherwise the first occurrence of the keyword
            // in each line is coloured sip_red.
            if (TextUtils.isEmpty(keyWord)) {
                tvAssistantName.setText(name);
                tvAssistantNo.setText(no);
            } else {
                int keyWordLength = keyWord.length();
                int attachColor = getResources().getColor(R.color.sip_red);

                if (!TextUtils.isEmpty(name) && name.contains(keyWord)) {
                    // Example: keyword "12" against "助理编号：123" gives index 5 and end 7, colouring
                    // "12"; the end is capped at the string length.
                    int index = name.indexOf(keyWord);
                    tvAssistantName.setText(
                            Utils.createSpannableString(name, index,
                                    (index + keyWordLength > name.length()
                                            ? name.length() : index + keyWordLength), attachColor));
                } else {
                    tvAssistantName.setText(name);
                }
                if (!TextUtils.isEmpty(no) && no.contains(keyWord)) {
                    int index = no.indexOf(keyWord);
                    tvAssistantNo.setText(
                            Utils.createSpannableString(no, index,
                                    (index + keyWordLength > no.length()
                                            ? no.length() : index + keyWordLength), attachColor));
                } else {
                    tvAssistantNo.setText(no);
                }
            }
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            delaySearch(s.toString());
        }
    };

    /**
     * Cancels a pending search and posts the new keyword 500 ms later, so only the text left after
     * a 500 ms pause is searched. Example: typing a, b and c within 500 ms leaves one message, for
     * "abc".
     */
    private void delaySearch(String keyWord) {
        baseHandler.removeMessages(MESSAGE_DELAY_SEARCH_FLAG);
        Message message = baseHandler.obtainMessage(MESSAGE_DELAY_SEARCH_FLAG, keyWord);
        baseHandler.sendMessageDelayed(message, 500);
    }
}
