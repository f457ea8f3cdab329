/*
 * Shows one scanned route in a full-height bottom sheet: the customer name, the mobile number, the
 * address and the first metadata value. From there the user can either go back to scanning or add
 * the route as a stop. The route arrives through the constructor and must be set before the view
 * is created, because view creation reads it at once. Both buttons post a ResumeScanEvent (true
 * when adding a stop, false on back) and then dismiss the sheet. The add path also hands the route
 * to the fragment tagged AddStopFragment, if the parent fragment manager holds one.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.model.RoutesModel;

import events.ResumeScanEvent;

public class FedexBottomSheet extends BottomSheetDialogFragment {
    public Context context;

    @BindView(R.id.txt_tracking_id)
    TextView txt_tracking_id;

    @BindView(R.id.txt_customer_name)
    TextView txt_customer_name;
    @BindView(R.id.txt_customer_mobile)
    TextView txt_customer_mobile;
    @BindView(R.id.txt_address)
    TextView txt_address;

    /**
     * Must be set through the one-argument constructor before onCreateView runs, because
     * populateViews reads its fields directly.
     */
    public RoutesModel route;

    public FedexBottomSheet() {
    }

    public FedexBottomSheet(RoutesModel route) {
        this.route = route;
    }

    /**
     * Assigned only inside the show listener, so it stays null until the dialog has been shown.
     */
    public FrameLayout sheetContainer;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet's window opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                sheetContainer = d.findViewById(R.id.design_bottom_sheet);

                // Opens the sheet fully expanded and turns off dragging, so a swipe down neither
                // collapses nor hides it.
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(sheetContainer).setDraggable(false);
            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bottom_sheet_qr_fedex, container, false);
        // Binding has to come before populateViews, which writes into the four bound text views.
        ButterKnife.bind(this, rootView);

        populateViews();

        return rootView;
    }

    private void populateViews() {
        txt_customer_name.setText(route.getCustomer_name());
        txt_customer_mobile.setText(route.getCustomer_mobile_number());
        // Address, city and state are placed on three separate lines.
        txt_address.setText(route.getAddress() + "\n" + route.getCity() + "\n" + route.getState());
        // The tracking id shown is the value of the first metadata entry, so the route needs at
        // least one entry here.
        txt_tracking_id.setText(route.getList_metadata().get(0).getValue());
    }


    @OnClick({R.id.img_back, R.id.btn_back})
    public void onBackClick() {
        // Posts false on the bus, in contrast to the true posted by the add-stop path, and then
        // closes the sheet.
        EventBus.getDefault().post(new ResumeScanEvent(false));
        dismiss();
    }

    @OnClick(R.id.btn_addstop)
    public void onDoneClick() {
        EventBus.getDefault().post(new ResumeScanEvent(true));
        // Looks up the add-stop screen by tag in the parent fragment manager. When none is found,
        // the event is still posted and the sheet still closes, but no stop is added.
        Fragment fragment = getParentFragmentManager().findFragmentByTag("AddStopFragment");
        if (fragment != null) {
            ((AddStopFragment) fragment).addStopAndTrack(route);
        }

        dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the view's parent container transparent, so only the inflated layout's own
        // background is drawn.
        View parent = (View) getView().getParent();

        parent.setBackgroundColor(Color.TRANSPARENT);
    }


}
