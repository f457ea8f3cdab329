/*
 * Shows the start-up sign-in screen: it inflates the layout, binds its text views through
 * ButterKnife, greets the saved user by first name or as a guest, logs a screen event through the
 * host activity and underlines the two legal links, whose clicks StartUpFragment_ViewBinding
 * handles.
 */
package com.galtezo.zeocircuit.authentication;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import app.support.helpers.views.ViewTinter;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.fragment.BaseFragment;

public class StartUpFragment extends BaseFragment {

    @BindView(R.id.txtUserName)
    public TextView txtUserName;

    @BindView(R.id.txt_privacy_policy)
    public TextView txt_privacy_policy;

    @BindView(R.id.txt_terms_condition)
    public TextView txt_terms_condition;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_startup, container, false);
        // The TextView fields below are null until this bind call has run, so it must come before
        // any use of them.
        ButterKnife.bind(this, view);


        // An empty saved "name" means no signed-in user, so the greeting falls back to the guest
        // string.
        if(PrefsHelper.getString(getActivity(), "name").isEmpty())
            txtUserName.setText(getResources().getString(R.string.hi) + " " + getResources().getString(R.string.guest) + ",\n" + getResources().getString(R.string.login_title));
        else
            txtUserName.setText(getResources().getString(R.string.hi) + " " + PrefsHelper.getString(getActivity(), "name").split(" ")[0] + ",\n" + getResources().getString(R.string.login_title));

        // The host activity is cast to MainActivity here, so this fragment only works inside that
        // activity.
        Bundle analytics = ViewTinter.bundleOf("screen_name", "StartUpFragment");
        ((MainActivity)activity).logEvent(true, "Login_Send", analytics);

        // OR-ing the underline flag into the current flags keeps the TextView's existing paint
        // flags, such as anti-aliasing.
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_privacy_policy.setPaintFlags(txt_privacy_policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }

}
