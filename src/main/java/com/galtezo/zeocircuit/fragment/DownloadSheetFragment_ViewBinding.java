/*
 * Attaches click listeners to DownloadSheetFragment's back, Excel, PDF and CSV buttons. Each
 * button view is kept in a field so unbind can detach its listener later. No fields are written on
 * the fragment itself, and every action goes through one of the four handler methods. The
 * debouncing listeners mean a fast double tap on a format button sends one download request.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DownloadSheetFragment_ViewBinding implements Unbinder {
    public DownloadSheetFragment target;

    public View viewBackPress;
    public View viewDownloadExcel;
    public View viewDownloadPdf;
    public View viewDownloadCsv;

    public DownloadSheetFragment_ViewBinding(final DownloadSheetFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the ID, naming the handler method in the error message.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackPress'");
        viewBackPress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPress();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_excel, "method 'downloadExcel'");
        viewDownloadExcel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadExcel();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pdf, "method 'downloadPdf'");
        viewDownloadPdf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadPdf();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_csv, "method 'downloadCSV'");
        viewDownloadCsv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadCSV();
            }
        });
    }

    @Override
    public void unbind() {
        DownloadSheetFragment target = this.target;
        // Nulling target makes a second unbind on the same binding throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Removing the listeners stops the button views from holding a reference to the fragment.
        viewBackPress.setOnClickListener(null);
        viewBackPress = null;
        viewDownloadExcel.setOnClickListener(null);
        viewDownloadExcel = null;
        viewDownloadPdf.setOnClickListener(null);
        viewDownloadPdf = null;
        viewDownloadCsv.setOnClickListener(null);
        viewDownloadCsv = null;
    }
}
