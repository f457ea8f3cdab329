/*
 * Shows the routes list as rows of addresses in a RecyclerView and lets the user remove one by
 * tapping its delete area. The owner must assign routes before the view is created: onCreateView
 * binds views, then setupRecyclerView installs an adapter whose every call reads routes directly,
 * so removals act on that same List object. A tap on the toolbar pops the back stack.
 */
package com.galtezo.zeocircuit.fragment.qrcode;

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
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

public class QRAddressListFrag extends BaseFragment {

    @BindView(R.id.rec_qr)
    RecyclerView rec_qr;

    /**
     * Holds RoutesModel entries; must be non-null before setupRecyclerView, since getItemCount
     * calls size() on it.
     */
    public List routes;

    public void setupRecyclerView() {
        rec_qr.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_qr.setItemAnimator(null);
        rec_qr.setAdapter(new QRListAdapter());
    }

    @OnClick(R.id.relToolBar)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = LayoutInflater.from(getActivity()).inflate(R.layout.frag_qr_list, container, false);
        // Binding must come before setupRecyclerView, which reads rec_qr.
        ButterKnife.bind(this, inflated);
        setupRecyclerView();
        return inflated;
    }

    public class QRListAdapter extends RecyclerView.Adapter {

        public void bindAddress(final QRListViewHolder qrListViewHolder, final int position) {
            qrListViewHolder.txt_address.setText(((RoutesModel) routes.get(position)).getAddress());
            qrListViewHolder.lin_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every visible row, so each delete listener is
                    // created again with its row's new position; e.g. deleting index 1 of three
                    // entries makes the old index 2 rebind as 1.
                    routes.remove(position);
                    notifyDataSetChanged();
                    Fragment fragment = getFragmentManager().findFragmentByTag("QRFragment");
                    if (fragment != null) {
                        QRFragment qrFragment = (QRFragment) fragment;
                    }
                }
            });
        }

        @Override
        public QRListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.qrlist_row, viewGroup, false);
            return new QRListViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return routes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // onCreateViewHolder returns a QRListViewHolder in every case, so this cast holds.
            QRListViewHolder qrListViewHolder = (QRListViewHolder) viewHolder;
            bindAddress(qrListViewHolder, position);
        }

        public class QRListViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_address)
            TextView txt_address;

            @BindView(R.id.lin_delete)
            LinearLayout lin_delete;

            public QRListViewHolder(View itemView) {
                super(itemView);
                // Fills txt_address and lin_delete from the row view through the matching binding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
