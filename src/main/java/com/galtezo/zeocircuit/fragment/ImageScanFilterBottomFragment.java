/*
 * Counts the OCR items per source to label two checkboxes and preselects them from the current
 * filter flags. On apply it passes both checkbox states to the fragment tagged "OcrFragment" in
 * the parent manager, then closes the sheet.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses which scanned items OcrFragment lists: those read from barcodes ("OCR_Barcode"), those
 * read as text ("OCR_Text"), or both. Each choice shows how many items it holds.
 */
public class ImageScanFilterBottomFragment extends BottomSheetDialogFragment {

    /**
     * The no-arg constructor sets an empty list, so both counts are then 0 and both boxes start
     * unchecked.
     */
    public List<RoutesModel> ocrItems;
    public boolean filterBarcode;
    public boolean filterText;
    public CheckBox chk_barcode;
    public CheckBox chk_text;

    public ImageScanFilterBottomFragment() {
        this.ocrItems = new ArrayList<>();
    }

    public ImageScanFilterBottomFragment(List<RoutesModel> ocrItems, boolean filterBarcode, boolean filterText) {
        this.ocrItems = ocrItems;
        this.filterBarcode = filterBarcode;
        this.filterText = filterText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_image_scan_filter, container, false);
        int barcodes = 0;
        int texts = 0;
        // Items with any other stop_source, or none, are counted under neither box.
        for (RoutesModel item : ocrItems) {
            if ("OCR_Barcode".equals(item.getStop_source())) {
                barcodes++;
            } else if ("OCR_Text".equals(item.getStop_source())) {
                texts++;
            }
        }
        chk_barcode = view.findViewById(R.id.chk_barcode);
        chk_text = view.findViewById(R.id.chk_text);
        // The count is appended to the layout's label, so a label "Barcode" with three barcode
        // items reads "Barcode (3)". The label is inflated fresh on each view creation, so counts
        // do not pile up.
        chk_barcode.setText(chk_barcode.getText() + " (" + barcodes + ")");
        chk_text.setText(chk_text.getText() + " (" + texts + ")");
        chk_barcode.setChecked(filterBarcode);
        chk_text.setChecked(filterText);
        view.findViewById(R.id.btn_apply).setOnClickListener(v -> onApplyClick());
        return view;
    }

    public void onApplyClick() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("OcrFragment");
        // Both boxes may be unchecked; the flags are passed as they are. If no OcrFragment is
        // found, the sheet just closes.
        if (fragment != null) {
            ((OcrFragment) fragment).setFilters(chk_barcode.isChecked(), chk_text.isChecked());
        }
        dismiss();
    }
}
