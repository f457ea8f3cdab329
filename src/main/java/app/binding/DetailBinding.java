/*
 * Wraps a view tree inflated from the fragment_manage_jobs layout and holds typed references to
 * nine descendant views plus the NestedScrollView root. inflate builds the tree and passes it to
 * bind. bind looks up each view by resource ID in a fixed order, then either constructs the
 * binding from all nine or throws for the first view it cannot find. All fields are final and set
 * once in the constructor, so binding a different tree means calling bind again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextViewSemiBold;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class DetailBinding {
    /**
     * Root of the bound tree. bind casts the view it receives to NestedScrollView only at its
     * return, so a tree with another root type gets past every lookup and then fails with
     * ClassCastException.
     */
    public final NestedScrollView rootView;

    public DetailBinding(NestedScrollView rootView, ImageView backButton, LinearLayout contentLayout, RecyclerView itemList, RelativeLayout headerLayout, CustomTextViewSemiBold titleText, CustomTextViewMedium subtitleText, CustomTextViewSemiBold priceText, CustomTextviewBold actionText, CustomTextViewSemiBold footerText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The inflater gets parent with attachToRoot false, so it can use parent to build layout
     * params without adding the view. The view is added by hand only when attachToRoot is true,
     * and parent must then be non-null or addView throws NullPointerException.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_manage_jobs, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is reassigned before each lookup, so when a lookup returns null and control breaks out of
     * the labelled block, id still names the missing view. Lookups run from imgBack to footerText
     * and stop at the first miss. For example, if imgBack is found but contentContainerSecond is
     * not, the message ends with the full resource name of contentContainerSecond in
     * package:type/entry form.
     */
    public static DetailBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imgBack;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.contentContainerSecond;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.circleSection;
            RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            CustomTextViewSemiBold titleText = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            CustomTextViewMedium subtitleText = (CustomTextViewMedium) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.priceText;
            CustomTextViewSemiBold priceText = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.actionText;
            CustomTextviewBold actionText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.footerText;
            CustomTextViewSemiBold footerText = (CustomTextViewSemiBold) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new DetailBinding((NestedScrollView) rootView, backButton, contentLayout, itemList, headerLayout, titleText, subtitleText, priceText, actionText, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout contentLayout;

    public final CustomTextviewBold actionText;

    public final CustomTextViewSemiBold footerText;

    public final ImageView backButton;

    public final RecyclerView itemList;

    public final RelativeLayout headerLayout;

    public final CustomTextViewSemiBold titleText;

    public final CustomTextViewMedium subtitleText;

    public final CustomTextViewSemiBold priceText;
}
