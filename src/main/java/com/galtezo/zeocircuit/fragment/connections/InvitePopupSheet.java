/*
 * Shows a bottom sheet that announces either pending store invitations or shared routes, fills its
 * texts from the first item and the list size, and closes itself after a 20 second countdown drawn
 * on a progress bar. A constructor sets the list; invites take priority, and routes are only read
 * when the invite list is empty. The layout is wrapped in a FrameLayout so a configuration change
 * can re-inflate and rebind it, after which updateContent restarts the countdown. The accept
 * button posts a single acceptance when online, opens the full invite list, or hands routes to
 * MainActivity, and handleStatusResponse reacts to a status reply by its code.
 */
package com.galtezo.zeocircuit.fragment.connections;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.model.InvitesModel;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.moengage.core.Properties;

public class InvitePopupSheet extends BottomSheetDialogFragment {

    @BindView(R.id.horizontal_progress)
    ProgressBar horizontal_progress;
    @BindView(R.id.txt_icon)
    TextView txt_icon;
    @BindView(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    @BindView(R.id.txt_dialog_desc)
    TextView txt_dialog_desc;
    @BindView(R.id.txt_manage)
    TextView txt_manage;
    @BindView(R.id.btn_accept_all)
    Button btn_accept_all;

    /**
     * Host set in onAttach; several handlers cast it to MainActivity, so the sheet relies on that
     * host.
     */
    public Context context;
    /**
     * Raw lists holding InvitesModel and RoutesModel items; the no-argument constructor, used when
     * the framework recreates the fragment, leaves both empty.
     */
    public List invites = new ArrayList<>();
    public List routes = new ArrayList<>();
    public FrameLayout bottomSheet, rootLayout;
    /**
     * Only one countdown runs at a time: updateContent cancels the previous timer before creating
     * a new one, and progress counts the ticks of the current one.
     */
    public CountDownTimer timer;
    public int progress;

    public InvitePopupSheet() {
    }

    public InvitePopupSheet(List invites){
        this.invites = invites;
    }

    /**
     * The String argument is not read; it only gives this constructor a signature distinct from
     * the invites one, since both take a List.
     */
    public InvitePopupSheet(List routes, String s){
        this.routes = routes;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating into the same rootLayout keeps the dialog's container, rebinding replaces
        // the view fields with the new views, and updateContent then resets the texts and the
        // countdown.
        rootLayout.removeAllViewsInLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect_layout, null);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);
        updateContent();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Once shown, the sheet is fully expanded and dragging is turned off, so it cannot be
        // pulled partway or down.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_connect_layout, container, false);
        // context comes from onAttach, which runs before onCreateView, so it is already set here.
        rootLayout = new FrameLayout(context);
        rootLayout.addView(view);
        ButterKnife.bind(this, rootLayout);
        updateContent();
        return rootLayout;
    }

    private void updateContent() {
        // Branch order decides the content: a non-empty invite list wins. With both lists empty no
        // branch runs and the layout's own texts stay, though the countdown still starts.
        if (invites.size() == 1){
            String name;
            // A missing name falls back to the invite's email.
            if (((InvitesModel)invites.get(0)).getName() == null){
                name = ((InvitesModel)invites.get(0)).getEmail();
            } else {
                name = ((InvitesModel)invites.get(0)).getName();
            }
            txt_icon.setText("\uf78a");
            txt_dialog_title.setText(context.getResources().getString(R.string.store_request));
            txt_dialog_desc.setText(name+" "+context.getResources().getString(R.string.invite_connect_msg));
            txt_manage.setText(Html.fromHtml(getResources().getString(R.string.view_and_manage)));
            btn_accept_all.setText(context.getResources().getString(R.string.accept_this));
        } else if (invites.size() > 1){
            String name;
            if (((InvitesModel)invites.get(0)).getName() == null){
                name = ((InvitesModel)invites.get(0)).getEmail();
            } else {
                name = ((InvitesModel)invites.get(0)).getName();
            }
            txt_icon.setText("\uf78a");
            // For three invites whose first is named N, this gives a bold underlined "N, +2 more"
            // before the invite message.
            String part1 = "<b><u><font color=#157EF8>"+name+", +"+(invites.size() - 1)+" more</font></u></b> ";
            String part2 = context.getResources().getString(R.string.invite_msg);
            txt_dialog_title.setText(context.getResources().getString(R.string.store_request));
            txt_dialog_desc.setText(Html.fromHtml(part1+part2));
            txt_manage.setText(Html.fromHtml(getResources().getString(R.string.view_and_manage)));
            btn_accept_all.setText(context.getResources().getString(R.string.accept_all));
        } else if (routes.size() == 1){
            txt_icon.setText("\uf4d7");
            txt_dialog_title.setText(context.getResources().getString(R.string.route_shared));
            String part0 = ((RoutesModel)routes.get(0)).getOwner_name()+" ";
            String part1 = getResources().getString(R.string.stops_route_msg);
            // The ### placeholder in the route message is replaced by the stop count, so for a
            // 5-stop route the text shows 5 in its place.
            part1 = part1.replace("###", ""+((RoutesModel)routes.get(0)).getStop_count());
            txt_dialog_desc.setText(part0+part1);
            txt_manage.setText(Html.fromHtml(getResources().getString(R.string.manage_routes)));
            btn_accept_all.setText(context.getResources().getString(R.string.view_route));
        } else if (routes.size() > 1){
            txt_icon.setText("\uf4d7");
            txt_dialog_title.setText(context.getResources().getString(R.string.routes_shared));
            String part1 = "<b><u><font color=#157EF8>"+routes.size()+" "+getResources().getString(R.string.routes)+"</font></u></b> ";
            String part2 = getResources().getString(R.string.shared_msg);
            // For four routes the text is a bold underlined "4 routes", the shared message, then
            // the first owner's name and "+3" before the review prompt.
            String part3 = " "+((RoutesModel)routes.get(0)).getOwner_name()+", +"+(routes.size() - 1)+" "+getResources().getString(R.string.others_please_review);
            txt_dialog_desc.setText(Html.fromHtml(part1+part2+part3));
            txt_manage.setText(Html.fromHtml(getResources().getString(R.string.manage_routes)));
            btn_accept_all.setText(context.getResources().getString(R.string.view_all_routes));
        }

        horizontal_progress.setProgress(0);
        progress = 1;
        if (timer != null)
            timer.cancel();
        // 20000 ms at a 500 ms interval gives about 40 ticks. Each tick sets the bar to
        // progress*100/40 with integer division, so tick 1 shows 2, tick 20 shows 50 and tick 40
        // shows 100.
        timer = new CountDownTimer(20000, 500) {
            public void onTick(long millisUntilFinished) {
                horizontal_progress.setProgress((progress * 100) / (40));
                progress++;
            }

            public void onFinish() {
                // isAdded keeps the timer from dismissing a sheet that is no longer attached when
                // it ends.
                if (isAdded())
                    dismiss();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching the progress bar after the view is gone.
        if (timer != null)
            timer.cancel();
    }

    @OnClick(R.id.btn_later)
    public void onLaterClick(){
        dismiss();
    }

    @OnClick(R.id.txt_manage)
    public void onManageClick(){
        // Invites lead to the connections screen and anything else to the history tab; either way
        // the sheet closes.
        if (invites.size()>0){
            AppConstant.addFragment(getFragmentManager(), new ConnectFragment(), "ConnectFragment");
        } else {
            ((MainActivity)context).showHistoryTab();
        }
        dismiss();
    }

    @OnClick(R.id.btn_accept_all)
    public void acceptAllClick(){
        // With one invite the request body is
        // {"invitation_codes":[{"status":"accepted","code":...}]}. The sheet stays open here;
        // handleStatusResponse closes it on code 200.
        if (invites.size() == 1 && AppConstant.isNetworkAvailable(context)){
            try {
                ApiRequestDispatcher apiService = new ApiRequestDispatcher(323, this, true);
                JSONObject invite = new JSONObject();
                invite.put("status", "accepted");
                invite.put("code", ((InvitesModel) invites.get(0)).getInvitationCode());
                JSONArray inviteList = new JSONArray();
                inviteList.put(invite);
                ((MainActivity) context).addStoreOwnerId(((InvitesModel) invites.get(0)));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("invitation_codes", inviteList);
                apiService.sendPostJson(context, ApiEndpoints.acceptInvitation, jsonObject);

                JSONObject params = new JSONObject();
                // The same serialized invitation list is logged under invitation_code to four
                // logging methods on MainActivity.
                params.put("invitation_code", inviteList.toString());
                ((MainActivity) context).logAmplitudeEvent("accept_store_connection_v1", params);
                Properties params_a = new Properties();
                params_a.addAttribute("invitation_code", inviteList.toString());
                ((MainActivity) context).logMoEngageEvent("accept_store_connection_v1", params_a);
                Bundle bundle = new Bundle();
                bundle.putString("invitation_code", inviteList.toString());
                ((MainActivity) context).logFirebaseEvent("accept_store_connection", bundle);
                Bundle trackerBundle = new Bundle();
                trackerBundle.putString("invitation_code", inviteList.toString());
                trackerBundle.putString("event_id", "event_facebook_12");
                ((MainActivity) context).logTrackerEvent("accept_store_connection", trackerBundle);

            } catch (Exception e) {
                // Any JSON or logging failure is only printed, and the sheet stays open.
                e.printStackTrace();
            }
        } else if (invites.size() > 1 && AppConstant.isNetworkAvailable(context)){
            // Several invites are handed to InvitesListSheet. Without network, an invite list
            // matches no branch, because routes is still empty after the invites constructor, so
            // the tap does nothing.
            dismiss();
            new InvitesListSheet(invites).show(getParentFragmentManager(), "InvitesListSheet");
        } else if (routes.size() == 1){
            ((MainActivity)context).onGuestCheckedLogin(""+((RoutesModel)routes.get(0)).getRouteId());
            dismiss();
        } else if (routes.size() > 1){
            ((MainActivity)context).showHistoryTab();
            dismiss();
        }
    }

    /**
     * Parses the reply as a StatusModel. Code 200 closes the sheet and shows the message in a
     * snackbar, 401 shows it in a message dialog, and any other code only shows the snackbar. A
     * parse error, or a null parse result, ends in the catch and nothing is shown.
     */
    public void handleStatusResponse(int requestType, String response) {
        try{
            StatusModel responseModel = new Gson().fromJson(response, StatusModel.class);
            if (responseModel.getCode() == 200){
                dismiss();
                ((MainActivity)context).showSnackBar(responseModel.getMessage());
            } else if (responseModel.getCode() == 401){
                ((MainActivity)context).showMessageDialog(responseModel.getMessage(), true);
            } else {
                ((MainActivity)context).showSnackBar(responseModel.getMessage());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The countdown is cancelled on pause and not restarted on resume, so the bar stays where
        // it stopped until updateContent runs again.
        if (timer != null)
            timer.cancel();
    }
}
