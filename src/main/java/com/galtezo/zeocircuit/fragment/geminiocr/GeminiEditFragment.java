/*
 * Shows a list of scanned stops for editing. Each row displays an address split over two lines
 * with the customer name and mobile, and can be switched to an edit form, selected for bulk
 * delete, or removed from a popup menu. Every row reads and writes the single items list handed to
 * the constructor, and that list is changed in place. Typed text flows back into the items through
 * per-row text watchers whose positions bindItem sets. Deletes, closing an edit and Done call
 * refreshStopList on the GeminiFragment found by tag, so setupRecycler must have run before any of
 * them.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.geminiocrmodel.GeminiDataModel;
import com.galtezo.zeocircuit.helper.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

public class GeminiEditFragment extends BaseFragment {

    @BindView(R.id.rec_nano_result)
    RecyclerView rec_nano_result;

    @BindView(R.id.rel_delete)
    RelativeLayout rel_delete;

    @BindView(R.id.txt_delete)
    TextView txt_delete;

    @BindView(R.id.btn_select_all)
    Button btn_select_all;

    public NanoResultAdapter adapter;

    public GeminiFragment geminiFragment;

    /**
     * Shared with the adapter and the three watcher classes, which index into it by row position;
     * every row operation reads its current contents.
     */
    public List<GeminiDataModel> items;

    /**
     * Only onSelectAll reads or flips this flag in the code here; it drives the button label and
     * the delete state, not the row checkboxes directly.
     */
    public boolean allSelected = false;

    public GeminiEditFragment() {
    }

    /**
     * Keeps the caller's list object itself, so every edit, select and delete made here is seen by
     * anything else holding that list.
     */
    public GeminiEditFragment(List<GeminiDataModel> items) {
        this.items = items;
    }


    // Splits the address within its first 30 characters at the last comma, else the last space;
    // part 1 is the first line, any other part is the remainder.
    private String splitAddress(String fullAddress, int part) {
        String address1 = "";
        String address2 = "";
        // A null address gives an empty string for both parts, which makes bindItem hide the
        // second line.
        if (fullAddress != null) {
            if (fullAddress.length() > 30) {
                // Only a comma after index 0 counts. Example: "House 5, River Lane, Old Market
                // Town" has 36 characters, and its last comma within the first 30 is at index 19,
                // so part 1 is "House 5, River Lane" and part 2 is "Old Market Town".
                if (fullAddress.substring(0, 30).lastIndexOf(",") > 0) {
                    address1 = fullAddress.substring(0, fullAddress.substring(0, 30).lastIndexOf(","));
                    // Any text after the comma becomes part 2.
                    if (fullAddress.length() > 30) {
                        // address1.length() equals the separator's index, so adding one skips the
                        // comma itself, and trim drops the space that followed it.
                        address2 = fullAddress.substring(address1.length() + 1, fullAddress.length()).trim();
                        if (part == 1) {
                            return address1;
                        } else {
                            return address2;
                        }
                    } else {
                        if (part == 1) {
                            return address1;
                        } else {
                            return "";
                        }
                    }

                } else if (fullAddress.substring(0, 30).lastIndexOf(" ") > 0) {
                    address1 = fullAddress.substring(0, fullAddress.substring(0, 30).lastIndexOf(" "));
                    if (fullAddress.length() > 30) {
                        address2 = fullAddress.substring(address1.length() + 1, fullAddress.length()).trim();
                        if (part == 1) {
                            return address1;
                        } else {
                            return address2;
                        }
                    } else {
                        if (part == 1) {
                            return address1;
                        } else {
                            return "";
                        }
                    }
                } else {
                    if (part == 1) {
                        return fullAddress;
                    } else {
                        return "";
                    }
                }


            } else {
                // Addresses of 30 characters or fewer are never split.
                if (part == 1) {
                    return fullAddress;
                } else {
                    return "";
                }
            }

        }
        return "";
    }

    /**
     * Attaches a fresh adapter over items and looks up the GeminiFragment by its tag. If no
     * fragment has that tag, geminiFragment stays null, yet the delete, close-edit and Done
     * handlers all call refreshStopList on it.
     */
    public void setupRecycler() {

        rec_nano_result.setLayoutManager(new LinearLayoutManagerWrapper(listener));
        adapter = new NanoResultAdapter();
        rec_nano_result.setAdapter(adapter);

        Fragment fragment = getFragmentManager().findFragmentByTag("GeminiFragment");
        if (fragment != null) {
            geminiFragment = (GeminiFragment) fragment;
        }

    }

    @OnClick(R.id.ib_back)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_gemini_edit, container, false);
        ButterKnife.bind(this, view);

        // Without the caller's list (e.g. after recreation) there is nothing to edit, so the screen closes.
        if (items == null) {
            onBackPress();
            return view;
        }
        setupRecycler();

        return view;

    }

    /**
     * The dialog is not cancelable, so only Yes or No closes it; Yes removes every item whose
     * is_select flag is set.
     */
    @OnClick(R.id.rel_delete)
    public void onDeleteClick() {
        Dialog dialog = new Dialog(listener);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_title_msg_two_button);

        TextView txt_msg = dialog.findViewById(R.id.txt_msg);
        txt_msg.setText(getResources().getString(R.string.are_you_sure));

        Button btn_no = dialog.findViewById(R.id.btn_no);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_yes.setText(getResources().getString(R.string.Yes));
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Collecting the survivors first and then clearing and refilling items keeps the
                // same list object, so the adapter and the caller still share one list. Removing
                // by index inside the loop would instead skip the element after each removal.
                List<GeminiDataModel> newList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (!items.get(i).is_select) {
                        newList.add(items.get(i));
                    }
                }
                items.clear();
                items.addAll(newList);

                // A full refresh is used because any number of rows may have gone, at any
                // positions.
                adapter.notifyDataSetChanged();
                geminiFragment.refreshStopList();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Text edits were already written into the items as they were typed, so Done only refreshes
     * the other screen and pops back.
     */
    @OnClick(R.id.btn_done)
    public void onDoneClick() {
        geminiFragment.refreshStopList();
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.btn_select_all)
    public void onSelectAll() {

        // With an empty list nothing changes, not even the button label.
        if (items.size() > 0) {

            if (allSelected) {
                allSelected = false;
                // Delete is made unclickable here. Checking a single row makes it clickable again.
                rel_delete.setClickable(false);
                txt_delete.setTextColor(getResources().getColor(R.color.darkGray));
                btn_select_all.setText(getResources().getString(R.string.select_all));

            } else {
                allSelected = true;
                rel_delete.setClickable(true);
                txt_delete.setTextColor(getResources().getColor(R.color.black));
                btn_select_all.setText(getResources().getString(R.string.deselect_all));
            }

            // Every item gets the new flag, overwriting rows checked one by one. For example, with
            // two of five checked, Select All checks all five, and a second press clears all five.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).is_select = allSelected;
            }

            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Reads the outer items list live, so getItemCount and bindItem reflect its current size and
     * contents.
     */
    public class NanoResultAdapter extends RecyclerView.Adapter<NanoResultAdapter.NanoViewHolder> {

        // Enclosing fragment, reached by the row popup menu listeners.
        public final GeminiEditFragment fragment = GeminiEditFragment.this;

        @Override
        public NanoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(listener).inflate(R.layout.row_gemini_list_edit, parent, false);
            // Each holder gets its own three watchers. They are attached once in the holder
            // constructor and reused when the holder is recycled, and bindItem only moves their
            // positions.
            return new NanoViewHolder(view, new AddressWatcher(), new NameWatcher(), new MobileWatcher());

        }


        @Override
        public void onBindViewHolder(@NonNull NanoViewHolder viewHolder, int position) {
            bindItem(viewHolder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void bindItem(NanoViewHolder holder, int position) {

            GeminiDataModel data = items.get(position);

            holder.txt_address.setText(splitAddress(data.getAddress().full_address, 1));
            String secondLine = splitAddress(data.getAddress().full_address, 2);
            if (!secondLine.isEmpty()) {
                holder.txt_address_secondline.setVisibility(View.VISIBLE);
                holder.txt_address_secondline.setText(secondLine);
            } else {
                holder.txt_address_secondline.setVisibility(View.GONE);
            }

            holder.txt_customer_name.setText(data.getCustomer().getName());
            holder.txt_customer_mobile.setText(data.getCustomer().getMobile());

            // Positions must be set before the setText calls below because setText fires the
            // watchers. Otherwise a recycled holder would write this row's text into the item it
            // showed before.
            holder.addressWatcher.setPosition(holder.getAdapterPosition());
            holder.nameWatcher.setPosition(holder.getAdapterPosition());
            holder.mobileWatcher.setPosition(holder.getAdapterPosition());

            // These calls pass back through the watchers into the same item, storing values it
            // already holds.
            holder.edtAddress.setText(data.getAddress().full_address);
            holder.edt_customer_name.setText(data.getCustomer().getName());
            holder.edt_mobile.setText(data.getCustomer().getMobile());


            // Edit mode shows the form and hides both the display block and the menu button, so
            // only close_edit leads out of it.
            if (data.get_edit_on()) {
                holder.lin_edit.setVisibility(View.VISIBLE);
                holder.lin_data.setVisibility(View.GONE);
                holder.lin_three_dot.setVisibility(View.GONE);
            } else {
                holder.lin_edit.setVisibility(View.GONE);
                holder.lin_data.setVisibility(View.VISIBLE);
                holder.lin_three_dot.setVisibility(View.VISIBLE);
            }


            if (data.is_select) {
                holder.check_address.setChecked(true);
            } else {
                holder.check_address.setChecked(false);
            }

            // Toggles is_select on the item captured for this bind, then enables Delete whether
            // the box became checked or unchecked; allSelected is left as it was.
            holder.check_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.is_select) {
                        data.is_select = false;
                    } else {
                        data.is_select = true;
                    }
                    rel_delete.setClickable(true);
                    txt_delete.setTextColor(getResources().getColor(R.color.black));
                    // Rebinding the row redraws the checkbox from the flag just changed.
                    notifyItemChanged(position);
                }
            });


            // The listener keeps this bind's holder, item and position for the popup menu actions.
            holder.lin_three_dot.setOnClickListener(new ThreeDotClickListener(this, holder, data, position));


            // No save step is needed here because the watchers have already copied each keystroke
            // into the item; the rebind shows the new text in the display views.
            holder.close_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.set_edit_on(false);
                    notifyItemChanged(position);
                    geminiFragment.refreshStopList();
                }
            });


        }

        /**
         * Each edit field gets exactly one watcher, added here for the life of the holder.
         */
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


            public NanoViewHolder(@NonNull View itemView, AddressWatcher addressWatcher, NameWatcher nameWatcher,
                                  MobileWatcher mobileWatcher) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                this.addressWatcher = addressWatcher;
                this.nameWatcher = nameWatcher;
                this.mobileWatcher = mobileWatcher;

                edtAddress.addTextChangedListener(this.addressWatcher);
                edt_customer_name.addTextChangedListener(this.nameWatcher);
                edt_mobile.addTextChangedListener(this.mobileWatcher);
            }

        }


    }

    /**
     * Copies each change in the address field into full_address of the item at position, so the
     * text reaches the shared list without an explicit save.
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
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // position must be a valid index into items when the text changes; bindItem sets it
            // before it sets the field's text.
            GeminiDataModel model = items.get(position);
            model.getAddress().full_address = charSequence.toString();
            // The model is the same object read above, so setting it back leaves the list
            // unchanged; the field write is what carries the edit.
            items.set(position, model);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Works like AddressWatcher but writes the customer name.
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
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            GeminiDataModel model = items.get(position);
            model.getCustomer().setName(charSequence.toString());
            items.set(position, model);

        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }

    /**
     * Works like NameWatcher but writes the customer's mobile number.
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
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            GeminiDataModel model = items.get(position);
            model.getCustomer().setMobile(charSequence.toString());
            items.set(position, model);
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    }


}
