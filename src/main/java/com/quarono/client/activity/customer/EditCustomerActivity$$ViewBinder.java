/*
 * Wires the customer edit screen's views into an EditCustomerActivity instance. bind looks up each
 * required view by resource id in the source, casts it to the field's widget type and stores it on
 * the target. unbind sets the same twelve fields back to null. The card type row and the save
 * button also get debounced click listeners that both forward to target.onClick, which tells them
 * apart by view id. bind must run before the activity reads any of these fields, and after unbind
 * they are null again.
 */
package com.quarono.client.activity.customer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class EditCustomerActivity$$ViewBinder<T extends EditCustomerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws if the id is missing from the inflated layout, and the
        // description string names the field in that error.
        view = finder.findRequiredView(source, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
        // castView throws if the found view is not the widget type that the field declares.
        target.customerEditNameEdtView = finder.<EditText>castView(view, R.id.customer_edit_name_edtView, "field 'customerEditNameEdtView'");
        view = finder.findRequiredView(source, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
        target.customerEditPhoneEdtView = finder.<EditText>castView(view, R.id.customer_edit_phone_edtView, "field 'customerEditPhoneEdtView'");
        view = finder.findRequiredView(source, R.id.customer_card_type_icon_imgView, "field 'customerCardTypeIconImgView'");
        target.customerCardTypeIconImgView = finder.<ImageView>castView(view, R.id.customer_card_type_icon_imgView, "field 'customerCardTypeIconImgView'");
        view = finder.findRequiredView(source, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
        target.customerCardTypeEdtView = finder.<TextView>castView(view, R.id.customer_card_type_edtView, "field 'customerCardTypeEdtView'");
        view = finder.findRequiredView(source, R.id.card_arrow_imgView, "field 'cardArrowImgView'");
        target.cardArrowImgView = finder.<ImageView>castView(view, R.id.card_arrow_imgView, "field 'cardArrowImgView'");
        view = finder.findRequiredView(source, R.id.card_type_layout, "field 'cardTypeLayout' and method 'onClick'");
        target.cardTypeLayout = finder.<RelativeLayout>castView(view, R.id.card_type_layout, "field 'cardTypeLayout'");
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a quick double tap on the row opens the card type dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.customer_card_icon_imgView, "field 'customerCardIconImgView'");
        target.customerCardIconImgView = finder.<ImageView>castView(view, R.id.customer_card_icon_imgView, "field 'customerCardIconImgView'");
        view = finder.findRequiredView(source, R.id.customer_card_edtView, "field 'customerCardEdtView'");
        target.customerCardEdtView = finder.<EditText>castView(view, R.id.customer_card_edtView, "field 'customerCardEdtView'");
        view = finder.findRequiredView(source, R.id.customer_save_btn, "field 'customerSaveBtn' and method 'onClick'");
        target.customerSaveBtn = finder.<Button>castView(view, R.id.customer_save_btn, "field 'customerSaveBtn'");
        // Save uses the same onClick entry point as the card type row, and the activity switches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout id and the field name differ, and the description string follows the field
        // name.
        view = finder.findRequiredView(source, R.id.english_name_layout, "field 'nameAndXingLayout'");
        target.nameAndXingLayout = finder.<LinearLayout>castView(view, R.id.english_name_layout, "field 'nameAndXingLayout'");
        view = finder.findRequiredView(source, R.id.customer_ming_edtView, "field 'mingEdt'");
        target.mingEdt = finder.<EditText>castView(view, R.id.customer_ming_edtView, "field 'mingEdt'");
        view = finder.findRequiredView(source, R.id.customer_xing_edtView, "field 'xingEdt'");
        target.xingEdt = finder.<EditText>castView(view, R.id.customer_xing_edtView, "field 'xingEdt'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references stops the target from holding views after unbind, and a later
        // bind fills them in again.
        target.customerEditNameEdtView = null;
        target.customerEditPhoneEdtView = null;
        target.customerCardTypeIconImgView = null;
        target.customerCardTypeEdtView = null;
        target.cardArrowImgView = null;
        target.cardTypeLayout = null;
        target.customerCardIconImgView = null;
        target.customerCardEdtView = null;
        target.customerSaveBtn = null;
        target.nameAndXingLayout = null;
        target.mingEdt = null;
        target.xingEdt = null;
    }
}
