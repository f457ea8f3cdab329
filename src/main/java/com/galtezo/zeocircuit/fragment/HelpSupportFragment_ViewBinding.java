/*
 * Wires HelpSupportFragment's views and click handlers for ButterKnife. The constructor looks each
 * view up in the inflated layout, assigns the fragment's annotated fields and attaches debouncing
 * click listeners that call the matching fragment methods. Views the fragment marks optional are
 * found with findViewById and skipped when absent; the rest go through the required lookups and
 * must exist. Each clickable view is kept in a field so unbind can detach its listener, and unbind
 * also nulls the fragment's view fields; it may run only once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HelpSupportFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and uses that to reject a second call.
   */
  public HelpSupportFragment target;

  /**
   * Each clickable view is held here so unbind can remove its listener. Fields for optional views
   * stay null when the layout lacks the view.
   */
  public View viewShareFacebook;

  public View viewTwitter;

  public View viewLinkedin;

  public View viewSms;

  public View viewEmail;

  public View viewHowItWorks;

  public View viewHowItWorksOwner;

  public View viewCopyReferralCode;

  public View viewShareReferralCode;

  public View viewWhatsapp;

  public View viewCallUs;

  public View viewChat;

  public View viewWrite;

  public View viewImgWhatsapp;

  public View viewShareLink;

  public HelpSupportFragment_ViewBinding(final HelpSupportFragment target, View source) {
    this.target = target;

    View view;
    // findOptionalViewAsType returns null instead of throwing when the id is absent.
    target.txt_share_title = Utils.findOptionalViewAsType(source, R.id.txt_share_title, "field 'txt_share_title'", TextView.class);
    view = source.findViewById(R.id.img_share_facebook);
    // castView passes a null view through, so this field may be null. The listener is attached
    // only when the view exists.
    target.img_share_facebook = Utils.castView(view, R.id.img_share_facebook, "field 'img_share_facebook'", ImageView.class);
    if (view != null) {
      viewShareFacebook = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // first, so a quick double tap runs share_facebook once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share_facebook();
        }
      });
    }
    view = source.findViewById(R.id.img_twitter);
    target.img_twitter = Utils.castView(view, R.id.img_twitter, "field 'img_twitter'", ImageView.class);
    if (view != null) {
      viewTwitter = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share_twitter();
        }
      });
    }
    view = source.findViewById(R.id.img_linkedin);
    target.img_linkedin = Utils.castView(view, R.id.img_linkedin, "field 'img_linkedin'", ImageView.class);
    if (view != null) {
      viewLinkedin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.share_linkedIn();
        }
      });
    }
    view = source.findViewById(R.id.img_sms);
    target.img_sms = Utils.castView(view, R.id.img_sms, "field 'img_sms'", ImageView.class);
    if (view != null) {
      viewSms = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openSMSapp();
        }
      });
    }
    view = source.findViewById(R.id.img_email);
    target.img_email = Utils.castView(view, R.id.img_email, "field 'img_email'", ImageView.class);
    if (view != null) {
      viewEmail = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openEmailapp();
        }
      });
    }
    // Optional lookup, so lin_referal_area may be null when the layout lacks it.
    target.lin_referal_area = Utils.findOptionalViewAsType(source, R.id.lin_referal_area, "field 'lin_referal_area'", LinearLayout.class);
    // Required lookups throw when the id is missing, which lets the fragment use these fields
    // without null checks.
    target.lin_new_referral = Utils.findRequiredViewAsType(source, R.id.lin_new_referral, "field 'lin_new_referral'", LinearLayout.class);
    target.txt_referral_title = Utils.findRequiredViewAsType(source, R.id.txt_referral_title, "field 'txt_referral_title'", TextView.class);
    target.txt_referral_code = Utils.findRequiredViewAsType(source, R.id.txt_referral_code, "field 'txt_referral_code'", TextView.class);
    // Listener-only optional view: no fragment field is assigned, and the handler is attached only
    // when the view is found.
    view = source.findViewById(R.id.lin_how_it_works);
    if (view != null) {
      viewHowItWorks = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openHowItWorks();
        }
      });
    }
    // Required lookup. The description string names the handler method so a missing id reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.lin_how_it_works_owner, "method 'openHowItWorksOwner'");
    viewHowItWorksOwner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHowItWorksOwner();
      }
    });
    // Required, like every binding from here to lin_write, so these listeners are always attached.
    view = Utils.findRequiredView(source, R.id.copy_referral_code, "method 'copyReferralCode'");
    viewCopyReferralCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyReferralCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_referral_code, "method 'shareReferralCode'");
    viewShareReferralCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReferralCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_whatsapp, "method 'onWhatsappClick'");
    viewWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsappClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_call, "method 'onCallUsClick'");
    viewCallUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_chat, "method 'onChatClick'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_write, "method 'onWriteClick'");
    viewWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWriteClick();
      }
    });
    // The last two bindings are optional listener-only views, matching their @Optional handlers.
    view = source.findViewById(R.id.img_whatsapp);
    if (view != null) {
      viewImgWhatsapp = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.imgWhatsapp();
        }
      });
    }
    view = source.findViewById(R.id.share_link);
    if (view != null) {
      viewShareLink = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareLink();
        }
      });
    }
  }

  @Override
  public void unbind() {
    HelpSupportFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later unbind call fails fast.
    this.target = null;

    // Nulling these fields stops the fragment from holding views after unbind.
    target.txt_share_title = null;
    target.img_share_facebook = null;
    target.img_twitter = null;
    target.img_linkedin = null;
    target.img_sms = null;
    target.img_email = null;
    target.lin_referal_area = null;
    target.lin_new_referral = null;
    target.txt_referral_title = null;
    target.txt_referral_code = null;

    // Optional views were stored only when found, so each one is checked before its listener is
    // removed.
    if (viewShareFacebook != null) {
      viewShareFacebook.setOnClickListener(null);
      viewShareFacebook = null;
    }
    if (viewTwitter != null) {
      viewTwitter.setOnClickListener(null);
      viewTwitter = null;
    }
    if (viewLinkedin != null) {
      viewLinkedin.setOnClickListener(null);
      viewLinkedin = null;
    }
    if (viewSms != null) {
      viewSms.setOnClickListener(null);
      viewSms = null;
    }
    if (viewEmail != null) {
      viewEmail.setOnClickListener(null);
      viewEmail = null;
    }
    if (viewHowItWorks != null) {
      viewHowItWorks.setOnClickListener(null);
      viewHowItWorks = null;
    }
    // Required views were always stored by the constructor, so they are cleared without a null
    // check.
    viewHowItWorksOwner.setOnClickListener(null);
    viewHowItWorksOwner = null;
    viewCopyReferralCode.setOnClickListener(null);
    viewCopyReferralCode = null;
    viewShareReferralCode.setOnClickListener(null);
    viewShareReferralCode = null;
    viewWhatsapp.setOnClickListener(null);
    viewWhatsapp = null;
    viewCallUs.setOnClickListener(null);
    viewCallUs = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewWrite.setOnClickListener(null);
    viewWrite = null;
    // The optional img_whatsapp and share_link views get the same null check.
    if (viewImgWhatsapp != null) {
      viewImgWhatsapp.setOnClickListener(null);
      viewImgWhatsapp = null;
    }
    if (viewShareLink != null) {
      viewShareLink.setOnClickListener(null);
      viewShareLink = null;
    }
  }
}
