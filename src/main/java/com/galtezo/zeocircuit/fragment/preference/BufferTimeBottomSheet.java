/*
 * Bottom sheet with a seek bar for a buffer time. It opens fully expanded, starts at the stored
 * "buffer_time_min" value, and the update button hands the chosen progress to the fragment tagged
 * RoutePreferenceFrag and then closes the sheet. The context saved in onAttach is used both for
 * reading preferences and for logging through MainActivity.
 */
package com.galtezo.zeocircuit.fragment.preference;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.warkiz.widget.IndicatorSeekBar;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONObject;

public class BufferTimeBottomSheet extends BottomSheetDialogFragment {

    /**
     * Stored by onAttach; setupSeekBar reads preferences through it.
     */
    public Context context;
    /**
     * Assigned when the dialog is shown, and null before that.
     */
    public FrameLayout bottomSheetFrame;

    @BindView(R.id.buffer_indicator_seekbar_frag)
    IndicatorSeekBar indicatorSeekBar;

    @OnClick(R.id.iv_back_pref)
    public void onBackPress() {
        BufferTimeBottomSheet.this.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // After the super call the view exists, and its parent container's background is made
        // transparent so only the inflated layout's own background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE shrinks the window above the soft keyboard instead of letting the keyboard
        // cover it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                bottomSheetFrame = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Forcing STATE_EXPANDED on show opens the whole sheet at once instead of at its
                // peek height.
                BottomSheetBehavior.from(bottomSheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_buffer_time_bottom_sheet, container, false);
        ButterKnife.bind(this, view);
        setupSeekBar();
        return view;
    }

    private void setupSeekBar() {
        // Runs after ButterKnife.bind in onCreateView, since indicatorSeekBar is null before
        // binding.
        indicatorSeekBar.setProgress(PrefsHelper.getLong(context, "buffer_time_min"));
    }

    @OnClick(R.id.update_buffer_time)
    public void onUpdateBufferClick() {
        // With no RoutePreferenceFrag in the parent manager the tap does nothing: no event, no
        // callback, and the sheet stays open.
        Fragment existingFragment = getParentFragmentManager().findFragmentByTag("RoutePreferenceFrag");
        if (existingFragment != null) {
            // Any logging error, including a context that is not a MainActivity, is caught, so the
            // value is still delivered below.
            try {
                JSONObject pJsonObject = new JSONObject();
                pJsonObject.put("screen_name", "BufferTimeBottomSheet");
                pJsonObject.put("buffer_time_value", indicatorSeekBar.getProgress());
                ((MainActivity) context).logAmplitudeEvent("buffer_time_change_v1", pJsonObject);
            } catch (Exception pException) {
                pException.printStackTrace();
            }
            ((RoutePreferenceFrag) existingFragment).onBufferTimeSelected(indicatorSeekBar.getProgress());
            // Closes the sheet only after RoutePreferenceFrag has received the progress value.
            dismiss();
        }
    }
}
