/*
 * Loads all of the driver's connections with request 290 and keeps them in connections. It then
 * filters them into shown, using the chosen tab and the search text, and the inner adapter reads
 * shown directly. showTab is the one place that refilters, and it runs after a tab tap, after each
 * keystroke in the search box and after each load. Tapping a row opens a status choice, and
 * changeStatus posts that choice with request 291. A successful reply reloads the whole list
 * rather than editing it in place, and onApiResponse tells the two replies apart by request code.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The driver's store-owner connections in four tabs by status: invites ("pending"), linked
 * ("accepted"), disconnected and blocked, with a search over name and email. Tapping a connection
 * moves it to another of the last three states. 290 loads the connections, 291 changes one.
 */
public class ConnectFragment extends BaseFragment {

    /**
     * Index i is both a tab number and the position of that tab's label in STATUS_LABELS, so the
     * two arrays must keep the same order; index 0, pending, is the one state chooseStatus never
     * offers.
     */
    public static final List<String> STATUSES = Arrays.asList("pending", "accepted", "disconnected", "blocked");
    public static final int[] STATUS_LABELS = {R.string.lay_d_invites, R.string.layb_link_counter, R.string.lay_d_disconnected, R.string.lay_d_blocked};

    public RecyclerView rec_connect;
    public TextView txt_invites, txt_linked, txt_disconnected, txt_blocked, txt_nodata_msg;
    public LinearLayout lin_no_data;
    public EditText edt_search;

    /**
     * Every connection from the last load, across all four statuses; the whole list is replaced on
     * each successful load and stays empty until the first reply.
     */
    public List<InvitesModel> connections = new ArrayList<>();
    /**
     * The rows of the chosen tab that match the search.
     */
    public List<InvitesModel> shown = new ArrayList<>();
    /**
     * Remembered so that search edits and reloads refilter the tab the user is on, not the first
     * one.
     */
    public int selectedTab = 0;
    public ConnectAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        ButterKnife.bind(this, view);
        adapter = new ConnectAdapter();
        rec_connect.setLayoutManager(new LinearLayoutManager(listener));
        rec_connect.setAdapter(adapter);
        // Every text change refilters at once with no delay, so each keystroke rebuilds shown from
        // connections.
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showTab(selectedTab);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs before the load, so the first tab is highlighted at once and, with connections
        // still empty, the no-data layout shows until request 290 answers.
        showTab(0);
        loadConnections();
        return view;
    }

    public void loadConnections() {
        // Offline, nothing is requested and the list stays as it was.
        if (AppConstant.isNetworkAvailable(listener)) {
            new ApiRequestDispatcher(290, this, true).sendGetRequest(listener, ApiEndpoints.AFTER_INVITES_URL, true);
        }
    }

    /**
     * Sends the new status of one connection in the shape the invitation sheets use.
     */
    public void changeStatus(InvitesModel connection, String status) {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                JSONObject invite = new JSONObject();
                invite.put("status", status);
                invite.put("code", connection.getInvitationCode());
                JSONObject params = new JSONObject();
                // The server takes a list of codes; this sends a list of one, shaped as
                // {"invitation_codes":[{"status":...,"code":...}]}.
                params.put("invitation_codes", new JSONArray().put(invite));
                new ApiRequestDispatcher(291, this, true).sendPostJson(listener, ApiEndpoints.acceptInvitation, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onApiResponse(int requestCode, String response) {
        try {
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                // Any other successful request code is a status change (291); the list is reloaded
                // instead of patched, so the moved row leaves its tab when request 290 answers.
                if (requestCode == 290) {
                    // A missing invite list counts as empty, so showTab can iterate and show the
                    // no-data layout.
                    connections = statusModel.getDataModel().getInvites() == null ? new ArrayList<>() : statusModel.getDataModel().getInvites();
                    showTab(selectedTab);
                } else {
                    loadConnections();
                }
            } else if (statusModel.getCode() == 401) {
                ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
            } else {
                // Failures other than 401 show the server's message and leave the list as it was.
                Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is only logged, and the screen is left unchanged.
            e.printStackTrace();
        }
    }

    public void showTab(int tab) {
        selectedTab = tab;
        TextView[] tabs = {txt_invites, txt_linked, txt_disconnected, txt_blocked};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        // An empty search matches every row of the tab, since any text contains "". For example,
        // "ann" keeps a row whose name or email contains "Ann" in any case, because both sides are
        // lower-cased.
        String search = edt_search.getText().toString().trim().toLowerCase();
        // A new list each time; the adapter reads the shown field on every call, so it picks up
        // the replacement.
        shown = new ArrayList<>();
        for (InvitesModel connection : connections) {
            String text = (connection.getName() + " " + connection.getEmail()).toLowerCase();
            // The status must equal the tab's entry in STATUSES, ignoring case, and the joined
            // name and email must contain the search.
            if (STATUSES.get(tab).equalsIgnoreCase(connection.getStatus()) && text.contains(search)) {
                shown.add(connection);
            }
        }
        // A full refresh is used because shown is rebuilt whole rather than changed row by row.
        adapter.notifyDataSetChanged();
        lin_no_data.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onInvitesClick() {
        showTab(0);
    }

    public void onLinkedClick() {
        showTab(1);
    }

    public void onDisconnectedClick() {
        showTab(2);
    }

    public void onBlockedClick() {
        showTab(3);
    }

    public void onBackPress() {
        getParentFragmentManager().popBackStack();
    }

    public void onClearClick() {
        edt_search.setText("");
    }

    /**
     * Offers the linked ("accepted"), disconnected and blocked states other than the connection's
     * own.
     */
    public void chooseStatus(InvitesModel connection) {
        List<String> labels = new ArrayList<>();
        List<String> targets = new ArrayList<>();
        // Starting at 1 skips pending. For an accepted row the dialog offers disconnected and
        // blocked, while a pending row gets all three choices.
        for (int i = 1; i < STATUSES.size(); i++) {
            if (!STATUSES.get(i).equalsIgnoreCase(connection.getStatus())) {
                labels.add(getString(STATUS_LABELS[i]));
                targets.add(STATUSES.get(i));
            }
        }
        // labels and targets were filled in step, so the tapped position "which" picks the
        // matching status.
        new AlertDialog.Builder(listener)
                .setTitle(connection.getName())
                .setItems(labels.toArray(new String[0]), (dialog, which) -> changeStatus(connection, targets.get(which)))
                .show();
    }

    /**
     * Reads the outer fragment's shown on every call, so it needs no data of its own.
     */
    public class ConnectAdapter extends RecyclerView.Adapter<ConnectAdapter.ItemViewHolder> {

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invites, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            InvitesModel connection = shown.get(position);
            holder.txt_owner_name.setText(connection.getName());
            holder.txt_email.setText(connection.getEmail());
            // Each bind captures its own row's connection, so a recycled holder acts on the row it
            // now shows.
            holder.itemView.setOnClickListener(v -> chooseStatus(connection));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_owner_name, txt_email;

            /**
             * Reuses the invitation row layout and hides that layout's checkbox, because here a
             * row acts on a plain tap.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                txt_owner_name = itemView.findViewById(R.id.txt_owner_name);
                txt_email = itemView.findViewById(R.id.txt_email);
                ((CheckBox) itemView.findViewById(R.id.check_invites)).setVisibility(View.GONE);
            }
        }
    }
}
