package com.galtezo.zeocircuit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

/**
 * Renames the current route (latest_route_id) on the server, as the ride screen does (request 258,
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
     * An empty name is not sent.
     */
    public void btnSave() {
        String name = edt_time.getText().toString().trim();
        if (name.isEmpty() || !AppConstant.isNetworkAvailable(listener)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("route_name", name);
        params.put("route_id", PrefsHelper.getLong(listener, "latest_route_id"));
        new ApiRequestDispatcher(258, listener, false).sendPostWithParams(listener, ApiEndpoints.RENAME_ROUTE, params);
        onBack();
    }
}
