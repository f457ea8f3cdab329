/*
 * Connects OnBoardingThreeFrag's annotated fields and click methods to the views of its inflated
 * layout, and later undoes that wiring. The constructor looks up each view by id, assigns the
 * seven option rows and seven labels to the fragment's fields, and attaches click listeners that
 * call the fragment's handlers. The back and next views get listeners but no fragment field. Every
 * view given a listener is also kept in this object, so unbind can remove the listeners; unbind
 * may run only once, and afterwards the fragment's view fields are null.
 */
package com.galtezo.zeocircuit.fragment.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class OnBoardingThreeFrag_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the bindings as already released.
   */
  public OnBoardingThreeFrag target;

  /**
   * These fields keep a reference to each view given a click listener, nine in all, so that unbind
   * can detach them.
   */
  public View view2131362850;

  public View view2131362855;

  public View view2131362978;

  public View view2131362993;

  public View view2131362971;

  public View view2131362998;

  public View view2131362972;

  public View view2131362601;

  public View view2131363535;

  public OnBoardingThreeFrag_ViewBinding(final OnBoardingThreeFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field and method when the layout
    // lacks this id. A removed row therefore fails at bind time rather than surfacing later as a
    // null.
    view = Utils.findRequiredView(source, R.id.lin_google, "field 'lin_google' and method 'onGoogleClick'");
    // castView checks that the found view is a LinearLayout before the field is assigned.
    target.lin_google = Utils.castView(view, R.id.lin_google, "field 'lin_google'", LinearLayout.class);
    view2131362850 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's reset is still
    // pending, so a quick double tap calls onGoogleClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_herewego, "field 'lin_herewego' and method 'onHereGoClick'");
    target.lin_herewego = Utils.castView(view, R.id.lin_herewego, "field 'lin_herewego'", LinearLayout.class);
    view2131362855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHereGoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tomtom, "field 'lin_tomtom' and method 'onTomtomClick'");
    target.lin_tomtom = Utils.castView(view, R.id.lin_tomtom, "field 'lin_tomtom'", LinearLayout.class);
    view2131362978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTomtomClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_waze, "field 'lin_waze' and method 'onWazeClick'");
    target.lin_waze = Utils.castView(view, R.id.lin_waze, "field 'lin_waze'", LinearLayout.class);
    view2131362993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWazeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sygic, "field 'lin_sygic' and method 'onsygicClick'");
    target.lin_sygic = Utils.castView(view, R.id.lin_sygic, "field 'lin_sygic'", LinearLayout.class);
    view2131362971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsygicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yandex, "field 'lin_yandex' and method 'onyandexmapsClick'");
    target.lin_yandex = Utils.castView(view, R.id.lin_yandex, "field 'lin_yandex'", LinearLayout.class);
    view2131362998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onyandexmapsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sygic_truck, "field 'lin_sygic_truck' and method 'onsygicTruckClick'");
    target.lin_sygic_truck = Utils.castView(view, R.id.lin_sygic_truck, "field 'lin_sygic_truck'", LinearLayout.class);
    view2131362972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onsygicTruckClick();
      }
    });
    // Labels need no listener, so each is looked up and cast in one call and is not kept in this
    // object.
    target.txt_google = Utils.findRequiredViewAsType(source, R.id.txt_google, "field 'txt_google'", TextView.class);
    target.txt_herewego = Utils.findRequiredViewAsType(source, R.id.txt_herewego, "field 'txt_herewego'", TextView.class);
    target.txt_tomtom = Utils.findRequiredViewAsType(source, R.id.txt_tomtom, "field 'txt_tomtom'", TextView.class);
    target.txt_waze = Utils.findRequiredViewAsType(source, R.id.txt_waze, "field 'txt_waze'", TextView.class);
    target.txt_sygic = Utils.findRequiredViewAsType(source, R.id.txt_sygic, "field 'txt_sygic'", TextView.class);
    target.txt_yendex = Utils.findRequiredViewAsType(source, R.id.txt_yendex, "field 'txt_yendex'", TextView.class);
    target.txt_sygic_truck = Utils.findRequiredViewAsType(source, R.id.txt_sygic_truck, "field 'txt_sygic_truck'", TextView.class);
    // back and lin_next have no matching field in the fragment. Only their listeners are bound,
    // and this object keeps the views solely so that unbind can detach them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPress'");
    view2131362601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_next, "method 'onNextClick'");
    view2131363535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second call throw, instead of
    // clearing the fields twice.
    OnBoardingThreeFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references lets the old view hierarchy be released while the
    // fragment object lives on.
    target.lin_google = null;
    target.lin_herewego = null;
    target.lin_tomtom = null;
    target.lin_waze = null;
    target.lin_sygic = null;
    target.lin_yandex = null;
    target.lin_sygic_truck = null;
    target.txt_google = null;
    target.txt_herewego = null;
    target.txt_tomtom = null;
    target.txt_waze = null;
    target.txt_sygic = null;
    target.txt_yendex = null;
    target.txt_sygic_truck = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, which it
    // captures through the final target parameter.
    view2131362850.setOnClickListener(null);
    view2131362850 = null;
    view2131362855.setOnClickListener(null);
    view2131362855 = null;
    view2131362978.setOnClickListener(null);
    view2131362978 = null;
    view2131362993.setOnClickListener(null);
    view2131362993 = null;
    view2131362971.setOnClickListener(null);
    view2131362971 = null;
    view2131362998.setOnClickListener(null);
    view2131362998 = null;
    view2131362972.setOnClickListener(null);
    view2131362972 = null;
    view2131362601.setOnClickListener(null);
    view2131362601 = null;
    view2131363535.setOnClickListener(null);
    view2131363535 = null;
  }
}
