/*
 * Fills the base builder's dialog content with a vertical list of clickable text rows, each
 * preceded by a thin divider. A tap cancels the dialog and then reports the row index to the
 * inherited listener. build() styles the row backgrounds by position and by whether the positive
 * or negative button is visible, then delegates to the base build. setItems must run before build,
 * because build reads the divider it records.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.unicorn.R;

import java.util.ArrayList;
import java.util.List;

final class ListDialogBuilder extends BaseDialogBuilder<ListDialogBuilder> {

	private LinearLayout container;
	/**
	 * Top divider recorded by setItems; build hides it when neither dialog button is visible.
	 */
	private View divider;

	public ListDialogBuilder(Context context) {
		super(context);

		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		dialog.contentLayout.removeAllViews();
		dialog.contentLayout.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private boolean hasButtons() {
		// True if either base-dialog button is visible; it decides the top divider and the first
		// and only-row backgrounds.
		return dialog.positiveButton.getVisibility() == View.VISIBLE || dialog.negativeButton.getVisibility() == View.VISIBLE;
	}

	public ListDialogBuilder setItems(CharSequence[] items) {
		container.removeAllViews();
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Divider height is 0.5dp converted to pixels.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(0.5f));
		for (int i = 0; i < items.length; i++) {
			// Each row gets its own divider above it, so three items give six children: divider,
			// row, divider, row, divider, row.
			View divider = LayoutInflater.from(context).inflate(R.layout.ysf_include_divider, container, false);
			container.addView(divider, p2);
			TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.ysf_dialog_content_item_list_item, container, false);
			tv.setText(items[i]);
			final int index = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					dialog.cancel();
					if (listener != null) {
						listener.onClick(index);
					}
				}
			});
			container.addView(tv, params);

			// Only the first divider is tracked; the others always stay visible.
			if (i == 0) {
				this.divider = divider;
			}
		}
		return this;
	}

	@Override
	public void build() {
		divider.setVisibility(hasButtons() ? View.VISIBLE : View.GONE);

		// Collects the container's TextView children in display order for background styling.
		List<TextView> items = new ArrayList<>(container.getChildCount());
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			if (v instanceof TextView) {
				items.add((TextView) v);
			}
		}

		// With one row, the background is bottom if a button shows, else single. With several
		// rows, the first is middle if a button shows, else top; the last is bottom and the rest
		// are middle. For example, three rows and no buttons give top, middle, bottom.
		for (int i = 0; i < items.size(); i++) {
			TextView t = items.get(i);
			if (i == 0) {
				if (items.size() == 1) {
					t.setBackgroundResource(hasButtons() ? R.drawable.ysf_dialog_item_bottom_selector : R.drawable.ysf_dialog_item_single_selector);
				} else {
					t.setBackgroundResource(hasButtons() ? R.drawable.ysf_dialog_item_middle_selector : R.drawable.ysf_dialog_item_top_selector);
				}
			} else if (i == items.size() - 1) {
				t.setBackgroundResource(R.drawable.ysf_dialog_item_bottom_selector);
			} else {
				t.setBackgroundResource(R.drawable.ysf_dialog_item_middle_selector);
			}
		}

		// Base build runs after the rows and divider are styled.
		super.build();
	}
}
