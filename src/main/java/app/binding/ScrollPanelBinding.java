/*
 * Inflates or wraps the scroll_panel layout, whose root must be a NestedScrollView, and keeps six
 * required descendants as typed fields. inflate creates the view tree and hands it straight to
 * bind. bind searches for each id in order and throws on the first one absent, naming it, so a
 * built instance has no null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextviewBold;

public final class ScrollPanelBinding {
  public final NestedScrollView rootView;

  /**
   * Filled from the view with id R.id.img1 (see bind).
   */
  public final ImageView backButton;

  public final LinearLayout llContainer;

  /**
   * Filled from R.id.recyclerSearch, the id ListHeaderBinding also reads for its own list.
   */
  public final RecyclerView recyclerList;

  public final RelativeLayout rlAddress;

  public final CustomTextviewBold tvSearch;

  /**
   * Filled from R.id.tvSearch1, a CustomTextViewMedium, while tvSearch above is a
   * CustomTextviewBold found under R.id.tvSearch.
   */
  public final CustomTextViewMedium mediumText;

  public ScrollPanelBinding(@NonNull NestedScrollView rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout llContainer, @NonNull RecyclerView recyclerList,
      @NonNull RelativeLayout rlAddress, @NonNull CustomTextviewBold tvSearch,
      @NonNull CustomTextViewMedium mediumText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.llContainer = llContainer;
    this.recyclerList = recyclerList;
    this.rlAddress = rlAddress;
    this.tvSearch = tvSearch;
    this.mediumText = mediumText;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params while inflating; the root joins the parent
    // only through the explicit addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.scroll_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // ivBackS is found under R.id.img1, the same id SectionItemBinding uses for imgBack.
      id = R.id.img1;
      ImageView ivBackS = ViewBindings.findChildViewById(rootView, id);
      if (ivBackS == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.recyclerSearch;
      RecyclerView recyclerSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.rl_address;
      RelativeLayout rlAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlAddress == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      CustomTextviewBold tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch1;
      CustomTextViewMedium tvSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch1 == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root that is not a NestedScrollView
      // fails here with ClassCastException rather than with the missing-view message.
      return new ScrollPanelBinding((NestedScrollView) rootView, ivBackS, llContainer,
          recyclerSearch, rlAddress, tvSearch, tvSearch1);
    }
    // Example: if the layout lacks rl_address, the first three lookups succeed and id holds
    // R.id.rl_address when the block exits. tvSearch and tvSearch1 are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
