/*
 * Loads a single url into a WebView with JavaScript and DOM storage on, after clearing every
 * WebView cookie. A progress dialog covers the load and closes when a page finishes or the view is
 * destroyed. Links followed inside the page load in the same WebView. The back view pops the
 * fragment manager's back stack.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;

/**
 * Shows url in a WebView. url is set by the one-argument constructor and restored from the saved
 * instance state when the fragment is recreated.
 */
@SuppressLint("ValidFragment")
public class WebViewCommonFragment extends BaseFragment {

    public String url="";
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Held so onDestroyView can close its dialog.
     */
    private ProgressWebViewClient progressWebViewClient;

    @SuppressLint("ValidFragment")
    public WebViewCommonFragment(String url) {
        this.url=url;
    }

    public WebViewCommonFragment() {

    }

    @OnClick(R.id.back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with the host activity from onAttach rather than the passed inflater.
        View v = LayoutInflater.from(listener).inflate(R.layout.fragment_web_view_common, container, false);
        ButterKnife.bind(this, v);
        // A saved url wins over the constructor's value; on a fresh start the constructor's url is
        // kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("url")) {
            url = savedInstanceState.getString("url");
        }
        setupWebView();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onDestroyView() {
        // Closing a dialog that is still showing stops it from outliving the screen's view.
        if (progressWebViewClient != null && progressWebViewClient.progressDialog.isShowing()) {
            progressWebViewClient.progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        CookieSyncManager.createInstance(listener);
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears all cookies of the app's WebViews, not only this site's, every time the view is
        // set up.
        cookieManager.removeAllCookie();
        webview.getSettings().setDomStorageEnabled(true);
        // The client's constructor shows the progress dialog at once, so it appears before loadUrl
        // starts.
        progressWebViewClient = new ProgressWebViewClient();
        webview.setWebViewClient(progressWebViewClient);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.loadUrl(url);
    }

    public class ProgressWebViewClient extends WebViewClient {
        public ProgressDialog progressDialog;

        public ProgressWebViewClient() {

            // Uses the host activity and the fragment's resources, so the client can only be built
            // while the fragment is attached.
            progressDialog = new ProgressDialog(listener, R.style.MyTheme);
            progressDialog.setMessage(getResources().getString(R.string.app_name));
            // Not cancelable, so it closes only when onPageFinished runs while listener is
            // non-null, or when the fragment's view is destroyed.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                if (listener != null) {
                    progressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
