/*
 * Holds typed references to the views of the customer details form: the close, pick contact and
 * save controls, the name, phone, email and note inputs, the country code spinner and a
 * coordinator layout. inflate always inflates without attaching, then adds the root to the parent
 * when asked and passes it to bind. bind looks up all nine children in a fixed order and returns a
 * binding only when every one is found. Otherwise it throws a NullPointerException with the
 * resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;

/**
 * Typed references to the views of R.layout.customer_info, the customer name, phone, email and
 * note form of CustomerInfoSheet and ContactPickSheet.
 */
public final class CustomerInfoBinding {
  public final View rootView;

  public final ImageView closeButton;

  public final TextView pickContactButton;

  public final Button saveButton;

  public final EditText nameInput;

  public final Spinner countryCodeSpinner;

  public final EditText phoneInput;

  public final EditText emailInput;

  public final EditText noteInput;

  public final CoordinatorLayout messageAnchor;

  /**
   * Stores the views as given without checking them; use bind to get a binding with every view
   * checked.
   */
  public CustomerInfoBinding(@NonNull View rootView, @NonNull ImageView closeButton,
      @NonNull TextView pickContactButton, @NonNull Button saveButton, @NonNull EditText nameInput,
      @NonNull Spinner countryCodeSpinner, @NonNull EditText phoneInput,
      @NonNull EditText emailInput, @NonNull EditText noteInput,
      @NonNull CoordinatorLayout messageAnchor) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.pickContactButton = pickContactButton;
    this.saveButton = saveButton;
    this.nameInput = nameInput;
    this.countryCodeSpinner = countryCodeSpinner;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.noteInput = noteInput;
    this.messageAnchor = messageAnchor;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters even though attachToRoot is false; attaching
    // happens only on the next lines.
    View root = inflater.inflate(R.layout.customer_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then fails here, whatever the
      // annotation allows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerInfoBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id.
    int id;
    // Every lookup first stores its id, so a break leaves id equal to the missing child's id. If
    // name_input and note_input were both absent, only name_input would be reported, because it
    // comes earlier in the order.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pick_contact_button;
      TextView pickContactButton = ViewBindings.findChildViewById(rootView, id);
      if (pickContactButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.country_code_spinner;
      // The spinner is looked up like the text fields; a view with this id that is not a Spinner
      // would fail with a ClassCastException rather than the missing-view message.
      Spinner countryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeSpinner == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.note_input;
      EditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.message_anchor;
      CoordinatorLayout messageAnchor = ViewBindings.findChildViewById(rootView, id);
      if (messageAnchor == null) {
        break missingId;
      }

      return new CustomerInfoBinding(rootView, closeButton, pickContactButton, saveButton,
          nameInput, countryCodeSpinner, phoneInput, emailInput, noteInput, messageAnchor);
    }
    // Converts the numeric id into its package:type/entry name, so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
