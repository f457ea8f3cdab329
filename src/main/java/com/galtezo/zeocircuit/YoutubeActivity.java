/*
 * Shows a video thumbnail taken from the "video_id" intent extra. Tapping play hides the
 * thumbnail, shows the player view and registers listeners. When the player is ready, it loads
 * that same extra from second 0. Fullscreen changes switch the screen orientation, and back in
 * landscape only rotates to portrait. Pausing the activity pauses playback, and destroying it
 * releases the player view.
 */
package com.galtezo.zeocircuit;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ActivityStyler;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function0;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public class YoutubeActivity extends AppCompatActivity {


    /**
     * The three view fields are filled by ButterKnife.bind in onCreate through
     * YoutubeActivity_ViewBinding, and each lookup is required.
     */
    @BindView(R.id.youTubePlayerView)
    YouTubePlayerView youTubePlayerView;

    @BindView(R.id.rel_thumb_area)
    RelativeLayout rel_thumb_area;

    @BindView(R.id.img_videoThumb)
    ImageView img_videoThumb;


    /**
     * Assigned only in onReady, so it stays null until the player is ready after a play tap.
     */
    public YouTubePlayer initializedPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {

         // The locale and the text-size theme style are applied before super.onCreate and
         // setContentView, so the inflated layout is built with them.
         AppConstant.applyLocale(YoutubeActivity.this);
       getTheme().applyStyle(PrefsHelper.getTextSize(this, "font_size").getResId(),true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        ActivityStyler.applyDefaultBarColors(this);

        // This must follow setContentView, because binding finds the views in the inflated layout.
        ButterKnife.bind(YoutubeActivity.this);

        // getExtras() must be non-null or this throws. The video id sits between the fixed
        // image-host prefix and the /0.jpg suffix, so an id of abc yields a path ending in
        // vi/abc/0.jpg.
        String video_url="https://img.youtube.com/vi/"+getIntent().getExtras().getString("video_id")+"/0.jpg";
        Glide.with(YoutubeActivity.this).load(video_url).into(img_videoThumb);

    }

    /**
     * Called from onPlayClick, not onCreate, so no player listener exists until the first tap.
     * Only onPlaybackRateChange and onReady have bodies; the other callbacks do nothing.
     */
    public void initPlayer() {
        youTubePlayerView.addYouTubePlayerListener(new YouTubePlayerListener() {
            @Override
            public void onApiChange(YouTubePlayer youTubePlayer) {

            }

            @Override
            public void onVideoId(YouTubePlayer youTubePlayer, String videoId) {

            }

            @Override
            public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onVideoDuration(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onError(YouTubePlayer youTubePlayer, PlayerError error) {

            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerState state) {

            }

            @Override
            public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlaybackRate playbackRate) {
                Log.e("", "change");
            }

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

                // Keeps the ready player, then starts the same "video_id" extra used for the
                // thumbnail at position 0.
                initializedPlayer = youTubePlayer;
                youTubePlayer.loadVideo(getIntent().getExtras().getString("video_id"), 0);
            }

            @Override
            public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float second) {

            }

            @Override
            public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlaybackQuality playbackQuality) {

            }
        });
        // Entering fullscreen forces landscape and exiting forces portrait. The exitFullscreen
        // callback that is passed in is never called here.
        youTubePlayerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onEnterFullscreen(View fullscreenView, Function0<kotlin.Unit> exitFullscreen) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    /**
     * Click wiring comes from YoutubeActivity_ViewBinding and goes through a debouncing listener.
     */
    @OnClick(R.id.tap_play)
    public void onPlayClick() {
        // hide the thumbnail and show the player
        rel_thumb_area.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.VISIBLE);
        initPlayer();
    }


    @Override
    public void onBackPressed() {

        // In landscape, back only rotates to portrait. A second back press, now in portrait, runs
        // the default behavior and leaves the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @OnClick(R.id.btn_close)
    public void onCloseClick() {

        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The pause goes through the view's ready callback instead of initializedPlayer, which may
        // still be null if play was never tapped.
        if (youTubePlayerView != null)
            youTubePlayerView.getYouTubePlayerWhenReady(YouTubePlayer::pause);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player view is released after super.onDestroy.
        if (youTubePlayerView != null)
            youTubePlayerView.release();
    }
}
