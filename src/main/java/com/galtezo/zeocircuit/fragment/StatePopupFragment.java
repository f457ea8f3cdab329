/*
 * Shows a bottom sheet listing Brazilian states and hands the tapped state to whichever payment
 * sheet is open. onCreateView inflates the layout binding, then loadStates fills the shared states
 * list and attaches an adapter that reads that same list by position. Each row displays only the
 * name part of its entry. A tap looks up sheets by fragment tag, passes the full entry to the Pix
 * or Boleto sheet if one is found, and dismisses the popup.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.paymentflow.BoletoBottomSheet;
import com.galtezo.zeocircuit.paymentflow.PixBottomSheet;

import java.util.ArrayList;
import java.util.List;

import app.binding.ListHeaderBinding;

public class StatePopupFragment extends BottomSheetDialogFragment {
    public Context context;
    /**
     * Raw list of "Name~AB" strings, filled by loadStates. The adapter reads it directly, so it
     * has to be filled before the adapter is attached.
     */
    public List states;
    public ListHeaderBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ListHeaderBinding.inflate(inflater, container, false);
        // Must run after binding is assigned, because loadStates reaches into
        // binding.recyclerList.
        loadStates();
        return binding.getRoot();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void loadStates()
    {
        // Each entry is "State name~abbreviation"
        states = new ArrayList();
        states.add("Acre~AC");
        states.add("Alagoas~AL");
        states.add("Amapá~AP");
        states.add("Amazonas~AM");
        states.add("Bahia~BA");
        states.add("Ceará~CE");
        states.add("Distrito Federal~DF");
        states.add("Espírito Santo~ES");
        states.add("Goias~GO");
        states.add("Maranhão~MA");
        states.add("Mato Grosso~MT");
        states.add("Mato Grosso do Sul~MS");
        states.add("Minas Gerais~MG");
        states.add("Pará~PA");
        states.add("Paraíba~PB");
        states.add("Paraná~PR");
        states.add("Pernambuco~PE");
        states.add("Piauí~PI");
        states.add("Rio de Janeiro~RJ");
        states.add("Rio Grande do Norte~RN");
        states.add("Rio Grande do Sul~RS");
        states.add("Rondônia~RO");
        states.add("Roraima~RR");
        states.add("Santa Catarina~SC");
        states.add("São Paulo~SP");
        states.add("Sergipe~SE");
        states.add("Tocantins~TO");


        // Uses the context saved in onAttach, which the fragment lifecycle calls before
        // onCreateView, so it is set by the time this runs.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerList.setItemAnimator(null);
        // The adapter is created only after all 27 entries are in the list, so its first
        // getItemCount call sees the full size.
        StateAdapter adj = new StateAdapter();
        binding.recyclerList.setAdapter(adj);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Clears the background of the view that directly contains this fragment's root. getView()
        // is non-null here because onCreateView returned a view.
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);

    }

    public class StateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.job_items, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            // Any exception while binding is swallowed, so a failing row keeps whatever text its
            // recycled holder showed before.
            try {
                // Keeps only the text before the tilde for display, so "Rio de Janeiro~RJ" shows
                // as "Rio de Janeiro". The tap handlers below still pass the whole entry.
                String state = ((String)states.get(position)).split("~")[0];
                holder.txt_job_type.setText(state);
                holder.linear_row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The three tag lookups are independent checks with no early return, so
                        // every sheet found is handled within one tap, in this order.
                        Fragment _paymentfragment = getFragmentManager().findFragmentByTag("PaymentFragment");
                        // This branch only closes the popup and passes nothing on; the Pix and
                        // Boleto checks below still run.
                        if (_paymentfragment != null) {
                            dismiss();
                        }

                        Fragment _pixFragment = getParentFragmentManager().findFragmentByTag("PixBottomSheet");
                        if (_pixFragment != null) {
                            PixBottomSheet pixBottomSheetFragment = (PixBottomSheet) _pixFragment;
                            // position is the value captured when this row was bound, so the entry
                            // sent is the one the row displayed.
                            pixBottomSheetFragment.applyState((String) states.get(position));
                            dismiss();
                        }

                        Fragment _boletoFragment = getParentFragmentManager().findFragmentByTag("BoletoBottomSheet");
                        if (_boletoFragment != null) {
                            BoletoBottomSheet boletoBottomSheetFragment = (BoletoBottomSheet) _boletoFragment;
                            boletoBottomSheetFragment.onStateSelected((String) states.get(position));
                            dismiss();
                        }

                    }
                });
            } catch (Exception ignored) {
            }
        }
        @Override
        public int getItemCount() {
            return states.size();
        }

        /**
         * Row holder whose two views are filled by ButterKnife.bind through the matching
         * ViewBinding class, which throws if either ID is missing from job_items.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_job_type)
            TextView txt_job_type;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
