package com.galtezo.zeocircuit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Android's WebView on this host (robolectric.properties): a page that the app loads is fetched from its URL when the
 * local server serves it, else it fails as offline (this host has no other network); the app's WebViewClient hears
 * the page start, then fail (main frame, host lookup) and finish, or finish, as on a phone. Nothing is drawn.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {

    @RealObject
    private WebView webView;

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> client().onPageStarted(webView, url, null));
        new Thread(() -> {
            boolean loaded = fetched(url);
            main.post(() -> {
                if (!loaded) {
                    client().onReceivedError(webView, new MainFrame(url), new WebResourceError() {
                        @Override
                        public int getErrorCode() {
                            return WebViewClient.ERROR_HOST_LOOKUP;
                        }

                        @Override
                        public CharSequence getDescription() {
                            return "net::ERR_INTERNET_DISCONNECTED";
                        }
                    });
                }
                client().onPageFinished(webView, url);
            });
        }).start();
    }

    /** Whether the page comes: the local server's pages do (while it runs), no other. */
    private static boolean fetched(String url) {
        if (!url.startsWith(TestBackend.start())) {
            return false;
        }
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
            return true;
        } catch (IOException offline) {
            return false;
        }
    }

    private WebViewClient client() {
        return getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
    }

    /** The page's own request. */
    private record MainFrame(String url) implements WebResourceRequest {
        @Override
        public Uri getUrl() {
            return Uri.parse(url);
        }

        @Override
        public boolean isForMainFrame() {
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Map.of();
        }
    }
}
