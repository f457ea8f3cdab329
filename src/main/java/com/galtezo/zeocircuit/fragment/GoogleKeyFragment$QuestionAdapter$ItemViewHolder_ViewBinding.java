/*
 * Fills the two text views of one question row holder from its item view by id, and clears them
 * again on unbind.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class GoogleKeyFragment$QuestionAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public GoogleKeyFragment.QuestionAdapter.ItemViewHolder target;

  public GoogleKeyFragment$QuestionAdapter$ItemViewHolder_ViewBinding(GoogleKeyFragment.QuestionAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Binding fails right away if the row layout lacks either id.
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
    target.txt_answer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txt_answer'", TextView.class);
  }

  @Override
  public void unbind() {
    GoogleKeyFragment.QuestionAdapter.ItemViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled just below, so a repeat call reaches this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_question = null;
    target.txt_answer = null;
  }
}
