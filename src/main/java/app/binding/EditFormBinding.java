/*
 * Binds the views of the job post form layout to typed final fields. inflate builds
 * R.layout.fragment_job_post, optionally adds it to a parent, and calls bind. bind resolves
 * fourteen child views in a fixed order and either constructs the binding or throws with the name
 * of the first id not found. The seven text inputs share one type and are matched to fields only
 * by argument position, so the lookup order in bind and the parameter order of the constructor
 * must stay in step.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomEdittext;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {

    /**
     * Holds the view found under R.id.actionText.
     */
    public final CustomTextviewBold appName;

    /**
     * Holds the input found under R.id.etAddress, the fourth text-input lookup.
     */
    public final CustomEdittext jobTypeInput;

    /**
     * Holds the input found under R.id.addressInput, the fifth text-input lookup.
     */
    public final CustomEdittext addressInput;

    /**
     * Holds the input found under R.id.etEmail.
     */
    public final CustomEdittext companyNameInput;

    /**
     * Holds the input found under R.id.etName, the first text-input lookup.
     */
    public final CustomEdittext descriptionInput;

    /**
     * Holds the input found under R.id.etNote, the last text-input lookup.
     */
    public final CustomEdittext minSalaryInput;

    /**
     * Holds the input found under R.id.etPhone.
     */
    public final CustomEdittext titleInput;

    /**
     * Holds the input found under R.id.etZip.
     */
    public final CustomEdittext maxSalaryInput;

    /**
     * Holds the view found under R.id.container.
     */
    public final LinearLayout contentLayout;

    /**
     * Holds the view found under R.id.footerLayout.
     */
    public final RelativeLayout ivTop;

    /**
     * The same object bind received, cast to ScrollView; getRoot returns it.
     */
    public final ScrollView rootView;

    /**
     * Holds the button found under R.id.scanButton; it is the first view bind looks up.
     */
    public final CustomButton submitButton;

    /**
     * Holds the view found under R.id.imgBack.
     */
    public final ImageView backButton;

    /**
     * Holds the view found under R.id.topLayout.
     */
    public final RelativeLayout topLayout;

    /**
     * Holds the view found under R.id.circleSection.
     */
    public final RelativeLayout topLayout2;

    /**
     * The seven CustomEdittext parameters share one type and are told apart only by position. The
     * first goes to descriptionInput, then companyNameInput, titleInput, jobTypeInput, addressInput,
     * maxSalaryInput and minSalaryInput. Reordering the lookups in bind or these parameters silently moves input into
     * the wrong field.
     */
    public EditFormBinding(ScrollView scrollView, CustomButton customButton,
            CustomEdittext customEdittext, CustomEdittext customEdittext2,
            CustomEdittext customEdittext3, CustomEdittext customEdittext4,
            CustomEdittext customEdittext5, CustomEdittext customEdittext6,
            CustomEdittext customEdittext7, ImageView imageView,
            LinearLayout linearLayout, RelativeLayout relativeLayout,
            RelativeLayout relativeLayout2, RelativeLayout relativeLayout3,
            CustomTextviewBold customTextviewBold) {
        this.rootView = scrollView;
        this.submitButton = customButton;
        this.descriptionInput = customEdittext;
        this.companyNameInput = customEdittext2;
        this.titleInput = customEdittext3;
        this.jobTypeInput = customEdittext4;
        this.addressInput = customEdittext5;
        this.maxSalaryInput = customEdittext6;
        this.minSalaryInput = customEdittext7;
        this.backButton = imageView;
        this.contentLayout = linearLayout;
        this.ivTop = relativeLayout;
        this.topLayout = relativeLayout2;
        this.topLayout2 = relativeLayout3;
        this.appName = customTextviewBold;
    }

    /**
     * The first null ends the chain, so only one missing id is ever reported, even when several
     * are absent. For example, if etPhone and etZip are both missing, the lookups stop at etPhone.
     * A view of the wrong class under a known id fails its cast with ClassCastException before any
     * null check.
     */
    public static EditFormBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int id = R.id.scanButton;
        CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, R.id.scanButton);
        if (customButton != null) {
            // Reassigned before every lookup so that, on failure, id is that of the absent view.
            id = R.id.etName;
            CustomEdittext customEdittext = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etName);
            if (customEdittext != null) {
                id = R.id.etEmail;
                CustomEdittext customEdittext2 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etEmail);
                if (customEdittext2 != null) {
                    id = R.id.etPhone;
                    CustomEdittext customEdittext3 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etPhone);
                    if (customEdittext3 != null) {
                        id = R.id.etAddress;
                        CustomEdittext customEdittext4 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etAddress);
                        if (customEdittext4 != null) {
                            id = R.id.addressInput;
                            CustomEdittext customEdittext5 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.addressInput);
                            if (customEdittext5 != null) {
                                id = R.id.etZip;
                                CustomEdittext customEdittext6 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etZip);
                                if (customEdittext6 != null) {
                                    id = R.id.etNote;
                                    CustomEdittext customEdittext7 = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.etNote);
                                    if (customEdittext7 != null) {
                                        id = R.id.imgBack;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgBack);
                                        if (imageView != null) {
                                            id = R.id.container;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
                                            if (linearLayout != null) {
                                                id = R.id.footerLayout;
                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.footerLayout);
                                                if (relativeLayout != null) {
                                                    id = R.id.topLayout;
                                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.topLayout);
                                                    if (relativeLayout2 != null) {
                                                        id = R.id.circleSection;
                                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.circleSection);
                                                        if (relativeLayout3 != null) {
                                                            id = R.id.actionText;
                                                            CustomTextviewBold customTextviewBold = (CustomTextviewBold) ViewBindings.findChildViewById(view, R.id.actionText);
                                                            if (customTextviewBold != null) {
                                                                // Arguments follow the lookup order, which matches
                                                                // the constructor's positional order. Casting view
                                                                // requires the root to be a ScrollView.
                                                                return new EditFormBinding((ScrollView) view, customButton, customEdittext, customEdittext2, customEdittext3, customEdittext4, customEdittext5, customEdittext6, customEdittext7, imageView, linearLayout, relativeLayout, relativeLayout2, relativeLayout3, customTextviewBold);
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
            }
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // shows something like id/etZip.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static EditFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but attachToRoot false gives the root layout params for that
        // parent while leaving the choice to attach to the next line.
        View root = layoutInflater.inflate(R.layout.fragment_job_post, viewGroup, false);
        // viewGroup may be null only when attachToParent is false; otherwise addView is called on
        // it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // The root is attached before binding, so a failed bind still leaves it inside the parent.
        return bind(root);
    }

    /**
     * Returns the ScrollView root, the view to place in a container or return from a fragment.
     */
    public ScrollView getRoot() {
        return this.rootView;
    }
}
