/*
 * Drives the delivery-options step of onboarding, which holds two yes/no choices: proof of
 * delivery, stored as a boolean, and notes, stored as "Yes" or "No" under AppConstant.NOTE. Every
 * tap saves the choice at once and restyles its pair. The note handlers also post a NoteEvent.
 * onCreateView binds the views and restores both choices by calling the same handlers a tap would
 * call. Next records progress step 6 and opens OnBoardingSevenFrag; Back pops the back stack.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.NoteEvent;
import events.ProfileProgressEvent;

public class OnBoardingSixFrag extends BaseFragment {
    @BindView(R.id.lin_proof_yes)
    LinearLayout lin_proof_yes;

    @BindView(R.id.lin_proof_no)
    LinearLayout lin_proof_no;

    @BindView(R.id.lin_note_yes)
    LinearLayout lin_note_yes;

    @BindView(R.id.lin_note_no)
    LinearLayout lin_note_no;

    @BindView(R.id.txt_proof_yes)
    TextView txt_proof_yes;

    @BindView(R.id.txt_proof_no)
    TextView txt_proof_no;

    @BindView(R.id.txt_note_yes)
    TextView txt_note_yes;

    @BindView(R.id.txt_note_no)
    TextView txt_note_no;

    /**
     * Text color for the option that is not selected. It is set at the start of
     * applySavedSelections, before any handler reads it.
     */
    public int textColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener)
                .inflate(R.layout.frag_on_boarding_six, container, false);

        // Binding must come first, because applySavedSelections calls handlers that touch the
        // bound views.
        ButterKnife.bind(this, view);

        applySavedSelections();

        return view;
    }

    /**
     * Unlike the font step, every stored value leads to a selection. Proof is "yes" only when
     * getBoolean2 returns true. For notes, an empty value defaults to Yes, any casing of "Yes"
     * selects Yes, and anything else, such as "No" or "maybe", selects No. Restoring through the
     * handlers rewrites both preferences and posts a NoteEvent each time the view is created.
     */
    public void applySavedSelections() {
        textColor = listener.getResources().getColor(R.color.black);

        if (PrefsHelper.getBoolean2(listener, "proof_of_delivery")) {
            onproof_yes();
        } else {
            onproof_no();
        }

        if (PrefsHelper.getString2(listener, AppConstant.NOTE).isEmpty()) {
            onnote_yes(); // default

        } else if (PrefsHelper.getString2(
                listener,
                AppConstant.NOTE).equalsIgnoreCase("Yes")) {

            onnote_yes();

        } else {

            onnote_no();
        }
    }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.lin_next)
    public void onNextClick() {
        // Raises stored progress to 6 but never lowers it: 2 becomes 6 and posts a
        // ProfileProgressEvent, while 7 is kept and no event is posted.
        if (PrefsHelper.getInt2(listener, "profile_progress") < 6) {
            PrefsHelper.putInt(listener, "profile_progress", 6);
            EventBus.getDefault().post(new ProfileProgressEvent());
        }

        AppConstant.loadFragment(getFragmentManager(),
                new OnBoardingSevenFrag(),
                "OnBoardingSevenFrag");
    }

    @OnClick(R.id.lin_proof_yes)
    public void onproof_yes() {

        // The proof handlers save before restyling, so the stored value changes even if a later
        // style call fails.
        PrefsHelper.putBoolean(listener, "proof_of_delivery", true);

        lin_proof_yes.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));

        lin_proof_no.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        txt_proof_yes.setTextColor(getResources().getColor(R.color.green));

        txt_proof_no.setTextColor(textColor);
    }

    @OnClick(R.id.lin_proof_no)
    public void onproof_no() {

        PrefsHelper.putBoolean(listener, "proof_of_delivery", false);

        lin_proof_yes.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        lin_proof_no.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));

        txt_proof_yes.setTextColor(textColor);

        txt_proof_no.setTextColor(getResources().getColor(R.color.green));
    }

    @OnClick(R.id.lin_note_yes)
    public void onnote_yes() {

        // The NoteEvent is built with no arguments. The string is written before the post, so a
        // subscriber that reads AppConstant.NOTE when the event arrives finds the new value.
        PrefsHelper.putString(listener, AppConstant.NOTE, "Yes");

        EventBus.getDefault().post(new NoteEvent());

        lin_note_yes.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));

        lin_note_no.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        txt_note_yes.setTextColor(getResources().getColor(R.color.green));

        txt_note_no.setTextColor(textColor);
    }

    @OnClick(R.id.lin_note_no)
    public void onnote_no() {

        // Stores the exact "No" that applySavedSelections treats as anything other than "Yes";
        // like onnote_yes, it posts a NoteEvent.
        PrefsHelper.putString(listener, AppConstant.NOTE, "No");

        EventBus.getDefault().post(new NoteEvent());

        lin_note_yes.setBackground(getResources().getDrawable(R.drawable.white_bordered_background));

        lin_note_no.setBackground(getResources().getDrawable(R.drawable.white_rounded_corner));

        txt_note_yes.setTextColor(textColor);

        txt_note_no.setTextColor(getResources().getColor(R.color.green));
    }
}
