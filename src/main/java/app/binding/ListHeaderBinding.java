/*
 * Inflates or wraps the list_header layout, whose root must be a LinearLayout, and holds its
 * RecyclerView and bold heading text view. It offers only the three-argument inflate, so callers
 * must state whether the root is attached to a parent. bind finds both children by id and throws,
 * naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

public final class ListHeaderBinding {
  public final LinearLayout rootView;

  /**
   * Filled from the view with id R.id.recyclerSearch, the same id ScrollPanelBinding reads for its
   * recyclerList.
   */
  public final RecyclerView recyclerList;

  public final CustomTextviewBold shapeHd;

  public ListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull CustomTextviewBold shapeHd) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.shapeHd = shapeHd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.recyclerSearch;
      RecyclerView recyclerSections = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSections == null) {
        break missingId;
      }

      id = R.id.shapeHd;
      CustomTextviewBold shapeHd = ViewBindings.findChildViewById(rootView, id);
      if (shapeHd == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. A failed recycler lookup reports R.id.recyclerSearch,
      // the id the local recyclerSections is searched under.
      return new ListHeaderBinding((LinearLayout) rootView, recyclerSections, shapeHd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
