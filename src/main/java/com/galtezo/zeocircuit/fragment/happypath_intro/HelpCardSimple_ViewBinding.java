/*
 * Connects a HelpCardSimple to its layout. The constructor fills the stub and label fields and
 * routes label clicks to onDoneClick through a debouncing listener. unbind clears both and may be
 * called only once. A missing view_stub or txt_skip_done id makes the constructor throw.
 */
package com.galtezo.zeocircuit.fragment.happypath_intro;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class HelpCardSimple_ViewBinding implements Unbinder {
    public HelpCardSimple target;

    /**
     * The same view as txt_skip_done, kept so unbind can remove its listener.
     */
    public View doneClickView;

    public HelpCardSimple_ViewBinding(HelpCardSimple target, View source) {
        this.target = target;

        target.view_stub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'view_stub'", ViewStub.class);
        View view;
        // txt_skip_done is both a field and the click source, so it is found once, cast to
        // TextView and given the listener.
        view = Utils.findRequiredView(source, R.id.txt_skip_done, "field 'txt_skip_done' and method 'onDoneClick'");
        target.txt_skip_done = Utils.castView(view, R.id.txt_skip_done, "field 'txt_skip_done'", TextView.class);
        doneClickView = view;
        // Debouncing stops a fast double tap from calling onDoneClick twice before the first click
        // is cleared.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDoneClick();
            }
        });
    }

    @Override
    public void unbind() {
        HelpCardSimple target = this.target;
        // target doubles as the bound flag, so a repeat unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_stub = null;
        target.txt_skip_done = null;

        // Removing the listener drops its reference to the fragment.
        doneClickView.setOnClickListener(null);
        doneClickView = null;
    }
}
