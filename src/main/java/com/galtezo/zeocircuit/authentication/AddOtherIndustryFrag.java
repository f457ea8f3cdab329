package com.galtezo.zeocircuit.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Free-text industry for the last entry of the industry grid. The text goes back to
 * SelectIndustryV3Fragment, which saves it at once.
 */
public class AddOtherIndustryFrag extends BaseFragment {

    public EditText edt_other;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_other_industry, container, false);
        edt_other = view.findViewById(R.id.edt_other);
        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
        view.findViewById(R.id.img_back).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        return view;
    }

    /**
     * An empty entry is refused with a snackbar and the screen stays open.
     */
    public void onSubmitClick() {
        String industry = edt_other.getText().toString().trim();
        if (industry.isEmpty()) {
            AppConstant.showSnackbar(edt_other, getResources().getString(R.string.please_enter_reason_error));
            return;
        }
        getParentFragmentManager().popBackStack();
        Fragment fragment = getParentFragmentManager().findFragmentByTag("SelectIndustryV3Fragment");
        if (fragment != null) {
            ((SelectIndustryV3Fragment) fragment).setCustomIndustry(industry);
        }
    }
}
