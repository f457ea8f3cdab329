/*
 * Asks how a route went, with three buttons, and starts the matching feedback path. Happy posts
 * feedback for the route at once, and when the server reports success onFeedbackResponse swaps
 * this sheet for the thank-you sheet. Good and Sad close this sheet and open RouteExperienceSheet
 * with the feedback type "ok" or "not good", passing along routeId and stops. Route id, stops and
 * feedback type are written to the saved state and read back in onCreateView, so a copy built with
 * the no-argument constructor has them again.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.RoutesModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.List;

public class HowRouteBottomSheet extends BottomSheetDialogFragment {
    /**
     * These keys are shared by onSaveInstanceState and onCreateView, so a change must be made in
     * both places.
     */
    private static final String STATE_ROUTE_ID = "route_id";
    private static final String STATE_STOPS = "stops";
    private static final String STATE_FEEDBACK_TYPE = "feedback_type";
    public long routeId;
    /**
     * This is a raw List, which is saved as JSON and restored as a list of RoutesModel.
     */
    public List stops;
    public Context context;
    public FrameLayout sheetContainer;
    /**
     * Starts empty so that a sheet built with the no-argument constructor has a non-null type
     * until saved state fills it.
     */
    public String feedbackType = "";

    @OnClick(R.id.btn_good)
    public void onGoodCLick(){
        dismiss();
        // The route id and stops are passed on to the next sheet, which is shown under the tag
        // that OtherIssueSheet later uses to find it.
        new RouteExperienceSheet("ok",routeId,stops).show(getFragmentManager(),"RouteExperienceSheet");
    }

    @OnClick(R.id.btn_happy)
    public void onHappyClick(){
        // With no connection nothing is sent and nothing is shown, and the sheet stays open.
        if (AppConstant.isInternetAvailable(context)){
            ApiRequestDispatcher dispatch=new ApiRequestDispatcher(313,this,true);
            RequestParams requestParams = new RequestParams();
            // Happy feedback sends an empty reason and no stop ids, since this path does not ask
            // for details.
            requestParams.put("route_id", routeId);
            requestParams.put("feedback_type","happy");
            requestParams.put("reason", "");
            requestParams.put("stop_ids", "");

            dispatch.sendPostWithParams(context, ApiEndpoints.ROUTE_FEEDBACK,requestParams);
        }
    }

    @OnClick(R.id.btn_sad)
    public void onSadClick(){
        dismiss();
        // This matches the Good path except for the "not good" type, which RouteExperienceSheet
        // sends to the server as feedback_type.
        new RouteExperienceSheet("not good",routeId,stops).show(getFragmentManager(),"RouteExperienceSheet");
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View bottomSheet = (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                sheetContainer = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation these saved values replace the fields, because the no-argument
        // constructor left them at their defaults.
        if (savedInstanceState != null) {
            routeId = savedInstanceState.getLong(STATE_ROUTE_ID);
            // The TypeToken tells Gson the element type, so the list comes back as RoutesModel
            // objects and not as generic maps.
            stops = new Gson().fromJson(savedInstanceState.getString(STATE_STOPS), new TypeToken<List<RoutesModel>>() {
            }.getType());
            feedbackType = savedInstanceState.getString(STATE_FEEDBACK_TYPE);
        }
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.how_route_bottom_sheet, container, false);

        ButterKnife.bind(this, rootView);

        setupSheet();

        return rootView;
    }

    /**
     * These values live in fields and in the saved state. A copy recreated through the
     * no-argument constructor reads them back in onCreateView.
     */
    public HowRouteBottomSheet(String feedbackType,long routeId,List stops) {
        this.routeId = routeId;
        this.stops = stops;
        this.feedbackType = feedbackType;
    }
    /**
     * Android recreates a fragment through this constructor, and the fields are then restored from
     * the saved state.
     */
    public HowRouteBottomSheet(){

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_ROUTE_ID, routeId);
        // The list is saved as one JSON string, so its elements must be types that Gson can
        // serialize.
        outState.putString(STATE_STOPS, new Gson().toJson(stops));
        outState.putString(STATE_FEEDBACK_TYPE, feedbackType);
    }
    private void setupSheet() {

    }
    /**
     * A true status closes this sheet and shows the thank-you sheet. A false status with code 401
     * shows a message dialog, which needs the context to be a MainActivity, and other false
     * statuses show nothing. A parse failure or a failed cast is caught and only printed.
     */
    public void onFeedbackResponse(int eventId, String apiResponse) {
        try {
            StatusModel groupModel = new Gson().fromJson(apiResponse, StatusModel.class);
            if (groupModel.getStatus()){
                dismiss();
                // The parent fragment manager is read after dismiss, and the thank-you sheet is
                // shown there.
                new FeedbackThanksSheet().show(getParentFragmentManager(),"FeedbackThanksSheet");
            }else {
                if (groupModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(groupModel.getMessage(),true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
