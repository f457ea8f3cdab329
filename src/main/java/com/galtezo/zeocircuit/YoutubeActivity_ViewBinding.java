/*
 * Binds YoutubeActivity's three view fields and its two click handlers from a source view, and
 * undoes both in unbind. Clicks on tap_play and btn_close reach onPlayClick and onCloseClick
 * through DebouncingOnClickListener. Those two views are kept in fields so unbind can detach their
 * listeners.
 */
package com.galtezo.zeocircuit;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubeActivity_ViewBinding implements Unbinder {
  public YoutubeActivity target;

  /**
   * Kept only so unbind can remove the listener set on it, and likewise for viewBtnClose.
   */
  public View viewTapPlay;

  public View viewBtnClose;

  public YoutubeActivity_ViewBinding(final YoutubeActivity target, View source) {
    this.target = target;

    // Reused for both click targets, and each required lookup throws if its id is missing from
    // source.
    View view;
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youTubePlayerView, "field 'youTubePlayerView'", YouTubePlayerView.class);
    target.rel_thumb_area = Utils.findRequiredViewAsType(source, R.id.rel_thumb_area, "field 'rel_thumb_area'", RelativeLayout.class);
    target.img_videoThumb = Utils.findRequiredViewAsType(source, R.id.img_videoThumb, "field 'img_videoThumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tap_play, "method 'onPlayClick'");
    viewTapPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    YoutubeActivity target = this.target;
    // Only the first unbind succeeds, since target is cleared next and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youTubePlayerView = null;
    target.rel_thumb_area = null;
    target.img_videoThumb = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewTapPlay.setOnClickListener(null);
    viewTapPlay = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
