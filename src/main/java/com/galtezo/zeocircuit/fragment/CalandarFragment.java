/*
 * Shows a month calendar that marks the days the API reports as paid, with a list of routes,
 * payments and redeemed coupons for the chosen day beneath it. Creating the view binds the
 * widgets, and setupCalendar then requests the paid dates (code 185). handleResponse stores them,
 * installs ScheduleDecorator and requests today's history (code 184); that history's routes,
 * payments and coupons are merged in that order into one list shown through GeneralAdapter.
 * Picking a day runs the history request again for that single date. isPaid and noOfDays from the
 * history response gate every route action, and an expired route on an unpaid account opens the
 * unlock sheet instead.
 */
package com.galtezo.zeocircuit.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import calendarutils.DateUtils;
import calendarview.CalendarListener;
import calendarview.DayDecorator;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.customcalendar.CustomCalendarView2;
import com.galtezo.zeocircuit.fragment.customcalendar.DayView2;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PaymentModel;
import com.galtezo.zeocircuit.model.RedeemedModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.paymentflow.UnlockHistorySheet;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalandarFragment extends BaseFragment {

    /**
     * Header label for the chosen day. Both handleResponse and onDateSelected set it.
     */
    @BindView(R.id.txt_date)
    TextView txt_date;

    // List Related
    public List routeItems;
    /**
     * Replaced by a new GeneralAdapter after each history response rather than updated in place.
     * routeItems is the list it shows.
     */
    public GeneralAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.calendar_view)
    CustomCalendarView2 calendar_view;
    /**
     * Day strings in yyyy-MM-dd form from the paid-dates response. It stays null until that
     * response succeeds, and ScheduleDecorator is installed only after it is filled.
     */
    public List paidDates;
    /**
     * Month shown by calendar_view. It is set to now once in setupCalendar and passed again on
     * each decorator refresh.
     */
    public Calendar currentCalendar;

    /**
     * Date range sent with the history request, both ends in AppConstant.formatDate form. A chosen
     * day or today sets both ends to the same day, so one request covers exactly one day.
     */
    public String startDate = "", endDate = "";
    /**
     * Sent as the term and type query parameters. Nothing in this class assigns them, so they go
     * out empty unless set from outside.
     */
    public String termFilter = "", typeFilter = "";
    public boolean dateSelected;
    /**
     * isPaid and noOfDays come from the last successful history response that had rows. They are
     * read when a route control is clicked, not when it is bound, so a later change also applies
     * to rows already on screen.
     */
    public boolean isPaid;
    public int noOfDays;

    // Shows the unlock sheet for routes that are locked behind payment
    public static void openUnlockSheet(CalandarFragment fragment) {
        // Used both by the adapter's row listeners and by RouteMoreClickListener, which passes the
        // fragment in explicitly.
        fragment.showUnlockHistorySheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listener serves as the Context for inflation. attachToRoot is false because the fragment
        // manager attaches the returned view itself.
        View root = LayoutInflater.from(listener).inflate(R.layout.fragment_calandar, container, false);
        // Binding must come before setupCalendar, which reads recyclerView and calendar_view;
        // without it those fields are null.
        ButterKnife.bind(this, root);

        setupCalendar();

        return root;
    }

    @OnClick(R.id.img_back_page)
    public void onBackPress() {
        // Leaves the calendar by popping the top back-stack entry.
        getFragmentManager().popBackStack();
    }

    /**
     * Prepares the list and calendar, starts the paid-dates request and registers the calendar
     * listener. The request's result is applied later in handleResponse, which is where the
     * decorators get installed.
     */
    public void setupCalendar() {
        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        // With no item animator, each new adapter set by handleResponse redraws the rows without
        // change animations.
        recyclerView.setItemAnimator(null);

        // Does nothing when offline. In that case no paid days are marked and no history loads
        // until a day is picked while online.
        fetchPaidDates();

        currentCalendar = Calendar.getInstance(Locale.getDefault());
        // Weeks start on Monday, and days from neighbouring months are not drawn.
        calendar_view.setFirstDayOfWeek(Calendar.MONDAY);
        calendar_view.setShowOverflowDate(false);
        calendar_view.updateCalendar(currentCalendar);

        calendar_view.setCalendarListener(new CalendarListener() {
            @Override
            public void onMonthChanged(Date date) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.MONTH, 1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                Date lastDayOfMonth = calendar.getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            }

            @Override
            public void onDateSelected(Date date) {
                // Start and end become the same day, so the history request asks for just that
                // date, and txt_date shows it in display form.
                dateSelected = true;
                startDate = AppConstant.formatDate(date);
                endDate = AppConstant.formatDate(date);
                txt_date.setText(AppConstant.formatDisplayDate(date));
                fetchHistory(true);
            }
        });
    }

    /**
     * Replaces any earlier decorators with a single ScheduleDecorator and redraws the current
     * month so each day view is decorated again. Because it reads paidDates, call it only once
     * that list is set.
     */
    public final void applyDecorators() {
        List<DayDecorator> decorators = new ArrayList<>();
        decorators.add(new ScheduleDecorator());
        calendar_view.setDecorators(decorators);
        calendar_view.updateCalendar(currentCalendar);
    }

    /**
     * Styles one day view in three steps. It first applies the theme's item_bg color and a rounded
     * white background, then the paid-day color if the date matches an entry of paidDates, then
     * the today color. The today check runs last, so today shows metallic_blue_50 even when it is
     * also a paid day.
     */
    public class ScheduleDecorator implements DayDecorator {
        @Override
        public void decorate(DayView2 dayView) {

            // With resolveRefs true, the resolved attribute value in data is used as the default
            // text color.
            TypedValue typedValue = new TypedValue();
            listener.getTheme().resolveAttribute(R.attr.item_bg, typedValue, true);
            int color = typedValue.data;

            dayView.setTextColor(color);

            dayView.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded));

            // Each entry is parsed as yyyy-MM-dd. An entry that fails to parse is printed and
            // skipped, and the rest are still checked; duplicate entries just apply the same style
            // again.
            for (int i = 0; i < paidDates.size(); i++) {
                try {
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendarDay = Calendar.getInstance();
                    calendarDay.setTime(dayView.getDate());

                    Calendar calendarApi = Calendar.getInstance();
                    // paidDates is a raw List, hence the cast to String before parsing.
                    calendarApi.setTime(formatter.parse((String) paidDates.get(i)));

                    if (DateUtils.isSameDay(calendarDay, calendarApi)) {
                        dayView.setTextColor(getResources().getColor(R.color.metallic_blue));
                        dayView.setTypeface(Typeface.createFromAsset(listener.getAssets(), "font/Poppins-Medium.ttf"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Today's date string from AppConstant.getTodayDate() is parsed with the same pattern.
            // If it comes in another format, the parse throws, is printed, and no day gets the
            // today style.
            try {
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendarDay = Calendar.getInstance();
                calendarDay.setTime(dayView.getDate());

                Calendar calendarToday = Calendar.getInstance();
                calendarToday.setTime(formatter.parse(AppConstant.getTodayDate()));

                if (DateUtils.isSameDay(calendarDay, calendarToday)) {
                    dayView.setTextColor(getResources().getColor(R.color.metallic_blue_50));
                    dayView.setTypeface(Typeface.createFromAsset(listener.getAssets(), "font/Poppins-Medium.ttf"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One list adapter for three kinds of row. getItemViewType returns 0 for RoutesModel, 1 for
     * PaymentModel and 2 for anything else; onCreateViewHolder inflates the matching layout and
     * holder, and onBindViewHolder branches on the holder class. Any item that is neither a route
     * nor a payment is cast to RedeemedModel, so the list must hold only these three model types.
     */
    public class GeneralAdapter extends RecyclerView.Adapter {
        /**
         * The same list object as the fragment's routeItems. The adapter only reads it.
         */
        public List items;

        // Outer fragment, reached from the route menu listeners
        public final CalandarFragment fragment = CalandarFragment.this;

        public GeneralAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // These type codes must agree with the branches in onCreateViewHolder.
            if (items.get(position) instanceof RoutesModel) {
                return 0;
            } else if (items.get(position) instanceof PaymentModel) {
                return 1;
            } else
                return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_item_delivery_route, parent, false);
                return new RouteItemViewHolder(view);
            } else if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_unlock_history_item, parent, false);
                return new TransactionItemViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_coupon_redeem_history_item, parent, false);
                return new CouponItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RouteItemViewHolder) {
                RouteItemViewHolder routeHolder = (RouteItemViewHolder) holder;
                // The item here is a RoutesModel, because only view type 0 creates a
                // RouteItemViewHolder.
                final RoutesModel route = (RoutesModel) items.get(position);

                routeHolder.txtRouteName.setText(route.getRouteName());
                routeHolder.txtHomeAddress.setText(route.getStartAddress());
                routeHolder.txtEndAddress.setText(route.getEndAddress());
                routeHolder.txtTime.setText(AppConstant.formatDateTime(route.getCreated_at(), listener));
                routeHolder.txtTotalStop.setText(route.getRoute_stops_count() + " " + getResources().getString(R.string.stops));
                routeHolder.txtRouteName.setSelected(true);

                // Exactly one of linear_continue and linear_completed is visible. Each branch sets
                // both because a recycled holder may still carry the other state.
                if (route.isIs_completed()) {
                    routeHolder.linear_continue.setVisibility(View.GONE);
                    routeHolder.linear_completed.setVisibility(View.VISIBLE);
                } else {
                    routeHolder.linear_completed.setVisibility(View.GONE);
                    routeHolder.linear_continue.setVisibility(View.VISIBLE);
                }

                // The savings strip appears only when a saving widget exists and its show_saving
                // flag is set. Otherwise it is hidden, again set explicitly for recycled rows.
                if (route.getSaving_widget() != null) {
                    if (route.getSaving_widget().isShow_saving()) {
                        String kmsStr = "";
                        String timeSaving = "";

                        // The distance unit preference picks the text. "km" in any case shows the
                        // value unchanged with " kms", for example 12 gives "12 kms"; any other
                        // value converts to miles.
                        if ((PrefsHelper.getString2(listener, AppConstant.DISTANCE_UNIT_KEY)).equalsIgnoreCase("km")) {
                            kmsStr = route.getSaving_widget().getDistance_saving() + " kms";
                        } else {
                            long miles = route.getSaving_widget().getDistance_saving();
                            DecimalFormat df = new DecimalFormat("##.##");
                            // The long saving is divided as a double and shown with at most two
                            // decimals, e.g. 10 gives "6.21 mi".
                            kmsStr = (df.format(miles / 1.609344)) + " mi";
                        }


                        // Values above 59 are split into hours and minutes, so 135 gives 2 and 15,
                        // shown as "2h 15m", and 60 gives "1h 0m". Values of 59 or less are shown
                        // as they are, for example "45 min".
                        if (route.getSaving_widget().getTime_saving() > 59) {
                            long timeSavingUpdated = route.getSaving_widget().getTime_saving();
                            long hour = timeSavingUpdated / 60;
                            long minute = timeSavingUpdated - 60 * hour;
                            timeSaving = hour + "h " + minute + "m";
                        } else {
                            timeSaving = route.getSaving_widget().getTime_saving() + " min";
                        }

                        routeHolder.linear_saving.setVisibility(View.VISIBLE);

                        routeHolder.txt_saved_kms.setText(kmsStr);
                        routeHolder.txt_saved_time.setText(timeSaving);
                        // The currency symbol goes straight before the currency-wise fuel cost
                        // saving, with no space.
                        routeHolder.txt_saved_cost.setText(route.getSaving_widget().getSymbol() + route.getSaving_widget().getFule_cost_saving_currency_wise());
                    } else {
                        routeHolder.linear_saving.setVisibility(View.GONE);
                    }
                } else {
                    routeHolder.linear_saving.setVisibility(View.GONE);
                }

                // The owner row shows only when the owner name is non-null and non-empty.
                if (route.getAssinged_by_owner() != null && !route.getAssinged_by_owner().isEmpty()) {
                    routeHolder.lin_owner_detail.setVisibility(View.VISIBLE);
                    routeHolder.txt_owner_name.setText(route.getAssinged_by_owner());
                } else {
                    routeHolder.lin_owner_detail.setVisibility(View.GONE);
                }

                // The position at bind time is passed along with the route and holder.
                // RouteMoreClickListener does its own gate check and builds the popup menu for
                // this row.
                routeHolder.imgMoreHome.setOnClickListener(new RouteMoreClickListener(GeneralAdapter.this, route, routeHolder, position));

                // Each click handler below starts with the same gate: an unpaid account with
                // AppConstant.isExpired true for this route's created_at and noOfDays opens the
                // unlock sheet and stops there.
                routeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPaid && AppConstant.isExpired(route.getCreated_at(), noOfDays)) {
                            openUnlockSheet(CalandarFragment.this);
                            return;
                        }

                        // Completed routes open their summary. Others go to HistoryFragment, found
                        // by its tag, and the click does nothing if no fragment has that tag.
                        if (route.isIs_completed()) {
                            AppConstant.replaceFragment(getFragmentManager(), SummaryFragment.newInstance(route.getId(), route.getRouteName()), "SummaryFragment");
                        } else {
                            HistoryFragment historyFragment = (HistoryFragment) getFragmentManager().findFragmentByTag("HistoryFragment");
                            if (historyFragment != null)
                                historyFragment.fetchDeliveryRoute(route);
                        }
                    }
                });

                // Ride again and restart both lead to HistoryFragment.showRestartSheet for this
                // route.
                routeHolder.btn_ride_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPaid && AppConstant.isExpired(route.getCreated_at(), noOfDays)) {
                            openUnlockSheet(CalandarFragment.this);
                            return;
                        }

                        HistoryFragment historyFragment = (HistoryFragment) getFragmentManager().findFragmentByTag("HistoryFragment");
                        if (historyFragment != null)
                            historyFragment.showRestartSheet(route);
                    }
                });

                routeHolder.btn_restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPaid && AppConstant.isExpired(route.getCreated_at(), noOfDays)) {
                            openUnlockSheet(CalandarFragment.this);
                            return;
                        }

                        HistoryFragment historyFragment = (HistoryFragment) getFragmentManager().findFragmentByTag("HistoryFragment");
                        if (historyFragment != null)
                            historyFragment.showRestartSheet(route);
                    }
                });

                // Opens the same SummaryFragment a completed row opens, with no completion check
                // here.
                routeHolder.btn_summary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPaid && AppConstant.isExpired(route.getCreated_at(), noOfDays)) {
                            openUnlockSheet(CalandarFragment.this);
                            return;
                        }

                        AppConstant.replaceFragment(getFragmentManager(), SummaryFragment.newInstance(route.getId(), route.getRouteName()), "SummaryFragment");
                    }
                });

                // Same effect as tapping an unfinished row.
                routeHolder.btn_continue_the_trip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isPaid && AppConstant.isExpired(route.getCreated_at(), noOfDays)) {
                            openUnlockSheet(CalandarFragment.this);
                            return;
                        }

                        HistoryFragment historyFragment = (HistoryFragment) getFragmentManager().findFragmentByTag("HistoryFragment");
                        if (historyFragment != null)
                            historyFragment.fetchDeliveryRoute(route);
                    }
                });

            } else if (holder instanceof TransactionItemViewHolder) {
                TransactionItemViewHolder transactionItemViewHolder = (TransactionItemViewHolder) holder;
                PaymentModel payment = (PaymentModel) items.get(position);

                // "paid" in any case colors the status green. A payment amount of exactly "0" then
                // turns the row into a redeemed, free entry, while any other amount shows the raw
                // status and the paid amount. Every other status is shown in red with its text as
                // given.
                if (payment.getLasted_invoice_status().equalsIgnoreCase("paid")) {
                    transactionItemViewHolder.txt_status.setTextColor(getResources().getColor(R.color.green_alpha_600));

                    if (payment.getAmount() != null && payment.getAmount().equalsIgnoreCase("0")) {
                        transactionItemViewHolder.txt_status.setText(getResources().getString(R.string.redeemed));
                        transactionItemViewHolder.txtAmountPaid.setText(getResources().getString(R.string.free));
                    } else {
                        transactionItemViewHolder.txt_status.setText("" + payment.getLasted_invoice_status());
                        transactionItemViewHolder.txtAmountPaid.setText(payment.getPaidAmount());
                    }
                } else {
                    transactionItemViewHolder.txt_status.setTextColor(getResources().getColor(R.color.red_alpha_600));
                    transactionItemViewHolder.txt_status.setText(payment.getLasted_invoice_status());
                    transactionItemViewHolder.txtAmountPaid.setText(payment.getPaidAmount());
                }

                // The payment source is checked in this order: stripe shows the card label with
                // the last four digits, then paypal, then in_app, then a referral showing the
                // name, or the email when the name is null or empty. With none of these, the dot
                // and the source text are hidden. A referred payment that also names one of the
                // three gateways shows the gateway.
                if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().equalsIgnoreCase("stripe")) {
                    transactionItemViewHolder.img_dot.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setText(getResources().getString(R.string.cc) + " " + payment.getLast_4_digit());
                } else if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().equalsIgnoreCase("paypal")) {
                    transactionItemViewHolder.img_dot.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setText(getResources().getString(R.string.cc) + " " + "Paypal");
                } else if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().equalsIgnoreCase("in_app")) {
                    transactionItemViewHolder.img_dot.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setText(getResources().getString(R.string.cc) + " " + getResources().getString(R.string.in_app_purchase));
                } else if (payment.isReferred_by() == true) {
                    transactionItemViewHolder.img_dot.setVisibility(View.VISIBLE);
                    transactionItemViewHolder.txt_card.setVisibility(View.VISIBLE);

                    if (payment.getReferred_by_name() != null && !payment.getReferred_by_name().isEmpty()) {
                        transactionItemViewHolder.txt_card.setText(payment.getReferred_by_name());
                    } else {
                        transactionItemViewHolder.txt_card.setText(payment.getReferred_by_email());
                    }
                } else {
                    transactionItemViewHolder.img_dot.setVisibility(View.GONE);
                    transactionItemViewHolder.txt_card.setVisibility(View.GONE);
                }

                transactionItemViewHolder.txtMembership.setText(payment.getPlanName());
                transactionItemViewHolder.txtValidTill.setText(AppConstant.formatDateTime(payment.getTxnDate(), listener));

                transactionItemViewHolder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picks the detail type for TransactionDetailFragment. It is 3 for the
                        // planner source, otherwise 1 when the status is paid or the source is
                        // in_app, otherwise 2; an unpaid in_app payment still gets 1. "in_app" is
                        // the receiver of that check, so a null source name simply fails it.
                        int type = 2;
                        if (payment.getProduct_pg_name() != null && payment.getProduct_pg_name().equalsIgnoreCase("zeo_route_planner")) {
                            type = 3;
                        } else {
                            if (payment.getLasted_invoice_status().equalsIgnoreCase("paid") || "in_app".equalsIgnoreCase(payment.getProduct_pg_name())) {
                                type = 1;
                            } else {
                                type = 2;
                            }
                        }

                        TransactionDetailFragment transactionDetailFragment = new TransactionDetailFragment(type, payment);
                        AppConstant.replaceFragment(getFragmentManager(), transactionDetailFragment, "TransactionDetailFragment");
                    }
                });
            } else {
                // Reached for view type 2, so the item is a RedeemedModel.
                CouponItemViewHolder couponViewHolder = (CouponItemViewHolder) holder;
                RedeemedModel model = (RedeemedModel) items.get(position);

                couponViewHolder.txt_coupon_code.setText(model.getCode());
                couponViewHolder.txt_coupon_date.setText(AppConstant.formatDateTime(model.getCreatedAt(), listener));
                couponViewHolder.txt_coupon_name.setText(model.getSmName());
                couponViewHolder.txt_earn_by.setText(model.getSmName());

                couponViewHolder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Views of one route row, filled by ButterKnife in the constructor through the matching
         * ViewBinding class.
         */
        public class RouteItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txtRouteName)
            TextView txtRouteName;

            @BindView(R.id.txtHomeAddress)
            TextView txtHomeAddress;

            @BindView(R.id.txtEndAddress)
            TextView txtEndAddress;

            @BindView(R.id.txtTime)
            TextView txtTime;

            @BindView(R.id.txtTotalStop)
            TextView txtTotalStop;

            @BindView(R.id.linear_saving)
            LinearLayout linear_saving;

            @BindView(R.id.txt_saved_kms)
            TextView txt_saved_kms;

            @BindView(R.id.txt_saved_time)
            TextView txt_saved_time;

            @BindView(R.id.txt_saved_cost)
            TextView txt_saved_cost;

            @BindView(R.id.imgMoreHome)
            LinearLayout imgMoreHome;

            @BindView(R.id.imgDeleteMenu)
            LinearLayout imgDeleteMenu;

            @BindView(R.id.radio_delete)
            RadioButton radio_delete;

            @BindView(R.id.linear_continue)
            LinearLayout linear_continue;

            @BindView(R.id.linear_completed)
            LinearLayout linear_completed;

            @BindView(R.id.btn_continue_the_trip)
            Button btn_continue_the_trip;

            @BindView(R.id.btn_restart)
            Button btn_restart;

            @BindView(R.id.btn_summary)
            TextView btn_summary;

            @BindView(R.id.btn_ride_again)
            Button btn_ride_again;

            @BindView(R.id.lin_owner_detail)
            LinearLayout lin_owner_detail;

            @BindView(R.id.txt_owner_name)
            TextView txt_owner_name;

            @BindView(R.id.txt_date)
            TextView txt_date;

            public RouteItemViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);

                // Hidden for every route row. onBindViewHolder never touches txt_date, so it stays
                // hidden.
                txt_date.setVisibility(View.GONE);
            }
        }

        /**
         * Views of one payment row, filled in the constructor.
         */
        public class TransactionItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.txt_status)
            TextView txt_status;

            @BindView(R.id.img_dot)
            ImageView img_dot;

            @BindView(R.id.txtMembership)
            TextView txtMembership;

            @BindView(R.id.txtValidTill)
            TextView txtValidTill;

            @BindView(R.id.txtAmountPaid)
            TextView txtAmountPaid;

            @BindView(R.id.txt_card)
            TextView txt_card;

            public TransactionItemViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Views of one coupon row, filled in the constructor.
         */
        public class CouponItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.txt_coupon_code)
            TextView txt_coupon_code;

            @BindView(R.id.img_dot)
            ImageView img_dot;

            @BindView(R.id.txt_coupon_date)
            TextView txt_coupon_date;

            @BindView(R.id.txt_coupon_name)
            TextView txt_coupon_name;

            @BindView(R.id.txt_earn_by)
            TextView txt_earn_by;

            public CouponItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /* ======================= API CALLS ======================== */

    public void fetchPaidDates() {
        // Sent only when online. Code 185 is the value handleResponse checks to recognise this
        // reply.
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(185, this, true).
                    sendGetRequest(listener, ApiEndpoints.PAID_DATES, true);
        }
    }

    /**
     * Loads history for the current startDate, endDate and filters with offset 0 and a fixed limit
     * of 1000, so at most that many rows are asked for. The call is skipped when offline. The flag
     * goes to the dispatcher unchanged, and the reply reaches handleResponse under code 184.
     */
    public void fetchHistory(boolean fromDatePickerDialog) {
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(184, this, fromDatePickerDialog).
                    sendGetRequest(listener, ApiEndpoints.HISTORY + "?offset=0&limit=" + 1000 + "&term=" + termFilter + "&type=" + typeFilter + "&start_date=" + startDate + "&end_date=" + endDate, false);
        }
    }

    /**
     * Handles both requests, keyed by request code: 185 carries the paid dates and 184 the
     * history. Any exception while parsing is caught, so a response that fails to parse leaves the
     * current calendar and list as they were.
     */
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 185) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");

                // Only code 200 is acted on. Any other code leaves paidDates null, so no days are
                // marked and today's history is not requested.
                if (code == 200) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // A fresh list replaces the old one instead of adding to it.
                    paidDates = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        paidDates.add(jsonArray.getString(i));
                    }

                    // Must follow the fill above, since ScheduleDecorator reads paidDates for
                    // every day.
                    applyDecorators();

                    // The list opens on today: both range ends are set to today's date before the
                    // history request.
                    startDate = AppConstant.formatDate(new Date());
                    endDate = AppConstant.formatDate(new Date());
                    txt_date.setText(AppConstant.formatDisplayDate(new Date()));

                    fetchHistory(true);
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 184) {
            try {
                StatusModel statusModel;
                // Gson maps the whole body onto StatusModel. A body that does not fit throws and
                // is caught below.
                statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    List<RoutesModel> items = statusModel.getDataModel().getRoutes();
                    List<PaymentModel> paymentList = statusModel.getDataModel().getPaymentsList();
                    List<RedeemedModel> couponsList = statusModel.getDataModel().getCouponsList();
                    // With all three lists empty, an empty adapter is set and the method returns
                    // before isPaid and noOfDays are read. They keep the values from the previous
                    // response, which are false and 0 on the first load.
                    if (items.size() == 0 && paymentList.size() == 0 && couponsList.size() == 0) {
                        routeItems = new ArrayList();
                        adapter = new GeneralAdapter(routeItems);
                        recyclerView.setAdapter(adapter);
                        return;
                    }
                    isPaid = statusModel.getDataModel().isIs_paid();
                    noOfDays = statusModel.getDataModel().getNo_of_days();

                    // The merged order is all routes, then all payments, then all coupons, each
                    // tagged with its history type; nothing is sorted.
                    routeItems = new ArrayList();
                    for (int i = 0; i < items.size(); i++) {
                        RoutesModel model = items.get(i);
                        model.setHistory_type("trip");
                        routeItems.add(model);
                    }
                    for (int i = 0; i < paymentList.size(); i++) {
                        PaymentModel model = paymentList.get(i);
                        model.setHistory_type("payment_history");
                        routeItems.add(model);
                    }
                    for (int i = 0; i < couponsList.size(); i++) {
                        RedeemedModel model = couponsList.get(i);
                        model.setHistory_type("coupon");
                        routeItems.add(model);
                    }

                    adapter = new GeneralAdapter(routeItems);
                    recyclerView.setAdapter(adapter);
                    AppConstant.runLayoutAnimation(recyclerView);
                } else {
                    // Code 401 passes the message to MainActivity's dialog and leaves the list
                    // unchanged. Any other failure shows an empty list.
                    if (statusModel.getCode() == 401)
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    else {
                        routeItems = new ArrayList();
                        adapter = new GeneralAdapter(routeItems);
                        recyclerView.setAdapter(adapter);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Opens the unlock sheet on the parent fragment manager under the tag UnlockHistorySheet.
     */
    public final void showUnlockHistorySheet() {
        UnlockHistorySheet unlockHistorySheet = new UnlockHistorySheet(1);
        unlockHistorySheet.show(getParentFragmentManager(), "UnlockHistorySheet");
    }

    /**
     * Opens the route-action gate from now on. Rows need no rebind, because their click handlers
     * read isPaid at click time. A later history response with rows sets it again from the
     * response's value.
     */
    public void markAsPaid() {
        isPaid = true;
    }
}
