/*
 * Extends a wheel picker so that each row fades and resizes according to its distance from the
 * selected row. After the base class refreshes a row, doRefresh walks the row's view tree and, for
 * every leaf view, sets its alpha and, for text views, its color and size. Alpha decays
 * geometrically with distance. A text view's size depends on a content description tag and on
 * whether the row is selected. Style values of -1 mean unset and fall back to fixed defaults.
 */
package com.quarono.client.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drivingassisstantHouse.library.widget.wheel.widget.WheelView;

public class TourWheelView<T> extends WheelView<T>{

	/**
	 * Content description values that pick a fixed text size for a text view.
	 */
	private final String TV_DESCRIPTE_DATE = "date";
	private final String TV_DESCRIPTE_POINT = "point";
	private final String TV_DESCRIPTE_STATUS = "status";

	/**
	 * Text sizes in dp for the tagged views; unselected rows use 90% of these.
	 */
	private final int DATE_TEXT_SIZE = 40;
	private final int POINT_TEXT_SIZE = 14;
	private final int STATUS_TEXT_SIZE = 12;


	public TourWheelView(Context context) {
		super(context);
	}

	public TourWheelView(Context context, WheelViewStyle style) {
		super(context, style);
	}

	public TourWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void refreshTextView(int index, int curPosition,
								   View itemRootView) {
		// The base refresh runs first, so the alpha, color and size set below take precedence over
		// it.
		super.refreshTextView(index, curPosition, itemRootView);
		doRefresh(index, curPosition,itemRootView);
	}

	/** Walks the item view tree and applies alpha, color and size to each leaf view. */
	private void doRefresh(int index, int curPosition, View view) {

		// Only leaf views are changed; nested groups are walked recursively and their own alpha is
		// left alone. A root that is not a group is treated as the only leaf.
		if (view instanceof ViewGroup) {
			int count = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < count; i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				if (child instanceof ViewGroup){
					doRefresh(index,curPosition,child);
				}else {
					refreshItemLayout(index , curPosition, child);
					refreshItemView(index, curPosition, child);
				}
			}
		}else {
			refreshItemLayout(index , curPosition, view);
			refreshItemView(index, curPosition, view);
		}

	}

	private  void refreshItemLayout(int position, int curPosition, View itemLayout){

		if (curPosition == position){
			dealAlphaView(itemLayout,1F);
		}else {
			// Alpha is the base alpha raised to the row distance. With the default 0.7, a row two
			// away gets 0.49 and a row three away gets about 0.343.
			int pace = Math.abs(position-curPosition);
			float alpha = getStyle().textAlpha != -1 ? getStyle().textAlpha : 0.7F;
			alpha = (float) Math.pow(alpha,pace);
			dealAlphaView(itemLayout,alpha);
		}
	}

	private void refreshItemView(int position, int curPosition, View textView){
		if(curPosition == position){
			// For the selected row, the color falls back from selectedTextColor to textColor and
			// then to white.
			int textColor = getStyle().selectedTextColor != -1 ?
					getStyle().selectedTextColor : (getStyle().textColor != -1 ?
					getStyle().textColor : Color.WHITE);
			float defaultSize = getStyle().textSize != -1 ? getStyle().textSize : 16.0f;
			// Views that are not TextView get only the alpha from refreshItemLayout.
			if (textView instanceof TextView) {
				dealViewSize((TextView) textView, textColor,defaultSize,true);
			}
		}else {
			int textColor = getStyle().textColor != -1 ? getStyle().textColor : Color.WHITE;
			float defaultSize = getStyle().textSize != -1 ? getStyle().textSize : 16.0f;
			if (textView instanceof TextView) {
				dealViewSize((TextView) textView, textColor,defaultSize,false);
			}
		}
	}

	private void dealViewSize(TextView textView,int textColor, float defaultVaule, boolean selected){
		textView.setTextColor(textColor);
		float defaultSize ;
		CharSequence description = textView.getContentDescription();
		// A tag overrides the style size. For example, an unselected "date" view gets 40 × 0.9 =
		// 36 dp, and an untagged view with the default 16 gets 14.4 dp.
		if(description != null && description.equals(TV_DESCRIPTE_DATE)){
			if (selected){
				defaultSize = DATE_TEXT_SIZE;
			}else {
				defaultSize = DATE_TEXT_SIZE * 0.9F;
			}
		}else if(description != null && description.equals(TV_DESCRIPTE_POINT)){
			if (selected){
				defaultSize = POINT_TEXT_SIZE;
			}else {
				defaultSize = POINT_TEXT_SIZE * 0.9F;
			}
		}else if (description != null && description.equals(TV_DESCRIPTE_STATUS)){
			if (selected){
				defaultSize = STATUS_TEXT_SIZE;
			}else {
				defaultSize = STATUS_TEXT_SIZE * 0.9F;
			}
		}else{
			if (selected){
				defaultSize = defaultVaule;
			}else {
				defaultSize = defaultVaule * 0.9F;
			}
		}
		// The size is applied in dp, so the values above scale with screen density.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,defaultSize);
	}

	private void dealAlphaView(View itemLayout,float alpha){
		itemLayout.setAlpha(alpha);
	}
}
