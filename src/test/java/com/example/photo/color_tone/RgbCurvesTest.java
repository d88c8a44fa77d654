/*
 * Tests the RGB tool. Drags on a SinWave hand its curve to ChangeRGBEffect, and the test reads the
 * dark half of imageViewRGB to see each channel's curve take effect. Resetting the static curves
 * before each start keeps one test's bends out of the next.
 */
package com.example.photo.color_tone;

import static com.example.photo.color_tone.Editor.DARK;
import static com.example.photo.color_tone.Editor.at;
import static com.example.photo.color_tone.Editor.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.photo.color_tone.RGB.ChangeRGBEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RgbCurvesTest {
	private StartActivity activity;

	@Before
	public void openRgbTool() {
		// The curves are static: an earlier test's editor left its own behind.
		ChangeRGBEffect.RedXY = ChangeRGBEffect.GreenXY = ChangeRGBEffect.BlueXY = null;
		ChangeRGBEffect.clickedGreen = ChangeRGBEffect.clickedBlue = false;
		activity = Editor.start(Editor.picture());
		activity.findViewById(R.id.rgb).performClick();
	}

	@Test
	public void dragBendsTheSelectedChannelAndResetStraightensIt() {
		activity.findViewById(R.id.red_button).performClick();
		drag(R.id.drawcurve_red, 0.1f);
		// A touch a tenth of the way down gives level 230. DARK's red 40 maps to about 40 + 103 ×
		// 0.47 ≈ 89, while green and blue stay exact because their curves are still null.
		int red = dark();
		assertTrue(Color.red(red) > Color.red(DARK) + 40);
		assertEquals(Color.green(DARK), Color.green(red));
		assertEquals(Color.blue(DARK), Color.blue(red));

		activity.findViewById(R.id.green_button).performClick();
		// Nine tenths of the way down gives a level of about 26. Green 60 maps to 60 - 101 × 0.67,
		// which is below zero and clamped to 0; red must keep its bend.
		drag(R.id.drawcurve_green, 0.9f);
		int both = dark();
		assertEquals(Color.red(red), Color.red(both));
		assertTrue(Color.green(both) < Color.green(DARK) - 20);
		assertEquals(Color.blue(DARK), Color.blue(both));

		// Reset with green selected must straighten green only; red keeps its bent value.
		activity.findViewById(R.id.resetRGB1).performClick();
		assertEquals(Color.rgb(Color.red(red), Color.green(DARK), Color.blue(DARK)), dark());
	}

	@Test
	public void compareShowsTheOriginalWhileHeldAndApplyStraightensTheCurves() {
		activity.findViewById(R.id.red_button).performClick();
		drag(R.id.drawcurve_red, 0.1f);
		View compare = activity.findViewById(R.id.rgbAorB);
		compare.dispatchTouchEvent(touch(compare, MotionEvent.ACTION_DOWN, 0.5f));
		// assertSame checks the bitmap objects themselves: the original while the button is held,
		// and the edited copy after release.
		assertSame(TransferUtilPhoto.originalBmpRGB, shown(activity.imageViewRGB));
		compare.dispatchTouchEvent(touch(compare, MotionEvent.ACTION_UP, 0.5f));
		assertSame(TransferUtilPhoto.currentBmpRGB, shown(activity.imageViewRGB));

		activity.findViewById(R.id.applyLayout).performClick();
		// Apply must leave the shown picture unbent and the red curve straight, with 127 mapping
		// to 127.
		assertEquals(DARK, dark());
		assertEquals(127, activity.sinwavered.XY[127]);
	}

	private int dark() {
		return at(shown(activity.imageViewRGB), 0.25f, 0.5f);
	}

	/** A finger put down on the curve at a fraction of its height and moved along it. */
	private void drag(int curve, float height) {
		Editor.idle(20); // lays out the curve that the channel button has just shown
		View view = activity.findViewById(curve);
		view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_DOWN, height));
		// SinWave bends on DOWN and MOVE alike. Both land at the same height, so MOVE sets the
		// same level again, and UP is ignored.
		view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_MOVE, height));
		view.dispatchTouchEvent(touch(view, MotionEvent.ACTION_UP, height));
	}

	private static MotionEvent touch(View view, int action, float height) {
		long now = SystemClock.uptimeMillis();
		// SinWave reads only the touch's y; x is the view's middle.
		return MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() * height, 0);
	}
}
