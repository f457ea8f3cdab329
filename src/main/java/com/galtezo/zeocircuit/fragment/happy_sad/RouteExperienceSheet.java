/*
 * Lets the user pick why a route was not good, then sends route feedback or opens a follow-up
 * sheet. setupList loads the reason titles and server values from two string arrays into a list,
 * and tapping a row stores its index in selectedReason. The last row opens OtherIssueSheet for
 * free text, index 1 submits at once, and any other row opens AddressNotProperFragment.
 * submitFeedback posts the route id, feedback type, reason and stop ids, and onFeedbackResponse
 * then shows the thank-you sheet or an error. Feedback type, route id, stops and selectedReason
 * survive recreation through the saved state.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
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

import java.util.Arrays;
import java.util.List;

public class RouteExperienceSheet extends BottomSheetDialogFragment {
    /**
     * These keys are shared by onSaveInstanceState and onCreateView, so a change must be made in
     * both places.
     */
    private static final String STATE_FEEDBACK_TYPE = "feedback_type";
    private static final String STATE_ROUTE_ID = "route_id";
    private static final String STATE_STOPS = "stops";
    private static final String STATE_SELECTED_REASON = "selected_reason";
    /**
     * This is "ok" or "not good" when the sheet is opened from HowRouteBottomSheet, and it is sent
     * as feedback_type.
     */
    public String feedbackType = "";
    public long routeId;
    /**
     * The stops are passed unchanged to AddressNotProperFragment when the user picks a
     * stop-related reason.
     */
    public List stops;

    @BindView(R.id.rec_reason)
    RecyclerView rec_reason;
