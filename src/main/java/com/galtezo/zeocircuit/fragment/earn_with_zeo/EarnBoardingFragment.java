/*
 * Shows a three-page swipeable introduction with a dot indicator, a back button that pops the
 * fragment stack, and a button that opens ProcessStepsFragment. Two GET requests, one for account
 * status and one for transfer status, report back through onApiResponse. It parses each reply with
 * Gson into StatusModel and, from the flags returned, opens EarnDashboardFragment in one of three
 * modes or JoinStripeAccountFragment. A successful account status reply also stores several flags,
 * the payment link, the QR code value and the raw response in preferences. While started, the
 * fragment listens on the default EventBus; a message refreshes the fragment tagged
 * AccountFragment and pops the back stack.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AccountStatusModel;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;

import events.MessageEvent;

import org.greenrobot.eventbus.ThreadMode;
import androidx.viewpager.widget.PagerAdapter;

public class EarnBoardingFragment extends BaseFragment {


    /**
     * Indicator dots for pages 0, 1 and 2; onPageSelected swaps their drawables.
     */
    @BindView(R.id.txtd1)
    ImageView img_d1;
    @BindView(R.id.txtd2)
    ImageView img_d2;
    @BindView(R.id.txtd3)
    ImageView img_d3;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /**
     * Root layout, used as the anchor for AppConstant.showMessage in every error path of
     * onApiResponse.
     */
    @BindView(R.id.relative_main)
    RelativeLayout relative_main;
    /**
     * Created in setupViewPager. getCount reads pageLayouts, so the array must be set before the
     * adapter is attached.
     */
    public IntroPagerAdapter adapter;
    /**
     * One entry per page, and its length is the page count. All three entries are the same layout;
     * instantiateItem fills in the image and text for each position.
     */
    public int[] pageLayouts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.earn_boarding_layout, container, false);
        // Binding must come before setupViewPager, which dereferences viewPager and, through the
        // page listener, the dot ImageViews.
        ButterKnife.bind(this, view);
        setupViewPager();

        return view;
    }

    public void setupViewPager() {

        // Set before the adapter is created and attached, because the pager asks the adapter's
        // getCount for pageLayouts.length as soon as it is set.
        pageLayouts = new int[]{R.layout.swipe_item2, R.layout.swipe_item2, R.layout.swipe_item2};
        adapter = new IntroPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is blue, the one matching the selected page. For example,
                // selecting position 1 makes the second dot blue and the first and third grey. Any
                // position outside 0 to 2 leaves the dots unchanged; with three pages none occurs.
                switch (position) {

                    case 0:
                        img_d1.setImageResource(R.drawable.ic_blue_circle);
                        img_d2.setImageResource(R.drawable.ic_grey8_circle);
                        img_d3.setImageResource(R.drawable.ic_grey8_circle);
                        break;
                    case 1:
                        img_d1.setImageResource(R.drawable.ic_grey8_circle);
                        img_d2.setImageResource(R.drawable.ic_blue_circle);
                        img_d3.setImageResource(R.drawable.ic_grey8_circle);
                        break;
                    case 2:
                        img_d1.setImageResource(R.drawable.ic_grey8_circle);
                        img_d2.setImageResource(R.drawable.ic_grey8_circle);
                        img_d3.setImageResource(R.drawable.ic_blue_circle);
                        break;


                }
            }
        });

    }

    @OnClick(R.id.img_w_zeo_back)
    public void onBackPress() {
        // getFragmentManager returns null once the fragment is detached; in that case the press
        // does nothing.
        if(getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }

    }
    @OnClick(R.id.link_bank_account)
    public void linkBankAccount() {
        // Only navigates, under the tag ProcessStepsFragment; neither status API is called from
        // here.
        ProcessStepsFragment processStepsFragment = new ProcessStepsFragment();

        AppConstant.openFragment(getFragmentManager(), processStepsFragment, "ProcessStepsFragment");
    }


    /**
     * Inner, non-static adapter so it can read pageLayouts and call getActivity and getResources
     * of the enclosing fragment. Each page's key object is its own root view.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;

        @Override
        public int getCount() {
            return pageLayouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Looked up from the hosting activity each time a page is built, so getActivity must
            // be non-null; pages can only be made while the fragment is attached.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching, so the returned view is the page itself; it is added to
            // the container below and returned as the key.
            View view = inflater.inflate(pageLayouts[position], container, false);

            ImageView imageView = view.findViewById(R.id.imageView);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_desc = view.findViewById(R.id.tv_desc);


            // Positions 0 and 1 get their own image and strings. Every other position, which in
            // practice is 2, gets the third set.
            if (position == 0) {
                imageView.setImageResource(R.drawable.ic_w_z_img1);
                tv_title.setText(getResources().getString(R.string.text_initial_setup));
                tv_desc.setText(getResources().getString(R.string.text_setup_desc));
            } else if (position == 1) {
                imageView.setImageResource(R.drawable.ic_w_z_img2);
                tv_title.setText(getResources().getString(R.string.text_drive_to_work));
                tv_desc.setText(getResources().getString(R.string.text_drive_to_desc));

            } else {
                imageView.setImageResource(R.drawable.ic_w_z_img3);
                tv_title.setText(getResources().getString(R.string.text_deliver_with_fun));
                tv_desc.setText(getResources().getString(R.string.text_deliver_desc));
            }
            // The view must be in the container before it is returned; destroyItem later removes
            // this same object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


    /**
     * Branches on request code: 202 is account status, 195 is transfer status, 196 only leads to a
     * fresh status request. Any exception while parsing or navigating is caught and a short
     * message is shown to the user.
     */
    public void onApiResponse(int requestCode, String response) {
        try {


            // Account status reply. If parsing yields null, or getDataModel or getAccountStatus
            // returns null, the resulting NullPointerException is handled by the catch below.
            if (requestCode == 202) {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();

                    AccountStatusModel statusModel = dataModel.getAccountStatus();
                    // Three outcomes. For example, a reply whose account status is false and whose
                    // Stripe Connect details are submitted opens EarnDashboardFragment(2). With
                    // both false it opens the no-argument dashboard.
                    if (statusModel.isAccountStatus()) {
                        PrefsHelper.putBoolean(listener,
                                AppConstant.STRIPE_CONNECT_TIP_FLAG, statusModel.isStripeConnectTipFlag());
                        PrefsHelper.putString(listener, AppConstant.PAYMENT_LINK, statusModel.getPayment_link());

                        // The full response text is stored, not only the fields picked out here.
                        PrefsHelper.putString(listener, AppConstant.ACCOUNT_STATUS, response);

                        PrefsHelper.putString(listener, AppConstant.QRCODE_REQ, statusModel.getQrcode());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_REFER_FLAG, statusModel.isShow_refer_flag());
                        PrefsHelper.putBoolean(listener, AppConstant.SHOW_TIP_FLAG, statusModel.isShow_tip_flag());

                        // The preference writes finish before the switch. Mode 1 is also what a
                        // true transfer flag opens in the 195 branch.
                        EarnDashboardFragment dashboardFragment = new EarnDashboardFragment(1);
                        AppConstant.openFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");
                    } else {

                        if(statusModel.isStripe_connect_details_submitted()){
                            EarnDashboardFragment dashboardFragment = new EarnDashboardFragment(2);
                            AppConstant.openFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");
                        }
                        else {

                            EarnDashboardFragment dashboardFragment = new EarnDashboardFragment();
                            AppConstant.openFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");

                        }
                    }

                } else {
                    // A 401 code ends the session through the host activity. listener must be a
                    // MainActivity here, or the cast throws and the catch below handles it like
                    // any other error.
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).handleSessionExpired(model.getMessage(), true);

                    } else {
                        AppConstant.showMessage(relative_main, model.getMessage());
                    }
                }
            } else if (requestCode == 195) {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    DataModel dataModel = model.getDataModel();
                    if (dataModel.isTransfer_flag()) {
                        EarnDashboardFragment dashboardFragment = new EarnDashboardFragment(1);
                        AppConstant.openFragment(getFragmentManager(), dashboardFragment, "EarnDashboardFragment");

                    } else {
                        JoinStripeAccountFragment accountFragment = new JoinStripeAccountFragment(dataModel.getAccount_link_url());
                        AppConstant.openFragment(getFragmentManager(), accountFragment, "JoinStripeAccountFragment");
                    }
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).handleSessionExpired(model.getMessage(), true);

                    } else {
                        AppConstant.showMessage(relative_main, model.getMessage());
                    }
                }

            } else if (requestCode == 196) {
                Gson gson = new Gson();
                StatusModel model = gson.fromJson(response, StatusModel.class);
                if (model.getStatus()) {
                    callCheckAccountStatusAPI();
                } else {
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).handleSessionExpired(model.getMessage(), true);

                    } else {
                        AppConstant.showMessage(relative_main, model.getMessage());
                    }
                }

            }
        } catch (Exception e) {
            // Covers Gson parse errors, null fields and failures while navigating alike.
            e.printStackTrace();
            // getResources throws when the fragment is not attached, so the message is shown only
            // while added; otherwise the error is only printed.
            if (isAdded())
                AppConstant.showMessage(relative_main, getResources().getString(R.string.there_is_an_error));
        }
    }

    /**
     * Sends the request only when the network is available; otherwise nothing is sent and no
     * message is shown. The code 195 matches the transfer branch of onApiResponse.
     */
    public void checkTransferStatus() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher request = new ApiRequestDispatcher(195, this, true);
            // The query fixes account_type to 0 and appends the stored country code name exactly
            // as read from preferences.
            request.sendGetRequest(listener, ApiEndpoints.TRANSFER_STATUS_URL + "?account_type=0&country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);

        }

    }

    public void callCheckAccountStatusAPI() {
        // Skipped silently when offline. The code 202 matches the account status branch, and this
        // method is also called again after a successful 196 reply.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher request = new ApiRequestDispatcher(202, this, true);

            request.sendGetRequest(listener, ApiEndpoints.ACCOUNT_STATUS_URL + "?country_code_name=" + PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE_NAME), false);

        }

    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the fragment lookups and the
     * back stack pop below must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // If the account screen is on the stack under tag AccountFragment, it refetches user
        // details before this fragment's entry is removed.
        Fragment fragment = getFragmentManager().findFragmentByTag("AccountFragment");
        if (fragment != null) {
            AccountFragment accountFragment = (AccountFragment) fragment;
            accountFragment.fetchUserDetails(false);
        }
        // Pops whether or not AccountFragment was found.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the two calls paired. EventBus
        // throws if the same subscriber registers twice, and events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
