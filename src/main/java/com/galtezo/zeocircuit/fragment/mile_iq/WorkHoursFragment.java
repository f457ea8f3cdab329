/*
 * Shows a seven-day schedule that the user edits in one of two modes: one working-hours pair per
 * day, or a list of shifts per day. The schedule is then saved to the server. setupViews starts a
 * GET for the user's settings under request code 287; handleResponse fills workingHours and
 * shiftHours, sets both switches, and only then attaches WorkAdapter, whose rows read those models
 * and the switch states. Picker and reset listeners write straight into the same model objects,
 * and saveSettings serializes them into a PUT under code 288, whose success closes the screen.
 * Switching one mode on switches the other off.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.UserWorksModel;
import com.galtezo.zeocircuit.model.WorkHourModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkHoursFragment extends BaseFragment {

    @BindView(R.id.rec_timing)
    RecyclerView rec_timing;
    @BindView(R.id.switch_work)
    SwitchCompat switch_work;
    @BindView(R.id.switch_shift)
    SwitchCompat switch_shift;
    @BindView(R.id.txt_working_enable)
    TextView txt_working_enable;
    @BindView(R.id.txt_shift_enable)
    TextView txt_shift_enable;

    /**
     * Only dayKeys has an initializer; dayNames stays null until setupViews loads R.array.days.
     * Both are indexed by row position 0–6, and dayKeys names each day's object in the saved JSON,
     * starting with "SUN".
     */
    public String[] dayNames, dayKeys = {"SUN","MON","TUE","WED","THU","FRI","SAT"};
    /**
     * Null until request 287 succeeds. For each day, getArray().get(0) is the single from/to pair
     * that work mode shows, edits and saves.
     */
    public WorkHourModel workingHours;
    /**
     * Per-day shift lists, also set by the 287 response. ShiftAdapter holds these lists
     * themselves, so picker, add and delete actions change them in place.
     */
    public WorkHourModel shiftHours;
    /**
     * Theme text colour for labels and times while a mode is off.
     */
    public int defaultTextColor;
    public WorkAdapter workAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.frag_work_hours, container, false);
        // Binding must come before setupViews, which reads the switches, labels and rec_timing.
        ButterKnife.bind(this, view);

        setupViews();

        return view;
    }


    public void setupViews() {

        dayNames = getResources().getStringArray(R.array.days);

        TypedValue typedValue = new TypedValue();
        // Resolves the attribute through any references, so typedValue.data holds the colour value
        // itself.
        listener.getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true);
        defaultTextColor = typedValue.data;

        rec_timing.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        rec_timing.setNestedScrollingEnabled(false);

        // Created here, but attached to rec_timing only in handleResponse, after the models it
        // reads exist.
        workAdapter = new WorkAdapter();


        //API
        if (AppConstant.isNetworkAvailable(listener)) {
            // handleResponse recognises this load by code 287. Without a network no request is
            // sent, so the list never gets an adapter.
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(287, this, true);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.USER_WORKS + "?user_id=" + PrefsHelper.getLong(listener, "user_id"), false);
        }


        switch_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already toggled when this runs, so isChecked is the new state.
                // Turning work on while shift is on clicks the shift switch, turning it off and
                // running its listener. That listener does not click back because shift is then
                // off, so the two never loop.
                if (switch_work.isChecked()) {
                    if (switch_shift.isChecked()) {
                        switch_shift.performClick();
                    }
                    txt_working_enable.setText(getResources().getString(R.string.enabled));
                    txt_working_enable.setTextColor(getResources().getColor(R.color.greenText));
                }else {
                    txt_working_enable.setText(getResources().getString(R.string.disabled));
                    txt_working_enable.setTextColor(defaultTextColor);
                }
                // Every day row's layout and colours depend on both switches, so all rows are
                // rebound.
                workAdapter.notifyDataSetChanged();
            }
        });
        switch_shift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the work switch: enabling shifts clicks the work switch off first, and
                // the work listener then only updates its own label.
                if (switch_shift.isChecked()) {
                    if (switch_work.isChecked()) {
                        switch_work.performClick();
                    }
                    txt_shift_enable.setText(getResources().getString(R.string.enabled));
                    txt_shift_enable.setTextColor(getResources().getColor(R.color.greenText));
                }else {
                    txt_shift_enable.setText(getResources().getString(R.string.disabled));
                    txt_shift_enable.setTextColor(defaultTextColor);
                }
                workAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.lin_back)
    public void onBackPress(){
        // Leaves the screen without saving, so unsaved edits are dropped.
        getFragmentManager().popBackStack();
    }

    /**
     * Sends the whole schedule as JSON with a PUT under code 288. The body holds user_id, the two
     * enable flags, and working_hours and shift_timing_hours, each keyed by dayKeys with a value
     * of {"array": [{"from": {time, timezone}, "to": {time, timezone}}], "active": true}. If the
     * models are not loaded yet, the first workingHours.get throws, control jumps to the catch,
     * and nothing is sent.
     */
    @OnClick(R.id.txt_save_settings)
    public void saveSettings() {
        JSONObject mainObj = new JSONObject();
        try {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(288, this, true);

            mainObj.put("user_id", PrefsHelper.getLong(listener, "user_id"));
            mainObj.put("working_hours_enabled", switch_work.isChecked());
            mainObj.put("shift_hours_enabled", switch_shift.isChecked());

            JSONObject workHourObj = new JSONObject();
            // Exactly one pair is sent per day for working hours: the first array entry, whatever
            // else the loaded model held.
            for (int i=0; i < 7; i++) {
                JSONObject object = new JSONObject();

                JSONArray timeArry = new JSONArray();
                JSONObject timeObj = new JSONObject();

                JSONObject fromObj = new JSONObject();
                JSONObject toObj = new JSONObject();

                WorkHourModel from = workingHours.get(i).getArray().get(0).getFrom();
                fromObj.put("time", from.getTime());
                fromObj.put("timezone", from.getTimezone());

                WorkHourModel to = workingHours.get(i).getArray().get(0).getTo();
                toObj.put("time", to.getTime());
                toObj.put("timezone", to.getTimezone());

                timeObj.put("from", fromObj);
                timeObj.put("to", toObj);
                timeArry.put(timeObj);

                object.put("array", timeArry);
                // active is sent as true for every day, in both sections.
                object.put("active", true);
                workHourObj.put(dayKeys[i], object);
            }


            JSONObject shiftObj = new JSONObject();
            for (int i=0; i < 7; i++) {
                JSONObject object = new JSONObject();
                JSONArray timeArry = new JSONArray();

                // Every shift of the day is sent in list order, so an empty list becomes an empty
                // array.
                for (int j=0; j < shiftHours.get(i).getArray().size(); j++) {
                    JSONObject timeObj = new JSONObject();

                    JSONObject fromObj = new JSONObject();
                    JSONObject toObj = new JSONObject();

                    WorkHourModel from = shiftHours.get(i).getArray().get(j).getFrom();
                    fromObj.put("time", from.getTime());
                    fromObj.put("timezone", from.getTimezone());

                    WorkHourModel to = shiftHours.get(i).getArray().get(j).getTo();
                    toObj.put("time", to.getTime());
                    toObj.put("timezone", to.getTimezone());

                    timeObj.put("from", fromObj);
                    timeObj.put("to", toObj);
                    timeArry.put(timeObj);
                }

                object.put("array", timeArry);
                object.put("active", true);
                shiftObj.put(dayKeys[i], object);
            }


            mainObj.put("working_hours", workHourObj);
            mainObj.put("shift_timing_hours", shiftObj);

            apiRequestDispatcher.sendPutJson(listener, ApiEndpoints.SAVE_USER_WORKS, mainObj, false);

        } catch (Exception e) {
            Log.d("DATA", e.getMessage());
        }
    }

    /**
     * Receives server replies by request code: 287 loads the settings and 288 confirms a save.
     * Both parse the body into StatusModel with Gson. When status is false, a 401 code shows the
     * server message through the activity's dialog and other codes are ignored. Any exception,
     * such as malformed JSON or a missing nested model, is only printed.
     */
    public void handleResponse(int requestcode, String response) {
        try {
            if (requestcode == 287) {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    UserWorksModel workModel = statusModel.getDataModel().getUserWorksModel();

                    // These same objects are handed to the adapters and listeners, so later edits
                    // modify them directly and saveSettings sends the edited values.
                    workingHours = workModel.getWorkingHours();
                    shiftHours = workModel.getShiftTimingHours();

                    // setChecked does not fire the click listeners set in setupViews, so the
                    // mutual-exclusion clicks there do not run for loaded values. The labels
                    // are updated here instead.
                    switch_work.setChecked(workModel.isWorkingHoursEnabled());
                    switch_shift.setChecked(workModel.isShiftHoursEnabled());
                    txt_working_enable.setText(getResources().getString(switch_work.isChecked() ? R.string.enabled : R.string.disabled));
                    txt_working_enable.setTextColor(switch_work.isChecked() ? getResources().getColor(R.color.greenText) : defaultTextColor);
                    txt_shift_enable.setText(getResources().getString(switch_shift.isChecked() ? R.string.enabled : R.string.disabled));
                    txt_shift_enable.setTextColor(switch_shift.isChecked() ? getResources().getColor(R.color.greenText) : defaultTextColor);

                    // Attaching the adapter last means rows are first bound only after the models
                    // and switches are set.
                    rec_timing.setAdapter(workAdapter);

                }else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }


            if (requestcode == 288) {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // Only a successful save leaves the screen; otherwise it stays open with the
                    // edits kept in memory.
                    getFragmentManager().popBackStack();
                }else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adapter for the seven day rows. Each row either shows one start/end pair or hosts its own
     * nested shift list, depending on the shift switch at bind time.
     */
    public class WorkAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public WorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.row_work_timing, parent, false);
            return new WorkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindWorkDay((WorkViewHolder)holder, position);
        }

        public void bindWorkDay(WorkViewHolder holder, int position) {
            holder.txt_day.setText(dayNames[position]);

            // Day times are green only while working hours are on.
            if (switch_work.isChecked()) {
                holder.txt_start_time.setTextColor(getResources().getColor(R.color.greenText));
                holder.txt_end_time.setTextColor(getResources().getColor(R.color.greenText));
            }else {
                holder.txt_start_time.setTextColor(defaultTextColor);
                holder.txt_end_time.setTextColor(defaultTextColor);
            }

            // In shift mode the single-time area is hidden and the nested shift list is shown
            // instead.
            if (switch_shift.isChecked()) {
                holder.lin_time_area.setVisibility(View.GONE);
                holder.lin_shift_area.setVisibility(View.VISIBLE);

                // Each bind makes a new layout manager and a new ShiftAdapter over the day's list
                // itself, not a copy, so the nested list always reflects shiftHours.
                holder.rec_shift.setLayoutManager(new LinearLayoutManagerWrapper(listener));
                holder.rec_shift.setNestedScrollingEnabled(false);

                ShiftAdapter shiftAdapter = new ShiftAdapter(shiftHours.get(position).getArray());
                holder.rec_shift.setAdapter(shiftAdapter);

                // Replaced on each bind and captures this row's position.
                holder.txt_add_shift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new shift defaults to 9:00 AM to 5:00 PM. It is appended to the day's
                        // list, and rebinding the day row builds a fresh ShiftAdapter that
                        // includes it.
                        WorkHourModel from = new WorkHourModel();
                        from.setTime("9:00");
                        from.setTimezone("AM");

                        WorkHourModel to = new WorkHourModel();
                        to.setTime("5:00");
                        to.setTimezone("PM");

                        WorkHourModel shift = new WorkHourModel();
                        shift.setFrom(from);
                        shift.setTo(to);

                        shiftHours.get(position).getArray().add(shift);
                        notifyItemChanged(position);
                    }
                });

            }else {
                holder.lin_time_area.setVisibility(View.VISIBLE);
                holder.lin_shift_area.setVisibility(View.GONE);

                // Work mode reads only the first pair of the day. The text joins time and marker
                // with a space, for example "9:00 AM".
                WorkHourModel from = workingHours.get(position).getArray().get(0).getFrom();
                WorkHourModel to = workingHours.get(position).getArray().get(0).getTo();

                holder.txt_start_time.setText(from.getTime()+" "+from.getTimezone());
                holder.txt_end_time.setText(to.getTime()+" "+to.getTimezone());

                // New listeners are made on each bind because they store the position. They write
                // into workingHours and notify this adapter.
                holder.txt_start_time.setOnClickListener(new WorkStartTimeClickListener(WorkHoursFragment.this, this, position));
                holder.txt_end_time.setOnClickListener(new WorkEndTimeClickListener(WorkHoursFragment.this, this, position));
            }
        }

        @Override
        public int getItemCount() {
            // Always seven rows, so dayNames and both models need at least seven entries.
            return 7;
        }


        /**
         * ButterKnife.bind fills these fields through the matching _ViewBinding class, so the row
         * layout must contain every id listed.
         */
        public class WorkViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_day)
            TextView txt_day;

            @BindView(R.id.lin_time_area)
            LinearLayout lin_time_area;
            @BindView(R.id.lin_shift_area)
            LinearLayout lin_shift_area;

            @BindView(R.id.rec_shift)
            RecyclerView rec_shift;
            @BindView(R.id.txt_add_shift)
            TextView txt_add_shift;

            @BindView(R.id.txt_start_time)
            TextView txt_start_time;
            @BindView(R.id.txt_end_time)
            TextView txt_end_time;

            public WorkViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Adapter over one day's shift list. shifts is the list inside shiftHours, so picker edits and
     * deletions change the fragment's model directly.
     */
    public class ShiftAdapter extends RecyclerView.Adapter {
        public List<WorkHourModel> shifts;

        public ShiftAdapter(List<WorkHourModel> shifts) {
            this.shifts = shifts;
        }

        @NonNull
        @Override
        public ShiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.row_shift_view, parent, false);
            return new ShiftViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return shifts.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindShift((ShiftViewHolder)holder, position);
        }

        public void bindShift(ShiftViewHolder holder, int position) {
            // Shift times are green only while the shift switch is on.
            if (switch_shift.isChecked()) {
                holder.txt_start_time.setTextColor(getResources().getColor(R.color.greenText));
                holder.txt_end_time.setTextColor(getResources().getColor(R.color.greenText));
            }else {
                holder.txt_start_time.setTextColor(defaultTextColor);
                holder.txt_end_time.setTextColor(defaultTextColor);
            }

            WorkHourModel from = shifts.get(position).getFrom();
            WorkHourModel to = shifts.get(position).getTo();

            holder.txt_start_time.setText(from.getTime()+" "+from.getTimezone());
            holder.txt_end_time.setText(to.getTime()+" "+to.getTimezone());

            // The listeners capture the bind-time position and this adapter, which is how the
            // picker and reset listeners find the shift to edit.
            holder.txt_start_time.setOnClickListener(new ShiftStartTimeClickListener(WorkHoursFragment.this, this, position));
            holder.txt_end_time.setOnClickListener(new ShiftEndTimeClickListener(WorkHoursFragment.this, this, position));


            holder.txt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A day always keeps at least one shift, so deleting the last one does
                    // nothing. After a removal every row is rebound, not just notified as removed,
                    // so each row's listeners get their new position. For example, after deleting
                    // row 0 of three, the old row 1 is rebound as position 0.
                    if (shifts.size() > 1) {
                        shifts.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }


        /**
         * Holder for one shift row with start, end and delete texts, bound through the matching
         * _ViewBinding class.
         */
        public class ShiftViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_start_time)
            TextView txt_start_time;
            @BindView(R.id.txt_end_time)
            TextView txt_end_time;

            @BindView(R.id.txt_delete)
            TextView txt_delete;

            public ShiftViewHolder(@NonNull View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

}
