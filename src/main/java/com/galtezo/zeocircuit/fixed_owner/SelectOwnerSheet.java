/*
 * Shows a bottom sheet that lists store owners from the "fixed_store_owners" preference, with a
 * "yourself" entry at position 0, and lets the user pick one with radio buttons. The inner adapter
 * reads the sheet's owners list and selectedPosition directly. The select button hands the chosen
 * owner to AddRouteFragment if the parent fragment manager holds one, otherwise to HomeFragment.
 * onCreateView binds the views and loads the list, so the context from onAttach must already be
 * set by then.
 */
package com.galtezo.zeocircuit.fixed_owner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.AddRouteFragment;
import com.galtezo.zeocircuit.fragment.HomeFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import java.util.List;

public class SelectOwnerSheet extends BottomSheetDialogFragment {

    @BindView(R.id.rec_owner)
    RecyclerView rec_owner;

    /**
     * Filled by loadOwners: index 0 is the self entry and the rest come from preferences.
     */
    public List<StoreOwnerModel> owners;

    public Context context;

    public FrameLayout sheetFrame;

    /**
     * Index into owners of the checked row. The value -1 means nothing is picked, and the select
     * button then does nothing.
     */
    public int selectedPosition = -1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_select_owner_sheet, container, false);
        ButterKnife.bind(this, view);

        // Runs after bind because loadOwners needs rec_owner.
        loadOwners();

        return view;
    }

    private void loadOwners() {
        // The list is stored as JSON text; the TypeToken makes Gson build StoreOwnerModel items
        // rather than generic maps.
        owners = new Gson().fromJson(PrefsHelper.getString(context, "fixed_store_owners"), new TypeToken<List<StoreOwnerModel>>() {
        }.getType());

        // This self entry has id 0 and shows the user's stored name in the email line. Inserting
        // it at the front shifts every stored owner up by one index.
        StoreOwnerModel owner = new StoreOwnerModel();
        owner.setId(0L);
        owner.setName(context.getResources().getString(R.string.yourself));
        owner.setEmail(PrefsHelper.getString(context, "name"));
        owners.add(0, owner);

        rec_owner.setLayoutManager(new LinearLayoutManager(context));
        rec_owner.setAdapter(new StoreOwnerAdapter());
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE lets the dialog window shrink when the keyboard opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                sheetFrame = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                // Expands the sheet fully as soon as it is shown, instead of stopping at the
                // default peek height.
                BottomSheetBehavior.from(sheetFrame).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // After the call, the parent container's background is made transparent, so only the
        // layout's own background shows.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @OnClick(R.id.butn_back)
    public void onBackClick() {
        dismiss();
    }

    @OnClick(R.id.butn_select)
    public void onStoreOwnerSelectClick() {
        if (this.selectedPosition != -1) {
            // Fragments are found by tag, and AddRouteFragment takes precedence. If neither is
            // present, the sheet just dismisses.
            Fragment add_fragment = getParentFragmentManager().findFragmentByTag("AddRouteFragment");
            if (add_fragment != null) {
                AddRouteFragment add_route_fragment = (AddRouteFragment) add_fragment;
                add_route_fragment.setStoreOwner(owners.get(selectedPosition));
            } else {
                Fragment home_fragment = getParentFragmentManager().findFragmentByTag("HomeFragment");
                if (home_fragment != null) {
                    HomeFragment h_fragment = (HomeFragment) home_fragment;
                    h_fragment.sendStoreOwnerRequest(owners.get(selectedPosition));
                }
            }
            dismiss();
        }
    }

    public class StoreOwnerAdapter extends RecyclerView.Adapter<StoreOwnerAdapter.StoreOwnerViewHolder> {

        @NonNull
        @Override
        public StoreOwnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_store_owners, parent, false);
            return new StoreOwnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull StoreOwnerAdapter.StoreOwnerViewHolder holder, int position) {
            holder.txt_owner_name.setText(owners.get(position).getName());
            holder.txt_owner_email.setText(owners.get(position).getEmail());

            if (selectedPosition == position) {
                holder.radio_owner.setChecked(true);
            } else {
                holder.radio_owner.setChecked(false);
            }

            holder.constrain_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refresh both the newly selected row and the previously selected one
                    int previousPosition = selectedPosition;
                    // selectedPosition is assigned before notifying, so the rebound rows read the
                    // new value. For example, moving from row 2 to row 5 redraws row 5 as checked
                    // and row 2 as unchecked.
                    notifyItemChanged(selectedPosition = position);
                    notifyItemChanged(previousPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count includes the self entry, so it is at least 1 once loadOwners has run.
            return owners.size();
        }

        public class StoreOwnerViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.radio_owner)
            RadioButton radio_owner;

            @BindView(R.id.txt_owner_name)
            TextView txt_owner_name;

            @BindView(R.id.txt_owner_email)
            TextView txt_owner_email;

            @BindView(R.id.constrain_row)
            ConstraintLayout constrain_row;

            public StoreOwnerViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
