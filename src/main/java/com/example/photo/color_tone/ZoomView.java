/*
 * Sends touches to a ScaleGestureDetector. Its listener multiplies the running scale by each
 * step's factor, holds it between 1 and 5, and sets it on every child, so all the pictures keep
 * the same size as one another.
 */
package com.example.photo.color_tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Holds the editor's pictures; a two-finger pinch scales them about their centre. The scale is
 * set on the children, so the drawing cache that Apply captures holds what is on screen.
 */
public class ZoomView extends FrameLayout {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 5f;

	private float scale = MIN_SCALE;
	private final ScaleGestureDetector detector;

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// At 4, a factor of 1.5 would give 6, so the scale is held at 5; pinching
						// in below 1 stays at 1.
						scale = Math.max(MIN_SCALE,
								Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						for (int i = 0; i < getChildCount(); i++) {
							getChildAt(i).setScaleX(scale);
							getChildAt(i).setScaleY(scale);
						}
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		// Returning true keeps the later move events of the gesture coming to this view.
		return true;
	}
}
