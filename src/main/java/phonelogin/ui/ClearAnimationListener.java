/*
 * Animator listener that clears any view animation left on the owning ProgressAnimator's bar when
 * an animation ends; ProgressAnimator attaches one to each step animation.
 */
package phonelogin.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearAnimationListener extends AnimatorListenerAdapter {
    public final ProgressAnimator progressBarOwner;

    public ClearAnimationListener(ProgressAnimator progressAnimator) {
        this.progressBarOwner = progressAnimator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.progressBarOwner.progressBar.clearAnimation();
    }
}
