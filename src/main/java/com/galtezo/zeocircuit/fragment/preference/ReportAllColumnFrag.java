/*
 * Lets the user pick report columns from a list sent by the server, search them by name, and pass
 * the chosen ones to a following screen. fetchReportColumns starts the request, and handleResponse
 * parses the reply, builds the adapter and applies any search text already typed. The fragment and
 * its adapter share two lists: allColumns keeps every column in server order, while visibleColumns
 * holds the columns matching the search and backs the rows. Both lists hold the same column
 * objects, so a selection flag set through either list shows in the other. The count label, the
 * proceed action and the row toggles read or write allColumns, while the default and clear buttons
 * change only visibleColumns.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.galtezo.zeocircuit.model.ReportColumnModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class ReportAllColumnFrag extends BaseFragment {

    @BindView(R.id.rec_report_column)
    RecyclerView rec_report_column;
    @BindView(R.id.txt_column_count)
    TextView txt_column_count;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Starts empty, and handleResponse replaces it with the server list. filterColumns may later
     * swap it for a fresh list, so a reference kept elsewhere can go stale.
     */
    public ArrayList<ReportColumnModel> visibleColumns = new ArrayList<>();
    /**
     * Stays null until the adapter is first constructed; the proceed action and the count both
     * read it.
     */
    public ArrayList<ReportColumnModel> allColumns;
    public ReportColumnAdapter adapter;

    public ReportAllColumnFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_report_all_column, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    @OnClick(R.id.imgBack)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    public void setupViews() {
        rec_report_column.setLayoutManager(new LinearLayoutManager(listener));
        // Runs on every view creation, so each new view fetches the columns again and rebuilds
        // both lists.
        fetchReportColumns();

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The adapter exists only after the column response arrives. Text typed before
                    // then is applied once the adapter is created.
                    if (adapter != null) {
                        // s + "" turns the CharSequence into a String. Any exception while
                        // filtering is swallowed, so a failure there does not propagate out of the
                        // text watcher.
                        adapter.filterColumns(s + "");
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //Layout Action Controller
    @OnClick(R.id.btnSetDefault)
    public void setDefaultClick() {
        // adapter stays null until the column response has been handled, so before then the button
        // does nothing.
        if (visibleColumns != null && adapter != null) {
            // Keys that are selected by default
            List<String> defaultSelectedKeys = Arrays.asList(
                    "serial_no",
                    "address",
                    "distance_from_start",
                    "original_eta",
                    "updated_eta",
                    "actual_arrived_at_time",
                    "stop_progress",
                    "stop_progress_reason",
                    "pickup_stop",
                    "note",
                    "delivery_notes",
                    "signature_proof",
                    "delivery_proof",
                    "box_picture",
                    "parcel_count",
                    "navigate_start"
            );

            // Iterate over the visible columns and update their selection state
            for (ReportColumnModel column : visibleColumns) {
                // Every visible column is first cleared and then selected again only if its key is
                // in the default list. A column with key "note" ends up selected, and any key not
                // in the list ends up cleared. Only rows shown by the current search are changed;
                // columns hidden by the search keep their state, and the count still includes them
                // because it reads allColumns.
                column.setIs_selected(false);  // Deselect by default
                // If the key is in the defaultSelectedKeys list, select it
                if (defaultSelectedKeys.contains(column.getKey())) {
                    column.setIs_selected(true);
                }
            }

            // Update the RecyclerView adapter with the modified data
            adapter.notifyDataSetChanged();

            // Update the column count label
            updateColumnCount();
        }

    }

    @OnClick(R.id.btnClear)
    public void onClearClick() {
        if (visibleColumns != null && adapter != null) {
            // Iterate through visibleColumns and deselect all
            for (ReportColumnModel column : visibleColumns) {
                // As with the default button, only columns matching the current search are
                // cleared, and the count afterwards still includes selected columns that the
                // search hides.
                column.setIs_selected(false);
            }

            // Update the adapter
            adapter.notifyDataSetChanged();

            // Update count
            updateColumnCount();
        }
    }

    @OnClick(R.id.btn_proceed)
    public void onProceedClick() {
        // Columns are collected from the full list in server order, including selected columns
        // hidden by the search.
        if (allColumns != null && allColumns.size() > 0) {
            // Each chosen column is copied into a fresh model that carries only its key and
            // display value, leaving the selection flags in allColumns untouched.
            ArrayList<ReportColumnModel> selected_report_column = new ArrayList<>();
            for (int i = 0; i < allColumns.size(); i++) {
                if (allColumns.get(i).isIs_selected()) {
                    ReportColumnModel selected_column = new ReportColumnModel();
                    selected_column.setKey(allColumns.get(i).getKey());
                    selected_column.setValue(allColumns.get(i).getValue());
                    selected_report_column.add(selected_column);
                }
            }
            // The next screen opens only when at least one column was chosen; with none selected,
            // nothing happens.
            if (selected_report_column.size() > 0) {
                SelectedColumnFrag columnFrag = new SelectedColumnFrag(selected_report_column);
                AppConstant.addFragment(getParentFragmentManager(), columnFrag, "SelectedColumnFrag");
            }
        }
    }
//--------------------------------------------------------------------------------------------------------------------------------------

    //Api Calling
    public final void fetchReportColumns() {
        if (AppConstant.isNetworkAvailable(listener)) {
            // handleResponse matches request code 378. Without a network nothing is requested, and
            // the list stays empty.
            new ApiRequestDispatcher(378, ReportAllColumnFrag.this, true).
                    sendGetRequest(listener, ApiEndpoints.GET_REPORT_COLUMNS, true);
        }
    }

    public void handleResponse(int requestType, String response) {
        // Only request code 378 is handled; any other code falls through the switch and is
        // ignored.
        switch (requestType) {
            case 378:
                try {
                    StatusModel model = new Gson().fromJson(response, StatusModel.class);
                    if (model.getStatus()) {
                        // The order matters here: visibleColumns must hold the server list before
                        // the adapter is built, because the adapter's constructor copies it into
                        // allColumns.
                        visibleColumns = model.getDataModel().getReport_column_list();
                        adapter = new ReportColumnAdapter();
                        rec_report_column.setAdapter(adapter);
                        // Filtering with the current search text applies any text typed before the
                        // reply arrived. With empty text, it refills visibleColumns with every
                        // column.
                        adapter.filterColumns(edt_search.getText() + "");
                        // Sets the label from any selection flags already present in the parsed
                        // columns.
                        updateColumnCount();
                    } else {
                        // A 401 code shows the message in the activity's dialog, and the cast
                        // requires the host to be a MainActivity. Any other failure shows the
                        // message as a long toast.
                        if (model.getCode() == 401) {
                            ((MainActivity) listener).showMessageDialog(model.getMessage(), true);
                        } else {
                            Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                } catch (Exception e) {
                    // A parse failure is only logged. If it happens before the adapter is built,
                    // adapter stays null, so the buttons and the search do nothing.
                    e.printStackTrace();
                }
                break;
        }
    }
//--------------------------------------------------------------------------------------------------------------------------------------

    //Adapter Class
    public class ReportColumnAdapter extends RecyclerView.Adapter {

        /**
         * Copies the current visibleColumns into a new allColumns. The copy holds the same column
         * objects, so the two lists share selection flags. Building a new adapter resets
         * allColumns to whatever visibleColumns held at that moment.
         */
        public ReportColumnAdapter() {
            allColumns = new ArrayList<>();
            allColumns.addAll(visibleColumns);
        }

        /**
         * Matches the display value without regard to case and keeps server order. For example,
         * the filter "eta" keeps a column titled "Updated ETA", because both sides are lowercased
         * before the contains check. An empty filter restores every column.
         */
        public void filterColumns(final String filter) {
            // Clearing first matters for the empty-filter branch, which refills the same list
            // object; the other branch replaces the list with a new one.
            visibleColumns.clear();
            if (filter.isEmpty()) {
                visibleColumns.addAll(allColumns);
            } else {
                Predicate predicate = new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        ReportColumnModel column = (ReportColumnModel) o;
                        return column.getValue().toLowerCase().contains(filter.toLowerCase());
                    }

                };
                visibleColumns = new ArrayList<>();
                visibleColumns.addAll(CollectionUtils.select(allColumns, predicate));
            }
            // Any filter change redraws the whole list, since both the row count and the row
            // contents may differ.
            notifyDataSetChanged();
        }

        @Override
        public ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_report_column, parent, false);
            return new ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns ReportViewHolder.
            bindColumn((ReportViewHolder) holder, position);
        }

        public void bindColumn(ReportAllColumnFrag.ReportColumnAdapter.ReportViewHolder holder, int position) {
            // position indexes visibleColumns, so rows follow the current search result rather
            // than the full list.
            ReportColumnModel model = visibleColumns.get(position);
            holder.txt_column_name.setText(model.getValue());

            if (model.isIs_selected()) {
                holder.img_check_uncheck.setImageResource(R.drawable.ic_checked_new);
            } else {
                holder.img_check_uncheck.setImageResource(R.drawable.ic_unchecked);
            }

            // Each bind sets a new click listener, replacing the one from the row's previous
            // column; the new listener captures this row's model.
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips the flag on the visible model and on the first allColumns entry
                    // with the same key. The count and the proceed action both read allColumns, so
                    // they see the change.
                    if (model.isIs_selected()) {
                        model.setIs_selected(false);

                        for (int i = 0; i < allColumns.size(); i++) {
                            if (model.getKey().equals(allColumns.get(i).getKey())) {
                                allColumns.get(i).setIs_selected(false);
                                break;  // Exit loop once the correct item is found
                            }
                        }

                    } else {
                        model.setIs_selected(true);

                        for (int i = 0; i < allColumns.size(); i++) {
                            if (model.getKey().equals(allColumns.get(i).getKey())) {
                                allColumns.get(i).setIs_selected(true);
                                break;  // Exit loop once the correct item is found
                            }
                        }
                    }
                    // Redraws only the tapped row, at the holder's current adapter position rather
                    // than the position captured at bind time.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    updateColumnCount();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows visibleColumns, so it shrinks as the search narrows.
            return visibleColumns.size();
        }

        /**
         * Holds one row's views; ButterKnife fills the three fields from the row layout when the
         * holder is constructed.
         */
        public class ReportViewHolder extends RecyclerView.ViewHolder {

            // Binding views
            @BindView(R.id.txt_column_name)
            TextView txt_column_name;
            @BindView(R.id.lin_row)
            LinearLayout lin_row;
            @BindView(R.id.img_check_uncheck)
            ImageView img_check_uncheck;

            public ReportViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Counts selected columns across allColumns, not just the visible ones, so a selection hidden
     * by the search is still counted. The total is shown as plain text, for example "5" when five
     * columns are checked.
     */
    public final void updateColumnCount() {
        int selectedColumn = CollectionUtils.countMatches(allColumns, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                ReportColumnModel column = (ReportColumnModel) object;
                return column.isIs_selected();
            }
        });
        txt_column_count.setText(selectedColumn + "");
    }

}
