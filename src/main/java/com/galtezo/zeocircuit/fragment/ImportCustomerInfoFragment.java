package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.AutoMapModel;
import com.galtezo.zeocircuit.model.ColumnData;
import com.galtezo.zeocircuit.model.ColumnModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Second step of a spreadsheet import, for the columns left after the address: the ten customer
 * slots of ImportAddressFragment (name, mobile, email, notes, start and end time, duration, stop
 * type, parcel count, order number), auto-mapped by the header names of autoMap and otherwise
 * picked in SelectColumnFragment (mode 3), and the remaining columns, which can be ticked to be
 * kept on each stop as metadata. Import hands everything to ImportAddressFragment.submitImport.
 */
public class ImportCustomerInfoFragment extends BaseFragment {

    public static final int MODE_CUSTOMER = 3;

    public List<ColumnModel> columns;
    public List<ColumnData> customerColumns;
    public AutoMapModel autoMap;
    /**
     * The columns not mapped to any slot, offered as metadata.
     */
    public List<ColumnModel> metaColumns = new ArrayList<>();
    public ImportAddressFragment importAddressFragment;
    public RecyclerView rec_customer;
    public RecyclerView rec_meta;

    public ImportCustomerInfoFragment() {
    }

    public ImportCustomerInfoFragment(List<ColumnModel> columns, String fileType, List<ColumnData> customerColumns, AutoMapModel autoMap) {
        this.columns = columns;
        this.customerColumns = customerColumns;
        this.autoMap = autoMap;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_customer_info, container, false);
        importAddressFragment = (ImportAddressFragment) getFragmentManager().findFragmentByTag("ImportAddressFragment");
        autoMapColumns();
        rec_customer = view.findViewById(R.id.rec_customer);
        rec_customer.setLayoutManager(new LinearLayoutManager(listener));
        rec_customer.setAdapter(importAddressFragment.new AddressAdapter(customerColumns, MODE_CUSTOMER));
        rec_meta = view.findViewById(R.id.rec_meta);
        rec_meta.setLayoutManager(new LinearLayoutManager(listener));
        rec_meta.setAdapter(new MetaAdapter());
        refreshMetaColumns();
        view.findViewById(R.id.img_back).setOnClickListener(v -> getFragmentManager().popBackStack());
        view.findViewById(R.id.btn_import).setOnClickListener(v -> onImportClick());
        return view;
    }

    /**
     * Each free slot takes the first unmapped column whose header is one of the names autoMap
     * lists for it.
     */
    public void autoMapColumns() {
        if (autoMap == null) {
            return;
        }
        List<List<String>> names = Arrays.asList(autoMap.getCustomerName(), autoMap.getCustomerMobile(),
                autoMap.getCustomerEmail(), autoMap.getNotes(), autoMap.getStartTime(), autoMap.getEndTime(),
                autoMap.getStopDuration(), autoMap.getStopType(), autoMap.getParcelCount(), autoMap.getOrderNumber());
        for (int slot = 0; slot < customerColumns.size() && slot < names.size(); slot++) {
            if (customerColumns.get(slot).selected_column != -1 || names.get(slot) == null) {
                continue;
            }
            for (ColumnModel column : columns) {
                if (!column.is_mapped && names.get(slot).contains(column.getColumn_name().toLowerCase(Locale.ROOT))) {
                    column.is_mapped = true;
                    customerColumns.get(slot).selected_column = column.getColumn_no();
                    break;
                }
            }
        }
    }

    public void refreshMetaColumns() {
        metaColumns.clear();
        for (ColumnModel column : columns) {
            if (!column.is_mapped) {
                metaColumns.add(column);
            }
        }
        rec_customer.getAdapter().notifyDataSetChanged();
        rec_meta.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called by SelectColumnFragment: the column at column_number fills customer slot
     * selected_text.
     */
    public void onColumnSelected(int column_number, int list_type, int selected_text) {
        columns.get(column_number).is_mapped = true;
        customerColumns.get(selected_text).selected_column = columns.get(column_number).getColumn_no();
        refreshMetaColumns();
    }

    /**
     * Both screens leave the stack: this one here, the address step in submitImport.
     */
    public void onImportClick() {
        getFragmentManager().popBackStack();
        importAddressFragment.submitImport(new ArrayList<>(metaColumns));
    }

    public class MetaAdapter extends RecyclerView.Adapter<MetaAdapter.MetaViewHolder> {

        @NonNull
        @Override
        public MetaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MetaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_meta_column, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MetaViewHolder holder, int position) {
            ColumnModel column = metaColumns.get(position);
            holder.chk_column.setText(column.getColumn_name());
            holder.chk_column.setChecked(column.is_selected);
            holder.chk_column.setOnClickListener(v -> column.is_selected = holder.chk_column.isChecked());
        }

        @Override
        public int getItemCount() {
            return metaColumns.size();
        }

        public class MetaViewHolder extends RecyclerView.ViewHolder {
            CheckBox chk_column;

            public MetaViewHolder(@NonNull View itemView) {
                super(itemView);
                chk_column = itemView.findViewById(R.id.chk_column);
            }
        }
    }
}
