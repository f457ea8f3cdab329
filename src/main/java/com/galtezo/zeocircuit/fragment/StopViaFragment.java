/*
 * Offers a bottom sheet of ways to add a stop. Picking an option records the choice in preferences
 * under add_stop_method, posts an AddStopMethodEvent on the default EventBus, and closes the
 * sheet; the close row only dismisses. Click handlers are wired by ButterKnife.bind in
 * onCreateView.
 */
package com.galtezo.zeocircuit.fragment;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import events.AddStopMethodEvent;

public class StopViaFragment extends BottomSheetDialogFragment {
    public Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stop_via, container, false);
        // Binding attaches the @OnClick handlers below through the matching ViewBinding class;
        // without it, no option would respond.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);

    }


    @OnClick(R.id.linear_close)
    public void onBackPress() {
        dismiss();
    }

    @OnClick(R.id.linear_search)
    public void onSearchClick() {
        // Search stores 0, import 1, image scan 2 and barcode scan 3. The event is created with no
        // arguments, so the stored value is the only record of which option was picked.
        PrefsHelper.putInt(context, "add_stop_method", 0);
        // The value is written before the event is posted, so it is already saved when the post
        // happens.
        EventBus.getDefault().post(new AddStopMethodEvent());
        dismiss();
    }

    @OnClick(R.id.linear_import)
    public void onImportClick() {
        PrefsHelper.putInt(context, "add_stop_method", 1);
        EventBus.getDefault().post(new AddStopMethodEvent());
        dismiss();
    }

    @OnClick(R.id.linear_image_scan)
    public void onImageScanClick() {
        PrefsHelper.putInt(context, "add_stop_method", 2);
        EventBus.getDefault().post(new AddStopMethodEvent());
        dismiss();
    }

    @OnClick(R.id.linear_bar_scan)
    public void onBarCodeClick() {
        PrefsHelper.putInt(context, "add_stop_method", 3);
        EventBus.getDefault().post(new AddStopMethodEvent());
        dismiss();
    }
}
