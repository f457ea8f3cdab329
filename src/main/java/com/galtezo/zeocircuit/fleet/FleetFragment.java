/*
 * Shows the fleet promo screen; a tap on its card requests fleet info and opens the info
 * collection sheet with the returned store owner list. onCreateView inflates the layout, binds
 * fields with ButterKnife, then styles the text, and binding has to come first because the fields
 * are null until then. The response handler parses a StatusModel with Gson and either opens the
 * sheet or reports the server message. The know-more and website taps open another fragment or a
 * web page.
 */
package com.galtezo.zeocircuit.fleet;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.FleetUserModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;

public class FleetFragment extends BaseFragment {
    @BindView(R.id.txt_manage)
    TextView txt_manage;

    @BindView(R.id.txt_operation)
    TextView txt_operation;

    @BindView(R.id.txt_know_more)
    TextView txt_know_more;

    public void setupTextViews(){
        // The string resources contain HTML markup, which Html.fromHtml turns into styled text.
        // listener serves as the Context here.
        txt_manage.setText(Html.fromHtml(listener.getResources().getString(R.string.manage_fleet)));
        txt_operation.setText(Html.fromHtml(listener.getResources().getString(R.string.fleet_txt_more)));
        // OR-ing the flag keeps any paint flags already set and only adds the underline.
        txt_know_more.setPaintFlags(txt_know_more.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
    /**
     * requestCode is not checked, so any response passed here is treated as fleet info.
     */
    public void handleStatusResponse(int requestCode, String response) {
        try {
            StatusModel model = new Gson().fromJson(response, StatusModel.class);
            // On a false status, code 401 opens a dialog through MainActivity and any other code
            // shows a long toast with the server message.
            if (model.getStatus()) {
                ArrayList<FleetUserModel> store_owner_informations = model.getDataModel().getStore_owner_informations();
                FleetCollectInfoSheet fleetCollectInfoSheet=new FleetCollectInfoSheet(store_owner_informations);
                fleetCollectInfoSheet.show(getParentFragmentManager(),"FleetCollectInfoSheet");
            } else {
                if (model.getCode()==401){
                    ((MainActivity) listener).showMessageDialog(model.getMessage(),true);
                }else
                    Toast.makeText(listener, model.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Malformed JSON, or a null data model in a successful reply, ends up here. The error
            // is only printed, and the user sees nothing.
            e.printStackTrace();
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.fragment_fleet, container, false);
        ButterKnife.bind(this, view);
        setupTextViews();
        return view;
    }

    @OnClick(R.id.cardView)
    public void onFleetClick() {
        ((MainActivity) listener).logFirebaseEvent("fleet_get_month_click", new Bundle());
        // When offline, no request is sent and no feedback is shown.
        if (AppConstant.isNetworkAvailable(listener)) {
            // 331 is passed to the dispatcher as the request code.
            ApiRequestDispatcher requestDispatcher = new ApiRequestDispatcher(331, this, true);
            requestDispatcher.sendGetRequest(listener, ApiEndpoints.FLEET_INFO, true);
        }
    }

    @OnClick(R.id.txt_know_more)
    public void onKnowMoreClick() {
        ((MainActivity) listener).logFirebaseEvent("fleet_know_more", new Bundle());
        FleetKnowMoreSheet fleetKnowMoreSheet = new FleetKnowMoreSheet();
        // The parent fragment manager is used, so the sheet is added alongside this fragment
        // rather than inside it.
        AppConstant.addFragment(getParentFragmentManager(), fleetKnowMoreSheet, "FleetKnowMoreSheet");

    }

    @OnClick(R.id.lin_website)
    public void onWebSiteClick() {
        AppConstant.openUrl(requireActivity(), "https://zeorouteplanner.com");
    }
}
