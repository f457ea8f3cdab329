/*
 * Renders a month calendar inside this LinearLayout: inflation builds a six-week day grid, a
 * weekday header, a title and a month/year picker. Every render goes through updateCalendar, which
 * reloads saved events from preferences and then redraws the header, the weekday labels and the 42
 * day cells, in that order. The shared currentCalendar holds the displayed month; the arrows, the
 * month tiles and the year labels each replace it, re-render and report a date to the registered
 * DateClickListener. Day cells are found by string tags built from a grid position that
 * getFirstDayOffset and getDayPosition derive from the weekday of the month's first day, so those
 * methods and populateDays must agree. Styled attributes are loaded before the views are built,
 * since the first render reads the colours.
 */
package com.galtezo.zeocircuit.fragment.customcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import calendarview.CalendarListener;
import calendarview.DayDecorator;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Calendar view showing a month grid with a month and year picker.
 */
public class CustomCalendarView2 extends LinearLayout {


  // internal components
  
  public TextView monthText;
  /**
   * Inflating with attachToRoot true returns this view itself, so rootView is the calendar and
   * every tag and id lookup searches the whole inflated layout.
   */
  public View rootView;
  // how many months to switch on the calendar area either forward or revert
  public int monthOffset = 0;

  // current displayed month
  public Calendar currentCalendar;

  public Locale locale;
  public ImageView previousMonthArrow;
  public ImageView nextMonthArrow;
  public LinearLayout yearPickerLayout;
  public View weekHeaderRow;
  public LinearLayout gridLayout;
  /**
   * True while the day grid and weekday header show instead of the year picker; only the month
   * title tap flips it.
   */
  public boolean gridShown=true;


  /**
   * Filled by loadStyledAttributes from XML attributes or theme fallbacks before the first render;
   * the grid and selection methods read several of them on every redraw.
   */
  public int titleBackgroundColor;
  public int weekHeaderBackgroundColor;
  public int currentMonthTextColor;
  public int monthTitleColor;
  public int otherMonthBackgroundColor;

  public int otherMonthTextColor;
  public int headerTextColor;
  public int todayTextColor;
  public int navigationArrowColor;

  public int selectedDayBackgroundColor;
  public int eventTextColor;

  /**
   * Last date passed to selectDate, or null before any selection; selectDate uses it to find the
   * cell whose highlight must be removed.
   */
  public Date selectedDate;
  public DateClickListener calendarListener;
  public Typeface customTypeface;
  public Context context;
  /**
   * Calendar.SUNDAY (1) or any other value, which the grid methods all lay out as a Monday-first
   * week; a change only shows after the next updateCalendar.
   */
  public int firstDayOfWeek = 1;
  /**
   * Null until setDecorators is called; handed to each DayView2 on every populateDays pass.
   */
  public List decorators = null;
  /**
   * Replaced by each updateCalendar with what Gson parses from preferences; it can be null, which
   * populateDays checks before searching it.
   */
  public ArrayList<EventModel> events;

  /**
   * Attributes are read before initViews because initViews ends with the first updateCalendar,
   * which paints cells with those colours; in the layout editor both steps are skipped and the
   * view stays empty.
   */
  public CustomCalendarView2(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // do nothing if in edit mode
    if (this.isInEditMode()) {
      return;
    }

    // load the styled attributes and set their properties
    loadStyledAttributes(attrs);

    // initialize the components
    initViews();
  }

  /**
   * Now, in the configuration locale and with this view's first day of week, so week fields agree
   * with the grid layout.
   */
  private Calendar getTodaysCalendar() {
    Calendar result = Calendar.getInstance(context.getResources().getConfiguration().locale);
    result.setFirstDayOfWeek(getFirstDayOfWeek());
    return result;
  }

  public boolean isShowOverflowDate() {
    return showOverflowDate;
  }

  /**
   * When false, populateDays hides day cells outside the displayed month, which can also collapse
   * the sixth week row; a change shows on the next render.
   */
  public boolean showOverflowDate = true;

