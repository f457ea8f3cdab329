/*
 * Shows the fleet offer page with a referral share area that is filled in once the server returns
 * referral data. onCreateView binds the views, then loadReferralInfo sets the static texts and
 * sends the referral request. The response handler fills in the share title, stores
 * referralMessage and trims the share icons to the networks the server lists. Every share handler
 * forwards referralMessage to MainActivity, and that field is set only by a successful response.
 */
package com.galtezo.zeocircuit.fleet;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.HowItWorksFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.ReferralMessageModel;
import com.galtezo.zeocircuit.model.StatusModel;

public class FleetKnowMoreSheet extends BaseFragment {
    @BindView(R.id.txt_zeo_feet_offer)
    TextView txt_zeo_feet_offer;

    @BindView(R.id.txt_visitsite)
    TextView txt_visitsite;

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

    /**
     * Null until handleReferralResponse receives a successful status. It is then replaced with the
     * data model's referral message.
     */
    public ReferralMessageModel referralMessage;


    /**
     * Passes a network key plus the message's image link and share text to the activity, which
     * does the actual sharing.
     */
    @OnClick(R.id.img_share_facebook)
    public void share_facebook() {
        ((MainActivity)listener).shareReferral("facebook",referralMessage.getImageLink(),referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_twitter)
    public void share_twitter() {
        ((MainActivity)listener).shareReferral("twitter",referralMessage.getImageLink(),referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_linkedin)
    public void share_linkedIn() {
        ((MainActivity)listener).shareReferral("linkedin",referralMessage.getImageLink(),referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_sms)
    public void openSMSapp() {
        ((MainActivity)listener).shareReferral("sms",referralMessage.getImageLink(),referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_email)
    public void openEmailapp() {
        ((MainActivity)listener).shareReferral("mail",referralMessage.getImageLink(),referralMessage.getShare_app_message());
    }

    /**
     * Unlike the keyed share handlers, this one and the copy handler pass the whole message model.
     */
    @OnClick(R.id.imgWhatsapp)
    public void imgWhatsapp() {
        ((MainActivity)listener).shareViaWhatsapp(referralMessage);
    }

    @OnClick(R.id.imgCopy)
    public void shareLink() {
        ((MainActivity)listener).shareReferralMessage(referralMessage);
    }

    /**
     * Nothing changes when the message or its name list is null or empty, so the layout's own icon
     * set stays. Otherwise the names are joined with commas and checked by substring. For example,
     * ["twitter","sms"] becomes "twitter,sms": the facebook icon is hidden and sms is shown,
     * twitter stays, and linkedin is hidden.
     */
    public final void updateShareIcons() {
        if (referralMessage!=null && referralMessage.getReferralSmNames()!=null&& referralMessage.getReferralSmNames().size()>0) {
            String referralSmNames=TextUtils.join(",",referralMessage.getReferralSmNames());
            if (!referralSmNames.contains("facebook")){
                img_share_facebook.setAlpha(0.4f);
                img_share_facebook.setEnabled(false);
                img_share_facebook.setVisibility(View.GONE);
                img_sms.setVisibility(View.VISIBLE);
            }

            if (!referralSmNames.contains("twitter")){
                img_twitter.setAlpha(0.4f);
                img_twitter.setEnabled(false);
                img_twitter.setVisibility(View.GONE);
                img_email.setVisibility(View.VISIBLE);
            }

            if (!referralSmNames.contains("linkedin")){
                img_linkedin.setAlpha(0.4f);
                img_linkedin.setEnabled(false);
                img_linkedin.setVisibility(View.GONE);
            }
        }
    }

    public void loadReferralInfo(){
        txt_zeo_feet_offer.setText(Html.fromHtml(listener.getResources().getString(R.string.zeo_feet_offer)));
        txt_visitsite.setText(Html.fromHtml(listener.getResources().getString(R.string.txt_visitsite)));

        // When offline, no request is made and the share area stays as the layout defines it.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(356, this, true);
            // The stored country code name is appended as the country_code_name query parameter.
            requestDispatcher.sendGetRequest(listener, ApiEndpoints.REFERRAL_INFO+"?country_code_name="+PrefsHelper.getString(listener,AppConstant.KEY_COUNTRY_CODE_NAME), false);
        }
    }

    public void handleReferralResponse(int requestCode, String response) {
        // Only request code 356 is handled, the same code loadReferralInfo passes to the
        // dispatcher.
        if (requestCode==356){
            try {
                StatusModel model = new Gson().fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    lin_referal_area.setVisibility(View.VISIBLE);
                    DataModel dataModel = model.getDataModel();
                    // The XXX placeholder in the share_app string is replaced by currency, a space
                    // and amount. A currency of "USD" and an amount of 10 give "USD 10".
                    txt_share_title.setText(Html.fromHtml(getResources().getString(R.string.share_app).replace("XXX",dataModel.getRefer_and_earn_currency()+" "+dataModel.getRefer_and_earn_amount())));
                    referralMessage=dataModel.getReferral_message();
                    updateShareIcons();
                } else {
                    // Failures other than 401 are silent and leave the referral area untouched.
                    if (model.getCode()==401){
                        ((MainActivity) listener).showMessageDialog(model.getMessage(),true);
                    }
                }
            } catch (Exception e) {
                // Parse errors, including a null data model, are printed and swallowed.
                e.printStackTrace();
            }

        }

    }
    @OnClick(R.id.btnBack)
    public void onBackPress() {
        // Pops the top entry of the parent manager's back stack to leave this page.
        getParentFragmentManager().popBackStack();
    }

    @OnClick(R.id.txt_zeo_refer)
    public void openHowItWorks() {
        // Hands over the current referralMessage, which stays null if the referral response has
        // not succeeded.
        HowItWorksFragment fragment=new HowItWorksFragment(referralMessage);
        AppConstant.addFragment(getFragmentManager(), fragment, "HowItWorksFragment");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_fleet_know_more, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because it writes to the bound text views.
        loadReferralInfo();
        return view;
    }
}
