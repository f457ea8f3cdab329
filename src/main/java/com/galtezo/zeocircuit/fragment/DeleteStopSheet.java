/*
 * A bottom sheet that lets the user choose which remaining stops of a route to delete. It is built
 * with the stop the user asked to delete, the full stop list and the origin stop. onCreateView
 * wraps the layout in its own FrameLayout, binds the views and calls loadStops, which fills the
 * shared stops list and attaches a DeleteStopAdapter. Tapping a row flips is_deleted on that
 * RoutesModel object itself. Both action buttons pass the whole stops list, flags included, to the
 * fragment tagged "HomeFragment", one through handleDeletedStops and the other through
 * handlePartialDelete, and then dismiss.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class DeleteStopSheet extends BottomSheetDialogFragment {
    @BindView(R.id.rec_stops)
    RecyclerView rec_stops;
    public Context context;
    public FrameLayout container;
    public DeleteStopAdapter adapter;
    /**
     * The adapter reads this list directly. loadStops replaces it with a new list and creates a
     * new adapter at the same time, so the two stay paired.
     */
    public List stops = new ArrayList<>();
    public RoutesModel stopToDelete, originStop;
    public List allStops;
    public FrameLayout bottomSheet;

    /**
     * A sheet built this way has allStops null, so loadStops returns at once and no adapter is
     * ever set.
     */
    public DeleteStopSheet() {}

    public DeleteStopSheet(RoutesModel stopToDelete, List allStops, RoutesModel originStop) {
        this.stopToDelete = stopToDelete;
        this.allStops = allStops;
        this.originStop = originStop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The returned container's parent is the frame the dialog puts it in; making it
        // transparent leaves only the layout's own background visible.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context is kept from onAttach, which runs before onCreateView, and is used to inflate
        // views and to build the layout manager.
        this.context = context;
    }

    @OnClick(R.id.card_back)
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The views are rebuilt inside the same container and rebound so rec_stops points at the
        // new RecyclerView. The existing adapter is then reattached rather than calling loadStops,
        // so the current list and the toggled flags carry over.
        container.removeAllViewsInLayout();
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_delete_stop, null);
        container.addView(root);
        ButterKnife.bind(this, container);
        setupLayoutManager();
        // adapter is still null when loadStops returned early because allStops was null.
        if (adapter != null) {
            rec_stops.setAdapter(adapter);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens instead of letting the keyboard
        // cover the sheet.
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        d.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                // design_bottom_sheet is the Material sheet frame. Forcing STATE_EXPANDED on show
                // opens the sheet at full height instead of at its peek height.
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_delete_stop, container, false);
        // Keeping the content inside a FrameLayout held in container lets onConfigurationChanged
        // swap the inflated layout in place.
        this.container = new FrameLayout(context);
        this.container.addView(root);
        ButterKnife.bind(this, this.container);
        setupLayoutManager();
        // loadStops sets an adapter and scrolls, so it must run after rec_stops is bound and has a
        // layout manager.
        loadStops();
        return this.container;
    }

    @OnClick(R.id.card_cash)
    public void onRemoveClick() {
        // If no fragment carries the "HomeFragment" tag, nothing is sent and the sheet stays open.
        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            ((HomeFragment) fragment).handleDeletedStops(this.stops);
            dismiss();
        }
    }

    @OnClick(R.id.card_bank)
    public void onRestartClick() {
        Fragment fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            ((HomeFragment) fragment).handlePartialDelete(this.stops);
            dismiss();
        }
    }

    private void setupLayoutManager() {
        // A freshly inflated RecyclerView has no layout manager, so this runs after every bind.
        rec_stops.setLayoutManager(new LinearLayoutManagerWrapper(context));
    }

    // Lists the open stops after the first one; a pickup is left out when any of its linked stops is done or skipped.
    public final void loadStops() {
        if (allStops == null) {
            return;
        }
        stops = new ArrayList<>();
        int position = 0;
        for (int i = 1; i < allStops.size(); i++) {
            RoutesModel stop = (RoutesModel) allStops.get(i);
            // Three cases are dropped here: the origin stop, stops already done, and skipped
            // stops.
            if (stop.getId() == originStop.getId() || stop.isDone() || stop.is_skip) {
                continue;
            }
            Predicate byShareStopId = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    return ((RoutesModel) object).getShare_stop_id() == stop.getId();
                }
            };
            // Only the stop the user picked is preselected. position takes the index it will get,
            // for example 2 when two stops are already in the list. This is recorded before the
            // pickup check below.
            if (stop.getId() == stopToDelete.getId()) {
                stop.is_deleted = true;
                position = stops.size();
            }
            if (stop.getStop_type().equalsIgnoreCase("pickup")) {
                // Linked stops are searched in all of allStops, not only in the listed ones. The
                // match is every stop whose share_stop_id equals this pickup's id.
                List sharedDestination = new ArrayList<>(CollectionUtils.select(allStops, byShareStopId));
                boolean isNeedToAdd = true;
                // A single done or skipped linked stop is enough to drop the pickup. A pickup with
                // no linked stops keeps isNeedToAdd true and is listed.
                for (int j = 0; j < sharedDestination.size(); j++) {
                    if (((RoutesModel) sharedDestination.get(j)).isDone() || ((RoutesModel) sharedDestination.get(j)).is_skip) {
                        isNeedToAdd = false;
                        break;
                    }
                }
                if (isNeedToAdd) {
                    stops.add(stop);
                }
            } else {
                stops.add(stop);
            }
        }
        adapter = new DeleteStopAdapter();
        rec_stops.setAdapter(adapter);
        // This scrolls so the preselected row is in view. position stays 0 when stopToDelete is
        // not among the listed stops.
        rec_stops.smoothScrollToPosition(position);
    }

    public class DeleteStopAdapter extends RecyclerView.Adapter {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_stop_swap, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(final ItemViewHolder holder, int position) {
            final RoutesModel stop = (RoutesModel) stops.get(position);
            // Only the last row falls back to the end address, and only when its own address is
            // empty. For example, with three listed stops, row 2 with an empty address shows the
            // lines of getEndAddress.
            if (position == stops.size() - 1 && stop.getAddress().isEmpty()) {
                holder.txtAddressTitle.setText(AppConstant.getAddressLine(stop.getEndAddress(), 1));
                String addressTwo = AppConstant.getAddressLine(stop.getEndAddress(), 2);
                // Visibility is set in both branches because holders are recycled; a row that once
                // showed a second line would otherwise keep it visible.
                if (!addressTwo.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(addressTwo);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                holder.txtAddressTitle.setText(AppConstant.getAddressLine(stop.getAddress(), 1));
                String addressTwo = AppConstant.getAddressLine(stop.getAddress(), 2);

                if (!addressTwo.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(addressTwo);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            }
            // The check box is reset from is_deleted on every bind, so a recycled row never keeps
            // another stop's check state.
            if (stop.is_deleted) {
                holder.img_swap.setChecked(true);
            } else {
                holder.img_swap.setChecked(false);
            }

            holder.relativeMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // -1 means the holder is no longer tied to an adapter position, and the tap is
                    // ignored then.
                    if (holder.getBindingAdapterPosition() != -1) {
                        if (stop.is_deleted) {
                            stop.is_deleted = false;
                        } else {
                            stop.is_deleted = true;
                        }
                        // The same object is written back at its current position.
                        // notifyItemChanged rebinds that row so the check box shows the new flag.
                        stops.set(holder.getBindingAdapterPosition(), stop);
                        notifyItemChanged(holder.getBindingAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return stops.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txtAddressTitle)
            TextView txtAddressTitle;

            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;
            @BindView(R.id.img_swap)
            CheckBox img_swap;
            @BindView(R.id.relativeMain)
            RelativeLayout relativeMain;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
