/*
 * Builds a toolbar title bar from a fixed layout, with a navigation icon, a title and up to two
 * image buttons on the right. Each constructor first inflates the layout and looks up the child
 * views in init, then applies the title, icons and listener in initData, which needs those views
 * to exist. The navigation icon does nothing until setNavigationBackListener is called.
 * showRightIcon can later override the visibility that initData chose.
 */
package com.quarono.client.view.title;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;

public class BaseStyleActivityTitle extends FrameLayout {

    public ImageView getBarIconImgRight() {
        return barIconImgRight;
    }

    public ImageView getBarIconImgRight2() {
        return barIconImgRight2;
    }

    /**
     * Public, so callers may change these views directly as well as through the getters.
     */
    public ImageView barIconImgRight, barIconImgRight2;
    public LinearLayout rightLayout;
    LinearLayout rootlayout_titlebar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    private Toolbar toolbar;

    public BaseStyleActivityTitle(Context context, String titile,int rightImgsrc,int src1,int src2) {
        this(context, titile, rightImgsrc, src1,src2, null);
    }

    /**
     * A single listener is attached to both right icons, so its handler has to tell them apart by
     * the clicked view.
     */
    public BaseStyleActivityTitle(Context context,  String titile,int rightImgsrc,int src1,int src2,OnClickListener onClickListener) {
        super(context);
        init(context);
        initData(titile,rightImgsrc, src1,src2, onClickListener);
    }

    private void initData(String titile,int rightImgsrc,int src1,int src2,OnClickListener onClickListener){
        // A resource id of zero or less hides the first icon with GONE, which frees its space,
        // while the second icon below uses INVISIBLE, which keeps its space.
        if (src1 <= 0) {
            barIconImgRight.setVisibility(GONE);
        } else {
            barIconImgRight.setImageResource(src1);
            if (onClickListener != null) {
                barIconImgRight.setOnClickListener(onClickListener);
            }
        }
        if (src2 <= 0) {
            barIconImgRight2.setVisibility(INVISIBLE);
        } else {
            barIconImgRight2.setImageResource(src2);
            if (onClickListener != null) {
                barIconImgRight2.setOnClickListener(onClickListener);
            }
        }
        // Only a positive id replaces the default back icon set in init; otherwise that default
        // stays.
        if(rightImgsrc>0)
            toolbar.setNavigationIcon(rightImgsrc);

        // A null or empty title is turned into an empty string.
        if (TextUtils.isEmpty(titile)) {
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(titile);
        }
    }

    public void setNavigationBackListener(BaseActivity context){
        // The constructors do not wire this, so the navigation icon has no click action until this
        // is called.
        toolbar.setNavigationOnClickListener(v -> context.onBackPressed());
    }

    private void init(Context context) {
        // Lets child views draw outside this frame's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.view_toolbar_common_title, this);

        barIconImgRight = (ImageView) findViewById(R.id.toolebar_title_right1);
        barIconImgRight2 = (ImageView) findViewById(R.id.toolebar_title_right2);
        rightLayout = (LinearLayout) findViewById(R.id.toolbar_right_layout);
        rootlayout_titlebar = (LinearLayout) findViewById(R.id.rootlayout_titlebar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setTitleTextAppearance(context, R.style.tv16GrayNew);
        toolbar.setTitleTextColor(getResources().getColor(R.color.sip_gray_dark2));
    }

    /**
     * Hiding uses GONE for both icons, and showing makes both visible even if one was given no
     * image.
     */
    public void showRightIcon(boolean isShow) {
        if (isShow){
            barIconImgRight .setVisibility(VISIBLE);
            barIconImgRight2.setVisibility(VISIBLE);
        }else{
            barIconImgRight .setVisibility(GONE);
            barIconImgRight2.setVisibility(GONE);
        }
    }
}
