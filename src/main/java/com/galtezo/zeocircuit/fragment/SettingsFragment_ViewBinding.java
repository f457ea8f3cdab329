/*
 * Connects a SettingsFragment to the views of its inflated layout in the ButterKnife manner. The
 * constructor looks up each required id under a source view, stores it in a field of the fragment,
 * and wires three clickable views to fragment methods. unbind reverses this by clearing the
 * fragment's view fields and detaching the listeners. It must run at most once per binding,
 * because a second call finds the target already cleared and throws. The fragment must expose
 * fields and methods under exactly the names assigned here.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind nulls it and uses that null to detect a repeated call.
   */
  public SettingsFragment target;

  /**
   * Kept only so unbind can remove the click listener from the notification card, since the
   * fragment holds no field for this view.
   */
  public View customMessageView;

  public View languageView;

  public View backView;

  /**
   * Every lookup is required: if the layout under source lacks one of these ids, or a view has an
   * unexpected type, ButterKnife's Utils throws and view setup fails, with the quoted description
   * naming the field or method in the message.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Text views for the values shown on the settings rows; the fragment can only use them between
    // this constructor and unbind.
    target.txtAppVersion = Utils.findRequiredViewAsType(source, R.id.txt_appVersion, "field 'txtAppVersion'", TextView.class);
    target.txt_unit_value = Utils.findRequiredViewAsType(source, R.id.txt_unit_value, "field 'txt_unit_value'", TextView.class);
    target.txt_map_value = Utils.findRequiredViewAsType(source, R.id.txt_map_value, "field 'txt_map_value'", TextView.class);
    target.txt_vehicle_value = Utils.findRequiredViewAsType(source, R.id.txt_vehicle_value, "field 'txt_vehicle_value'", TextView.class);
    target.txt_side_of_road = Utils.findRequiredViewAsType(source, R.id.txt_side_of_road, "field 'txt_side_of_road'", TextView.class);
    target.txt_time_value = Utils.findRequiredViewAsType(source, R.id.txt_time_value, "field 'txt_time_value'", TextView.class);
    target.txt_stop_value = Utils.findRequiredViewAsType(source, R.id.txt_stop_value, "field 'txt_stop_value'", TextView.class);
    target.txtTimeZone = Utils.findRequiredViewAsType(source, R.id.txt_time_zone, "field 'txtTimeZone'", TextView.class);
    target.txt_notes = Utils.findRequiredViewAsType(source, R.id.txt_notes, "field 'txt_notes'", TextView.class);
    // Card containers for the individual settings rows are bound as CardView, so these layout ids
    // must refer to CardView elements or the type check fails.
    target.cardDistance = Utils.findRequiredViewAsType(source, R.id.card_distance, "field 'cardDistance'", CardView.class);
    target.cardNote = Utils.findRequiredViewAsType(source, R.id.card_note, "field 'cardNote'", CardView.class);
    target.cardNavigation = Utils.findRequiredViewAsType(source, R.id.card_navigation, "field 'cardNavigation'", CardView.class);
    target.cardVehicle = Utils.findRequiredViewAsType(source, R.id.card_vehicle, "field 'cardVehicle'", CardView.class);
    target.cardSideOfRoad = Utils.findRequiredViewAsType(source, R.id.card_side_of_road, "field 'cardSideOfRoad'", CardView.class);
    target.cardTimeFormat = Utils.findRequiredViewAsType(source, R.id.card_time_format, "field 'cardTimeFormat'", CardView.class);
    target.cardStopDuration = Utils.findRequiredViewAsType(source, R.id.card_stop_duration, "field 'cardStopDuration'", CardView.class);
    target.cardAvoid = Utils.findRequiredViewAsType(source, R.id.card_avoid, "field 'cardAvoid'", CardView.class);
    target.cardVoiceLanguage = Utils.findRequiredViewAsType(source, R.id.card_voice_language, "field 'cardVoiceLanguage'", CardView.class);
    target.cardMap = Utils.findRequiredViewAsType(source, R.id.card_map, "field 'cardMap'", CardView.class);
    target.txtlanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txtlanguage'", TextView.class);
    target.txt_avoid_value = Utils.findRequiredViewAsType(source, R.id.txt_avoid_value, "field 'txt_avoid_value'", TextView.class);
    target.txtvoicelanguage = Utils.findRequiredViewAsType(source, R.id.txt_voice_language, "field 'txtvoicelanguage'", TextView.class);
    target.lin_parent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'lin_parent'", LinearLayout.class);
    target.txt_proof_delivery = Utils.findRequiredViewAsType(source, R.id.txt_proof_delivery, "field 'txt_proof_delivery'", TextView.class);
    target.cardProof_of_delivery = Utils.findRequiredViewAsType(source, R.id.card_proof_of_delivery, "field 'cardProof_of_delivery'", CardView.class);
    target.txt_font_size = Utils.findRequiredViewAsType(source, R.id.txt_font_size, "field 'txt_font_size'", TextView.class);
    target.txt_theme = Utils.findRequiredViewAsType(source, R.id.txt_theme, "field 'txt_theme'", TextView.class);
    target.cardTheme = Utils.findRequiredViewAsType(source, R.id.card_theme, "field 'cardTheme'", CardView.class);
    target.cardFontSize = Utils.findRequiredViewAsType(source, R.id.card_font_size, "field 'cardFontSize'", CardView.class);
    target.cardDrawOver = Utils.findRequiredViewAsType(source, R.id.card_draw_over, "field 'cardDrawOver'", CardView.class);
    target.txt_map_style_value = Utils.findRequiredViewAsType(source, R.id.txt_map_style_value, "field 'txt_map_style_value'", TextView.class);
    target.txt_draw_over = Utils.findRequiredViewAsType(source, R.id.txt_draw_over, "field 'txt_draw_over'", TextView.class);
    target.txt_route_buffer_value = Utils.findRequiredViewAsType(source, R.id.txt_route_buffer_value, "field 'txt_route_buffer_value'", TextView.class);
    target.cardRouteBuffer = Utils.findRequiredViewAsType(source, R.id.card_route_buffer, "field 'cardRouteBuffer'", CardView.class);
    // The notification card, the language card and the back row are click targets with no fragment
    // field; the local view variable is reused for each, and its reference is copied to a binding
    // field for later cleanup.
    view = Utils.findRequiredView(source, R.id.card_avoid_notifications, "method 'onCustomMessageClick'");
    customMessageView = view;
    // After one click, further clicks on any debounced view are ignored until a runnable posted to
    // the view's message queue re-enables them, so a quick double tap calls onCustomMessageClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCustomMessageClick();
      }
    });
    // Tapping the language card calls the fragment's onLanguage.
    view = Utils.findRequiredView(source, R.id.card_language, "method 'onLanguage'");
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguage();
      }
    });
    // The linBack view acts as the back control and routes to onBackPress.
    view = Utils.findRequiredView(source, R.id.linBack, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared first, so a second unbind sees null
    // and throws instead of nulling the fields twice.
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound view field is reset to null so the fragment keeps no references to a destroyed
    // view hierarchy; fragment code running after this must null-check them.
    target.txtAppVersion = null;
    target.txt_unit_value = null;
    target.txt_map_value = null;
    target.txt_vehicle_value = null;
    target.txt_side_of_road = null;
    target.txt_time_value = null;
    target.txt_stop_value = null;
    target.txtTimeZone = null;
    target.txt_notes = null;
    target.cardDistance = null;
    target.cardNote = null;
    target.cardNavigation = null;
    target.cardVehicle = null;
    target.cardSideOfRoad = null;
    target.cardTimeFormat = null;
    target.cardStopDuration = null;
    target.cardAvoid = null;
    target.cardVoiceLanguage = null;
    target.cardMap = null;
    target.txtlanguage = null;
    target.txt_avoid_value = null;
    target.txtvoicelanguage = null;
    target.lin_parent = null;
    target.txt_proof_delivery = null;
    target.cardProof_of_delivery = null;
    target.txt_font_size = null;
    target.txt_theme = null;
    target.cardTheme = null;
    target.cardFontSize = null;
    target.cardDrawOver = null;
    target.txt_map_style_value = null;
    target.txt_draw_over = null;
    target.txt_route_buffer_value = null;
    target.cardRouteBuffer = null;

    // Listeners are removed before the view references are dropped, because each anonymous
    // listener captures the fragment and would otherwise keep it reachable from the views.
    customMessageView.setOnClickListener(null);
    customMessageView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
