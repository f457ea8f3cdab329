/*
 * Tests two screens reached from the account tab. One test opens What's new from the banner pager,
 * checks the header version and the last list row, then follows "Know more" into the tour and its
 * try button. The other taps the privacy policy link, checks the URL loaded into the WebView, and
 * waits for the loading dialog to close once the offline load ends.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.openAccountTab;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.row;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.shown;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.signedUpMain;
import static com.galtezo.zeocircuit.fragment.AccountFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragment;
import com.galtezo.zeocircuit.fragment.WebViewCommonFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** What's new and the web pages of the account tab. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewFragmentTest {

    @Test
    public void whatsNewBannerOpensTheReleaseNotesNewestFirst() {
        MainActivity main = signedUpMain();
        View account = openAccountTab(main).getView();
        ViewPager banners = account.findViewById(R.id.view_pager);
        // ViewPager adds its page views while measuring, so the pager gets an exact 1080 by 400
        // size and a layout before the banner's view can be found.
        banners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 1080, 400);
        tap(banners.findViewById(R.id.lin_whats_new));
        WhatsNewFragment whatsNew = shown(main.getSupportFragmentManager(), "WhatsNewFragment");
        // The header is the t_version_2 string followed by a space and 16.9.
        assertEquals(main.getString(R.string.t_version_2) + " 16.9", whatsNew.txt_version.getText().toString());
        // The row at the last position of whatsNewModels is checked; it shows version 16.5.
        View newest = row(whatsNew.rec_whatsnew, whatsNew.whatsNewModels.size() - 1);
        assertEquals("16.5", ((TextView) newest.findViewById(R.id.txt_version_name)).getText().toString());
        // "Know more" opens the feature tour, whose try button leads back to the account tab.
        tap(whatsNew.getView().findViewById(R.id.btn_known_more));
        WhatsNewPagerFragment tour = shown(main.getSupportFragmentManager(), "WhatsNewPagerFragment");
        tap(tour.btn_try);
        // Once the try button is tapped, the fragment tagged WhatsNewFragment is no longer found.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("WhatsNewFragment"));
    }

    @Test
    public void privacyPolicyLinkOpensThePolicyPage() {
        MainActivity main = signedUpMain();
        AccountFragment account = openAccountTab(main);
        tap(account.getView().findViewById(R.id.txt_privacy_policy));
        WebViewCommonFragment page = shown(main.getSupportFragmentManager(), "WebViewCommonFragment");
        ShadowWebView webview = shadowOf((WebView) page.getView().findViewById(R.id.webview));
        // The shadow records the URL handed to the WebView without any network access.
        assertEquals("https://app.example/privacy-policy/", webview.getLastLoadedUrl());
        // The page can't be had offline; as on a phone it fails, then finishes, which closes the loading dialog.
        TestBackend.waitFor(() -> !((WebViewCommonFragment.ProgressWebViewClient) webview.getWebViewClient()).progressDialog.isShowing());
    }
}
