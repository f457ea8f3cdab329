/*
 * Inflates the import sheet and binds it with ButterKnife, and each of its actions closes the
 * sheet once its own work is done. The file action reaches the dashboard only through the fragment
 * manager that hosts this sheet, under the tag "MileIQDashboardFragment", so with no fragment
 * under that tag it simply closes.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.WebViewFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Bottom sheet for importing trips from a Google location history export: picking the file starts
 * the dashboard's import (MileIQDashboardFragment.chooseFile); the help page explains the export.
 */
public class ImportGoogleBottom extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_import_google, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBackClick() {
        dismiss();
    }

    public void linPickFile() {
        // The lookup uses the parent manager, so the dashboard must be added to that same manager
        // under exactly this tag; the cast below expects that tag to belong to a
        // MileIQDashboardFragment.
        Fragment dashboard = getParentFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (dashboard != null) {
            ((MileIQDashboardFragment) dashboard).chooseFile();
        }
        dismiss();
    }

    public void onHowitWorks() {
        // The help page is added to the parent manager before the sheet closes, and the second
        // argument is handed to WebViewFragment as it stands.
        AppConstant.showFragment(getParentFragmentManager(),
                new WebViewFragment(getResources().getString(R.string.how_it_works), "import_google_location_history"), "WebViewFragment");
        dismiss();
    }
}
