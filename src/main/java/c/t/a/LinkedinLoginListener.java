/*
 * Handles the sign-in result for the referral share. On success it builds a send intent from the
 * stored message, link and optional image, then opens the system chooser. On failure it only logs
 * the error, so nothing is shared.
 */
package c.t.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calsanor.linkedinlogin.Linkedin;

/**
 * Answer of the LinkedIn sign-in started from the referral share: once signed in, the referral
 * message, link and image are shared; a failed sign-in shares nothing.
 */
public class LinkedinLoginListener implements Linkedin.LoginListener {

    public final Activity activity;
    public final String shareMessage;
    public final Uri shareImageUri;
    public final String shareLink;

    public LinkedinLoginListener(Activity activity, String shareMessage, Uri shareImageUri, String shareLink) {
        this.activity = activity;
        this.shareMessage = shareMessage;
        this.shareImageUri = shareImageUri;
        this.shareLink = shareLink;
    }

    @Override
    public void onLoginSuccess(String accessToken) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(shareImageUri != null ? "image/*" : "text/plain");
        // In both cases the link follows the message after a blank line.
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\n" + shareLink);
        if (shareImageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
            // Grants the receiving app read access to the image URI so it can open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // A null chooser title leaves the title to the system default.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public void onLoginFailure(String error) {
        Log.d("LinkedinLoginListener", "LinkedIn sign-in failed: " + error);
    }
}
