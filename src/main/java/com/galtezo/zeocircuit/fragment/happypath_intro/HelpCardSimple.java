/*
 * Shows a single help card whose body is chosen by cardType and inflated into a ViewStub, with one
 * label that closes it. cardType has to be assigned before onCreateView, which binds the views and
 * then calls inflateCardLayout. A null cardType, or any value other than schedule_show and
 * buffer_time, leaves the stub uninflated. Closing stores the schedule_show flag only for that
 * card and then pops the back stack.
 */
package com.galtezo.zeocircuit.fragment.happypath_intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.PrefsHelper;

public class HelpCardSimple extends BaseFragment {
    @BindView(R.id.view_stub)
    ViewStub view_stub;
    @BindView(R.id.txt_skip_done)
    TextView txt_skip_done;
    /**
     * Read when the view is created and when the card closes; null or an unknown value matches
     * neither card.
     */
    public String cardType;

    public void inflateCardLayout() {
        if (cardType != null && cardType.equals("schedule_show")) {
            // The stub is replaced by the chosen layout and can be inflated only once; each
            // onCreateView produces a fresh stub.
            view_stub.setLayoutResource(R.layout.intro_happypath_schedule1);
            view_stub.inflate();
        } else if (cardType != null && cardType.equals("buffer_time")) {
            // Only the buffer card sets the label to skip; the schedule card keeps the text given
            // in help_card_simple.
            txt_skip_done.setText(listener.getResources().getString(R.string.skip));
            view_stub.setLayoutResource(R.layout.help_card_buffer_time);
            view_stub.inflate();
        }

    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(listener).inflate(R.layout.help_card_simple, container, false);
        // Binding must come first because inflateCardLayout uses the bound stub and label.
        ButterKnife.bind(this, view);
        inflateCardLayout();
        return view;
    }

    @OnClick(R.id.txt_skip_done)
    public void onDoneClick() {
        if (cardType != null && cardType.equals("schedule_show")) {
            // buffer_time and other values close without storing anything.
            PrefsHelper.putBoolean(listener, "schedule_show", true);
        }
        onBackPress();
    }
}
