/*
 * Collects wrapped animators into one platform AnimatorSet, which plays them at the same time.
 */
package com.telvotia.fippedclassroom.nineoldandroids.animation;

/**
 * 同时播放的一组动画
 */
public final class AnimatorSet extends Animator {

    private final android.animation.AnimatorSet mAnimatorSet = new android.animation.AnimatorSet();

    @Override
    android.animation.Animator getAnimator() {
        return mAnimatorSet;
    }

    /**
     * Unwraps each item to its platform animator, keeping the same order, before handing the array
     * to the platform set.
     */
    public void playTogether(Animator... items) {
        android.animation.Animator[] animators = new android.animation.Animator[items.length];
        for (int i = 0; i < items.length; i++) {
            animators[i] = items[i].getAnimator();
        }
        mAnimatorSet.playTogether(animators);
    }

    /**
     * Overridden to return AnimatorSet for chaining; a platform set's duration applies to all of
     * its children.
     */
    @Override
    public AnimatorSet setDuration(long duration) {
        mAnimatorSet.setDuration(duration);
        return this;
    }
}
