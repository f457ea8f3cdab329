/*
 * Wraps the customer-call layout's views in typed final fields, set once by the constructor.
 * inflate creates the layout and passes it to bind. bind looks up each of the five required
 * children by id, in order, and builds the binding only when all are found; otherwise it throws,
 * naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;

/**
 * Typed references to the views of R.layout.customer_call: the customer's two numbers with a call
 * button each.
 */
public final class CustomerCallBinding {
  public final View rootView;

  public final ImageView backButton;

  public final TextView mobilePrimaryText;

  public final ImageView callPrimaryButton;

  public final TextView mobileSecondaryText;

  public final ImageView callSecondaryButton;

  public CustomerCallBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView mobilePrimaryText, @NonNull ImageView callPrimaryButton,
      @NonNull TextView mobileSecondaryText, @NonNull ImageView callSecondaryButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mobilePrimaryText = mobilePrimaryText;
    this.callPrimaryButton = callPrimaryButton;
    this.mobileSecondaryText = mobileSecondaryText;
    this.callSecondaryButton = callSecondaryButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards by hand. This way binding starts
    // from the inflated root itself, not from the parent that an attaching inflate returns. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerCallBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds exactly the id that failed.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mobile_primary_text;
      TextView mobilePrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (mobilePrimaryText == null) {
        break missingId;
      }

      id = R.id.call_primary_button;
      ImageView callPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (callPrimaryButton == null) {
        break missingId;
      }

      id = R.id.mobile_secondary_text;
      TextView mobileSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (mobileSecondaryText == null) {
        break missingId;
      }

      id = R.id.call_secondary_button;
      ImageView callSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (callSecondaryButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; returning here skips the error path below.
      return new CustomerCallBinding(rootView, backButton, mobilePrimaryText, callPrimaryButton,
          mobileSecondaryText, callSecondaryButton);
    }
    // getResourceName turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
