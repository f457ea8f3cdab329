package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;

/**
 * Renames the current route: the ride screen shows, stores and sends the new name (request 258,
 * whose reply is not read).
 */
public class ChangeRouteNameFragment extends BaseFragment {

    EditText edt_time;
    TextView txt_title;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_route_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onBack() {
        getFragmentManager().popBackStack();
    }

    /**
     * An empty name is not sent: the page asks for one.
     */
    public void btnSave() {
        String name = edt_time.getText().toString().trim();
        if (name.isEmpty()) {
            AppConstant.showSnackBar(edt_time, getResources().getString(R.string.please_add_route_title));
            return;
        }
        Fragment home = getFragmentManager().findFragmentByTag("HomeFragment");
        if (home != null) {
            ((HomeFragment) home).updateRouteName(name);
        }
        onBack();
    }
}
