/*
 * Holds typed references to the applied job list layout's back button, count text and job list.
 * inflate inflates without attaching, adds the root itself when asked, and passes the root to
 * bind. bind looks the three children up in order, returning a binding when all exist and throwing
 * with the first missing id otherwise.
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
 * Typed references to the views of R.layout.applied_job_list: the jobs the driver applied to.
 */
public final class AppliedJobListBinding {
  public final View rootView;

  public final ImageView backButton;

  public final TextView countText;

  public final RecyclerView jobList;

  public AppliedJobListBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView countText, @NonNull RecyclerView jobList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.countText = countText;
    this.jobList = jobList;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppliedJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.applied_job_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppliedJobListBinding bind(@NonNull View rootView) {
    // The first required child that is missing leaves the block with its id.
    int id;
    // The break carries the id last set, so the exception names the first absent view in the order
    // back button, count text, job list.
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

      id = R.id.job_list;
      RecyclerView jobList = ViewBindings.findChildViewById(rootView, id);
      if (jobList == null) {
        break missingId;
      }

      return new AppliedJobListBinding(rootView, backButton, countText, jobList);
    }
    // getResourceName turns the id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
