/*
 * Shows a bottom sheet of seven options in three rows, with one choice per row, and reports the
 * result to an AddStopFragment. Each row's choice is held in a code and text pair that the reasonN
 * click handlers set while restyling only their own row. A starting code string from the
 * constructor or the saved state is applied by applySelection after the views are bound and the
 * theme colours resolved. close reports the space-joined codes and texts, clear reports empty
 * strings, and both look first for the tag AddStopLink and then for AddStopFragment.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;

public class PlaceInVehicleFragment extends BottomSheetDialogFragment {

    @BindView(R.id.txt_option_1)
    TextView txt_option_1;
    @BindView(R.id.txt_option_2)
    TextView txt_option_2;
    @BindView(R.id.txt_option_3)
    TextView txt_option_3;
    @BindView(R.id.txt_option_4)
    TextView txt_option_4;
    @BindView(R.id.txt_option_5)
    TextView txt_option_5;
    @BindView(R.id.txt_option_6)
    TextView txt_option_6;
    @BindView(R.id.txt_option_7)
    TextView txt_option_7;

    /**
     * Each code is set only by its row's reasonN method and joined with spaces when saved or
     * reported, for example "R1C2 R2C1 R3C1".
     */
    public String row1Code = "";
    public String row2Code = "";
    public String row3Code = "";

    /**
     * String resources for the chosen options, joined with spaces in the same order as the codes.
     */
    public String row1Text = "";
    public String row2Text = "";
    public String row3Text = "";

    /**
     * Starting selection from the constructor or the saved state; applyThemeColors applies it once
     * through applySelection.
     */
    public String reasonCode;

    /**
     * Both colours are resolved from theme attributes in applyThemeColors and must be set before
     * any setOptionStyle call.
     */
    public int selectedTextColor;
    public int defaultTextColor;
    public Context context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved in the same space-joined form that applySelection parses, so a recreated sheet
        // restores the same choices.
        outState.putString("reasonCode", row1Code + " " + row2Code + " " + row3Code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A saved state takes precedence over the value given to the constructor.
        if (savedInstanceState != null) {
            reasonCode = savedInstanceState.getString("reasonCode", "");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_placeinvehicle, container, false);
        ButterKnife.bind(this, view);
        // Must come after binding, because it styles the bound option views.
        applyThemeColors();
        return view;
    }

    @OnClick(R.id.img_clear)
    public void clear() {
        // Sends an empty code and text; if neither tag is found, nothing is sent and the sheet
        // stays open.
        Fragment frag = getFragmentManager().findFragmentByTag("AddStopLink");
        if (frag != null) {
            ((AddStopFragment) frag).updateParcelPosition("", "");
            dismiss();
        } else {
            Fragment frag2 = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (frag2 != null) {
                ((AddStopFragment) frag2).updateParcelPosition("", "");
                dismiss();
            }
        }
    }

    @OnClick(R.id.img_close)
    public void close() {
        // Sends the current selection even if the user changed nothing, for example the defaults
        // "R1C1 R2C1 R3C1".
        Fragment frag = getFragmentManager().findFragmentByTag("AddStopLink");
        if (frag != null) {
            ((AddStopFragment) frag).updateParcelPosition(row1Code + " " + row2Code + " " + row3Code,
                    row1Text + " " + row2Text + " " + row3Text);
            dismiss();
        } else {
            Fragment frag2 = getFragmentManager().findFragmentByTag("AddStopFragment");
            if (frag2 != null) {
                ((AddStopFragment) frag2).updateParcelPosition(row1Code + " " + row2Code + " " + row3Code,
                        row1Text + " " + row2Text + " " + row3Text);
                dismiss();
            }
        }
    }

    private void applyThemeColors() {

        TypedValue value = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The same TypedValue is reused for both lookups, so each colour is copied out right after
        // its own resolveAttribute.
        theme.resolveAttribute(R.attr.textPrimaryColor, value, true);
        selectedTextColor = value.data;

        theme.resolveAttribute(R.attr.textSecondaryColor, value, true);
        defaultTextColor = value.data;
        // Runs only after both colours are stored, because the reasonN calls it triggers use them.
        applySelection(reasonCode);
    }

    public PlaceInVehicleFragment() {

    }

    public PlaceInVehicleFragment(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    // Codes are row/column pairs such as "R1C2"; an empty code selects the first option of each row.
    public final void applySelection(String code) {
        // An empty code clears all seven options and every row field, then selects the first
        // option of each row; none of the checks below can match after that.
        if (code.isEmpty()) {
            setOptionStyle(txt_option_1, false);
            setOptionStyle(txt_option_2, false);
            setOptionStyle(txt_option_3, false);
            setOptionStyle(txt_option_4, false);
            setOptionStyle(txt_option_5, false);
            setOptionStyle(txt_option_6, false);
            setOptionStyle(txt_option_7, false);

            row1Code = "";
            row2Code = "";
            row3Code = "";

            row1Text = "";
            row2Text = "";
            row3Text = "";

            reason1();
            reason4();
            reason6();
        }

        // Rows are matched independently by substring, and within a row the earlier column wins,
        // so "R1C3 R2C2" selects options 3 and 5 and leaves row 3 untouched.
        if (code.contains("R1C1")) {
            reason1();
        } else if (code.contains("R1C2")) {
            reason2();
        } else if (code.contains("R1C3")) {
            reason3();
        }

        if (code.contains("R2C1")) {
            reason4();
        } else if (code.contains("R2C2")) {
            reason5();
        }

        if (code.contains("R3C1")) {
            reason6();
        } else if (code.contains("R3C2")) {
            reason7();
        }
    }

    /**
     * Selected options get the filled background and the primary colour; all others get the
     * outlined background and the secondary colour.
     */
    public void setOptionStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setBackground(getResources().getDrawable(R.drawable.bg_textview_filled));
            textView.setTextColor(selectedTextColor);
        } else {
            textView.setBackground(getResources().getDrawable(R.drawable.bg_textview_stroke));
            textView.setTextColor(defaultTextColor);
        }
    }


    /**
     * Each handler sets its own row's code and text and restyles only that row's options, so
     * choices in other rows stay as they are.
     */
    @OnClick(R.id.txt_option_1)
    public void reason1() {
        row1Code = "R1C1";
        row1Text = getResources().getString(R.string.driverUsedDoorOnTheRoadwayWhichDoesntSeemSafe);

        setOptionStyle(txt_option_1, true);
        setOptionStyle(txt_option_2, false);
        setOptionStyle(txt_option_3, false);
    }

    @OnClick(R.id.txt_option_2)
    public void reason2() {
        row1Code = "R1C2";
        row1Text = getResources().getString(R.string.noCurbSideDeliveryWasOffered);

        setOptionStyle(txt_option_1, false);
        setOptionStyle(txt_option_2, true);
        setOptionStyle(txt_option_3, false);
    }

    @OnClick(R.id.txt_option_3)
    public void reason3() {
        row1Code = "R1C3";
        row1Text = getResources().getString(R.string.driverUsedRightSideDoorEvenThoughCurbSideDeliveryWasOffered);

        setOptionStyle(txt_option_1, false);
        setOptionStyle(txt_option_2, false);
        setOptionStyle(txt_option_3, true);
    }

    /**
     * Row 2 has only options 4 and 5.
     */
    @OnClick(R.id.txt_option_4)
    public void reason4() {
        row2Code = "R2C1";
        row2Text = getResources().getString(R.string.parcelWasNotSafePlacedByTheDriver);

        setOptionStyle(txt_option_4, true);
        setOptionStyle(txt_option_5, false);
    }

    @OnClick(R.id.txt_option_5)
    public void reason5() {
        row2Code = "R2C2";
        row2Text = getResources().getString(R.string.parcelWasSafelyPlacedByTheDriver);

        setOptionStyle(txt_option_4, false);
        setOptionStyle(txt_option_5, true);
    }

    /**
     * Row 3 has only options 6 and 7.
     */
    @OnClick(R.id.txt_option_6)
    public void reason6() {
        row3Code = "R3C1";
        row3Text = getResources().getString(R.string.noOpportunity);

        setOptionStyle(txt_option_6, true);
        setOptionStyle(txt_option_7, false);
    }

    @OnClick(R.id.txt_option_7)
    public void reason7() {
        row3Code = "R3C2";
        row3Text = getResources().getString(R.string.commitment);

        setOptionStyle(txt_option_6, false);
        setOptionStyle(txt_option_7, true);
    }
}
