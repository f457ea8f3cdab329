/*
 * Lets the user set a route's schedule in a bottom sheet: a start date and time plus an end date
 * and time, or only the end pair when opened from home. Values come from a constructor or from
 * saved state, and updateViews shows them once the layout is bound. Date and time pickers write
 * formatted strings straight into the fields and labels. On save, isTimeRangeValid checks that the
 * end falls after the start. The values then go to the fragment found by tag in the parent
 * fragment manager; fromHome decides which fragment that is.
 */
package com.galtezo.zeocircuit.fragment.happypath;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

public class RouteScheduleSheet extends BottomSheetDialogFragment
{

    /**
     * Dates are kept as year-month-day with zero-padded month and day, and times as 24-hour HH:mm
     * whatever the picker shows. An empty string means unset, and isTimeRangeValid parses exactly
     * these shapes.
     */
    public String startDate = "";
    public String startTime = "";
    /**
     * True only once a start time is picked or passed in; the start time Clear button resets it
     * together with startTime.
     */
    public boolean startTimeSet = false;
    public String endDate = "";
    public String endTime = "";
    /**
     * Set only by the two-argument constructor or by restored state. It hides the start fields,
     * makes the sheet non-draggable and sends results to the home fragment instead of the
     * add-route one.
     */
    public boolean fromHome;

