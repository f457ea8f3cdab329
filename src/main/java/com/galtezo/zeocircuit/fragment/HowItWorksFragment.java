/*
 * Shows a numbered list of steps and a set of share buttons for a referral message. onCreateView
 * inflates the layout and binds the views with ButterKnife, then initViews hides share buttons for
 * networks the message does not list and attaches the step adapter. Each step takes its title and
 * text from two string resource arrays at the same index. The share handlers cast the host
 * listener to MainActivity and forward a channel name, the image link and the share text. The
 * twitter, linkedin, sms, email and facebook handlers return early while referralMessage is null.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.ReferralMessageModel;

public class HowItWorksFragment extends BaseFragment {

    public String[] stepMessages;
    public String[] stepTitles;
    @BindView(R.id.img_twitter)
    ImageView img_twitter;
    @BindView(R.id.img_sms)
    ImageView img_sms;
    @BindView(R.id.img_share_facebook)
    ImageView img_share_facebook;
    @BindView(R.id.img_linkedin)
    ImageView img_linkedin;
    @BindView(R.id.img_email)
    ImageView img_email;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    public ReferralMessageModel referralMessage;
    @BindView(R.id.btn_share_code)
    LinearLayout btn_share_code;

    /**
     * With this constructor referralMessage stays null, so the share buttons keep their layout
     * state and the per-channel handlers do nothing.
     */
    public HowItWorksFragment() {
    }

    /**
     * When the system recreates the fragment it uses the no-arg constructor, so the message passed
     * here is not present on the new instance.
     */
    @SuppressLint("ValidFragment")
    public HowItWorksFragment(ReferralMessageModel referralMessage) {
        this.referralMessage = referralMessage;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_how_it_works, container, false);
        // Binding must happen before initViews, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @OnClick(R.id.onBackPress)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_share_code)
    public void shareLink() {
        ((MainActivity) listener).shareReferral(referralMessage);
    }

    private void updateShareButtons() {
        // A null or empty name list leaves every button as laid out.
        if (referralMessage != null) {
            if (referralMessage.getReferralSmNames() != null && referralMessage.getReferralSmNames().size() > 0) {
                // Names are joined with commas and then searched by substring. For example, the
                // names ["twitter"] give "twitter", so facebook and linkedin are hidden and
                // twitter stays visible.
                String socialMediaNames = TextUtils.join(",", referralMessage.getReferralSmNames());
                // Hiding facebook shows the sms button in its place, and hiding twitter below
                // shows the email button.
                if (!socialMediaNames.contains("facebook")) {
                    img_share_facebook.setAlpha(0.4f);
                    img_share_facebook.setEnabled(false);
                    img_share_facebook.setVisibility(View.GONE);
                    img_sms.setVisibility(View.VISIBLE);
                }
                if (!socialMediaNames.contains("twitter")) {
                    img_twitter.setAlpha(0.4f);
                    img_twitter.setEnabled(false);
                    img_twitter.setVisibility(View.GONE);
                    img_email.setVisibility(View.VISIBLE);
                }
                if (!socialMediaNames.contains("linkedin")) {
                    img_linkedin.setAlpha(0.4f);
                    img_linkedin.setEnabled(false);
                    img_linkedin.setVisibility(View.GONE);

                }
            }
        }

    }

    /**
     * The arrays are loaded before the adapter is attached because getItemCount reads
     * stepTitles.length. stepMessages needs at least as many entries as stepTitles, since bindStep
     * indexes both arrays with the same position.
     */
    public void initViews() {
        updateShareButtons();
        recyclerView.setLayoutManager(new LinearLayoutManager(listener));
        stepTitles = getResources().getStringArray(R.array.menu_items);
        stepMessages = getResources().getStringArray(R.array.description);
        MyPlansAdapter adapter = new MyPlansAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getView() is non-null here because onCreateView returned the inflated view, and its
        // parent container is made transparent.
        super.onActivityCreated(savedInstanceState);
        ((View) (getView().getParent())).setBackgroundColor(Color.TRANSPARENT);
    }


    @OnClick(R.id.img_twitter)
    public void share_twitter() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareToApp("twitter", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_linkedin)
    public void share_linkedIn() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareToApp("linkedin", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_whatsapp)
    public void imgWhatsapp() {
        ((MainActivity) listener).shareReferralMessage(referralMessage);
    }

    @OnClick(R.id.img_sms)
    public void openSMSapp() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareToApp("sms", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_email)
    public void openEmailapp() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareToApp("mail", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    @OnClick(R.id.img_share_facebook)
    public void share_facebook() {
        if (referralMessage == null) return;
        ((MainActivity) listener).shareToApp("facebook", referralMessage.getImageLink(), referralMessage.getShare_app_message());
    }

    /**
     * Inner class that reads the enclosing fragment's stepTitles and stepMessages arrays.
     */
    public class MyPlansAdapter extends RecyclerView.Adapter {
        public class SmallViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.txt_message)
            TextView txt_message;
            @BindView(R.id.txt_counter)
            TextView txt_counter;

            public SmallViewHolder(View itemView) {
                super(itemView);
                // Fills the fields through the generated SmallViewHolder binding.
                ButterKnife.bind(this, itemView);
            }
        }

        @NonNull
        @Override
        public SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.how_it_works_device, parent, false);
            return new SmallViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the titles array only.
            return stepTitles.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SmallViewHolder smallViewHolder = (SmallViewHolder) holder;
            bindStep(smallViewHolder, position);
        }

        public void bindStep(final SmallViewHolder smallViewHolder, final int position) {
            // The counter is "0" followed by the 1-based position. Position 0 gives "01", position
            // 8 gives "09" and position 9 gives "010".
            smallViewHolder.txt_counter.setText("0" + (position + 1));
            smallViewHolder.txt_title.setText(stepTitles[position]);
            smallViewHolder.txt_message.setText(stepMessages[position]);
        }
    }

}
