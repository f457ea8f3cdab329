/*
 * Fills a bottom sheet with one text row per metadata entry of a stop, skipping entries with no
 * usable value, and closes on the close icon.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.MetaModel;
import com.galtezo.zeocircuit.model.RoutesModel;

/**
 * The extra details imported with a stop, one "key : value" line each. As on the stop card, the
 * customer notes and empty values are left out.
 */
public class MetaDataSheet extends BottomSheetDialogFragment {

    public RoutesModel stop;

    public MetaDataSheet() {
    }

    public MetaDataSheet(RoutesModel stop) {
        this.stop = stop;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_meta_data, container, false);
        LinearLayout lin_meta = view.findViewById(R.id.lin_meta);
        // With the no-argument constructor, stop is null, so the sheet opens with no rows instead
        // of failing.
        if (stop != null && stop.getList_metadata() != null) {
            for (MetaModel meta : stop.getList_metadata()) {
                // The key check is written constant-first, so a null key is simply kept. A value
                // that is null, empty, or the text "null" in any case (for example "NULL") is
                // skipped.
                if (!"customer_notes".equalsIgnoreCase(meta.getKey()) && meta.getValue() != null
                        && !meta.getValue().isEmpty() && !meta.getValue().equalsIgnoreCase("null")) {
                    TextView line = new TextView(getContext());
                    line.setText(meta.getKey() + " : " + meta.getValue());
                    lin_meta.addView(line);
                }
            }
        }
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
