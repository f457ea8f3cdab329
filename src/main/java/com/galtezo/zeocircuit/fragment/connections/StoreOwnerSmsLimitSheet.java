/*
 * Shows a bottom sheet that is fully expanded and cannot be dragged, with the store owner's name
 * and phone number from a route. From it the user can message the owner through WhatsApp, open the
 * dialler with their number, or close the sheet. The layout sits inside a FrameLayout wrapper, and
 * a configuration change refills that wrapper in place. Each fill rebinds the fields with
 * ButterKnife and then calls populateViews. The owner route settings are the only state that
 * survives recreation: they are saved as JSON and rebuilt into a fresh RoutesModel.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.OwnerRouteSettings;
import com.galtezo.zeocircuit.model.RoutesModel;

public class StoreOwnerSmsLimitSheet extends BottomSheetDialogFragment {
    private static final String STATE_OWNER_SETTINGS = "owner_route_settings";
    /**
     * Created in onCreateView and kept so onConfigurationChanged can swap the inflated layout
     * without replacing the fragment's root view.
     */
    public FrameLayout contentContainer;
    public FrameLayout bottomSheet;
    public RoutesModel route;
    /**
     * Set in onAttach, which runs before onCreateView, so inflation and resource lookups can rely
     * on it.
     */
    public Context context;
    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    @BindView(R.id.txt_owner_name)
    TextView txt_owner_name;
    @BindView(R.id.txt_owner_mobile)
    TextView txt_owner_mobile;
    @BindView(R.id.rel_message)
    RelativeLayout rel_message;
    @BindView(R.id.rel_callnow)
    RelativeLayout rel_callnow;

    /**
     * Used when the fragment is recreated; route then stays null until onCreateView rebuilds it
     * from the saved bundle.
     */
    public StoreOwnerSmsLimitSheet() {
    }
    /**
     * The route must carry owner route settings with owner details, because populateViews and both
     * contact handlers read them without null checks.
     */
    public StoreOwnerSmsLimitSheet(RoutesModel route) {
        this.route = route;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the background of the view holding the sheet content so only the layout's own
        // background shows.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                // The sheet container is looked up in onShow because it exists once the dialog is
                // shown.
                bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // Expanded and fixed in place, the sheet cannot be swiped half closed; the Done
                // button dismisses it.
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
        });
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation only the owner's settings, all that this sheet reads, come back.
        if (route == null && savedInstanceState != null) {
            route = new RoutesModel();
            route.setOwner_route_settings(new Gson().fromJson(savedInstanceState.getString(STATE_OWNER_SETTINGS), OwnerRouteSettings.class));
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_owner_verification_limit, container, false);
        // The wrapper, not the inflated layout, is returned and bound, so later re-inflations keep
        // the same root view.
        contentContainer = new FrameLayout(context);
        contentContainer.addView(view);
        ButterKnife.bind(this, contentContainer);
        populateViews();
        return contentContainer;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The route is non-null here by the time the view exists; only its owner settings are
        // written, matching what onCreateView restores.
        outState.putString(STATE_OWNER_SETTINGS, new Gson().toJson(route.getOwner_route_settings()));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating with the new configuration picks up resources for it, and binding again
        // points the fields at the new views before they are filled.
        contentContainer.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_owner_verification_limit,null);
        contentContainer.addView(view);
        ButterKnife.bind(this,contentContainer);
        populateViews();
    }
    private void populateViews() {
        // The title string resource is parsed as HTML, so markup in it is rendered instead of
        // shown literally.
        txt_dialog_title.setText(Html.fromHtml(context.getResources().getString(R.string.txt_dialog_title1)));
        txt_owner_name.setText(route.getOwner_route_settings().getOwner_details().getName());
        txt_owner_mobile.setText(route.getOwner_route_settings().getOwner_details().getPhoneNo());
        // An empty number hides both contact actions, because neither link nor dial target would
        // be usable.
        if (route.getOwner_route_settings().getOwner_details().getPhoneNo().isEmpty()) {
            rel_message.setVisibility(View.GONE);
            rel_callnow.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.rel_message)
    public void onWhatsAppClick() {
        String phoneNumber = route.getOwner_route_settings().getOwner_details().getPhoneNo();
        // For an entry "49,Germany" with stored country "Germany", the number "1701234" becomes
        // "+491701234". If no entry matches, the number is sent unchanged.
        if (!phoneNumber.contains("+")){
            // Prefix the dialling code of the stored country
            String country = PrefsHelper.getString2(context, AppConstant.COUNTRY);
            String[] countryCodeArray = context.getResources().getStringArray(R.array.CountryCodes);
            for (int i = 0; i < countryCodeArray.length; ++i) {
                String[] parts = countryCodeArray[i].split(",");
                if (parts[1].trim().equals(country.trim())) {
                    phoneNumber = "+" + parts[0] + phoneNumber;
                    break;
                }
            }
        }
        String whatsapp = "https://api.whatsapp.com/send?phone=" + phoneNumber;
        try {
            // getPackageInfo throws NameNotFoundException when WhatsApp is absent, so the link
            // opens only when the app is installed.
            getActivity().getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(whatsapp));
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.rel_callnow)
    public void onCallClick(){
        // ACTION_DIAL only fills the dialler, so no call is placed without the user confirming it.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + route.getOwner_route_settings().getOwner_details().getPhoneNo()));
        startActivity(callIntent);
    }
    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        dismiss();
    }
}
