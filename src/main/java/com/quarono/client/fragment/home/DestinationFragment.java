/*
 * Shows a destination picker with an optional grid of hot destinations as the list header,
 * followed by every destination in a pinned-header list grouped by letter, plus a side letter
 * index that jumps to a group. initParms must supply mArea before initView runs, because doAddHot
 * and parseData both read it. parseData fills mSection, mPositions and mIndexPostion, which the
 * list adapter and the index listener then share. Picking an item from the grid or the list
 * returns it to the hosting activity with RESULT_OK and finishes that activity.
 */
package com.quarono.client.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BaseLazyFragment;
import com.drivingassisstantHouse.library.widget.CustomGridView;
import com.drivingassisstantHouse.library.widget.indexlistview.BladeFixedView;
import com.drivingassisstantHouse.library.widget.indexlistview.PinnedHeaderListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.adapter.home.DestinationAdapter;
import com.quarono.client.adapter.home.HotDestinationAdapter;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.bean.home.destination.DestinationArea;
import com.quarono.client.bean.home.destination.DestinationLetter;
import com.quarono.client.util.AreaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DestinationFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener, DestinationAdapter.AdapterItemClickListner {
    @Bind(R.id.pinned_header_lv)
    PinnedHeaderListView pinnedHeaderLv;

    @Bind(R.id.tv_destination_toast)
    TextView tvDestinationToast;

    @Bind(R.id.blade_view)
    BladeFixedView bladeView;

    private HotDestinationAdapter mHotAdapter;
    private DestinationAdapter mDataAdapter;
    private CustomGridView mHotGridView;
    /**
     * The previously chosen destination from the "lastArea" argument; it may be null. Both
     * adapters receive it so they can mark the current choice.
     */
    private Destination lastChooseArea;
    DestinationArea mArea;

    /**
     * Group letters, in the same order as mArea's letter groups; the blade index and the adapter
     * both read this list.
     */
    private List<String> mSection = new ArrayList<>();
    //前面section的position总和
    private List<Integer> mPositions = new ArrayList<>();
    /**
     * Maps each letter to the index of its first item in the flat destination list, not counting
     * the header; parseData rebuilds it.
     */
    private Map<String, Integer> mIndexPostion = new HashMap<>();

    @Override
    public void onFirstUserVisible() {

    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_destination;
    }

    @Override
    public void initParms(Bundle parms) {
        super.initParms(parms);
        // With no bundle, both fields stay null, and initView would then dereference the null
        // mArea.
        if (parms != null) {
            mArea = (DestinationArea) parms.getSerializable("data");
            lastChooseArea = (Destination) parms.getSerializable("lastArea");
        }
    }

    /**
     * Returns null when hots is null or empty. Callers read that null as "no hot section", so the
     * list gets no header and the index gets no hot entry.
     */
    private View doAddHot() {
        List<Destination> hots = mArea.getHots();
        View header = null;
        if (hots != null && hots.size() > 0) {
            header = AreaUtil.getHeader(getContext());
            mHotGridView = (CustomGridView) header.findViewById(R.id.hot_destination_gridview);
            mHotAdapter = new HotDestinationAdapter(getContext(),
                    hots, R.layout.item_hot_destination);
            mHotAdapter.setCurrentChoose(lastChooseArea);
            mHotGridView.setAdapter(mHotAdapter);
            mHotGridView.setOnItemClickListener(this);
        }
        return header;
    }


    /**
     * Flattens the letter groups into one list and records where each group starts. For example, A
     * with 3 items and B with 2 items gives mSection [A, B], mPositions [0, 3], mIndexPostion
     * {A=0, B=3} and 5 items in total.
     */
    private List<Destination> parseData() {
        Map<String, List<Destination>> mMap = new HashMap<>();
        mIndexPostion = new HashMap<>();
        mSection.clear();
        mPositions.clear();
        List<Destination> totalDestination = new ArrayList<>();
        for (int i = 0; i < mArea.getLetters().size(); i++) {
            DestinationLetter let = mArea.getLetters().get(i);
            String group = let.getLetter();
            mSection.add(group);
            List<Destination> items = let.getDestinations();
            totalDestination.addAll(items);
            mMap.put(group, items);
        }
        // This second pass keeps a running sum of the group sizes, so each group's offset equals
        // the number of items in all earlier groups.
        int position = 0;
        for (int i = 0; i < mSection.size(); i++) {
            mIndexPostion.put(mSection.get(i), position);
            mPositions.add(position);
            position += mMap.get(mSection.get(i)).size();
        }
        return totalDestination;
    }

    private void initPinned(List<Destination> totalDestination, View header) {
        mDataAdapter = new DestinationAdapter(getContext(), totalDestination, R.layout.item_destination_layout);
        // The adapter needs the section start offsets and names matching totalDestination's order
        // to know which letter each row belongs to.
        mDataAdapter.setmSectionPositions(mPositions);
        mDataAdapter.setmSections(mSection);
        mDataAdapter.setCurrentChoose(lastChooseArea);
        mDataAdapter.setItemClickListner(this);
        pinnedHeaderLv.setAdapter(mDataAdapter);
        // When present, the header takes list position 0 and shifts every data row down by one;
        // the index listener compensates for that shift.
        if (header != null) {
            pinnedHeaderLv.addHeaderView(header);
        }
        pinnedHeaderLv.setPinnedHeaderView(LayoutInflater.from(getContext()).
                inflate(R.layout.layout_destination_group, pinnedHeaderLv, false));
        // The adapter is also the scroll listener, so it receives the list's scroll events.
        pinnedHeaderLv.setOnScrollListener(mDataAdapter);
    }


    @Override
    public void initView(View view) {
        View header = doAddHot();
        // The index reads the hot label first, only when a header exists, followed by the section
        // letters in order.
        List<String> bladeArrays = new ArrayList<>();
        if (header != null) {
            bladeArrays.add("热门");
        }
        bladeView.setTextView(tvDestinationToast);
        // parseData must run before copyToBlade, because copyToBlade reads the mSection list that
        // parseData fills.
        List<Destination> datas = parseData();
        initPinned(datas, header);
        copyToBlade(bladeArrays);
        bladeView.setBladeString(bladeArrays);
        bladeView.setOnTouchingLetterChangedListener(new BladeFixedView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The letter's start index is offset by one when the header exists. For example,
                // touching B with 3 A-items and a header selects 3 + 1 = 4.
                if (mIndexPostion.get(s) != null) {//有该字母
                    if (pinnedHeaderLv.getHeaderViewsCount() == 0) {
                        pinnedHeaderLv.setSelection(mIndexPostion.get(s));
                    } else {//由于有header，position+1
                        pinnedHeaderLv.setSelection(mIndexPostion.get(s) + 1);
                    }

                } else if (s.equals("热门")) {
                    pinnedHeaderLv.setSelection(0);
                }
            }
        });
    }


    private void copyToBlade(List<String> bladeArrays) {
        for (String s :
                mSection) {
            bladeArrays.add(s);
        }
    }

    /**
     * Only the hot grid registers this listener here. A click from any other parent leaves
     * destination null, and setResultToActivity then does nothing.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Destination destination = null;
        switch (parent.getId()) {
            case R.id.hot_destination_gridview:
                destination = mHotAdapter.getItem(position);
                break;
        }
        setResultToActivity(destination);
    }

    /**
     * A null destination is ignored. Otherwise the destination is returned under the key "data"
     * and the host activity finishes.
     */
    private void setResultToActivity(Destination destination) {
        if (destination != null) {
            Intent intent = new Intent();
            intent.putExtra("data", destination);
            this.getActivity().setResult(Activity.RESULT_OK, intent);
            this.getActivity().finish();
        }
    }

    /**
     * Rows of the letter list report clicks through this adapter callback instead of through
     * onItemClick.
     */
    @Override
    public void onItemLayoutClick(Destination destination, int position) {
        setResultToActivity(destination);
    }

}
