/*
 * Holds typed references to the applicant list layout's back button, count text and list. inflate
 * inflates without attaching, adds the root to the parent when asked, and passes the root to bind.
 * bind finds the three children in order and either returns a binding or throws with the first
 * missing id.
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
 * Typed references to the views of R.layout.applicant_list: the applicants to a posted job.
 */
public final class ApplicantListBinding {
  public final View rootView;

  public final ImageView backButton;

  public final TextView countText;

  public final RecyclerView applicantsList;

  public ApplicantListBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView countText, @NonNull RecyclerView applicantsList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.countText = countText;
    this.applicantsList = applicantsList;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplicantListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; it is not attached here, because attaching is
    // decided on the next line.
    View root = inflater.inflate(R.layout.applicant_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplicantListBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id.
    int id;
    // id is assigned before each lookup, so after a break it names the missing child; a missing
    // count_text is reported even if applicants_list is also absent.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.applicants_list;
      RecyclerView applicantsList = ViewBindings.findChildViewById(rootView, id);
      if (applicantsList == null) {
        break missingId;
      }

      return new ApplicantListBinding(rootView, backButton, countText, applicantsList);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
