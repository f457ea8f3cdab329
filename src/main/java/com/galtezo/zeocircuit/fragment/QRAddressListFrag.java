/*
 * Lists the addresses of a set of stops in a vertical RecyclerView, one row per stop, each row
 * with a delete control. The inner adapter keeps no data of its own. getItemCount and
 * onBindViewHolder read the fragment's addresses field on every call, so the rows follow whatever
 * that list holds when the view redraws.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.route.shared.fragment.DeleteClickListener;
import com.galtezo.zeocircuit.model.Stop;

import com.galtezo.zeocircuit.R;

import java.util.ArrayList;
import java.util.List;

public class QRAddressListFrag extends BaseFragment {
    @BindView(R.id.rec_qr)
    public RecyclerView rec_qr;
    /**
     * The adapter reads this list directly for its count and rows, so it must be non-null before
     * the view is created; the no-argument constructor starts it empty.
     */
    public List<Stop> addresses;

    public QRAddressListFrag() {
        this.addresses = new ArrayList<>();
    }
    /**
     * Keeps the given list object rather than a copy, so changes made through this fragment reach
     * the caller's list, and changes to the caller's list show up here.
     */
    public QRAddressListFrag(List<Stop> addresses) {
        this.addresses = addresses;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.qraddresslist_frag, container, false);
        // Binding must come before the next lines, since rec_qr is null until ButterKnife assigns
        // it.
        ButterKnife.bind(this,rootView);

        rec_qr.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_qr.setItemAnimator(null);



        QRListAdapter adapter = new QRListAdapter();
        rec_qr.setAdapter(adapter);



        return rootView;
    }

    public class QRListAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.qraddress_item_design, parent, false);
            return new QRListViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QRListViewHolder qrListViewHolder = (QRListViewHolder) holder;
            qrListViewHolder.txt_address.setText(addresses.get(position).getAddress());
            // The listener captures the row position when the row is bound; a row that is not
            // rebound after the list changes keeps its old position.
            qrListViewHolder.lin_delete.setOnClickListener(new DeleteClickListener(QRAddressListFrag.this, position));

        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        public class QRListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_address)
            public TextView txt_address;
            @BindView(R.id.lin_delete)
            public LinearLayout lin_delete;

            /**
             * ButterKnife.bind fills txt_address and lin_delete, which onBindViewHolder uses right
             * after the holder is created.
             */
            public QRListViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }
    }
}
