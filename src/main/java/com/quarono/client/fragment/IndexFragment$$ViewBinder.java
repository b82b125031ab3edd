package com.quarono.client.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.drivingassisstantHouse.library.widget.CircleImageView;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.widget.TemplateLayout;
import com.quarono.client.widget.scroll.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IndexFragment$$ViewBinder<T extends com.quarono.client.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_location, "field 'mLocation' and method 'onClick'");
    target.mLocation = (TextView) finder.castView(view, R.id.toolbar_location, "field 'mLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ViewGroup) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.errorStateImageView, "field 'errorStateImageView'");
    target.errorStateImageView = (ImageView) finder.castView(view, R.id.errorStateImageView, "field 'errorStateImageView'");
    view = finder.findRequiredView(source, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
    target.errorStateTitleTextView = (TextView) finder.castView(view, R.id.errorStateTitleTextView, "field 'errorStateTitleTextView'");
    view = finder.findRequiredView(source, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
    target.errorStateContentTextView = (TextView) finder.castView(view, R.id.errorStateContentTextView, "field 'errorStateContentTextView'");
    view = finder.findRequiredView(source, R.id.errorStateButton, "field 'errorStateButton' and method 'onClick'");
    target.errorStateButton = (Button) finder.castView(view, R.id.errorStateButton, "field 'errorStateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
    target.errorViewRelativeLayout = (LinearLayout) finder.castView(view, R.id.errorViewRelativeLayout, "field 'errorViewRelativeLayout'");
    view = finder.findRequiredView(source, R.id.errorStateRelativeLayout, "field 'errorlayout'");
    target.errorlayout = (RelativeLayout) finder.castView(view, R.id.errorStateRelativeLayout, "field 'errorlayout'");
    view = finder.findRequiredView(source, R.id.banner_first_layout, "field 'bannerFirstLayout'");
    target.bannerFirstLayout = (LinearLayout) finder.castView(view, R.id.banner_first_layout, "field 'bannerFirstLayout'");
    view = finder.findRequiredView(source, R.id.bus_ticket_linearlistview, "field 'busTicketLinearlistview'");
    target.busTicketLinearlistview = (LinearListView) finder.castView(view, R.id.bus_ticket_linearlistview, "field 'busTicketLinearlistview'");
    view = finder.findRequiredView(source, R.id.footer_text_tview, "field 'footerTextTview'");
    target.footerTextTview = (TextView) finder.castView(view, R.id.footer_text_tview, "field 'footerTextTview'");
    view = finder.findRequiredView(source, R.id.bus_ticket_set_linearlistview, "field 'busTicketSetLinearlistview'");
    target.busTicketSetLinearlistview = (LinearListView) finder.castView(view, R.id.bus_ticket_set_linearlistview, "field 'busTicketSetLinearlistview'");
    view = finder.findRequiredView(source, R.id.float_order_bus_Layout, "field 'floatOrderBusLayout'");
    target.floatOrderBusLayout = (LinearLayout) finder.castView(view, R.id.float_order_bus_Layout, "field 'floatOrderBusLayout'");
    view = finder.findRequiredView(source, R.id.float_door_ticket_Layout, "field 'floatDoorTicketLayout'");
    target.floatDoorTicketLayout = (LinearLayout) finder.castView(view, R.id.float_door_ticket_Layout, "field 'floatDoorTicketLayout'");
    view = finder.findRequiredView(source, R.id.float_hotel_Layout, "field 'floatHotelLayout'");
    target.floatHotelLayout = (LinearLayout) finder.castView(view, R.id.float_hotel_Layout, "field 'floatHotelLayout'");
    view = finder.findRequiredView(source, R.id.float_amusement_travle_Layout, "field 'floatAmusementTravleLayout'");
    target.floatAmusementTravleLayout = (LinearLayout) finder.castView(view, R.id.float_amusement_travle_Layout, "field 'floatAmusementTravleLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ObservableScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.more_bus_view, "field 'moreBusView' and method 'onClick'");
    target.moreBusView = (LinearLayout) finder.castView(view, R.id.more_bus_view, "field 'moreBusView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_busset_view, "field 'moreBusSetView' and method 'onClick'");
    target.moreBusSetView = (LinearLayout) finder.castView(view, R.id.more_busset_view, "field 'moreBusSetView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_template, "field 'groupTemplate'");
    target.groupTemplate = (TemplateLayout) finder.castView(view, R.id.group_template, "field 'groupTemplate'");
    view = finder.findRequiredView(source, R.id.group_bus_tickets, "field 'groupBusTickets'");
    target.groupBusTickets = (ViewGroup) finder.castView(view, R.id.group_bus_tickets, "field 'groupBusTickets'");
    view = finder.findRequiredView(source, R.id.group_bus_packages, "field 'groupBusPackages'");
    target.groupBusPackages = (ViewGroup) finder.castView(view, R.id.group_bus_packages, "field 'groupBusPackages'");
    view = finder.findRequiredView(source, R.id.ivNewMessage, "field 'ivNewMessage'");
    target.ivNewMessage = (CircleImageView) finder.castView(view, R.id.ivNewMessage, "field 'ivNewMessage'");
    view = finder.findRequiredView(source, R.id.ivFloat, "field 'ivActivityEntrance' and method 'openActivityDialog'");
    target.ivActivityEntrance = (AppCompatImageView) finder.castView(view, R.id.ivFloat, "field 'ivActivityEntrance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openActivityDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.float_order_bus_image, "field 'floatOrderBusImage'");
    target.floatOrderBusImage = (ImageView) finder.castView(view, R.id.float_order_bus_image, "field 'floatOrderBusImage'");
    view = finder.findRequiredView(source, R.id.float_order_bus_imageTop, "field 'floatOrderBusImageTop'");
    target.floatOrderBusImageTop = (ImageView) finder.castView(view, R.id.float_order_bus_imageTop, "field 'floatOrderBusImageTop'");
    view = finder.findRequiredView(source, R.id.float_door_ticket_image, "field 'floatDoorTicketImage'");
    target.floatDoorTicketImage = (ImageView) finder.castView(view, R.id.float_door_ticket_image, "field 'floatDoorTicketImage'");
    view = finder.findRequiredView(source, R.id.float_door_ticket_imageTop, "field 'floatDoorTicketImageTop'");
    target.floatDoorTicketImageTop = (ImageView) finder.castView(view, R.id.float_door_ticket_imageTop, "field 'floatDoorTicketImageTop'");
    view = finder.findRequiredView(source, R.id.float_hotel_image, "field 'floatHotelImage'");
    target.floatHotelImage = (ImageView) finder.castView(view, R.id.float_hotel_image, "field 'floatHotelImage'");
    view = finder.findRequiredView(source, R.id.float_hotel_imageTop, "field 'floatHotelImageTop'");
    target.floatHotelImageTop = (ImageView) finder.castView(view, R.id.float_hotel_imageTop, "field 'floatHotelImageTop'");
    view = finder.findRequiredView(source, R.id.float_amusement_travle_image, "field 'floatAmusementTravleImage'");
    target.floatAmusementTravleImage = (ImageView) finder.castView(view, R.id.float_amusement_travle_image, "field 'floatAmusementTravleImage'");
    view = finder.findRequiredView(source, R.id.float_amusement_travle_imageTop, "field 'floatAmusementTravleImageTop'");
    target.floatAmusementTravleImageTop = (ImageView) finder.castView(view, R.id.float_amusement_travle_imageTop, "field 'floatAmusementTravleImageTop'");
    view = finder.findRequiredView(source, R.id.search_layout, "method 'goSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.groupMessage, "method 'viewMessages'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMessages(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLocation = null;
    target.toolbar = null;
    target.errorStateImageView = null;
    target.errorStateTitleTextView = null;
    target.errorStateContentTextView = null;
    target.errorStateButton = null;
    target.errorViewRelativeLayout = null;
    target.errorlayout = null;
    target.bannerFirstLayout = null;
    target.busTicketLinearlistview = null;
    target.footerTextTview = null;
    target.busTicketSetLinearlistview = null;
    target.floatOrderBusLayout = null;
    target.floatDoorTicketLayout = null;
    target.floatHotelLayout = null;
    target.floatAmusementTravleLayout = null;
    target.scrollView = null;
    target.ptr = null;
    target.moreBusView = null;
    target.moreBusSetView = null;
    target.groupTemplate = null;
    target.groupBusTickets = null;
    target.groupBusPackages = null;
    target.ivNewMessage = null;
    target.ivActivityEntrance = null;
    target.floatOrderBusImage = null;
    target.floatOrderBusImageTop = null;
    target.floatDoorTicketImage = null;
    target.floatDoorTicketImageTop = null;
    target.floatHotelImage = null;
    target.floatHotelImageTop = null;
    target.floatAmusementTravleImage = null;
    target.floatAmusementTravleImageTop = null;
  }
}
