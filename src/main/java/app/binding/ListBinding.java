/*
 * Wraps a LinearLayout-rooted tree inflated from the fragment_job_type_popup layout and exposes
 * its RecyclerView and a bold title view. inflate creates the tree and passes it to bind. bind
 * looks up both views and throws, naming the ID, if either is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

import androidx.viewbinding.ViewBindings;

public final class ListBinding {
    public final LinearLayout rootView;

    public ListBinding(LinearLayout rootView, RecyclerView itemList, CustomTextviewBold titleText) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.titleText = titleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent supplies layout params during inflation. It is only added to when attachToRoot is
     * true, and in that case it must be non-null.
     */
    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        View root = inflater.inflate(R.layout.fragment_job_type_popup, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The list is looked up before the title, so if both are missing, the recyclerView ID is the
     * one reported.
     */
    public static ListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.title;
            CustomTextviewBold titleText = (CustomTextviewBold) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ListBinding((LinearLayout) rootView, itemList, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public final RecyclerView itemList;

    public final CustomTextviewBold titleText;
}
