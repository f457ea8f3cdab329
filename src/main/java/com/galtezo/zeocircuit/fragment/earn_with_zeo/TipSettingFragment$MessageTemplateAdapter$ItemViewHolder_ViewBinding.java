/*
 * Puts the three views of one message-template row in the tip settings list into the holder's
 * fields, and later clears them. The constructor looks up each view by id in the row and throws if
 * a view is missing or has the wrong type. unbind drops every reference.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class TipSettingFragment$MessageTemplateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public TipSettingFragment.MessageTemplateAdapter.ItemViewHolder target;

    public TipSettingFragment$MessageTemplateAdapter$ItemViewHolder_ViewBinding(TipSettingFragment.MessageTemplateAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.txt_message_template = Utils.findRequiredViewAsType(source, R.id.txt_message_template, "field 'txt_message_template'", TextView.class);
        target.img_mark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'img_mark'", ImageView.class);
        target.linear_row = Utils.findRequiredViewAsType(source, R.id.linear_row, "field 'linear_row'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TipSettingFragment.MessageTemplateAdapter.ItemViewHolder target = this.target;
        // Clearing target first means any second unbind call finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_message_template = null;
        target.img_mark = null;
        target.linear_row = null;
    }
}
