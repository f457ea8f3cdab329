/*
 * Shows an editable list of address entries that the user can edit, tick and delete. Every action
 * works directly on the list passed to the constructor: row clicks, text watchers, the popup menu
 * and the bulk delete change it in place, then ask the adapter to redraw. onCreateView binds the
 * views, then setupList attaches the adapter and finds the fragment tagged NanonetFragment. That
 * fragment's refreshStopCount runs after deletes, after a row leaves edit mode and on Done. Each
 * row shows either a read-only summary or three edit fields, chosen by the model's edit flag.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;
import com.galtezo.zeocircuit.model.NanoDataModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.PopupMenu;

public class NanonetEditFragment extends BaseFragment {

    /**
     * Shared, mutable list: every index used by the adapter, the watchers and the menu points into
     * it, and deletes change it in place rather than replacing it.
     */
    public List<NanoDataModel> models;

    public NanonetEditFragment(List<NanoDataModel> models) {
        this.models = models;
    }

    @BindView(R.id.rec_nano_result)
    RecyclerView rec_nano_result;

    @BindView(R.id.rel_delete)
    RelativeLayout rel_delete;

    @BindView(R.id.txt_delete)
    TextView txt_delete;

    public NanoResultAdapter adapter;

    @BindView(R.id.btn_select_all)
    Button btn_select_all;

    /**
     * Tracks only the last Select All or Deselect All action; ticking rows one by one does not
     * change it.
     */
    public boolean allSelected;

    /**
     * Stays null if setupList finds no fragment under the NanonetFragment tag.
     */
    public NanonetFragment nanonetFragment;

    /**
     * Adapter over models; each row reads and writes the model at its position, and the item count
     * is the list size.
     */
    public class NanoResultAdapter extends RecyclerView.Adapter<NanoResultAdapter.NanoViewHolder> {


        @NonNull
        @NotNull
        @Override
        public NanoViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
            // Inflates with listener as the context and attachToRoot false, because RecyclerView
            // adds the row itself.
            View view = LayoutInflater.from(listener).inflate(R.layout.item_nano_edit, parent, false);
            // Each holder gets its own three watchers, attached once in the holder constructor and
            // pointed at a new position on every bind.
            return new NanoViewHolder(view, new AddressWatcher(), new NameWatcher(), new MobileWatcher());
        }

        @Override
        public void onBindViewHolder(@NonNull @NotNull NanoViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public void bindItem(@NonNull NanoViewHolder holder, int position) {
            NanoDataModel dataModel = models.get(position);

            // trimmedAddress gives the address as stored, or an empty string when it is null or
            // empty.
            String address = NanonetEditFragment.this.trimmedAddress(dataModel);

            // An empty address blanks the first line and hides the second, so a reused row shows
            // no text from the previous item.
            if (!address.isEmpty()) {
                String partAddress = NanonetEditFragment.this.addressPart(address, 1);
                holder.txt_address.setText(partAddress);

                // A second line appears only when addressPart splits the address; an address of 30
                // characters or fewer stays on one line.
                String partAddress_2 = NanonetEditFragment.this.addressPart(address, 2);
                if (!partAddress_2.isEmpty()) {
                    holder.txt_address_secondline.setVisibility(View.VISIBLE);
                    holder.txt_address_secondline.setText(partAddress_2);
                } else {
                    holder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                holder.txt_address.setText("");
                holder.txt_address_secondline.setVisibility(View.GONE);
            }
            holder.txt_customer_name.setText(dataModel.getCustomer_name());
            holder.txt_customer_mobile.setText(dataModel.getCustomer_mobile_number());
            // Positions must be set before the setText calls below: setText fires the watchers,
            // which write the text into models at their stored position, so a stale position would
            // copy this row's values into another row's model.
            holder.addressWatcher.setPosition(holder.getAdapterPosition());
            holder.nameWatcher.setPosition(holder.getAdapterPosition());
            holder.mobileWatcher.setPosition(holder.getAdapterPosition());
            holder.edtAddress.setText(dataModel.getAddress());
            holder.edt_customer_name.setText(dataModel.getCustomer_name());
            holder.edt_mobile.setText(dataModel.getCustomer_mobile_number());

            // Edit mode hides the summary and the three-dot menu and shows the edit fields;
            // otherwise the reverse.
            if (dataModel.get_edit_on()) {
                holder.lin_edit.setVisibility(View.VISIBLE);
                holder.lin_data.setVisibility(View.GONE);
                holder.lin_three_dot.setVisibility(View.GONE);
            } else {
                holder.lin_edit.setVisibility(View.GONE);
                holder.lin_data.setVisibility(View.VISIBLE);
                holder.lin_three_dot.setVisibility(View.VISIBLE);
            }

            if (dataModel.is_select) {
                holder.check_address.setChecked(true);
            } else {
                holder.check_address.setChecked(false);
            }

            // Flips this model's selection flag and makes the delete area clickable with white
            // text; the rebind from notifyItemChanged then draws the checkbox from the flag.
            holder.check_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataModel.is_select) {
                        dataModel.is_select = false;
                    } else {
                        dataModel.is_select = true;
                    }
                    rel_delete.setClickable(true);
                    txt_delete.setTextColor(getResources().getColor(R.color.white));
                    notifyItemChanged(position);
                }
            });

            // The listener keeps the position captured at this bind; after a delete,
            // notifyDataSetChanged rebinds every row and so refreshes it.
            holder.lin_three_dot.setOnClickListener(new ThreeDotClickListener(NanoResultAdapter.this, holder, dataModel, position));

            holder.close_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving edit mode keeps whatever the watchers already wrote into the model,
                    // and the rebind then shows those values in the summary views.
                    dataModel.set_edit_on(false);
                    notifyItemChanged(position);
                    nanonetFragment.refreshStopCount();
                }
            });
        }


        @Override
        public int getItemCount() {
            return models.size();
        }

        public class NanoViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lin_data)
            LinearLayout lin_data;

            @BindView(R.id.txt_address)
            TextView txt_address;

            @BindView(R.id.txt_address_secondline)
            TextView txt_address_secondline;

            @BindView(R.id.txt_customer_name)
            TextView txt_customer_name;

            @BindView(R.id.txt_customer_mobile)
            TextView txt_customer_mobile;

            @BindView(R.id.lin_three_dot)
            LinearLayout lin_three_dot;

            @BindView(R.id.check_address)
            CheckBox check_address;

            @BindView(R.id.lin_edit)
            LinearLayout lin_edit;

            @BindView(R.id.edtAddress)
            EditText edtAddress;

            @BindView(R.id.close_edit)
            ImageView close_edit;

            @BindView(R.id.edt_customer_name)
            EditText edt_customer_name;

            @BindView(R.id.edt_mobile)
            EditText edt_mobile;

            public AddressWatcher addressWatcher;
            public NameWatcher nameWatcher;
            public MobileWatcher mobileWatcher;

            /**
             * ButterKnife.bind must run first so the EditTexts are assigned before watchers
             * attach; attaching here rather than on bind adds only one watcher per field, however
             * often the holder is reused.
             */
            public NanoViewHolder(@NonNull @NotNull View itemView, AddressWatcher addressWatcher, NameWatcher nameWatcher, MobileWatcher mobileWatcher) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                this.addressWatcher = addressWatcher;
                this.nameWatcher = nameWatcher;
                this.mobileWatcher = mobileWatcher;

                edtAddress.addTextChangedListener(addressWatcher);
                edt_customer_name.addTextChangedListener(nameWatcher);
                edt_mobile.addTextChangedListener(mobileWatcher);
            }
        }
    }

    /**
     * Opens a row's popup menu, carrying the adapter, holder, model and position from the bind so
     * the chosen action applies to that row.
     */
    public class ThreeDotClickListener implements View.OnClickListener {

        public final NanoDataModel dataModel;
        public final NanoResultAdapter.NanoViewHolder holder;
        public final int position;
        public final NanoResultAdapter adapter;

        public ThreeDotClickListener(NanoResultAdapter adapter, NanoResultAdapter.NanoViewHolder holder, NanoDataModel dataModel, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.dataModel = dataModel;
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // Anchors the menu to the row's three-dot view and styles it before it is shown.
            PopupMenu popup = new PopupMenu(listener, holder.lin_three_dot);
            popup.getMenuInflater().inflate(R.menu.menu_nanonet_edit, popup.getMenu());
            AppConstant.styleMenu(popup.getMenu(), listener);
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
            popup.show();
        }

        public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

            final ThreeDotClickListener threeDotClickListener;

            public MenuItemClickListener(ThreeDotClickListener threeDotClickListener) {
                this.threeDotClickListener = threeDotClickListener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Edit turns on edit mode for this row only; Delete removes the entry at the
                // stored position and redraws the whole list, since every later position moves
                // down by one.
                switch (item.getItemId()) {
                    case R.id.menu_edit:
                        threeDotClickListener.dataModel.set_edit_on(true);
                        threeDotClickListener.adapter.notifyItemChanged(threeDotClickListener.position);
                        break;
                    case R.id.menu_delete:
                        NanonetEditFragment.this.models.remove(threeDotClickListener.position);
                        threeDotClickListener.adapter.notifyDataSetChanged();
                        NanonetEditFragment.this.nanonetFragment.refreshStopCount();
                        break;
                }
                // Returns true for any item, so the click counts as handled even for an id that
                // matches neither case.
                return true;
            }
        }
    }

    /**
     * Returns the address unchanged when it is non-null and non-empty, and an empty string
     * otherwise; the comma added is removed right after, e.g. "Main St" becomes "Main St," and
     * then "Main St".
     */
    public final String trimmedAddress(NanoDataModel dataModel) {
        String address = "";

        if (dataModel.getAddress() != null && !dataModel.getAddress().isEmpty()) {
            address += dataModel.getAddress() + ",";
        }
        if (!address.isEmpty()) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    // Splits an address into two display lines at the last comma (or else space) within the first 30 characters.
    private String addressPart(String address, int part) {
        // A null address gives empty text for both parts.
        if (address == null) {
            return "";
        }
        // Example: "221 Baker Street, Marylebone, London NW1" is 40 characters long and the last
        // comma in its first 30 is at index 28, so part 1 is "221 Baker Street, Marylebone" and
        // part 2 is "London NW1".
        if (address.length() > 30) {
            int index = address.substring(0, 30).lastIndexOf(",");
            // Requiring index > 0 means a comma at index 0 does not count, so a leading comma
            // falls through to the space search.
            if (index > 0) {
                String address_part_1 = address.substring(0, index);
                // Part 2 starts after the separator, and trim drops the space after a comma.
                if (address.length() > 30) {
                    String address_part_2 = address.substring(address_part_1.length() + 1, address.length()).trim();
                    if (part == 1) {
                        return address_part_1;
                    }
                    return address_part_2;
                } else {
                    if (part == 1) {
                        return address_part_1;
                    }
                    return "";
                }
            } else {
                // Without a comma the split uses the last space, e.g. "Flat 4 Riverside Gardens
                // North Road" (35 long) splits at index 24 into "Flat 4 Riverside Gardens" and
                // "North Road".
                index = address.substring(0, 30).lastIndexOf(" ");
                if (index > 0) {
                    String address_part_1 = address.substring(0, index);
                    if (address.length() > 30) {
                        String address_part_2 = address.substring(address_part_1.length() + 1, address.length()).trim();
                        if (part == 1) {
                            return address_part_1;
                        }
                        return address_part_2;
                    } else {
                        if (part == 1) {
                            return address_part_1;
                        }
                        return "";
                    }
                } else {
                    // With no comma or space after index 0 in the first 30 characters, the whole
                    // address stays on line one however long it is.
                    if (part == 1) {
                        return address;
                    }
                    return "";
                }
            }
        } else {
            if (part == 1) {
                return address;
            }
            return "";
        }
    }

    public void setupList() {
        // Uses listener as the context; rec_nano_result is already bound here because onCreateView
        // calls ButterKnife.bind first.
        rec_nano_result.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        adapter = new NanoResultAdapter();
        rec_nano_result.setAdapter(adapter);
        // Looks up the parent list screen by tag; only a fragment that is actually found is cast
        // and kept.
        Fragment fragment = getFragmentManager().findFragmentByTag("NanonetFragment");
        if (fragment != null) {
            nanonetFragment = (NanonetFragment) fragment;
        }
    }

    /**
     * Copies each change in the address field into the model at position; setPosition runs on
     * every bind so the watcher follows the row it is attached to.
     */
    public class AddressWatcher implements TextWatcher {

        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // Runs on every keystroke and on each setText from bindItem; models.set stores the
            // same object back at that index.
            NanoDataModel nanoDataModel = models.get(position);
            nanoDataModel.setAddress(text.toString());
            models.set(position, nanoDataModel);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Works like AddressWatcher, but for the customer name field.
     */
    public class NameWatcher implements TextWatcher {

        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            NanoDataModel nanoDataModel = models.get(position);
            nanoDataModel.setCustomer_name(text.toString());
            models.set(position, nanoDataModel);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Works like AddressWatcher, but for the mobile number field.
     */
    public class MobileWatcher implements TextWatcher {

        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            NanoDataModel nanoDataModel = models.get(position);
            nanoDataModel.setCustomer_mobile_number(text.toString());
            models.set(position, nanoDataModel);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @OnClick(R.id.imgBack)
    public void onBackPress() {
        // Goes back without calling refreshStopCount; edits already written into models remain in
        // the list.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.textDone)
    public void onDoneClick() {
        // Updates the parent's count before leaving, so it reflects edits and deletes made here.
        nanonetFragment.refreshStopCount();
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.rel_delete)
    public void onDeleteClick() {
        // Confirmation dialog with no title, a transparent window background and cancelable turned
        // off, so only its two buttons close it.
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.popup_delete_msg);

        TextView txt_popup_header = (TextView) dialog.findViewById(R.id.txt_popup_header);
        txt_popup_header.setText(getResources().getString(R.string.message_delete_selected_item_box));

        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
        Button btndialog_yes = (Button) dialog.findViewById(R.id.btndialog_yes);
        btndialog_yes.setText(getResources().getString(R.string.delete));
        btndialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Keeps the unselected entries in order, then refills the same list instance; if
                // nothing is selected, the list ends up unchanged.
                List<NanoDataModel> nanoDataModels = new ArrayList<>();
                for (int i = 0; i < models.size(); i++) {
                    if (!models.get(i).is_select) {
                        nanoDataModels.add(models.get(i));
                    }
                }
                models.clear();
                models.addAll(nanoDataModels);
                // A full redraw, since any number of rows may have been removed.
                adapter.notifyDataSetChanged();
                nanonetFragment.refreshStopCount();
            }
        });
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sets every row to the new state. Deselecting all makes the delete area unclickable, and
     * checking a single row makes it clickable again. An empty list leaves flags and labels as they are.
     */
    @OnClick(R.id.btn_select_all)
    public void onSelectAll() {
        if (models.size() > 0) {
            if (allSelected) {
                allSelected = false;
                rel_delete.setClickable(false);
                txt_delete.setTextColor(getResources().getColor(R.color.grey));
                btn_select_all.setText(getResources().getString(R.string.select_all));
            } else {
                allSelected = true;
                rel_delete.setClickable(true);
                txt_delete.setTextColor(getResources().getColor(R.color.white));
                btn_select_all.setText(getResources().getString(R.string.deselect_all));
            }

            // Gives every model the new allSelected value; the redraw then shows it on every
            // checkbox.
            for (int i = 0; i < models.size(); i++) {
                models.get(i).is_select = allSelected;
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through listener's context instead of the passed inflater; binding must come
        // before setupList, which uses the bound RecyclerView.
        LayoutInflater localInflater = inflater.from(listener);
        View view = localInflater.inflate(R.layout.frg_nanonet_edit, container, false);
        ButterKnife.bind(this, view);
        setupList();
        return view;
    }

}
