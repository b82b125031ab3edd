/*
 * Loads the destination areas from the server and shows one tab per area, each with its own
 * DestinationFragment. The tab whose area matches the caller's previous choice is selected first.
 * initParms registers on the event bus and reads the previous choice, and doBusiness starts the
 * request. On success, doShowTabAndView fills the tab names, adds the tabs and picks the start
 * tab, while getFragment builds each page from the area at the same position. A DestinationEvent
 * received from the bus is returned to the caller as the result, and the activity closes.
 */
package com.quarono.client.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.NavBaseActivity;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.home.destination.Destination;
import com.quarono.client.bean.home.destination.DestinationArea;
import com.quarono.client.event.DestinationEvent;
import com.quarono.client.fragment.home.DestinationFragment;
import com.quarono.client.internet.HomeInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseSearchActivityTitle;

import java.util.ArrayList;

/**
 * 目的地类别的Activity
 *
 */
public class DestinationActivity extends NavBaseActivity implements View.OnClickListener {

	/**
	 * Tab titles in server order, returned by getTitles. Each is appended in doShowTabAndView, so
	 * index i matches mDestinations.get(i).
	 */
	private ArrayList<String> mTabNames = new ArrayList<>();
	/**
	 * Areas from the last usable response, replaced as a whole in success. getFragment reads it by
	 * tab position.
	 */
	private ArrayList<DestinationArea> mDestinations = new ArrayList<>();
	/**
	 * Area id of the tab to select first. It stays 0 when no id is passed in, and then the first
	 * tab is chosen unless some area really has id 0.
	 */
	private int lastAreaId = 0;
	/**
	 * Destination the caller passed as "data". It is forwarded to every page as "lastArea".
	 */
	private Destination lastChoose;
	BaseSearchActivityTitle mTitle;

	@Override
	protected ArrayList<String> getTitles() {
		return mTabNames;
	}

	/**
	 * Returns null until areas have loaded. After that, position must be a valid index into
	 * mDestinations, and the page gets that area as "data".
	 */
	@Override
	protected Fragment getFragment(int position) {

		Fragment fragment = null;

		if (mDestinations != null && mDestinations.size() > 0) {

			Bundle bundle = new Bundle();
			bundle.putSerializable("data", mDestinations.get(position));
			// "lastArea" is only put in the bundle when the caller supplied a destination.
			if (lastChoose != null) {
				bundle.putSerializable("lastArea", lastChoose);
			}
			fragment = Fragment.instantiate(DestinationActivity.this, DestinationFragment.class.getName(), bundle);
		}
		return fragment;
	}

	@Override
	protected String getTitleString() {
		return null;
	}

	/**************************************************************************
	 * Start Activity Life cycle
	 **************************************************************************/

	@Override
	public View getHeader() {
		// initView dereferences mTitle, which is only assigned here.
		mTitle = new BaseSearchActivityTitle(this, "请输入关键词",this);
		// the key field only opens the search screen, so it takes no input
		mTitle.getKeyEditText().setInputType(InputType.TYPE_NULL);
		return mTitle;
	}

	@Override
	public int bindLayout() {
		setIsUseAutoTitle(false);
		return super.bindLayout();
	}

	@Override
	public void initParms(Bundle parms) {
		// Registering lets doSearchResultToLast receive DestinationEvent. destroy undoes it.
		Bus.getDefault().register(this);
		if (parms != null) {
			lastChoose = (Destination) parms.getSerializable("data");
			lastAreaId = parms.getInt("areaId");
			// A passed destination overrides the plain "areaId" extra. For example, areaId 5 with
			// a destination in area 3 gives lastAreaId 3.
			if (lastChoose != null) {
				lastAreaId = lastChoose.getAreaId();
			}
		}
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		mTitle.getCancleView().setVisibility(View.GONE);
		mTitle.setNavigationBackListener(this);
		// The key field takes no typing and acts only as a button that opens
		// SearchDestinationActivity.
		mTitle.getKeyEditText().setOnClickListener(v -> startActivity(new Intent(getContext(), SearchDestinationActivity.class)));
	}

	@Override
	public void doBusiness(Context mContext) {
		doGetDataFromService();
	}

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {
		Bus.getDefault().unregister(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
	}

	/**************************************************************************
	 * End Activity Life cycle
	 **************************************************************************/


	/**************************************************************************
	 * Start Activity api  method include Redirect
	 **************************************************************************/
	/**
	 * do get data from service
	 */
	private void doGetDataFromService() {

		progressView.showLoading();
        // Reaches one of four outcomes: tabs shown, empty view, error view after an unavailable
        // response or null body, or error view after a failure. Both error paths offer a retry
        // through showError.
        HomeInternet.doGetDestinations(new RCallback<CommonListBean<DestinationArea>>(this) {
            @Override
            public void success(CommonListBean<DestinationArea> areaList) {
                if (areaList != null) {
                    boolean isAvaibale = areaList.available();

                    if (isAvaibale) {//获取成功!

                        mDestinations = areaList.getData();

                        if (mDestinations == null || mDestinations.size() == 0) {
                            Utils.showEmpty(getContext(), progressView);
                        } else {
                            // With a single area the tab strip is hidden, so only its page shows.
                            if (mDestinations.size() == 1) {
                                getTabLayout().setVisibility(View.GONE);
                            }

                            progressView.showContent();

                            doShowTabAndView(mDestinations);
                        }
                    } else {//handler error message

                        String errorMsg = areaList.getErrorMessage();
                        if (errorMsg != null) {
                            ToolToast.showShort(getContext(), errorMsg);
                        }
                        showError();
                    }
                } else {
                    ToolToast.showShort(getContext(), R.string.unknow_error);
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                ToolToast.showShort(getContext(), getString(R.string.loading_failed));

                showError();
            }
        });
	}

	/**
	 * do get data success after hava do show data on tab and Fragment
	 */
	private void doShowTabAndView(ArrayList<DestinationArea> destinations) {

		// index stays 0 if no area matches, and a later match overwrites an earlier one. For
		// example, ids [2, 5, 9] with lastAreaId 5 give index 1.
		int index = 0;
		for (int i = 0; i < destinations.size(); i++) {
			DestinationArea temp = destinations.get(i);
			mTabNames.add(temp.getAreaName());
			if (lastAreaId == temp.getAreaId()) {
				index = i;
			}
		}

		addTabAndFragment(mTabNames);
		// Runs after addTabAndFragment so the tab at index already exists.
		chooseTab(index);
	}

	private void showError() {
		// The retry repeats the whole request, including the loading state.
		Utils.showError(getContext(),progressView,v -> doGetDataFromService());
	}

	@BusReceiver
	public void doSearchResultToLast(DestinationEvent destination) {
		// Returns the event's result to the caller under "data" with RESULT_OK, then closes this
		// screen.
		if (destination != null) {
			Intent intent = new Intent();
			intent.putExtra("data", destination.result);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
