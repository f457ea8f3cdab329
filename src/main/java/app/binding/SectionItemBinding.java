/*
 * Inflates or wraps the section_item layout, whose root must be a LinearLayout, and exposes ten
 * views. Nine are required descendants found by id, and the tenth is the root itself, which also
 * serves as llty. bind checks each id in order and throws on the first absent one, so a returned
 * instance has no null fields. Field names differ from the ids behind them, so bind's local names
 * and its positional constructor call are the only record of which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;

public final class SectionItemBinding {
  public final LinearLayout rootView;

  /**
   * Filled from R.id.img1, and imgPixCode below from R.id.img2.
   */
  public final ImageView imgBack;

  public final ImageView imgPixCode;

  /**
   * Filled from the view with id R.id.l1.
   */
  public final LinearLayout btnCopy;

  /**
   * Filled from R.id.llty4, while the field llty4 below comes from R.id.llty8.
   */
  public final LinearLayout l2;

  /**
   * Holds the root view itself, so llty and rootView refer to the same LinearLayout.
   */
  public final LinearLayout llty;

  public final LinearLayout llty1;

  /**
   * llty2 and llty3 are filled from R.id.llty5 and R.id.llty6.
   */
  public final LinearLayout llty2;

  public final LinearLayout llty3;

  public final LinearLayout llty4;

  /**
   * Filled from the view with id R.id.tvSectionName.
   */
  public final CustomTextViewMedium txtPixCode;

  public SectionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull ImageView imgPixCode, @NonNull LinearLayout btnCopy, @NonNull LinearLayout l2,
      @NonNull LinearLayout llty, @NonNull LinearLayout llty1, @NonNull LinearLayout llty2,
      @NonNull LinearLayout llty3, @NonNull LinearLayout llty4,
      @NonNull CustomTextViewMedium txtPixCode) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgPixCode = imgPixCode;
    this.btnCopy = btnCopy;
    this.l2 = l2;
    this.llty = llty;
    this.llty1 = llty1;
    this.llty2 = llty2;
    this.llty3 = llty3;
    this.llty4 = llty4;
    this.txtPixCode = txtPixCode;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on a detached root; addView then attaches it only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.llty4;
      LinearLayout l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      // No lookup is needed here because the root is reused, so this step cannot break out of the
      // block. A root that is not a LinearLayout throws ClassCastException at this cast before
      // llty1 is searched.
      LinearLayout llty = (LinearLayout) rootView;

      id = R.id.llty1;
      LinearLayout llty1 = ViewBindings.findChildViewById(rootView, id);
      if (llty1 == null) {
        break missingId;
      }

      id = R.id.llty5;
      LinearLayout llty2 = ViewBindings.findChildViewById(rootView, id);
      if (llty2 == null) {
        break missingId;
      }

      id = R.id.llty6;
      LinearLayout llty3 = ViewBindings.findChildViewById(rootView, id);
      if (llty3 == null) {
        break missingId;
      }

      id = R.id.llty8;
      LinearLayout llty4 = ViewBindings.findChildViewById(rootView, id);
      if (llty4 == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      CustomTextViewMedium tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      return new SectionItemBinding((LinearLayout) rootView, img1, img2, l1, l2, llty, llty1, llty2,
          llty3, llty4, tvSectionName);
    }
    // Example: if llty5 is absent, id still holds R.id.llty5 here, so the message names it and
    // llty6, llty8 and tvSectionName are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
