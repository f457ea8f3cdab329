/*
 * Connects a layout's views to a PaymentFlowFragment: each required view is found by id, cast to
 * its expected type and stored in the fragment's fields, and many of them get a debounced click
 * handler. The handlers read fragment state only when clicked (referralData, shareText,
 * shareImageUri, planData, context). They then pass that state to MainActivity for sharing or
 * payment, switch between two tabs, open other fragments, open a help page in a browser, or
 * dismiss the fragment. Because all binding happens in the constructor and unbind does nothing,
 * the fragment's fields stay set for as long as the fragment holds them.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import c.t.a.LinkedinLoginListener;
import com.galtezo.zeocircuit.helper.AppConstant;
import c.t.a.f0.ReferralData;

import com.calsanor.linkedinlogin.Linkedin;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnBoardingFragment;
import com.galtezo.zeocircuit.fragment.earn_with_zeo.EarnDashboardFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class PaymentFlowFragment_ViewBinding implements Unbinder {
  /**
   * Handlers created here may read fields that are bound further down, such as the tab handlers
   * reading linear_left and view_tab_2. This works because a handler runs only on a click, after
   * the constructor has bound every view.
   */
  public PaymentFlowFragment_ViewBinding(final PaymentFlowFragment target, View source) {
    View view;
    // The description string only feeds the error message that Butter Knife throws when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_share_facebook, "field 'img_share_facebook' and method 'share_facebook'");
    // castView throws if the view found is not an ImageView, so a layout change that swaps the
    // widget type fails here at binding time and not later at use.
    target.img_share_facebook = Utils.castView(view, R.id.img_share_facebook, "field 'img_share_facebook'", ImageView.class);
    // DebouncingOnClickListener ignores a repeated tap that arrives before its re-enable runs, so
    // a double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Without referral data there is no share link, so the tap does nothing and the fragment
        // stays open because dismiss is never reached.
        if (target.referralData == null) return;
        ((MainActivity) target.getActivity()).shareOnFacebook(target.referralData.shareLink, target.shareText, target.shareImageUri);
        // The fragment is dismissed only after the share has been handed to the activity, while
        // the target's fields are still readable.
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "field 'img_twitter' and method 'share_twitter'");
    target.img_twitter = Utils.castView(view, R.id.img_twitter, "field 'img_twitter'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.referralData == null) return;
        ((MainActivity) target.getActivity()).shareOnTwitter(target.referralData.shareLink, target.shareText, target.shareImageUri);
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_linkedin, "field 'img_linkedin' and method 'share_linkedIn'");
    target.img_linkedin = Utils.castView(view, R.id.img_linkedin, "field 'img_linkedin'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (target.referralData == null) return;
        MainActivity activity = (MainActivity) target.getActivity();
        // Link, message and image are read into locals now, so the listener gets the values as
        // they are at tap time.
        String shareLink = target.referralData.shareLink;
        String shareMessage = target.shareText;
        Uri shareImageUri = target.shareImageUri;
        // The LinkedIn share is not made directly: a login is started, and the listener is given
        // the activity and the three share values.
        Linkedin.Companion.login(activity, new LinkedinLoginListener(activity, shareMessage, shareImageUri, shareLink));
        target.dismiss();
      }
    });
    target.linear_social_share_content = Utils.findRequiredViewAsType(source, R.id.linear_social_share_content, "field 'linear_social_share_content'", LinearLayout.class);
    target.linear_redeem_coupon = Utils.findRequiredViewAsType(source, R.id.linear_redeem_coupon, "field 'linear_redeem_coupon'", LinearLayout.class);
    // Looked up only so that a missing view fails; the result is not kept.
    LinearLayout linearEarnFlow = Utils.findRequiredViewAsType(source, R.id.linear_earn_flow, "field 'linear_earn_flow'", LinearLayout.class);
    target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_code, "field 'btn_share_code' and method 'shareLink'");
    target.btn_share_code = Utils.castView(view, R.id.btn_share_code, "field 'btn_share_code'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other share buttons, this one goes through target.context and does not
        // dismiss the fragment, so the sheet stays visible after sharing.
        ReferralData referralData = target.referralData;
        if (referralData != null) {
          ((MainActivity) target.context).shareReferralLink(referralData);
        }
      }
    });
    target.txt_congratulations_message = Utils.findRequiredViewAsType(source, R.id.txt_congratulations_message, "field 'txt_congratulations_message'", TextView.class);
    target.txt_upgrade = Utils.findRequiredViewAsType(source, R.id.txt_upgrade, "field 'txt_upgrade'", TextView.class);
    target.txt_upgrade_new = Utils.findRequiredViewAsType(source, R.id.txt_upgrade_new, "field 'txt_upgrade_new'", TextView.class);
    target.linear_common = Utils.findRequiredViewAsType(source, R.id.linear_common, "field 'linear_common'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.relative_tab_1, "field 'relative_tab_1' and method 'showLeftMenu'");
    target.relative_tab_1 = Utils.castView(view, R.id.relative_tab_1, "field 'relative_tab_1'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tab 1 gets the highlighted background and tab 2 the gray one, and only the left and
        // tab-1 content is shown.
        target.relative_tab_1.setBackground(target.getResources().getDrawable(R.drawable.test_bg));
        target.relative_tab_2.setBackground(target.getResources().getDrawable(R.drawable.test_bg_gray));
        target.linear_left.setVisibility(View.VISIBLE);
        target.linear_right.setVisibility(View.GONE);
        target.linear_tab_1.setVisibility(View.VISIBLE);
        target.linear_tab_2.setVisibility(View.GONE);
        // The unselected indicator is INVISIBLE, not GONE, so it keeps its space and the tab row
        // does not shift when switching.
        target.view_tab_1.setVisibility(View.VISIBLE);
        target.view_tab_2.setVisibility(View.INVISIBLE);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_tab_2, "field 'relative_tab_2' and method 'showRightMenu'");
    target.relative_tab_2 = Utils.castView(view, R.id.relative_tab_2, "field 'relative_tab_2'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This mirrors the tab-1 handler with every background and visibility swapped, so the two
        // handlers must be changed together.
        target.relative_tab_1.setBackground(target.getResources().getDrawable(R.drawable.test_bg_gray));
        target.relative_tab_2.setBackground(target.getResources().getDrawable(R.drawable.test_bg));
        target.linear_left.setVisibility(View.GONE);
        target.linear_right.setVisibility(View.VISIBLE);
        target.linear_tab_1.setVisibility(View.GONE);
        target.linear_tab_2.setVisibility(View.VISIBLE);
        target.view_tab_2.setVisibility(View.VISIBLE);
        target.view_tab_1.setVisibility(View.INVISIBLE);
      }
    });
    // These four fields are used only by the tab handlers above, so binding them after those
    // handlers is enough.
    target.linear_tab_1 = Utils.findRequiredViewAsType(source, R.id.linear_tab_1, "field 'linear_tab_1'", LinearLayout.class);
    target.linear_tab_2 = Utils.findRequiredViewAsType(source, R.id.linear_tab_2, "field 'linear_tab_2'", LinearLayout.class);
    target.view_tab_1 = Utils.findRequiredView(source, R.id.view_tab_1, "field 'view_tab_1'");
    target.view_tab_2 = Utils.findRequiredView(source, R.id.view_tab_2, "field 'view_tab_2'");
    view = Utils.findRequiredView(source, R.id.txt_validate, "field 'txt_validate' and method 'validateCoupon'");
    target.txt_validate = Utils.castView(view, R.id.txt_validate, "field 'txt_validate'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This opens the key-entry fragment on top and leaves this fragment open.
        GoogleKeyFragment googleKeyFragment = new GoogleKeyFragment();
        AppConstant.showFragment(target.getFragmentManager(), googleKeyFragment, "GoogleKeyFragment");
      }
    });
    target.linear_success = Utils.findRequiredViewAsType(source, R.id.linear_success, "field 'linear_success'", LinearLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ScrollingPagerIndicator.class);
    target.txt_share_message = Utils.findRequiredViewAsType(source, R.id.txt_share_message, "field 'txt_share_message'", TextView.class);
    target.txt_google_message = Utils.findRequiredViewAsType(source, R.id.txt_google_message, "field 'txt_google_message'", TextView.class);
    target.linear_left = Utils.findRequiredViewAsType(source, R.id.linear_left, "field 'linear_left'", LinearLayout.class);
    target.linear_right = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'linear_right'", LinearLayout.class);
    target.txt_status_message = Utils.findRequiredViewAsType(source, R.id.txt_status_message, "field 'txt_status_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'btn_get_started' and method 'getEarnFlowStarted'");
    target.btn_get_started = Utils.castView(view, R.id.btn_get_started, "field 'btn_get_started'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment is dismissed before the next screen is chosen. That choice depends on the
        // button's current label: a label equal to the proceed_now string in any letter case opens
        // the dashboard, and any other label, an empty one included, opens the boarding flow.
        target.dismiss();
        if (target.btn_get_started.getText().toString()
            .equalsIgnoreCase(target.getResources().getString(R.string.proceed_now))) {
          EarnDashboardFragment earnDashboardFragment = new EarnDashboardFragment();
          AppConstant.showFragment(target.getFragmentManager(), earnDashboardFragment, "EarnDashboardFragment");
        } else {
          EarnBoardingFragment earnBoardingFragment = new EarnBoardingFragment();
          AppConstant.showFragment(target.getFragmentManager(), earnBoardingFragment, "EarnBoardingFragment");
        }
      }
    });
    // This view has no field and serves only as a tap target. Tapping it closes the fragment.
    view = Utils.findRequiredView(source, R.id.relative_blank, "method 'onBackPress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_upgrade_to_pro_coupon, "method 'openPaymentPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The work is left to the fragment's own method, so this binding only wires the tap.
        target.openPaymentPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_whatsapp, "method 'shareWhatsAppLink'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same null guard as the other share buttons applies, and here too the fragment is not
        // dismissed.
        ReferralData referralData = target.referralData;
        if (referralData != null) {
          ((MainActivity) target.context).shareOnWhatsApp(referralData);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_payment, "method 'paymentNow'");
    // planData is passed unchecked, and the string tag tells openPayment which screen started it.
    // The fragment is closed right after the call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ((MainActivity) target.getActivity()).openPayment(target.planData, "PaymentFlowFragment");
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_get_map_key, "method 'howToGetMapKey'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
        // The fragment is dismissed before the try, so if building or starting the intent fails,
        // the stack trace is printed and the user is left with the fragment closed and no page
        // opened.
        try {
          // The lang parameter comes from the saved language preference and falls back to "en"
          // when none is stored. For example, a stored "fr" yields a URL ending in ?lang=fr.
          String url = "https://maps-help.example/how-to-add-google-key?lang="
              + target.context.getSharedPreferences("LANGUAGE_SETTING", 0).getString("language_pref", "en");
          // This is the ACTION_VIEW action string, so the system chooses an app, usually a
          // browser, to show the URL.
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(url));
          target.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * The fragment's view fields are not cleared here and keep pointing at the bound views after
   * unbind.
   */
  @Override
  public void unbind() {
    // No reference to the target is kept, so there is nothing to release.
  }
}
