/*
 * Shows a bottom sheet for editing a stop's notes and saves them either to an add-stop screen or
 * to the server. setupListeners prefills the text box from the route, opens the keyboard and wires
 * the close header and save button. On save, an AddStopFragment found under the tag "AddStopLink",
 * or else "AddStopFragment", gets the route with the trimmed notes through updateNotes. With
 * neither present, onSaveClick sends a PUT, and handleNotesResponse applies a successful reply to
 * the route and passes it to HomeFragment at position.
 */
package com.galtezo.zeocircuit.fragment.stopcard_action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import app.binding.ButtonFormBinding;

import java.util.Objects;

import org.json.JSONObject;

public class TripNotesSheet extends BottomSheetDialogFragment {
    public RoutesModel route;
    public Context context;
    public ButtonFormBinding binding;
    public FrameLayout sheetContainer;
    public FrameLayout rootLayout;
    /**
     * Index of the stop handed back to HomeFragment.updateRoute after a successful server save.
     */
    public int position;

    /**
     * The system recreates the sheet through this constructor, leaving route unset; onCreateView
     * then closes it.
     */
    public TripNotesSheet() {
    }

    /**
     * route is kept by reference, so setNotes in this sheet changes the caller's object directly.
     */
    public TripNotesSheet(int position, RoutesModel route) {
        this.position = position;
        this.route = route;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the inner layout is swapped. setupListeners refills the box from route.getNotes(),
        // so text typed but not yet saved is lost on a configuration change.
        rootLayout.removeAllViewsInLayout();
        binding = ButtonFormBinding.inflate(LayoutInflater.from(context));
        rootLayout.addView(binding.getRoot());
        setupListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                sheetContainer = dialog.findViewById(R.id.design_bottom_sheet);
                // The container exists only once the dialog is shown; opening it expanded shows
                // the text box and button together.
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ButtonFormBinding.inflate(inflater, container, false);
        rootLayout = new FrameLayout(context);
        rootLayout.addView(binding.getRoot());
        // The notes are saved onto the opener's own stop, which a recreated sheet lacks, so it
        // closes.
        if (route == null) {
            dismiss();
            return rootLayout;
        }
        setupListeners();
        return rootLayout;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A back press or a touch outside ends here, so the keyboard forced open by showKeyboard
        // is hidden first.
        hideKeyboard();
        super.onCancel(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    private void setupListeners() {
        binding.rlTmplHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });
        if (route.getNotes() != null && !route.getNotes().isEmpty()) {
            binding.etInput.setText(route.getNotes());
            // The cursor goes to the end of the existing notes so typing appends to them.
            binding.etInput.setSelection(binding.etInput.getText().length());
        }
        // The keyboard is forced open every time listeners are set up, including after a
        // configuration change.
        showKeyboard();
        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                Bundle bundle = new Bundle();
                // Both analytics payloads carry only the stop id; a failure while building the
                // JSON one is swallowed so the save still goes ahead.
                bundle.putLong("stop_id", route.getId());
                ((MainActivity) context).logFirebaseEvent("add_trip_note", bundle);

                try {
                    JSONObject params = new JSONObject();
                    params.put("stop_id", route.getId());
                    ((MainActivity) context).logAmplitudeEvent("add_trip_note_v1",params);
                }catch (Exception e){

                }

                // when opened from the add-stop flow the notes go back to that screen instead of the server
                Fragment link = getFragmentManager().findFragmentByTag("AddStopLink");
                Fragment addStop = getFragmentManager().findFragmentByTag("AddStopFragment");
                // The "AddStopLink" fragment takes precedence. In both add-stop cases the sheet
                // closes at once without any server call.
                if (link != null) {
                    AddStopFragment fragment = (AddStopFragment) link;
                    route.setNotes(binding.etInput.getText().toString().trim());
                    fragment.updateNotes(route);
                    dismiss();
                } else if (addStop != null) {
                    AddStopFragment fragment = (AddStopFragment) addStop;
                    route.setNotes(binding.etInput.getText().toString().trim());
                    fragment.updateNotes(route);
                    dismiss();
                } else {
                    onSaveClick();
                }
            }
        });
    }

    /**
     * Without a network nothing happens and the sheet stays open. The trimmed notes go as a PUT to
     * EDIT_NOTES with the stop id appended to the path, and the analytics events are logged right
     * after dispatch, before any reply.
     */
    private void onSaveClick() {
        if (AppConstant.isNetworkAvailable(context)) {
            ApiRequestDispatcher requestHandler = new ApiRequestDispatcher(219, this, true);

            try {

                RequestParams params = new RequestParams();
                params.put("notes", binding.etInput.getText().toString().trim());

                requestHandler.sendPutWithParams(context, ApiEndpoints.EDIT_NOTES + route.getId(),
                        params);
            } catch (Exception ex) {
                Log.d("DATA", ex.getMessage());
            }

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "TripNotesFragment");
            ((MainActivity) context).logFirebaseEvent("Edit_trip_notes", bundle);

            ((MainActivity) context).logAmplitudeEvent("edit_trip_notes_v1", new JSONObject());

        }

    }


    /**
     * On success the box is read again at reply time, so the route gets whatever it holds then.
     * The sheet closes only when HomeFragment is found; otherwise it stays open with the route
     * already updated. A 401 status goes to the activity's dialog, and any other failure to a long
     * toast.
     */
    public void handleNotesResponse(String response) {
        try {
            Gson gson = new Gson();
            StatusModel status = gson.fromJson(response, StatusModel.class);
            if (!status.getStatus()) {
                if (status.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(status.getMessage(), true);
                } else {
                    Toast.makeText(context, status.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                route.setNotes(binding.etInput.getText().toString().trim().isEmpty() ? "" : binding.etInput.getText().toString().trim());
                Fragment fragment = getFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.updateRoute(position, route);
                    dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyboard() {
        binding.etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    private void hideKeyboard() {
        // The context check covers calls after detach; hideSoftInputFromWindow needs the window
        // token taken from this fragment's view.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getView()).getWindowToken(), 0);
        }
    }


}