  /**
   * Colours the date's cell as an event day when CalendarFormats reports one, loading the font
   * from assets on each call; the cell is located from the date's own month layout, which matches
   * the screen only for dates of the displayed month.
   */
  public void styleEventDay(Calendar date){
    if(date!=null && CalendarFormats.isEventDay(date)){
      DayView2 dayView = getDayView(date);
      dayView.setTextColor(eventTextColor);
      dayView.setTypeface(Typeface.createFromAsset(context.getAssets(),"font/Poppins-Medium.ttf"));
    }
  }

  /**
   * Moves the highlight: the earlier selection, or the new date itself when there is none, is
   * compared with the displayed month, and only on a match is the old cell restored; then the date
   * is stored and its cell gets the selected drawable and todayTextColor. With no earlier
   * selection resetDayStyle receives null and does nothing.
   */
  public void selectDate(Date date) {
    Calendar current = getTodaysCalendar();
    current.setFirstDayOfWeek(CustomCalendarView2.this.getFirstDayOfWeek());
    current.setTime(date);
    Calendar previous = getTodaysCalendar();
    previous.setTime(selectedDate != null ? selectedDate : date);
    if (CalendarFormats.isSameMonth(previous, getCurrentCalendar()))
      resetDayStyle(selectedDate);
    setSelectedDate(date);
    DayView2 dayView = getDayView(current);
    dayView.setBackgroundResource(R.drawable.bg_calendar_selected);
    dayView.setTextColor(todayTextColor);
  }


  /**
   * A utility method to set the currently displayed month.
   *
   * @param month - integer value of the month (0-11)
   */
  public void setDisplayedMonth(int month) {
    // Starts from now, so the day of month and time are today's; only the month and year are
    // replaced.
    this.currentCalendar = Calendar.getInstance(Locale.getDefault());
    currentCalendar.set(Calendar.MONTH,month);
    // The current year is kept only when selectedYear equals it; any other selectedYear, including
    // a year reached with the arrows, becomes the previous year, so this method reaches just these
    // two years.
    if(selectedYear==currentCalendar.get(Calendar.YEAR))
      currentCalendar.set(Calendar.YEAR,selectedYear);
    else
      currentCalendar.set(Calendar.YEAR,getPreviousYear());
    // re-render the UI
    updateCalendar(currentCalendar);
    // Listeners hear the new month's date as a click, then the grid replaces the year picker.
    if(calendarListener!=null) {
      calendarListener.onDateClick(currentCalendar.getTime());
    }
    gridLayout.setVisibility(VISIBLE);
    weekHeaderRow.setVisibility(VISIBLE);
    yearPickerLayout.setVisibility(GONE);

  }


  /**
   * Year the picker targets: initHeader resets it to the displayed year on every render and the
   * two year labels overwrite it.
   */
  public int selectedYear;

  /**
   * This method updates the calendar's UI
   *
   * @param calendar - instance of the {@link Calendar}.
   */
  public void updateCalendar(Calendar calendar) {
    // The saved events are reloaded from the "EVENT" preference on every render, so the grid
    // reflects the latest stored list.
    events=new ArrayList<>();
    Gson gson = new Gson();
    Type type = new TypeToken<List<EventModel>>() {
    }.getType();
    events=gson.fromJson(PrefsHelper.getString2(context,"EVENT"),type);

    // The header, weekday labels and days below all read currentCalendar and locale, so both are
    // set first and the three steps run in this order.
    this.currentCalendar = calendar;
    // apply the first day of week to the current calendar instance
    currentCalendar.setFirstDayOfWeek(this.getFirstDayOfWeek());
    // get the current context's locale
    locale = context.getResources().getConfiguration().locale;

    // initialize the header (month + year)
    initHeader();

    // initialize the labels for the days of the week
    initWeekdays();

    // populate the calendar with day numbers
    populateDays();
  }

  public TextView monthYearText, currentYearText, previousYearText;

