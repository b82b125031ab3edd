/*
 * Connects the grid_line_images view to gridLineImages, failing if the layout lacks it, and sets
 * the field back to null in unbind.
 */
package com.quarono.client.ui.busline;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class PreviewLineImagesActivity$$ViewBinder<T extends PreviewLineImagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_line_images, "field 'gridLineImages'");
    target.gridLineImages = finder.castView(view, R.id.grid_line_images, "field 'gridLineImages'");
  }

  @Override public void unbind(T target) {
    target.gridLineImages = null;
  }
}
