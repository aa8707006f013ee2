package com.telvotia.fippedclassroom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸识别时的雷达扫描动画：同心圆上一条扫描线匀速旋转，start() 开始，stop() 停止
 */
public class MRadarView extends View {

	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean isScanning;
	private float mDegree;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (isScanning) {
				// A full turn takes 60 ticks, about 1.8s; the modulo keeps the angle between 0 and
				// 354.
				mDegree = (mDegree + 6) % 360;
				invalidate();
				postDelayed(this, 30);
			}
		}
	};

	public MRadarView(Context context) {
		this(context, null);
	}

	public MRadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(2);
		mCirclePaint.setColor(Color.argb(160, 0, 200, 120));
		mLinePaint.setStrokeWidth(4);
		mLinePaint.setColor(Color.argb(220, 0, 220, 130));
	}

	public void start() {
		// The guard prevents a second posted tick, which would double the speed.
		if (!isScanning) {
			isScanning = true;
			post(mTick);
		}
	}

	public void stop() {
		isScanning = false;
		removeCallbacks(mTick);
		// Redraws so the scan line disappears.
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The 2px inset keeps the stroked outer ring inside the view.
		float r = Math.min(cx, cy) - 2;
		for (int i = 1; i <= 3; i++) {
			canvas.drawCircle(cx, cy, r * i / 3, mCirclePaint);
		}
		if (isScanning) {
			double rad = Math.toRadians(mDegree);
			// 0 degrees points right, and the angle grows clockwise because canvas y grows
			// downward.
			canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), mLinePaint);
		}
	}
}
