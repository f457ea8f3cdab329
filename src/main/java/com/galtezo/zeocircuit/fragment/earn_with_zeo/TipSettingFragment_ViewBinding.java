/*
 * Connects the tip settings sheet to its layout. The constructor puts the list and switch views
 * into the fragment's fields and routes the back and save buttons to close and callSettingApi.
 * unbind nulls those fields, detaches both listeners, and can only run once.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TipSettingFragment_ViewBinding implements Unbinder {
    public TipSettingFragment target;

    public View viewImgBack;

    public View viewBtnSave;

    public TipSettingFragment_ViewBinding(final TipSettingFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.sw_on_off = Utils.findRequiredViewAsType(source, R.id.sw_on_off, "field 'sw_on_off'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'close'");
        // The view is kept here so unbind can remove its listener later.
        viewImgBack = view;
        // The debouncing listener drops a click that arrives before the main thread has run the
        // re-enable posted by the previous click, so a fast double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'callSettingApi'");
        viewBtnSave = view;
        // The same debouncing keeps a double tap on save from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callSettingApi();
            }
        });
    }

    @Override
    public void unbind() {
        TipSettingFragment target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.sw_on_off = null;

        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
