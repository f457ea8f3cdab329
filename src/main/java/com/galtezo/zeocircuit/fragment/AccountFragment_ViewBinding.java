/*
 * Connects an inflated account layout to an AccountFragment: the constructor looks up views in the
 * source tree, stores them in the fragment's fields and attaches click listeners that call the
 * fragment's handler methods. Each view that receives a listener is also kept in one of this
 * binding's own fields, which unbind() later uses to detach that listener after it nulls the
 * fragment's view fields. A binding is built once per inflated view and can be unbound once; a
 * second unbind() throws IllegalStateException.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; non-null from construction until unbind(), and null afterwards marks
   * the bindings as cleared.
   */
  public AccountFragment target;

  /**
   * Each of these view fields holds a view that got a click listener, kept so unbind() can remove
   * that listener and then drop the reference.
   */
  public View viewTxtEditProfile;

  public View viewTxtManage;

  public View viewLinearUpgradeToPro;

  public View viewTxtTermsCondition;

  public View viewTxtPrivacyPolicy;

  public View viewLinEarnWithZeo;

  public View viewLinMyPlan;

  public View viewLinSavedCard;

  public View viewLinFavourite;

  public View viewLinReport;

  public View viewBtnLoginSignup;

  public View viewNotification;

  public View viewLinPassword;

  public View viewLinConnection;

  public View viewCardLogout;

  public View viewLinDownloads;

  public View viewCustomerSupport;

  public View viewLinShareApp;

  public View viewLinRateUs;

  public View viewSettings;

  public View viewLinChat;

  /**
   * Every lookup is required: if an id is not found under source, ButterKnife throws and the
   * quoted description names the field or method in its message. A layout missing any id used here
   * therefore fails construction at the first missing one, with the fragment fields assigned
   * before it already set.
   */
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;
    // Reused for each view that gets a listener, so each listener attaches to the view just looked
    // up.
    View view;
    // Field-only views use findRequiredViewAsType, which looks up and casts in one call and throws
    // if the view is not of the requested class.
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    // Views that are both a fragment field and a click target are fetched untyped, then cast
    // separately and remembered in a binding field for unbind().
    view = Utils.findRequiredView(source, R.id.txt_edit_profile, "field 'txt_edit_profile' and method 'onEditProfileClick'");
    // castView throws if the view, already known to exist, is not a TextView.
    target.txt_edit_profile = Utils.castView(view, R.id.txt_edit_profile, "field 'txt_edit_profile'", TextView.class);
    viewTxtEditProfile = view;
    // The debouncing listener ignores a click while an earlier one is still pending on the main
    // thread, and that gate is shared by all such listeners, so a quick second tap on any
    // debounced view is dropped until the re-enable posted after the first click runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor argument rather than this.target, so clearing the
        // target field alone would not stop it; unbind() removes the listener itself.
        target.onEditProfileClick();
      }
    });
    target.txt_plan_expire_date = Utils.findRequiredViewAsType(source, R.id.txt_plan_expire_date, "field 'txt_plan_expire_date'", TextView.class);
    target.txt_plan_name = Utils.findRequiredViewAsType(source, R.id.txt_plan_name, "field 'txt_plan_name'", TextView.class);
    target.linearWithPro = Utils.findRequiredViewAsType(source, R.id.linearWithPro, "field 'linearWithPro'", LinearLayout.class);
    target.txtTripCompleted = Utils.findRequiredViewAsType(source, R.id.txtTripCompleted, "field 'txtTripCompleted'", TextView.class);
    target.txtTripReduced = Utils.findRequiredViewAsType(source, R.id.txtTripReduced, "field 'txtTripReduced'", TextView.class);
    target.txtSavedTrip = Utils.findRequiredViewAsType(source, R.id.txtSavedTrip, "field 'txtSavedTrip'", TextView.class);
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_manage, "field 'txt_manage' and method 'onUpgradeProClick'");
    target.txt_manage = Utils.castView(view, R.id.txt_manage, "field 'txt_manage'", TextView.class);
    viewTxtManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // txt_manage runs onUpgradeProClick(), while linear_upgrade_to_pro below, despite its id,
        // runs login().
        target.onUpgradeProClick();
      }
    });
    // This view and btn_login_signup both run login(), so a change to that handler affects both
    // taps.
    view = Utils.findRequiredView(source, R.id.linear_upgrade_to_pro, "field 'linear_upgrade_to_pro' and method 'login'");
    target.linear_upgrade_to_pro = Utils.castView(view, R.id.linear_upgrade_to_pro, "field 'linear_upgrade_to_pro'", LinearLayout.class);
    viewLinearUpgradeToPro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // Field-only views get no listener and no binding field, so unbind() just nulls them on the
    // fragment.
    target.card_manage = Utils.findRequiredViewAsType(source, R.id.card_manage, "field 'card_manage'", CardView.class);
    view = Utils.findRequiredView(source, R.id.txt_terms_condition, "field 'txt_terms_condition' and method 'onTermsConditionsClick'");
    target.txt_terms_condition = Utils.castView(view, R.id.txt_terms_condition, "field 'txt_terms_condition'", TextView.class);
    viewTxtTermsCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsConditionsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_privacy_policy, "field 'txt_privacy_policy' and method 'onPrivacyPolicyClick'");
    target.txt_privacy_policy = Utils.castView(view, R.id.txt_privacy_policy, "field 'txt_privacy_policy'", TextView.class);
    viewTxtPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_earn_with_zeo, "field 'lin_earn_with_zeo' and method 'showEarnCoupons'");
    target.lin_earn_with_zeo = Utils.castView(view, R.id.lin_earn_with_zeo, "field 'lin_earn_with_zeo'", LinearLayout.class);
    viewLinEarnWithZeo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showEarnCoupons();
      }
    });
    target.rel_earn = Utils.findRequiredViewAsType(source, R.id.rel_earn, "field 'rel_earn'", RelativeLayout.class);
    target.txt_earn_awesome = Utils.findRequiredViewAsType(source, R.id.txt_earn_awesome, "field 'txt_earn_awesome'", TextView.class);
    target.txt_earn = Utils.findRequiredViewAsType(source, R.id.txt_earn, "field 'txt_earn'", TextView.class);
    // Handler names do not follow view ids: lin_my_plan runs showHistory(). Each call here and its
    // description string must match the fragment member it names, so a rename in the fragment has
    // to be mirrored here.
    view = Utils.findRequiredView(source, R.id.lin_my_plan, "field 'lin_my_plan' and method 'showHistory'");
    target.lin_my_plan = Utils.castView(view, R.id.lin_my_plan, "field 'lin_my_plan'", LinearLayout.class);
    viewLinMyPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHistory();
      }
    });
    target.rel_my_plan = Utils.findRequiredViewAsType(source, R.id.rel_my_plan, "field 'rel_my_plan'", RelativeLayout.class);
    target.txt_my_plan_awesome = Utils.findRequiredViewAsType(source, R.id.txt_my_plan_awesome, "field 'txt_my_plan_awesome'", TextView.class);
    target.txt_my_plan = Utils.findRequiredViewAsType(source, R.id.txt_my_plan, "field 'txt_my_plan'", TextView.class);
    target.lin_save_card_section = Utils.findRequiredViewAsType(source, R.id.lin_save_card_section, "field 'lin_save_card_section'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_saved_card, "field 'lin_saved_card' and method 'showPaymentCards'");
    target.lin_saved_card = Utils.castView(view, R.id.lin_saved_card, "field 'lin_saved_card'", LinearLayout.class);
    viewLinSavedCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPaymentCards();
      }
    });
    target.rel_saved_card = Utils.findRequiredViewAsType(source, R.id.rel_saved_card, "field 'rel_saved_card'", RelativeLayout.class);
    target.txt_saved_card_awesome = Utils.findRequiredViewAsType(source, R.id.txt_saved_card_awesome, "field 'txt_saved_card_awesome'", TextView.class);
    target.txt_saved_card = Utils.findRequiredViewAsType(source, R.id.txt_saved_card, "field 'txt_saved_card'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_favourite, "field 'lin_favourite' and method 'showFavourite'");
    target.lin_favourite = Utils.castView(view, R.id.lin_favourite, "field 'lin_favourite'", LinearLayout.class);
    viewLinFavourite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFavourite();
      }
    });
    target.rel_favourite = Utils.findRequiredViewAsType(source, R.id.rel_favourite, "field 'rel_favourite'", RelativeLayout.class);
    target.txt_favourite_awesome = Utils.findRequiredViewAsType(source, R.id.txt_favourite_awesome, "field 'txt_favourite_awesome'", TextView.class);
    target.txt_favourite = Utils.findRequiredViewAsType(source, R.id.txt_favourite, "field 'txt_favourite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_report, "field 'lin_report' and method 'onReportsClick'");
    target.lin_report = Utils.castView(view, R.id.lin_report, "field 'lin_report'", LinearLayout.class);
    viewLinReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportsClick();
      }
    });
    // With linear_upgrade_to_pro, two views call login(); each has its own debounced listener and
    // its own binding field for unbind().
    view = Utils.findRequiredView(source, R.id.btn_login_signup, "field 'btn_login_signup' and method 'login'");
    target.btn_login_signup = Utils.castView(view, R.id.btn_login_signup, "field 'btn_login_signup'", Button.class);
    viewBtnLoginSignup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.txt_notification_count = Utils.findRequiredViewAsType(source, R.id.txt_notification_count, "field 'txt_notification_count'", TextView.class);
    target.txt_notification_count_connection = Utils.findRequiredViewAsType(source, R.id.txt_notification_count_connection, "field 'txt_notification_count_connection'", TextView.class);
    target.txt_notification_count_chat = Utils.findRequiredViewAsType(source, R.id.txt_notification_count_chat, "field 'txt_notification_count_chat'", TextView.class);
    target.txt_single_owner_name = Utils.findRequiredViewAsType(source, R.id.txt_single_owner_name, "field 'txt_single_owner_name'", TextView.class);
    target.frame_fleet_subs = Utils.findRequiredViewAsType(source, R.id.frame_fleet_subs, "field 'frame_fleet_subs'", FrameLayout.class);
    // From here on the views are bound only for clicks. The fragment has no field for them, and
    // the binding's view field is the one handle unbind() has to clear their listener.
    view = Utils.findRequiredView(source, R.id.txt_notification, "method 'onNotificationClick'");
    viewNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_password, "method 'onChangePasswordClick'");
    viewLinPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_connection, "method 'onLinConnections'");
    viewLinConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinConnections();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_logout, "method 'onLogoutClick'");
    viewCardLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_downloads, "method 'onDownloadsClick'");
    viewLinDownloads = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadsClick();
      }
    });
    // The view with id lin_send_logs runs callCustomerSupport(), and its binding field is named
    // after that handler rather than the id.
    view = Utils.findRequiredView(source, R.id.lin_send_logs, "method 'callCustomerSupport'");
    viewCustomerSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callCustomerSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_share_app, "method 'callShareApp'");
    viewLinShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_rate_us, "method 'callRateUs'");
    viewLinRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callRateUs();
      }
    });
    // Likewise, lin_settings is held in viewSettings, a field named without the id's prefix.
    view = Utils.findRequiredView(source, R.id.lin_settings, "method 'callSettings'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chat, "method 'showChat'");
    viewLinChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChat();
      }
    });
  }

  /**
   * The target is read into a local, checked and nulled first, so a repeat call throws
   * IllegalStateException before touching any view, and the rest of the method works on the local
   * copy.
   */
  @Override
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing steps, so even if one of them threw, a later call would report
    // the bindings as cleared instead of running again.
    this.target = null;

    // Nulls every fragment field the constructor set, dropping the fragment's references to the
    // old view tree; fragment code that reads these fields afterwards gets null.
    target.imgProfile = null;
    target.txtUserName = null;
    target.txt_email = null;
    target.txt_edit_profile = null;
    target.txt_plan_expire_date = null;
    target.txt_plan_name = null;
    target.linearWithPro = null;
    target.txtTripCompleted = null;
    target.txtTripReduced = null;
    target.txtSavedTrip = null;
    target.txt_version = null;
    target.txt_manage = null;
    target.linear_upgrade_to_pro = null;
    target.card_manage = null;
    target.txt_terms_condition = null;
    target.txt_privacy_policy = null;
    target.lin_earn_with_zeo = null;
    target.rel_earn = null;
    target.txt_earn_awesome = null;
    target.txt_earn = null;
    target.lin_my_plan = null;
    target.rel_my_plan = null;
    target.txt_my_plan_awesome = null;
    target.txt_my_plan = null;
    target.lin_save_card_section = null;
    target.lin_saved_card = null;
    target.rel_saved_card = null;
    target.txt_saved_card_awesome = null;
    target.txt_saved_card = null;
    target.lin_favourite = null;
    target.rel_favourite = null;
    target.txt_favourite_awesome = null;
    target.txt_favourite = null;
    target.lin_report = null;
    target.btn_login_signup = null;
    target.view_pager = null;
    target.txt_notification_count = null;
    target.txt_notification_count_connection = null;
    target.txt_notification_count_chat = null;
    target.txt_single_owner_name = null;
    target.frame_fleet_subs = null;

    // Each click view has its listener removed before its reference is dropped; the listeners hold
    // the fragment through the captured target, so leaving them would keep calling into it on
    // clicks.
    viewTxtEditProfile.setOnClickListener(null);
    viewTxtEditProfile = null;
    viewTxtManage.setOnClickListener(null);
    viewTxtManage = null;
    viewLinearUpgradeToPro.setOnClickListener(null);
    viewLinearUpgradeToPro = null;
    viewTxtTermsCondition.setOnClickListener(null);
    viewTxtTermsCondition = null;
    viewTxtPrivacyPolicy.setOnClickListener(null);
    viewTxtPrivacyPolicy = null;
    viewLinEarnWithZeo.setOnClickListener(null);
    viewLinEarnWithZeo = null;
    viewLinMyPlan.setOnClickListener(null);
    viewLinMyPlan = null;
    viewLinSavedCard.setOnClickListener(null);
    viewLinSavedCard = null;
    viewLinFavourite.setOnClickListener(null);
    viewLinFavourite = null;
    viewLinReport.setOnClickListener(null);
    viewLinReport = null;
    viewBtnLoginSignup.setOnClickListener(null);
    viewBtnLoginSignup = null;
    viewNotification.setOnClickListener(null);
    viewNotification = null;
    viewLinPassword.setOnClickListener(null);
    viewLinPassword = null;
    viewLinConnection.setOnClickListener(null);
    viewLinConnection = null;
    viewCardLogout.setOnClickListener(null);
    viewCardLogout = null;
    viewLinDownloads.setOnClickListener(null);
    viewLinDownloads = null;
    viewCustomerSupport.setOnClickListener(null);
    viewCustomerSupport = null;
    viewLinShareApp.setOnClickListener(null);
    viewLinShareApp = null;
    viewLinRateUs.setOnClickListener(null);
    viewLinRateUs = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewLinChat.setOnClickListener(null);
    viewLinChat = null;
  }
}
