/*
 * Fills the lin_row and txt_title fields of one reason row holder from that row's view, and unbind
 * clears them once. Both lookups throw if the row layout lacks the id or has a view of a different
 * type.
 */
package com.galtezo.zeocircuit.fragment.happy_sad;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class RouteExperienceSheet$ReasonAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
    public RouteExperienceSheet.ReasonAdapter.ReasonViewHolder target;

    @UiThread
    public RouteExperienceSheet$ReasonAdapter$ReasonViewHolder_ViewBinding(
            RouteExperienceSheet.ReasonAdapter.ReasonViewHolder target, View source) {
        this.target = target;

        // lin_row receives the row's click listener in bindReason, so it must be a LinearLayout in
        // route_experience_reason_item.
        target.lin_row = Utils.findRequiredViewAsType(source, R.id.lin_row, "field 'lin_row'", LinearLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RouteExperienceSheet.ReasonAdapter.ReasonViewHolder target = this.target;
        // A second call throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing both fields drops the holder's references to its row views.
        target.lin_row = null;
        target.txt_title = null;
    }
}
