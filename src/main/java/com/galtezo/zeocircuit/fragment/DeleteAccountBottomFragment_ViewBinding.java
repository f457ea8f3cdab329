/*
 * Connects DeleteAccountBottomFragment to its inflated layout. The constructor looks up each
 * required id in the source view, casts it into the fragment's field, and attaches debounced click
 * listeners that call the fragment's handlers. The eight reason views, the back image and the yes
 * button are kept in view1 to view10 so that unbind can detach their listeners. unbind nulls the
 * fragment's fields and clears the listeners, and a second call throws.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class DeleteAccountBottomFragment_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and unbind uses a null target to detect
   * that the bindings are already cleared.
   */
  public DeleteAccountBottomFragment target;

  /**
   * view1 to view8 hold the reason views, view9 the back image and view10 the yes button. They are
   * kept only so their listeners can be removed.
   */
  public View view1;

  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public View view6;

  public View view7;

  public View view8;

  public View view9;

  public View view10;

  public DeleteAccountBottomFragment_ViewBinding(final DeleteAccountBottomFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a CoordinatorLayout; the quoted description
    // is used in that error message.
    target.coordinator_snack = Utils.findRequiredViewAsType(source, R.id.coordinator_snack, "field 'coordinator_snack'", CoordinatorLayout.class);
    // The same view becomes both a field and a click target, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.txt_reason_1, "field 'txt_reason_1' and method 'reason1'");
    target.txt_reason_1 = Utils.castView(view, R.id.txt_reason_1, "field 'txt_reason_1'", TextView.class);
    view1 = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // finished dispatching, which stops double taps from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason1();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_2, "field 'txt_reason_2' and method 'reason2'");
    target.txt_reason_2 = Utils.castView(view, R.id.txt_reason_2, "field 'txt_reason_2'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason2();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_3, "field 'txt_reason_3' and method 'reason3'");
    target.txt_reason_3 = Utils.castView(view, R.id.txt_reason_3, "field 'txt_reason_3'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason3();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_4, "field 'txt_reason_4' and method 'reason4'");
    target.txt_reason_4 = Utils.castView(view, R.id.txt_reason_4, "field 'txt_reason_4'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason4();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_5, "field 'txt_reason_5' and method 'reason5'");
    target.txt_reason_5 = Utils.castView(view, R.id.txt_reason_5, "field 'txt_reason_5'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason5();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_6, "field 'txt_reason_6' and method 'reason6'");
    target.txt_reason_6 = Utils.castView(view, R.id.txt_reason_6, "field 'txt_reason_6'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason6();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_7, "field 'txt_reason_7' and method 'reason7'");
    target.txt_reason_7 = Utils.castView(view, R.id.txt_reason_7, "field 'txt_reason_7'", TextView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason7();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reason_8, "field 'txt_reason_8' and method 'reason8'");
    target.txt_reason_8 = Utils.castView(view, R.id.txt_reason_8, "field 'txt_reason_8'", TextView.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reason8();
      }
    });
    // The note field is bound as a field only and has no listener.
    target.edt_note = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'edt_note'", EditText.class);
    // The back image and the yes button have no fields on the fragment; they are kept only as view
    // holders here.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackPress'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'deleteAccount'");
    view10 = view;
    // Each debounced click on the yes button runs the fragment's validation and request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccount();
      }
    });
  }

  @Override
  public void unbind() {
    DeleteAccountBottomFragment target = this.target;
    // Calling unbind twice fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.coordinator_snack = null;
    target.txt_reason_1 = null;
    target.txt_reason_2 = null;
    target.txt_reason_3 = null;
    target.txt_reason_4 = null;
    target.txt_reason_5 = null;
    target.txt_reason_6 = null;
    target.txt_reason_7 = null;
    target.txt_reason_8 = null;
    target.edt_note = null;

    // Removing the listeners breaks each view's link back to the fragment through the anonymous
    // listener classes.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
  }
}
