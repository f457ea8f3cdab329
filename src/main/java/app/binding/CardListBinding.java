/*
 * Binds the views of the job list layout to typed final fields, so callers can reach each view
 * through a field instead of looking up its id. inflate builds R.layout.fragment_job_list,
 * optionally adds the result to a parent, and passes the root to bind. bind looks up fourteen
 * child views in a fixed order. If all are found, it passes them to the constructor; otherwise it
 * throws, naming the first id that came back null. Fields are set once in the constructor, so an
 * instance stays tied to the one hierarchy it was bound from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomEdittext;
import com.galtezo.zeocircuit.helper.CustomTextViewAwesome;

import androidx.viewbinding.ViewBindings;

public final class CardListBinding {

    public final CardView cardBottom;

    public final CardView cardTop;

    public final ImageView arrowIcon;

    public final CustomTextViewAwesome awesomeIcon;

    public final RecyclerView recyclerList;

    /**
     * Holds the view found under R.id.contentContainerSecond; no lookup uses an id named firstRow.
     */
    public final LinearLayout firstRow;

    /**
     * Holds the view found under R.id.request, the last lookup in bind.
     */
    public final RelativeLayout footerLayout;

    /**
     * Holds the view found under R.id.circleSection.
     */
    public final RelativeLayout headerLayout;

    public final ImageView backButton;

    public final ImageView iconRight;

    /**
     * Holds the LinearLayout found under R.id.contentLayout; despite the field name, its type is a
     * layout, not a button.
     */
    public final LinearLayout myJobsButton;

    /**
     * The same object bind received, cast to RelativeLayout; getRoot returns it.
     */
    public final RelativeLayout rootView;

    /**
     * Holds the view found under R.id.edt_search.
     */
    public final CustomEdittext searchInput;

    public final LinearLayout secondRow;

    public final LinearLayout thirdRow;

    /**
     * Several parameters share a type: two CardViews, three ImageViews, three LinearLayouts and
     * three RelativeLayouts including the root. Only their position decides which field each
     * fills, so an argument order in bind that differs from this list compiles and silently swaps
     * views.
     */
    public CardListBinding(RelativeLayout relativeLayout, CardView cardView,
            CustomEdittext customEdittext, ImageView imageView, ImageView imageView2,
            LinearLayout linearLayout, CardView cardView2, ImageView imageView3,
            CustomTextViewAwesome customTextViewAwesome, LinearLayout linearLayout2,
            LinearLayout linearLayout3, LinearLayout linearLayout4,
            RecyclerView recyclerView, RelativeLayout relativeLayout2,
            RelativeLayout relativeLayout3) {
        this.rootView = relativeLayout;
        this.cardTop = cardView;
        this.searchInput = customEdittext;
        this.backButton = imageView;
        this.iconRight = imageView2;
        this.myJobsButton = linearLayout;
        this.cardBottom = cardView2;
        this.arrowIcon = imageView3;
        this.awesomeIcon = customTextViewAwesome;
        this.firstRow = linearLayout2;
        this.secondRow = linearLayout3;
        this.thirdRow = linearLayout4;
        this.recyclerList = recyclerView;
        this.headerLayout = relativeLayout2;
        this.footerLayout = relativeLayout3;
    }

    /**
     * Each lookup is nested inside the success of the one before, so the first null ends the
     * chain. For example, if awesomeIcon and recyclerView are both absent, the lookups stop at
     * awesomeIcon and only that id is reported. A view that exists under an id but has a different
     * class fails the cast with ClassCastException instead of this method's NullPointerException.
     */
    public static CardListBinding bind(View view) {
        // id of the view being looked up, named in the error if it is missing
        int id = R.id.cardTop;
        // id was already set to R.id.cardTop above, so a miss on this first lookup is reported
        // without another assignment.
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardTop);
        if (cardView != null) {
            // id is updated before each lookup so that the exception below names the id that
            // failed, not one already found.
            id = R.id.edt_search;
            CustomEdittext customEdittext = (CustomEdittext) ViewBindings.findChildViewById(view, R.id.edt_search);
            if (customEdittext != null) {
                id = R.id.imgBack;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imgBack);
                if (imageView != null) {
                    id = R.id.iconRight;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iconRight);
                    if (imageView2 != null) {
                        id = R.id.contentLayout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
                        if (linearLayout != null) {
                            id = R.id.cardBottom;
                            CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.cardBottom);
                            if (cardView2 != null) {
                                id = R.id.arrowIcon;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.arrowIcon);
                                if (imageView3 != null) {
                                    id = R.id.awesomeIcon;
                                    CustomTextViewAwesome customTextViewAwesome = (CustomTextViewAwesome) ViewBindings.findChildViewById(view, R.id.awesomeIcon);
                                    if (customTextViewAwesome != null) {
                                        id = R.id.contentContainerSecond;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentContainerSecond);
                                        if (linearLayout2 != null) {
                                            id = R.id.secondRow;
                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.secondRow);
                                            if (linearLayout3 != null) {
                                                id = R.id.thirdRow;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.thirdRow);
                                                if (linearLayout4 != null) {
                                                    id = R.id.recyclerView;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                                    if (recyclerView != null) {
                                                        id = R.id.circleSection;
                                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.circleSection);
                                                        if (relativeLayout != null) {
                                                            id = R.id.request;
                                                            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.request);
                                                            if (relativeLayout2 != null) {
                                                                // The local named relativeLayout (circleSection)
                                                                // goes into the constructor's relativeLayout2 slot
                                                                // and becomes headerLayout, because the root takes
                                                                // the first RelativeLayout position. Casting view
                                                                // fails with ClassCastException if the root is not a
                                                                // RelativeLayout.
                                                                return new CardListBinding((RelativeLayout) view, cardView, customEdittext, imageView, imageView2, linearLayout, cardView2, imageView3, customTextViewAwesome, linearLayout2, linearLayout3, linearLayout4, recyclerView, relativeLayout, relativeLayout2);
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
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/imgBack rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params suited
        // to that parent without adding the view yet.
        View root = layoutInflater.inflate(R.layout.fragment_job_list, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // The root is added before bind runs, so if bind throws, the view stays attached to the
        // parent anyway.
        return bind(root);
    }

    /**
     * Returns the outermost view, the one to hand to a container or return from a fragment.
     */
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
