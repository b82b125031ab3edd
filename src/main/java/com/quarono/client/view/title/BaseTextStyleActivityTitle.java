/*
 * Builds a toolbar title bar whose title and two right-hand buttons are text views rather than
 * images, with an optional custom middle view. Each constructor inflates the layout in init, then
 * passes the title, navigation icon and button labels to initData. Labels may be given as string
 * resource ids, which are resolved to strings and sent through the String overload of initData.
 * The title is shown in a separate text view, and the toolbar's own title is kept empty.
 */
package com.quarono.client.view.title;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;

public class BaseTextStyleActivityTitle extends FrameLayout {

    /**
     * Public fields that callers may change directly.
     */
    public TextView barRight,barRight2;
    public LinearLayout rightLayout;
    // 中间自定义布局
    private FrameLayout middle;
    private LinearLayout root;
    public TextView customerTitle;
    private Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }

    public BaseTextStyleActivityTitle(Context context, String titile, int rightImgsrc, int src1, int src2) {
        this(context, titile, rightImgsrc, src1,src2, null);
    }

    public BaseTextStyleActivityTitle(Context context, String titile, int rightImgsrc, int src1, int src2, OnClickListener onClickListener) {
        super(context);
        init(context);
        initData(titile,rightImgsrc, src1,src2, onClickListener);
    }

    public BaseTextStyleActivityTitle(Context context, String titile, int rightImgsrc, String src1, String src2, OnClickListener onClickListener) {
        super(context);
        init(context);
        initData(titile,rightImgsrc, src1, src2, onClickListener);
    }

    /**
     * Resolves positive ids to strings; an id of zero or less stays "", which the String overload
     * then hides.
     */
    private void initData(String titile,int rightImgsrc,int src1,int src2,OnClickListener onClickListener){
        String strRight1 = "", strRight2 = "";
        if (src1 > 0) {
            strRight1 = getContext().getString(src1);
        }
        if (src2 > 0) {
            strRight2 = getContext().getString(src2);
        }
        initData(titile, rightImgsrc, strRight1, strRight2, onClickListener);
    }

    private void initData(String titile, int rightImgsrc, String src1, String src2, OnClickListener onClickListener) {
        // An empty or null label hides that button with GONE; both buttons share one listener.
        if (TextUtils.isEmpty(src2)) {
            barRight2.setVisibility(GONE);
        } else {
            barRight2.setText(src2);
            if (onClickListener != null) {
                barRight2.setOnClickListener(onClickListener);
            }
        }
        if (TextUtils.isEmpty(src1)) {
            barRight.setVisibility(GONE);
        } else {
            barRight.setText(src1);
            if (onClickListener != null) {
                barRight.setOnClickListener(onClickListener);
            }
        }
        // Only a positive id replaces the default navigation icon set in init.
        if(rightImgsrc>0)
            toolbar.setNavigationIcon(rightImgsrc);

        // A null or empty title clears the title text view.
        if (TextUtils.isEmpty(titile)) {
            setCustomerTitleText("");
        } else {
            setCustomerTitleText(titile);
        }
    }

    public void setNavigationBackListener(Context context){
        // The context must be a BaseActivity, or the cast throws ClassCastException when the icon
        // is clicked; the constructors do not wire this listener.
        toolbar.setNavigationOnClickListener(v -> ((BaseActivity)context).onBackPressed());
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_toolbar_common_title2, this);

        barRight = (TextView) findViewById(R.id.toolebar_title_right1);
        barRight2 = (TextView) findViewById(R.id.toolebar_title_right2);
        middle = (FrameLayout) findViewById(R.id.toolbar_middle_layout);
        customerTitle = (TextView) findViewById(R.id.tv_title);
        rightLayout = (LinearLayout) findViewById(R.id.toolbar_right_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's built-in title, because the text is shown in the customerTitle view
        // instead.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_icon_red_toolbar);
        toolbar.setTitleTextAppearance(context, R.style.tv16GrayNew);
        toolbar.setTitleTextColor(getResources().getColor(R.color.sip_gray_dark2));
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setCustomerTitleText(int str) {
        customerTitle.setText(str);
    }

    public void setCustomerTitleText(String str) {
        // A null string is ignored, so the previous text stays.
        if (str != null)
            customerTitle.setText(str);
    }

    /**
     * Each call adds one more inflated view to the middle container, and earlier ones stay. The
     * listener goes on the container, not on the inflated view.
     */
    public void setMiddle(int res, OnClickListener onClickListener) {
        rightLayout.setWeightSum(1.0f);
        // With a null parent, the root element's layout attributes are not turned into layout
        // params; addView then uses the container's defaults.
        View view = LayoutInflater.from(getContext()).inflate(res, null);
        middle.addView(view);
        middle.setOnClickListener(onClickListener);
    }
    
    public String getTitle(){
        // Returns "" only if the title view was not found; otherwise it returns the current text.
        return customerTitle == null ? "" : customerTitle.getText().toString();
    }
}
