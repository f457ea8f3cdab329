/*
 * Shows one year's trip summary, one row per month, fetched from the server, and sends the user
 * back to the dashboard filtered to a chosen month. onCreateView inflates the screen and calls
 * setupViews, which builds an empty list and adapter, picks the current calendar year and starts
 * the request. onApiResult later swaps in the parsed month list and currency and refreshes the
 * adapter. TripsAdapter reads the fragment's trips, currency and year directly, and each row's
 * is_show flag decides whether its chart is expanded. Row links find the dashboard fragment by tag
 * and either reload its trips for that month or ask it for a report.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.R;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.TripModel;
import com.galtezo.zeocircuit.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.binding.ScrollBinding;

public class MonthlyReportFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView and null before that, so setupViews must not run earlier.
     */
    public ScrollBinding binding;
    /**
     * Raw list of TripModel rows shared with the adapter; every read casts its items, and
     * onApiResult replaces the whole list instance rather than editing it.
     */
    public List trips;
    /**
     * Year as text, set in setupViews; used both in the request query and in the label handed to
     * the dashboard.
     */
    public String year;
    /**
     * Prefix put before each month's savings figure; stays empty until a successful response sets
     * it.
     */
    public String currency = "";
    public TripsAdapter adapter;

    /**
     * Sends nothing when the network check fails, leaving the current list as it is. The query
     * carries year, the stored user id and the stored country code name; request id 246 is how
     * onApiResult recognises the reply.
     */
    public void fetchReport() {
        if (AppConstant.isNetworkAvailable(this.listener)) {
            new ApiRequestDispatcher(246, this, true).sendGetRequest(this.listener, ApiUrls.MONTHLY_REPORT + "?year=" + year + "&user_id=" + PrefsHelper.getLong(this.listener, "user_id") + "&country_code_name=" + PrefsHelper.getString2(this.listener, AppConstant.COUNTRY_CODE_NAME), false);
        }
    }

    public void setupViews() {
        binding.backButton.setOnClickListener(this);
        // Must be assigned before the adapter is attached, since getItemCount reads its size and
        // would throw on null.
        trips = new ArrayList();
        binding.itemList.setLayoutManager(new LinearLayoutManager(this.listener));
        binding.itemList.setItemAnimator(null);
        adapter = new TripsAdapter();
        binding.itemList.setAdapter(adapter);
        binding.itemList.setNestedScrollingEnabled(false);
        // Only the current year is ever requested; nothing in this class changes year afterwards.
        year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Runs last so the adapter, list and year are all ready when the reply arrives.
        fetchReport();
    }

    /**
     * Parses the JSON reply into StatusModel. On success it sets currency and replaces trips, an
     * empty array giving an empty list; on code 401 it hands the message to the activity's
     * unauthorized handler; any other failure shows the server message as a toast. Parse errors
     * and a null data model or trip array end in the catch block, leaving the old list shown.
     */
    public void onApiResult(int requestId, String response) {
        // Replies for any other request id are ignored.
        if (requestId == 246) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    currency = dataModel.getCurrency();
                    if (dataModel.getUserTripArray().size() > 0) {
                        trips = new ArrayList();
                        trips = dataModel.getUserTripArray();
                        // notifyDataSetChanged makes every row rebind from the new list; no
                        // finer-grained change is reported.
                        adapter.notifyDataSetChanged();
                    } else {
                        trips = new ArrayList();
                        adapter.notifyDataSetChanged();
                    }
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) this.listener).handleUnauthorized(statusModel.getMessage(), true);
                } else {
                    Toast.makeText(this.listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBackPress() {
        // Returns to whichever screen pushed this one onto the back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in setupViews.
        if (v == binding.backButton) {
            onBackPress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = ScrollBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    /**
     * Single row type; the adapter keeps no list of its own and reads trips from the enclosing
     * fragment, so any change there needs a notify call.
     */
    public class TripsAdapter extends RecyclerView.Adapter {

        /**
         * Holds the views of one month row; ButterKnife fills these fields from row_monthly_trip
         * when the holder is built.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.linearMain)
            LinearLayout linearMain;
            @BindView(R.id.linear_chart)
            LinearLayout linear_chart;
            @BindView(R.id.linear_classify)
            LinearLayout linear_classify;
            @BindView(R.id.linear_download)
            LinearLayout linear_download;
            @BindView(R.id.linear_edit)
            LinearLayout linear_edit;
            @BindView(R.id.progress_business)
            RoundedHorizontalProgressBar progress_business;
            @BindView(R.id.progress_personal)
            RoundedHorizontalProgressBar progress_personal;
            @BindView(R.id.progress_unclassify)
            RoundedHorizontalProgressBar progress_unclassify;
            @BindView(R.id.txtBusiness)
            TextView txtBusiness;
            @BindView(R.id.txtPersonal)
            TextView txtPersonal;
            @BindView(R.id.pageImageExample)
            TextView txtTotalDrives;
            @BindView(R.id.txtTotalMiles)
            TextView txtTotalMiles;
            @BindView(R.id.txtTripMonth)
            TextView txtTripMonth;
            @BindView(R.id.txtUnclassified)
            TextView txtUnclassified;
            @BindView(R.id.txt_savings_icon)
            TextView txt_savings_icon;
            @BindView(R.id.txt_total_savings)
            TextView txt_total_savings;

            public ItemViewHolder(View view) {
                super(view);
                // Binding once per holder lets bindTrip reuse the looked-up views every time the
                // row is recycled.
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Fills one row from trips at position and installs fresh click listeners on every bind,
         * so the listeners always refer to the model bound most recently.
         */
        public void bindTrip(ItemViewHolder itemViewHolder, final int position) {
            final TripModel model = (TripModel) MonthlyReportFragment.this.trips.get(position);
            itemViewHolder.txtTripMonth.setText(model.getMonthName());
            itemViewHolder.txt_total_savings.setText(MonthlyReportFragment.this.currency + model.getPotentialSaving());
            // Building a string avoids handing a number to setText, whose int overload takes a
            // resource id.
            itemViewHolder.txtTotalDrives.setText("" + model.getTotalTrips());
            itemViewHolder.txtTotalMiles.setText("" + model.getTotalDistance());
            // A month with zero unclassified trips shows savings in red with the edit link; any
            // other count shows it in the success colour with the icon and the classify link. Both
            // branches set all four properties because a recycled holder keeps the previous row's
            // state.
            if (model.getUnclassifiedType() == 0) {
                itemViewHolder.txt_total_savings.setTextColor(MonthlyReportFragment.this.listener.getResources().getColor(R.color.color_red));
                itemViewHolder.txt_savings_icon.setVisibility(View.GONE);
                itemViewHolder.linear_edit.setVisibility(View.VISIBLE);
                itemViewHolder.linear_classify.setVisibility(View.GONE);
            } else {
                itemViewHolder.txt_total_savings.setTextColor(MonthlyReportFragment.this.listener.getResources().getColor(R.color.colorNewSuccess));
                itemViewHolder.txt_savings_icon.setVisibility(View.VISIBLE);
                itemViewHolder.linear_edit.setVisibility(View.GONE);
                itemViewHolder.linear_classify.setVisibility(View.VISIBLE);
            }
            // is_show is the expand flag toggled by the row click; after any row click at most one
            // row has it set.
            if (model.is_show) {
                itemViewHolder.linear_chart.setVisibility(View.VISIBLE);
                itemViewHolder.txtBusiness.setText("" + model.getBusinessType());
                itemViewHolder.txtPersonal.setText("" + model.getPersonalType());
                itemViewHolder.txtUnclassified.setText("" + model.getUnclassifiedType());
                itemViewHolder.progress_personal.setMax(100);
                itemViewHolder.progress_business.setMax(100);
                itemViewHolder.progress_unclassify.setMax(100);
                // Each bar shows its count as a whole percent of total trips: business 3 of 12
                // gives 3*100/12 = 25, and 1 of 3 truncates to 33. Math.max(1, ...) turns a zero
                // total into 1 so the division cannot throw, and 100L keeps the product in long
                // arithmetic before the cast back to int. Each bar animates up from 0.
                itemViewHolder.progress_business.animateProgress(1000, 0, (int) ((model.getBusinessType() * 100L) / Math.max(1, model.getTotalTrips())));
                itemViewHolder.progress_personal.animateProgress(1000, 0, (int) ((model.getPersonalType() * 100L) / Math.max(1, model.getTotalTrips())));
                itemViewHolder.progress_unclassify.animateProgress(1000, 0, (int) ((model.getUnclassifiedType() * 100L) / Math.max(1, model.getTotalTrips())));
            } else {
                // Collapsed rows hide the chart entirely, so no bars are animated for them.
                itemViewHolder.linear_chart.setVisibility(View.GONE);
            }
            // Toggle the tapped month's chart and collapse all other months
            itemViewHolder.linearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed when the row is bound; since the whole list rebinds after
                    // every click, it stays in step with the row shown.
                    for (int i = 0; i < MonthlyReportFragment.this.trips.size(); i++) {
                        if (i != position) {
                            ((TripModel) MonthlyReportFragment.this.trips.get(i)).is_show = false;
                        }
                    }
                    // Flipping only after the others are cleared means tapping the open row closes
                    // it and tapping another moves the chart there.
                    if (((TripModel) MonthlyReportFragment.this.trips.get(position)).is_show) {
                        ((TripModel) MonthlyReportFragment.this.trips.get(position)).is_show = false;
                    } else {
                        ((TripModel) MonthlyReportFragment.this.trips.get(position)).is_show = true;
                    }
                    // A full refresh is needed because two rows may change: the one opened and the
                    // one closed.
                    notifyDataSetChanged();
                }
            });
            itemViewHolder.linear_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If no fragment carries this tag the month is not passed on, but this screen
                    // still closes below.
                    Fragment fragment = MonthlyReportFragment.this.getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                    // The label passed is the month name plus the year, and the range is the
                    // month's start and end dates from the model.
                    if (fragment != null) {
                        ((MileIQDashboardFragment) fragment).loadTrips(model.getStart_date(), model.getEnd_date(), model.getMonthName() + " " + MonthlyReportFragment.this.year, true);
                    }
                    // Popping closes this report whether or not the dashboard was found.
                    MonthlyReportFragment.this.getFragmentManager().popBackStack();
                }
            });
            // Same action as the classify link; only one of the two is visible, chosen by the
            // unclassified count above.
            itemViewHolder.linear_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = MonthlyReportFragment.this.getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                    if (fragment != null) {
                        ((MileIQDashboardFragment) fragment).loadTrips(model.getStart_date(), model.getEnd_date(), model.getMonthName() + " " + MonthlyReportFragment.this.year, true);
                    }
                    MonthlyReportFragment.this.getFragmentManager().popBackStack();
                }
            });
            // Unlike the other two links, the download link leaves this screen open and only asks
            // the dashboard for a report over the month's range.
            itemViewHolder.linear_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Fragment fragment = MonthlyReportFragment.this.getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                    if (fragment != null) {
                        ((MileIQDashboardFragment) fragment).fetchReport(model.getStart_date(), model.getEnd_date());
                    }
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; viewGroup is
            // passed only for layout parameters.
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_monthly_trip, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's current list, so that list must be swapped before
            // notifyDataSetChanged is called.
            return MonthlyReportFragment.this.trips.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only ItemViewHolder.
            bindTrip((ItemViewHolder) holder, position);
        }
    }
}
