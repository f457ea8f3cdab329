/*
 * Binds the stop-time sheet's field and title, and its Back and Save buttons. Save first hides the
 * keyboard and rejects an empty or all-zero entry with a toast. Otherwise it hands the text to
 * each owner fragment it finds by tag and dismisses the sheet after each one.
 */
package com.galtezo.zeocircuit.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import app.support.helpers.views.ViewTinter;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.onboarding.OnBoardingTwoFrag;
import com.galtezo.zeocircuit.fragment.preference.RoutePreferenceFrag;

import java.util.Objects;

/**
 * Wires the stop-time sheet. Save validates the text and hands it to whichever of SettingsFragment,
 * OnBoardingTwoFrag or RoutePreferenceFrag is present.
 */
public class PickStopMinuteFragment_ViewBinding implements Unbinder {
    /**
     * A missing id makes the findRequired calls throw. target is final because both listeners
     * capture it.
     */
    public PickStopMinuteFragment_ViewBinding(final PickStopMinuteFragment target, View source) {
        target.edt_time = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edt_time'", EditText.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);

        Utils.findRequiredView(source, R.id.img_back, "method 'onBack'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.dismiss();
                    }
                });

        Utils.findRequiredView(source, R.id.btn_save, "method 'btnSave'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {

                        // The keyboard is hidden only when context is set. getView must be
                        // non-null here, or requireNonNull throws.
                        if (target.context != null)
                            ((InputMethodManager) target.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(Objects.requireNonNull(target.getView()).getWindowToken(), 0);

                        // Empty input and text made only of zeros are rejected and the sheet stays
                        // open, so "00" is rejected as well.
                        if (ViewTinter.isEmpty(target.edt_time) || target.edt_time.getText().toString().matches("0+")) {
                            // Only text that is all zeros is caught by the pattern, because it
                            // must match the whole text. Values such as 05 or 10 pass.
                            Toast.makeText(target.context, target.getResources().getString(R.string.stopcantbe0), Toast.LENGTH_LONG).show();
                        }

                        else  {
                            // The three tag checks are separate ifs, not else-ifs. Every owner
                            // that is present receives the text, and dismiss is called once for
                            // each owner handled. If no owner is found, the sheet stays open.
                            if(target.getFragmentManager().findFragmentByTag("SettingsFragment") != null) {
                                SettingsFragment settingsFragment = (SettingsFragment) target.getFragmentManager().findFragmentByTag("SettingsFragment");

                                if (settingsFragment != null) {
                                    // SettingsFragment stores and shows the value itself through
                                    // onStopTimeSelected.
                                    settingsFragment.onStopTimeSelected(target.edt_time.getText().toString());
                                    target.dismiss();
                                }
                            }
                                if (target.getFragmentManager().findFragmentByTag("OnBoardingTwoFrag") != null) {
                                    OnBoardingTwoFrag onBoardingTwoFrag = (OnBoardingTwoFrag) target.getFragmentManager().findFragmentByTag("OnBoardingTwoFrag");
                                    if (onBoardingTwoFrag != null) {
                                        String minute = target.edt_time.getText().toString();
                                        // The onboarding owner gets no callback: the text is
                                        // stored under stop_time here. Its txt_others label is
                                        // built by withSeparator from the minutes and a space,
                                        // followed by the minutes string resource.
                                        PrefsHelper.putString(onBoardingTwoFrag.context, "stop_time", minute);
                                        onBoardingTwoFrag.txt_others.setText(ViewTinter.withSeparator(minute, " ").append(onBoardingTwoFrag.getResources().getString(R.string.minutes)).toString());
                                        target.dismiss();
                                    }
                                }
                            // The cast needs no separate null check, because the tag lookup just
                            // above has already returned a fragment.
                            if (target.getFragmentManager().findFragmentByTag("RoutePreferenceFrag") != null) {
                                ((RoutePreferenceFrag) target.getFragmentManager().findFragmentByTag("RoutePreferenceFrag"))
                                        .onStopTimeSelected(target.edt_time.getText().toString());
                                target.dismiss();
                            }
                        }
                    }
                });
    }

    @Override
    public void unbind() {
        // Nothing is held here to release.
    }
}
