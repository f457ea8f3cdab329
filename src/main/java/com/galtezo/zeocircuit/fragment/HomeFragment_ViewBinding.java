/*
 * Connects a HomeFragment to the views of its inflated layout and routes their clicks to the
 * fragment's handler methods. The constructor looks up each required id in the source view and
 * casts it to the expected widget class. It stores the result in the matching fragment field and,
 * for clickable ids, attaches a debouncing listener that calls one no-argument fragment method.
 * Views that carry a listener are also kept in this object's own fields, so unbind can detach the
 * listeners after the fragment's fields have been nulled. A binding is used once: construct it
 * after inflation and call unbind at most one time.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

/**
 * Implements the library's Unbinder contract, so the owning fragment can hold the instance and
 * release every view reference and click listener with a single unbind call when its view is torn
 * down.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. It stays non-null from construction until unbind, and
   * unbind treats null here as proof that the bindings are already cleared.
   */
  public HomeFragment target;

  /**
   * Holds the same view object as the fragment's imgMoreHome field. Unbind nulls the fragment
   * field first, so this separate reference is what lets it still remove the click listener.
   */
  public View viewImgMoreHome;

  /**
   * Each view field here pairs with one listener set in the constructor and is nulled in unbind
   * right after that listener is removed.
   */
  public View viewRelativeAddRoute;

  public View viewTxtRouteName;

  public View viewImgGraph;

  public View viewCardRow;

  public View viewLinAccountSetup;

  public View viewCardSearch;

  public View viewCardNotification;

  public View viewLinReferAlert;

  public View viewTxtReferKnowMore;

  public View viewBtnCreateFirstRoute;

  public View viewImgZoom;

  /**
   * The views from here through viewStart have no fragment field at all, so these fields are the
   * only references this class keeps for detaching their listeners.
   */
  public View viewReferralClose;

  public View viewReferDontShow;

  public View viewWatchVideo;

  public View viewOpenWithMap;

  public View viewOpenWithLatLong;

  public View viewOpenWithExcel;

  public View viewOpenWithImage;

  public View viewOpenWithQrCode;

  /**
   * This and viewNewRouteBottom are two distinct views whose clicks both call openNewRoute, so
   * either one runs the same fragment handler.
   */
  public View viewCreateNewRoute;

  public View viewNewRouteBottom;

  public View viewDownloadMap;

  public View viewCurrentLocation;

  public View viewSetupDismiss;

  public View viewSearch;

  public View viewLoadVehicle;

  public View viewReorganize;

  public View viewStart;

  /**
   * Precondition: source is the inflated root that contains every id used below. Each lookup is
   * required, so a missing id throws IllegalStateException whose message includes the quoted field
   * or method description. A view of the wrong class throws the same exception from the cast.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch reference reused by every clickable binding: it holds the raw View between the
    // lookup, the typed cast, the field copy and the listener registration.
    View view;
    // findRequiredViewAsType combines the lookup and the cast in one call; it serves views that
    // only need a fragment field and no click handler.
    target.relative_graph = Utils.findRequiredViewAsType(source, R.id.relative_graph, "field 'relative_graph'", RelativeLayout.class);
    target.rvRoute = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'rvRoute'", RecyclerView.class);
    // Clickable views are looked up untyped first because the raw View is needed three times: it
    // is cast into the fragment field, kept in viewImgMoreHome and given the listener.
    view = Utils.findRequiredView(source, R.id.img_more_home, "field 'imgMoreHome' and method 'open'");
    target.imgMoreHome = Utils.castView(view, R.id.img_more_home, "field 'imgMoreHome'", CardView.class);
    viewImgMoreHome = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click is
    // still pending. The re-enable is posted to the main thread, and the gate is shared by all
    // such listeners. A fast double tap on one view, or taps on two views in the same frame,
    // therefore run only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the final target parameter, not this.target, so clearing the
        // binding's field does not stop it; only removing the listener in unbind does. The clicked
        // view p0 is ignored.
        target.open();
      }
    });
    // relative_add_route binds its field and the newRoute handler in one pass, following the same
    // find, cast, store and listen order as the view above.
    view = Utils.findRequiredView(source, R.id.relative_add_route, "field 'relative_add_route' and method 'newRoute'");
    target.relative_add_route = Utils.castView(view, R.id.relative_add_route, "field 'relative_add_route'", RelativeLayout.class);
    viewRelativeAddRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newRoute();
      }
    });
    target.rel_map = Utils.findRequiredViewAsType(source, R.id.rel_map, "field 'rel_map'", RelativeLayout.class);
    // findRequiredView without a cast leaves view_on_map typed as plain View, so any widget class
    // under that id is accepted.
    target.view_on_map = Utils.findRequiredView(source, R.id.view_on_map, "field 'view_on_map'");
    target.img_plus = Utils.findRequiredViewAsType(source, R.id.img_plus, "field 'img_plus'", ImageView.class);
    target.card_plus = Utils.findRequiredViewAsType(source, R.id.card_plus, "field 'card_plus'", CardView.class);
    // A tap on this TextView calls setRouteName. The shared debounce keeps a quick double tap from
    // calling it twice in a row.
    view = Utils.findRequiredView(source, R.id.txt_route_name, "field 'txtRouteName' and method 'setRouteName'");
    target.txtRouteName = Utils.castView(view, R.id.txt_route_name, "field 'txtRouteName'", TextView.class);
    viewTxtRouteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRouteName();
      }
    });
    // Counts, distance and duration views are bound as display fields only; this class never
    // writes text into them.
    target.txtStopsCount = Utils.findRequiredViewAsType(source, R.id.txt_stops_count, "field 'txtStopsCount'", TextView.class);
    target.txtParcelCount = Utils.findRequiredViewAsType(source, R.id.txt_parcel_count, "field 'txtParcelCount'", TextView.class);
    target.imgDistance = Utils.findRequiredViewAsType(source, R.id.img_distance, "field 'imgDistance'", ImageView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.imgTripDuration = Utils.findRequiredViewAsType(source, R.id.img_trip_duration, "field 'imgTripDuration'", ImageView.class);
    target.txtTripDuration = Utils.findRequiredViewAsType(source, R.id.txt_trip_duration, "field 'txtTripDuration'", TextView.class);
    target.lin_timing = Utils.findRequiredViewAsType(source, R.id.lin_timing, "field 'lin_timing'", LinearLayout.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txtDuration'", TextView.class);
    target.txtTotalDuration = Utils.findRequiredViewAsType(source, R.id.txt_total_duration, "field 'txtTotalDuration'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    // Only the lookup happens here. No MapView lifecycle method such as onCreate is called by this
    // class, so nothing here drives the map.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // The class passed to each cast must match the widget declared for that id in the layout;
    // otherwise the cast throws IllegalStateException naming the field.
    target.txtNoRoute = Utils.findRequiredViewAsType(source, R.id.txt_no_route, "field 'txtNoRoute'", RelativeLayout.class);
    target.edt_search_stop = Utils.findRequiredViewAsType(source, R.id.edt_search_stop, "field 'edt_search_stop'", EditText.class);
    target.lin_route_header = Utils.findRequiredViewAsType(source, R.id.lin_route_header, "field 'lin_route_header'", LinearLayout.class);
    target.linear_save_detail = Utils.findRequiredViewAsType(source, R.id.linear_save_detail, "field 'linear_save_detail'", LinearLayout.class);
    target.txt_saved_min = Utils.findRequiredViewAsType(source, R.id.txt_saved_min, "field 'txt_saved_min'", TextView.class);
    target.txt_saved_kms = Utils.findRequiredViewAsType(source, R.id.txt_saved_kms, "field 'txt_saved_kms'", TextView.class);
    target.txt_saved_dollar = Utils.findRequiredViewAsType(source, R.id.txt_saved_dollar, "field 'txt_saved_dollar'", TextView.class);
    // img_graph routes taps to showGraph. The description names both the field and the method, so
    // a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.img_graph, "field 'img_graph' and method 'showGraph'");
    target.img_graph = Utils.castView(view, R.id.img_graph, "field 'img_graph'", ImageView.class);
    viewImgGraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGraph();
      }
    });
    // Taps on card_row, including taps on child views that do not handle clicks themselves, reach
    // onSingleRowClick.
    view = Utils.findRequiredView(source, R.id.card_row, "field 'card_row' and method 'onSingleRowClick'");
    target.card_row = Utils.castView(view, R.id.card_row, "field 'card_row'", CardView.class);
    viewCardRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleRowClick();
      }
    });
    // The run of plain bindings below only fills fragment fields. None of these views gets a
    // listener from this class.
    target.linearNavigationView = Utils.findRequiredViewAsType(source, R.id.linear_navigation_view, "field 'linearNavigationView'", LinearLayout.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txt_address_title, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
    target.txt_stop_type = Utils.findRequiredViewAsType(source, R.id.txt_stop_type, "field 'txt_stop_type'", TextView.class);
    target.img_dot_delivery = Utils.findRequiredViewAsType(source, R.id.img_dot_delivery, "field 'img_dot_delivery'", ImageView.class);
    target.txt_start_end_time = Utils.findRequiredViewAsType(source, R.id.txt_start_end_time, "field 'txt_start_end_time'", TextView.class);
    target.img_start_end_time = Utils.findRequiredViewAsType(source, R.id.img_start_end_time, "field 'img_start_end_time'", ImageView.class);
    target.txt_stop_duration = Utils.findRequiredViewAsType(source, R.id.txt_stop_duration, "field 'txt_stop_duration'", TextView.class);
    target.linear_distance_duration = Utils.findRequiredViewAsType(source, R.id.linear_distance_duration, "field 'linear_distance_duration'", LinearLayout.class);
    target.rel_parent_activities = Utils.findRequiredViewAsType(source, R.id.rel_parent_activities, "field 'rel_parent_activities'", RelativeLayout.class);
    target.txt_activity_count = Utils.findRequiredViewAsType(source, R.id.txt_activity_count, "field 'txt_activity_count'", TextView.class);
    target.lin_send_location_multiple = Utils.findRequiredViewAsType(source, R.id.lin_send_location_multiple, "field 'lin_send_location_multiple'", LinearLayout.class);
    target.lin_parcel_section = Utils.findRequiredViewAsType(source, R.id.lin_parcel_section, "field 'lin_parcel_section'", LinearLayout.class);
    target.lin_parcel_position = Utils.findRequiredViewAsType(source, R.id.lin_parcel_position, "field 'lin_parcel_position'", LinearLayout.class);
    target.txt_parcel_position = Utils.findRequiredViewAsType(source, R.id.txt_parcel_position, "field 'txt_parcel_position'", TextView.class);
    target.txt_parcel_font = Utils.findRequiredViewAsType(source, R.id.txt_parcel_font, "field 'txt_parcel_font'", TextView.class);
    target.txt_total_parcel = Utils.findRequiredViewAsType(source, R.id.txt_total_parcel, "field 'txt_total_parcel'", TextView.class);
    target.linear_note = Utils.findRequiredViewAsType(source, R.id.linear_note, "field 'linear_note'", LinearLayout.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    target.txt_extra = Utils.findRequiredViewAsType(source, R.id.txt_extra, "field 'txt_extra'", TextView.class);
    target.linear_customer = Utils.findRequiredViewAsType(source, R.id.linear_customer, "field 'linear_customer'", LinearLayout.class);
    target.txt_customer_name = Utils.findRequiredViewAsType(source, R.id.txt_customer_name, "field 'txt_customer_name'", TextView.class);
    target.txt_customer_mobile = Utils.findRequiredViewAsType(source, R.id.txt_customer_mobile, "field 'txt_customer_mobile'", TextView.class);
    // img_send_location here and img_call below are cast to LinearLayout, so the fragment fields
    // must have a type that a LinearLayout can be assigned to.
    target.img_send_location = Utils.findRequiredViewAsType(source, R.id.img_send_location, "field 'img_send_location'", LinearLayout.class);
    target.txt_card_action = Utils.findRequiredViewAsType(source, R.id.txt_card_action, "field 'txt_card_action'", TextView.class);
    target.linearNavigation = Utils.findRequiredViewAsType(source, R.id.linear_navigation, "field 'linearNavigation'", TextView.class);
    // linearDone and rel_failed_stop are bound as RelativeLayout without listeners here.
    target.linearDone = Utils.findRequiredViewAsType(source, R.id.linear_done, "field 'linearDone'", RelativeLayout.class);
    target.rel_failed_stop = Utils.findRequiredViewAsType(source, R.id.rel_failed_stop, "field 'rel_failed_stop'", RelativeLayout.class);
    target.img_stop_duration = Utils.findRequiredViewAsType(source, R.id.img_stop_duration, "field 'img_stop_duration'", ImageView.class);
    target.txt_distance_new = Utils.findRequiredViewAsType(source, R.id.txt_distance_new, "field 'txt_distance_new'", TextView.class);
    target.txt_duration_new = Utils.findRequiredViewAsType(source, R.id.txt_duration_new, "field 'txt_duration_new'", TextView.class);
    target.txt_next_day = Utils.findRequiredViewAsType(source, R.id.txt_next_day, "field 'txt_next_day'", TextView.class);
    target.txtETA = Utils.findRequiredViewAsType(source, R.id.txt_eta, "field 'txtETA'", TextView.class);
    target.lin_reach_early = Utils.findRequiredViewAsType(source, R.id.lin_reach_early, "field 'lin_reach_early'", LinearLayout.class);
    target.txt_reach_early = Utils.findRequiredViewAsType(source, R.id.txt_reach_early, "field 'txt_reach_early'", TextView.class);
    target.img_call = Utils.findRequiredViewAsType(source, R.id.img_call, "field 'img_call'", LinearLayout.class);
    target.linear_filled_unfilled_single = Utils.findRequiredViewAsType(source, R.id.linear_filled_unfilled_single, "field 'linear_filled_unfilled_single'", LinearLayout.class);
    target.txt_number_single = Utils.findRequiredViewAsType(source, R.id.txt_number_single, "field 'txt_number_single'", TextView.class);
    target.view_note_single = Utils.findRequiredView(source, R.id.view_note_single, "field 'view_note_single'");
    // lin_account_setup is both stored and made clickable, with taps going to onAccountSetupClick;
    // txt_account_setup next to it is stored only.
    view = Utils.findRequiredView(source, R.id.lin_account_setup, "field 'lin_account_setup' and method 'onAccountSetupClick'");
    target.lin_account_setup = Utils.castView(view, R.id.lin_account_setup, "field 'lin_account_setup'", LinearLayout.class);
    viewLinAccountSetup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountSetupClick();
      }
    });
    target.txt_account_setup = Utils.findRequiredViewAsType(source, R.id.txt_account_setup, "field 'txt_account_setup'", TextView.class);
    target.rel_search_stop = Utils.findRequiredViewAsType(source, R.id.rel_search_stop, "field 'rel_search_stop'", RelativeLayout.class);
    // card_search and card_search_expand are bound separately. Only card_search gets a click
    // handler, onSearchStopClick.
    view = Utils.findRequiredView(source, R.id.card_search, "field 'card_search' and method 'onSearchStopClick'");
    target.card_search = Utils.castView(view, R.id.card_search, "field 'card_search'", CardView.class);
    viewCardSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchStopClick();
      }
    });
    target.card_search_expand = Utils.findRequiredViewAsType(source, R.id.card_search_expand, "field 'card_search_expand'", CardView.class);
    target.rec_search = Utils.findRequiredViewAsType(source, R.id.rec_search, "field 'rec_search'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.card_notification, "field 'card_notification' and method 'onNotificationClick'");
    target.card_notification = Utils.castView(view, R.id.card_notification, "field 'card_notification'", CardView.class);
    viewCardNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    // The bell, its count and the animation are bound beside card_notification but get no listener
    // of their own from this class.
    target.txt_notification_count = Utils.findRequiredViewAsType(source, R.id.txt_notification_count, "field 'txt_notification_count'", TextView.class);
    target.img_bell = Utils.findRequiredViewAsType(source, R.id.img_bell, "field 'img_bell'", ImageView.class);
    // animation_view is bound as a LottieAnimationView. The binding only stores it and starts no
    // animation.
    target.animation_view = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animation_view'", LottieAnimationView.class);
    // lin_refer_alert calls onReferAlertHide, while the know-more, referral-close and don't-show
    // views each get a separate handler below.
    view = Utils.findRequiredView(source, R.id.lin_refer_alert, "field 'lin_refer_alert' and method 'onReferAlertHide'");
    target.lin_refer_alert = Utils.castView(view, R.id.lin_refer_alert, "field 'lin_refer_alert'", LinearLayout.class);
    viewLinReferAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferAlertHide();
      }
    });
    target.txt_refer_message = Utils.findRequiredViewAsType(source, R.id.txt_refer_message, "field 'txt_refer_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_refer_know_more, "field 'txt_refer_know_more' and method 'onReferKnowMoreClick'");
    target.txt_refer_know_more = Utils.castView(view, R.id.txt_refer_know_more, "field 'txt_refer_know_more'", TextView.class);
    viewTxtReferKnowMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferKnowMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_first_route, "field 'btn_create_first_route' and method 'onCreateFirstRouteBtnClick'");
    target.btn_create_first_route = Utils.castView(view, R.id.btn_create_first_route, "field 'btn_create_first_route'", Button.class);
    viewBtnCreateFirstRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateFirstRouteBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zoom, "field 'img_zoom' and method 'onZoomClick'");
    target.img_zoom = Utils.castView(view, R.id.img_zoom, "field 'img_zoom'", ImageView.class);
    viewImgZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZoomClick();
      }
    });
    // The start-trip card and the upcoming-break views are bound without listeners.
    target.card_start_trip_area = Utils.findRequiredViewAsType(source, R.id.card_start_trip_area, "field 'card_start_trip_area'", CardView.class);
    target.lin_upcoming_break = Utils.findRequiredViewAsType(source, R.id.lin_upcoming_break, "field 'lin_upcoming_break'", LinearLayout.class);
    target.txt_break_upcoming_time = Utils.findRequiredViewAsType(source, R.id.txt_break_upcoming_time, "field 'txt_break_upcoming_time'", TextView.class);
    target.lin_break_shortly = Utils.findRequiredViewAsType(source, R.id.lin_break_shortly, "field 'lin_break_shortly'", LinearLayout.class);
    target.txt_break_upcoming_within = Utils.findRequiredViewAsType(source, R.id.txt_break_upcoming_within, "field 'txt_break_upcoming_within'", TextView.class);
    // From here on each id binds only a method: the description names no field, no cast is made,
    // and the View is kept only in a field of this class.
    view = Utils.findRequiredView(source, R.id.txt_referral_close, "method 'onReferralClose'");
    viewReferralClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferralClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_refer_dont_show, "method 'onReferDontShow'");
    viewReferDontShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferDontShow();
      }
    });
    // The id lin_play_video is stored in viewWatchVideo, so the binding field name differs from
    // the layout id. Search by the id when tracing this view.
    view = Utils.findRequiredView(source, R.id.lin_play_video, "method 'onWatchVideoClick'");
    viewWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWatchVideoClick();
      }
    });
    // The five ids ending in _bottom_layout that follow each call their own openwith handler.
    view = Utils.findRequiredView(source, R.id.linear_open_google_map_bottom_layout, "method 'openwithMap'");
    viewOpenWithMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add_latlong_bottom_layout, "method 'openwithLatLong'");
    viewOpenWithLatLong = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithLatLong();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_excel_bottom_layout, "method 'openwithExcel'");
    viewOpenWithExcel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithExcel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_image_bottom_layout, "method 'openwithImage'");
    viewOpenWithImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_qr_code_bottom_layout, "method 'openwithQrCode'");
    viewOpenWithQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openwithQrCode();
      }
    });
    // create_new_route and linear_new_route_bottom_layout below both call openNewRoute. Each keeps
    // its own binding field so both listeners can be removed.
    view = Utils.findRequiredView(source, R.id.create_new_route, "method 'openNewRoute'");
    viewCreateNewRoute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewRoute();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_new_route_bottom_layout, "method 'openNewRoute'");
    viewNewRouteBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewRoute();
      }
    });
    // The call must match the fragment's method name character for character, so a rename has to
    // change both places together.
    view = Utils.findRequiredView(source, R.id.relative_download_map, "method 'onDownlaodMap'");
    viewDownloadMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownlaodMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_current_location, "method 'onCurrentLocationClick'");
    viewCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_setup_dismiss, "method 'onSetupDismiss'");
    viewSetupDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetupDismiss();
      }
    });
    // txt_search calls imgSearchClick, which is separate from card_search and its
    // onSearchStopClick.
    view = Utils.findRequiredView(source, R.id.txt_search, "method 'imgSearchClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_load_vehicle, "method 'loadVehicle'");
    viewLoadVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadVehicle();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reorganize, "method 'onReorganizeClick'");
    viewReorganize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReorganizeClick();
      }
    });
    // btn_start_route is the last binding. Unbind releases the views in this same order, so a new
    // binding has to be added in both places.
    view = Utils.findRequiredView(source, R.id.btn_start_route, "method 'onStartClick'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
  }

  /**
   * Reverses the constructor: it nulls every fragment view field and then removes each listener.
   * It must run at most once per binding.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // Nulling the fragment fields drops its references to the old view tree, so a fragment
    // instance that outlives its view does not keep those widgets reachable. Code that reads these
    // fields afterwards sees null.
    target.relative_graph = null;
    target.rvRoute = null;
    target.imgMoreHome = null;
    target.relative_add_route = null;
    target.rel_map = null;
    target.view_on_map = null;
    target.img_plus = null;
    target.card_plus = null;
    target.txtRouteName = null;
    target.txtStopsCount = null;
    target.txtParcelCount = null;
    target.imgDistance = null;
    target.txtDistance = null;
    target.imgTripDuration = null;
    target.txtTripDuration = null;
    target.lin_timing = null;
    target.txtDuration = null;
    target.txtTotalDuration = null;
    target.linearMain = null;
    // Only the reference is cleared; no MapView method runs here.
    target.mapView = null;
    target.txtNoRoute = null;
    target.edt_search_stop = null;
    target.lin_route_header = null;
    target.linear_save_detail = null;
    target.txt_saved_min = null;
    target.txt_saved_kms = null;
    target.txt_saved_dollar = null;
    target.img_graph = null;
    target.card_row = null;
    target.linearNavigationView = null;
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_error = null;
    target.txt_stop_type = null;
    target.img_dot_delivery = null;
    target.txt_start_end_time = null;
    target.img_start_end_time = null;
    target.txt_stop_duration = null;
    target.linear_distance_duration = null;
    target.rel_parent_activities = null;
    target.txt_activity_count = null;
    target.lin_send_location_multiple = null;
    target.lin_parcel_section = null;
    target.lin_parcel_position = null;
    target.txt_parcel_position = null;
    target.txt_parcel_font = null;
    target.txt_total_parcel = null;
    target.linear_note = null;
    target.txt_notes = null;
    target.txt_extra = null;
    target.linear_customer = null;
    target.txt_customer_name = null;
    target.txt_customer_mobile = null;
    target.img_send_location = null;
    target.txt_card_action = null;
    target.linearNavigation = null;
    target.linearDone = null;
    target.rel_failed_stop = null;
    target.img_stop_duration = null;
    target.txt_distance_new = null;
    target.txt_duration_new = null;
    target.txt_next_day = null;
    target.txtETA = null;
    target.lin_reach_early = null;
    target.txt_reach_early = null;
    target.img_call = null;
    target.linear_filled_unfilled_single = null;
    target.txt_number_single = null;
    target.view_note_single = null;
    target.lin_account_setup = null;
    target.txt_account_setup = null;
    target.rel_search_stop = null;
    target.card_search = null;
    target.card_search_expand = null;
    target.rec_search = null;
    target.edt_search = null;
    target.card_notification = null;
    target.txt_notification_count = null;
    target.img_bell = null;
    target.animation_view = null;
    target.lin_refer_alert = null;
    target.txt_refer_message = null;
    target.txt_refer_know_more = null;
    target.btn_create_first_route = null;
    target.img_zoom = null;
    target.card_start_trip_area = null;
    target.lin_upcoming_break = null;
    target.txt_break_upcoming_time = null;
    target.lin_break_shortly = null;
    target.txt_break_upcoming_within = null;

    // Listeners are removed after the fields. Each anonymous listener holds the fragment, so
    // leaving one on a view would keep the fragment reachable from that view and let a later tap
    // call a handler on an unbound fragment.
    viewImgMoreHome.setOnClickListener(null);
    viewImgMoreHome = null;
    viewRelativeAddRoute.setOnClickListener(null);
    viewRelativeAddRoute = null;
    viewTxtRouteName.setOnClickListener(null);
    viewTxtRouteName = null;
    viewImgGraph.setOnClickListener(null);
    viewImgGraph = null;
    viewCardRow.setOnClickListener(null);
    viewCardRow = null;
    viewLinAccountSetup.setOnClickListener(null);
    viewLinAccountSetup = null;
    viewCardSearch.setOnClickListener(null);
    viewCardSearch = null;
    viewCardNotification.setOnClickListener(null);
    viewCardNotification = null;
    viewLinReferAlert.setOnClickListener(null);
    viewLinReferAlert = null;
    viewTxtReferKnowMore.setOnClickListener(null);
    viewTxtReferKnowMore = null;
    viewBtnCreateFirstRoute.setOnClickListener(null);
    viewBtnCreateFirstRoute = null;
    viewImgZoom.setOnClickListener(null);
    viewImgZoom = null;
    // These fields are the sole references to their views, so they are both detached and cleared
    // here.
    viewReferralClose.setOnClickListener(null);
    viewReferralClose = null;
    viewReferDontShow.setOnClickListener(null);
    viewReferDontShow = null;
    viewWatchVideo.setOnClickListener(null);
    viewWatchVideo = null;
    viewOpenWithMap.setOnClickListener(null);
    viewOpenWithMap = null;
    viewOpenWithLatLong.setOnClickListener(null);
    viewOpenWithLatLong = null;
    viewOpenWithExcel.setOnClickListener(null);
    viewOpenWithExcel = null;
    viewOpenWithImage.setOnClickListener(null);
    viewOpenWithImage = null;
    viewOpenWithQrCode.setOnClickListener(null);
    viewOpenWithQrCode = null;
    viewCreateNewRoute.setOnClickListener(null);
    viewCreateNewRoute = null;
    // The second openNewRoute view is detached separately; removing only viewCreateNewRoute would
    // leave the bottom-layout view still calling the handler.
    viewNewRouteBottom.setOnClickListener(null);
    viewNewRouteBottom = null;
    viewDownloadMap.setOnClickListener(null);
    viewDownloadMap = null;
    viewCurrentLocation.setOnClickListener(null);
    viewCurrentLocation = null;
    viewSetupDismiss.setOnClickListener(null);
    viewSetupDismiss = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewLoadVehicle.setOnClickListener(null);
    viewLoadVehicle = null;
    viewReorganize.setOnClickListener(null);
    viewReorganize = null;
    // Last pair. After this, no view bound by the constructor keeps a listener pointing into the
    // fragment.
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
