/*
 * List screen for choosing one spreadsheet column. onCreateView collects into freeIndexes the
 * positions of columns whose is_mapped flag is clear. The adapter shows one row per entry, with
 * the column's name and sample entries. Tapping a row passes that column's index in the full
 * columns list, together with the unchanged mode and position, to the import screen found by tag.
 * It then pops this screen off the back stack.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.ColumnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the spreadsheet column for one slot of an import (titled by the slot's header). The
 * columns not yet mapped are offered with their first entries. The choice goes to
 * ImportCustomerInfoFragment for its customer slots (mode 3), otherwise to ImportAddressFragment
 * (mode 1 address, 2 latitude/longitude), with the slot position.
 */
public class SelectColumnFragment extends BaseFragment {

    /**
     * Used only as the screen's title.
     */
    public String header;
    public List<ColumnModel> columns;
    public int mode;
    /**
     * Passed back untouched with mode, so the receiving screen knows which slot the chosen column
     * fills.
     */
    public int position;
    /**
     * Indexes into columns of the rows shown.
     */
    public List<Integer> freeIndexes = new ArrayList<>();

    public SelectColumnFragment() {
    }

    public SelectColumnFragment(String header, List<ColumnModel> columns, int mode, int position) {
        this.header = header;
        this.columns = columns;
        this.mode = mode;
        this.position = position;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_column, container, false);
        // Example: with column 0 mapped and columns 1 and 2 free, freeIndexes is [1, 2], so row 0
        // shows column 1, and tapping it reports 1, not the row position 0.
        for (int i = 0; i < columns.size(); i++) {
            if (!columns.get(i).is_mapped) {
                freeIndexes.add(i);
            }
        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(header);
        RecyclerView rec_columns = view.findViewById(R.id.rec_columns);
        rec_columns.setLayoutManager(new LinearLayoutManager(listener));
        rec_columns.setAdapter(new ColumnAdapter());
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        return view;
    }

    public void onColumnClick(int columnIndex) {
        // Any mode other than the customer mode, including an unknown value, is sent to
        // ImportAddressFragment.
        if (mode == ImportCustomerInfoFragment.MODE_CUSTOMER) {
            Fragment fragment = getFragmentManager().findFragmentByTag("ImportCustomerInfoFragment");
            if (fragment != null) {
                ((ImportCustomerInfoFragment) fragment).onColumnSelected(columnIndex, mode, position);
            }
        } else {
            Fragment fragment = getFragmentManager().findFragmentByTag("ImportAddressFragment");
            if (fragment != null) {
                ((ImportAddressFragment) fragment).onColumnSelected(columnIndex, mode, position);
            }
        }
        // The screen closes after reporting, even when no receiver was found under the tag.
        getFragmentManager().popBackStack();
    }

    public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.ColumnViewHolder> {

        @NonNull
        @Override
        public ColumnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColumnViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_column, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ColumnViewHolder holder, int position) {
            // Rows map through freeIndexes, so the adapter position itself is never passed on.
            int index = freeIndexes.get(position);
            holder.txt_column_name.setText(columns.get(index).getColumn_name());
            // few_entry is read as a field directly and holds the column's sample values.
            holder.txt_few_entry.setText(columns.get(index).few_entry);
            // The lambda captures the index into columns, fixed at bind time.
            holder.itemView.setOnClickListener(v -> onColumnClick(index));
        }

        @Override
        public int getItemCount() {
            return freeIndexes.size();
        }

        public class ColumnViewHolder extends RecyclerView.ViewHolder {
            TextView txt_column_name;
            TextView txt_few_entry;

            public ColumnViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_column_name = itemView.findViewById(R.id.txt_column_name);
                txt_few_entry = itemView.findViewById(R.id.txt_few_entry);
            }
        }
    }
}
