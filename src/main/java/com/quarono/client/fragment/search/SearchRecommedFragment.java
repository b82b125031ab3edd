/*
 * Shows a search summary built from the SearchBean in the fragment arguments. It has an optional
 * bus-line card, a tourism list and a resource list, each shown with a section title only when
 * results exist. initView requires a non-null bean and runs in order: copy the results, bind them
 * to capped HomeSearchAdapters, fill the line card, then attach click handlers. A click at the
 * last capped position switches the host SearchNewActivity to a full-results tab. Other positions
 * open the detail screen for that item.
 */
package com.quarono.client.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.home.FunWayResourceDetailActivity;
import com.quarono.client.activity.home.SearchNewActivity;
import com.quarono.client.adapter.search.HomeSearchAdapter;
import com.quarono.client.bean.search.SearchBean;
import com.quarono.client.bean.search.SearchChildContent;
import com.quarono.client.ui.production.BusTicketDetailInfoActivity;
import com.quarono.client.ui.route.bean.BusRouteChildBean;
import com.quarono.client.util.SkipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SearchRecommedFragment extends BaseFragmentV4 {
    @Bind(R.id.ivLineImage)
    ImageView ivLineImage;
    @Bind(R.id.tvLineName)
    TextView tvLineName;
    @Bind(R.id.tvLineDesc)
    TextView tvLineDesc;
    @Bind(R.id.tvViewLine)
    TextView tvViewLine;
    @Bind(R.id.groupLine)
    LinearLayout groupLine;
    @Bind(R.id.tv_bus_flag)
    TextView tvBusFlag;
    @Bind(R.id.listBus)
    LinearListView listBus;
    @Bind(R.id.tv_funway_flag)
    TextView tvFunwayFlag;
    @Bind(R.id.listProduct)
    LinearListView listProduct;
    @Bind(R.id.group_line_view)
    View groupLineView;

    private SearchBean mBean;
    private HomeSearchAdapter busAdapter;
    private HomeSearchAdapter productAdapter;
    /**
     * Passed to the adapter as its cap and compared in handleSkip, where position 4 (5 - 1)
     * switches tabs instead of opening a detail.
     */
    private int maxBusSize = 5;
    private int maxResourceSize = 5;
    /**
     * Owned by this fragment and filled by copyList from the bean's results.
     */
    private ArrayList<SearchChildContent> tourismContents = new ArrayList<>();
    private ArrayList<SearchChildContent> resourceContents = new ArrayList<>();


    @Override
    public int bindLayout() {
        return R.layout.fragment_search_recommend;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        mBean = (SearchBean) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
    }

    /**
     * Collections.copy needs a destination at least as long as the source, so each list is first
     * pre-sized with nulls. For example, three results give a list of three nulls, which are then
     * overwritten. The copy is shallow, so the elements stay the bean's objects. Missing or empty
     * results leave the cleared list empty.
     */
    private void copyList() {
        tourismContents.clear();
        resourceContents.clear();
        if (mBean.getTourism() != null && mBean.getTourism().getResult() != null && !mBean.getTourism().getResult().isEmpty()) {
            tourismContents = new ArrayList<>(Arrays.asList(new SearchChildContent[mBean.getTourism().getResult().size()]));
            Collections.copy(tourismContents, mBean.getTourism().getResult());
        }
        if (mBean.getResource() != null && mBean.getResource().getResult() != null && mBean.getResource().getResult().size() > 0) {
            resourceContents = new ArrayList<>(Arrays.asList(new SearchChildContent[mBean.getResource().getResult().size()]));
            Collections.copy(resourceContents, mBean.getResource().getResult());
        }
    }

    /**
     * The section title is shown only when results exist, but the adapter is still bound, so an
     * empty section renders no rows.
     */
    private void setToview() {
        if (mBean.getTourism() != null && mBean.getTourism().getResult() != null && !mBean.getTourism().getResult().isEmpty()) {
            tvBusFlag.setVisibility(View.VISIBLE);
            tvBusFlag.setText(mBean.getTourism().getTitle());
        } else {
            tvBusFlag.setVisibility(View.GONE);
        }
        if (busAdapter == null) {
            busAdapter = new HomeSearchAdapter(tourismContents, getContext(), maxBusSize);
            listBus.setAdapter(busAdapter);
        } else {
            busAdapter.notifyDataSetChanged(tourismContents);
        }

        // The divider view is shown and hidden together with the resource title.
        if (mBean.getResource() != null && mBean.getResource().getResult() != null && mBean.getResource().getResult().size() > 0) {
            tvFunwayFlag.setText(mBean.getResource().getTitle());
            tvFunwayFlag.setVisibility(View.VISIBLE);
            groupLineView.setVisibility(View.VISIBLE);
        } else {
            groupLineView.setVisibility(View.GONE);
            tvFunwayFlag.setVisibility(View.GONE);
        }
        if (productAdapter == null) {
            productAdapter = new HomeSearchAdapter(resourceContents, getContext(),maxResourceSize);
            listProduct.setAdapter(productAdapter);
        } else {
            productAdapter.notifyDataSetChanged(resourceContents);
        }
    }

    /**
     * A null line hides the whole card; otherwise the image is loaded asynchronously by
     * ImageLoader.
     */
    private void handleLine(BusRouteChildBean childBean) {
        if (childBean == null) {
            groupLine.setVisibility(View.GONE);
        } else {
            groupLine.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(childBean.getImage(), ivLineImage);
            tvLineName.setText(childBean.getName());
            tvLineDesc.setText(childBean.getDesc());

        }
    }

    @OnClick(R.id.groupLine)
    void viewLineDetail() {
        if (mBean != null && mBean.getLine() != null) {
            SkipUtils.toBusLineDetailActivity(getContext(), mBean.getLine().getId());
        }
    }

    @Override
    public void initView(View view) {

        // With a null bean nothing is filled or wired, and the views keep their layout defaults.
        if (mBean != null) {
            copyList();
            setToview();
            handleLine(mBean.getLine());
            setListener();
        }

    }

    private void setListener() {
        listBus.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // A null item from the adapter is ignored.
                SearchChildContent bean = busAdapter.getItem(position);
                if (bean != null) {
                    handleSkip(bean, "TOURISM", position);
                }
            }
        });
        listProduct.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                SearchChildContent bean = productAdapter.getItem(position);
                if (bean != null) {
                    handleSkip(bean, "RESOURCE", position);
                }
            }
        });
    }

    private void handleSkip(SearchChildContent bean, String type, int mPosition) {
        if (null == bean) return;
        if (TextUtils.equals(type, "TOURISM")) {
            // The host activity is cast to SearchNewActivity, so this fragment must be shown
            // inside it.
            if (mPosition == maxBusSize - 1) {//代表跳转到全部
                ((SearchNewActivity) getActivity()).chooseTab(1);// 公交是在第二个
            } else {
                Intent intentSchedule = new Intent(getActivity(), BusTicketDetailInfoActivity.class);
                intentSchedule.putExtra("com.quarono.client.KEY_INTENT_DATA", bean.getId());
                startActivity(intentSchedule);
            }
        } else {
            // The fun-resource tab index depends on the tab count: with three tabs it is 2,
            // otherwise it is 1.
            if (mPosition == maxResourceSize - 1) {//代表跳转到全部
                //应该是最后一个玩乐
                int index = ((SearchNewActivity) getActivity()).getmTabStr().size() == 3 ? 2 : 1;
                ((SearchNewActivity) getActivity()).chooseTab(index);
            } else {
                Intent intentSchedule = new Intent(getActivity(), FunWayResourceDetailActivity.class);
                intentSchedule.putExtra("com.quarono.client.KEY_INTENT_DATA", bean.getId());
                startActivity(intentSchedule);
            }
        }
    }


    /**
     * Intentionally empty, since all setup happens in initView.
     */
    @Override
    public void doBusiness(Context mContext) {

    }
}
