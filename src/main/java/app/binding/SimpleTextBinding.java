/*
 * Binds the three child views of the job register popup layout to typed final fields. inflate
 * builds R.layout.fragment_job_register_popup, optionally adds it to a parent, and passes the root
 * to bind. bind looks up the button, subtitle and title in that order, then either builds the
 * binding with the root cast to LinearLayout or throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomTextview;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding {

    /**
     * Holds the button found under R.id.action_button_simple.
     */
    public final CustomButton actionButton;

    public final LinearLayout rootView;

    public final CustomTextview subtitle;

    public final CustomTextviewBold title;

    public SimpleTextBinding(LinearLayout linearLayout, CustomButton customButton,
            CustomTextview customTextview, CustomTextviewBold customTextviewBold) {
        this.rootView = linearLayout;
        this.actionButton = customButton;
        this.subtitle = customTextview;
        this.title = customTextviewBold;
    }

    /**
     * Because the lookups are nested, a missing button stops the chain, and the subtitle and title
     * are never searched. A view of the wrong class under one of these ids fails its cast with
     * ClassCastException.
     */
    public static SimpleTextBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int id = R.id.action_button_simple;
        CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, R.id.action_button_simple);
        if (customButton != null) {
            id = R.id.subtitle;
            CustomTextview customTextview = (CustomTextview) ViewBindings.findChildViewById(view, R.id.subtitle);
            if (customTextview != null) {
                id = R.id.title;
                CustomTextviewBold customTextviewBold = (CustomTextviewBold) ViewBindings.findChildViewById(view, R.id.title);
                if (customTextviewBold != null) {
                    // Casting view requires the root to be a LinearLayout.
                    return new SimpleTextBinding((LinearLayout) view, customButton, customTextview, customTextviewBold);
                }
            }
        }
        // id is that of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SimpleTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent without attaching gives the root matching layout params. viewGroup
        // must be non-null when attachToParent is true, and a bind failure after addView leaves
        // the root attached.
        View root = layoutInflater.inflate(R.layout.fragment_job_register_popup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
