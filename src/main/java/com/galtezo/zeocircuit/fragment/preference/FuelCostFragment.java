package com.galtezo.zeocircuit.fragment.preference;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.DecimalInputFilter;
import com.galtezo.zeocircuit.helper.PrefsHelper;

/**
 * Bottom sheet for the fuel cost per km or per mile (the title says which). Save hands the typed
 * amount to AppSettingsFrag, which stores it as "fuel_amount"; an empty field saves nothing and
 * asks for the amount.
 */
public class FuelCostFragment extends BottomSheetDialogFragment {
    private static final String STATE_TITLE = "title";

    public String title;
    public EditText edt_amount;

    /**
     * The system recreates the sheet through this constructor; onCreateView then restores the
     * title from the saved state.
     */
    public FuelCostFragment() {
    }

    public FuelCostFragment(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(STATE_TITLE, title);
        }
        View view = inflater.inflate(R.layout.bottom_sheet_fuel_cost, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(title);
        edt_amount = view.findViewById(R.id.edt_amount);
        edt_amount.setText(PrefsHelper.getString2(getActivity(), "fuel_amount"));
        // Up to four digits before the point and two after it.
        edt_amount.setFilters(new InputFilter[]{new DecimalInputFilter(5, 3)});
        view.findViewById(R.id.img_back).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_save).setOnClickListener(v -> onSave());
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_TITLE, title);
    }

    public void onSave() {
        String amount = edt_amount.getText().toString().trim();
        Fragment fragment = getParentFragmentManager().findFragmentByTag("AppSettingsFrag");
        if (amount.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_fuel_cost), Toast.LENGTH_SHORT).show();
        } else if (fragment != null) {
            ((AppSettingsFrag) fragment).onFuelAmountSelected(amount);
            dismiss();
        }
    }
}
