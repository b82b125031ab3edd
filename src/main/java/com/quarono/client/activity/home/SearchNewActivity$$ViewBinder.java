/*
 * Binds the tab container, the pager and the tab strip of the home search screen into its public
 * fields on bind, and nulls all three on unbind. Bind fails if the layout lacks any of these
 * views.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SearchNewActivity$$ViewBinder<T extends SearchNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.tab_root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.nav_tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.nav_tablayout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
