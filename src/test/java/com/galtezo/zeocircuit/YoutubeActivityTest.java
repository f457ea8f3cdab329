/*
 * Tests the home screen's tutorial video entry against the local test backend. It signs up a user,
 * builds MainActivity, taps the entry and checks that the started intent names YoutubeActivity and
 * carries the welcome video id. It then builds the player from that same intent and taps play and
 * then close.
 */
package com.galtezo.zeocircuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {

    // "Watch video" on the home screen opens the tutorial player; play swaps the thumbnail for the player, close leaves.
    @Test
    public void homeScreenOpensTheTutorialVideoWhichPlaysAndCloses() {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry view exists only once the home screen has loaded after setup, so the test
        // polls for it before clicking.
        TestBackend.waitFor(() -> main.findViewById(R.id.lin_play_video) != null);
        main.findViewById(R.id.lin_play_video).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(main.getString(R.string.welcome_video_id), video.getStringExtra("video_id"));

        // Building the player from the captured intent hands it the same "video_id" extra the home
        // screen put there.
        YoutubeActivity player = Robolectric.buildActivity(YoutubeActivity.class, video).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the click debouncer lets the next tap through
        player.findViewById(R.id.tap_play).performClick();
        // Both visibilities are checked, so a play that only hides the thumbnail, or only shows
        // the player, fails.
        assertEquals(View.GONE, player.findViewById(R.id.rel_thumb_area).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.youTubePlayerView).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the click debouncer lets the next tap through
        player.findViewById(R.id.btn_close).performClick();
        // isFinishing turns true once the activity has asked to finish, which is how the close tap
        // is observed here.
        assertTrue(player.isFinishing());
    }
}
