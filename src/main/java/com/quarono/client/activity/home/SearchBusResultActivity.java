/*
 * Shows bus ticket search results from the launch bundle as grouped, expandable rows, or an empty
 * state when there are none. An optional recommended line appears as a clickable card. initParms
 * reads the page-from type, the search data and a title, and initView then calls initHeader to
 * choose between the empty state and the list. In both cases getFootLineView builds the card from
 * the data's weight line. It places the card inside the empty layout, or leaves it for initList to
 * add as the list footer.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.home.SearchBusAdapter;
import com.quarono.client.bean.home.BusLine;
import com.quarono.client.bean.home.BusTicketGroup;
import com.quarono.client.bean.home.destination.TourismSearch;
import com.quarono.client.util.ImageLoaderUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.quarono.client.widget.RoundTextView;

import java.util.ArrayList;

public class SearchBusResultActivity extends BaseTitleActivity {
    @Bind(R.id.empty_root_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.empty_StateContentTextView)
    TextView emptyStateContentTextView;
    @Bind(R.id.ex_list_search_result)
	ExpandableListView exListSearchResult;
    @Bind(R.id.empty_ImageView)
	ImageView emptyImageView;
    @Bind(R.id.empty_TitleTextView)
	TextView emptyTitleTextView;

    /**
     * Page-from type read from the bundle and passed on to the adapter and to the line detail
     * screen.
     */
    int from;
    BaseIconStyleTitle mTitle;
    SearchBusAdapter mAdapter;
    TourismSearch mSearchData;

    /**
     * 列表头
     */
    private View mHeaderView;

    /**
     * 列表尾
     */
	private View mLinefooter;
    /**
     * The adapter's backing list, filled once from the search data's line sections.
     */
    private ArrayList<BusTicketGroup> mDatas = new ArrayList<BusTicketGroup>();

    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(this, "", "",R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_search_order_bus;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
        if (parms != null) {
        	from = parms.getInt("com.quarono.client.KEY_INTENT_PAGE_FROM_TYPE");
        	mSearchData = (TourismSearch) parms.getSerializable("data");
        	 String title = parms.getString("title");
              if (!TextUtils.isEmpty(title)) {
                  mTitle.setTitleText(title);
              }
        }
    }

    @Override
    public void initView(View view) {
    	initHeader();

	}
    /**
     * 初始化列表
     */
    private void initList(){
    	// Expects mSearchData and its line sections to be non-null; initHeader calls this only
    	// when the section list is non-empty.
    	mDatas.addAll(mSearchData.getLineSections());
    	mAdapter = new SearchBusAdapter(this, R.layout.item_bus_ticket_group, R.layout.item_bus_ticket_content, mDatas);
    	mAdapter.setFrom(from);

    	// The header, and the footer if one was built, are added before setAdapter, because
    	// ListView on older Android versions rejects header or footer views added after an adapter
    	// is set.
    	exListSearchResult.addHeaderView(mHeaderView);
    	if (mLinefooter != null) {
    		exListSearchResult.addFooterView(mLinefooter);
    	}

    	exListSearchResult.setAdapter(mAdapter);
    	exListSearchResult.setHeaderDividersEnabled(false);
    	exListSearchResult.setFooterDividersEnabled(false);
    }

    /**
     * Builds the recommendation card only when a weight line exists. In the empty state the card
     * goes into emptyLayout; otherwise mLinefooter stays unattached until initList adds it as the
     * list footer.
     */
    private void getFootLineView(boolean isEmptyState) {
    	if (mSearchData != null && mSearchData.getWeightLine() != null) {
    	
			initFooter(mSearchData.getWeightLine(), isEmptyState);
			if (isEmptyState) {
				emptyLayout.addView(mLinefooter);
			} 
    	}
    }

