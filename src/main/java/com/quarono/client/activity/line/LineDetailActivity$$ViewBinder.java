/*
 * Connects each view field of a LineDetailActivity to the view with the matching id in the source,
 * and clears those fields again. bind looks up seventeen ids one after another with
 * findRequiredView and passes each result to castView, which assigns it to the field with that
 * field's declared type. unbind sets the same seventeen fields to null. The activity's bound
 * fields hold views only between bind and unbind.
 */
package com.quarono.client.activity.line;

import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.R;

/**
 * T is bounded by LineDetailActivity, so subclasses reuse the same bindings. The fields it writes
 * are package-private in the activity, which is why this class sits in the same package.
 */
public class LineDetailActivity$$ViewBinder<T extends LineDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. Each value is cast and stored before
        // the next lookup overwrites it.
        View view;
        // findRequiredView fails when the id is absent and names the quoted field in its message.
        // Fields assigned before the failing lookup keep their views.
        view = finder.findRequiredView(source, R.id.scroll_base, "field 'scrollBase'");
        target.scrollBase = finder.castView(view, R.id.scroll_base, "field 'scrollBase'");
        view = finder.findRequiredView(source, R.id.layout_base, "field 'layoutBase'");
        target.layoutBase = finder.castView(view, R.id.layout_base, "field 'layoutBase'");
        view = finder.findRequiredView(source, R.id.layout_refresh, "field 'ptrRefresh'");
        target.ptrRefresh = finder.castView(view, R.id.layout_refresh, "field 'ptrRefresh'");
        view = finder.findRequiredView(source, R.id.groupHeader, "field 'groupHeader'");
        target.groupHeader = finder.castView(view, R.id.groupHeader, "field 'groupHeader'");
        view = finder.findRequiredView(source, R.id.layout_line_content, "field 'layoutLineContent'");
        target.layoutLineContent = finder.castView(view, R.id.layout_line_content, "field 'layoutLineContent'");
        view = finder.findRequiredView(source, R.id.wechat_layout, "field 'weChatLayout'");
        target.weChatLayout = finder.castView(view, R.id.wechat_layout, "field 'weChatLayout'");
        view = finder.findRequiredView(source, R.id.tv_group_flag, "field 'tvGroupFlag'");
        target.tvGroupFlag = finder.castView(view, R.id.tv_group_flag, "field 'tvGroupFlag'");
        view = finder.findRequiredView(source, R.id.group_layout, "field 'groupLayout'");
        target.groupLayout = finder.castView(view, R.id.group_layout, "field 'groupLayout'");
        view = finder.findRequiredView(source, R.id.line_album_gridView, "field 'lineAlbumGridView'");
        target.lineAlbumGridView = finder.castView(view, R.id.line_album_gridView, "field 'lineAlbumGridView'");
        view = finder.findRequiredView(source, R.id.line_album_layout, "field 'lineAlbumLayout'");
        target.lineAlbumLayout = finder.castView(view, R.id.line_album_layout, "field 'lineAlbumLayout'");
        view = finder.findRequiredView(source, R.id.line_name_tview, "field 'lineNameTview'");
        target.lineNameTview = finder.castView(view, R.id.line_name_tview, "field 'lineNameTview'");
        view = finder.findRequiredView(source, R.id.line_flag_tview, "field 'lineFlagTview'");
        target.lineFlagTview = finder.castView(view, R.id.line_flag_tview, "field 'lineFlagTview'");
        view = finder.findRequiredView(source, R.id.add_wechat_tView, "field 'addWechatTView'");
        target.addWechatTView = finder.castView(view, R.id.add_wechat_tView, "field 'addWechatTView'");
        // The id and the field name differ here. The id alone decides which view is taken, and
        // castView fails if that view is not an ImageView.
        view = finder.findRequiredView(source, R.id.toolbar_location, "field 'toolbackImgView'");
        target.toolbackImgView = finder.castView(view, R.id.toolbar_location, "field 'toolbackImgView'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.et_ass_search, "field 'searchTinttview'");
        target.searchTinttview = finder.castView(view, R.id.et_ass_search, "field 'searchTinttview'");
        // groupNodes must resolve to a BusLineNodeView, because the activity calls its listener
        // and bind methods directly.
        view = finder.findRequiredView(source, R.id.groupNodes, "field 'busLineNodeView'");
        target.busLineNodeView = finder.castView(view, R.id.groupNodes, "field 'busLineNodeView'");
    }

    @Override
    public void unbind(T target) {
        target.scrollBase = null;
        target.layoutBase = null;
        target.ptrRefresh = null;
        target.groupHeader = null;
        target.layoutLineContent = null;
        target.weChatLayout = null;
        target.tvGroupFlag = null;
        target.groupLayout = null;
        target.lineAlbumGridView = null;
        target.lineAlbumLayout = null;
        target.lineNameTview = null;
        target.lineFlagTview = null;
        target.addWechatTView = null;
        target.toolbackImgView = null;
        target.searchLayout = null;
        target.searchTinttview = null;
        target.busLineNodeView = null;
    }
}
