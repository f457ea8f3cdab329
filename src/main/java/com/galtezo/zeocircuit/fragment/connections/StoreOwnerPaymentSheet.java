/*
 * Shows the owner details of a route, together with a title and description read from preferences,
 * in a fully expanded bottom sheet that cannot be dragged. The route passed to the constructor
 * supplies the owner's name and phone, which populateViews fills in. The same filling runs again
 * when a configuration change reinflates the content into the kept FrameLayout root. The click
 * handlers dial the owner or open a WhatsApp chat with them. Others hand over to SelectOwnerSheet,
 * or dismiss the sheet and ask HomeFragment to send a store-owner request.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fixed_owner.SelectOwnerSheet;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import androidx.appcompat.app.AppCompatDialog;

public class StoreOwnerPaymentSheet extends BottomSheetDialogFragment {


    /**
     * Root handed to the framework; only its child is replaced on a configuration change.
     */
    public FrameLayout rootLayout;

    public StoreOwnerPaymentSheet(RoutesModel routesModel) {
        this.route = routesModel;
    }

    /**
     * Every view fill and every action reads the owner details through this route, so it must be
     * set before the view is created; the no-arg constructor leaves it null.
     */
    public RoutesModel route;

    public StoreOwnerPaymentSheet() {
    }

    public Context context;

    public FrameLayout sheetContainer;

    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;

    @BindView(R.id.txt_dialog_desc)
    TextView txt_dialog_desc;

    @BindView(R.id.txt_owner_name)
    TextView txt_owner_name;

    @BindView(R.id.txt_owner_mobile)
    TextView txt_owner_mobile;

    @BindView(R.id.txt_change_owner)
    TextView txt_change_owner;

    @BindView(R.id.btn_switch_self)
    Button btn_switch_self;

    @BindView(R.id.rel_message)
    RelativeLayout rel_message;

    @BindView(R.id.rel_callnow)
    RelativeLayout rel_callnow;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_switch_from_store, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);
        populateViews();
        return rootLayout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old content is removed, then the layout is inflated for the new configuration,
        // rebound and refilled, because the earlier bindings refer to the removed views.
        rootLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.sheet_switch_from_store, null);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);
        populateViews();
    }

    private void populateViews() {
        // Title and description come from stored preference strings under these two keys, not from
        // resources.
        txt_dialog_title.setText(PrefsHelper.getString2(context, "need_payment_new_title"));
        txt_dialog_desc.setText(PrefsHelper.getString2(context, "need_payment_new_description"));
        txt_owner_name.setText(route.getOwner_route_settings().getOwner_details().getName());
        txt_owner_mobile.setText(route.getOwner_route_settings().getOwner_details().getPhoneNo());
        // An empty phone number hides both the message and call rows, since there would be nothing
        // to dial or message.
        if (route.getOwner_route_settings().getOwner_details().getPhoneNo().isEmpty()) {
            rel_message.setVisibility(View.GONE);
            rel_callnow.setVisibility(View.GONE);
        }
        // ORing in the underline flag keeps the view's existing paint flags.
        txt_change_owner.setPaintFlags(txt_change_owner.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // When the route's original_created_from equals "owner_web", ignoring case, the
        // change-owner link and the switch button are hidden.
        if (route.getOwner_route_settings().getOriginal_created_from().equalsIgnoreCase("owner_web")) {
            txt_change_owner.setVisibility(View.GONE);
            btn_switch_self.setVisibility(View.GONE);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AppCompatDialog d = (BottomSheetDialog) dialogInterface;

                sheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior  behavior = BottomSheetBehavior.from(sheetContainer);

                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Dragging is off, so the sheet stays fully open.
                behavior.setDraggable(false);
            }
        });
        return dialog;


    }




    @OnClick(R.id.btn_done)
    public void onDoneClick(){
        dismiss();
    }


    @OnClick(R.id.rel_callnow)
    public void onCallClick(){
        // ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + route.getOwner_route_settings().getOwner_details().getPhoneNo()));
        startActivity(intent);
    }

    @OnClick(R.id.txt_change_owner)
    public void onOwnerChangeClick() {
        // dismiss() commits its removal asynchronously, so the parent fragment manager can still
        // be reached on the following line.
        dismiss();
        SelectOwnerSheet selectOwnerSheet = new SelectOwnerSheet();
        selectOwnerSheet.show(getParentFragmentManager(),"SelectOwnerSheet");
    }

    @OnClick(R.id.rel_message)
    public void onWhatsAppClick(){
        String toNumber = route.getOwner_route_settings().getOwner_details().getPhoneNo();
        // Without an international prefix, prepend the dialing code of the stored country.
        if(!toNumber.contains("+")){

            String flagCode = PrefsHelper.getString2(context, AppConstant.COUNTRY_FLAG_KEY);

            // Each entry is split on a comma: the part before it is the dialing code, and the part
            // after it is trimmed and matched against the stored flag value. An entry "49,DE" with
            // stored flag "DE" turns "1701234567" into "+491701234567"; with no match the number
            // is used as is.
            String[] codes = context.getResources().getStringArray(R.array.country_codes);
            for(int i=0;i<codes.length;i++){
                String[] country = codes[i].split(",");
                if(country[1].trim().equals(flagCode.trim())){
                    toNumber = "+"+country[0]+toNumber;
                    break;
                }
            }


        }


        // The chat link opens through ACTION_VIEW only after getPackageInfo finds the WhatsApp
        // package; if it is missing, NameNotFoundException is thrown and a toast is shown.
        String url = "https://api.whatsapp.com/send?phone=" + toNumber;
        try {
            PackageManager pm = getActivity().getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_switch_self)
    public void onSelfSubsClick(){
        dismiss();
        // As in onOwnerChangeClick, the lookup still works right after dismiss(); an empty
        // StoreOwnerModel is sent, and nothing happens when no HomeFragment is found.
        Fragment frag = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if(frag!=null){
            ((HomeFragment) frag).sendStoreOwnerRequest(new StoreOwnerModel());
        }
    }
}