/**
 * 如果搜索为空显示默认的空态页面，如果有结果 将推荐线路附加到列表的尾部
 */
    private void initHeader() {
        // Reads mSearchData without a null check, so the bundle must carry the search data. With
        // zero sections, the empty image and the not-yet-opened text appear, with the
        // recommendation card below them if one exists.
        if (mSearchData.getLineSections() == null ||  mSearchData.getLineSections().size() == 0) {
        	emptyLayout.setVisibility(View.VISIBLE);
        	emptyImageView.setImageResource(R.drawable.order_select_empty);
            emptyTitleTextView.setText("还未开通此线路");
            emptyStateContentTextView.setVisibility(View.GONE);
            getFootLineView(true);
		} else {
			emptyLayout.setVisibility(View.GONE);
		    mHeaderView = initListHeader(false);
			// The footer must be built before initList, because initList adds mLinefooter to the
			// list only when it is non-null.
			getFootLineView(false);
			initList();
		}
    }



    /**
     * isSecond picks the parent, which is used only for layout params because attachToRoot is
     * false. It also picks the heading text: related-line recommendations versus tickets found.
     */
    private View initListHeader(boolean isSecond) {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	View listHeaderView;
    	if (isSecond) {
    		listHeaderView = inflater.inflate(R.layout.layout_list_flag_header, emptyLayout, false);
		} else {
			 listHeaderView = inflater.inflate(R.layout.layout_list_flag_header, exListSearchResult, false);
		}
        listHeaderView.setBackgroundColor(getResources().getColor(R.color.sip_gray_light2));
        TextView tvFlag = ButterKnife.findById(listHeaderView, R.id.tv_flag);
		tvFlag.setVisibility(View.GONE);
        TextView tvTitle = ButterKnife.findById(listHeaderView, R.id.tv_title);
        TextView moreTitle = ButterKnife.findById(listHeaderView, R.id.more_title);
        if (isSecond) {
        	tvTitle.setText("相关线路推荐");
		} else {
			tvTitle.setText("为您搜索到以下车票");
		}
        moreTitle.setVisibility(View.GONE);
        return listHeaderView;
	}

    private void initFooter(BusLine recommendLine, boolean isEmptyState) {
    	LayoutInflater inflater = LayoutInflater.from(this);
    	if (isEmptyState) {
    		mLinefooter = inflater.inflate(R.layout.layout_search_result_recommend, emptyLayout, false);
		} else {
			mLinefooter = inflater.inflate(R.layout.layout_search_result_recommend, exListSearchResult, false);
		}
        RoundedImageView roundedImageView = ButterKnife.findById(mLinefooter, R.id.iv_package);
        // An empty image URL falls back to the default rectangle drawable.
        if(TextUtils.isEmpty(recommendLine.getImage())) {
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_retange), roundedImageView);
        } else {
            ImageLoader.getInstance().displayImage(recommendLine.getImage(), roundedImageView);
        }
		LinearLayout flagLayout = ButterKnife.findById(mLinefooter, R.id.flag_layout);
		flagLayout.setVisibility(View.GONE);
		RelativeLayout priceLayout2 = ButterKnife.findById(mLinefooter, R.id.price2_layout);
		priceLayout2.setVisibility(View.GONE);
    	TextView lineTview = ButterKnife.findById(mLinefooter, R.id.line_name_tview);
		RoundTextView lineFlag = ButterKnife.findById(mLinefooter, R.id.bus_flag_tview);
		ViewGroup tagLayout = ButterKnife.findById(mLinefooter, R.id.tag_layout);
		TextView desc = ButterKnife.findById(mLinefooter, R.id.tv_package_des);
		LinearLayout firstPriceLayout = ButterKnife.findById(mLinefooter, R.id.linear_first_price);
		TextView firstPrice = ButterKnife.findById(mLinefooter, R.id.tv_package_price);
		// The listener captures recommendLine, so a tap opens the detail of the line the card was
		// built from.
		mLinefooter.setOnClickListener(v -> {
			SkipUtils.toBusLineDetailActivity(getContext(), recommendLine.getId(), from);
		});
		lineTview.setText(recommendLine.getName() == null ? "" : recommendLine.getName());
		desc.setText(recommendLine.getDestinations() == null ? "" : "途径点:" + recommendLine.getDestinations());
		
		if (recommendLine.getMinPrice() == null) {
			firstPriceLayout.setVisibility(View.GONE);
		} else {
			// Joins the unit string and the minimum price, e.g. unit ¥ and price 120 give ¥120; a
			// null price hides the whole price block instead.
			firstPrice.setText(String.format("%s%s", recommendLine.getUnitStr(), recommendLine.getMinPrice()));
		}

		if (!TextUtils.isEmpty(recommendLine.getTag())) {
			lineFlag.setText(recommendLine.getTag());
			// This default yellow stays on the tag when no tag color is given or the color fails
			// to parse.
			lineFlag.setBackgroundColor(getResources().getColor(R.color.home_start_line_yellow));
			if (!TextUtils.isEmpty(recommendLine.getTagColor())) {
				try {
					String colorStr = recommendLine.getTagColor();
					// A color given without '#' gets one prepended, e.g. FF6600 becomes #FF6600.
					// Color.parseColor throws IllegalArgumentException for an unparseable string,
					// and the catch logs it, leaving the tag yellow and the side bars unchanged.
					if (!colorStr.contains("#")) {
						colorStr = "#" + recommendLine.getTagColor();
					}
					int color = Color.parseColor(colorStr);
					View left = ButterKnife.findById(mLinefooter, R.id.view_tag_left);
					View right = ButterKnife.findById(mLinefooter, R.id.view_tag_right);
					left.setBackgroundColor(color);
					right.setBackgroundColor(color);
					lineFlag.setBackgroundColor(color);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Without tag text, the whole tag row is hidden.
			tagLayout.setVisibility(View.GONE);
		}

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

    }
}
