/*
 * Binds MainActivity's view fields and click handlers to an inflated layout using Butter Knife's
 * helpers. The constructor looks up each view by id under the given root and stores it, cast where
 * needed, in a field of the target activity. For eight clickable views it also keeps its own
 * reference and installs a debouncing listener that calls a method on the target. unbind undoes
 * all of this: it clears the activity's fields, removes those eight listeners and drops its
 * references, and it may run only once per binding.
 */
package com.galtezo.zeocircuit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public MainActivity target;

  /**
   * These View fields exist only so unbind can detach the click listener installed on each view;
   * none of them is read anywhere else in this class.
   */
  public View txtMessageView;

  public View linFacebookBannerView;

  public View linearFleetView;

  /**
   * The close, history, ride, support and profile views get no field in the activity, so these
   * references are the only handle used to remove their listeners.
   */
  public View closeView;

  public View linearHistoryView;

  public View linearRideView;

  public View linearSupportView;

  public View linearProfileView;

  /**
   * Every id must exist under source: findRequiredView throws when a view is missing, and the
   * AsType and castView helpers throw when the view has another class, with the quoted description
   * placed in the error message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both an activity field and a listener, so one lookup serves
    // both the cast and the setOnClickListener call.
    View view;
    target.view_tab_1 = Utils.findRequiredView(source, R.id.view_tab_1, "field 'view_tab_1'");
    target.img_history = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'img_history'", ImageView.class);
    target.txt_history = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txt_history'", TextView.class);
    target.txt_support_image = Utils.findRequiredViewAsType(source, R.id.txt_support_image, "field 'txt_support_image'", TextView.class);
    target.txt_support = Utils.findRequiredViewAsType(source, R.id.txt_support, "field 'txt_support'", TextView.class);
    // The lookup returns a plain View; the same instance is then cast for the activity field, kept
    // in txtMessageView and given the listener.
    view = Utils.findRequiredView(source, R.id.txt_message, "field 'txt_message' and method 'showStartUpPage'");
    target.txt_message = Utils.castView(view, R.id.txt_message, "field 'txt_message'", TextView.class);
    txtMessageView = view;
    // DebouncingOnClickListener ignores further clicks until its reset has been posted to the main
    // thread, so a quick double tap runs showStartUpPage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStartUpPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_facebook_banner, "field 'lin_facebook_banner' and method 'onFacebookBannerClick'");
    target.lin_facebook_banner = Utils.castView(view, R.id.lin_facebook_banner, "field 'lin_facebook_banner'", LinearLayout.class);
    linFacebookBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookBannerClick();
      }
    });
    target.txt_facebook_text = Utils.findRequiredViewAsType(source, R.id.txt_facebook_text, "field 'txt_facebook_text'", TextView.class);
    target.img_ride = Utils.findRequiredViewAsType(source, R.id.img_ride, "field 'img_ride'", ImageView.class);
    target.txt_ride = Utils.findRequiredViewAsType(source, R.id.txt_ride, "field 'txt_ride'", TextView.class);
    target.view_tab_2 = Utils.findRequiredView(source, R.id.view_tab_2, "field 'view_tab_2'");
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
    target.txt_profile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txt_profile'", TextView.class);
    target.view_tab_3 = Utils.findRequiredView(source, R.id.view_tab_3, "field 'view_tab_3'");
    target.view_tab_4 = Utils.findRequiredView(source, R.id.view_tab_4, "field 'view_tab_4'");
    target.txt_fleet_image = Utils.findRequiredViewAsType(source, R.id.txt_fleet_image, "field 'txt_fleet_image'", TextView.class);
    target.txt_fleet = Utils.findRequiredViewAsType(source, R.id.txt_fleet, "field 'txt_fleet'", TextView.class);
    target.view_tab_5 = Utils.findRequiredView(source, R.id.view_tab_5, "field 'view_tab_5'");
    view = Utils.findRequiredView(source, R.id.linear_fleet, "field 'linear_fleet' and method 'openFeetPage'");
    target.linear_fleet = Utils.castView(view, R.id.linear_fleet, "field 'linear_fleet'", LinearLayout.class);
    linearFleetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFeetPage();
      }
    });
    target.txt_support_referral_badge = Utils.findRequiredViewAsType(source, R.id.txt_support_referral_badge, "field 'txt_support_referral_badge'", TextView.class);
    target.relative_snack_bar = Utils.findRequiredViewAsType(source, R.id.relative_snack_bar, "field 'relative_snack_bar'", RelativeLayout.class);
    target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.chat_alert_view = Utils.findRequiredView(source, R.id.chat_alert_view, "field 'chat_alert_view'");
    target.img_chat_user = Utils.findRequiredViewAsType(source, R.id.img_chat_user, "field 'img_chat_user'", ImageView.class);
    target.txt_chat_user_name = Utils.findRequiredViewAsType(source, R.id.txt_chat_user_name, "field 'txt_chat_user_name'", TextView.class);
    target.txt_chat_msgtime = Utils.findRequiredViewAsType(source, R.id.txt_chat_msgtime, "field 'txt_chat_msgtime'", TextView.class);
    target.txt_chat_msg = Utils.findRequiredViewAsType(source, R.id.txt_chat_msg, "field 'txt_chat_msg'", TextView.class);
    target.img_chat = Utils.findRequiredViewAsType(source, R.id.img_chat, "field 'img_chat'", ImageView.class);
    target.img_close_chat = Utils.findRequiredViewAsType(source, R.id.img_close_chat, "field 'img_close_chat'", ImageView.class);
    // lin_close only gets a listener, with no activity field; the four tab containers below are
    // bound the same way.
    view = Utils.findRequiredView(source, R.id.lin_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_history, "method 'openHistoryPage'");
    linearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHistoryPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_ride, "method 'onLinearRideClick'");
    linearRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinearRideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_support, "method 'openhelpSupportPage'");
    linearSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openhelpSupportPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_profile, "method 'openProfilePage'");
    linearProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfilePage();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps target usable for the clearing below after this.target is nulled, which
    // makes any later unbind reach the exception.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the activity's references to the views, so the activity no
    // longer holds the old hierarchy.
    target.view_tab_1 = null;
    target.img_history = null;
    target.txt_history = null;
    target.txt_support_image = null;
    target.txt_support = null;
    target.txt_message = null;
    target.lin_facebook_banner = null;
    target.txt_facebook_text = null;
    target.img_ride = null;
    target.txt_ride = null;
    target.view_tab_2 = null;
    target.img_profile = null;
    target.txt_profile = null;
    target.view_tab_3 = null;
    target.view_tab_4 = null;
    target.txt_fleet_image = null;
    target.txt_fleet = null;
    target.view_tab_5 = null;
    target.linear_fleet = null;
    target.txt_support_referral_badge = null;
    target.relative_snack_bar = null;
    target.linear_bottom = null;
    target.img_gif = null;
    target.chat_alert_view = null;
    target.img_chat_user = null;
    target.txt_chat_user_name = null;
    target.txt_chat_msgtime = null;
    target.txt_chat_msg = null;
    target.img_chat = null;
    target.img_close_chat = null;

    // Each anonymous listener captures target, so it is detached before its view reference is
    // dropped; otherwise the views would keep the activity reachable.
    txtMessageView.setOnClickListener(null);
    txtMessageView = null;
    linFacebookBannerView.setOnClickListener(null);
    linFacebookBannerView = null;
    linearFleetView.setOnClickListener(null);
    linearFleetView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    linearHistoryView.setOnClickListener(null);
    linearHistoryView = null;
    linearRideView.setOnClickListener(null);
    linearRideView = null;
    linearSupportView.setOnClickListener(null);
    linearSupportView = null;
    linearProfileView.setOnClickListener(null);
    linearProfileView = null;
  }
}
