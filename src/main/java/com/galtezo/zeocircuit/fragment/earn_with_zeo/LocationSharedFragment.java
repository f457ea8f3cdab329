/*
 * Bottom sheet that tells the user their Stripe Connect state and opens the next screen. Its
 * message and button label depend on dataModel, in three cases: no connect id, an id with details
 * submitted, or an id with details still outstanding. The get-started button opens the onboarding
 * screen when there is no connect id and the dashboard otherwise, then closes the sheet. dataModel
 * must be assigned before the view is created, since onCreateView reads it.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.DataModel;

public class LocationSharedFragment extends BottomSheetDialogFragment
{
    public Context context;
    public FrameLayout bottomSheet;
    public DataModel dataModel;
    @BindView(R.id.btn_get_started)
    Button btn_get_started;
    @BindView(R.id.txt_message)
    TextView txt_message;

    /**
     * Order matters: the null id is tested first, so isStripe_connect_details_submitted() is
     * consulted only once an id exists. An account with an id but unsubmitted details falls to the
     * last branch and gets the pending label.
     */
    private void updateStatusText()
    {
        if (dataModel.getStripe_connect_id() == null)
        {
            txt_message.setText(getResources().getString(R.string.join_the_community_and_earn));
            btn_get_started.setText(getResources().getString(R.string.avail_now));
        } else if (dataModel.isStripe_connect_details_submitted())
        {
            txt_message.setText(getResources().getString(R.string.message_earning_dashboard));
            btn_get_started.setText(getResources().getString(R.string.checkout));
        } else
        {
            btn_get_started.setText(getResources().getString(R.string.pending));
            txt_message.setText(getResources().getString(R.string.the_verification_process_has_not_been_completed_please_click_the_link_below_to_complete_the_process));
        }
    }

    @OnClick(R.id.btn_back)
    public void close()
    {
        dismiss();
    }

    @OnClick(R.id.btn_get_started)
    public void getStarted()
    {
        // Unlike updateStatusText(), this checks only the connect id, so an account with pending
        // details is also sent to the dashboard. These tags are the ones JoinStripeAccountFragment
        // later looks up with findFragmentByTag.
        if (dataModel.getStripe_connect_id() == null)
        {
            AppConstant.openFragment(getFragmentManager(), new EarnBoardingFragment(), "EarnBoardingFragment");
        } else
        {
            AppConstant.openFragment(getFragmentManager(), new EarnDashboardFragment(), "EarnDashboardFragment");
        }
        // The sheet closes after the next screen is opened, whichever branch ran.
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The parent of the content view is the sheet container; making it transparent lets only
        // the inflated layout's own background show.
        View view = (View) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the soft keyboard hidden when the sheet opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The design_bottom_sheet container is looked up only once the dialog is shown.
                // Forcing STATE_EXPANDED opens the full sheet instead of a collapsed one.
                bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_location_permission, container, false);
        ButterKnife.bind(this, view);
        updateStatusText();
        return view;
    }
}
