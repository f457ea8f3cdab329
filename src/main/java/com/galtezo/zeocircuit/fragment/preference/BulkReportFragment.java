package com.galtezo.zeocircuit.fragment.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Reports of the account tab: the report of every route in the history (route id 0), downloaded
 * through the download sheet, and the choice of the report's columns.
 */
public class BulkReportFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulk_report, container, false);
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        view.findViewById(R.id.txt_download_report).setOnClickListener(v ->
                ((MainActivity) listener).showDownloadSheet(0, getResources().getString(R.string.history)));
        view.findViewById(R.id.txt_report_columns).setOnClickListener(v ->
                AppConstant.addFragment(getParentFragmentManager(), new ReportAllColumnFrag(), "ReportAllColumnFrag"));
        return view;
    }
}
