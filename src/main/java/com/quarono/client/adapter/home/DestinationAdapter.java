/*
 * Shows Destination items grouped into lettered sections. mSections holds the section titles and
 * mSectionPositions holds the first list position of each section, in ascending order; callers set
 * both before the list draws. covertView shows a group header only on the first row of a section,
 * highlights the row whose id matches currentChoose, and forwards row clicks to an
 * AdapterItemClickListner. As a scroll listener, onScroll records the list's header view count
 * once and asks the PinnedHeaderListView to reconfigure its pinned header. The list in turn calls
 * getPinnedHeaderState and configurePinnedHeader. The SectionIndexer lookups return -1 for
 * out-of-range input, and the callers rely on that.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.indexlistview.PinnedHeaderListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.bean.home.destination.Destination;

import java.util.Arrays;
import java.util.List;

public class DestinationAdapter extends BSimpleEAdapter<Destination> implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {

    public AdapterItemClickListner getItemClickListner() {
        return itemClickListner;
    }

    public void setItemClickListner(AdapterItemClickListner itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    /**
     * Holds one ascending start position per entry of mSections, at the same index. The binary
     * search in getSectionForPosition depends on this order.
     */
    private List<Integer> mSectionPositions;
    private List<String> mSections;
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still receives
     * clicks.
     */
    AdapterItemClickListner itemClickListner;
    private int mLocationPosition = -1;
    /**
     * Stays -1 until the first onScroll from a PinnedHeaderListView. After that it holds that
     * list's header view count, which is subtracted to turn list positions into adapter positions.
     */
    private int headerViewCount = -1;
    private Destination currentChoose;

    public DestinationAdapter(Context context, List<Destination> datas, int id) {
        super(context, datas, id);
    }

    public List<Integer> getmSectionPositions() {
        return mSectionPositions;
    }

    public void setmSectionPositions(List<Integer> mSectionPositions) {
        this.mSectionPositions = mSectionPositions;
    }

    public List<String> getmSections() {
        return mSections;
    }

    public void setmSections(List<String> mSections) {
        this.mSections = mSections;
    }

    public Destination getCurrentChoose() {
        return currentChoose;
    }

    public void setCurrentChoose(Destination currentChoose) {
        this.currentChoose = currentChoose;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, final int position, List<Destination> datas, Object obj) {
        // For an out-of-range position, section is -1; getPositionForSection(-1) then returns -1,
        // which never equals position, so the header stays hidden.
        int section = getSectionForPosition(position);
        final Destination data = (Destination) obj;
        LinearLayout mHeaderParent = (LinearLayout) holder.getView(R.id.linear_group_layout);
        TextView mHeaderText = (TextView) holder.getView(R.id.tv_group);

        // Example: sections ["A","B"] at positions [0,3]. Row 3 maps to section 1, which starts at
        // 3, so it shows header "B". Row 4 also maps to section 1, but 3 ≠ 4, so its header is
        // hidden.
        if (getPositionForSection(section) == position) {
            mHeaderParent.setVisibility(View.VISIBLE);
            mHeaderText.setText(mSections.get(section));
        } else {
            mHeaderParent.setVisibility(View.GONE);
        }

        LinearLayout destinationLayout = (LinearLayout) holder.getView(R.id.ll_destination);
        TextView textView = (TextView) holder.getView(R.id.tv_destination_name);
        textView.setText(data.getName());

        // Rows are matched to the chosen destination by comparing getId with ==. With no
        // currentChoose, every row gets the default selector and gray text.
        if (currentChoose != null && data.getId() == currentChoose.getId()) {
            destinationLayout.setBackgroundColor(Color.parseColor("#e61e4b"));
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            destinationLayout.setBackgroundResource(R.drawable.list_item_selector);
            textView.setTextColor(Color.parseColor("#4f545b"));
        }

        // A new click listener is attached on every bind. It captures this row's data and
        // position.
        destinationLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the adapter's own handling.
                VdsAgent.onClick(this, v);
                if (itemClickListner != null) {
                    itemClickListner.onItemLayoutClick(data, position);
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            // The header count is read only on the first qualifying scroll callback and then
            // reused.
            if (headerViewCount == -1) {
                headerViewCount = ((PinnedHeaderListView) view).getHeaderViewsCount();
            }
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    /**
     * Returns one of the three states in the existing note. Example: headerViewCount 1 and
     * sections starting at [0,3]. List position 3 gives realPosition 2, which is in section 0. The
     * next section starts at 3, and 2 == 3 - 1, so the result is 2 and the header is pushed up.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        //计算时 总是考虑进headerViewCount的值哦~
        int realPosition = position - headerViewCount;

        // 0: 隐藏, 1: 显示, 2: 被下一组顶起
        if (realPosition < 0
                || (mLocationPosition != -1 && mLocationPosition == realPosition)) {
            return 0;
        }

        // Any visible, non-matching position clears the stored location, so the
        // hide-at-this-position rule applies only until another position is queried.
        mLocationPosition = -1;  // 重置

        int section = getSectionForPosition(realPosition);
        // For the last section, section + 1 is out of range and returns -1, so the last group's
        // header is never reported as pushed up.
        int nextSectionPosition = getPositionForSection(section + 1);

        if (nextSectionPosition != -1
                && realPosition == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Uses the same header offset as getPinnedHeaderState. If the position falls outside the
        // data, section is -1 and the header keeps its previous title.
        int realPosition = position - headerViewCount;
        int section = getSectionForPosition(realPosition);

        if (section >= 0) {
            String title = (String) getSections()[section];
            ((TextView) header.findViewById(R.id.tv_list_group_text))
                    .setText(title);
        }
    }

    @Override
    public Object[] getSections() {
        // Builds a new array from mSections on each call.
        return mSections.toArray();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mSections.size()) {
            return -1;
        }

        // Expects mSectionPositions to have at least as many entries as mSections.
        return mSectionPositions.get(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        // getCount() bounds the lookup, so positions of list header or footer views that fall
        // outside the adapter return -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }

        // An exact hit returns that section's index. A miss returns -(insertion point) - 1, so
        // -index - 2 is the insertion point minus one, which is the last section starting before
        // the position. Example: starts [0,3,7] and position 5 give index -3, so the result is 1.
        int index = Arrays.binarySearch(mSectionPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }


    /**
     * Callback for taps on a destination row. It receives the bound record and its adapter
     * position.
     */
    public interface AdapterItemClickListner {
        void onItemLayoutClick(Destination data, int position);
    }


}
