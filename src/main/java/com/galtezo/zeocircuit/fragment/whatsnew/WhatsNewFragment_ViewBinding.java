/*
 * Connects a WhatsNewFragment to its inflated layout: three required views go into its fields, and
 * taps on the back image and the know-more button call onBackPress and onKnowMore. unbind undoes
 * all of this and may run only once.
 */
package com.galtezo.zeocircuit.fragment.whatsnew;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class WhatsNewFragment_ViewBinding implements Unbinder {
  public WhatsNewFragment target;

  public View knowMoreView;

  public View backView;

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public WhatsNewFragment_ViewBinding(final WhatsNewFragment target, View source) {
    this.target = target;

    View view;
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    target.rec_whatsnew = Utils.findRequiredViewAsType(source, R.id.rec_whatsnew, "field 'rec_whatsnew'", RecyclerView.class);
    target.rec_curr_version = Utils.findRequiredViewAsType(source, R.id.rec_curr_version, "field 'rec_curr_version'", RecyclerView.class);
    // backView and knowMoreView keep the clickable views so unbind can detach their listeners; the
    // local view is reused for both lookups.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_known_more, "method 'onKnowMore'");
    knowMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKnowMore();
      }
    });
  }

  @Override
  public void unbind() {
    WhatsNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_version = null;
    target.rec_whatsnew = null;
    target.rec_curr_version = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, and through
    // them the fragment, after unbind.
    backView.setOnClickListener(null);
    backView = null;
    knowMoreView.setOnClickListener(null);
    knowMoreView = null;
  }
}
