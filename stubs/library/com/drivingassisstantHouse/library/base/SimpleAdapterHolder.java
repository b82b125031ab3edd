// Stands in for the unpublished library com.drivingassisstantHouse.library (adapter row holder).
package com.drivingassisstantHouse.library.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row view of a {@link BSimpleEAdapter} and caches the child views looked up in it.
 */
public class SimpleAdapterHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public SimpleAdapterHolder(View convertView) {
        this.mConvertView = convertView;
        convertView.setTag(this);
    }

    /**
     * @return the view with this id inside the row (cached after the first lookup), or null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    /** @return the row view itself */
    public View getmConvertView() {
        return mConvertView;
    }
}
