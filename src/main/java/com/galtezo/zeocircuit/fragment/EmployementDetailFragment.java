/*
 * Shows an employment-reason form and posts the chosen value to the employment-detail endpoint.
 * The form has a list of top-level reasons loaded from string arrays, a second list of sub-reasons
 * for two of those rows, and a free-text "other" entry. ReasonAdapter row clicks write
 * selectedReason and install a MainAdapter over one of two sub-reason array pairs, and MainAdapter
 * clicks write selectedSubReason. sendReasonRequest is reached from the submit button or the
 * "don't show" checkbox, and it sends the sub-reason instead of the reason whenever the sub-reason
 * panel is visible. handleStatusResponse parses the reply and closes the screen on success.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.Arrays;
import java.util.List;

public class EmployementDetailFragment extends BaseFragment {

    /**
     * Holds the negation of the flag passed to sendReasonRequest: false after a checkbox tap, true
     * after a submit tap.
     */
    public boolean dontShowAgain = false;
    @BindView(R.id.txt_emp_message)
    TextView txt_emp_message;

    @BindView(R.id.check_dontshow)
    CheckBox check_dontshow;

    @BindView(R.id.btnsubmit)
    Button btnsubmit;

    @BindView(R.id.linear_main)
    LinearLayout linear_main;

    @BindView(R.id.txt_selection_value)
    TextView txt_selection_value;

    @BindView(R.id.rec_reason)
    RecyclerView rec_reason;

    @BindView(R.id.rec_sub_reason)
    RecyclerView rec_sub_reason;

    @BindView(R.id.lin_other)
    LinearLayout lin_other;

    @BindView(R.id.linear_delivery_and_home)
    LinearLayout linear_delivery_and_home;

    @BindView(R.id.edt_other)
    EditText edt_other;

    /**
     * Resolved from the theme in initViews and used as the text colour of every row that is not
     * selected.
     */
    public int defaultTextColor;
    public int accentColor;
    /**
     * Indices of the highlighted row in the reason list and in the current sub-reason list; -1
     * means nothing is selected, which matches no adapter position.
     */
    public int selectedReasonIndex = -1;
    public int selectedSubReasonIndex = -1;

    /**
     * Free text confirmed through onDoneClick; when non-empty it replaces the label of the last
     * reason row.
     */
    public String otherReasonText = "";
    /**
     * Sent as employer_job. It holds an entry of reasonValues, the confirmed free text for the
     * last row, or an empty string when the last row is tapped and nothing has been confirmed yet.
     */
    public String selectedReason = "";
    /**
     * A value from the current sub-reason list; when non-empty and the sub-reason panel is
     * visible, it replaces selectedReason in the request.
     */
    public String selectedSubReason = "";


    /**
     * Each label list is paired by index with the values list of the same group, so the two arrays
     * of a pair must have the same length and order, or values.get(position) fails or sends the
     * wrong value.
     */
    public List firstSubReasons;
    public List secondSubReasons;
    public List reasons;


    public List firstSubReasonValues;
    public List secondSubReasonValues;
    public List reasonValues;

    /**
     * reasonAdapter is created once in initViews, while subReasonAdapter is replaced each time
     * reason row 0 or 4 is tapped.
     */
    public ReasonAdapter reasonAdapter;
    public MainAdapter subReasonAdapter;



    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through an inflater built from the host activity instead of the one passed in,
        // so the layout uses the activity's context.
        LayoutInflater themedInflater = LayoutInflater.from(getActivity());
        View v = themedInflater.inflate(R.layout.fragment_employement, container, false);
        // Binding must come before initViews, which dereferences the bound views.
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    public void initViews() {
        txt_emp_message.setText(Html.fromHtml(getResources().getString(R.string.txt_emp_message)));
        // Each tap sends the request immediately with dont_show_popup set to true; the checkbox's
        // checked state is not read.
        check_dontshow.setOnClickListener(v -> {
            sendReasonRequest(true);
        });

        // One TypedValue is reused, and each resolveAttribute overwrites it, so data is copied out
        // right after each call.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.color_nearby_dot, typedValue, true);
        accentColor = typedValue.data;
        theme.resolveAttribute(R.attr.text_color_secondary, typedValue, true);
        defaultTextColor = typedValue.data;


        // Both lists are vertical; the sub-reason list gets no adapter until reason row 0 or 4 is
        // tapped.
        rec_reason.setLayoutManager(new LinearLayoutManager(listener));
        rec_sub_reason.setLayoutManager(new LinearLayoutManager(listener));

        // Load reasons
        reasons = Arrays.asList(getResources().getStringArray(R.array.reasons));
        reasonValues = Arrays.asList(getResources().getStringArray(R.array.reason_values));
        // The first sub-reason pair backs reason row 0, and the second pair backs reason row 4.
        firstSubReasons = Arrays.asList(getResources().getStringArray(R.array.first_subReason));
        secondSubReasons = Arrays.asList(getResources().getStringArray(R.array.second_subReason));

        firstSubReasonValues = Arrays.asList(getResources().getStringArray(R.array.first_subreason_value));
        secondSubReasonValues = Arrays.asList(getResources().getStringArray(R.array.second_subreason_value));


        reasonAdapter = new ReasonAdapter();
        rec_reason.setAdapter(reasonAdapter);
    }

    private void sendReasonRequest(boolean isDontShowAgain) {
        // Updated before the network check, so it changes even when no request is sent.
        dontShowAgain = !isDontShowAgain;
        // With no network the method returns without a request or a message.
        if (AppConstant.isNetworkAvailable(listener)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("dont_show_popup", Boolean.valueOf(isDontShowAgain));
            requestParams.put("employer_job", selectedReason);

            // While the sub-reason panel is showing, a sub-reason is required: an empty one shows
            // a toast and stops, otherwise it overwrites the employer_job put above. Example: tap
            // reason row 0, then sub-row 1, and employer_job becomes firstSubReasonValues[1]. With
            // the panel hidden, selectedReason is sent as it is, even when empty.
            if(selectedSubReason.isEmpty() && linear_delivery_and_home.getVisibility() == View.VISIBLE){
                Toast.makeText(listener, getResources().getString(R.string.select_reason_is_required), Toast.LENGTH_LONG).show();
                return;
            }else if(!selectedSubReason.isEmpty() && linear_delivery_and_home.getVisibility() == View.VISIBLE){
                requestParams.put("employer_job", selectedSubReason);

            }


            new ApiRequestDispatcher(259, this, true)
                    .sendPostWithParams(listener, ApiEndpoints.EMPLOYMENT_DETAIL, requestParams);
        }
    }


    /**
     * Lists the top-level reasons straight from the fragment's reasons list and selection fields;
     * it keeps no state of its own, so every rebind rereads those fields.
     */
    public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {

        public ReasonAdapter() {

        }

        @Override
        public ReasonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ReasonViewHolder(LayoutInflater.from(listener).inflate(R.layout.item_option_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return reasons.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ReasonViewHolder holder, final int position) {
            // Every row is recoloured on each bind because holders are recycled: the selected row
            // gets a fixed hex colour and all others get the theme colour.
            if (selectedReasonIndex == position)
                holder.txt_chip_title.setTextColor(Color.parseColor("#157EF8"));
            else
                holder.txt_chip_title.setTextColor(defaultTextColor);

            // The last row is the "other" choice; once free text is confirmed, it shows that text
            // instead of the array entry.
            if (position == reasons.size() - 1 && !otherReasonText.isEmpty())
                holder.txt_chip_title.setText(otherReasonText);
            else
                holder.txt_chip_title.setText((CharSequence) reasons.get(position));
            // The listener captures this bind's position; notifyDataSetChanged rebinds every row,
            // so the captured positions and highlight stay current.
            holder.txt_chip_title.setOnClickListener(v -> {
                selectedReasonIndex = position;
                notifyDataSetChanged();
                // The last row opens the free-text box and clears selectedReason until onDoneClick
                // fills it.
                if(position == reasons.size() - 1){
                    lin_other.setVisibility(View.VISIBLE);
                    selectedReason = "";
                }else {
                    lin_other.setVisibility(View.GONE);
                    selectedReason = (String) reasonValues.get(position);
                }

                // Rows 0 and 4 hide the main list and show the sub-reason panel with a new
                // adapter. The earlier sub-choice is cleared so a value from the other list cannot
                // be sent. Example: tap row 4, and secondSubReasons appear under the services
                // title.
                if(position == 0){
                    linear_main.setVisibility(View.GONE);
                    selectedSubReason = "";
                    selectedSubReasonIndex = -1;
                    subReasonAdapter = new MainAdapter(firstSubReasons , firstSubReasonValues);
                    rec_sub_reason.setAdapter(subReasonAdapter);
                    linear_delivery_and_home.setVisibility(View.VISIBLE);
                    txt_selection_value.setText(getResources().getString(R.string.delivery));

                }else if(position == 4){
                    linear_main.setVisibility(View.GONE);
                    selectedSubReason = "";
                    selectedSubReasonIndex = -1;
                    subReasonAdapter = new MainAdapter(secondSubReasons , secondSubReasonValues);
                    rec_sub_reason.setAdapter(subReasonAdapter);
                    linear_delivery_and_home.setVisibility(View.VISIBLE);
                    txt_selection_value.setText(getResources().getString(R.string.services));

                }else {
                    selectedSubReason = "";
                    selectedSubReasonIndex = -1;

                    linear_delivery_and_home.setVisibility(View.GONE);
                }
            });

        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_chip_title)
            TextView txt_chip_title;


            public ReasonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Shows one sub-reason list, where items are the labels and values are the submitted strings
     * at the same index. Its selection lives in the fragment's selectedSubReasonIndex, which the
     * reason click resets to -1 when it installs a new adapter.
     */
    public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ReasonViewHolder> {
        public List items;
        public List values;


        public MainAdapter(List items , List values) {
            this.items = items;
            this.values = values;
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ReasonViewHolder(LayoutInflater.from(listener).inflate(R.layout.item_option_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final ReasonViewHolder holder, final int position) {
            if (selectedSubReasonIndex == position)
                holder.txt_chip_title.setTextColor(Color.parseColor("#157EF8"));
            else
                holder.txt_chip_title.setTextColor(defaultTextColor);

            holder.txt_chip_title.setText((CharSequence) items.get(position));
            // Refreshes all rows so only the tapped one is highlighted, then records its value.
            holder.txt_chip_title.setOnClickListener(v -> {
                selectedSubReasonIndex = position;
                notifyDataSetChanged();
                selectedSubReason = (String) values.get(position);
            });

        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_chip_title)
            TextView txt_chip_title;


            public ReasonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    @OnClick(R.id.btnsubmit)
    public void onSubmitClick() {
        sendReasonRequest(false);

    }

    @OnClick(R.id.img_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.img_done)
    public void onDoneClick() {
        // Empty input is ignored and the box stays open. The check runs on untrimmed text, so
        // input made only of spaces passes and stores an empty string.
        if (!edt_other.getText().toString().isEmpty()) {
            selectedReason = otherReasonText = edt_other.getText().toString().trim();
            // Rebinding lets the last reason row show the confirmed text.
            reasonAdapter.notifyDataSetChanged();
            lin_other.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.txt_terms)
    public void onTermsConditionsClick() {
        // Opens the terms page only when a network is available; otherwise the tap does nothing.
        if (AppConstant.isNetworkAvailable(listener)) {
            WebViewCommonFragment termsCondition = new WebViewCommonFragment("https://app.example/terms-and-conditions/");
            AppConstant.openFragment(getParentFragmentManager(), termsCondition, "WebViewCommonFragment");
        }
    }

    /**
     * Returns from the sub-reason panel to the main list and resets both selections and their
     * indices to the empty state.
     */
    @OnClick(R.id.go_back)
    public void goBack(){
        selectedReason = "";
        selectedSubReason = "";
        linear_main.setVisibility(View.VISIBLE);
        linear_delivery_and_home.setVisibility(View.GONE);
        selectedReasonIndex = -1;
        selectedSubReasonIndex = -1;


    }

    /**
     * Any exception here, such as one from malformed JSON, is caught and printed, and the screen
     * stays open.
     */
    public void handleStatusResponse(String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            // On success, coupon dialog 1 is shown before popBackStack is called. On failure, only code 401
            // produces a message; other codes do nothing.
            if (statusModel.getStatus()) {
                    ((MainActivity) getActivity()).showCouponDialog(1);
                    getFragmentManager().popBackStack();
            } else {
                if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
