/*
 * Draws a fixed arc on the target and spins the whole target endlessly, forming a loading
 * indicator.
 */
package com.ab.view.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF=new RectF(0,0,getWidth(),getHeight());
        // The arc starts 60 degrees before the positive x-axis and sweeps 120, so it spans -60 to
        // +60; with useCenter false only the curve is drawn, not a wedge.
        canvas.drawArc(rectF,-60,120,false,paint);
}

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // Going 0 to 180 to 360 over 600 ms gives one full turn per cycle, repeated forever; the
        // animator is started here, before it is returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180,360);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnim.start();
        animators.add( rotateAnim);
        return animators;
    }
}
