/*
 * Opens a date picker, preset to today, for one experience row. The picked date is saved as that
 * row's start date, and the row is then redrawn so its start field shows it.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.view.View;

import com.galtezo.zeocircuit.model.ExperienceModel;

import java.util.Calendar;

import android.app.DatePickerDialog;

public class StartDatePickerListener implements View.OnClickListener {
    public final JobRegistrationFragment.ExperienceAdapter adapter;
    public final ExperienceModel model;
    public final int position;

    public StartDatePickerListener(JobRegistrationFragment.ExperienceAdapter adapter, ExperienceModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(adapter.fragment.getActivity(), (datePicker, year, month, dayOfMonth) -> {
            // Months arrive counted from 0, hence month+1; the text is year-MM-dd, so month index
            // 10 and day 3 give -11-03 after the year.
            model.setStart_date(String.format("%d", year)+"-"+String.format("%02d",month+1)+"-"+String.format("%02d",dayOfMonth));
            adapter.notifyItemChanged(position);
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE)).show();
    }
}
