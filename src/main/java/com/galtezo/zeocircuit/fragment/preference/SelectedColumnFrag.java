/*
 * Shows a read-only list of report columns and lets the user send them to the server or open a
 * reorder screen. One list, reportColumns, is shared by three users: the adapter reads it at bind
 * time, onApplyClick posts its keys in order, and onReorderClick copies it for ReorderColumnFrag.
 * The list survives recreation by being saved as JSON in onSaveInstanceState and read back in
 * onCreateView when no list was passed in. handleResponse acts only on request id 379, which is
 * the id onApplyClick passes to ApiRequestDispatcher.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.ReportColumnModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectedColumnFrag extends BaseFragment {
    /**
     * Bundle key under which the column list is stored as a JSON string.
     */
    private static final String STATE_REPORT_COLUMNS = "report_columns";

    @BindView(R.id.rec_report_column)
    RecyclerView rec_report_column;
    /**
     * Raw list whose elements are cast to ReportColumnModel wherever they are read. An element of
     * any other type would fail at those casts.
     */
    public ArrayList reportColumns = new ArrayList();
    public ReportColumnAdapter reportAdapter;

    public SelectedColumnFrag() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes by the caller show up here.
     * With the no-arg constructor the list stays empty until onCreateView reads back the copy kept
     * in the saved state.
     */
    public SelectedColumnFrag(ArrayList reportColumns) {
        this.reportColumns = reportColumns;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when the list is empty, so a list handed to the constructor takes
        // precedence over saved state.
        if (reportColumns.isEmpty() && savedInstanceState != null) {
            // The TypeToken keeps the element type, so Gson builds ReportColumnModel objects
            // rather than maps. The casts elsewhere rely on this.
            reportColumns = new Gson().fromJson(savedInstanceState.getString(STATE_REPORT_COLUMNS), new TypeToken<ArrayList<ReportColumnModel>>() {
            }.getType());
        }
        View view = inflater.inflate(R.layout.selected_column_frag, container, false);
        // Binding must happen before initRecyclerView, which uses rec_report_column.
        ButterKnife.bind(this, view);
        initRecyclerView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_REPORT_COLUMNS, new Gson().toJson(reportColumns));
    }

    public void initRecyclerView() {
        // listener serves as the Context here and for the toasts in handleResponse.
        rec_report_column.setLayoutManager(new LinearLayoutManager(listener));
        reportAdapter = new ReportColumnAdapter();
        rec_report_column.setAdapter(reportAdapter);
    }

    public void handleResponse(int requestId, String responseStr) {

        if (requestId == 379) {
            try {
                StatusModel model = new Gson().fromJson(responseStr, StatusModel.class);
                if (model.getStatus()) {
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_SHORT).show();
                    // Each popBackStack call queues one pop, so the two together remove this
                    // fragment and the back stack entry below it.
                    getParentFragmentManager().popBackStack();
                    getParentFragmentManager().popBackStack();

                } else {
                    // A 401 code goes to MainActivity's message dialog with true as its flag. Any
                    // other failure only shows the message as a toast.
                    if (model.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                    } else {
                        Toast.makeText(listener, model.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }
            } catch (Exception e) {
                // Parse failures, and a listener that is not a MainActivity, are only logged, and
                // the screen stays as it is.
                e.printStackTrace();
            }
        }

    }


    @OnClick(R.id.apply)
    public void onApplyClick() {
        // With no network, nothing is sent and no message is shown.
        if (AppConstant.isNetworkAvailable(listener)) {

            // Example: columns with keys "a" and "b" give {"report_columns":["a","b"]}. The order
            // follows the list.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < reportColumns.size(); i++) {
                jsonArray.put(((ReportColumnModel) reportColumns.get(i)).getKey());
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("report_columns", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            new ApiRequestDispatcher(379, SelectedColumnFrag.this, true)
                    .sendPostJson(listener, ApiEndpoints.REPORT_COLUMNS, jsonObject);

        }
    }


    @OnClick(R.id.cl_back)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();

    }

    @OnClick(R.id.reorder)
    public void onReorderClick() {
        // Builds fresh ReportColumnModel copies that hold only key and value. Changes made on the
        // reorder screen therefore do not touch the list or models shown here.
        ArrayList selectedColumns = new ArrayList();
        for (int i = 0; i < reportColumns.size(); i++) {
            ReportColumnModel model = new ReportColumnModel();
            model.setKey(((ReportColumnModel) reportColumns.get(i)).getKey());
            model.setValue(((ReportColumnModel) reportColumns.get(i)).getValue());
            selectedColumns.add(model);
        }
        AppConstant.addFragment(getParentFragmentManager(), new ReorderColumnFrag(selectedColumns), "ReorderColumnFrag");
    }

    public class ReportColumnAdapter extends RecyclerView.Adapter<ReportColumnAdapter.ReportViewHolder> {

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_column_item, viewGroup, false);
            return new ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
            bindReportRow(holder, position);
        }

        /**
         * Shows the column's value as its label and hides the check image, so rows here show no
         * checked state.
         */
        public void bindReportRow(ReportViewHolder holder, int position) {
            ReportColumnModel model = (ReportColumnModel) reportColumns.get(position);
            holder.txt_column_name.setText(model.getValue());
            holder.img_check_uncheck.setVisibility(View.GONE);

        }

        @Override
        public int getItemCount() {
            // Read live from reportColumns, so the count follows whatever list the field points to
            // at layout time.
            return reportColumns.size();
        }

        public class ReportViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lin_row)
            LinearLayout lin_row;
            @BindView(R.id.txt_column_name)
            TextView txt_column_name;
            @BindView(R.id.img_check_uncheck)
            ImageView img_check_uncheck;

            public ReportViewHolder(@NonNull View itemView) {
                super(itemView);
                // Fills lin_row, txt_column_name and img_check_uncheck through the matching
                // ReportViewHolder binding class.
                ButterKnife.bind(ReportViewHolder.this, itemView);
            }

        }
    }
}
