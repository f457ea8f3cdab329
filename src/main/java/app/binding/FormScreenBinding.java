/*
 * Inflates or wraps the formscreen layout, whose root must be a RelativeLayout, and exposes
 * eighteen required descendants as typed final fields. inflate feeds the new root into bind, which
 * searches for each child id in a fixed order. It stops at the first absent id and throws a
 * NullPointerException naming it, and it calls the constructor only when all eighteen are found.
 * Field names do not match the layout ids they come from, so the argument order in bind's
 * constructor call is what ties each field to its view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomCheckBox;
import com.galtezo.zeocircuit.helper.CustomEdittextSemiBold;
import com.galtezo.zeocircuit.helper.CustomTextViewMedium;
import com.galtezo.zeocircuit.helper.CustomTextViewSemiBold;

public final class FormScreenBinding {
  public final RelativeLayout rootView;

  public final CustomCheckBox checkBox;

  /**
   * Filled from the view with id R.id.et_Name.
   */
  public final CustomEdittextSemiBold customerMessageField;

  /**
   * Filled from the view with id R.id.et_password.
   */
  public final CustomEdittextSemiBold mobileField;

  /**
   * Filled from the view with id R.id.etPhone.
   */
  public final CustomEdittextSemiBold managerMessageField;

  /**
   * Filled from the view with id R.id.etUsername.
   */
  public final CustomEdittextSemiBold emailField;

  /**
   * Filled from R.id.img1, an id that ScrollPanelBinding and SectionItemBinding also look up in
   * their own layouts. imageTwo below comes from R.id.ivEye2.
   */
  public final ImageView imageOne;

  public final ImageView imageTwo;

  /**
   * Filled from R.id.lltrck. There is no layoutTwo, and layoutThree through layoutSix come from
   * R.id.llty3 through R.id.llty6 in that order.
   */
  public final LinearLayout layoutOne;

  public final LinearLayout layoutThree;

  public final LinearLayout layoutFour;

  public final LinearLayout layoutFive;

  public final LinearLayout layoutSix;

  public final LinearLayout llty8;

  /**
   * Filled from R.id.sp.
   */
  public final Spinner spinner;

  public final SwitchCompat switchCompat;

  /**
   * Filled from R.id.tvForgot, while semiBoldText below comes from R.id.tvText1.
   */
  public final CustomTextViewMedium mediumText;

  public final CustomTextViewSemiBold semiBoldText;

  /**
   * Filled from the view with id R.id.view49.
   */
  public final CoordinatorLayout coordinatorRoot;

  public FormScreenBinding(@NonNull RelativeLayout rootView, @NonNull CustomCheckBox checkBox,
      @NonNull CustomEdittextSemiBold customerMessageField, @NonNull CustomEdittextSemiBold mobileField,
      @NonNull CustomEdittextSemiBold managerMessageField, @NonNull CustomEdittextSemiBold emailField,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour,
      @NonNull LinearLayout layoutFive, @NonNull LinearLayout layoutSix,
      @NonNull LinearLayout llty8, @NonNull Spinner spinner, @NonNull SwitchCompat switchCompat,
      @NonNull CustomTextViewMedium mediumText, @NonNull CustomTextViewSemiBold semiBoldText,
      @NonNull CoordinatorLayout coordinatorRoot) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.customerMessageField = customerMessageField;
    this.mobileField = mobileField;
    this.managerMessageField = managerMessageField;
    this.emailField = emailField;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.llty8 = llty8;
    this.spinner = spinner;
    this.switchCompat = switchCompat;
    this.mediumText = mediumText;
    this.semiBoldText = semiBoldText;
    this.coordinatorRoot = coordinatorRoot;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the root is attached by
    // addView just when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.formscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The lookup order decides which id the exception names when several are absent. With both
      // et_password and sp missing, the block breaks at et_password and sp is never searched.
      id = R.id.cb;
      CustomCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.et_Name;
      CustomEdittextSemiBold etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_password;
      CustomEdittextSemiBold etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      CustomEdittextSemiBold etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etUsername;
      CustomEdittextSemiBold etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.ivEye2;
      ImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
        break missingId;
      }

      id = R.id.lltrck;
      LinearLayout lltrck = ViewBindings.findChildViewById(rootView, id);
      if (lltrck == null) {
        break missingId;
      }

      id = R.id.llty3;
      LinearLayout llty3 = ViewBindings.findChildViewById(rootView, id);
      if (llty3 == null) {
        break missingId;
      }

      id = R.id.llty4;
      LinearLayout llty4 = ViewBindings.findChildViewById(rootView, id);
      if (llty4 == null) {
        break missingId;
      }

      id = R.id.llty5;
      LinearLayout llty5 = ViewBindings.findChildViewById(rootView, id);
      if (llty5 == null) {
        break missingId;
      }

      id = R.id.llty6;
      LinearLayout llty6 = ViewBindings.findChildViewById(rootView, id);
      if (llty6 == null) {
        break missingId;
      }

      id = R.id.llty8;
      LinearLayout llty8 = ViewBindings.findChildViewById(rootView, id);
      if (llty8 == null) {
        break missingId;
      }

      id = R.id.sp;
      Spinner sp = ViewBindings.findChildViewById(rootView, id);
      if (sp == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.tvForgot;
      CustomTextViewMedium tvForgot = ViewBindings.findChildViewById(rootView, id);
      if (tvForgot == null) {
        break missingId;
      }

      id = R.id.tvText1;
      CustomTextViewSemiBold tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.view49;
      CoordinatorLayout view49 = ViewBindings.findChildViewById(rootView, id);
      if (view49 == null) {
        break missingId;
      }

      // The rootView cast needs the layout's root to be a RelativeLayout; otherwise it throws
      // ClassCastException instead of the missing-view error. Arguments are positional and most
      // share a type, so reordering them would compile but swap which view each field holds.
      return new FormScreenBinding((RelativeLayout) rootView, cb, etName, etPassword, etPhone,
          etUsername, ivEye, ivEye2, lltrck, llty3, llty4, llty5, llty6, llty8, sp,
          switchCompat, tvForgot, tvText1, view49);
    }
    // Example: a layout without tvText1 passes the first sixteen checks, leaves with id set to
    // R.id.tvText1, and never searches view49.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
