/*
 * Holds typed references to the views of the applicant detail layout, built either by inflating
 * that layout or by looking the children up under an existing root. inflate always inflates
 * without attaching, adds the root to the parent itself when asked, and then passes the root to
 * bind. bind looks up each required child by id in a fixed order. It returns a binding only when
 * all of them are found, and otherwise throws with the name of the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galtezo.zeocircuit.R;

/**
 * Typed references to the views of R.layout.applicant_detail: one applicant's contact details and
 * job history.
 */
public final class ApplicantDetailBinding {
  public final View rootView;

  public final ImageView backButton;

  public final ImageView shortlistButton;

  public final ImageView callButton;

  public final TextView nameText;

  public final TextView emailText;

  public final TextView phoneText;

  public final TextView addressText;

  public final RecyclerView jobHistoryList;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none is
   * missing.
   */
  public ApplicantDetailBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull ImageView shortlistButton, @NonNull ImageView callButton, @NonNull TextView nameText,
      @NonNull TextView emailText, @NonNull TextView phoneText, @NonNull TextView addressText,
      @NonNull RecyclerView jobHistoryList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shortlistButton = shortlistButton;
    this.callButton = callButton;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.jobHistoryList = jobHistoryList;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicantDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // root's layout parameters; attaching is done below instead.
    View root = inflater.inflate(R.layout.applicant_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null despite its annotation, because
      // addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicantDetailBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the missing view's id. If
    // both the back button and the name text were missing, only back_button would be reported,
    // because it is checked first.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.shortlist_button;
      ImageView shortlistButton = ViewBindings.findChildViewById(rootView, id);
      if (shortlistButton == null) {
        break missingId;
      }

      id = R.id.call_button;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.job_history_list;
      RecyclerView jobHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (jobHistoryList == null) {
        break missingId;
      }

      return new ApplicantDetailBinding(rootView, backButton, shortlistButton, callButton, nameText,
          emailText, phoneText, addressText, jobHistoryList);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
