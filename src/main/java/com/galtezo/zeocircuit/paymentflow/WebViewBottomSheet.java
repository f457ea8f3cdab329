/*
 * Shows a web page inside a bottom-sheet dialog that opens fully expanded. The constructor
 * supplies url, and after recreation url comes from the saved state under STATE_URL. onCreateView
 * inflates the layout, binds webview through WebViewBottomSheet_ViewBinding and then calls
 * setupWebView, which clears cookies, sets up the web view, installs ProgressWebViewClient and
 * loads url. That client shows a blocking progress dialog as soon as it is constructed and
 * dismisses it when a page finishes loading. context is captured in onAttach, which runs before
 * onCreateView, so setupWebView and the progress dialog always find it set.
 */
package com.galtezo.zeocircuit.paymentflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;

public class WebViewBottomSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key that onSaveInstanceState writes url under and onCreateView reads it back from.
     */
    private static final String STATE_URL = "url";
    public String url;
    @BindView(R.id.webview)
    WebView webview;
    public Context context;
    public FrameLayout bottomSheetLayout;

    public WebViewBottomSheet() {
    }

    /**
     * The no-argument constructor leaves url unset; this one supplies the page to load, and
     * onCreateView restores it from the saved state when the system recreates the sheet.
     */
    public WebViewBottomSheet(String url) {
        this.url = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Keeps the soft keyboard hidden when the sheet's window first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialogInterface)
            {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the Material library's id for the sheet container, which
                // can be looked up only once the dialog is showing, so the lookup happens in
                // onShow.
                bottomSheetLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Opens the sheet fully expanded instead of at its collapsed peek height.
                BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned a view, and its
        // parent is the sheet container whose default background is cleared.
        final View bottomSheet = (View) getView().getParent();

        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A url set by the constructor takes priority, and savedInstanceState is null on first
        // creation, so the saved value is used only when a recreated sheet has no url.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString(STATE_URL);
        }
        View view = inflater.inflate(R.layout.webview_layout, container, false);
        // Binding must come before setupWebView, which dereferences webview.
        ButterKnife.bind(this,view);

        setupWebView();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_URL, url);
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView()
    {
        CookieSyncManager.createInstance(context);
        // Every setup starts the web view with no cookies, including any left by an earlier sheet.
        CookieManager.getInstance().removeAllCookie();
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new ProgressWebViewClient());
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        // Overview mode together with a wide viewport scales the page to fit the sheet's width.
        webview.getSettings().setUseWideViewPort(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webview.loadUrl(url);
    }

    /**
     * Non-static so it can read the fragment's context and getResources(), so it must be built
     * while the fragment is attached.
     */
    public class ProgressWebViewClient extends WebViewClient
    {
        public ProgressDialog progressDialog;

        public ProgressWebViewClient()
        {
            progressDialog = new ProgressDialog(context, R.style.Theme_AppCompat_Dialog);
            progressDialog.setMessage(getResources().getString(R.string.progress_layout_wait));
            progressDialog.setCancelable(false);
            // The dialog is shown before loadUrl runs and cannot be cancelled by the user, so it
            // stays until onPageFinished dismisses it.
            progressDialog.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (context != null) {
                // Dialog.dismiss does nothing on a dialog that is no longer showing, so extra
                // onPageFinished calls, for example after redirects, do no harm.
                progressDialog.dismiss();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Each navigation, including links tapped inside the page, loads in this same web
            // view, and returning true tells WebView the host has handled it.
            view.loadUrl(url);
            return true;
        }
    }
}
