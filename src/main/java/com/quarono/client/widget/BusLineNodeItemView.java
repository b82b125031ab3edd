/*
 * Draws one stop of a bus line: a marker image with a name and time below it, plus left and right
 * images that serve as the red ends of the line. init(position, maxPosition, bean) fills in the
 * texts and decides which end images show. Every stop except the first starts with its marker
 * shrunk to zero and its text transparent. notifyAnim later reveals them once with a
 * scale-and-fade animation.
 */
package com.quarono.client.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.quarono.client.R;
import com.quarono.client.bean.bus.LineNodeBean;

/**
 * 公交线路详情节点item
 */
public class BusLineNodeItemView extends LinearLayout {

    @Bind(R.id.left_imgView)
    ImageView leftImgView;

    @Bind(R.id.middle_imgView)
    ImageView middleImgView;

    @Bind(R.id.right_imgView)
    ImageView rightImgView;

    @Bind(R.id.node_name_tView)
    TextView nodeNameTView;

    @Bind(R.id.node_time_tView)
    TextView nodeTimeTView;

    @Bind(R.id.groupText)
    LinearLayout groupText;

    /**
     * Set by init. It stays 0 before init and for a single-stop line, and while it is 0,
     * notifyAnim does nothing.
     */
    private int maxPosition;

    public BusLineNodeItemView(Context context) {
        this(context, null);
    }

    public BusLineNodeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusLineNodeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binding in the constructor makes the fields usable as soon as the view is created in
        // code.
        init(getContext());
    }

    /**
     * Set to true on the first effective notifyAnim and never reset, so each item animates at most
     * once.
     */
    private boolean animated;

    public boolean isAnimated() {
        return animated;
    }

    private void init(Context context) {
        inflate(context, R.layout.item_line_detail_node, this);
        ButterKnife.bind(this);
    }

    public void notifyAnim(){
        // A single-stop line (maxPosition 0) goes through the position-0 branch of init, so its
        // marker is never hidden and there is nothing to reveal.
        if (!animated && maxPosition != 0) {
            animated = true;
            scaleImage(middleImgView).start();
        }
    }

    /**
     * Besides scaling the target from 0 to 1, the set also moves groupText up from 150 px below
     * its place and fades it in; all four animations run together for 650 ms.
     */
    private AnimatorSet scaleImage(View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.0F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.0F, 1F);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(groupText, "translationY", 150F, 0F);
        ObjectAnimator alphaText = ObjectAnimator.ofFloat(groupText, "alpha", 0F, 1F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, translationY, alphaText);
        animatorSet.setDuration(500 + 150);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return animatorSet;
    }

    public void init(int mPosition, int maxPosition, LineNodeBean lineNodeBean) {
        // Position 0 only shows the left red end. Its marker and text keep full size and opacity,
        // unlike every other stop.
        if (mPosition == 0) {
            leftImgView.setImageResource(R.color.sip_red);
            leftImgView.setVisibility(VISIBLE);
            rightImgView.setVisibility(INVISIBLE);
        } else if (mPosition == maxPosition) {
            // The last stop shows the right red end and, like the intermediate stops, starts
            // hidden until notifyAnim runs.
            rightImgView.setImageResource(R.color.sip_red);
            rightImgView.setVisibility(VISIBLE);
            leftImgView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(groupText, 0f);
            ViewHelper.setScaleX(middleImgView, 0f);
            ViewHelper.setScaleY(middleImgView, 0f);
        } else {
            leftImgView.setVisibility(INVISIBLE);
            rightImgView.setVisibility(INVISIBLE);
            ViewHelper.setAlpha(groupText, 0f);
            ViewHelper.setScaleX(middleImgView, 0f);
            ViewHelper.setScaleY(middleImgView, 0f);
        }
        if (maxPosition == 0) {
            rightImgView.setVisibility(INVISIBLE);
        }
        this.maxPosition = maxPosition;
        nodeNameTView.setText(lineNodeBean.getName());
        nodeTimeTView.setText(lineNodeBean.getTime());
    }
}
