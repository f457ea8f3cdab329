/*
 * Shows a list of GeneralModel choices in a bottom sheet and records ticks in the models
 * themselves, plus selectedIndex for single choice. On save it finds each known opener by fragment
 * tag and calls the handler chosen by comparing the sheet's title with a string resource. The
 * sheet changes the caller's GeneralModel objects directly, so the opener's list carries the ticks
 * even before save.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.preference.AppSettingsFrag;
import com.galtezo.zeocircuit.fragment.preference.NavigationPrefFrag;
import com.galtezo.zeocircuit.fragment.preference.RoutePreferenceFrag;
import com.galtezo.zeocircuit.model.GeneralModel;

import java.util.List;

/**
 * Bottom sheet listing the choices of one setting under its title; with multiSelect several rows
 * can be ticked (the avoid list). Save hands the choice to the screen that opened the sheet:
 * SettingsFragment through the binding, the preference screens and the favourites list here, each
 * found by its tag and told by the sheet's title.
 */
public class PickGeneralBottomFragment extends BottomSheetDialogFragment {

    public RecyclerView rvList;
    public TextView txt_title;
    /**
     * isTitle compares this with localized strings, so it must be exactly the resource text for
     * the handler meant to receive the choice.
     */
    public String title;
    public List<GeneralModel> items;
    public boolean multiSelect;
    /**
     * The ticked row of a single-choice list; starts at the row that came in selected.
     */
    public int selectedIndex;
    /**
     * Captured in onAttach, which runs before onCreateView, where it is used for the layout
     * manager.
     */
    public Context context;

    public PickGeneralBottomFragment(String title, List<GeneralModel> items, boolean multiSelect) {
        this.title = title;
        this.items = items;
        this.multiSelect = multiSelect;
        // Walking from the end leaves selectedIndex at the first ticked row: ticks at 1 and 3 give
        // 1. With no tick it stays 0.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).is_selected) {
                selectedIndex = i;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_pick_general, container, false);
        // rvList and txt_title are not assigned anywhere else in this class, so they depend on
        // this bind.
        ButterKnife.bind(this, view);
        txt_title.setText(title);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setAdapter(new GeneralAdapter());
        // The binding's save serves SettingsFragment; any other opener gets the choice from onSave.
        if (getParentFragmentManager().findFragmentByTag("SettingsFragment") == null) {
            view.findViewById(R.id.btn_save).setOnClickListener(v -> onSave());
        }
        return view;
    }

    /**
     * Compares against the string in the current locale, so the title passed in must come from the
     * same resource.
     */
    public boolean isTitle(int res) {
        return getResources().getString(res).equals(title);
    }

    public void onSave() {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Each of the four tags is checked on its own, and a matching handler runs for every
        // opener that is present.
        Fragment route = fragmentManager.findFragmentByTag("RoutePreferenceFrag");
        Fragment navigation = fragmentManager.findFragmentByTag("NavigationPrefFrag");
        Fragment appSettings = fragmentManager.findFragmentByTag("AppSettingsFrag");
        Fragment favourites = fragmentManager.findFragmentByTag("FavouriteFragment");
        // Read before dispatch for the handlers that take a name. In a multiple-choice list it
        // stays the first row ticked when the sheet opened, because taps there do not move
        // selectedIndex.
        String name = items.get(selectedIndex).name;
        if (route != null) {
            RoutePreferenceFrag fragment = (RoutePreferenceFrag) route;
            // The avoid branch passes the whole list, whose is_selected flags carry the multiple
            // choice; the other branches pass the single row's index or name.
            if (isTitle(R.string.avoid)) fragment.onAvoidSelected(items);
            else if (isTitle(R.string.navigation_overlay)) fragment.onNavOverlaySelected(selectedIndex);
            else if (isTitle(R.string.multiple_sku)) fragment.onMultipleSkuSelected(selectedIndex);
            else if (isTitle(R.string.show_note)) fragment.onNotesSelected(name);
            else if (isTitle(R.string.proof_of_delivery)) fragment.onProofDeliverySelected(selectedIndex);
            else if (isTitle(R.string.show_closer_stop)) fragment.onShowCloserSelected(selectedIndex);
            else if (isTitle(R.string.show_unique_id)) fragment.onShowUniqueSelected(selectedIndex);
        }
        if (navigation != null) {
            NavigationPrefFrag fragment = (NavigationPrefFrag) navigation;
            if (isTitle(R.string.txt_side_of_road)) fragment.onSideOfRoadSelected(name);
            else if (isTitle(R.string.txt_vehicle_type)) fragment.onVehicleTypeSelected(name);
            else if (isTitle(R.string.txt_map_style)) fragment.onMapStyleSelected(selectedIndex);
            else if (isTitle(R.string.txt_prefer_nav_in)) fragment.onNavigationAppSelected(name);
        }
        if (appSettings != null) {
            AppSettingsFrag fragment = (AppSettingsFrag) appSettings;
            if (isTitle(R.string.distance)) fragment.onDistanceUnitSelected(name);
            else if (isTitle(R.string.time_format)) fragment.onTimeFormatSelected(name);
            else if (isTitle(R.string.theme)) fragment.onThemeSelected(selectedIndex);
            else if (isTitle(R.string.font_size)) fragment.onFontSizeSelected(selectedIndex);
        }
        // FavouriteFragment receives the choice only when the title is the sort-order one.
        if (favourites != null && isTitle(R.string.favourite_order)) {
            ((FavouriteFragment) favourites).saveSortOrder(selectedIndex);
        }
        // Closes after dispatch whether or not any opener was found.
        dismiss();
    }

    /**
     * A tap ticks its row: alone in a single-choice list, on or off in a multiple one.
     */
    public class GeneralAdapter extends RecyclerView.Adapter<GeneralAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pick_general, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            GeneralModel item = items.get(position);
            holder.txt_title.setText(item.name);
            holder.img_mark.setVisibility(item.is_selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than taken from the bind call, so it
                // stays correct if rows moved since binding.
                int tapped = holder.getBindingAdapterPosition();
                // Multiple choice flips only this row. Single choice clears every other tick and
                // remembers the row: tapping row 2 while row 0 is ticked leaves only row 2 ticked
                // and selectedIndex at 2.
                if (multiSelect) {
                    items.get(tapped).is_selected = !items.get(tapped).is_selected;
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).is_selected = i == tapped;
                    }
                    selectedIndex = tapped;
                }
                // Rebinds every row, so a tick cleared on another row disappears from the screen
                // too.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_title;
            public ImageView img_mark;

            public ItemViewHolder(View itemView) {
                super(itemView);
                txt_title = itemView.findViewById(R.id.txt_title);
                img_mark = itemView.findViewById(R.id.img_mark);
            }
        }
    }
}
