/*
 * Shows the stop-time sheet: an editable minutes field prefilled from the stop_time preference,
 * under a title given by the caller. onAttach keeps the host context for preference reads.
 * onCreateView inflates and binds the layout, and saving is handled by the listeners that the
 * binding installs.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import app.support.helpers.views.ViewTinter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.galtezo.zeocircuit.R;

public class PickStopMinuteFragment extends BottomSheetDialogFragment {

    public Context context;
    @BindView(R.id.edt_time)
    public EditText edt_time;
    public String title;
    @BindView(R.id.txt_title)
    public TextView txt_title;

    /**
     * The title given here is shown in txt_title; the no-argument constructor leaves it null.
     */
    public PickStopMinuteFragment(String title) {
        this.title = title;
    }
    public PickStopMinuteFragment() {
    }
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 is DialogFragment.STYLE_NORMAL, combined with the DialogStyle theme.
        this.setStyle(0, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_bottom_pick_stop_time, viewGroup, false);
        // ButterKnife.bind builds PickStopMinuteFragment_ViewBinding, which fills edt_time and
        // txt_title and wires Back and Save. Both fields are null before this line.
        ButterKnife.bind(this, view);
        txt_title.setText(title);
        edt_time.setText(PrefsHelper.getString(context, "stop_time"));

        edt_time.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ViewTinter.showKeyboard(edt_time);
        return view;
    }
}
