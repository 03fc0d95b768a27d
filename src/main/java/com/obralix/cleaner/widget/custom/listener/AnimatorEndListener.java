package com.obralix.cleaner.widget.custom.listener;

import android.animation.Animator;

/**
 * Animator listener for callers that only need the end of the animation; the other callbacks do
 * nothing unless overridden.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        onAnimationEnded(animator);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public abstract void onAnimationEnded(Animator animator);
}
