/*
 * Builds a vertical stack of image blocks from a list of HomeTemplate entries and wires each image
 * to analytics and navigation. layoutTemplates clears the children and builds one container per
 * template, chosen by its name "A" to "E". It then walks the contents again and finds each
 * ImageView by its tag, which is the HomeTemplateContent it displays. All image sizes derive from
 * containerWidth, kept by onSizeChanged, so templates laid out before the first size change get
 * zero-sized images.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.home.HomeTemplate;
import com.quarono.client.bean.home.HomeTemplateContent;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页模板渲染布局
 */

public class TemplateLayout extends LinearLayout {

    /**
     * Last width in pixels from onSizeChanged, 0 before that; views already built keep the sizes
     * computed when they were created.
     */
    private float containerWidth;
    
    public TemplateLayout(Context context) {
        this(context, null);
    }

    public TemplateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemplateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        containerWidth = w;
    }

    /**
     * Views are built before handleClick runs, because the listeners are attached by finding views
     * through their tags; null or empty input just leaves the layout empty.
     */
    public void layoutTemplates(ArrayList<HomeTemplate> templates) {
        removeAllViews();
        if (templates == null || templates.isEmpty()) {
            return;
        }
        layoutTemplate(templates);
        handleClick(templates);
    }

    /**
     * One try wraps the whole loop. An exception in any template, such as a content list shorter
     * than the indexes that template reads, skips all later templates. Views already added stay
     * and still get click handlers.
     */
    private void layoutTemplate(ArrayList<HomeTemplate> templates) {
        try {
            for (int i = 0; i < templates.size(); i++) {
                final HomeTemplate homeTemplate = templates.get(i);
                layoutTemplate(homeTemplate);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.handleException(e);
        }
    }

    /**
     * Tags are the content objects themselves, so findViewWithTag matches by equals; a content
     * that got no view, such as an unpaired trailing item in template B, gets no listener.
     */
    private void handleClick(ArrayList<HomeTemplate> templates) {
        for (int i = 0; i < templates.size(); i++) {
            final HomeTemplate homeTemplate = templates.get(i);
            ArrayList<HomeTemplateContent> templateContents = homeTemplate.getContents();
            if (templateContents == null || templateContents.isEmpty()) {
                continue;
            }
            for (HomeTemplateContent c : templateContents) {
                View view = findViewWithTag(c);
                if (view != null) {
                    // The lambda captures this template and content. A click logs the event for
                    // names A to E, and other names log nothing. It then opens the content's link
                    // with its share data.
                    view.setOnClickListener(v -> {
                        switch (homeTemplate.getTemplateName()) {
                            case "A":
                                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_TEMPLATE_A);
                                break;
                            case "B":
                                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_TEMPLATE_B);
                                break;
                            case "C":
                                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_TEMPLATE_C);
                                break;
                            case "D":
                                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_TEMPLATE_D);
                                break;
                            case "E":
                                UmengUtils.event(getContext(), UmengUtils.CLICK_EVENT.EVENT_HOME_TEMPLATE_E);
                                break;
                        }
                        String uri = c.getLink();
                        SkipUtils.toSkipActivity(getContext(), uri, c.getShare());
                    });
                }
            }
        }
    }

    /**
     * Any name other than A to E adds nothing.
     */
    private synchronized void layoutTemplate(HomeTemplate template) {
        switch (template.getTemplateName()) {
            case "A":
                createTemplateAViews(template);
                break;
            case "B":
                createTemplateBViews(template);
                break;
            case "C":
                createTemplateCViews(template);
                break;
            case "D":
                createTemplateDViews(template);
                break;
            case "E":
                createTemplateEViews(template);
                break;
        }
    }

    /**
     * Every named case gives full width and wrap-content height, with only A laying children out
     * horizontally; unknown names keep wrap-content width and the default orientation.
     */
    private synchronized LinearLayout createContainer(String tempName) {
        LinearLayout containerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (tempName) {
            case "A":
                containerLayout.setOrientation(LinearLayout.HORIZONTAL);
                containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case "B":
            case "E":
            case "C":
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
            case "D":
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                containerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                break;
        }
        // Checked before the caller adds this container, so only containers after the first
        // receive the top gap.
        if (getChildCount() > 0) {
            containerLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dimen_8);
        }
        containerLayout.setLayoutParams(containerLayoutParams);
        return containerLayout;
    }


    /**
     * 模板 A 为4+5的比例
     */
    private void createTemplateAViews(HomeTemplate homeTemplate) {
        LinearLayout containerLayout = createContainer(homeTemplate.getTemplateName());
        addView(containerLayout);

        ImageView aView = new ImageView(getContext());
        // Reads contents at indexes 0, 1 and 2, so template A needs at least three items.
        aView.setTag(homeTemplate.getContents().get(0));
        aView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Weights 4 and 5 split the row 4:5, so with width 900 this image is 400 wide and 900/9*4
        // = 400 tall, a square.
        LayoutParams aViewLayoutParams = new LayoutParams(0, Math.round(containerWidth / 9 * 4));
        aViewLayoutParams.weight = 4;
        aView.setLayoutParams(aViewLayoutParams);
        containerLayout.addView(aView);
        ImageLoader.getInstance().displayImage(homeTemplate.getContents().get(0).getImage(), aView);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT height follows the row height set by the left image, and the two right
        // images split it by equal weight, e.g. 200 pixels each for a 400-pixel row.
        LayoutParams linearLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        linearLayoutParams.weight = 5;
        linearLayout.setLayoutParams(linearLayoutParams);
        containerLayout.addView(linearLayout);

        ImageView bView = new ImageView(getContext());
        bView.setTag(homeTemplate.getContents().get(1));
        bView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams bViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bViewLayoutParams.weight = 1;
        linearLayout.addView(bView, bViewLayoutParams);
        ImageLoader.getInstance().displayImage(homeTemplate.getContents().get(1).getImage(), bView);

        ImageView cView = new ImageView(getContext());
        cView.setTag(homeTemplate.getContents().get(2));
        cView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams cViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        cViewLayoutParams.weight = 1;
        linearLayout.addView(cView, cViewLayoutParams);
        ImageLoader.getInstance().displayImage(homeTemplate.getContents().get(2).getImage(), cView);
    }

    /**
     * 模板 B 每行两张图片
     */
    private LinearLayout createTemplateBViews(HomeTemplate homeTemplate) {
        LinearLayout containerLayout = createContainer(homeTemplate.getTemplateName());
        addView(containerLayout);

        ArrayList<HomeTemplateContent> contents = new ArrayList<>();
        List<HomeTemplateContent> subList;
        String templateName = homeTemplate.getTemplateName();
        // For C only the first four items form the grid, giving two rows, and its bottom image is
        // added afterwards; subList throws when fewer than four items exist.
        if (TextUtils.equals("C", templateName)) {
            subList = homeTemplate.getContents().subList(0, 4);
        } else {
            subList = homeTemplate.getContents();
        }
        for (HomeTemplateContent s : subList) {
            contents.add(s);
            // Items are emitted two per row; an odd trailing item stays in the buffer and never
            // gets a view, e.g. five items give two rows.
            if (contents.size() == 2) {
                addTemplate(contents, containerLayout);
                contents.clear();
            }
        }
        return containerLayout;
    }

    private void addTemplate(ArrayList<HomeTemplateContent> contents, LinearLayout containerLayout) {
        LinearLayout templateLayout = new LinearLayout(getContext());
        LayoutParams templateLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        templateLayout.setOrientation(LinearLayout.HORIZONTAL);
        templateLayout.setLayoutParams(templateLayoutParams);
        containerLayout.addView(templateLayout);
        for (HomeTemplateContent c : contents) {
            ImageView aView = new ImageView(getContext());
            aView.setTag(c);
            aView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each cell is half the width wide and 0.4 of that tall: width 900 gives 450 by 180
            // pixels.
            LayoutParams aViewLayoutParams = new LayoutParams(Math.round(containerWidth / 2), Math.round((containerWidth / 2 * 0.4f)));
            aView.setLayoutParams(aViewLayoutParams);
            templateLayout.addView(aView);
            ImageLoader.getInstance().displayImage(c.getImage(), aView);
        }
    }

    /**
     * 模板 C 在B的基础上底部多了一张整宽图片
     */
    private void createTemplateCViews(HomeTemplate homeTemplate) {
        // Reuses B's container and appends the last content as a full-width image below the grid;
        // with five items, index 4 is shown here.
        LinearLayout containerLayout = createTemplateBViews(homeTemplate);

        ImageView aView = new ImageView(getContext());
        aView.setTag(homeTemplate.getContents().get(homeTemplate.getContents().size() - 1));
        aView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Height is a quarter of the width, so width 900 gives 225 pixels.
        LayoutParams aViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(containerWidth / 4));
        aView.setLayoutParams(aViewLayoutParams);
        containerLayout.addView(aView);
        ImageLoader.getInstance().displayImage(homeTemplate.getContents().get(homeTemplate.getContents().size() - 1).getImage(), aView);
    }

    /**
     * 模板 D 每项一张整宽图片，纵向排列
     */
    private void createTemplateDViews(HomeTemplate homeTemplate) {
        LinearLayout containerLayout = createContainer(homeTemplate.getTemplateName());
        addView(containerLayout);

        // Each content becomes one full-width image a quarter of the width tall, stacked top to
        // bottom in list order.
        ArrayList<HomeTemplateContent> contents = homeTemplate.getContents();
        for (HomeTemplateContent c : contents) {
            ImageView aView = new ImageView(getContext());
            aView.setTag(c);
            aView.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams aViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(containerWidth / 4));
            aView.setLayoutParams(aViewLayoutParams);
            containerLayout.addView(aView);
            ImageLoader.getInstance().displayImage(c.getImage(), aView);
        }
    }


    /**
     * 模板 E 与模板 B 布局相同
     */
    private void createTemplateEViews(HomeTemplate homeTemplate) {
        // Lays out the same pair grid as B over all contents, since the first-four limit applies
        // only when the name is C.
        createTemplateBViews(homeTemplate);
    }
}
