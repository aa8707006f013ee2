/*
 * Wraps the platform android.animation classes behind a small API. Each subclass hands back its
 * platform animator through getAnimator, and every public method here forwards to that object.
 * addListener adapts the platform callbacks so listeners get this wrapper instead of the platform
 * animator.
 */
package com.telvotia.fippedclassroom.nineoldandroids.animation;

/**
 * 属性动画的基类（NineOldAndroids 的接口），由系统的 android.animation 完成实际动画
 */
public abstract class Animator {

    /**
     * 动画的系统实现
     */
    abstract android.animation.Animator getAnimator();

    /**
     * Returns this so calls can be chained; subclasses override it only to narrow the return type.
     */
    public Animator setDuration(long duration) {
        getAnimator().setDuration(duration);
        return this;
    }

    public void setInterpolator(android.animation.TimeInterpolator value) {
        getAnimator().setInterpolator(value);
    }

    public void addListener(final AnimatorListener listener) {
        // A new platform listener is created on each call, so adding the same listener twice
        // delivers every event twice.
        getAnimator().addListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                // Animator.this is passed on, not the platform animation argument, so callbacks
                // see the wrapper they registered on.
                listener.onAnimationStart(Animator.this);
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onAnimationEnd(Animator.this);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                listener.onAnimationCancel(Animator.this);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                listener.onAnimationRepeat(Animator.this);
            }
        });
    }

    public void start() {
        getAnimator().start();
    }

    public void cancel() {
        getAnimator().cancel();
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
