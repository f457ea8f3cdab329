/*
 * Forwards the user's choice to whichever screen is on the stack. Both buttons look up
 * AddStopFragment and FavouriteFragment by tag, call the file picker or the link import on the
 * first one found, and close the sheet.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.happypath.AddStopFragment;

/**
 * The ways to import stops into the screen that opened it (AddStopFragment or FavouriteFragment):
 * a spreadsheet file picked on the device, or the link of an online spreadsheet.
 */
public class ImportStopsBottom extends BottomSheetDialogFragment {

    public EditText edt_sheet_link;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_import_stops, container, false);
        edt_sheet_link = view.findViewById(R.id.edt_sheet_link);
        view.findViewById(R.id.lin_upload_file).setOnClickListener(v -> onUploadFileClick());
        view.findViewById(R.id.btn_import_link).setOnClickListener(v -> onImportLinkClick());
        return view;
    }

    public void onUploadFileClick() {
        Fragment addStop = getFragmentManager().findFragmentByTag("AddStopFragment");
        Fragment favourite = getFragmentManager().findFragmentByTag("FavouriteFragment");
        // AddStopFragment wins when both are present; when neither is found, the sheet closes and
        // nothing else happens.
        if (addStop != null) {
            ((AddStopFragment) addStop).openFilePicker();
        } else if (favourite != null) {
            ((FavouriteFragment) favourite).openFilePicker();
        }
        dismiss();
    }

    /**
     * An empty link is refused with a message.
     */
    public void onImportLinkClick() {
        // Only emptiness is checked here; any non-blank text, trimmed, is passed on as the link.
        String link = edt_sheet_link.getText().toString().trim();
        if (link.isEmpty()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_enter_sheet_link), Toast.LENGTH_LONG).show();
            // The sheet stays open so that a link can still be entered.
            return;
        }
        Fragment addStop = getFragmentManager().findFragmentByTag("AddStopFragment");
        Fragment favourite = getFragmentManager().findFragmentByTag("FavouriteFragment");
        if (addStop != null) {
            ((AddStopFragment) addStop).openImportAddress(link);
        } else if (favourite != null) {
            ((FavouriteFragment) favourite).openImportAddress(link);
        }
        // Runs whether or not a target screen was found, so a non-empty link always closes the
        // sheet.
        dismiss();
    }
}
