/*
 * Inflates or wraps the button_form layout and holds typed references to its root and four
 * required child views. Both inflate overloads pass the new root to bind. bind looks up every
 * child by id and either builds the holder or throws, naming the first id it could not find, so a
 * returned instance has every field set. The root is kept as a plain View, so bind accepts a root
 * of any type without a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.CustomButton;
import com.galtezo.zeocircuit.helper.CustomEdittextSemiBold;

public final class ButtonFormBinding {
  public final View rootView;

  public final CustomButton button;

  public final CustomEdittextSemiBold etInput;

  public final RelativeLayout rlTmplHdr;

  public final CoordinatorLayout view47;

  public ButtonFormBinding(@NonNull View rootView, @NonNull CustomButton button,
      @NonNull CustomEdittextSemiBold etInput, @NonNull RelativeLayout rlTmplHdr,
      @NonNull CoordinatorLayout view47) {
    this.rootView = rootView;
    this.button = button;
    this.etInput = etInput;
    this.rlTmplHdr = rlTmplHdr;
    this.view47 = view47;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached. The root is then added by hand only when asked, so attachToParent true
    // needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.button_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.button;
      CustomButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.etInput;
      CustomEdittextSemiBold etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.rlTmplHdr;
      RelativeLayout rlTmplHdr = ViewBindings.findChildViewById(rootView, id);
      if (rlTmplHdr == null) {
        break missingId;
      }

      // view47 is bound to R.id.view49, the same id FormScreenBinding binds to coordinatorRoot.
      id = R.id.view49;
      CoordinatorLayout view47 = ViewBindings.findChildViewById(rootView, id);
      if (view47 == null) {
        break missingId;
      }

      return new ButtonFormBinding(rootView, button, etInput, rlTmplHdr, view47);
    }
    // Example: if button and etInput are found but rlTmplHdr is not, id still holds R.id.rlTmplHdr
    // here. The message then ends with that id's full resource name in package:type/entry form,
    // and view49 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
