/*
 * Links SettingActivity's view fields to the views in its layout. bind finds each id with
 * findRequiredView and casts it to the field's type, and unbind nulls the same ten fields. The
 * text passed with each lookup names the field, so a missing view or a wrong type is reported
 * against that field. bind needs the layout already inflated, and unbind drops the view references
 * when the screen goes away.
 */
package com.quarono.client.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class SettingActivity$$ViewBinder<T extends com.quarono.client.ui.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup; only the typed target field keeps each result.
    View view;
    view = finder.findRequiredView(source, R.id.tv_as_cache, "field 'tvAsCache'");
    target.tvAsCache = finder.castView(view, R.id.tv_as_cache, "field 'tvAsCache'");
    view = finder.findRequiredView(source, R.id.rl_as_cache, "field 'rlAsCache'");
    target.rlAsCache = finder.castView(view, R.id.rl_as_cache, "field 'rlAsCache'");
    view = finder.findRequiredView(source, R.id.rl_as_resetpwd, "field 'rlAsResetpwd'");
    target.rlAsResetpwd = finder.castView(view, R.id.rl_as_resetpwd, "field 'rlAsResetpwd'");
    view = finder.findRequiredView(source, R.id.rl_as_guide, "field 'rlAsGuide'");
    target.rlAsGuide = finder.castView(view, R.id.rl_as_guide, "field 'rlAsGuide'");
    view = finder.findRequiredView(source, R.id.rl_as_evalute, "field 'rlAsEvalute'");
    target.rlAsEvalute = finder.castView(view, R.id.rl_as_evalute, "field 'rlAsEvalute'");
    view = finder.findRequiredView(source, R.id.rl_as_about, "field 'rlAsAbout'");
    target.rlAsAbout = finder.castView(view, R.id.rl_as_about, "field 'rlAsAbout'");
    view = finder.findRequiredView(source, R.id.bt_as_quit, "field 'btAsQuite'");
    target.btAsQuite = finder.castView(view, R.id.bt_as_quit, "field 'btAsQuite'");
    view = finder.findRequiredView(source, R.id.rl_as_share, "field 'rlAsShare'");
    target.rlAsShare = finder.castView(view, R.id.rl_as_share, "field 'rlAsShare'");
    view = finder.findRequiredView(source, R.id.line_as_resetpwd, "field 'lineAsResetpwd'");
    target.lineAsResetpwd = finder.castView(view, R.id.line_as_resetpwd, "field 'lineAsResetpwd'");
    view = finder.findRequiredView(source, R.id.rl_configuration_server, "field 'configurationServer'");
    // configurationServer is declared as a ViewGroup, so the cast needs only that this view is a
    // layout container.
    target.configurationServer = finder.castView(view, R.id.rl_configuration_server, "field 'configurationServer'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind assigns is cleared here, so a field added to bind needs a matching
    // line in this method.
    target.tvAsCache = null;
    target.rlAsCache = null;
    target.rlAsResetpwd = null;
    target.rlAsGuide = null;
    target.rlAsEvalute = null;
    target.rlAsAbout = null;
    target.btAsQuite = null;
    target.rlAsShare = null;
    target.lineAsResetpwd = null;
    target.configurationServer = null;
  }
}
