/*
 * Wraps a view tree inflated from the fragment_job_registration layout and holds typed references
 * to fifteen required descendant views: two buttons, six text inputs, a spinner, a list, layout
 * containers and a title. inflate creates the tree and passes it to bind. bind resolves every view
 * by resource ID in a fixed sequence and stops at the first one missing. Callers read the public
 * final fields directly after binding, and getRoot returns the NestedScrollView to hand to
 * whatever hosts the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomEdittext;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class FormBinding {
    public final NestedScrollView rootView;

    /**
     * Parameter order matches the order of lookups in bind and the argument list of its return.
     * The field declarations below use a different order, which has no effect. A new view must be
     * added both here and at the matching position in that return.
     */
    public FormBinding(NestedScrollView rootView, CustomButton submitButton, CustomButton cancelButton, CustomEdittext nameInput, CustomEdittext emailInput, CustomEdittext phoneInput, CustomEdittext addressInput, CustomEdittext mobileInput, CustomEdittext zipInput, ImageView backButton, LinearLayout container, RecyclerView itemList, RelativeLayout leftPanel, RelativeLayout rightPanel, Spinner categorySpinner, CustomTextviewBold titleText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.mobileInput = mobileInput;
        this.zipInput = zipInput;
        this.backButton = backButton;
        this.container = container;
        this.itemList = itemList;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.categorySpinner = categorySpinner;
        this.titleText = titleText;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflation passes parent but not attachment, so layout params come from parent while adding
     * stays under this method's control. When attachToRoot is true, parent must be non-null,
     * otherwise addView throws NullPointerException.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_job_registration, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each lookup, id is set to the ID being searched. If a lookup comes back null, the
     * break leaves id pointing at that view, and the exception after the block names it. No view
     * here is optional: all fifteen must be present, and a missing one later in the sequence is
     * only reported once the earlier ones are found.
     */
    public static FormBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.submitButton;
            CustomButton submitButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            CustomButton cancelButton = (CustomButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.nameInput;
            CustomEdittext nameInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.emailInput;
            CustomEdittext emailInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.phoneInput;
            CustomEdittext phoneInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (phoneInput == null) {
                break missingId;
            }

            id = R.id.addressInput;
            CustomEdittext addressInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            // mobileInput is read from R.id.edt_mobile rather than from an ID matching its field
            // name, so searching the layout for the field name will not find it.
            id = R.id.edt_mobile;
            CustomEdittext mobileInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (mobileInput == null) {
                break missingId;
            }

            id = R.id.zipInput;
            CustomEdittext zipInput = (CustomEdittext) ViewBindings.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = R.id.imgBack;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.itemList;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // leftPanel holds the view with ID footerLayout, and rightPanel (next) holds
            // circleSection. Neither field name matches the ID it is bound to.
            id = R.id.footerLayout;
            RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.circleSection;
            RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = R.id.categorySpinner;
            Spinner categorySpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (categorySpinner == null) {
                break missingId;
            }

            // titleText holds the view with ID actionText. The cast requires that view to be a
            // CustomTextviewBold, so a different widget type under this ID fails with
            // ClassCastException rather than the missing-view exception.
            id = R.id.actionText;
            CustomTextviewBold titleText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView only here, after all fifteen lookups have
            // passed.
            return new FormBinding((NestedScrollView) rootView, submitButton, cancelButton, nameInput, emailInput, phoneInput, addressInput, mobileInput, zipInput, backButton, container, itemList, leftPanel, rightPanel, categorySpinner, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final CustomButton cancelButton;

    public final CustomButton submitButton;

    public final CustomEdittext addressInput;

    public final CustomEdittext mobileInput;

    public final CustomEdittext emailInput;

    public final CustomEdittext nameInput;

    public final CustomEdittext phoneInput;

    public final CustomEdittext zipInput;

    public final LinearLayout container;

    public final ImageView backButton;

    public final RecyclerView itemList;

    public final RelativeLayout leftPanel;

    public final RelativeLayout rightPanel;

    public final Spinner categorySpinner;

    public final CustomTextviewBold titleText;
}
