/*
 * Connects a fragment's layout to that fragment. The constructor looks up each required view under
 * the given root by resource id and checks it against the widget type of the matching fragment
 * field. It stores the view in that field and, for clickable views, installs a debounced click
 * listener that calls a fragment method. Each view that received a listener is also kept in a
 * field of this object, so unbind can detach those listeners later without going back through the
 * fragment. unbind drops the fragment reference, nulls every fragment field the constructor set,
 * then removes and forgets each stored listener view. It may run once per binding; a second call
 * throws.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.galtezo.zeocircuit.R;

/**
 * Implementing Unbinder lets a holder of this object release every view field and click listener
 * set up here through one call.
 */
public class AddStopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, which
   * sets it to null and relies on that null to reject a repeated call.
   */
  public AddStopFragment target;

  /**
   * Each view that gets a click listener is kept in one of these fields because unbind must reach
   * it to detach the listener. By then the fragment's own fields are already null, and for some of
   * these views the fragment never had a field.
   */
  public View voiceSearchView;

  /**
   * Holds the btn_done view. onDoneClick is also reached through doneAltView, so both references
   * must be cleared to stop all routes into that handler.
   */
  public View doneButton;

  public View endLocationView;

  public View hideShowView;

  public View relativeMainView;

  public View homeAddressView;

  public View byAddressView;

  public View byMapView;

  public View byLatLongView;

  public View byPostalCodeView;

  public View byInStopView;

  /**
   * importSheetView and excelCardView both route to onImportSheetClick. Each keeps its own
   * reference so unbind can detach both listeners.
   */
  public View importSheetView;

  /**
   * imageImportView and imageCardView both route to onImageCaptureClick.
   */
  public View imageImportView;

  /**
   * imageScanView and barcodeCardView both route to onImageScanClick.
   */
  public View imageScanView;

  public View excelCardView;

  public View imageCardView;

  public View barcodeCardView;

  public View addUpdateButton;

  public View awsDetailView;

  /**
   * From here down, the fields hold views bound only for clicks. The fragment gets no field for
   * them, so these are the only references this binding keeps to them.
   */
  public View watchVideoView;

  public View doneAltView;

  public View closeView;

  public View copyLocationView;

  /**
   * Every listed id must exist under source. Lookups run top to bottom, and the first missing or
   * wrongly typed view throws, ending construction with the fields already assigned left set on
   * target. target is final because each anonymous listener captures it, so those listeners keep
   * the fragment reachable for as long as the views hold them.
   */
  public AddStopFragment_ViewBinding(final AddStopFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed fragment field and a listener: the raw View is
    // looked up once, cast for the field, then stored here and given its listener.
    View view;
    // findRequiredView throws when the id is absent, and the description names both the field and
    // the method, so the error points at everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.linear_voice_search, "field 'linear_voice_search' and method 'openVoiceSearch'");
    // castView throws when the view under this id is not a LinearLayout. The fragment field
    // therefore never holds a view of the wrong type.
    target.linear_voice_search = Utils.castView(view, R.id.linear_voice_search, "field 'linear_voice_search'", LinearLayout.class);
    voiceSearchView = view;
    // DebouncingOnClickListener ignores a click while an earlier debounced click is pending. It
    // re-enables by posting to the clicked view, and the enabled flag is shared by all such
    // listeners, so fast taps on two bound views fire only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the fragment through the captured target parameter, not this.target. The call
        // still reaches the fragment after unbind nulls the field; removing the listener in unbind
        // is what stops it.
        target.openVoiceSearch();
      }
    });
    // Views that need only a typed field use findRequiredViewAsType, which does the lookup and the
    // type check in one call and stores nothing in this object.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // recyclerView and stop_recycle are separate RecyclerView ids; swapping them in the layout
    // would pass the type check and still bind the wrong list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.stop_recycle = Utils.findRequiredViewAsType(source, R.id.stop_recycle, "field 'stop_recycle'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
    target.linear_stops_area = Utils.findRequiredViewAsType(source, R.id.linear_stops_area, "field 'linear_stops_area'", LinearLayout.class);
    target.lin_nostops = Utils.findRequiredViewAsType(source, R.id.lin_nostops, "field 'lin_nostops'", LinearLayout.class);
    target.lin_no_delivery = Utils.findRequiredViewAsType(source, R.id.lin_no_delivery, "field 'lin_no_delivery'", LinearLayout.class);
    target.txt_nostop_description = Utils.findRequiredViewAsType(source, R.id.txt_nostop_description, "field 'txt_nostop_description'", TextView.class);
    target.lin_general_stop = Utils.findRequiredViewAsType(source, R.id.lin_general_stop, "field 'lin_general_stop'", LinearLayout.class);
    target.lin_link_stops = Utils.findRequiredViewAsType(source, R.id.lin_link_stops, "field 'lin_link_stops'", LinearLayout.class);
    target.txtAddressTitle = Utils.findRequiredViewAsType(source, R.id.txtAddressTitle, "field 'txtAddressTitle'", TextView.class);
    target.txt_address_secondline = Utils.findRequiredViewAsType(source, R.id.txt_address_secondline, "field 'txt_address_secondline'", TextView.class);
    target.txt_delivery_count = Utils.findRequiredViewAsType(source, R.id.txt_delivery_count, "field 'txt_delivery_count'", TextView.class);
    // btn_done and btn_done_alt, further down, both invoke onDoneClick. Only this one is also
    // exposed to the fragment as a Button field.
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onDoneClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    target.linear_start_location = Utils.findRequiredViewAsType(source, R.id.linear_start_location, "field 'linear_start_location'", LinearLayout.class);
    // Tapping the end-location row calls remove_end_address. linear_start_location, just above, is
    // bound as a field with no listener.
    view = Utils.findRequiredView(source, R.id.linear_end_location, "field 'linear_end_location' and method 'remove_end_address'");
    target.linear_end_location = Utils.castView(view, R.id.linear_end_location, "field 'linear_end_location'", LinearLayout.class);
    endLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remove_end_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_hide_show, "field 'txt_hide_show' and method 'hideShow'");
    target.txt_hide_show = Utils.castView(view, R.id.txt_hide_show, "field 'txt_hide_show'", TextView.class);
    hideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideShow();
      }
    });
    // The relative_main container is itself clickable and calls request. Because the debounce flag
    // is shared, a tap here also briefly blocks the other bound listeners.
    view = Utils.findRequiredView(source, R.id.relative_main, "field 'relative_main' and method 'request'");
    target.relative_main = Utils.castView(view, R.id.relative_main, "field 'relative_main'", RelativeLayout.class);
    relativeMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.request();
      }
    });
    // txt_stop_counter and rel_parent are field-only bindings; nothing here reacts to taps on
    // them.
    target.txt_stop_counter = Utils.findRequiredViewAsType(source, R.id.txt_stop_counter, "field 'txt_stop_counter'", TextView.class);
    target.rel_parent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'rel_parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_home_address, "field 'linear_home_address' and method 'home_address'");
    target.linear_home_address = Utils.castView(view, R.id.linear_home_address, "field 'linear_home_address'", LinearLayout.class);
    homeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.home_address();
      }
    });
    // Each search-mode row from here to lin_by_instop follows one pattern: a clickable
    // LinearLayout bound with its handler, then two TextView fields for its icon and label, which
    // have no listener of their own.
    view = Utils.findRequiredView(source, R.id.lin_byAddress, "field 'lin_byAddress' and method 'onAutoSearchClick'");
    target.lin_byAddress = Utils.castView(view, R.id.lin_byAddress, "field 'lin_byAddress'", LinearLayout.class);
    byAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAutoSearchClick();
      }
    });
    target.txt_icon_address = Utils.findRequiredViewAsType(source, R.id.txt_icon_address, "field 'txt_icon_address'", TextView.class);
    target.txt_by_address = Utils.findRequiredViewAsType(source, R.id.txt_by_address, "field 'txt_by_address'", TextView.class);
    // Tapping lin_bymap calls onSearchByPinDrop; the handler name differs from the id, so trace
    // this action by the id.
    view = Utils.findRequiredView(source, R.id.lin_bymap, "field 'lin_bymap' and method 'onSearchByPinDrop'");
    target.lin_bymap = Utils.castView(view, R.id.lin_bymap, "field 'lin_bymap'", LinearLayout.class);
    byMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchByPinDrop();
      }
    });
    target.txt_icon_pin = Utils.findRequiredViewAsType(source, R.id.txt_icon_pin, "field 'txt_icon_pin'", TextView.class);
    target.txt_on_map = Utils.findRequiredViewAsType(source, R.id.txt_on_map, "field 'txt_on_map'", TextView.class);
    // Tapping lin_by_latlong calls onLatLongSearch.
    view = Utils.findRequiredView(source, R.id.lin_by_latlong, "field 'lin_by_latlong' and method 'onLatLongSearch'");
    target.lin_by_latlong = Utils.castView(view, R.id.lin_by_latlong, "field 'lin_by_latlong'", LinearLayout.class);
    byLatLongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLatLongSearch();
      }
    });
    target.txt_icon_latlon = Utils.findRequiredViewAsType(source, R.id.txt_icon_latlon, "field 'txt_icon_latlon'", TextView.class);
    target.txt_by_lat_lon = Utils.findRequiredViewAsType(source, R.id.txt_by_lat_lon, "field 'txt_by_lat_lon'", TextView.class);
    // Tapping lin_by_postalcode calls onPostCodeSearchClick.
    view = Utils.findRequiredView(source, R.id.lin_by_postalcode, "field 'lin_by_postalcode' and method 'onPostCodeSearchClick'");
    target.lin_by_postalcode = Utils.castView(view, R.id.lin_by_postalcode, "field 'lin_by_postalcode'", LinearLayout.class);
    byPostalCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostCodeSearchClick();
      }
    });
    target.txt_icon_postalcode = Utils.findRequiredViewAsType(source, R.id.txt_icon_postalcode, "field 'txt_icon_postalcode'", TextView.class);
    target.txt_postalcode = Utils.findRequiredViewAsType(source, R.id.txt_postalcode, "field 'txt_postalcode'", TextView.class);
    // Tapping lin_by_instop calls onInStop; rec_instop, bound later as a plain RecyclerView field,
    // has no listener here.
    view = Utils.findRequiredView(source, R.id.lin_by_instop, "field 'lin_by_instop' and method 'onInStop'");
    target.lin_by_instop = Utils.castView(view, R.id.lin_by_instop, "field 'lin_by_instop'", LinearLayout.class);
    byInStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInStop();
      }
    });
    target.txt_icon_instop = Utils.findRequiredViewAsType(source, R.id.txt_icon_instop, "field 'txt_icon_instop'", TextView.class);
    target.txt_instop = Utils.findRequiredViewAsType(source, R.id.txt_instop, "field 'txt_instop'", TextView.class);
    // The import, image and scan actions each have two entry points, this TextView and a card view
    // below. Both map to the same fragment method, so changing that method changes both.
    view = Utils.findRequiredView(source, R.id.txt_import_sheet, "field 'txt_import_sheet' and method 'onImportSheetClick'");
    target.txt_import_sheet = Utils.castView(view, R.id.txt_import_sheet, "field 'txt_import_sheet'", TextView.class);
    importSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImportSheetClick();
      }
    });
    // txt_img_import calls onImageCaptureClick, the same handler as rel_image_card.
    view = Utils.findRequiredView(source, R.id.txt_img_import, "field 'txt_img_import' and method 'onImageCaptureClick'");
    target.txt_img_import = Utils.castView(view, R.id.txt_img_import, "field 'txt_img_import'", TextView.class);
    imageImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageCaptureClick();
      }
    });
    // img_scan_premium_icon is checked as a TextView; a different widget type under this id would
    // throw during construction.
    target.img_scan_premium_icon = Utils.findRequiredViewAsType(source, R.id.img_scan_premium_icon, "field 'img_scan_premium_icon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_img_scan, "field 'txt_img_scan' and method 'onImageScanClick'");
    target.txt_img_scan = Utils.castView(view, R.id.txt_img_scan, "field 'txt_img_scan'", TextView.class);
    imageScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageScanClick();
      }
    });
    // The excel card repeats the txt_import_sheet handler but stores its own reference in
    // excelCardView, since unbind detaches each view's listener separately.
    view = Utils.findRequiredView(source, R.id.rel_excel_card, "field 'rel_excel_card' and method 'onImportSheetClick'");
    target.rel_excel_card = Utils.castView(view, R.id.rel_excel_card, "field 'rel_excel_card'", RelativeLayout.class);
    excelCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImportSheetClick();
      }
    });
    // The image card shares onImageCaptureClick with txt_img_import.
    view = Utils.findRequiredView(source, R.id.rel_image_card, "field 'rel_image_card' and method 'onImageCaptureClick'");
    target.rel_image_card = Utils.castView(view, R.id.rel_image_card, "field 'rel_image_card'", RelativeLayout.class);
    imageCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageCaptureClick();
      }
    });
    // The barcode card shares onImageScanClick with txt_img_scan.
    view = Utils.findRequiredView(source, R.id.rel_barcode_card, "field 'rel_barcode_card' and method 'onImageScanClick'");
    target.rel_barcode_card = Utils.castView(view, R.id.rel_barcode_card, "field 'rel_barcode_card'", RelativeLayout.class);
    barcodeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageScanClick();
      }
    });
    target.rec_instop = Utils.findRequiredViewAsType(source, R.id.rec_instop, "field 'rec_instop'", RecyclerView.class);
    target.rel_mapArea = Utils.findRequiredViewAsType(source, R.id.rel_mapArea, "field 'rel_mapArea'", RelativeLayout.class);
    // The MapView is only looked up and type-checked; this binding calls nothing else on it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // btn_add_update calls onBtnAddStopClick and is also exposed to the fragment as a Button
    // field.
    view = Utils.findRequiredView(source, R.id.btn_add_update, "field 'btn_add_update' and method 'onBtnAddStopClick'");
    target.btn_add_update = Utils.castView(view, R.id.btn_add_update, "field 'btn_add_update'", Button.class);
    addUpdateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddStopClick();
      }
    });
    // These four fields, ending at txt_address, carry no listeners.
    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_stop_count_map = Utils.findRequiredViewAsType(source, R.id.txt_stop_count_map, "field 'txt_stop_count_map'", TextView.class);
    target.lin_expands = Utils.findRequiredViewAsType(source, R.id.lin_expands, "field 'lin_expands'", LinearLayout.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    // Tapping txt_aws_detail calls onMapStopDetail; the field and handler names differ, so search
    // by the id when tracing this action.
    view = Utils.findRequiredView(source, R.id.txt_aws_detail, "field 'txt_aws_detail' and method 'onMapStopDetail'");
    target.txt_aws_detail = Utils.castView(view, R.id.txt_aws_detail, "field 'txt_aws_detail'", TextView.class);
    awsDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapStopDetail();
      }
    });
    target.lin_stop_detail = Utils.findRequiredViewAsType(source, R.id.lin_stop_detail, "field 'lin_stop_detail'", LinearLayout.class);
    target.rel_link_delivery = Utils.findRequiredViewAsType(source, R.id.rel_link_delivery, "field 'rel_link_delivery'", RelativeLayout.class);
    // The delivery-type rows and the detail rows down to txt_tick_timeslot are field-only
    // bindings; no click handling for them is set up here.
    target.lin_delivery_pickup = Utils.findRequiredViewAsType(source, R.id.lin_delivery_pickup, "field 'lin_delivery_pickup'", LinearLayout.class);
    target.linearDelivery = Utils.findRequiredViewAsType(source, R.id.linearDelivery, "field 'linearDelivery'", LinearLayout.class);
    target.txtDelivery = Utils.findRequiredViewAsType(source, R.id.txtDelivery, "field 'txtDelivery'", TextView.class);
    target.linearPickup = Utils.findRequiredViewAsType(source, R.id.linearPickup, "field 'linearPickup'", LinearLayout.class);
    target.txtPickup = Utils.findRequiredViewAsType(source, R.id.txtPickup, "field 'txtPickup'", TextView.class);
    target.linearNormal = Utils.findRequiredViewAsType(source, R.id.linearNormal, "field 'linearNormal'", LinearLayout.class);
    target.txtNormal = Utils.findRequiredViewAsType(source, R.id.txtNormal, "field 'txtNormal'", TextView.class);
    target.linearAsap = Utils.findRequiredViewAsType(source, R.id.linearAsap, "field 'linearAsap'", LinearLayout.class);
    target.txtAsap = Utils.findRequiredViewAsType(source, R.id.txtAsap, "field 'txtAsap'", TextView.class);
    target.rel_link_deliveries = Utils.findRequiredViewAsType(source, R.id.rel_link_deliveries, "field 'rel_link_deliveries'", RelativeLayout.class);
    target.rel_note = Utils.findRequiredViewAsType(source, R.id.rel_note, "field 'rel_note'", RelativeLayout.class);
    target.txt_tick_note = Utils.findRequiredViewAsType(source, R.id.txt_tick_note, "field 'txt_tick_note'", TextView.class);
    target.rel_customer = Utils.findRequiredViewAsType(source, R.id.rel_customer, "field 'rel_customer'", RelativeLayout.class);
    target.txt_tick_customer = Utils.findRequiredViewAsType(source, R.id.txt_tick_customer, "field 'txt_tick_customer'", TextView.class);
    target.rel_parcel = Utils.findRequiredViewAsType(source, R.id.rel_parcel, "field 'rel_parcel'", RelativeLayout.class);
    target.txt_tick_parcel = Utils.findRequiredViewAsType(source, R.id.txt_tick_parcel, "field 'txt_tick_parcel'", TextView.class);
    target.rel_time_slot = Utils.findRequiredViewAsType(source, R.id.rel_time_slot, "field 'rel_time_slot'", RelativeLayout.class);
    target.txt_tick_timeslot = Utils.findRequiredViewAsType(source, R.id.txt_tick_timeslot, "field 'txt_tick_timeslot'", TextView.class);
    // hori_scroll and lin_import_option are the last field bindings; every lookup after them binds
    // a listener only.
    target.hori_scroll = Utils.findRequiredViewAsType(source, R.id.hori_scroll, "field 'hori_scroll'", HorizontalScrollView.class);
    target.lin_import_option = Utils.findRequiredViewAsType(source, R.id.lin_import_option, "field 'lin_import_option'", LinearLayout.class);
    // From here the description names only a method: these views get a listener but no fragment
    // field. A layout without the id still fails construction, even though the fragment never
    // reads the view.
    view = Utils.findRequiredView(source, R.id.txt_watch_video, "method 'onWatchVideoClick'");
    watchVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWatchVideoClick();
      }
    });
    // Second route into onDoneClick alongside btn_done. With the shared debounce, quick taps on
    // both fire onDoneClick once.
    view = Utils.findRequiredView(source, R.id.btn_done_alt, "method 'onDoneClick'");
    doneAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoneClick();
      }
    });
    // img_close calls onCloseClick and is reachable afterwards only through closeView.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    // copy_location is the last handler bound. Its view, like the three before it, has no fragment
    // field, so copyLocationView is its sole reference.
    view = Utils.findRequiredView(source, R.id.linear_copy_location, "method 'copy_location'");
    copyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copy_location();
      }
    });
  }

  /**
   * Releases every binding the constructor made and may be called at most once. Afterwards the
   * fragment's bound fields are null, so fragment code that reads them would throw
   * NullPointerException.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the fragment's fields can still be cleared after this.target is
    // nulled.
    AddStopFragment target = this.target;
    // A null target means unbind already ran. Throwing stops a second pass, which would otherwise
    // call setOnClickListener on listener-view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so if a later step throws, a retry is still rejected by the
    // check above.
    this.target = null;

    // Nulls exactly the fields the constructor assigned on the fragment. Click-only views have no
    // fragment field and do not appear here, and a field added to the constructor needs a matching
    // line here.
    target.linear_voice_search = null;
    target.edt_search = null;
    target.recyclerView = null;
    target.stop_recycle = null;
    target.progress_bar = null;
    target.linear_bottom = null;
    target.linear_stops_area = null;
    target.lin_nostops = null;
    target.lin_no_delivery = null;
    target.txt_nostop_description = null;
    target.lin_general_stop = null;
    target.lin_link_stops = null;
    target.txtAddressTitle = null;
    target.txt_address_secondline = null;
    target.txt_delivery_count = null;
    target.btn_done = null;
    target.linear_start_location = null;
    target.linear_end_location = null;
    target.txt_hide_show = null;
    target.relative_main = null;
    target.txt_stop_counter = null;
    target.rel_parent = null;
    target.linear_home_address = null;
    target.lin_byAddress = null;
    target.txt_icon_address = null;
    target.txt_by_address = null;
    target.lin_bymap = null;
    target.txt_icon_pin = null;
    target.txt_on_map = null;
    target.lin_by_latlong = null;
    target.txt_icon_latlon = null;
    target.txt_by_lat_lon = null;
    target.lin_by_postalcode = null;
    target.txt_icon_postalcode = null;
    target.txt_postalcode = null;
    target.lin_by_instop = null;
    target.txt_icon_instop = null;
    target.txt_instop = null;
    target.txt_import_sheet = null;
    target.txt_img_import = null;
    target.img_scan_premium_icon = null;
    target.txt_img_scan = null;
    target.rel_excel_card = null;
    target.rel_image_card = null;
    target.rel_barcode_card = null;
    target.rec_instop = null;
    target.rel_mapArea = null;
    target.mapView = null;
    target.btn_add_update = null;
    target.txt_lable = null;
    target.txt_stop_count_map = null;
    target.lin_expands = null;
    target.txt_address = null;
    target.txt_aws_detail = null;
    target.lin_stop_detail = null;
    target.rel_link_delivery = null;
    target.lin_delivery_pickup = null;
    target.linearDelivery = null;
    target.txtDelivery = null;
    target.linearPickup = null;
    target.txtPickup = null;
    target.linearNormal = null;
    target.txtNormal = null;
    target.linearAsap = null;
    target.txtAsap = null;
    target.rel_link_deliveries = null;
    target.rel_note = null;
    target.txt_tick_note = null;
    target.rel_customer = null;
    target.txt_tick_customer = null;
    target.rel_parcel = null;
    target.txt_tick_parcel = null;
    target.rel_time_slot = null;
    target.txt_tick_timeslot = null;
    target.hori_scroll = null;
    target.lin_import_option = null;

    // Listeners are removed through this object's own view references, which the nulling above
    // does not touch. Detaching each listener drops the view's link to an anonymous listener and
    // the fragment it captured, and nulling the reference stops this object from holding the view.
    voiceSearchView.setOnClickListener(null);
    voiceSearchView = null;
    doneButton.setOnClickListener(null);
    doneButton = null;
    endLocationView.setOnClickListener(null);
    endLocationView = null;
    hideShowView.setOnClickListener(null);
    hideShowView = null;
    relativeMainView.setOnClickListener(null);
    relativeMainView = null;
    homeAddressView.setOnClickListener(null);
    homeAddressView = null;
    byAddressView.setOnClickListener(null);
    byAddressView = null;
    byMapView.setOnClickListener(null);
    byMapView = null;
    byLatLongView.setOnClickListener(null);
    byLatLongView = null;
    byPostalCodeView.setOnClickListener(null);
    byPostalCodeView = null;
    byInStopView.setOnClickListener(null);
    byInStopView = null;
    importSheetView.setOnClickListener(null);
    importSheetView = null;
    imageImportView.setOnClickListener(null);
    imageImportView = null;
    imageScanView.setOnClickListener(null);
    imageScanView = null;
    excelCardView.setOnClickListener(null);
    excelCardView = null;
    imageCardView.setOnClickListener(null);
    imageCardView = null;
    barcodeCardView.setOnClickListener(null);
    barcodeCardView = null;
    addUpdateButton.setOnClickListener(null);
    addUpdateButton = null;
    awsDetailView.setOnClickListener(null);
    awsDetailView = null;
    // Click-only views are released the same way; these references are the only ones this binding
    // ever held to them.
    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
    doneAltView.setOnClickListener(null);
    doneAltView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    // Last listener view. After this, nothing in this object refers to the fragment or any of its
    // views.
    copyLocationView.setOnClickListener(null);
    copyLocationView = null;
  }
}
