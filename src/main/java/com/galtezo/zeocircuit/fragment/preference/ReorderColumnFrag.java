/*
 * Shows a list of report columns that the user can drag into a new order, tick, move to the top or
 * bottom as a group, delete, and save to the server. reportColumns is the shared state. The
 * adapter reads and swaps it, ReportActionSheet reaches this fragment by the tag
 * "ReorderColumnFrag" to sort or delete it, and onSaveClick sends its keys in list order. Ticking
 * a row flips that model's flag and calls updateThreeDotIcon, which sets hasSelection, and the
 * three-dot button opens the sheet only while hasSelection is true. onCreateView binds the views
 * before setupRecyclerView because the adapter and the touch helper need rec_report_column.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.ReportColumnModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.view.MotionEventCompat;
import dragdrop.ItemTouchHelperAdapter;
import dragdrop.SimpleItemTouchHelperCallback;
import dragdrop.ItemTouchHelperViewHolder;
import dragdrop.OnStartDragListener;

public class ReorderColumnFrag extends BaseFragment implements OnStartDragListener {
    /**
     * Bundle key for the JSON copy of the list that onSaveInstanceState writes and onCreateView
     * reads back.
     */
    private static final String STATE_REPORT_COLUMNS = "report_columns";
    @BindView(R.id.rec_report_column)
    RecyclerView rec_report_column;
    public ReOrderColumnAdapter adapter;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    /**
     * Raw ArrayList of ReportColumnModel items, so every reader casts. It stays null until the
     * one-argument constructor or a state restore sets it, and getItemCount, updateThreeDotIcon
     * and the save all expect it to be set.
     */
    public ArrayList reportColumns;
    public ItemTouchHelper itemTouchHelper;
    @BindView(R.id.img_three_dot)
    ImageView img_three_dot;
    /**
     * Starts false and changes only in updateThreeDotIcon. onThreeDotClick reads it to decide
     * whether to open the sheet.
     */
    public boolean hasSelection = false;

    /**
     * Used when the fragment is created without arguments. The list then comes from the saved
     * state in onCreateView.
     */
    public ReorderColumnFrag() {
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Stops at the first selected item. For example, with [unselected, selected, unselected] the
     * scan ends at index 1 with hasSelection true, and the icon is then set from that result.
     */
    public final void updateThreeDotIcon() {
        hasSelection = false;
        for (int i = 0; i < reportColumns.size(); i++) {
            ReportColumnModel item = (ReportColumnModel) reportColumns.get(i);
            if (item.isIs_selected()) {
                hasSelection = true;
                break;
            }
        }

        if (hasSelection) {
            img_three_dot.setImageResource(R.drawable.ic_report_column_selectd);
        } else {
            img_three_dot.setImageResource(R.drawable.ic_report_column_unselect);
        }
    }

    /**
     * An inner, non-static class, so it works directly on the fragment's reportColumns and
     * rec_report_column instead of keeping its own copy.
     */
    public class ReOrderColumnAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
        public OnStartDragListener listener;

        public ReOrderColumnAdapter(OnStartDragListener listener) {
            this.listener = listener;
        }

        /**
         * Left empty because ReportViewHolder.onItemSelected handles the highlight while a row is
         * dragged.
         */
        @Override
        public void onItemSelected(int position) {

        }

        @Override
        public boolean onItemMove(int pos1, int pos2) {
            // Swaps the entries in the shared list itself, so the order that the save sends
            // follows the drag. For example, onItemMove(2, 3) exchanges items 2 and 3 and animates
            // the move. It returns true in every case.
            Collections.swap(reportColumns, pos1, pos2);
            notifyItemMoved(pos1, pos2);
            return true;
        }
        /**
         * ButterKnife.bind in the constructor fills the fields through the matching _ViewBinding
         * class.
         */
        public class ReportViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
            @BindView(R.id.lin_row)
            LinearLayout lin_row;
            @BindView(R.id.txt_column_name)
            TextView txt_column_name;
            @BindView(R.id.img_check_uncheck)
            ImageView img_check_uncheck;
            @BindView(R.id.txt_reArrange)
            TextView txt_reArrange;
            @BindView(R.id.linMainRow)
            LinearLayout linMainRow;


            public ReportViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onItemSelected() {
                // Grey while the row is being dragged. onItemClear sets 0, which is fully
                // transparent.
                itemView.setBackgroundColor(Color.LTGRAY);
            }

            @Override
            public void onItemClear() {
                itemView.setBackgroundColor(0);
            }
        }

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reorder_column, parent, false);
            return new ReportViewHolder(v);
        }

        public void bindItem(@NonNull ReportViewHolder holder, int position) {
            ReportColumnModel model = (ReportColumnModel) reportColumns.get(position);
            // The label uses the 1-based position, so position 0 shows "1  " plus the name. Labels
            // go stale during a drag until onItemDrop rebinds every row.
            holder.txt_column_name.setText(position + 1 + "  " + model.getValue());
            // Replaced on every bind, so a recycled row's handle always starts a drag for the
            // holder it belongs to. Returning false leaves the touch event to other handlers.
            holder.txt_reArrange.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        listener.onStartDrag(holder);
                    }
                    return false;
                }
            });
            if (model.isIs_selected()) {
                holder.img_check_uncheck.setImageResource(R.drawable.ic_check_box);
                // "0" light, "1" dark, "" or "2" follows the system night mode
                if (PrefsHelper.getString(context, AppConstant.THEME_MODE).equalsIgnoreCase("0")) {
                    holder.linMainRow.setBackgroundColor(Color.parseColor("#E9F3FF"));
                } else if (PrefsHelper.getString(context, AppConstant.THEME_MODE).equalsIgnoreCase("1")) {
                    holder.linMainRow.setBackgroundColor(context.getResources().getColor(R.color.black));
                } else if (PrefsHelper.getString(context, AppConstant.THEME_MODE).equals("") || PrefsHelper.getString(context, AppConstant.THEME_MODE).equalsIgnoreCase("2")) {
                    // If uiMode is neither night-yes nor night-no, or THEME_MODE holds any other
                    // value, the row keeps whatever background it already had.
                    switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            holder.linMainRow.setBackgroundColor(Color.parseColor("#E9F3FF"));
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            holder.linMainRow.setBackgroundColor(context.getResources().getColor(R.color.black));
                            break;
                    }
                }
            } else {
                holder.img_check_uncheck.setImageResource(R.drawable.ic_uncheck_box);
                // Resetting to transparent is needed because a recycled holder may still carry the
                // highlight of a row it showed earlier.
                holder.linMainRow.setBackgroundColor(0);
            }
            // The click toggles the model captured at bind time, then rebinds the row to show the
            // new check box and background.
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    if (model.isIs_selected()) {
                        model.setIs_selected(false);
                    } else {
                        model.setIs_selected(true);
                    }
                    // Uses the holder's current position instead of the bind-time position,
                    // because a drag may have moved the row since it was bound.
                    notifyItemChanged(holder.getBindingAdapterPosition());
                    // Keeps hasSelection and the three-dot icon in step with the tick just made.
                    updateThreeDotIcon();
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ReportViewHolder instances.
            bindItem((ReportViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return reportColumns.size();
        }

        @Override
        public void onItemDrop() {
            // Rebinding every row renumbers the "n  name" labels after a drop. Posting it runs the
            // rebind after the current touch callback instead of during it.
            rec_report_column.post(() -> {
                notifyDataSetChanged();
            });
        }
    }

    public void setupRecyclerView() {
        // The fragment is passed as the OnStartDragListener, so touches on a drag handle reach
        // itemTouchHelper.
        adapter = new ReOrderColumnAdapter(this);
        // A scroller that snaps its target row to the top of the list.
        smoothScroller = new LinearSmoothScroller(context) {
            @Override public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManagerWrapper(context);
        rec_report_column.setLayoutManager(layoutManager);
        rec_report_column.setAdapter(adapter);
        // The callback is given the adapter as its ItemTouchHelperAdapter.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rec_report_column);
    }
    public void moveSelectedToBottom() {
        // Boolean.compare puts false before true, so unselected rows come first. Collections.sort
        // is stable, so each group keeps its order: [A*, B, C*, D] becomes [B, D, A*, C*].
        Collections.sort(reportColumns, new Comparator<ReportColumnModel>() {
            @Override
            public int compare(ReportColumnModel o1, ReportColumnModel o2) {
                return Boolean.compare(o1.isIs_selected(), o2.isIs_selected());
            }
        });
        adapter.notifyDataSetChanged();
        rec_report_column.smoothScrollToPosition(reportColumns.size() - 1);
    }

    public void deleteSelected() {
        // Counts the selected rows. If every row is selected, it shows the toast and deletes
        // nothing, so at least one column remains. An empty list also matches, since 0 equals 0.
        int cnt = CollectionUtils.countMatches(reportColumns, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                if (((ReportColumnModel) o).isIs_selected())
                    return true;
                return false;
            }
        });
        if (cnt == reportColumns.size()) {
            Toast.makeText(context, getResources().getString(R.string.text_both_collection_cant_be_selected), Toast.LENGTH_SHORT).show();
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // inside a for-each loop would throw.
        Iterator<ReportColumnModel> iter = reportColumns.iterator();
        while (iter.hasNext()) {
            if (iter.next().isIs_selected()) {
                iter.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // After the removal no selected rows are left, so this clears hasSelection and switches
        // the icon to the unselected one.
        updateThreeDotIcon();
    }
    public void moveSelectedToTop() {
        Collections.sort(reportColumns, new Comparator<ReportColumnModel>() {
            @Override public int compare(ReportColumnModel o1, ReportColumnModel o2) {
                // The swapped arguments put true first: [A*, B, C*, D] becomes [A*, C*, B, D].
                return Boolean.compare(o2.isIs_selected(), o1.isIs_selected());
            }
        });
        adapter.notifyDataSetChanged();
        rec_report_column.smoothScrollToPosition(0);
    }

    @OnClick(R.id.cl_back)
    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores only when no list was passed in, so a list supplied by the constructor is kept.
        // A restored list is made of new objects and no longer shares anything with the caller's
        // list.
        if (reportColumns == null && savedInstanceState != null) {
            reportColumns = new Gson().fromJson(savedInstanceState.getString(STATE_REPORT_COLUMNS), new TypeToken<ArrayList<ReportColumnModel>>() {
            }.getType());
        }
        View view = inflater.inflate(R.layout.frag_reorder_column, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because it uses rec_report_column.
        setupRecyclerView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_REPORT_COLUMNS, new Gson().toJson(reportColumns));
    }
    @OnClick(R.id.txtSave)
    public void onSaveClick() {
        // When there is no network, nothing is sent and nothing is shown. Otherwise the body is
        // {"report_columns": [key, ...]} in the order currently shown.
        if (AppConstant.isNetworkAvailable(context)) {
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
            // Request code 380 is the value that handleResponse matches to recognise this reply.
            new ApiRequestDispatcher(380, this, true).sendPostJson(context, ApiEndpoints.SAVE_REPORT_COLUMNS, jsonObject);
        }
    }
    @OnClick(R.id.img_three_dot)
    public void onThreeDotClick() {
        // Without a selected row the tap is ignored.
        if (!hasSelection) {
            return;
        }
        ReportActionSheet actionSheet = new ReportActionSheet();
        // The sheet looks this fragment up by the tag "ReorderColumnFrag" in this same fragment
        // manager, so its actions work only if this fragment was added under that tag.
        actionSheet.show(getParentFragmentManager(), "ReportActionSheet");
    }
    /**
     * The list is kept by reference, not copied, so every reorder and delete here changes the
     * caller's list. It is also kept in the saved state, which a copy recreated through the
     * no-argument constructor reads back in onCreateView.
     */
    public ReorderColumnFrag(ArrayList reportColumns) {
        this.reportColumns = reportColumns;
    }

    /**
     * Handles only request 380. On success it shows the server message and pops three back-stack
     * entries. A 401 code goes to MainActivity's message dialog, which assumes the host is a
     * MainActivity. Any other failure shows a toast. Parse errors are caught and printed.
     */
    public void handleResponse(int requestCode, String response) {
        if (requestCode == 380) {
            try {
                StatusModel jsonObject = new Gson().fromJson(response, StatusModel.class);
                if (jsonObject.getStatus()) {
                    Toast.makeText(context, jsonObject.getMessage(), Toast.LENGTH_SHORT).show();
                    getParentFragmentManager().popBackStack();
                    getParentFragmentManager().popBackStack();
                    getParentFragmentManager().popBackStack();
                    return;
                }
                else {
                    if (jsonObject.getCode() == 401) {
                        ((MainActivity) context).showMessageDialog(jsonObject.getMessage(), true);
                    } else {
                        Toast.makeText(context, jsonObject.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
