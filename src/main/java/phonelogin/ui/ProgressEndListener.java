/*
 * Animator listener attached to the fade-out in ProgressAnimator. When the fade ends it clears the
 * bar's animation, sets progress back to 0 and hides the bar.
 */
package phonelogin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressEndListener extends AnimatorListenerAdapter {
    public final ProgressAnimator progressBarOwner;

    public ProgressEndListener(ProgressAnimator progressAnimator) {
        this.progressBarOwner = progressAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ProgressAnimator progressAnimator = this.progressBarOwner;
        progressAnimator.progressBar.clearAnimation();
        progressAnimator.progressBar.setProgress(0);
        progressAnimator.progressBar.setVisibility(View.GONE);
        // Clearing the flag lets the next request for 100 or more start a new fade.
        progressAnimator.finished = false;
    }
}
