/*
 * Wraps a NestedScrollView-rooted tree inflated from the fragment_monthly_report layout and holds
 * six required descendants: a back image, two linear containers, a list, a header layout and a
 * bold title. inflate creates the tree and passes it to bind. bind finds each view by resource ID
 * in a fixed order and constructs the binding only when all six exist, otherwise it throws, naming
 * the first missing ID.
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
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class ScrollBinding {
    public final NestedScrollView rootView;

    /**
     * Parameter order mirrors the lookup order in bind and the argument order of its return, which
     * must be kept in step when views are added or moved.
     */
    public ScrollBinding(NestedScrollView rootView, ImageView backButton, LinearLayout contentLayout, LinearLayout footerLayout, RecyclerView itemList, RelativeLayout headerLayout, CustomTextviewBold titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * parent provides layout params while inflating. It receives the view only when attachToRoot
     * is true, so a null parent is accepted only when attachToRoot is false.
     */
    public static ScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_monthly_report, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is updated before every lookup, so a null result breaks out with id still set to the
     * absent view, and the code after the block reports it. The NestedScrollView cast on the root
     * happens only after all six lookups pass.
     */
    public static ScrollBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imgBack;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // footerLayout is bound to the view with ID contentContainerSecond, and titleText
            // further down to actionText. The field names do not match those IDs.
            id = R.id.contentContainerSecond;
            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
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

            id = R.id.actionText;
            CustomTextviewBold titleText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ScrollBinding((NestedScrollView) rootView, backButton, contentLayout, footerLayout, itemList, headerLayout, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final LinearLayout contentLayout;

    public final LinearLayout footerLayout;

    public final ImageView backButton;

    public final RecyclerView itemList;

    public final RelativeLayout headerLayout;

    public final CustomTextviewBold titleText;
}
