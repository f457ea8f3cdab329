/*
 * Connects an ImageCropGeminiFragment to its layout: the constructor fills the cropper and
 * recycler fields and gives six views click listeners that call the fragment's rotate, reset,
 * delete, back, add-more and proceed methods. Each of those views is kept in a field so unbind can
 * remove its listener, after which unbind clears the fragment's fields; a second unbind throws.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropImageView;

public class ImageCropGeminiFragment_ViewBinding implements Unbinder {
  public ImageCropGeminiFragment target;

  /**
   * Each click view is held only so unbind can detach its listener.
   */
  public View rotateView;

  public View resetView;

  public View deleteView;

  public View backView;

  public View addMoreView;

  public View proceedView;

  public ImageCropGeminiFragment_ViewBinding(final ImageCropGeminiFragment target, View source) {
    this.target = target;

    // Reused for each lookup; the fields above keep each view.
    View view;
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", CropImageView.class);
    target.rec_images = Utils.findRequiredViewAsType(source, R.id.rec_images, "field 'rec_images'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_rotate, "method 'onImageRotateClick'");
    rotateView = view;
    // DebouncingOnClickListener drops a click that comes right after another debounced click, so
    // two quick taps call the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImageRotateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reset, "method 'onCropResetClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCropResetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_delete, "method 'onDeleteClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackPress'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_add_more, "method 'onImagePickClick'");
    addMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImagePickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'onProceedClick'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProceedClick();
      }
    });
  }

  @Override
  public void unbind() {
    ImageCropGeminiFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropImageView = null;
    target.rec_images = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    rotateView.setOnClickListener(null);
    rotateView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    addMoreView.setOnClickListener(null);
    addMoreView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
  }
}
