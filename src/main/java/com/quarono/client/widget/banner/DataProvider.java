package com.quarono.client.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * Data of the first-start guide: the guide images and the page transitions a
 * {@link SimpleGuideBanner} can use.
 */
public class DataProvider {

    /**
     * Page transitions: [0] the plain slide, [1] a depth effect (the page leaving shrinks and fades
     * out behind the one coming in), [2] a zoom-out effect.
     */
    public static final Class<?>[] transformers = {
            DefaultTransformer.class, DepthTransformer.class, ZoomOutTransformer.class
    };

    /**
     * The guide images in order: drawables user_guide_1, user_guide_2, ... as far as they exist.
     */
    public static ArrayList<Integer> getUserGuides(Context context) {
        ArrayList<Integer> guides = new ArrayList<>();
        for (int i = 1; ; i++) {
            int id = context.getResources().getIdentifier("user_guide_" + i, "drawable", context.getPackageName());
            if (id == 0) {
                break;
            }
            guides.add(id);
        }
        return guides;
    }

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }

    public static class DepthTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View page, float position) {
            int pageWidth = page.getWidth();
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else if (position <= 0) {
                page.setAlpha(1f);
                page.setTranslationX(0f);
                page.setScaleX(1f);
                page.setScaleY(1f);
            } else {
                page.setAlpha(1 - position);
                page.setTranslationX(pageWidth * -position);
                float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    public static class ZoomOutTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
