/*
 * Wires the sheet's layout to LanguageFragment. The constructor assigns rvList, edt_search and
 * btn_next, and routes clicks on btn_next to onNextClick and clicks on btn_clear to clearEditText.
 * unbind reverses all of this and may run only once.
 */
package com.galtezo.zeocircuit.fragment.preference;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class LanguageFragment_ViewBinding implements Unbinder {
    public LanguageFragment target;
    /**
     * Both views are kept so unbind can detach their listeners; btn_clear has no field in the
     * fragment, so it is held only here.
     */
    public View nextButtonView;
    public View clearButtonView;

    public LanguageFragment_ViewBinding(final LanguageFragment target, View source) {
        this.target = target;

        target.rvList = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.edt_search = (EditText) Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        View nextButton = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNextClick'");
        target.btn_next = (Button) Utils.castView(nextButton, R.id.btn_next, "field 'btn_next'", Button.class);
        this.nextButtonView = nextButton;
        // ButterKnife's debouncing listener drops a repeat click that arrives in quick succession,
        // so onNextClick is not triggered twice by a double tap.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextClick();
            }
        });
        // btn_clear must exist in the layout, or construction throws, even though only its click
        // is bound.
        View clearButton = Utils.findRequiredView(source, R.id.btn_clear, "method 'clearEditText'");
        this.clearButtonView = clearButton;
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearEditText();
            }
        });
    }

    @Override
    public void unbind() {
        LanguageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rvList = null;
        target.edt_search = null;
        target.btn_next = null;
        // Removing the listeners stops the buttons from keeping a reference to the fragment.
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.clearButtonView.setOnClickListener(null);
        this.clearButtonView = null;
    }
}