@BindView(R.id.coordinator_snack_msg)
CoordinatorLayout coordinator_snack;
    public Context context;
    public FrameLayout sheetContainer;
    /**
     * Both colors are resolved from theme attributes in setupList and need the context from
     * onAttach.
     */
    public int primaryColor, secondaryColor;
    /**
     * reasons holds the titles shown in the rows and reasonValues the strings that are sent, and
     * both are read from resources in setupList.
     */
    public List reasons,reasonValues;
    /**
     * -1 means nothing is picked yet. A tap sets this to the tapped row's index, and it is saved
     * so a recreated sheet keeps the choice.
     */
    public int selectedReason = -1;
    public ReasonAdapter reasonAdapter;

    /**
     * This must run after ButterKnife.bind and onAttach, because it uses rec_reason and context,
     * and it must set reasons before the adapter is first asked for a count.
     */
    private void setupList() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // The same TypedValue is reused, so each color is copied out before the next attribute
        // overwrites it.
        theme.resolveAttribute(R.attr.white_black, typedValue, true);
        primaryColor = typedValue.data;


        theme.resolveAttribute(R.attr.text_color_secondary, typedValue, true);
        secondaryColor = typedValue.data;

        rec_reason.setLayoutManager(new LinearLayoutManager(context));

        // Titles shown in the list and the values sent to the server, index for index
        reasons = Arrays.asList(getResources().getStringArray(R.array.route_experience_reasons));
        reasonValues = Arrays.asList(getResources().getStringArray(R.array.route_experience_values));
        // The adapter reads the outer reasons list and selectedReason directly, so it needs no
        // data of its own.
        reasonAdapter = new ReasonAdapter();
        rec_reason.setAdapter(reasonAdapter);
    }


    /**
     * An empty reason means "use the picked row", so selectedReason must already be a valid index.
     * For example, after row 1 is tapped, submitFeedback("", "") sends reasonValues.get(1).
     * OtherIssueSheet passes its own non-empty text, which is sent as it is.
     */
    public void submitFeedback(String reason, String stop_ids) {
        if (reason.isEmpty()){
            reason = (String) reasonValues.get(selectedReason);
        }

        // With no connection the request is dropped and nothing is shown to the user.
        if (AppConstant.isInternetAvailable(context)) {
            ApiRequestDispatcher dispatch = new ApiRequestDispatcher(314, this, true);
            RequestParams requestParams = new RequestParams();
            requestParams.put("route_id", routeId);
            requestParams.put("feedback_type", feedbackType);
            requestParams.put("reason", reason);
            // Both empty-string callers shown here send an empty stop_ids value.
            requestParams.put("stop_ids", stop_ids);

            dispatch.sendPostWithParams(context, ApiEndpoints.ROUTE_FEEDBACK, requestParams);
        }



    }

    /**
     * Android recreates a fragment through this constructor, and the fields are then restored from
     * the saved state in onCreateView.
     */
    public RouteExperienceSheet() {

    }

    /**
     * These values live in fields and in the saved state, with selectedReason. A copy recreated
     * through the no-argument constructor reads them back in onCreateView.
     */
    public RouteExperienceSheet(String feedbackType, long routeId, List stops) {
        this.feedbackType = feedbackType;
        this.routeId = routeId;
        this.stops = stops;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FEEDBACK_TYPE, feedbackType);
        outState.putLong(STATE_ROUTE_ID, routeId);
        outState.putString(STATE_STOPS, new Gson().toJson(stops));
        // The selected index is saved with the other values so an empty-reason submit after
        // recreation still finds its reason.
        outState.putInt(STATE_SELECTED_REASON, selectedReason);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The container is made transparent so only this layout's own background is drawn.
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
        // Unlike the other sheets, this one resizes for the keyboard instead of hiding it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                sheetContainer = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
                // The sheet is expanded on show so the whole reason list is visible without a
                // drag.
                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restoring here happens before setupList and binding, so the list and any later submit
        // use the restored values.
        if (savedInstanceState != null) {
            feedbackType = savedInstanceState.getString(STATE_FEEDBACK_TYPE);
            routeId = savedInstanceState.getLong(STATE_ROUTE_ID);
            stops = new Gson().fromJson(savedInstanceState.getString(STATE_STOPS), new TypeToken<List<RoutesModel>>() {
            }.getType());
            // A missing key falls back to -1, the same as nothing selected.
            selectedReason = savedInstanceState.getInt(STATE_SELECTED_REASON, -1);
        }
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.route_experience_sheet, container, false);

        ButterKnife.bind(this, rootView);

        // The list is filled on every view creation, including after recreation.
        setupList();

        return rootView;
    }

    @OnClick(R.id.btn_back)
    public void onBackPress(){
        // Back closes only this sheet and sends nothing.
        dismiss();
    }

    /**
     * As in the first step, a 401 needs context to be a MainActivity. Other failures are shown in
     * a snackbar, and exceptions are only printed.
     */
    public void onFeedbackResponse(int eventId, String apiResponse) {
        // The server's status decides the outcome: success replaces this sheet with the thank-you
        // sheet.
        try {
            StatusModel groupModel = new Gson().fromJson(apiResponse, StatusModel.class);
            if (groupModel.getStatus()){
                dismiss();
                new FeedbackThanksSheet().show(getParentFragmentManager(),"FeedbackThanksSheet");
            }else {
                if (groupModel.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(groupModel.getMessage(),true);
                } else {
                    // The server's message appears in this sheet's own snackbar host, and the
                    // sheet stays open so the user can try again.
                    Snackbar.make(coordinator_snack, groupModel.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so each row reads and writes the sheet's fields directly.
     */
    public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {



        @Override
        public void onBindViewHolder(@NonNull ReasonViewHolder holder, int position) {
            // This delegates to bindReason, which reads the holder's current adapter position
            // instead of the position passed in.
            bindReason(holder,position);
        }

        public void bindReason(ReasonViewHolder holder, int position) {

            // The binding position is read again inside the click listener, so a tap uses the
            // row's index at the moment of the click.
            holder.txt_title.setText((CharSequence) reasons.get(holder.getBindingAdapterPosition()));
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is stored before branching, because the index-1 branch reads it
                    // back through submitFeedback.
                    selectedReason = holder.getBindingAdapterPosition();


                    // The last reason asks for a free-text description
                    if (holder.getBindingAdapterPosition() == reasons.size()-1){
                        new OtherIssueSheet().show(getParentFragmentManager(),"OtherIssueSheet");
                    }else if (selectedReason == 1){
                        submitFeedback("","");
                    }else {
                        // Every other row opens the address sheet with the selected index and the
                        // stops, shown in the parent fragment manager.
                        new AddressNotProperFragment(selectedReason,stops).show(getParentFragmentManager(),"AddressNotProperFragment");
                    }


                }
            });

        }

        @NonNull
        @Override
        public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Rows are inflated with the sheet's context and attached to the parent later by the
            // RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.route_experience_reason_item, parent, false);


            return new ReasonViewHolder(view);
        }


        @Override
        public int getItemCount() {
            // The count comes from reasons, so the list stays empty until setupList has run.
            return reasons.size();
        }

        public class ReasonViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lin_row)
            LinearLayout lin_row;
            @BindView(R.id.txt_title)
            TextView txt_title;

            public ReasonViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binding fills lin_row and txt_title, which bindReason uses for the title and the
                // click listener.
                ButterKnife.bind(this, itemView);

            }
        }


    }
}
