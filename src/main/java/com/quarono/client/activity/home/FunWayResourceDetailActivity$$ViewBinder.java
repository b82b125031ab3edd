/*
 * Connects FunWayResourceDetailActivity's annotated view fields and click handlers to an inflated
 * layout, following ButterKnife's ViewBinder contract. bind finds each view by resource id in
 * source, casts it to the field's declared type and stores it on target. For seven of those views
 * it also installs a debounced click listener that calls a handler method on target. unbind clears
 * the same fields. Field names and handler names here must match the activity, which gives them
 * package or public access so this class in the same package can reach them directly.
 */
package com.quarono.client.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

/**
 * The type parameter lets one binder serve FunWayResourceDetailActivity or any subclass, since
 * bind and unbind only touch members declared on that class.
 */
public class FunWayResourceDetailActivity$$ViewBinder<T extends FunWayResourceDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup runs in one pass. findRequiredView throws as soon as an id is missing from
     * source, so a layout lacking any of these ids fails here rather than leaving a null field to
     * crash later. The description string is the text of that error, naming the field and, where
     * one is wired, the click method.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch holder, so after each pair of lines it holds the view just bound;
        // the setOnClickListener calls that follow some pairs rely on that.
        View view;
        view = finder.findRequiredView(source, R.id.iv_product_image, "field 'ivProductImage'");
        // castView checks the found view against the field's declared type, here an ImageView, and
        // on a mismatch throws with the same description rather than a bare ClassCastException
        // without the field name.
        target.ivProductImage = finder.castView(view, R.id.iv_product_image, "field 'ivProductImage'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
        target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
        view = finder.findRequiredView(source, R.id.group_product_name, "field 'groupProductName'");
        target.groupProductName = finder.castView(view, R.id.group_product_name, "field 'groupProductName'");
        view = finder.findRequiredView(source, R.id.iv_product_address_flag_img, "field 'ivProductAddressFlagImg'");
        target.ivProductAddressFlagImg = finder.castView(view, R.id.iv_product_address_flag_img, "field 'ivProductAddressFlagImg'");
        view = finder.findRequiredView(source, R.id.tv_product_address, "field 'tvProductAddress'");
        target.tvProductAddress = finder.castView(view, R.id.tv_product_address, "field 'tvProductAddress'");
        // Both a field and a click method are bound to this one view, so the description names
        // both and a missing id reports the two together.
        view = finder.findRequiredView(source, R.id.group_product_address, "field 'groupProductAddress' and method 'viewAddress'");
        target.groupProductAddress = finder.castView(view, R.id.group_product_address, "field 'groupProductAddress'");
        // Attached to the same view just stored in groupProductAddress. ButterKnife's debouncing
        // listener drops a second click that arrives before the first has been handled, so a quick
        // double tap opens the map once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // target is a final parameter captured by the listener, so each listener keeps a
                // reference to the activity for as long as the view holds the listener.
                target.viewAddress();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_product_open_time_flag_img, "field 'ivProductOpenTimeFlagImg'");
        target.ivProductOpenTimeFlagImg = finder.castView(view, R.id.iv_product_open_time_flag_img, "field 'ivProductOpenTimeFlagImg'");
        view = finder.findRequiredView(source, R.id.tv_product_open_time, "field 'tvProductOpenTime'");
        target.tvProductOpenTime = finder.castView(view, R.id.tv_product_open_time, "field 'tvProductOpenTime'");
        view = finder.findRequiredView(source, R.id.group_product_open_time, "field 'groupProductOpenTime'");
        target.groupProductOpenTime = finder.castView(view, R.id.group_product_open_time, "field 'groupProductOpenTime'");
        view = finder.findRequiredView(source, R.id.iv_product_introduction_flag_img, "field 'ivProductIntroductionFlagImg'");
        target.ivProductIntroductionFlagImg = finder.castView(view, R.id.iv_product_introduction_flag_img, "field 'ivProductIntroductionFlagImg'");
        view = finder.findRequiredView(source, R.id.tv_product_introduction, "field 'tvProductIntroduction'");
        target.tvProductIntroduction = finder.castView(view, R.id.tv_product_introduction, "field 'tvProductIntroduction'");
        view = finder.findRequiredView(source, R.id.group_product_introduction, "field 'groupProductIntroduction' and method 'viewIntroduction'");
        target.groupProductIntroduction = finder.castView(view, R.id.group_product_introduction, "field 'groupProductIntroduction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.viewIntroduction();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_bus_tickets_options, "field 'layoutBusTicketsOptions'");
        target.layoutBusTicketsOptions = finder.castView(view, R.id.layout_bus_tickets_options, "field 'layoutBusTicketsOptions'");
        view = finder.findRequiredView(source, R.id.tv_product_provider, "field 'tvProductProvider'");
        target.tvProductProvider = finder.castView(view, R.id.tv_product_provider, "field 'tvProductProvider'");
        view = finder.findRequiredView(source, R.id.tv_product_seller_phone_number_flag, "field 'tvProductSellerPhoneNumberFlag'");
        target.tvProductSellerPhoneNumberFlag = finder.castView(view, R.id.tv_product_seller_phone_number_flag, "field 'tvProductSellerPhoneNumberFlag'");
        view = finder.findRequiredView(source, R.id.tv_product_seller_phone_number, "field 'tvProductSellerPhoneNumber'");
        target.tvProductSellerPhoneNumber = finder.castView(view, R.id.tv_product_seller_phone_number, "field 'tvProductSellerPhoneNumber'");
        view = finder.findRequiredView(source, R.id.group_contact_seller, "field 'groupContactSeller'");
        target.groupContactSeller = finder.castView(view, R.id.group_contact_seller, "field 'groupContactSeller'");
        view = finder.findRequiredView(source, R.id.group_product_contact, "field 'groupProductContact' and method 'contactSeller'");
        target.groupProductContact = finder.castView(view, R.id.group_product_contact, "field 'groupProductContact'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.contactSeller();
            }
        });
        // viewLine is declared as a plain View, so the found view is stored without castView;
        // freeResourceViewLine further down is handled the same way.
        view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        // Here the count text itself, not a surrounding group, is the clickable view that opens
        // the full evaluation list.
        view = finder.findRequiredView(source, R.id.tv_product_evaluate_number, "field 'tvProductEvaluateNumber' and method 'viewAllEvaluations'");
        target.tvProductEvaluateNumber = finder.castView(view, R.id.tv_product_evaluate_number, "field 'tvProductEvaluateNumber'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.viewAllEvaluations();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.ivUserAvatar = finder.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'");
        // Rating bar for the single evaluation shown in the evaluation section; the activity sets
        // its stars from the survey score.
        view = finder.findRequiredView(source, R.id.item_ratingBar, "field 'itemRatingBar'");
        target.itemRatingBar = finder.castView(view, R.id.item_ratingBar, "field 'itemRatingBar'");
        view = finder.findRequiredView(source, R.id.tv_evaluation_content, "field 'tvEvaluationContent'");
        target.tvEvaluationContent = finder.castView(view, R.id.tv_evaluation_content, "field 'tvEvaluationContent'");
        view = finder.findRequiredView(source, R.id.layout_images, "field 'layoutImages'");
        target.layoutImages = finder.castView(view, R.id.layout_images, "field 'layoutImages'");
        view = finder.findRequiredView(source, R.id.group_product_evaluation, "field 'groupProductEvaluation'");
        target.groupProductEvaluation = finder.castView(view, R.id.group_product_evaluation, "field 'groupProductEvaluation'");
        view = finder.findRequiredView(source, R.id.free_resource_view_line, "field 'freeResourceViewLine'");
        target.freeResourceViewLine = view;
        // Cast to ProgressWebView, which the activity uses to render the free resource's HTML
        // description.
        view = finder.findRequiredView(source, R.id.web_free_scenic_des, "field 'webFreeScenicDes'");
        target.webFreeScenicDes = finder.castView(view, R.id.web_free_scenic_des, "field 'webFreeScenicDes'");
        view = finder.findRequiredView(source, R.id.group_product_evaluation_header, "field 'groupProductEvaluationHeader'");
        target.groupProductEvaluationHeader = finder.castView(view, R.id.group_product_evaluation_header, "field 'groupProductEvaluationHeader'");
        view = finder.findRequiredView(source, R.id.group_product_evaluation_content, "field 'groupProductEvaluationContent'");
        target.groupProductEvaluationContent = finder.castView(view, R.id.group_product_evaluation_content, "field 'groupProductEvaluationContent'");
        view = finder.findRequiredView(source, R.id.group_normal_product, "field 'groupNormalProduct'");
        target.groupNormalProduct = finder.castView(view, R.id.group_normal_product, "field 'groupNormalProduct'");
        view = finder.findRequiredView(source, R.id.iv_header_bg, "field 'ivHeaderBg'");
        target.ivHeaderBg = finder.castView(view, R.id.iv_header_bg, "field 'ivHeaderBg'");
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        // The left title group acts as the back button; its handler finishes the activity.
        view = finder.findRequiredView(source, R.id.group_title_left, "field 'groupTitleLeft' and method 'back'");
        target.groupTitleLeft = finder.castView(view, R.id.group_title_left, "field 'groupTitleLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tvTitleLeft'");
        target.tvTitleLeft = finder.castView(view, R.id.tv_title_left, "field 'tvTitleLeft'");
        view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight'");
        target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
        // The first right title group toggles the favourite state through collect, and the second
        // right group below opens the share dialog through share.
        view = finder.findRequiredView(source, R.id.group_title_right, "field 'groupTitleRight' and method 'collect'");
        target.groupTitleRight = finder.castView(view, R.id.group_title_right, "field 'groupTitleRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.collect();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title_right1, "field 'ivTitleRight1'");
        target.ivTitleRight1 = finder.castView(view, R.id.iv_title_right1, "field 'ivTitleRight1'");
        view = finder.findRequiredView(source, R.id.group_title_right1, "field 'groupTitleRight1' and method 'share'");
        target.groupTitleRight1 = finder.castView(view, R.id.group_title_right1, "field 'groupTitleRight1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.share();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
        target.ivHeaderVerticalLine = finder.castView(view, R.id.iv_header_vertical_line, "field 'ivHeaderVerticalLine'");
        view = finder.findRequiredView(source, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
        target.groupBusRouteHeader = finder.castView(view, R.id.group_bus_route_header, "field 'groupBusRouteHeader'");
        // LinearListView that receives the product adapter the activity builds when the resource
        // has products.
        view = finder.findRequiredView(source, R.id.lv_product_list, "field 'lvProductList'");
        target.lvProductList = finder.castView(view, R.id.lv_product_list, "field 'lvProductList'");
        view = finder.findRequiredView(source, R.id.tv_product_list_header_title, "field 'tvProductListHeaderTitle'");
        target.tvProductListHeaderTitle = finder.castView(view, R.id.tv_product_list_header_title, "field 'tvProductListHeaderTitle'");
        view = finder.findRequiredView(source, R.id.group_product_list_header, "field 'groupProductListHeader'");
        target.groupProductListHeader = finder.castView(view, R.id.group_product_list_header, "field 'groupProductListHeader'");
        view = finder.findRequiredView(source, R.id.group_product_list, "field 'groupProductList'");
        target.groupProductList = finder.castView(view, R.id.group_product_list, "field 'groupProductList'");
        view = finder.findRequiredView(source, R.id.group_free_resource, "field 'groupFreeResource'");
        target.groupFreeResource = finder.castView(view, R.id.group_free_resource, "field 'groupFreeResource'");
        view = finder.findRequiredView(source, R.id.tv_free_resource_title, "field 'tvFreeResource'");
        target.tvFreeResource = finder.castView(view, R.id.tv_free_resource_title, "field 'tvFreeResource'");
        // The field name and the id differ here, so renaming either side means editing the id
        // argument pair and the quoted field name together.
        view = finder.findRequiredView(source, R.id.layout_root_progress, "field 'layoutProgress'");
        target.layoutProgress = finder.castView(view, R.id.layout_root_progress, "field 'layoutProgress'");
        // The next three views form the top evaluation summary, a count text, a rating bar and
        // their group, which the activity hides when there is no survey.
        view = finder.findRequiredView(source, R.id.tvTopEvaluateCount, "field 'tvTopEvaluateCount'");
        target.tvTopEvaluateCount = finder.castView(view, R.id.tvTopEvaluateCount, "field 'tvTopEvaluateCount'");
        view = finder.findRequiredView(source, R.id.top_ratingBar, "field 'topEvaluateRatingBar'");
        target.topEvaluateRatingBar = finder.castView(view, R.id.top_ratingBar, "field 'topEvaluateRatingBar'");
        view = finder.findRequiredView(source, R.id.groupTopEvaluate, "field 'groupTopEvaluate'");
        target.groupTopEvaluate = finder.castView(view, R.id.groupTopEvaluate, "field 'groupTopEvaluate'");
    }

    /**
     * Sets each field bound in bind back to null, in the same order, so the activity no longer
     * refers to views of a discarded layout; any field added to bind needs a matching line here.
     * The click listeners installed in bind stay on their views, and only the activity's
     * references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.ivProductImage = null;
        target.tvProductName = null;
        target.groupProductName = null;
        target.ivProductAddressFlagImg = null;
        target.tvProductAddress = null;
        target.groupProductAddress = null;
        target.ivProductOpenTimeFlagImg = null;
        target.tvProductOpenTime = null;
        target.groupProductOpenTime = null;
        target.ivProductIntroductionFlagImg = null;
        target.tvProductIntroduction = null;
        target.groupProductIntroduction = null;
        target.layoutBusTicketsOptions = null;
        target.tvProductProvider = null;
        target.tvProductSellerPhoneNumberFlag = null;
        target.tvProductSellerPhoneNumber = null;
        target.groupContactSeller = null;
        target.groupProductContact = null;
        target.viewLine = null;
        target.tvProductEvaluateNumber = null;
        target.ivUserAvatar = null;
        target.itemRatingBar = null;
        target.tvEvaluationContent = null;
        target.layoutImages = null;
        target.groupProductEvaluation = null;
        target.freeResourceViewLine = null;
        target.webFreeScenicDes = null;
        target.groupProductEvaluationHeader = null;
        target.groupProductEvaluationContent = null;
        target.groupNormalProduct = null;
        target.ivHeaderBg = null;
        target.ivTitleLeft = null;
        target.groupTitleLeft = null;
        target.tvTitleLeft = null;
        target.ivTitleRight = null;
        target.groupTitleRight = null;
        target.ivTitleRight1 = null;
        target.groupTitleRight1 = null;
        target.ivHeaderVerticalLine = null;
        target.groupBusRouteHeader = null;
        target.lvProductList = null;
        target.tvProductListHeaderTitle = null;
        target.groupProductListHeader = null;
        target.groupProductList = null;
        target.groupFreeResource = null;
        target.tvFreeResource = null;
        target.layoutProgress = null;
        target.tvTopEvaluateCount = null;
        target.topEvaluateRatingBar = null;
        target.groupTopEvaluate = null;
    }
}
