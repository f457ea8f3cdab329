package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextview;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for a LinearLayout-rooted layout holding a button, a SwitchCompat, five LinearLayout
 * rows and five text views. Fields are final and come from one inflated tree.
 */
public final class SwitchSettingsBinding {

    public final CustomButton actionButton;

    public final CustomTextview descriptionText;

    public final CustomTextViewMedium footnoteText;

    public final LinearLayout rootView;

    public final LinearLayout rowFifth;

    public final LinearLayout rowFirst;

    public final LinearLayout rowFourth;

    public final LinearLayout rowSecond;

    public final LinearLayout rowThird;

    public final SwitchCompat toggleSwitch;

    public final CustomTextViewMedium titleText;

    public final CustomTextview unitText;

    public final CustomTextViewMedium valueText;

    /**
     * Parameters are positional. Five consecutive LinearLayout rows, and the alternating
     * CustomTextViewMedium and CustomTextview pairs, can be swapped without a compile error.
     * rowFirst through rowFifth take the rows in the order bind looks them up.
     */
    public SwitchSettingsBinding(LinearLayout linearLayout, CustomButton customButton,
            LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
            LinearLayout linearLayout5, LinearLayout linearLayout6, SwitchCompat switchCompat,
            CustomTextViewMedium customTextViewMedium, CustomTextview customTextview,
            CustomTextViewMedium customTextViewMedium2, CustomTextview customTextview2,
            CustomTextViewMedium customTextViewMedium3) {
        this.rootView = linearLayout;
        this.actionButton = customButton;
        this.rowFirst = linearLayout2;
        this.rowSecond = linearLayout3;
        this.rowThird = linearLayout4;
        this.rowFourth = linearLayout5;
        this.rowFifth = linearLayout6;
        this.toggleSwitch = switchCompat;
        this.titleText = customTextViewMedium;
        this.descriptionText = customTextview;
        this.valueText = customTextViewMedium2;
        this.unitText = customTextview2;
        this.footnoteText = customTextViewMedium3;
    }

    /**
     * Twelve children are required. Any null result stops the lookups and throws, so callers never
     * see a binding with a missing view. The root must be a LinearLayout or the final cast fails.
     */
    public static SwitchSettingsBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int i = 2131362017;
        CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, 2131362017);
        if (customButton != null) {
            // i always holds the id currently being looked up, so the error message points at the
            // view that was not found.
            i = 2131363066;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363066);
            if (linearLayout != null) {
                i = 2131363068;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363068);
                if (linearLayout2 != null) {
                    i = 2131363097;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363097);
                    if (linearLayout3 != null) {
                        i = 2131363111;
                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363111);
                        if (linearLayout4 != null) {
                            i = 2131363154;
                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, 2131363154);
                            if (linearLayout5 != null) {
                                i = 2131363750;
                                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, 2131363750);
                                if (switchCompat != null) {
                                    i = 2131364047;
                                    CustomTextViewMedium customTextViewMedium = (CustomTextViewMedium) ViewBindings.findChildViewById(view, 2131364047);
                                    if (customTextViewMedium != null) {
                                        i = 2131363860;
                                        CustomTextview customTextview = (CustomTextview) ViewBindings.findChildViewById(view, 2131363860);
                                        if (customTextview != null) {
                                            i = 2131364176;
                                            CustomTextViewMedium customTextViewMedium2 = (CustomTextViewMedium) ViewBindings.findChildViewById(view, 2131364176);
                                            if (customTextViewMedium2 != null) {
                                                i = 2131363871;
                                                CustomTextview customTextview2 = (CustomTextview) ViewBindings.findChildViewById(view, 2131363871);
                                                if (customTextview2 != null) {
                                                    i = 2131364561;
                                                    CustomTextViewMedium customTextViewMedium3 = (CustomTextViewMedium) ViewBindings.findChildViewById(view, 2131364561);
                                                    if (customTextViewMedium3 != null) {
                                                        return new SwitchSettingsBinding((LinearLayout) view, customButton, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, switchCompat, customTextViewMedium, customTextview, customTextViewMedium2, customTextview2, customTextViewMedium3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name is resolved from i only on failure, and i is always one of the ids
        // searched above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so bind gets the inflated root. With attach set to true, inflate
     * returns the parent instead. viewGroup must be non-null when attachToParent is true.
     */
    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(2131558601, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
