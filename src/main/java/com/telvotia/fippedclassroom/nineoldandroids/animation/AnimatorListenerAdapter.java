/*
 * Gives every AnimatorListener callback an empty body, so a subclass overrides only the events it
 * needs.
 */
package com.telvotia.fippedclassroom.nineoldandroids.animation;

/**
 * 动画监听的空实现，只覆写需要的回调
 */
public abstract class AnimatorListenerAdapter implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
