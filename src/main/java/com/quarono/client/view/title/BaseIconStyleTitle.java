/*
 * Title bar built in code. init() inflates the common icon-title layout into this FrameLayout and
 * binds its views to public fields. initData() then fills the left text and icon, the centre title
 * and icon, and two right icons. It hides any piece whose string is empty or whose drawable id is
 * 0 or less. The constructors differ only in which drawable ids they pass, with 0 meaning none.
 * Two of them route one click listener to the left, title and right groups. Later setters change
 * title text or colour, back icon, background, divider line or back behaviour.
 */
package com.quarono.client.view.title;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarono.client.R;

public class BaseIconStyleTitle extends FrameLayout {

    /**
     * Public so screens can reach the inflated views directly. All of them are null until init()
     * runs in the constructor.
     */
    public RelativeLayout rootLayout;
    public LinearLayout leftLayout;
    public ImageView leftImgView;
    public TextView leftTextView;
    public TextView titelTextView;
    public ImageView titleImgView;
    public ImageView rightImgView1;
    public ImageView rightImgView2;
    public LinearLayout rightLayout;
    public LinearLayout titleLayout;
    public View lineView;


    /**
     * No icons are given. The left side shows the default back_icon_red drawable, and the title
     * icon and both right icons are hidden.
     */
    public BaseIconStyleTitle(Context context, String leftString, String centerString) {
        super(context);
        init(context);
        initData(leftString, centerString, 0, 0, 0, 0);
    }

    public BaseIconStyleTitle(Context context, String leftString,
                              String centerString, int rightImg1, int rightImg2) {
        super(context);
        init(context);
        initData(leftString, centerString, 0, 0, rightImg1, rightImg2);
    }

    /**
     * Only the second right icon is set, and the first right icon is hidden.
     */
    public BaseIconStyleTitle(Context context, String leftString, String centerString, int rightImg2) {
        super(context);
        init(context);
        initData(leftString, centerString, 0, 0, 0, rightImg2);
    }

    /**
     * Sets the left icon, the title icon and the second right icon. rightImg1 is fixed to 0, so
     * the first right icon is hidden.
     */
    public BaseIconStyleTitle(Context context, String leftString, String centerString, int leftImg1, int centerImg2, int rightImg2) {
        super(context);
        init(context);
        initData(leftString, centerString, leftImg1, centerImg2, 0, rightImg2);
    }

    /**
     * The listener given here sits on leftLayout until a later setNavigationBackListener call
     * replaces it.
     */
    public BaseIconStyleTitle(Context context, String leftString,
                              String centerString, View.OnClickListener listener) {
        super(context);
        init(context);
        initData(leftString, centerString, 0, 0, 0, 0);
        leftLayout.setOnClickListener(listener);
        titleLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
    }

    public BaseIconStyleTitle(Context context, String leftString,
                              String centerString, int leftImg1, int centerImg2,
                              int rightImg1, int rightImg2, View.OnClickListener listener) {
        super(context);
        init(context);
        initData(leftString, centerString, leftImg1, centerImg2, rightImg1, rightImg2);
        leftLayout.setOnClickListener(listener);
        titleLayout.setOnClickListener(listener);
        rightLayout.setOnClickListener(listener);
    }

    /**
     * 设置titlebar 中间的标题
     *
     * @param title
     */
    public void setTitleText(String title) {
        // Null leaves the title untouched. An empty string is still applied, which makes the title
        // visible but blank.
        if (title != null) {
            titelTextView.setVisibility(View.VISIBLE);
            titelTextView.setText(title);

        }
    }

    /**
     * 设置标题
     *
     * @param res
     */
    public void setTitleText(int res) {
        // Resolves the string resource and reuses the String overload, so the same null rule
        // applies.
        String title = getResources().getString(res);
        setTitleText(title);
    }


    public void setTitleColor(int color) {
        // Takes a colour resource id, not a colour value. A value of 0 or less is ignored;
        // otherwise the resource is resolved and the resulting colour is applied.
        if (color > 0) {
            int colorResId = getContext().getResources().getColor(color);
            titelTextView.setTextColor(colorResId);
        }
    }


    private void initData(String leftString, String centerString,
                          int leftImg1, int centerImg2,
                          int rightImg1, int rightImg2) {
        // Empty left text is made INVISIBLE, not GONE, so it keeps its space in the row.
        if (TextUtils.isEmpty(leftString)) {
            leftTextView.setVisibility(View.INVISIBLE);

        } else {
            leftTextView.setText(leftString);
        }

        // The left icon is never hidden here. A value of 0 or less falls back to the back_icon_red
        // drawable.
        if (leftImg1 <= 0) {
            leftImgView.setImageResource(R.drawable.back_icon_red);
        } else {
            leftImgView.setImageResource(leftImg1);
        }

        // An empty title is also INVISIBLE, so the centre area keeps its size.
        if (TextUtils.isEmpty(centerString)) {
            titelTextView.setVisibility(View.INVISIBLE);
        } else {
            titelTextView.setVisibility(View.VISIBLE);
            titelTextView.setText(centerString);
        }

        // The centre and right icons use GONE, so a missing icon takes no space. For example,
        // rightImg1 = 0 with a real rightImg2 leaves only the second right icon showing.
        if (centerImg2 <= 0) {
            titleImgView.setVisibility(View.GONE);
        } else {
            titleImgView.setImageResource(centerImg2);
        }

        if (rightImg1 <= 0) {
            rightImgView1.setVisibility(View.GONE);
        } else {
            rightImgView1.setImageResource(rightImg1);
        }

        if (rightImg2 <= 0) {
            rightImgView2.setVisibility(View.GONE);
        } else {
            rightImgView2.setImageResource(rightImg2);
        }
    }

    /**
     * Ignored for 0 or less. Otherwise it sets the icon and makes the left icon visible again in
     * case it was hidden.
     */
    public void setBackImg(int backImg) {
        if (backImg > 0) {
            leftImgView.setVisibility(View.VISIBLE);
            leftImgView.setImageResource(backImg);
        }
    }

    /**
     * Resolves colorResId to a colour and paints it on the root layout.
     */
    public void setTransparentBg(int colorResId) {
        int color = getContext().getResources().getColor(colorResId);
        rootLayout.setBackgroundColor(color);
    }

    /**
     * GONE removes the divider and frees its space rather than just hiding it.
     */
    public void setDisplayLine(boolean isDisplay) {
        if (isDisplay) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        // Inflated with this as root, so the layout's views become children of the FrameLayout and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(
                R.layout.include_common_icon_title, this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        leftLayout = (LinearLayout) findViewById(R.id.layout_title_left);
        leftImgView = (ImageView) findViewById(R.id.img_title_left);
        leftTextView = (TextView) findViewById(R.id.tView_title_left);
        titelTextView = (TextView) findViewById(R.id.tv_title);
        titleImgView = (ImageView) findViewById(R.id.img_title);
        rightImgView1 = (ImageView) findViewById(R.id.right_img_title1);
        rightImgView2 = (ImageView) findViewById(R.id.right_img_title2);
        titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        rightLayout = (LinearLayout) findViewById(R.id.layout_title_right);
        lineView = findViewById(R.id.line);

    }

    /**
     * navigation back listener
     */
    public void setNavigationBackListener(final Activity context) {
        // Replaces any listener a constructor put on the left group. Tapping it then calls the
        // activity's onBackPressed.
        leftLayout.setOnClickListener(v -> context.onBackPressed());
    }

}
