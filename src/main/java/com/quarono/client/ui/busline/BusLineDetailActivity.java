/*
 * Screen showing one bus line: its name, description, destinations, line sections and the count of
 * preview images. The id and entry source come from the start bundle. A presenter loads the line
 * detail asynchronously, and a successful response is handed to setData, which fills every widget.
 * Failed or unusable responses show a retry view that reloads. When there are more than two
 * destinations, only the first two are listed, and the "more" text toggles between that short list
 * and the full list.
 */
package com.quarono.client.ui.busline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.base.BaseFadingTitleActivity;
import com.quarono.client.bean.BaseBean;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.config.Constant;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.BusPresenter;
import com.quarono.client.ui.route.bean.BusRouteBean;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.MyExpendListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BusLineDetailActivity extends BaseFadingTitleActivity
        implements View.OnClickListener {

    @Bind(R.id.tv_hbtl_title)
    TextView tvHbtlTitle;
    @Bind(R.id.tv_hbtl_describ)
    TextView tvHbtlDescrib;
    @Bind(R.id.lv_hbtl_lv)
    LinearListView lvHbtlLv;
    @Bind(R.id.tv_hbtl_more)
    TextView tvHbtlMore;
    @Bind(R.id.ly_hbtl_layout)
    LinearLayout lyHbtlLayout;
    @Bind(R.id.lv_abtl_lv1)
    MyExpendListView lvAbtlLv1;
    @Bind(R.id.lv_abtl_lv2)
    LinearListView lvAbtlLv2;
    @Bind(R.id.ly_hbtl_more)
    LinearLayout layout_more;
    /**
     * list1 is the list shown while collapsed. list1_more holds every destination of the loaded
     * line and replaces its initial empty list on success.
     */
    private List<DestinationsBean> list1 = new ArrayList<>(), list1_more = new ArrayList<>();

    private TravelPassAdapter adapter1;
    private BusPresenter presenter;
    /**
     * Stays empty if no bundle arrives; otherwise it is the decimal form of the long id, and "0"
     * when the key is absent, because Bundle.getLong defaults to 0.
     */
    private String mId = "";
    private LineInfoBean lineBean;
    /**
     * Entry-source value passed unchanged to the line section adapter.
     */
    private int from;


    @Override
    public int bindLayout() {
        UmengUtils
                .event(
                        getContext(),
                        UmengUtils.CLICK_EVENT.EVENT_BUSLINE_LIST
                );
        return R.layout.activity_bus_ticket_list;
    }

    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            from = parms.getInt("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE");
            mId = String.valueOf(parms.getLong("com.quarono.client.KEY_INTENT_DATA"));
        }
    }

    @Override
    public void initView(View view) {
        setTitle("线路详情");
        showViewMore(0);
        lvAbtlLv1.setFocusable(false);
        tvHbtlMore.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

        presenter = new BusPresenter();
        loadData();

    }

    /**
     * The callback decides the outcome: error codes close the screen, transport failures and null
     * or unavailable responses show a retry view, and only a usable response stops loading and
     * fills the page.
     */
    private void loadData() {
        setLoading(true);
        presenter
                .doLineDetail(
                        mId,
                        new RCallback<CommonBean<LineInfoBean>>(this) {
                            @Override
                            public void handleErrorCode(BaseBean bean) {
                                super.handleErrorCode(bean);
                                // The base handling runs before the activity finishes, so its
                                // response to the error code still happens.
                                BusLineDetailActivity.this.finish();
                            }

                            @Override
                            public void failure(String errorMessage) {
                                showLoadingError(retryListener);
                            }

                            @Override
                            public void success(CommonBean<LineInfoBean> bean) {
                                if (bean != null) {
                                    if (bean.available()) {
                                        setLoading(false);
                                        lineBean = bean.getData();
                                        setData(lineBean);
                                    } else {
                                        showLoadingError(retryListener);
                                    }
                                } else {
                                    showLoadingError(retryListener);
                                }
                            }
                        }
                );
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

    /**
     * Declared as a field so the same listener instance can be reused by every error view.
     */
    private View.OnClickListener retryListener = v -> loadData();

    /**
     * Only reachable through the image click, which setData enables only when the line has at
     * least one image.
     */
    private void goPreview() {
        Intent intent = new Intent(this, PreviewLineImagesActivity.class);
        intent.putStringArrayListExtra("com.quarono.client.KEY_INTENT_DATA", lineBean.getImages());
        startActivity(intent);
    }

    private void setData(LineInfoBean bean) {
        // Computed once so the image, the count text and the click listener agree, for example 3
        // images gives the first image, "3张" and a clickable image, while a null or empty list
        // gives an empty URL, "0张" and no listener.
        final boolean hasImages = bean.getImages() != null && !bean.getImages().isEmpty();
        ImageLoader.getInstance().displayImage(hasImages ? bean.getImages().get(0) : "", ivProductImage);
        tvCollapsingMore.setText(String.format(Locale.CHINESE, "%d张", hasImages ? bean.getImages().size() : 0));
        if (hasImages) {
            ivProductImage.setOnClickListener(this);
        } else {
            ivProductImage.setOnClickListener(null);
        }
        tvHbtlTitle.setText(bean.getName());
        tvHbtlDescrib.setText(bean.getDescript());
        list1_more = bean.getDestinations();
        for (DestinationsBean lbean : list1_more) {
            lbean.setOverTwo(false);
        }
        // With 5 destinations, list1 receives items 0 and 1 and the second one is flagged as over
        // two; with 2 or fewer, the toggle row is hidden and both lists are the same list.
        if (list1_more.size() > 2) {
            list1.add(bean.getDestinations().get(0));
            bean.getDestinations().get(1).setOverTwo(true);
            list1.add(bean.getDestinations().get(1));
        } else {
            layout_more.setVisibility(View.GONE);
            list1 = list1_more;
        }
        adapter1 = new TravelPassAdapter(this,
                list1,
                R.layout.item_travel_pass);
        lvHbtlLv.setAdapter(adapter1);

        // Line sections are optional, so the sections adapter is only created when data is
        // present.
        if (bean.getLineSections() != null && !bean.getLineSections().isEmpty()) {
            TicketReturnAdapter adapter_lineSections = new TicketReturnAdapter(this,
                    R.layout.item_bus_ticket_group,
                    R.layout.item_bus_ticket_content,
                    bean.getLineSections());
            adapter_lineSections.setFrom(from);
            lvAbtlLv1.setAdapter(adapter_lineSections);
        }

        if (bean.getHotLines() != null && bean.getHotLines().getLines() != null && !bean.getHotLines().getLines().isEmpty()) {
            List<BusRouteBean> hotLines = new ArrayList<>();
            hotLines.add(bean.getHotLines());
        }

        // Positions always index into list1_more. This also works while collapsed, because the two
        // items shown are list1_more's first two items in the same order.
        lvHbtlLv.setOnItemClickListener((parent, itemView, position, id) -> {
            UmengUtils.event(BusLineDetailActivity.this, UmengUtils.CLICK_EVENT.EVENT_DESTINATION_RAIDERS);
            DestinationsBean bean1 = list1_more.get(position);
            if (!TextUtils.isEmpty(bean1.getStrategyUrl())) {
                // Every literal "{version}" placeholder in the strategy URL is replaced with the
                // service version constant before the web page opens; entries with no URL do
                // nothing on click.
                String newStr = bean1.getStrategyUrl().replaceAll("\\{version\\}", Constant.URL.SERVICE_VISION);
                SkipUtils
                        .goWebActivity(
                                BusLineDetailActivity.this,
                                false,
                                false,
                                bean1.getName(),
                                0,
                                newStr
                        );
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hbtl_more:
                // The guard keeps a list of two or fewer destinations from toggling, since it has
                // no collapsed form.
                if (list1_more.size() > 2)
                    changeListSize();
                break;
            case R.id.iv_product_image:
                goPreview();
                break;
            default:
                break;
        }
    }

    /**
     * The adapter's item count tells which state is shown: 2 means collapsed, so the full list is
     * shown and the text switches to the collapse label. Any other count switches back to the
     * two-item list. This holds because it is only called when there are more than two
     * destinations.
     */
    private void changeListSize() {
        if (adapter1.getCount() == 2) {
            adapter1.refersh(list1_more);
            tvHbtlMore.setText(R.string.bus_ticket_coll_all_back);
        } else {
            adapter1.refersh(list1);
            tvHbtlMore.setText(R.string.bus_ticket_show_all_travel);
        }
    }


}
