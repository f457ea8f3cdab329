/*
 * Moves a ProgressBar's progress along a straight line between two values as the animation runs,
 * setting it again on every frame from the interpolated time.
 */
package anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Moves a ProgressBar's progress from one value to another over the animation's duration.
 */
public class ProgressBarAnimation extends Animation {

    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The cast truncates toward zero: from 10 to 20 at time 0.55 gives 15.5, which is set as
        // 15.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
