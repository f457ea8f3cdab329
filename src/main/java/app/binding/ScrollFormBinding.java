/*
 * Binds the views of the job detail layout to typed final fields. inflate builds
 * R.layout.fragment_job_detail, optionally adds it to a parent, and hands it to bind. bind
 * resolves seventeen child views one after another and constructs the binding only if every lookup
 * succeeds; otherwise it throws, naming the id that failed. Nine of the text views share one class
 * and are matched to fields only by their position in the constructor call. Several fields are
 * filled from ids whose names differ from the field names, so the lookup id, not the field name,
 * decides which view a field refers to.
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
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextview;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {

    /**
     * Holds the button found under R.id.actionButton, the first lookup in bind.
     */
    public final CustomButton actionButton;

    /**
     * Holds the ImageView found under R.id.imgBack, not under an id named shareButton.
     */
    public final ImageView shareButton;

    public final ImageView imageMiddle;

    public final ImageView imageTop;

    /**
     * Holds the view found under R.id.footerLayout.
     */
    public final RelativeLayout footerLayout;

    /**
     * Holds the view found under R.id.circleSection.
     */
    public final RelativeLayout headerLayout;

    /**
     * The same object bind received, cast to ScrollView; getRoot returns it.
     */
    public final ScrollView rootView;

    /**
     * Holds the view found under R.id.amountText.
     */
    public final CustomTextview amountText;

    public final CustomTextview detailText;

    /**
     * The only text field of CustomTextViewMedium type; it is found under R.id.summaryText.
     */
    public final CustomTextViewMedium summaryText;

    public final CustomTextview labelText;

    /**
     * Holds the view found under R.id.container.
     */
    public final LinearLayout contentLayout;

    public final CustomTextview noteText;

    /**
     * Holds the view found under R.id.price_text_form.
     */
    public final CustomTextview priceText;

    public final CustomTextview statusText;

    /**
     * Holds the view found under R.id.subtitle_text_form.
     */
    public final CustomTextview subtitleText;

    /**
     * Holds the view found under R.id.title_text_form, not under an address id.
     */
    public final CustomTextview addressText;

    /**
     * Holds the view found under R.id.value_text_form, the last lookup in bind.
     */
    public final CustomTextview valueText;

    /**
     * The three ImageView parameters and the nine CustomTextview parameters are matched only by
     * position. Swapping two same-typed arguments in bind compiles and silently exchanges the
     * fields.
     */
    public ScrollFormBinding(ScrollView scrollView, CustomButton customButton,
            ImageView imageView, ImageView imageView2, ImageView imageView3,
            LinearLayout linearLayout, RelativeLayout relativeLayout,
            RelativeLayout relativeLayout2, CustomTextview customTextview,
            CustomTextview customTextview2, CustomTextview customTextview3,
            CustomTextViewMedium customTextViewMedium, CustomTextview customTextview4,
            CustomTextview customTextview5, CustomTextview customTextview6,
            CustomTextview customTextview7, CustomTextview customTextview8,
            CustomTextview customTextview9) {
        this.rootView = scrollView;
        // The button is the second parameter, right after the root, although bind looks it up
        // first.
        this.actionButton = customButton;
        this.shareButton = imageView;
        this.imageMiddle = imageView2;
        this.imageTop = imageView3;
        this.contentLayout = linearLayout;
        this.footerLayout = relativeLayout;
        this.headerLayout = relativeLayout2;
        // customTextview through customTextview3 fill amountText, detailText and labelText.
        // summaryText sits between labelText and noteText, matching the lookup order in bind.
        this.amountText = customTextview;
        this.detailText = customTextview2;
        this.labelText = customTextview3;
        this.summaryText = customTextViewMedium;
        this.noteText = customTextview4;
        this.priceText = customTextview5;
        this.statusText = customTextview6;
        this.subtitleText = customTextview7;
        this.addressText = customTextview8;
        this.valueText = customTextview9;
    }

    /**
     * The lookups run in a fixed order, and each is reached only if all earlier ones succeeded.
     * When several views are missing, the one earliest in this order is reported. For example, if
     * both statusText and noteText are absent, noteText is reported. A view present under an id
     * but of another class fails its cast with ClassCastException instead.
     */
    public static ScrollFormBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int id = R.id.actionButton;
        // id already holds R.id.actionButton, so a miss on this first lookup needs no
        // reassignment.
        CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, R.id.actionButton);
        if (customButton != null) {
            // id is reassigned before each lookup, so when the chain falls through it holds the id
            // that came back null rather than the last one found.
            id = R.id.imgBack;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgBack);
            if (imageView != null) {
                id = R.id.imageMiddle;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageMiddle);
                if (imageView2 != null) {
                    id = R.id.imageTop;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.imageTop);
                    if (imageView3 != null) {
                        id = R.id.container;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
                        if (linearLayout != null) {
                            id = R.id.footerLayout;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.footerLayout);
                            if (relativeLayout != null) {
                                id = R.id.circleSection;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.circleSection);
                                if (relativeLayout2 != null) {
                                    id = R.id.amountText;
                                    CustomTextview customTextview = (CustomTextview) ViewBindings.findChildViewById(view, R.id.amountText);
                                    if (customTextview != null) {
                                        id = R.id.detailText;
                                        CustomTextview customTextview2 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.detailText);
                                        if (customTextview2 != null) {
                                            id = R.id.labelText;
                                            CustomTextview customTextview3 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.labelText);
                                            if (customTextview3 != null) {
                                                id = R.id.summaryText;
                                                CustomTextViewMedium customTextViewMedium = (CustomTextViewMedium) ViewBindings.findChildViewById(view, R.id.summaryText);
                                                if (customTextViewMedium != null) {
                                                    id = R.id.noteText;
                                                    CustomTextview customTextview4 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.noteText);
                                                    if (customTextview4 != null) {
                                                        // This lookup and the three text lookups after it
                                                        // use ids ending in _form, which differ from the
                                                        // names of the fields they fill.
                                                        id = R.id.price_text_form;
                                                        CustomTextview customTextview5 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.price_text_form);
                                                        if (customTextview5 != null) {
                                                            id = R.id.statusText;
                                                            CustomTextview customTextview6 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.statusText);
                                                            if (customTextview6 != null) {
                                                                id = R.id.subtitle_text_form;
                                                                CustomTextview customTextview7 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.subtitle_text_form);
                                                                if (customTextview7 != null) {
                                                                    id = R.id.title_text_form;
                                                                    CustomTextview customTextview8 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.title_text_form);
                                                                    if (customTextview8 != null) {
                                                                        id = R.id.value_text_form;
                                                                        CustomTextview customTextview9 = (CustomTextview) ViewBindings.findChildViewById(view, R.id.value_text_form);
                                                                        if (customTextview9 != null) {
                                                                            // Casting view requires the root to be a ScrollView.
                                                                            // The arguments repeat the lookup order.
                                                                            return new ScrollFormBinding((ScrollView) view, customButton, imageView, imageView2, imageView3, linearLayout, relativeLayout, relativeLayout2, customTextview, customTextview2, customTextview3, customTextViewMedium, customTextview4, customTextview5, customTextview6, customTextview7, customTextview8, customTextview9);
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
                }
            }
        }
        // This line is reached only when a lookup returned null. The message names that id's
        // resource. For example, if the third image is absent, id still holds the one assigned just
        // before that lookup. Failing here surfaces a missing view at bind time instead of at
        // first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ScrollFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but not attaching it gives the root layout params for that
        // parent, and attachment is decided on the next line.
        View root = layoutInflater.inflate(R.layout.fragment_job_detail, viewGroup, false);
        // A null viewGroup works only with attachToParent false, because addView is called on it
        // otherwise.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // The root is already attached when bind runs, so a bind failure leaves it in the parent.
        return bind(root);
    }

    /**
     * Returns the ScrollView root, the view to place in a container or return from a fragment.
     */
    public ScrollView getRoot() {
        return this.rootView;
    }
}
