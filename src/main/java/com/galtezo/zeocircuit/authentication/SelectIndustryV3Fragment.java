/*
 * Shows industry names from string-array resources in a two-column grid and lets the user pick one
 * before saving it to the server. The adapter's click handlers and setCustomIndustry share the
 * selection state in selectedIndex, selectedIndustry and customIndustry. Tapping the last grid
 * entry does not select it; it opens AddOtherIndustryFrag so the user can type an industry.
 * Proceed posts selectedIndustry, and handleStatusResponse opens the main screen after a
 * successful reply. Skip opens the main screen directly, and both paths set show_industry to false
 * first.
 */
package com.galtezo.zeocircuit.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.Arrays;
import java.util.List;

public class SelectIndustryV3Fragment extends BaseFragment {

    @BindView(R.id.rec_industry)
    RecyclerView rec_industry;

    @BindView(R.id.btn_proceed)
    Button btn_proceed;


    public SelectIndustryAdapter adapter;
    /**
     * Aligned by index: the name shown at position p sends industryValues at p. Every position
     * except the last reads industryValues, so it needs at least size-1 entries.
     */
    public List<String> industryNames;
    public List<String> industryValues;

    /**
     * -1 means nothing is chosen. No row position equals it, so no row is highlighted and proceed
     * stays disabled.
     */
    public int selectedIndex = -1;
    /**
     * When customIndustry is non-empty, the last row shows that text. selectedIndustry is the
     * value callApi sends, and it is empty until something is picked.
     */
    public String customIndustry = "", selectedIndustry = "";




    /**
     * Stores show_industry as false, then starts MainActivity in a new task that clears the old
     * one, so back cannot return here. listener serves as the Context.
     */
    private void openMainScreen(){
        PrefsHelper.putBoolean(listener, "show_industry", Boolean.FALSE);

        Intent intent = new Intent(listener, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    @OnClick(R.id.btn_skip)
    public void onSkipClick() {
        openMainScreen();
    }

    /**
     * Without a network connection this returns without showing any message. The button is
     * disabled until the selected row is bound, but setCustomIndustry calls this directly.
     */
    @OnClick(R.id.btn_proceed)
    public void callApi() {
        if (AppConstant.isNetworkAvailable(listener)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("dont_show_popup", Boolean.FALSE);
            requestParams.put("employer_job", selectedIndustry);
            new ApiRequestDispatcher(308, this, true)
                    .sendPostWithParams(listener, ApiEndpoints.SAVE_INDUSTRY, requestParams);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through listener's context rather than the inflater passed in.
        final View view = LayoutInflater.from(listener).inflate(R.layout.frag_select_industry_v3, container, false);
        // Binding must happen before setupViews, which reads btn_proceed and rec_industry.
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    public void setupViews() {
        // Proceed starts disabled; bindItem enables it only when it binds the selected row.
        btn_proceed.setEnabled(false);
        btn_proceed.setTextColor(Color.parseColor("#3693FF"));
        industryNames = Arrays.asList(getResources().getStringArray(R.array.select_industry));
        industryValues = Arrays.asList(getResources().getStringArray(R.array.select_industry_values));

        rec_industry.setLayoutManager(new GridLayoutManager(listener, 2));
        adapter = new SelectIndustryAdapter();
        rec_industry.setAdapter(adapter);

        // The cast below requires the host to be a MainActivity, or it throws ClassCastException.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "SelectIndustryV3");
        ((MainActivity) listener).logFirebaseEvent("industry_page",bundle);
    }


    /**
     * Parses response into a StatusModel. A true status logs an event and leaves for the main
     * screen, code 401 shows a message dialog, and any other failure does nothing. Every exception
     * is caught and printed, including the one raised when empty input makes Gson return null.
     */
    public void handleStatusResponse(int requestCode, String response) {
        try {
            Gson gson = new Gson();
            StatusModel statusModel = gson.fromJson(response, StatusModel.class);

            if (statusModel.getStatus()) {
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", "SelectIndustryV3");
                ((MainActivity) listener).logFirebaseEvent("industry",bundle);

                openMainScreen();

            } else if (statusModel.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Takes the user's own industry and stores it both as the text shown and as the value sent. It
     * selects the last row and redraws so that row appears highlighted with the text, then submits
     * at once without waiting for proceed.
     */
    public void setCustomIndustry(String customIndustry){
        this.customIndustry = customIndustry; selectedIndustry = customIndustry;
        selectedIndex = industryNames.size() - 1;
        adapter.notifyDataSetChanged();
        callApi();
    }


    /**
     * Holds one row per entry in industryNames; each row is filled by bindItem.
     */
    public class SelectIndustryAdapter extends RecyclerView.Adapter {
        @Override
        public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(listener).inflate(R.layout.list_item_select_industry, parent, false);
            return new SelectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((SelectViewHolder) holder, position);
        }

        @Override
        public int getItemCount() { return industryNames.size(); }

        public class SelectViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_industry_name)
            TextView txt_industry_name;

            public SelectViewHolder(View view) {
                super(view); ButterKnife.bind(this, view);
            }
        }

        /**
         * Rows are recycled, so each branch sets both colour and background, and the text is
         * always set. For example, with selectedIndex 2, binding position 2 highlights that row
         * and enables proceed, while positions 0, 1 and 3 get the plain style.
         */
        public void bindItem(SelectViewHolder holder, int position) {


            if(selectedIndex == position){
                btn_proceed.setEnabled(true);
                btn_proceed.setTextColor(Color.parseColor("#FFFFFF"));
                holder.txt_industry_name.setTextColor(getResources().getColor(R.color.white));
                holder.txt_industry_name.setBackground(getResources().getDrawable(R.drawable.reg_industry_selected));
            }else{
                holder.txt_industry_name.setTextColor(getResources().getColor(R.color.text_header));
                holder.txt_industry_name.setBackground(getResources().getDrawable(R.drawable.reg_industry_bg));
            }

            // The last entry shows the user's own industry once one was entered
            if(position == industryNames.size()-1 && !customIndustry.isEmpty())
                holder.txt_industry_name.setText(customIndustry);
            else
                holder.txt_industry_name.setText(industryNames.get(position));


            // The lambda captures position when the row is bound. notifyDataSetChanged rebinds
            // every visible row, so the captured positions stay current. Tapping the last row
            // leaves the selection unchanged until setCustomIndustry runs.
            holder.txt_industry_name.setOnClickListener(view -> {
                if(position == industryNames.size()-1){
                    AddOtherIndustryFrag addOtherIndustryFrag = new AddOtherIndustryFrag();
                    AppConstant.addFragment(getFragmentManager(), addOtherIndustryFrag, "AddOtherIndustryFrag");
                }else{
                    // Clearing the custom text makes the last row show its resource name again on
                    // the next rebind.
                    customIndustry = "";
                    selectedIndex = position;
                    selectedIndustry = industryValues.get(selectedIndex);
                    notifyDataSetChanged();
                }

            });
        }

    }
}
