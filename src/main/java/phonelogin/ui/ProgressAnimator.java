/*
 * Animates a ProgressBar toward target values and fades it out on completion. Each step runs a 300
 * ms decelerating animation. The first request for 100 or more instead sets the value, then fades
 * alpha to zero over 1500 ms while filling the bar, and ProgressEndListener then hides and resets
 * the bar. The finished flag blocks a second fade until that reset.
 */
package phonelogin.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressAnimator {
    public boolean finished = false;
    public final ProgressBar progressBar;
    public ArrayList pendingCallbacks = new ArrayList();
    public ArrayList listeners = new ArrayList();

    public ProgressAnimator(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void animateProgressTo(int target) {
        int progress = this.progressBar.getProgress();
        // A value of 100 or more that arrives while a fade is running takes the normal animated
        // path instead.
        if (target >= 100 && !this.finished) {
            this.finished = true;
            this.progressBar.setProgress(target);
            // The start value is read back from the bar, which may clamp target to its max.
            fadeOutTo(this.progressBar.getProgress());
            return;
        }
        // The animation starts from the bar's value at the moment of the call.
        ObjectAnimator animator = ObjectAnimator.ofInt(this.progressBar, "progress", progress, target);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new ClearAnimationListener(this));
        animator.start();
    }

    public final void fadeOutTo(int startProgress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.progressBar, "alpha", 1.0f, 0.0f);
        animator.setDuration(1500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> onAnimatedProgress(startProgress, valueAnimator));
        animator.addListener(new ProgressEndListener(this));
        animator.start();
    }

    private void onAnimatedProgress(int startProgress, ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        // Moves progress from startProgress toward 100 as alpha fades. Example: startProgress 80 at fraction 0.5 gives
        // 90.
        this.progressBar.setProgress((int) (((100 - startProgress) * animatedFraction) + startProgress));
    }

    /**
     * Needed before the bar is reused, since a completed fade leaves it gone and fully
     * transparent.
     */
    public final void show() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setAlpha(1.0f);
    }
}
