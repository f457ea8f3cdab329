/*
 * Binds the views of the job notification settings layout to typed final fields. inflate builds
 * R.layout.fragment_job_notification_setting, optionally adds it to a parent, and hands the root
 * to bind. bind looks up twelve child views in a fixed order: the button, five row layouts, the
 * switch, and five text views. It then either constructs the binding or throws, naming the first
 * id that came back null. Text views of the same class are told apart only by their position in
 * the constructor call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextview;

import androidx.viewbinding.ViewBindings;

public final class SwitchSettingsBinding {

    /**
     * Holds the button found under R.id.action_button_switch.
     */
    public final CustomButton actionButton;

    public final CustomTextview descriptionText;

    public final CustomTextViewMedium footnoteText;

    /**
     * The same object bind received, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;

    /**
     * rowFirst through rowFifth each come from the id of the same name, looked up in that order.
     */
    public final LinearLayout rowFifth;

    public final LinearLayout rowFirst;

    public final LinearLayout rowFourth;

    public final LinearLayout rowSecond;

    public final LinearLayout rowThird;

    /**
     * Holds the SwitchCompat found under R.id.toggleSwitch.
     */
    public final SwitchCompat toggleSwitch;

    /**
     * Holds the view found under R.id.title_text_switch.
     */
    public final CustomTextViewMedium titleText;

    public final CustomTextview unitText;

    public final CustomTextViewMedium valueText;

    /**
     * After the root and the button, five LinearLayout parameters fill rowFirst to rowFifth. Three
     * CustomTextViewMedium parameters fill titleText, valueText and footnoteText, and two
     * CustomTextview parameters fill descriptionText and unitText. Position alone decides these
     * pairings.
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
     * Only the first missing id in lookup order is reported. For example, if rowThird and unitText
     * are both absent, the chain stops at rowThird. A view of another class under a looked-up id
     * fails its cast with ClassCastException rather than this method's NullPointerException.
     */
    public static SwitchSettingsBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int id = R.id.action_button_switch;
        CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, R.id.action_button_switch);
        if (customButton != null) {
            // id always holds the id currently being looked up, so the error message points at the
            // view that was not found.
            id = R.id.rowFirst;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rowFirst);
            if (linearLayout != null) {
                id = R.id.rowSecond;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rowSecond);
                if (linearLayout2 != null) {
                    id = R.id.rowThird;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rowThird);
                    if (linearLayout3 != null) {
                        id = R.id.rowFourth;
                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rowFourth);
                        if (linearLayout4 != null) {
                            id = R.id.rowFifth;
                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rowFifth);
                            if (linearLayout5 != null) {
                                id = R.id.toggleSwitch;
                                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.toggleSwitch);
                                if (switchCompat != null) {
                                    id = R.id.title_text_switch;
                                    CustomTextViewMedium customTextViewMedium = (CustomTextViewMedium) ViewBindings.findChildViewById(view, R.id.title_text_switch);
                                    if (customTextViewMedium != null) {
                                        id = R.id.descriptionText;
                                        CustomTextview customTextview = (CustomTextview) ViewBindings.findChildViewById(view, R.id.descriptionText);
                                        if (customTextview != null) {
                                            id = R.id.valueText;
                                            CustomTextViewMedium customTextViewMedium2 = (CustomTextViewMedium) ViewBindings.findChildViewById(view, R.id.valueText);
                                            if (customTextViewMedium2 != null) {
                                                id = R.id.unitText;
                                                CustomTextview customTextview2 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.unitText);
                                                if (customTextview2 != null) {
                                                    id = R.id.footnoteText;
                                                    CustomTextViewMedium customTextViewMedium3 = (CustomTextViewMedium) ViewBindings.findChildViewById(view, R.id.footnoteText);
                                                    if (customTextViewMedium3 != null) {
                                                        // Casting view requires the root to be a
                                                        // LinearLayout. The text views alternate between the
                                                        // two classes in the same order as the constructor
                                                        // parameters.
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
        // The resource name is resolved from id only on failure, and id is always one of the ids
        // searched above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SwitchSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root layout params for that
        // parent.
        View root = layoutInflater.inflate(R.layout.fragment_job_notification_setting, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // The root is added before bind runs, so if bind throws, the view remains in the parent.
        return bind(root);
    }

    /**
     * Returns the LinearLayout root, the view to place in a container or return from a fragment.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
