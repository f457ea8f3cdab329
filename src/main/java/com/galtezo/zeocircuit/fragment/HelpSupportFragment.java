/*
 * Drives a help-and-support screen: creating the view requests customer-care contacts, and the
 * handler for that reply then requests the owner referral coupon, so the two calls run in a fixed
 * chain through handleResponse, which is keyed by request code. The contact and coupon values
 * stored in fields are read later by click handlers that dial, open WhatsApp, open a write-us
 * screen, copy or share the code, and open how-it-works screens. A chat click fetches the user
 * profile, and the fallback branch of handleResponse then builds a plan label and a renewal date,
 * hands them to Freshchat and opens its conversation list. A referral message from a successful
 * 355 reply feeds the social share buttons and decides which share icons stay visible.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiUrl;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HelpSupportFragment extends BaseFragment {


    /**
     * Set only by a successful 355 reply. The how-it-works handler, the social share handlers and
     * updateShareIcons all read it.
     */
    public ReferralMessageModel referralMessage;
    /**
     * Customer-care contacts filled by a successful 124 reply. They stay null until then and are
     * read by the call, WhatsApp and write-us handlers.
     */
    public String customerCareMobile,customerCareEmail,customerCareWhatsapp,customerCareDescription;
    /**
     * Coupon values from a successful 391 reply. They start empty so copyReferralCode and
     * shareReferralCode can tell that no coupon has loaded yet.
     */
    public String referralCouponCode = "", currencyAmount = "", ownerPercentage = "";

   /**
    * Bound by HelpSupportFragment_ViewBinding when ButterKnife.bind runs in onCreateView. These
    * fields are null before that call and again after unbind.
    */
   @BindView(R.id.txt_share_title)
   TextView txt_share_title;

    @BindView(R.id.img_share_facebook)
    ImageView img_share_facebook;

    @BindView(R.id.img_twitter)
    ImageView img_twitter;


    @BindView(R.id.img_linkedin)
    ImageView img_linkedin;

    @BindView(R.id.img_sms)
    ImageView img_sms;


    @BindView(R.id.img_email)
    ImageView img_email;

    @BindView(R.id.lin_referal_area)
    LinearLayout lin_referal_area;

    @BindView(R.id.lin_new_referral)
    LinearLayout lin_new_referral;

    @BindView(R.id.txt_referral_title)
    TextView txt_referral_title;

    @BindView(R.id.txt_referral_code)
    TextView txt_referral_code;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_help_support, container, false);
        // Must run before loadSupportInfo, which touches lin_new_referral straight away.
        ButterKnife.bind(this, view);
        loadSupportInfo();
        return view;

    }

    public void loadSupportInfo() {
        // Kept hidden until the 391 branch of handleResponse has a coupon to show.
        lin_new_referral.setVisibility(View.GONE);
        if (AppConstant.isNetworkAvailable(listener)) {
            // Request code 124 routes the reply to the customer-care branch of handleResponse,
            // which then sends the coupon request. When there is no network, nothing is loaded and
            // the screen keeps its layout defaults.
            new ApiRequestDispatcher(124, this, true).sendGetRequest(listener, ApiUrl.CUSTOMER_CARE, true);
        }
    }

    //region Get Api Response
    public void handleResponse(int requestCode, String response) {
        // The request code picks the branch. Codes 124 and 391 come from loadSupportInfo and from
        // this method, code 302 comes from onChatClick and falls to the final else, and 355 fills
        // the earn-and-share area from a Gson-parsed StatusModel.
        if (requestCode == 355) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                // On failure, only code 401 gets MainActivity's message dialog; any other failure
                // leaves the screen unchanged.
                if (statusModel.getStatus()) {
                    lin_referal_area.setVisibility(View.VISIBLE);
                    DataModel dataModel = statusModel.getDataModel();
                    // For example, currency "USD" and amount "5" put "USD 5" in place of the "XXX"
                    // marker, and the result is rendered as HTML.
                    String message = getResources().getString(R.string.earn_msg).replace("XXX", dataModel.getRefer_and_earn_currency() + " " + dataModel.getRefer_and_earn_amount());
                    txt_share_title.setText(Html.fromHtml(message));
                    referralMessage = dataModel.getReferral_message();
                    // Must come after referralMessage is assigned, because updateShareIcons reads
                    // that field.
                    updateShareIcons();
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            } catch (Exception e) {
                // Parse or field errors are only printed; the referral area keeps whatever state
                // it had.
                e.printStackTrace();
            }
        } else if (requestCode == 124) {
            try {
                // getBoolean, getJSONObject and getString throw when a key is missing. Fields
                // assigned before the missing key keep their new values, and the later ones keep
                // their old values.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONObject supportJson = object.getJSONObject("customer_care");
                    customerCareMobile = supportJson.getString("mobile_number");
                    customerCareEmail = supportJson.getString("email");
                    customerCareWhatsapp = supportJson.getString("whatsapp_number");
                    customerCareDescription = supportJson.getString("description");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This call sits outside the try, so the coupon request goes out even when the
            // customer-care reply failed or could not be parsed. Chaining it here makes the two
            // requests run one after the other.
            if (AppConstant.isNetworkAvailable(listener)) {
                new ApiRequestDispatcher(391, this, true).sendGetRequest(listener, ApiUrl.REFERRAL_COUPON, true);
            }
        } else if (requestCode == 391) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject object = jsonObject.getJSONObject("data");
                    JSONObject couponJson = object.getJSONObject("coupon");
                    referralCouponCode = couponJson.getString("coupon_code");
                    ownerPercentage = couponJson.getString("owner_percentage");
                    // currency_amount is read from the data object, not from the coupon object.
                    currencyAmount = object.getString("currency_amount");

                    // For example, currencyAmount "10" replaces "XXX" with a blue font span around
                    // "10", which Html.fromHtml then renders.
                    String message = listener.getResources().getString(R.string.owner_earn_msg).replace("XXX", "<font color='#157EF8'>" + currencyAmount + "</font>");
                    txt_referral_title.setText(Html.fromHtml(message));

                    txt_referral_code.setText(referralCouponCode);
                    // This is the only place the coupon block becomes visible.
                    lin_new_referral.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // On any parse error the coupon block stays hidden and the coupon fields keep
                // their previous values.
                e.printStackTrace();
            }
        }  else {
            try {
                // Reached for code 302 from onChatClick and for any code not matched above.
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    UserModel userModel = statusModel.getDataModel().getUser();
                    // Both values stay empty when the plan has no name or no rule below matches.
                    String plan = "", renew_or_expire = "";

                    if (userModel.getPlan().getPlanName() != null) {
                        // Each rule compares gateway name, platform and interval
                        // case-insensitively and picks one entry of plan_array; the first matching
                        // rule wins. For example, "in_app", "android" and "month" select
                        // planArr[2], which needs the array to have at least ten entries for index
                        // 9.
                        String[] planArr = listener.getResources().getStringArray(R.array.plan_array);
                        // Yearly plan
                        if(userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("all")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("year")){
                            plan = planArr[0];
                        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("android")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("day")) {
                            plan = planArr[1];
                        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe")
                                || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app"))
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("android")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("month")) {
                            plan = planArr[2];
                        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe")
                                || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app"))
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("android")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("year")) {
                            plan = planArr[3];
                        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("all")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("day")) {
                            plan = planArr[4];
                        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("all")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("2_week")) {
                            plan = planArr[5];
                        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("all")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("month")) {
                            plan = planArr[6];
                        } else if (userModel.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner")
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("all")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("1_week")) {
                            plan = planArr[7];
                        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe")
                                || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app"))
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("android")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("week")) {
                            plan = planArr[8];
                        } else if ((userModel.getPlan().getProductPgName().equalsIgnoreCase("stripe")
                                || userModel.getPlan().getProductPgName().equalsIgnoreCase("in_app"))
                                && userModel.getPlan().getPlatformName().equalsIgnoreCase("android")
                                && userModel.getPlan().getInterval().equalsIgnoreCase("quarter")) {
                            plan = planArr[9];
                        }

                        // Plan id 1 replaces any label chosen above, and it skips the date logic,
                        // so renew_or_expire stays empty.
                        if(userModel.getPlan().getId() == 1){
                            plan = "Upgrade to";
                        } else {
                            // Only these four gateways with a month, year, week or quarter
                            // interval get a renew or expire date. Other cases with a
                            // subscription use the "expiring on" text.
                            if (userModel.getSubcription() != null && (userModel.getSubcription().getPg_name().equalsIgnoreCase("stripe")
                                    || userModel.getSubcription().getPg_name().equalsIgnoreCase("paypal")
                                    || userModel.getSubcription().getPg_name().equalsIgnoreCase("google_pay")
                                    || userModel.getSubcription().getPg_name().equalsIgnoreCase("in_app"))
                                    && (userModel.getPlan().getInterval().equalsIgnoreCase("month")
                                    || userModel.getPlan().getInterval().equalsIgnoreCase("year")
                                    || userModel.getPlan().getInterval().equalsIgnoreCase("week")
                                    || userModel.getPlan().getInterval().equalsIgnoreCase("quarter"))) {
                                // When cancelAtPeriodEnd is false the text is renew_msg plus the
                                // formatted period end; when it is true it is expires_on plus the
                                // same date.
                                renew_or_expire = userModel.getSubcription() != null && !userModel.getSubcription().isCancelAtPeriodEnd() ? listener.getResources().getString(R.string.renew_msg) + " " + AppConstant.formatDate(userModel.getSubcription().getCurrentPeriodEnd()) : listener.getResources().getString(R.string.expires_on) + " " + AppConstant.formatDate(userModel.getSubcription().getCurrentPeriodEnd());
                            } else {
                                // With no subscription the date text is empty; otherwise it uses
                                // expiring_on with the period end.
                                renew_or_expire = userModel.getSubcription() == null ? "" : listener.getResources().getString(R.string.expiring_on) + " " + AppConstant.formatDate(userModel.getSubcription().getCurrentPeriodEnd());
                            }
                        }

                    } else {
                        // A plan without a name leaves both the label and the date empty.
                        plan = "";
                    }

                    FreshchatUser user = Freshchat.getInstance(listener).getUser();
                    // For example, plan "P", username "u1" and device_id "d1" give "P_u1 - d1";
                    // with no plan the result is "_u1 - d1".
                    user.setFirstName(plan+"_"+PrefsHelper.getString(listener, "username")+" - "+PrefsHelper.getString(listener, "device_id"));
                    user.setEmail(PrefsHelper.getString(listener, "email"));
                    // The stored username is passed as the phone number argument.
                    user.setPhone("", PrefsHelper.getString(listener, "username"));
                    // Send user details to Freshchat

                    Map<String, String> propMap = new HashMap<>();
                    // The long user id is turned into a string by concatenating it with "".
                    propMap.put("USER_ID", PrefsHelper.getLong(listener, "user_id") + "");
                    propMap.put("PLAN_NAME", plan + "");
                    propMap.put("COUNTRY_NAME", PrefsHelper.getString(listener, AppConstant.COUNTRY_NAME));
                    propMap.put("RENEW_OR_EXPIRE_DATE", renew_or_expire + "");

                    // Pushes the edited user and properties before the conversation list is opened
                    // below.
                    Freshchat.getInstance(listener).setUser(user).setUserProperties(propMap);

                    // For Showing Chat Window
                    Freshchat.showConversations(listener);
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        // Any non-401 failure shows the server's message as a long toast, and the
                        // chat is not opened.
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            } catch (Exception e) {
                // Errors here are sent to Crashlytics instead of printed, and the chat does not
                // open.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }


    @OnClick(R.id.lin_call)
    public void onCallUsClick() {
        ((MainActivity)listener).logFirebaseEvent("call_us_click", new Bundle());
       // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
       // permission is needed.
       startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerCareMobile)));
    }

    @OnClick(R.id.lin_chat)
    public void onChatClick() {
        ((MainActivity)listener).logFirebaseEvent("chat_click", new Bundle());
        if (AppConstant.isNetworkAvailable(listener)) {
            // Code 302 lands in the fallback branch of handleResponse, which opens Freshchat. When
            // offline, the click does nothing after the event is logged.
            new ApiRequestDispatcher(302, this, true).sendGetRequest(listener, ApiUrl.USER_PROFILE, true);
        }
    }

    @OnClick(R.id.lin_whatsapp)
    public void onWhatsappClick() {
        ((MainActivity)listener).logFirebaseEvent("whats_app_click", new Bundle());
        String url = "https://api.whatsapp.com/send?phone=" + customerCareWhatsapp;

        try {
            PackageManager pm = getActivity().getPackageManager();
            // Serves as an install check: getPackageInfo throws NameNotFoundException when the
            // package is absent, which jumps to the toast.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);

            // For example, label "User ID", username "u1" and id 7 give "User ID : u1(7)" followed
            // by the need_support text. Uri.encode escapes that text for the query string.
            i.setData(Uri.parse(url + "&text=" + Uri.encode(listener.getResources().getString(R.string.user_id) + " : " + PrefsHelper.getString(listener, "username") + "(" + PrefsHelper.getLong(listener, "user_id") + ")"+listener.getResources().getString(R.string.need_support))));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.lin_write)
    public void onWriteClick() {
        ((MainActivity)listener).logFirebaseEvent("write_us_click", new Bundle());
        if (AppConstant.isNetworkAvailable(listener)) {
            // The constructor takes WhatsApp, email, mobile, description in that order, which
            // differs from the field declaration order. All four are null if the 124 reply has not
            // filled them.
            AppConstant.addFragment(getFragmentManager(), new CustSupportFrag(customerCareWhatsapp,customerCareEmail,customerCareMobile,customerCareDescription), "CustSupportFrag");
        }
    }

    @OnClick(R.id.copy_referral_code)
    public void copyReferralCode(){
        // The code is empty until a successful 391 reply, and in that case nothing is copied.
        if (TextUtils.isEmpty(referralCouponCode)) return;
        ClipboardManager clipboard = (ClipboardManager) listener.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("referral_code", referralCouponCode);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(listener, listener.getResources().getString(R.string.copy_referral_code), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.share_referral_code)
    public void shareReferralCode(){
        if (TextUtils.isEmpty(referralCouponCode)) return;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The share_referral_code format receives the owner percentage, the coupon code and the
        // link, in that order, as its three arguments.
        intent.putExtra(Intent.EXTRA_TEXT, listener.getResources().getString(R.string.share_referral_code, ownerPercentage, referralCouponCode, "https://app.example/earn/"));
        intent.setType("text/plain");
        startActivity(intent);
    }

    @Optional
    @OnClick(R.id.lin_how_it_works)
    public void openHowItWorks() {
        // Passes the message set by a 355 reply, which is null if no such reply has succeeded.
        HowItWorksFragment howItWorksFragment = new  HowItWorksFragment(referralMessage);
        AppConstant.addFragment(getFragmentManager(), howItWorksFragment, "HowItWorksFragment");
    }

    @OnClick(R.id.lin_how_it_works_owner)
    public void openHowItWorksOwner() {
        // Uses the 391 coupon values, which are still empty strings if that reply has not arrived.
        HowItWorksOwnerFragment howItWorksFragment = new  HowItWorksOwnerFragment(currencyAmount, referralCouponCode, ownerPercentage);
        AppConstant.addFragment(getFragmentManager(), howItWorksFragment, "HowItWorksOwnerFragment");
    }


    /**
     * Hands the whole referral message to MainActivity rather than a single network key.
     */
    @Optional
    @OnClick(R.id.img_whatsapp)
    public void imgWhatsapp(){
        ((MainActivity)listener).logFirebaseEvent("help_support_whatsapp_click", new Bundle());
        ((MainActivity)listener).shareReferralMessage(referralMessage);
    }

    /**
     * The key "facebook" picks the target in MainActivity.shareReferral. The twitter, linkedin,
     * sms and mail handlers below follow the same pattern with their own keys.
     */
    @Optional
    @OnClick(R.id.img_share_facebook)
    public void share_facebook(){
        ((MainActivity)listener).logFirebaseEvent("help_support_fb_click", new Bundle());
        ((MainActivity)listener).shareReferral("facebook", referralMessage.getImageLink() , referralMessage.getShare_app_message());
    }

    @Optional
    @OnClick(R.id.img_twitter)
    public void share_twitter(){
        ((MainActivity)listener).logFirebaseEvent("help_support_twitter_click", new Bundle());
        ((MainActivity)listener).shareReferral("twitter", referralMessage.getImageLink() , referralMessage.getShare_app_message());
    }

    @Optional
    @OnClick(R.id.img_linkedin)
    public void share_linkedIn(){
        ((MainActivity)listener).logFirebaseEvent("help_support_linkedin_click", new Bundle());
        ((MainActivity)listener).shareReferral("linkedin", referralMessage.getImageLink() , referralMessage.getShare_app_message());
    }

    /**
     * Unlike the three network buttons above, the sms and mail handlers log no analytics event.
     */
    @Optional
    @OnClick(R.id.img_sms)
    public void openSMSapp(){
        ((MainActivity)listener).shareReferral("sms", referralMessage.getImageLink() , referralMessage.getShare_app_message());
    }

    @Optional
    @OnClick(R.id.img_email)
    public void openEmailapp(){
        ((MainActivity)listener).shareReferral("mail", referralMessage.getImageLink(),  referralMessage.getShare_app_message());
    }

    /**
     * Passes the whole referral message to MainActivity's link sharing.
     */
    @Optional
    @OnClick(R.id.share_link)
    public void shareLink(){
        ((MainActivity)listener).shareReferralLink(referralMessage);
    }

    // Hides the share icons of networks missing from the referral message
    private void updateShareIcons(){
        // A null or empty list leaves every icon as the layout set it.
        if (referralMessage != null && referralMessage.getReferralSmNames() != null && referralMessage.getReferralSmNames().size() > 0){
            // The check below is a substring test on the joined names, so any name containing
            // "facebook" counts as facebook.
            String socialMediaIcons = TextUtils.join(",", referralMessage.getReferralSmNames());

            // For example, names ["twitter","linkedin"] join to "twitter,linkedin", which hides
            // the facebook icon and shows img_sms in its place.
            if(!socialMediaIcons.contains("facebook")) {
                img_share_facebook.setAlpha(0.4f);
                img_share_facebook.setEnabled(false);
                img_share_facebook.setVisibility(View.GONE);
                img_sms.setVisibility(View.VISIBLE);
            }
            if(!socialMediaIcons.contains("twitter")) {
                img_twitter.setAlpha(0.4f);
                img_twitter.setEnabled(false);
                img_twitter.setVisibility(View.GONE);

                // A missing twitter entry brings in the email icon as its replacement.
                img_email.setVisibility(View.VISIBLE);
            }
            if(!socialMediaIcons.contains("linkedin")) {
                img_linkedin.setAlpha(0.4f);
                img_linkedin.setEnabled(false);
                // LinkedIn has no replacement icon.
                img_linkedin.setVisibility(View.GONE);
            }

        }
    }

}
