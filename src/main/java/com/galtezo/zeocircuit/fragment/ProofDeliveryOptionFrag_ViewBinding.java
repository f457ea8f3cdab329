/*
 * Wires the proof-of-delivery layout to ProofDeliveryOptionFrag. The constructor looks up the five
 * tick icons and the payment row and stores them in the fragment's fields. It then gives each of
 * the six tappable views a debouncing listener that calls the fragment method matching the tapped
 * view's id. unbind undoes all of this, nulling those fields and detaching the listeners, and
 * works only once per binding.
 */
package com.galtezo.zeocircuit.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

/**
 * Binds the proof sheet's tick icons and payment row into the fragment's fields, and each proof
 * option to its handler.
 */
public class ProofDeliveryOptionFrag_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; null once unbind has run, which marks the
   * binding as spent.
   */
  public ProofDeliveryOptionFrag target;

  /**
   * The six views that were given listeners, kept so unbind can detach exactly those.
   */
  public View[] clickViews;

  public ProofDeliveryOptionFrag_ViewBinding(final ProofDeliveryOptionFrag target, View source) {
    this.target = target;

    target.img_collect_payment_done = Utils.findRequiredViewAsType(source, R.id.img_collect_payment_done, "field 'img_collect_payment_done'", ImageView.class);
    target.img_signature_done = Utils.findRequiredViewAsType(source, R.id.img_signature_done, "field 'img_signature_done'", ImageView.class);
    target.img_photo_done = Utils.findRequiredViewAsType(source, R.id.img_photo_done, "field 'img_photo_done'", ImageView.class);
    target.img_delivery_note_done = Utils.findRequiredViewAsType(source, R.id.img_delivery_note_done, "field 'img_delivery_note_done'", ImageView.class);
    target.img_otp_done = Utils.findRequiredViewAsType(source, R.id.img_otp_done, "field 'img_otp_done'", ImageView.class);
    // The payment row is looked up once as a plain View because it serves two roles: it is cast
    // for the field below and reused as the last click view.
    View payment = Utils.findRequiredView(source, R.id.lin_collect_payment, "field 'lin_collect_payment' and method 'onCollectPaymentClick'");
    target.lin_collect_payment = Utils.castView(payment, R.id.lin_collect_payment, "field 'lin_collect_payment'", LinearLayout.class);
    clickViews = new View[]{
        Utils.findRequiredView(source, R.id.clSignature, "method 'onSignatureClick'"),
        Utils.findRequiredView(source, R.id.clImageCapture, "method 'onImageCapture'"),
        Utils.findRequiredView(source, R.id.clOTP, "method 'onOtpClick'"),
        Utils.findRequiredView(source, R.id.rltDeliveryNote, "method 'onDeliverynoteClick'"),
        Utils.findRequiredView(source, R.id.lin_done, "method 'onDoneClick'"),
        payment};
    for (View view : clickViews) {
      // A separate listener is created for each view, but each one dispatches on the tapped view's
      // id, so all six behave alike.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          int id = v.getId();
          // An id not matched here falls to the final else, so only the payment row, the sixth
          // view, reaches onCollectPaymentClick.
          if (id == R.id.clSignature) target.onSignatureClick();
          else if (id == R.id.clImageCapture) target.onImageCapture();
          else if (id == R.id.clOTP) target.onOtpClick();
          else if (id == R.id.rltDeliveryNote) target.onDeliverynoteClick();
          else if (id == R.id.lin_done) target.onDoneClick();
          else target.onCollectPaymentClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ProofDeliveryOptionFrag target = this.target;
    // A second unbind fails here before touching the already cleared clickViews.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_collect_payment_done = null;
    target.img_signature_done = null;
    target.img_photo_done = null;
    target.img_delivery_note_done = null;
    target.img_otp_done = null;
    target.lin_collect_payment = null;

    // Detaching the listeners drops their captured reference to the fragment.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;
  }
}