    @BindView(R.id.txt_start_date)
    TextView txt_start_date;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.txt_end_date)
    TextView txt_end_date;
    @BindView(R.id.txt_end_time)
    TextView txt_end_time;
    @BindView(R.id.rel_back)
    RelativeLayout rel_back;
    @BindView(R.id.lin_start_area)
    LinearLayout lin_start_area;

    /**
     * Stored in onAttach and used for resources, pickers and the toast, so those calls assume the
     * sheet is attached.
     */
    public Context context;

    /**
     * Assigned when the dialog is shown; it holds the Material bottom sheet container.
     */
    public FrameLayout bottomSheet;

    /**
     * Used when the framework recreates the sheet; the fields are then filled only from the bundle
     * read in onCreate.
     */
    public RouteScheduleSheet()
    {
    }

    /**
     * Opens the full form used by the add-route flow, prefilled with the current schedule.
     */
    public RouteScheduleSheet(String startDate, String startTime, boolean startTimeSet, String endDate, String endTime)
    {
        this.startDate = startDate;
        this.startTime = startTime;
        this.startTimeSet = startTimeSet;
        this.endDate = endDate;
        this.endTime = endTime;
    }

    /**
     * Opens the end-only form from home. The start fields stay empty, so validation measures from
     * the current moment.
     */
    public RouteScheduleSheet(String endDate, String endTime)
    {
        this.fromHome = true;
        this.endDate = endDate;
        this.endTime = endTime;
    }

    /**
     * Copies the fields into the bound labels, so it must run after binding. An empty start date
     * leaves the layout's own text, while empty times show the localised now and anytime labels
     * rather than blanks.
     */
    private void updateViews()
    {
        if (fromHome)
        {
            lin_start_area.setVisibility(View.GONE);
            rel_back.setVisibility(View.GONE);
        }
        if (!startDate.isEmpty())
        {
            txt_start_date.setText(startDate);
        }
        if (!startTime.isEmpty())
        {
            txt_time.setText(startTime);
        }
        else
        {
            txt_time.setText(context.getResources().getString(R.string.now));
        }
        if (!endDate.isEmpty())
        {
            txt_end_date.setText(endDate);
        }
        if (!endTime.isEmpty())
        {
            txt_end_time.setText(endTime);
        }
        else
        {
            txt_end_time.setText(context.getResources().getString(R.string.anytime));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Clears the background of the view's parent container so only the inflated layout's
        // background shows; the view exists here because onCreateView has already run.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The framework rebuilds the sheet with the empty constructor, so saved values replace the
        // defaults, and each read falls back to the current field if its key is absent.
        if (savedInstanceState != null)
        {
            startDate = savedInstanceState.getString("startDate", startDate);
            startTime = savedInstanceState.getString("startTime", startTime);
            startTimeSet = savedInstanceState.getBoolean("startTimeSet", startTimeSet);
            endDate = savedInstanceState.getString("endDate", endDate);
            endTime = savedInstanceState.getString("endTime", endTime);
            fromHome = savedInstanceState.getBoolean("fromHome", fromHome);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Writes the same keys onCreate reads, including fromHome; without it a recreated home
        // sheet would show the start fields again.
        outState.putString("startDate", startDate);
        outState.putString("startTime", startTime);
        outState.putBoolean("startTimeSet", startTimeSet);
        outState.putString("endDate", endDate);
        outState.putString("endTime", endTime);
        outState.putBoolean("fromHome", fromHome);
    }

    @OnClick(R.id.rel_back)
    public void onBackClick()
    {
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizes the window when the keyboard appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                // Uses the Material library's container id, which BottomSheetBehavior.from needs
                // in order to find the behaviour.
                bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                // Opens fully expanded rather than at peek height; from home, dragging is turned
                // off so the sheet cannot be dragged down.
                behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (fromHome)
                {
                    behaviour.setDraggable(false);
                }
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding must happen before updateViews, which writes to the bound labels.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_route_schedule_sheet, container, false);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    @OnClick(R.id.lin_start_date)
    public void onCustomClick()
    {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, day) ->
        {
            // DatePicker months are zero-based, hence month + 1; month index 0 and day 5 give the
            // ending -01-05.
            startDate = String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
            txt_start_date.setText(startDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Stops days before today from being picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        // The buttons can only be fetched once the dialog is shown, so the colours are applied
        // after show().
        datePickerDialog.show();
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }


    @OnClick(R.id.lin_end_date)
    public void onEndDateSelect()
    {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view, year, month, day) ->
        {
            // Uses the same format as the start date, so isTimeRangeValid can split it on the
            // dash.
            endDate = String.format("%d", year) + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
            txt_end_date.setText(endDate);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }

    @OnClick(R.id.lin_end_time)
    public void onEndTimeSelect()
    {
        Calendar calendar = Calendar.getInstance();

        // The 24-hour view is used only when the stored time format setting equals "24", ignoring
        // case; the stored value is HH:mm either way.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minute) ->
        {
            endTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
            txt_end_time.setText(endTime);

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        // Replaces the negative button with Clear, which empties endTime so the label and
        // validation treat the end as anytime.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    endTime = "";
                    txt_end_time.setText(context.getResources().getString(R.string.anytime));
                }
            }
        });
        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.done));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick()
    {
        // An invalid range keeps the sheet open and only shows a toast.
        if (isTimeRangeValid())
        {
            // From home only the end pair is sent. If the tagged fragment is not found, nothing is
            // sent and the sheet stays open.
            if (fromHome)
            {
                Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                if (fragment != null)
                {
                    dismiss();
                    ((HomeFragment) fragment).updateRouteEndTime(endDate, endTime);
                }
            }
            else
            {
                // Otherwise all five values, including startTimeSet, go to the add-route fragment
                // found by tag.
                Fragment fragment = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
                if (fragment != null)
                {
                    ((AddRouteFragment) fragment).setSchedule(startDate, startTime, startTimeSet, endDate, endTime);
                    dismiss();
                }
            }
        }
        else
        {
            Toast.makeText(context, context.getString(R.string.invalid_time_range), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.lin_start_time)
    public void onStartTimeClick()
    {
        Calendar calendar = Calendar.getInstance();

        // Picking a start time also sets startTimeSet, which the caller receives on save.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, (view, hourOfDay, minute) ->
        {
            startTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
            txt_time.setText(startTime);
            startTimeSet = true;
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), PrefsHelper.getString2(context, AppConstant.TIME_FORMAT).equalsIgnoreCase("24"));
        // Clear resets the start to now by emptying startTime and setting startTimeSet to false.
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.clear), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                {
                    startTime = "";
                    txt_time.setText(context.getResources().getString(R.string.now));
                    startTimeSet = false;
                }
            }
        });
        timePickerDialog.show();
        timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(context.getResources().getString(R.string.done));
        timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.maroon_start));
    }

    // An empty end date and time means the route has no end limit.
    public final boolean isTimeRangeValid()
    {
        if (endDate.isEmpty() && endTime.isEmpty())
        {
            return true;
        }

        // Both calendars begin at the current moment, so any part left empty keeps today's date or
        // the current clock time. For example, at 09:00 with no dates, a start of now and an end
        // time of 08:00 put the end at 08:00 today. That is not after the start, so the range is
        // invalid.
        Calendar startCalendar = Calendar.getInstance();

        if (!startDate.isEmpty())
        {
            String[] dateParts = startDate.split("-");
            // Calendar months are zero-based, hence the - 1. Setting the date leaves the current
            // hour and minute in place.
            startCalendar.set(Integer.parseInt(dateParts[0]),
                    Integer.parseInt(dateParts[1]) - 1,
                    Integer.parseInt(dateParts[2]));
        }

        if (!startTime.isEmpty())
        {
            String[] timeParts = startTime.split(":");
            startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
            startCalendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
        }

        // Seconds and milliseconds are zeroed on both sides so that only minutes are compared.
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        Calendar endCalendar = Calendar.getInstance();

        if (!endDate.isEmpty())
        {
            String[] dateParts = endDate.split("-");
            endCalendar.set(Integer.parseInt(dateParts[0]),
                    Integer.parseInt(dateParts[1]) - 1,
                    Integer.parseInt(dateParts[2]));
        }

        if (!endTime.isEmpty())
        {
            String[] timeParts = endTime.split(":");
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeParts[0]));
            endCalendar.set(Calendar.MINUTE, Integer.parseInt(timeParts[1]));
        }
        else
        {
            // An end date with no end time counts up to 23:59 of that day.
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
        }

        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        // Equal start and end count as invalid because after is strict.
        return endCalendar.after(startCalendar);
    }
}
