package com.quarono.client.util.pop;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Vertical slide animations of a drop-down popup's content.
 */
public class AnimationUtil {

    /** Length of both slides in milliseconds. */
    public static final int DURATION = 300;

    /**
     * Slides the content in from fromYDelta pixels (negative: above its place) to its place.
     */
    public static Animation createInAnimation(Context context, int fromYDelta) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromYDelta, 0);
        animation.setDuration(DURATION);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * Slides the content from its place out to toYDelta pixels and keeps it there.
     */
    public static Animation createOutAnimation(Context context, int toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, toYDelta);
        animation.setDuration(DURATION);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }
}
