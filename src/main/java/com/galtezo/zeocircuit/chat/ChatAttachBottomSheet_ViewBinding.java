/*
 * Wires the five option rows of a ChatAttachBottomSheet to their click methods and undoes that
 * wiring on unbind. The constructor finds each row by ID, keeps it in a field and installs a
 * debouncing listener that calls the sheet's handler. unbind checks that it has not run before,
 * then removes every listener and drops the references. No sheet fields are assigned here, so only
 * listeners need clearing.
 */
package com.galtezo.zeocircuit.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtezo.zeocircuit.R;

public class ChatAttachBottomSheet_ViewBinding implements Unbinder {
  public ChatAttachBottomSheet target;

  public View backView;

  public View cameraView;

  public View photoView;

  public View locationView;

  public View addStopView;

  /**
   * If any of the five IDs is missing, findRequiredView throws with the name of the method that
   * needed it.
   */
  public ChatAttachBottomSheet_ViewBinding(final ChatAttachBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'onBackPress'");
    backView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // run again after the previous one. A quick double tap therefore calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_camera_chat, "method 'onCameraClick'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_photo_chat, "method 'onPhotoClick'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_location, "method 'onLocationClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_add_stop, "method 'onAddStopClick'");
    addStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddStopClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a repeated unbind, because target is nulled before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener releases the anonymous class that holds the sheet.
    backView.setOnClickListener(null);
    backView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    addStopView.setOnClickListener(null);
    addStopView = null;
  }
}
