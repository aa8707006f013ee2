/*
 * Wraps a platform ObjectAnimator, built only through ofFloat, that animates a named float
 * property of the target through the given values.
 */
package com.telvotia.fippedclassroom.nineoldandroids.animation;

/**
 * 改变目标对象某个属性（如 rotation、TranslationY、Alpha）的动画
 */
public final class ObjectAnimator extends Animator {

    private final android.animation.ObjectAnimator mAnimator;

    /**
     * Private, so an instance exists only through ofFloat and always holds a platform animator.
     */
    private ObjectAnimator(android.animation.ObjectAnimator animator) {
        mAnimator = animator;
    }

    public static ObjectAnimator ofFloat(Object target, String propertyName, float... values) {
        return new ObjectAnimator(android.animation.ObjectAnimator.ofFloat(target, propertyName, values));
    }

    @Override
    android.animation.Animator getAnimator() {
        return mAnimator;
    }

    /**
     * Same platform call as the base class; overridden only so chained calls keep the
     * ObjectAnimator type.
     */
    @Override
    public ObjectAnimator setDuration(long duration) {
        mAnimator.setDuration(duration);
        return this;
    }
}
