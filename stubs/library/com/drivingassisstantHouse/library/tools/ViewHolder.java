// Stands in for the unpublished library com.drivingassisstantHouse.library (row view holder).
package com.drivingassisstantHouse.library.tools;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches the child views of a recycled row. The holder is kept in the row view's tag.
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View convertView) {
        this.mConvertView = convertView;
        convertView.setTag(this);
    }

    /**
     * @return the holder stored in {@code convertView}'s tag, made and stored on first use
     */
    public static ViewHolder get(View convertView) {
        Object tag = convertView.getTag();
        if (tag instanceof ViewHolder) {
            return (ViewHolder) tag;
        }
        return new ViewHolder(convertView);
    }

    /** @return the child view with this id (cached after the first lookup), or null */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }
}
