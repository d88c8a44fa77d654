/*
 * Draws XY as a 256-point line in the colour its view id selects. On touch, it makes XY the edited
 * channel's curve in ChangeRGBEffect and asks that class to bend the curve and render the picture
 * again. The bend writes into XY itself, so invalidate then shows the new shape. Each view keeps
 * one array for its whole life.
 */
package com.example.photo.color_tone.RGB;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.photo.color_tone.R;

/**
 * Shows one colour channel's tone curve, input level left to right and output level bottom to
 * top, and lets the user bend it with a finger: the height of the touch sets the level that the
 * middle of the curve gives.
 */
public class SinWave extends View {
	/** The curve: the output level for each input level, bent in place. */
	public final int[] XY = new int[256];

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public SinWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		int id = getId();
		// The id comes from the layout attributes, which super has already read; a view with
		// neither the red nor the green id draws blue.
		paint.setColor(id == R.id.drawcurve_red ? Color.RED
				: id == R.id.drawcurve_green ? Color.GREEN : Color.BLUE);
		paint.setStyle(Paint.Style.STROKE);
		// Three density-independent pixels, so the line has the same thickness on any screen.
		paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
		callReset();
	}

	/** Makes the curve straight again and redraws it. */
	public void callReset() {
		for (int x = 0; x < XY.length; x++) {
			XY[x] = x;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Subtracting 1 puts input 255 and output 0 on the last column and row instead of past the
		// edge.
		float width = getWidth() - 1, height = getHeight() - 1;
		path.reset();
		for (int x = 0; x < XY.length; x++) {
			// On a view 256 pixels tall, height is 255: output 0 is drawn on the bottom row, y
			// 255, and output 255 on y 0.
			float px = x * width / 255, py = height - XY[x] * height / 255;
			if (x == 0) {
				path.moveTo(px, py);
			} else {
				path.lineTo(px, py);
			}
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// A touch a tenth of the way down gives 255 × 0.9 = 229.5, rounded to 230; max(1, ...)
			// avoids dividing by zero before layout.
			int level = Math.round(255 * (1 - event.getY() / Math.max(1, getHeight())));
			// This curve is the channel being edited: hand it over, then bend it.
			switch (ChangeRGBEffect.channel) {
			case 1:
				ChangeRGBEffect.RedXY = XY;
				break;
			case 2:
				ChangeRGBEffect.GreenXY = XY;
				break;
			case 3:
				ChangeRGBEffect.BlueXY = XY;
				break;
			}
			// Clamped because a drag can go on above or below the view.
			ChangeRGBEffect.onTouchCanvas(Math.max(0, Math.min(255, level)));
			invalidate();
		}
		// Returning true for every action keeps the rest of the gesture's events coming to this
		// view.
		return true;
	}
}
