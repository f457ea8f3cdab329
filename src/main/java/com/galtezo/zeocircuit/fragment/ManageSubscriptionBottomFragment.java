/*
 * Shows the subscription actions as a bottom sheet. The mode and the user's subscription decide
 * which rows are visible. Each tap starts the next step (the plan list, the cancel confirmation,
 * or resuming through the account screen) and then closes the sheet. Mode and user come in through
 * the two-argument constructor and are read only when the view is built.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cancelsubs.CancelPlanAlertSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.UserModel;

/**
 * What the user can do with the subscription. Mode 1 (a running recurring plan): change the plan
 * or cancel it. Mode 2 (no plan, or one set to end): choose a plan, or resume the one set to end.
 */
public class ManageSubscriptionBottomFragment extends BottomSheetDialogFragment {

    public int mode;
    public UserModel user;

    /**
     * The framework calls this constructor when it recreates the fragment. Mode is then 0 and user
     * null, so the cancel and resume rows are both hidden and the user check is never reached.
     */
    public ManageSubscriptionBottomFragment() {
    }

    public ManageSubscriptionBottomFragment(int mode, UserModel user) {
        this.mode = mode;
        this.user = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_manage_subscription, container, false);
        View txt_cancel_subscription = view.findViewById(R.id.txt_cancel_subscription);
        View txt_resume_subscription = view.findViewById(R.id.txt_resume_subscription);
        txt_cancel_subscription.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // The mode test comes first, so user is only dereferenced in mode 2. For example, mode 2
        // with a null subscription hides resume and leaves only change plan.
        txt_resume_subscription.setVisibility(mode == 2 && user.getSubcription() != null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.txt_change_plan).setOnClickListener(v -> onChangePlanClick());
        txt_cancel_subscription.setOnClickListener(v -> onCancelClick());
        txt_resume_subscription.setOnClickListener(v -> onResumeClick());
        return view;
    }

    public void onChangePlanClick() {
        AppConstant.addFragment(getParentFragmentManager(), new MyPlansNewFragment(user, false), "MyPlansNewFragment");
        dismiss();
    }

    public void onCancelClick() {
        new CancelPlanAlertSheet(user).show(getParentFragmentManager(), "CancelPlanAlertSheet");
        dismiss();
    }

    public void onResumeClick() {
        // If no fragment tagged AccountFragment is in the parent manager, nothing is resumed and
        // the sheet just closes.
        Fragment account = getParentFragmentManager().findFragmentByTag("AccountFragment");
        if (account != null) {
            ((AccountFragment) account).activateAccount();
        }
        dismiss();
    }
}
