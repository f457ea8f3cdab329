/*
 * Shows a screen where the user picks one of eight cancellation reasons, can add a note, and then
 * confirms or goes back. ButterKnife binds the views and the click handlers at view creation, and
 * then the theme's two colours are read. Each reasonN handler marks its own option with the
 * selected background and colour, resets the other seven and stores a fixed text in reason.
 * callCancelPlan then checks that text, and the note when it is "Other", before it leaves the
 * screen.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;

public class UnsubscribeBottomFragment extends BaseFragment {

    /**
     * The eight option views are bound by id; each one's click runs the reasonN method with the
     * same number.
     */
    @BindView(R.id.txt_reason_1)
    TextView txt_reason_1;

    @BindView(R.id.txt_reason_2)
    TextView txt_reason_2;

    @BindView(R.id.txt_reason_3)
    TextView txt_reason_3;

    @BindView(R.id.txt_reason_4)
    TextView txt_reason_4;

    @BindView(R.id.txt_reason_5)
    TextView txt_reason_5;

    @BindView(R.id.txt_reason_6)
    TextView txt_reason_6;

    @BindView(R.id.txt_reason_7)
    TextView txt_reason_7;

    @BindView(R.id.txt_reason_8)
    TextView txt_reason_8;

    /**
     * The note only matters for the "Other" reason, where callCancelPlan needs it to be non-blank.
     */
    @BindView(R.id.edt_note)
    EditText edt_note;

    /**
     * Resolved from the theme in loadThemeColors; both colours stay 0 until that runs.
     */
    public int selectedColor;
    public int unselectedColor;

    /**
     * Starts empty, so confirming before any option is tapped shows the message instead of
     * leaving. Each reasonN replaces the whole value, so only the last tap counts.
     */
    public String reason = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_unsubscribe, container, false);
        // Binding has to come before loadThemeColors and before any click, because the handlers
        // use the bound fields.
        ButterKnife.bind(this, v);
        // Runs on every view creation, so the colours always match the current theme before a
        // reason can be tapped.
        loadThemeColors();
        return v;
    }

    /**
     * Pops the fragment back stack, the same step callCancelPlan takes after a valid choice.
     */
    @OnClick(R.id.back_icon)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }


    /**
     * Reads both colours from the theme attributes. The same TypedValue is used for both reads,
     * and each result is copied to its field before the next resolveAttribute overwrites it.
     */
    public void loadThemeColors() {
        TypedValue typedValue = new TypedValue();
        // listener also serves as the Context for the Toast in callCancelPlan, so it has to be set
        // before these calls.
        Resources.Theme theme = listener.getTheme();
        // The third argument resolves references, so data holds the final colour value and not a
        // resource reference.
        theme.resolveAttribute(R.attr.radioButtonColor, typedValue, true);
        selectedColor = typedValue.data;
        theme.resolveAttribute(R.attr.radioButtonBgColor, typedValue, true);
        unselectedColor = typedValue.data;
    }

    /**
     * Selects option 1. All eight views get a background and a text colour, so the last tap
     * decides the look whatever was chosen before.
     */
    @OnClick(R.id.txt_reason_1)
    public void reason1() {
        // Only the tapped view gets bg_curve_selected; the other seven get bg_curve_border.
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        // The text colour follows the background: selectedColor for the tapped view,
        // unselectedColor for the rest.
        txt_reason_1.setTextColor(selectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        // Only the emptiness of this text and whether it equals "other" affect callCancelPlan.
        reason = "Addresses were not accurate.";
    }

    /**
     * Same pattern as reason1 for option 2; only the view that gets the selected look and the
     * stored text differ.
     */
    @OnClick(R.id.txt_reason_2)
    public void reason2() {
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_2.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        reason = "Routes were not proper.";
    }

    /**
     * Selects option 3 and, as in reason1, resets the seven other options.
     */
    @OnClick(R.id.txt_reason_3)
    public void reason3() {
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_3.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        reason = "Price was too high.";
    }

    /**
     * Selects option 4; the other views are reset in the same order as in the handlers above.
     */
    @OnClick(R.id.txt_reason_4)
    public void reason4() {
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_4.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        reason = "Found app very confusing.";
    }

    /**
     * Selects option 5 with the same reset of the remaining options.
     */
    @OnClick(R.id.txt_reason_5)
    public void reason5() {
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_5.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        reason = "App was very slow.";
    }

    /**
     * Selects option 6 with the same reset of the remaining options.
     */
    @OnClick(R.id.txt_reason_6)
    public void reason6() {
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_6.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        reason = "App crashed a lot.";
    }

    /**
     * Selects option 7. Unlike the other texts, this one has no full stop; no check depends on
     * that.
     */
    @OnClick(R.id.txt_reason_7)
    public void reason7() {
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_7.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_8.setTextColor(unselectedColor);
        // Any non-empty text other than "other" passes callCancelPlan, whether or not a note was
        // typed.
        reason = "Changed job";
    }

    /**
     * Selects option 8, the only reason for which callCancelPlan also looks at the note.
     */
    @OnClick(R.id.txt_reason_8)
    public void reason8() {
        txt_reason_8.setBackground(getResources().getDrawable(R.drawable.bg_curve_selected));
        txt_reason_1.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_2.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_3.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_4.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_5.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_6.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));
        txt_reason_7.setBackground(getResources().getDrawable(R.drawable.bg_curve_border));

        txt_reason_8.setTextColor(selectedColor);
        txt_reason_1.setTextColor(unselectedColor);
        txt_reason_2.setTextColor(unselectedColor);
        txt_reason_3.setTextColor(unselectedColor);
        txt_reason_4.setTextColor(unselectedColor);
        txt_reason_5.setTextColor(unselectedColor);
        txt_reason_6.setTextColor(unselectedColor);
        txt_reason_7.setTextColor(unselectedColor);
        // callCancelPlan compares this value with equalsIgnoreCase("other"), so changing it would
        // drop the note check.
        reason = "Other";
    }

    /**
     * Stays open with the op35 message if no reason is chosen, or if "Other" is chosen with a note
     * that is blank after trimming (for example "   "). Otherwise it calls popBackStack() on the fragment
     * manager.
     */
    @OnClick(R.id.btn_cancel_plan)
    public void callCancelPlan() {
        // a reason is required, and "Other" also needs a note
        if (reason.isEmpty() || (reason.equalsIgnoreCase("other") && edt_note.getText().toString().trim().isEmpty())) {
            // listener is passed as the Context here; the fragment stays open, so the user can
            // pick or type and try again.
            Toast.makeText(listener, getResources().getString(R.string.op35), Toast.LENGTH_LONG).show();
        } else {
            // Example: with reason "Price was too high." and an empty note, the first check fails
            // on non-empty and the second on not "other", so this pop runs.
            getFragmentManager().popBackStack();
        }
    }
}
