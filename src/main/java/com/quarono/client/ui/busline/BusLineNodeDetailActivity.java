/*
 * Shows the stops of one bus line as a row of pager cards, with a WebView that shows the page for
 * the selected stop and previous and next buttons. initParms reads the line and the starting index
 * from the bundle. initView sizes the pager and installs a page listener. doBusiness then calls
 * dataChange, which creates the adapter and moves to the starting index. Each time a page is
 * selected, the WebView loads that stop's URL, currentItem is updated and the buttons are enabled
 * to match the position. A delayed message then makes the adapter rebuild the cards around
 * currentItem, so the selected marker moves to the new card.
 */
package com.quarono.client.ui.busline;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.bus.LineDetailBean;
import com.quarono.client.bean.bus.LineNodeBean;

import java.util.ArrayList;
import java.util.List;

public class BusLineNodeDetailActivity extends BaseActivity {


    @Bind(R.id.busLineNodeViewPager)
    ViewPager busLineNodeViewPager;
    @Bind(R.id.webBusLineNodeDesc)
    WebView webBusLineNodeDesc;
    @Bind(R.id.tvPrevious)
    TextView tvPrevious;
    @Bind(R.id.tvNext)
    TextView tvNext;
    @Bind(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.group_title_left)
    LinearLayout groupTitleLeft;
    @Bind(R.id.tv_title_left)
    TextView tvTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.group_title_right)
    LinearLayout groupTitleRight;
    @Bind(R.id.iv_header_vertical_line)
    ImageView ivHeaderVerticalLine;
    @Bind(R.id.group_bus_route_header)
    FrameLayout groupBusRouteHeader;
    private TravelPagerAdapter adapter;
    /**
     * initParms replaces this list with the bean's destinations, and the adapter keeps that same
     * list, so both always see the same stops.
     */
    protected List<LineNodeBean> busLineNodes = new ArrayList<>();
    private LineDetailBean lineDetailBean;
    /**
     * Shared by the page listener, the buttons and the adapter. The adapter uses it to decide
     * which card shows as selected and which cards to rebuild.
     */
    private int currentItem;

    @TargetApi(19)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent status bar is only possible from API 19, which is why the method is marked
        // @TargetApi(19).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bus_line_node;
    }

    @Override
    public void initParms(Bundle parms) {
        // Expects a non-null bundle that holds a LineDetailBean under this key. If the bean is
        // missing or its destinations list is null, the code fails later, at the first size() or
        // get() call.
        lineDetailBean = (LineDetailBean) parms.getSerializable("com.quarono.client.KEY_INTENT_DATA");
        busLineNodes = lineDetailBean.getDestinations();
        // getInt returns 0 when the key is absent, so the screen then opens on the first stop.
        currentItem = parms.getInt("com.quarono.client.KEY_INTENT_EXTRA");
    }

    @Override
    public void initView(View view) {
        // With only one stop there is no page to move to, so both buttons start disabled.
        if (busLineNodes.size()==1){
            tvPrevious.setEnabled(false);
            tvNext.setEnabled(false);
        }
        groupTitleLeft.setVisibility(View.VISIBLE);
        ivTitleLeft.setImageResource(R.drawable.back_icon_white);
        groupTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ivHeaderBg.setImageResource(R.color.sip_red);
        tvTitleLeft.setText(lineDetailBean.getLineName());

        ViewGroup.LayoutParams params= busLineNodeViewPager.getLayoutParams();
        // Sets the pager to half of QuaronoApp.width after 52dp is taken off. For example, a width
        // of 1080 and 52dp equal to 156 px give (1080 - 156) / 2 = 462 px.
        int itemWidth=(QuaronoApp.width-ToolUnit.dipTopx(52f))/2;
        params.width=itemWidth;
        busLineNodeViewPager.setLayoutParams(params);
        busLineNodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                webBusLineNodeDesc.loadUrl(busLineNodes.get(position).getUrl());
                currentItem = position;
                // Position 0 is tested first, so in a list of two stops only position 1 reaches
                // the last-stop branch.
                if (position == 0) {
                    tvPrevious.setEnabled(false);
                    tvNext.setEnabled(true);
                } else if (position == busLineNodes.size()-1) {
                    tvNext.setEnabled(false);
                    tvPrevious.setEnabled(true);
                }else{
                    tvPrevious.setEnabled(true);
                    tvNext.setEnabled(true);
                }
                // Instead of refreshing the adapter at once, this sends message 1 after 100 ms.
                // handleMessage in this class refreshes the adapter no matter which message
                // arrives.
                baseHandler.sendEmptyMessageDelayed(1, 100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        dataChange();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {
        // Relies on adapter being set already; dataChange creates it in doBusiness.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tvPrevious)
    void previous() {
        // No bounds check is made here. ViewPager.setCurrentItem clamps the index to the valid
        // range, so pressing previous on the first page leaves it on page 0.
        busLineNodeViewPager.setCurrentItem(currentItem - 1);
    }

    @OnClick(R.id.tvNext)
    void next() {
        busLineNodeViewPager.setCurrentItem(currentItem + 1);
    }

    protected void dataChange() {
        // The first call builds the adapter and positions the pager. Any later call only refreshes
        // the pages that already exist.
        if (adapter == null) {
            adapter = new TravelPagerAdapter(busLineNodes, this);
            busLineNodeViewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive. This lets several
            // narrow cards stay in place at the same time.
            busLineNodeViewPager.setOffscreenPageLimit(3);
            // On a new pager, setCurrentItem(0) does not change the page, so onPageSelected never
            // runs. That is why the first stop's URL is loaded directly here.
            if (currentItem==0){
                webBusLineNodeDesc.loadUrl(busLineNodes.get(0).getUrl());
            }
            // For any index other than 0, this fires onPageSelected, which loads the URL and sets
            // the button states.
            busLineNodeViewPager.setCurrentItem(currentItem);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one card per stop from item_bus_line_node. Each card is tagged with its position so
     * that getItemPosition can decide which cards must be rebuilt.
     */
    private class TravelPagerAdapter extends PagerAdapter {
        private List<LineNodeBean> mData = new ArrayList<LineNodeBean>();
        /**
         * 当前上下文
         */
        private Context mContext = null;

        public TravelPagerAdapter(List<LineNodeBean> mData, Context mContext) {
            this.mData = mData;
            this.mContext = mContext;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_line_node, container,
                    false);
            container.addView(view);
            LineNodeBean node = mData.get(position);
            ImageView ivLeft = ViewUtils.get(view, R.id.ivNodeLeft);
            ImageView ivCenter = ViewUtils.get(view, R.id.ivNodeCenter);
            ImageView ivRight = ViewUtils.get(view, R.id.ivNodeRight);
            TextView tvName = ViewUtils.get(view, R.id.tvNodeName);
            TextView tvDesc = ViewUtils.get(view, R.id.tvNodeDesc);
            tvName.setText(node.getName());
            tvDesc.setText(node.getTime());
            ivCenter.setImageResource(R.drawable.bus_line_node_normal);
            // Every card gets the normal marker first, and only the card at currentItem is
            // switched to the selected marker.
            if (position == currentItem) {
                ivCenter.setImageResource(R.drawable.bus_line_node_selected);
            }
            // Hides the connector image that points outside the list. Both connectors are hidden
            // for a single stop, the left one on the first card and the right one on the last
            // card.
            if (getCount() ==1){
                ivLeft.setVisibility(View.INVISIBLE);
                ivRight.setVisibility(View.INVISIBLE);
            }else if (position == 0) {
                ivLeft.setVisibility(View.INVISIBLE);
            } else if (position == getCount() - 1) {
                ivRight.setVisibility(View.INVISIBLE);
            }
            // The position stored here is read back in getItemPosition. Any view given to that
            // method must therefore carry an Integer tag.
            view.setTag(position);
            return view;
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns POSITION_NONE for the cards at currentItem - 1, currentItem and currentItem
            // + 1, so notifyDataSetChanged destroys and re-creates them with fresh markers. All
            // other cards keep the default result. For example, after a move from page 2 to page
            // 3, cards 2, 3 and 4 are rebuilt, and card 2 loses the selected marker.
            if (object instanceof View) {
                int position = (Integer) ((View) object).getTag();
                if (position == currentItem || position == currentItem - 1 || position == currentItem + 1) {
                    return POSITION_NONE;
                }
            }
            return super.getItemPosition(object);
        }
    }
}
