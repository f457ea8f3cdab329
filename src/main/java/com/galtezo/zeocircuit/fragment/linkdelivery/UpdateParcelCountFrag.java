/*
 * Lets the user change the parcel count of the first stop in a given list, inside an expanded
 * bottom sheet. The sheet shows the stop's address and current count. The minus and plus buttons
 * change a working count that never goes below 1. Done writes that count onto the stop object the
 * caller passed in, then asks the AddStopFragment found under a tag chosen by sourceType to
 * refresh, and dismisses. Back dismisses without writing anything.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;
import java.util.Objects;

public class UpdateParcelCountFrag extends BottomSheetDialogFragment {

    public Context context;
    /**
     * Only element 0 is read or written, so the list must hold at least one RoutesModel. The list
     * is the caller's own reference, so onDoneClick changes the caller's stop.
     */
    public List stops;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtFullAddress)
    TextView txtFullAddress;
    @BindView(R.id.edt_parcel_count)
    EditText edt_parcel_count;
    public FrameLayout sheetContainer;
    /**
     * Working count; 1 until populateFields loads the stop's value. Minus keeps it at 1 or more
     * and plus has no cap.
     */
    public long parcelCount = 1;
    /**
     * 1 selects the fragment tagged "AddStopFragment"; any other value selects "AddStopLink".
     */
    public int sourceType = 0;

    public UpdateParcelCountFrag(List stops, int sourceType) {
        this.stops = stops;
        this.sourceType = sourceType;
    }

    public UpdateParcelCountFrag() {

    }

    private void populateFields() {
        // The title is the address up to its first comma; "12 Main St, Springfield" gives "12 Main
        // St", and an address with no comma is shown whole.
        txtTitle.setText(((RoutesModel) stops.get(0)).getAddress().split(",")[0]);
        txtFullAddress.setText(((RoutesModel) stops.get(0)).getAddress());
        // onDoneClick saves parcelCount, which only the minus and plus buttons change; the field
        // only displays it.
        parcelCount = ((RoutesModel) stops.get(0)).getParcel_count();
        edt_parcel_count.setText("" + parcelCount);
        // Handler() uses the current thread's looper, here the main thread, so hideKeyboard runs
        // there 200 ms after the fields are filled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard();
            }
        }, 200);
    }

    /**
     * Needs both an attached context and a view. If getView() is null, requireNonNull throws, and
     * the catch only prints the stack trace.
     */
    public void hideKeyboard() {
        try {
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window resizes when the keyboard opens, so the count field stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                sheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(sheetContainer);
                // expand the sheet fully
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;

    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.context = context;

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent of the inflated layout is the sheet frame; making it transparent leaves only
        // the layout's own drawing visible.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.update_parcel_count_frag, container, false);
        ButterKnife.bind(this, view);
        // The count is written onto the opener's own stop, which a recreated sheet lacks, so it
        // closes as Back does.
        if (stops == null) {
            onBackClick();
            return view;
        }
        // Needs the views bound just above and a non-null stops.
        populateFields();
        return view;

    }

    @OnClick(R.id.minus)
    public void onMinusClick() {
        // At 1 a tap does nothing; at 3 it goes to 2 and the field shows "2".
        if (parcelCount > 1) {
            --parcelCount;
            edt_parcel_count.setText("" + parcelCount);
        }
    }

    @OnClick(R.id.plus)
    public void onPlusClick() {
        // No upper limit; the value is a long.
        ++parcelCount;
        edt_parcel_count.setText("" + parcelCount);
    }

    @OnClick(R.id.done)
    public void onDoneClick() {
        ((RoutesModel) stops.get(0)).setParcel_count(parcelCount);
        // findFragmentByTag looks up the fragment under the chosen tag, and the cast requires it
        // to be an AddStopFragment, which then redraws its address list with the new count.
        if (sourceType == 1) {
            ((AddStopFragment) getFragmentManager().findFragmentByTag("AddStopFragment")).notifyAddressAdapter();
        } else {
            ((AddStopFragment) getFragmentManager().findFragmentByTag("AddStopLink")).notifyAddressAdapter();
        }


        // Dismisses only after the count is written and the refresh is requested.
        dismiss();
    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Closes without writing parcelCount, so changes made with minus and plus are dropped.
        dismiss();
    }

}
