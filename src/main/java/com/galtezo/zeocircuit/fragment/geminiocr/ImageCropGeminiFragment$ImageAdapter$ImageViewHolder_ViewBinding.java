/*
 * Connects an ImageViewHolder to its item layout: the constructor finds the background layout,
 * thumbnail view and number label in the row view and stores them in the holder, and unbind clears
 * the three fields so the holder no longer points at those views.
 */
package com.galtezo.zeocircuit.fragment.geminiocr;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtezo.zeocircuit.R;

public class ImageCropGeminiFragment$ImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  public ImageCropGeminiFragment.ImageAdapter.ImageViewHolder target;

  public ImageCropGeminiFragment$ImageAdapter$ImageViewHolder_ViewBinding(
      ImageCropGeminiFragment.ImageAdapter.ImageViewHolder target, View source) {
    this.target = target;

    target.rel_bg = Utils.findRequiredViewAsType(source, R.id.rel_bg, "field 'rel_bg'", RelativeLayout.class);
    target.img_cropped = Utils.findRequiredViewAsType(source, R.id.img_cropped, "field 'img_cropped'", ImageView.class);
    target.txt_image_number = Utils.findRequiredViewAsType(source, R.id.txt_image_number, "field 'txt_image_number'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageCropGeminiFragment.ImageAdapter.ImageViewHolder target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rel_bg = null;
    target.img_cropped = null;
    target.txt_image_number = null;
  }
}