  /**
   * Year before the current one by the device clock; the year labels offer only this year and the
   * current one.
   */
  public static int getPreviousYear(){
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.YEAR, -1);
    int previousYear = cal.get(Calendar.YEAR);
    return  previousYear;
  }

  public String monthName;

  /**
   * Signed distance in months from today's month to the displayed one. Example: displayed month
   * index 2 in the year after today's, today's month index 10: 1 × 12 + 2 − 10 = 4. The arrows add
   * or subtract one and rebuild from today.
   */
  private int monthsFromToday() {
    Calendar today = Calendar.getInstance(Locale.getDefault());
    return (currentCalendar.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 12
        + currentCalendar.get(Calendar.MONTH) - today.get(Calendar.MONTH);
  }

  /**
   * Rebuilds the title and the two year labels from currentCalendar and re-registers the labels'
   * click listeners; the listeners capture the theme colours used for the selected (text_black)
   * and unselected (text_color_secondary) label.
   */
  public final void initHeader() {
    final TypedValue unselectedColor = new TypedValue();
    Resources.Theme theme = context.getTheme();
    theme.resolveAttribute(R.attr.text_black, unselectedColor, true);
    final int colorAccent = unselectedColor.data;

    final TypedValue linkColor = new TypedValue();
    theme.resolveAttribute(R.attr.text_color_secondary, linkColor, true);
    final int colorPrimaryDark = linkColor.data;



    String[] months = new DateFormatSymbols(locale).getMonths();
    // MONTH is 0–11, so it indexes the locale's month names directly; only the first character is
    // upper-cased and the rest keep the locale's case.
    monthName = months[currentCalendar.get(Calendar.MONTH)].toString();
    monthName = monthName.substring(0,1).toUpperCase()+monthName.subSequence(1 ,monthName.length());
    monthText = this.rootView.findViewById(R.id.calendar_month_name);
    monthYearText = this.rootView.findViewById(R.id.calendar_date_display);
    currentYearText=this.rootView.findViewById(R.id.current_year);
    previousYearText=this.rootView.findViewById(R.id.previous_year);
    // The labels always show the current year and the one before, whatever year is displayed.
    currentYearText.setText(""+Calendar.getInstance().get(Calendar.YEAR));
    previousYearText.setText(""+(Calendar.getInstance().get(Calendar.YEAR)-1));
    selectedYear=currentCalendar.get(Calendar.YEAR);
    // Highlights the current-year label and dims the other; later renders do not restyle the
    // labels. The title texts set here are overwritten, because setDisplayedMonth re-renders
    // through initHeader.
    currentYearText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedYear=Calendar.getInstance().get(Calendar.YEAR);
        currentYearText.setTextColor(colorAccent);
        currentYearText.setTextSize(16);
        currentYearText.setTypeface(currentYearText.getTypeface(),Typeface.BOLD);
        previousYearText.setTextColor(colorPrimaryDark);
        previousYearText.setTextSize(14);
        previousYearText.setTypeface(previousYearText.getTypeface(),Typeface.NORMAL);
        monthYearText.setText(monthName+getCurrentCalendar().get(Calendar.YEAR));
        monthText.setText(monthName);
        // currentCalendar is rebuilt from now only to read today's month through the deprecated
        // Date.getMonth, also 0–11, so today's month is shown in the selected year.
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.set(Calendar.YEAR,selectedYear);
        setDisplayedMonth(getCurrentCalendar().getTime().getMonth());
      }
    });

    // Mirror of the current-year handler; setDisplayedMonth then turns selectedYear into the
    // previous year and shows today's month there.
    previousYearText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedYear=getPreviousYear();
        currentYearText.setTextColor(colorPrimaryDark);
        currentYearText.setTextSize(14);
        currentYearText.setTypeface(currentYearText.getTypeface(),Typeface.NORMAL);
        previousYearText.setTextColor(colorAccent);
        previousYearText.setTextSize(16);
        previousYearText.setTypeface(previousYearText.getTypeface(),Typeface.BOLD);
        monthYearText.setText(monthName+selectedYear);
        monthText.setText(monthName);
        currentCalendar = Calendar.getInstance(Locale.getDefault());
        currentCalendar.set(Calendar.YEAR,selectedYear);
        setDisplayedMonth(getCurrentCalendar().getTime().getMonth());
      }
    });

    // Final title text for this render, with a space between month and year.
    monthYearText.setText(monthName + " " + currentCalendar.get(Calendar.YEAR));
    monthText.setText(monthName);
    if (this.getCustomTypeface() != null) {
      monthText.setTypeface(this.getCustomTypeface(), Typeface.BOLD);
    }
  }

  /**
   * Linear search returning the first event whose date string equals dateString exactly, or null;
   * events must be non-null here, as populateDays ensures, and a hit needs both strings in
   * CalendarFormats.DATE_FORMAT.
   */
  public final EventModel getEventObjectFromListOfEvent(String dateString){
    for(int x=0;x<events.size();x++){
      if(dateString.equals(events.get(x).getDate()))
          return events.get(x);
    }
    return null;
  }


  /**
   * getShortWeekdays is indexed from Calendar.SUNDAY (1) to SATURDAY (7) with an empty slot 0,
   * hence the loop from 1; each name goes to the header cell tagged dayOfWeek plus its column.
   * Names longer than three characters are cut to three and upper-cased; shorter ones keep their
   * case.
   */
  public final void initWeekdays() {

    this.rootView.findViewById(R.id.calendar_week_header_row).setBackgroundColor(this.weekHeaderBackgroundColor);
    DateFormatSymbols dfs = new DateFormatSymbols(locale);
    // get week days
    String[] weekdays = dfs.getShortWeekdays();
    for (int i = 1; i < weekdays.length; i++) {
      String weekday = weekdays[i];
      if (weekday.length() > 3) {
        weekday = weekday.substring(0, 3).toUpperCase();
      }
      TextView dayOfWeekText = (TextView) this.rootView.findViewWithTag("dayOfWeek" + this.getWeekdayIndex(i, currentCalendar));
      dayOfWeekText.setText(weekday);
      dayOfWeekText.setTextColor(currentMonthTextColor);
      if (this.getCustomTypeface() != null) {
        dayOfWeekText.setTypeface(this.getCustomTypeface());
      }
    }
  }

  /**
   * Maps a Calendar day of week (1 = Sunday … 7 = Saturday) to a column 1–7. A Sunday-first week
   * uses the value as is; any other first day is laid out Monday-first, so Sunday moves to 7 and
   * the rest shift down one, e.g. Wednesday (4) becomes column 3.
   */
  public final int getWeekdayIndex(int dayOfWeek, Calendar currentCalendar) {
    if (currentCalendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
      return dayOfWeek;
    }
    if (dayOfWeek == 1) {
      return 7;
    }
    return dayOfWeek - 1;
  }

  /**
   * Text cell of the date in the grid, or null when no view carries the computed tag.
   */
  public final DayView2 getDayView(Calendar calendar) {
    return (DayView2) findDayViewWithTag("dayOfMonthText",calendar);
  }




  // click listeners for the month and day cells, they set the selected date

    public View.OnClickListener monthClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the tag of rootView rather than the tapped view, drops its first 14 characters and
        // uses the rest to find the MonthText view; its text must parse as a 0-based month index
        // or Integer.valueOf throws. The date keeps the displayed year and day, and selection and
        // event styling run before the listener hears onDateClick.
        String tag = (String) ((ViewGroup)rootView).getTag();
        String tagString = tag.substring(14,tag.length());
        final TextView tx =  ((TextView) rootView.findViewWithTag("MonthText"+tagString));
        Calendar current = Calendar.getInstance();
        current.setTime(getCurrentCalendar().getTime());
        current.set(Calendar.MONTH,Integer.valueOf(tx.getText().toString()));
        selectDate(current.getTime());
        styleEventDay(getCurrentCalendar());
        if(calendarListener!=null)
        calendarListener.onDateClick(current.getTime());
      }
    };

  public View.OnClickListener dayClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Attached by populateDays only to containers of the displayed month, tagged
      // dayOfMonthContainer plus the grid position; dropping that 19-character prefix leaves the
      // position, which finds the cell's text. Its day number is set on a copy of the displayed
      // month, selected, and reported as onDateLongClick.
      String tag = (String) ((ViewGroup)v).getTag();
      String tagString = tag.substring(19,tag.length());
      final TextView tx =  ((TextView) v.findViewWithTag("dayOfMonthText"+tagString));
      Calendar current = Calendar.getInstance();
      current.setFirstDayOfWeek(CustomCalendarView2.this.getFirstDayOfWeek());
      current.setTime(getCurrentCalendar().getTime());
      current.set(Calendar.DATE,Integer.valueOf(tx.getText().toString()));
      selectDate(current.getTime());
      styleEventDay(getCurrentCalendar());
      if(calendarListener!=null)
        calendarListener.onDateLongClick(current.getTime());
    }
  };

  /**
   * Fills the 42 tagged cells starting from the grid's first date, found by stepping back from the
   * 1st by its column minus one. Example: a Sunday-first week and a month whose 1st is a Wednesday
   * (4) give column 4, so the walk starts three days earlier and cells 1–3 hold the previous
   * month.
   */
  public final void populateDays() {
    Calendar tempCalendar = Calendar.getInstance(locale);
    tempCalendar.setTime(currentCalendar.getTime());
    tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
    tempCalendar.setFirstDayOfWeek(this.getFirstDayOfWeek());

    int weeksdayIndex = this.getWeekdayIndex(tempCalendar.get(Calendar.DAY_OF_WEEK), tempCalendar);
    int maxDaysInMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    Calendar otherDaysInPreviousMonth = (Calendar) tempCalendar.clone();
    otherDaysInPreviousMonth.add(Calendar.DAY_OF_MONTH, -(weeksdayIndex - 1));

    for (int position = 1; position <= 6 * 7; position++) {
      ViewGroup dayOfMonthContainer = (ViewGroup) this.rootView.findViewWithTag("dayOfMonthContainer" + position);
      DayView2 dayOfMonthText = (DayView2) this.rootView.findViewWithTag("dayOfMonthText" + position);
      // continue bypasses the one-day advance at the loop's end, so the next cell receives this
      // same date.
      if (dayOfMonthText == null) {
        continue;
      }
      // Cleared first so a cell that now shows another month's day is not clickable.
      dayOfMonthContainer.setOnClickListener(null);
      dayOfMonthText.bindDay(otherDaysInPreviousMonth.getTime(), getDecorators());

      dayOfMonthText.setVisibility(VISIBLE);
      if (this.getCustomTypeface() != null) {
        dayOfMonthText.setTypeface(this.getCustomTypeface());
      }
      // Displayed-month cells get the base background, event styling and, when a saved event with
      // a colour matches the formatted date, that colour on the container; Color.parseColor throws
      // on a colour string it cannot read.
      if (CalendarFormats.isSameMonth(tempCalendar, otherDaysInPreviousMonth)) {
        dayOfMonthContainer.setOnClickListener(this.dayClickListener);

        dayOfMonthContainer.setBackgroundColor(this.selectedDayBackgroundColor);
        dayOfMonthText.setTextColor(this.currentMonthTextColor);
        styleEventDay(otherDaysInPreviousMonth);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(CalendarFormats.DATE_FORMAT, Locale.getDefault());
        String currentDateString = simpleDateFormat.format(otherDaysInPreviousMonth.getTime());

        if(events!=null && events.size()>0) {
          EventModel eventModel=getEventObjectFromListOfEvent(currentDateString);
          if(eventModel!=null&&eventModel.getBgColor()!=null)
            dayOfMonthContainer.setBackgroundColor(Color.parseColor(eventModel.getBgColor()));
        }
      }
      else {
        // Overflow cells take the other-month colours and are hidden when showOverflowDate is
        // false.
        dayOfMonthContainer.setBackgroundColor(this.otherMonthBackgroundColor);
        dayOfMonthText.setTextColor(this.otherMonthTextColor);
        if(!isShowOverflowDate()){
          dayOfMonthText.setVisibility(GONE);
        }
      }
      // Decorators run after all other styling, so what they set wins for this render.
      dayOfMonthText.applyDecorators();
      otherDaysInPreviousMonth.add(Calendar.DATE, 1);
    }
    // update the UI based on the month change
    ViewGroup otherSixthWeekRow = this.rootView.findViewWithTag("weekRow6");
    TextView v = this.rootView.findViewWithTag("dayOfMonthText" + 36);
    if (v.getVisibility() != View.VISIBLE) {
      otherSixthWeekRow.setVisibility(View.GONE);
    } else {
      otherSixthWeekRow.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Grid position 1–42 of a date within its own month: empty cells before the 1st plus the day.
   * Example: Sunday-first with the 1st on a Wednesday gives offset 3, so day 10 sits at position
   * 13, where populateDays puts it.
   */
  public final int getDayPosition(Calendar targetCalendar) {
    int pos = this.getFirstDayOffset(targetCalendar);
    return (pos + targetCalendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Empty cells before the 1st, 0–6. Sunday-first gives DAY_OF_WEEK − 1; otherwise Monday-first,
   * where Sunday (1) gives 6 and other days DAY_OF_WEEK − 2. The initial 1 is always replaced.
   * This must stay in step with getWeekdayIndex, from which populateDays derives the same offset.
   */
  public final int getFirstDayOffset(Calendar calendar) {
    Calendar monthStartCalendar = Calendar.getInstance();
    monthStartCalendar.setFirstDayOfWeek(getFirstDayOfWeek());
    monthStartCalendar.setTime(calendar.getTime());
    monthStartCalendar.set(Calendar.DAY_OF_MONTH, 1);
    int firstDay = monthStartCalendar.getFirstDayOfWeek();
    int firstDayOfMonth = monthStartCalendar.get(Calendar.DAY_OF_WEEK);
    int firstDayPosition = 1;
    if (firstDay == Calendar.SUNDAY) {
      firstDayPosition = firstDayOfMonth - 1;
    } else {
      if (firstDayOfMonth == 1) {
        firstDayPosition = 6;
      } else {
        firstDayPosition = firstDayOfMonth - 2;
      }
    }
    return firstDayPosition;
  }

  // finds the view whose tag is the prefix followed by the day's grid position
  public final View findDayViewWithTag(String tagPrefix, Calendar calendar) {
    int position = getDayPosition(calendar);
    return this.rootView.findViewWithTag(tagPrefix + position);
  }

  /**
   * Resets the style of the day cell for the given date
   *
   * @param today - the date whose cell we want to reset
   */
  public final void resetDayStyle(Date today) {

    // Restores the in-month colours on the text cell, undoing what selectDate put there, and
    // re-applies decorators; event colouring from styleEventDay is not re-applied.
    if (today != null) {
      Calendar current = getTodaysCalendar();
      current.setFirstDayOfWeek(this.getFirstDayOfWeek());
      current.setTime(today);
      DayView2 dayView = getDayView(current);
      dayView.setBackgroundColor(selectedDayBackgroundColor);
      dayView.setTextColor(currentMonthTextColor);
      dayView.applyDecorators();
    }
  }

  /**
   * Loads the styled attributes from the XML file and applies them.
   *
   * @param attrs - the attributes which we need the get from the attrs.xml file.
   */
  public final void loadStyledAttributes(AttributeSet attrs) {
    // Theme attributes are resolved with references followed and their data is used as a colour
    // int for the fallbacks; the last three fallbacks come from app colour resources instead. The
    // TypedArray is recycled after the last read, so no read may follow it.
    TypedValue primaryColor = new TypedValue();
    Resources.Theme theme = context.getTheme();
    theme.resolveAttribute(R.attr.text_black, primaryColor, true);
    final int colorAccent = primaryColor.data;

    TypedValue accentColor = new TypedValue();
    theme.resolveAttribute(R.attr.white_black, accentColor, true);
    final int colorBackground2 = accentColor.data;

    TypedValue textColor = new TypedValue();
    theme.resolveAttribute(R.attr.text_color_secondary, textColor, true);
    final int calendarTextColor = textColor.data;

    // Unset attributes fall back to colours resolved from the current theme.
    final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.calendar_view_2, 0, 0);
    this.titleBackgroundColor = styledAttributes.getColor(R.styleable.calendar_view_2_titleBackgroundColor, colorBackground2);
    this.navigationArrowColor = styledAttributes.getColor(R.styleable.calendar_view_2_navigationArrowColor, colorAccent);
    this.weekHeaderBackgroundColor = styledAttributes.getColor(R.styleable.calendar_view_2_weekHeaderBackgroundColor, colorBackground2);
    this.currentMonthTextColor = styledAttributes.getColor(R.styleable.calendar_view_2_currentMonthTextColor, colorAccent);
    this.monthTitleColor=styledAttributes.getColor(R.styleable.calendar_view_2_monthTitleColor, colorAccent);
    this.otherMonthBackgroundColor = styledAttributes.getColor(R.styleable.calendar_view_2_otherMonthBackgroundColor, colorBackground2);
    this.otherMonthTextColor = styledAttributes.getColor(R.styleable.calendar_view_2_otherMonthTextColor, calendarTextColor);
    this.headerTextColor = styledAttributes.getColor(R.styleable.calendar_view_2_headerTextColor, this.getResources().getColor(R.color.colorPrimary));
    this.todayTextColor = styledAttributes.getColor(R.styleable.calendar_view_2_todayTextColor, this.getResources().getColor(R.color.theme_text));
    this.eventTextColor = styledAttributes.getColor(R.styleable.calendar_view_2_eventTextColor, this.getResources().getColor(R.color.colorInactiveIcon));
    styledAttributes.recycle();
  }

  /**
   * Inflates the layout into this view, wires the arrows, the twelve month tiles and the title
   * toggle once, then renders the current month.
   */
  public final void initViews() {

    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    this.rootView = inflater.inflate(R.layout.calendar_view_2, this, true);
    // get the month title textview reference
    this.previousMonthArrow = this.rootView.findViewById(R.id.calendar_move_left);
    this.nextMonthArrow = this.rootView.findViewById(R.id.calendar_move_right);
    this.monthText = this.rootView.findViewById(R.id.calendar_month_name);

    this.weekHeaderRow = rootView.findViewById(R.id.calendar_week_header_row);
    this.yearPickerLayout = rootView.findViewById(R.id.year_picker_layout);
    this.gridLayout = rootView.findViewById(R.id.calendar_grid_layout);


    final RelativeLayout jan = rootView.findViewById(R.id.jan);
    final RelativeLayout feb = rootView.findViewById(R.id.feb);
    final RelativeLayout march = rootView.findViewById(R.id.march);
    final RelativeLayout april = rootView.findViewById(R.id.april);
    final RelativeLayout may = rootView.findViewById(R.id.may);
    final RelativeLayout jun = rootView.findViewById(R.id.jun);
    final RelativeLayout july = rootView.findViewById(R.id.july);
    final RelativeLayout aug = rootView.findViewById(R.id.aug);
    final RelativeLayout sep = rootView.findViewById(R.id.sep);
    final RelativeLayout oct = rootView.findViewById(R.id.oct);
    final RelativeLayout nov = rootView.findViewById(R.id.nov);
    final RelativeLayout dec = rootView.findViewById(R.id.dec);


    // set the onclick listener for the left (previous) arrow
    this.previousMonthArrow.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The offset is recomputed from the displayed month rather than kept, so it holds after
        // month-tile and year picks; the new calendar starts from now, and Calendar.add clamps
        // today's day to the target month's length.
        CustomCalendarView2.this.monthOffset = monthsFromToday();
        CustomCalendarView2.this.monthOffset--;
        // reset the current calendar instance
        CustomCalendarView2.this.currentCalendar = Calendar.getInstance(Locale.getDefault());
        // push the month according to the month offset
        CustomCalendarView2.this.currentCalendar.add(Calendar.MONTH, CustomCalendarView2.this.monthOffset);

        // update the UI
        CustomCalendarView2.this.updateCalendar(CustomCalendarView2.this.getCurrentCalendar());
        if(calendarListener!=null)
          calendarListener.onDateClick(CustomCalendarView2.this.getCurrentCalendar().getTime());
      }
    });

    // set the onclick listener for the right (next) arrow
    this.nextMonthArrow.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // Same as the previous arrow with one month added.
        CustomCalendarView2.this.monthOffset = monthsFromToday();
        CustomCalendarView2.this.monthOffset++;
        // reset the current calendar instance
        CustomCalendarView2.this.currentCalendar = Calendar.getInstance(Locale.getDefault());
        // push the month according to the month offset
        CustomCalendarView2.this.currentCalendar.add(Calendar.MONTH, CustomCalendarView2.this.monthOffset);
        // update the UI
        CustomCalendarView2.this.updateCalendar(CustomCalendarView2.this.getCurrentCalendar());
        if(calendarListener!=null)
          calendarListener.onDateClick(CustomCalendarView2.this.getCurrentCalendar().getTime());
      }
    });

    // Each tile shows its 0-based month through setDisplayedMonth, in the year that method derives
    // from selectedYear.
    jan.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(0);
        // The offset is assigned after rendering; the arrows recompute it from the displayed month.
        monthOffset=0;
      }
    });
    feb.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(1);
        monthOffset=1;
      }
    });
    march.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(2);
        monthOffset=2;
      }
    });
    april.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(3);
        monthOffset=3;
      }
    });
    may.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(4);
        monthOffset=4;
      }
    });
    jun.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(5);
        monthOffset=5;
      }
    });
    july.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(6);
        monthOffset=6;
      }
    });
    aug.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(7);
        monthOffset=7;
      }
    });
    sep.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(8);
        monthOffset=8;
      }
    });
    oct.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(9);
        monthOffset=9;
      }
    });
    nov.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(10);
        monthOffset=10;
      }
    });
    dec.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setDisplayedMonth(11);
        monthOffset=11;
      }
    });



    monthText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

        // Swaps the day grid and weekday header for the year picker and back; gridShown records
        // which one is visible.
        if(gridShown){
          gridShown=false;
          gridLayout.setVisibility(GONE);
          weekHeaderRow.setVisibility(GONE);
          yearPickerLayout.setVisibility(VISIBLE);
        }

        else{
          gridShown=true;
          gridLayout.setVisibility(VISIBLE);
          weekHeaderRow.setVisibility(VISIBLE);
          yearPickerLayout.setVisibility(GONE);
        }
      }
    });

    // get the current context's locale
    Locale locale = context.getResources().getConfiguration().locale;
    // get today's calendar and set the first day of week
    Calendar todaysCal = Calendar.getInstance(locale);
    // Set before the first render because updateCalendar copies it into currentCalendar and the
    // grid math reads it.
    this.setFirstDayOfWeek(Calendar.SUNDAY);
    this.updateCalendar(todaysCal);




  }

  /**
   * Returns the live field, so a caller changing it alters the state the next redraw and click
   * handlers read.
   */
  public Calendar getCurrentCalendar() {
    return this.currentCalendar;
  }

  public final void setSelectedDate(Date date) {
    this.selectedDate = date;
  }

  /**
   * Standard setter for {@link DateClickListener}
   *
   * @param calendarListener - the custom listener
   */
  public void setCalendarListener2(DateClickListener calendarListener) {
    this.calendarListener = calendarListener;
  }

  /**
   * A tapped day, and the day shown after an arrow or month pick, reach onDateSelected.
   */
  public void setCalendarListener(final CalendarListener listener) {
    // Both setters write the same field, so this replaces any listener set earlier.
    setCalendarListener2(new DateClickListener() {
      @Override
      public void onDateClick(Date date) {
        listener.onDateSelected(date);
      }

      @Override
      public void onDateLongClick(Date date) {
        listener.onDateSelected(date);
      }
    });
  }

  public Typeface getCustomTypeface() {
    return customTypeface;
  }

  /**
   * Applied to the title, weekday labels and day cells on the next render.
   */
  public void setCustomTypeface(Typeface customTypeface) {
    this.customTypeface = customTypeface;
  }

  public int getFirstDayOfWeek() {
    return firstDayOfWeek;
  }

  /**
   * Takes effect on the next updateCalendar; values other than Calendar.SUNDAY are laid out
   * Monday-first.
   */
  public void setFirstDayOfWeek(int firstDayOfWeek) {
    this.firstDayOfWeek = firstDayOfWeek;
  }

  public List<DayDecorator> getDecorators() {
    return decorators;
  }

  /**
   * Read by the next populateDays, which hands the list to every day cell.
   */
  public void setDecorators(List<DayDecorator> decorators) {
    this.decorators = decorators;
  }

  public void setShowOverflowDate(boolean showOverflowDate)
  {
    this.showOverflowDate = showOverflowDate;
  }

}
