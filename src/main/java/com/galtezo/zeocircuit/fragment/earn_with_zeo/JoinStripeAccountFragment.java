/*
 * Shows a remote onboarding page in a WebView and leaves when that page navigates to a Stripe
 * Connect return or refresh address. The URL comes from the constructor, or from saved state when
 * the system recreates the fragment, and onCreateView binds the layout and loads it. On such a
 * return, the web view client asks the onboarding or dashboard fragment found by tag to re-check
 * the account status. It also asks the account screen to refetch user details, then pops this
 * page.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import org.greenrobot.eventbus.EventBus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.BaseFragment;

import events.MessageEvent;

/**
 * Webview for stripe user onboarding
 */
public class JoinStripeAccountFragment extends BaseFragment
{
    /**
     * Bundle key under which onSaveInstanceState stores url and onCreateView reads it back.
     */
    private static final String STATE_URL = "url";

    @BindView(R.id.webview)
    WebView webview;

    public String url;

    /**
     * Leaves url null; the system uses this constructor when it recreates the fragment, and url is
     * then restored from saved state.
     */
    public JoinStripeAccountFragment()
    {
    }

    /**
     * The URL is kept in this field, and in the saved state for when the system recreates the
     * page, and is loaded exactly as given by setupWebView().
     */
    public JoinStripeAccountFragment(String url)
    {
        this.url = url;
    }

    @OnClick(R.id.btn_back)
    public void onBackPress()
    {
        getFragmentManager().popBackStack();
    }

    public void setupWebView()
    {
        webview.setWebViewClient(new StripeWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url);
    }

    public class StripeWebViewClient extends WebViewClient
    {
        public ProgressDialog progressDialog;

        public StripeWebViewClient()
        {
            // The dialog is shown as soon as setupWebView() builds this client and is dismissed by
            // onPageFinished. It cannot be cancelled, so it blocks input until the first page has
            // finished loading.
            progressDialog = new ProgressDialog(listener, R.style.CustomDialogTheme);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            progressDialog.dismiss();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // Only these two path fragments end the flow; any other URL is loaded into this same
            // WebView below.
            if (url != null && (url.contains("stripe_connect/refresh") || url.contains("stripe_connect/return")))
            {
                // The onboarding fragment is checked first, and the dashboard is asked only when
                // no fragment with the onboarding tag is found.
                Fragment fragment = getFragmentManager().findFragmentByTag("EarnBoardingFragment");
                if (fragment != null)
                {
                    ((EarnBoardingFragment) fragment).callCheckAccountStatusAPI();
                } else
                {
                    fragment = getFragmentManager().findFragmentByTag("EarnDashboardFragment");
                    if (fragment != null) {
                        ((EarnDashboardFragment) fragment).callCheckAccountStatusAPI();
                    }
                }
                Fragment accountFragment=  getFragmentManager().findFragmentByTag("AccountFragment");
                if(accountFragment!=null){
                    ((AccountFragment)accountFragment).fetchUserDetails(false);
                }
                // The page is popped and false is returned, which leaves the WebView to handle
                // this URL itself.
                getFragmentManager().popBackStack();
                return false;
            }

            // Loading the URL here and returning true keeps every other link inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // A url passed to the constructor wins over saved state; saved state is read only while
        // url is still null.
        if (url == null && savedInstanceState != null)
        {
            url = savedInstanceState.getString(STATE_URL);
        }
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_join_stripe_account, container, false);
        ButterKnife.bind(this, view);
        setupWebView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_URL, url);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Posts MessageEvent on every pause, including when the page is popped after a
        // return URL.
        EventBus.getDefault().post(new MessageEvent());
    }
}
