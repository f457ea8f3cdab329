/*
 * Shows a bottom sheet where the user picks one feedback reason from a list, can type a free-text
 * reason, and posts the choice together with the related image URLs. The reason list arrives
 * through a view model's observable data and is drawn by the inner adapter. Row clicks in that
 * adapter update the shared selectedIndex, show or hide the free-text area and refresh the submit
 * button. Submitting builds request params and hands them to a request dispatcher along with this
 * sheet, and handleSubmitResponse interprets a JSON reply. Views must be bound in onCreateView
 * before any of these steps touch them.
 */
package com.galtezo.zeocircuit.fragment.nanonet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;

import viewmodel.FeedbackViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NanonetFeedbackSheet extends BottomSheetDialogFragment implements LifecycleObserver {
    @BindView(R.id.rec_feedback)
    RecyclerView rec_feedback;

    @BindView(R.id.lin_other)
    LinearLayout lin_other;

    @BindView(R.id.edt_other)
    EditText edt_other;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.coordinator_snack)
    CoordinatorLayout coordinator_snack;

    public FrameLayout bottomSheet;
    public Context context;
    /**
     * Display texts of the reasons, replaced wholesale when the view model delivers; the code
     * treats the last entry as the free-text option.
     */
    public List feedbackReasons;
    /**
     * Values sent to the server, read from a string array resource; entry i is sent for displayed
     * reason i, so both lists must line up by index.
     */
    public List reasonValues;
    public FeedbackViewModel viewModel;
    /**
     * Index of the chosen reason row, or -1 while nothing is chosen; -1 keeps submit disabled.
     */
    public int selectedIndex = -1;
    /**
     * Passed unchanged as the urls parameter of the submit request; the no-argument constructor
     * leaves it null.
     */
    public String imageUrls;

    public NanonetFeedbackSheet() {
    }

    public NanonetFeedbackSheet(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resources, toasts and casts to MainActivity, so the host must be a MainActivity
        // or those casts fail.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.nanonet_feedback_sheet, container, false);
        // Binding must come first because setupViews immediately uses rec_feedback and btn_submit.
        ButterKnife.bind(this, view);
        setupViews();

        return view;
    }

    private void setupViews() {
        rec_feedback.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty so the adapter reports zero rows until the view model delivers the real
        // list.
        feedbackReasons = new ArrayList<>();
        reasonValues = Arrays.asList(context.getResources().getStringArray(R.array.nanonet_feedback_values));
        FeedBackAdapter adapter = new FeedBackAdapter();
        rec_feedback.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(FeedbackViewModel.class);
        // Each emission replaces the list and redraws all rows, while selectedIndex keeps its old
        // value.
        viewModel.getFeedbackReasons().observe(this, (Object feedbackBeans) -> {
            setReasons((List) feedbackBeans);
        });

        // Runs while selectedIndex is still -1, so the sheet opens with submit disabled.
        updateSubmitButton();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the background of the container holding this layout, so only the inflated
        // layout's own background shows.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Resizes the window when the keyboard opens, so the free-text field can stay in view.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            // Opens the sheet fully expanded as soon as it is shown, rather than at its collapsed
            // height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        return dialog;
    }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        ((MainActivity) context).logFirebaseEvent("nanonets_feedback_close", new Bundle());
        dismiss();
    }

    /**
     * Shows a greyed, disabled button while selectedIndex is -1, and the enabled themed style once
     * any row is chosen.
     */
    public final void updateSubmitButton() {
        if (selectedIndex == -1) {
            btn_submit.setBackgroundResource(R.drawable.btn_rounded_disabled_bg);
            btn_submit.setTextColor(Color.parseColor("#cccccc"));
            btn_submit.setEnabled(false);
        } else {
            btn_submit.setBackgroundResource(R.drawable.btn_gradient);
            btn_submit.setTextColor(context.getResources().getColor(R.color.theme_text));
            btn_submit.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // The last entry requires the free-text field
        if (selectedIndex == feedbackReasons.size() - 1 && edt_other.getText().toString().trim().isEmpty()) {
            // Example: with five reasons, choosing index 4 and typing only spaces trims to empty,
            // so the sheet shows this snackbar and sends nothing.
            AppConstant.showSnackbar(coordinator_snack, context.getResources().getString(R.string.issue_enter_other_reason));
        } else {
            // With no network connection, the click does nothing and shows no message.
            if (AppConstant.isNetworkAvailable(context)) {
                RequestParams params = new RequestParams();
                // The free-text option sends the trimmed typed text. Any other row sends its entry
                // from reasonValues, so index 1 sends the second value of the resource array, not
                // its displayed text.
                if (selectedIndex == feedbackReasons.size() - 1) {
                    params.put("message", edt_other.getText().toString().trim());
                } else {
                    params.put("message", (String) reasonValues.get(selectedIndex));
                }
                params.put("urls", imageUrls);
                // Posts the params to the feedback endpoint, passing this sheet and a request code
                // to the dispatcher.
                new ApiRequestDispatcher(361, this, true)
                        .sendPostWithParams(context, ApiEndpoints.NANONET_FEEDBACK_URL, params);
            }
        }
    }

    /**
     * Parses the raw JSON reply into a StatusModel. A true status shows its message and closes the
     * sheet, while code 401 shows the message in a MainActivity dialog. Any other reply leaves the
     * sheet open with no feedback. The submit event is logged before parsing, and parse or cast
     * failures are caught and only printed.
     */
    public void handleSubmitResponse(int requestCode, String response) {
        try {
            ((MainActivity) context).logFirebaseEvent("ocr_feedback_submit", new Bundle());
            StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
            if (statusModel.getStatus()) {
                Toast.makeText(context, statusModel.getMessage(), Toast.LENGTH_SHORT).show();
                dismiss();
            } else if (statusModel.getCode() == 401) {
                ((MainActivity) context).showMessageDialog(statusModel.getMessage(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReasons(List feedbackBeans) {
        feedbackReasons = feedbackBeans;
        // Redraws through the adapter attached in setupViews, since a new list reference alone
        // does not refresh the rows.
        rec_feedback.getAdapter().notifyDataSetChanged();
    }

    /**
     * Reads feedbackReasons and selectedIndex straight from the enclosing sheet, so its row count
     * and checked row follow the sheet's current state.
     */
    public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.FeedBackViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull FeedBackViewHolder holder, int position) {
            holder.txt_feedback_reason.setText((CharSequence) feedbackReasons.get(position));

            // Both branches are needed because holders are recycled and may still carry an old
            // checked state.
            if (selectedIndex == position) {
                holder.rbtn_check.setChecked(true);
            } else {
                holder.rbtn_check.setChecked(false);
            }

            // The listener is replaced on every bind, so a recycled row does not keep the one from
            // its previous position.
            holder.lin_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int oldIndex = selectedIndex;
                    // Reads the holder's position at click time, since the position given at bind
                    // time may be out of date after list changes.
                    selectedIndex = holder.getBindingAdapterPosition();

                    // Refreshes only the previous and new rows; for example, moving from 2 to 4
                    // rebinds rows 2 and 4, unchecking one and checking the other.
                    notifyItemChanged(oldIndex);
                    notifyItemChanged(selectedIndex);

                    // Picking the last row reveals the free-text area, and picking any other row
                    // hides it again.
                    if (selectedIndex == feedbackReasons.size() - 1) {
                        lin_other.setVisibility(View.VISIBLE);

                    } else {
                        lin_other.setVisibility(View.GONE);
                    }

                    updateSubmitButton();
                }
            });
        }

        @NonNull
        @Override
        public FeedBackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.nanonet_feedback_reason_item, parent, false);
            return new FeedBackViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return feedbackReasons.size();
        }

        /**
         * Its fields are filled by ButterKnife in the constructor from the ids in the row layout.
         */
        public class FeedBackViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.rbtn_check)
            RadioButton rbtn_check;
            @BindView(R.id.txt_feedback_reason)
            TextView txt_feedback_reason;
            @BindView(R.id.lin_row)
            LinearLayout lin_row;

            public FeedBackViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
