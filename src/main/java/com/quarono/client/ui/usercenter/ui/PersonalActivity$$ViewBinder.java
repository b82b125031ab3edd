/*
 * Wires PersonalActivity's bound views and click handlers. bind looks up each required view in the
 * source by id and casts it into the target's field. It also attaches debouncing listeners that
 * forward clicks to previewAvatar and onClick, and unbind later clears the four view fields.
 */
package com.quarono.client.ui.usercenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    // One lookup serves both the avatarLayout field and the click listener, and the description
    // string names both uses so a missing id is reported against either.
    view = finder.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout' and method 'previewAvatar'");
    target.avatarLayout = finder.castView(view, R.id.avatar_layout, "field 'avatarLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previewAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.layout_user_infos, "field 'userInfos'");
    target.userInfos = finder.castView(view, R.id.layout_user_infos, "field 'userInfos'");
    // The quit button is never stored in a field and only gets a listener, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.bt_as_quit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.layoutRoot = null;
    target.avatarLayout = null;
    target.userAvatar = null;
    target.userInfos = null;
  }
}
