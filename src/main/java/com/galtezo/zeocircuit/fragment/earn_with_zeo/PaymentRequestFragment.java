/*
 * Shows the stored payment link and its QR image and offers several ways to pass on a share
 * message built from them: clipboard, a plain send intent, an email app, an SMS app, or one named
 * messaging package. The context saved in onAttach is used for preferences, Glide, the clipboard
 * and toasts. onCreateView binds the views and calls loadPaymentDetails, which builds shareText
 * once, and every share handler sends that same text.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import java.util.List;

public class PaymentRequestFragment extends BaseFragment {

    @BindView(R.id.img_qr)
    ImageView img_qr;
    @BindView(R.id.txt_payment_link)
    TextView txt_payment_link;
    @BindView(R.id.linear_main)
    LinearLayout linear_main;
    public String shareText;

    /**
     * Set in onAttach and used by all the handlers; it is never cleared.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_payment, container, false);
        ButterKnife.bind(this, view);
        loadPaymentDetails();
        return view;
    }

    public void loadPaymentDetails() {
        // Example: a stored name N and link L give "N <share_payment_link_text>" followed by L on
        // its own line.
        shareText = PrefsHelper.getString2(context, "name") + " " + getResources().getString(R.string.share_payment_link_text) + "\n" + PrefsHelper.getString2(context, AppConstant.PAYMENT_LINK);
        // Loads the image from the value stored under PAYMENT_QR into img_qr.
        Glide.with(context).load(PrefsHelper.getString2(context, AppConstant.PAYMENT_QR)).into(img_qr);
        txt_payment_link.setText(PrefsHelper.getString2(context, AppConstant.PAYMENT_LINK));
    }

    @OnClick(R.id.ib_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.linear_copy)
    public void copy() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "code" is only the clip's label; the copied text is the whole share message, not just
        // the link.
        ClipData clip = ClipData.newPlainText("code", shareText);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, getResources().getString(R.string.copied), Toast.LENGTH_LONG).show();
    }

    @OnClick(R.id.linear_share)
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        // No package or chooser is set, so the system picks or asks for the receiving app; an
        // exception here is not caught.
        startActivity(sendIntent);
    }

    @OnClick(R.id.linear_email)
    public void openEmailapp() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The subject is fixed, and the body is the share message.
            i.putExtra(Intent.EXTRA_SUBJECT, "Payment Link");
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, shareText);

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(i, 0);

            // Prefer a Gmail activity if one is installed
            ResolveInfo best = null;
            // When several activities qualify, the loop keeps the last match, not the first.
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            }
            // With no match the intent stays implicit and the system chooses the app; any failure,
            // including having no app, is printed and nothing else happens.
            if (best != null) i.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.linear_sms)
    public void openSMSapp() {
        try {
            // Tries the messaging app by type first. If that throws, it retries with an "sms:" URI
            // and the same body; if the retry also finds no activity, nothing is opened.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            sendIntent.putExtra("sms_body", shareText);
            startActivity(sendIntent);
        } catch (Exception e) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            sendIntent.putExtra("sms_body", shareText);
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    @OnClick(R.id.linear_whatsapp)
    public void openWhatsapp() {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Limited to one package; if that package isn't installed, startActivity throws
        // ActivityNotFoundException and a toast says so.
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }
    }
}
