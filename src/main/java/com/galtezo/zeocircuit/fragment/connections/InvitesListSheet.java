/*
 * Shows invites as a tickable list in a fully expanded bottom sheet and sends the ticked ones to
 * the server as accepted. The adapter reads the shared invites list, and its check boxes flip each
 * InvitesModel's is_select flag. onAcceptAllClick gathers the flagged entries into one JSON
 * request and logs the same codes to several analytics calls on the hosting MainActivity.
 * handleStatus closes the sheet on a 200 reply. The list, ticks included, is written as JSON in
 * onSaveInstanceState and read back in onCreateView.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import androidx.appcompat.app.AppCompatDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.moengage.core.Properties;

public class InvitesListSheet extends BottomSheetDialogFragment {
    /**
     * Bundle key under which the invite list is kept as one JSON string.
     */
    private static final String STATE_INVITES = "invites";


    /**
     * Set in onAttach; the accept and response handlers cast it to MainActivity, so those handlers
     * only work under such a host.
     */
    public Context context;

    public FrameLayout sheetContainer;
    /**
     * Raw list of InvitesModel shared by the adapter and the accept handler, so the ticks set in
     * the rows are what gets sent.
     */
    public List invites;

    @BindView(R.id.rec_invites)
    RecyclerView rec_invites;

    public InvitesListSheet(List invites) {
        this.invites = invites;
    }

    /**
     * Leaves invites null, so a list must be set before the view is created, because setupRecycler
     * and getItemCount read it. When the system recreates the sheet through this constructor,
     * onCreateView restores the list, ticks included, from the saved state.
     */
    public InvitesListSheet() {
    }

    /**
     * Makes the view's parent transparent so only the sheet layout's own background is drawn;
     * getView() is set by now because onCreateView returned a view.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills the list only when none was passed in, so a list given to the constructor wins
        // over saved state.
        if (invites == null && savedInstanceState != null) {
            invites = new Gson().fromJson(savedInstanceState.getString(STATE_INVITES), new TypeToken<List<InvitesModel>>() {
            }.getType());
        }
        View view = inflater.inflate(R.layout.sheet_invites_list, container, false);

        ButterKnife.bind(this, view);
        setupRecycler();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current list as JSON under STATE_INVITES for onCreateView to read back.
        outState.putString(STATE_INVITES, new Gson().toJson(invites));
    }

    private void setupRecycler() {
        rec_invites.setLayoutManager(new LinearLayoutManager(context));
        rec_invites.setAdapter(new InvitesAdapter());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                AppCompatDialog d = (BottomSheetDialog) dialogInterface;

                // design_bottom_sheet is the material library's frame that holds the sheet
                // content, and the behavior is looked up from it.
                sheetContainer = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior  behavior = BottomSheetBehavior.from(sheetContainer);

                // Opens the sheet fully instead of at its collapsed peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;


    }


    /**
     * Inner rather than static, so it reads the outer invites and context directly; the item count
     * and rows follow the shared list.
     */
    public class InvitesAdapter extends RecyclerView.Adapter<InvitesAdapter.InvitesViewHolder> {


        @Override
        public void onBindViewHolder(@NonNull InvitesViewHolder holder, int position) {

            bindItem(holder, position);

        }

        public void bindItem(InvitesViewHolder holder, int position) {

            InvitesModel invite = (InvitesModel) invites.get(position);

            // When the name is null the owner line shows the email instead.
            holder.txt_owner_name.setText(invite.getName()==null?invite.getEmail():invite.getName());

            holder.txt_email.setText(invite.getEmail());

            // Visibility is set in both branches because holders are recycled and would otherwise
            // keep another row's state; an empty name hides the email line just as a null one
            // does.
            if(invite.getName()==null||invite.getName().isEmpty()){
                holder.txt_email.setVisibility(View.GONE);
            }else {
                holder.txt_email.setVisibility(View.VISIBLE);
            }

            // The tick is likewise reset both ways from the model, since a reused holder's
            // CheckBox may still show another row's tick.
            if(invite.is_select) {
                holder.check_invites.setChecked(true);
            }

            else {
                holder.check_invites.setChecked(false);
            }



            holder.check_invites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(invite.is_select){
                        invite.is_select = false;
                    }else {
                        invite.is_select = true;
                    }
                    notifyItemChanged(position);

                }
            });

        }

        @NonNull
        @Override
        public InvitesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invites, parent, false);
            return new InvitesViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return invites.size();
        }

        public class InvitesViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.check_invites)
            CheckBox check_invites;

            @BindView(R.id.txt_owner_name)
            TextView txt_owner_name;

            @BindView(R.id.txt_email)
            TextView txt_email;


            public InvitesViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClick(){
        dismiss();
    }


    @OnClick(R.id.btn_later)
    public void onLaterClick(){
        dismiss();
    }



    @OnClick(R.id.accept_all)
    public void onAcceptAllClick(){

        // With no network nothing is sent and no message is shown.
        if(AppConstant.isNetworkAvailable(context)) {

            try {

                ApiRequestDispatcher ard = new ApiRequestDispatcher(324, this, true);
                JSONArray invitationCodes = new JSONArray();
                // For each ticked invite, adds {"status":"accepted","code":<invitation code>} to
                // the array and passes the invite to MainActivity's addStoreOwnerId before any
                // request goes out. With three invites where the first and third are ticked, the
                // array holds two objects in list order.
                for (int i = 0; i < invites.size(); i++) {
                    if (((InvitesModel) invites.get(i)).is_select) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("status", "accepted");

                        jsonObject.put("code", ((InvitesModel) invites.get(i)).getInvitationCode());

                        invitationCodes.put(jsonObject);

                        ((MainActivity) context).addStoreOwnerId(((InvitesModel) invites.get(i)));
                    }
                }

                // The body sent is {"invitation_codes": [...]}; when nothing is ticked no request
                // goes out and a toast asks for a selection.
                if (invitationCodes.length() > 0) {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("invitation_codes", invitationCodes);

                    ard.sendPostJson(context, ApiEndpoints.ACCEPT_INVITATIONS_URL, jsonObject);

                    // Every analytics call gets the same text form of the code array under the key
                    // invitation_code, and only the tracker bundle also carries an event_id.
                    JSONObject params = new JSONObject();
                    params.put("invitation_code",invitationCodes.toString());
                    ((MainActivity) context).logAmplitudeEvent("accept_store_connection_v1", params);

                    Properties analyticsParams = new Properties();
                    analyticsParams.addAttribute("invitation_code",invitationCodes.toString());
                    ((MainActivity) context).logMoEngageEvent("accept_store_connection_v1", analyticsParams);

                    Bundle logParams = new Bundle();
                    logParams.putString("invitation_code",invitationCodes.toString());
                    ((MainActivity) context).logFirebaseEvent("accept_store_connection", logParams);

                    Bundle params_1 = new Bundle();
                    params_1.putString("invitation_code",invitationCodes.toString());

                    params_1.putString("event_id","event_facebook_12");

                    ((MainActivity) context).logTrackerEvent("accept_store_connection", params_1);

                }
                else Toast.makeText(context, "Select Invites", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                // Any exception from JSON building or the MainActivity casts is printed, and the
                // sheet stays open.
                e.printStackTrace();
            }
        }
    }


    // Handles the server response of the accept-invitations request.
    public void handleStatus(int code, String response) {

        try {

            // The code field of the parsed body picks the outcome.
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);


            // 200 closes the sheet, then shows the message in a snack bar; 401 shows it in a
            // message dialog; any other code shows a snack bar and leaves the sheet open.
            if (statusModel.getCode() == 200) {
                dismiss();
                ((MainActivity)context).showSnackBar(statusModel.getMessage());
            }
            else
                if(statusModel.getCode() == 401){
                    ((MainActivity)context).showMessageDialog(statusModel.getMessage(),true);
                }
            else ((MainActivity)context).showSnackBar(statusModel.getMessage());




        } catch (Exception e) {
            // A body that fails to parse, or parses to null, ends here with no message shown.
            e.printStackTrace();
        }

    }
}
