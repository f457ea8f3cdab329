package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.geminiocrmodel.GeminiDataModel;
import com.galtezo.zeocircuit.helper.AppConstant;

import m.T_2;

/**
 * Opens the row's menu from R.menu.gemini_item, styled through AppConstant.styleMenu.
 */
public class ThreeDotClickListener implements View.OnClickListener {

    public final GeminiEditFragment.NanoResultAdapter adapter;
    public final GeminiEditFragment.NanoResultAdapter.NanoViewHolder holder;
    public final GeminiDataModel model;
    /**
     * The adapter position at bind time. It is fixed for this listener until the row is bound
     * again.
     */
    public final int position;

    public ThreeDotClickListener(GeminiEditFragment.NanoResultAdapter adapter, GeminiEditFragment.NanoResultAdapter.NanoViewHolder holder, GeminiDataModel model, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        T_2 popup = new T_2(adapter.fragment.listener, holder.lin_three_dot);
        popup.b().inflate(R.menu.gemini_item, popup.a());
        AppConstant.styleMenu(popup.a(), adapter.fragment.listener);
        // The menu listener is given this object to reach the adapter, the item and the position.
        popup.c(new ThreeDotMenuListener(this));
        popup.d();

    }



}
