/*
 * Applies tone curves through shared static state. SinWave puts its own XY array into RedXY,
 * GreenXY or BlueXY before each touch, then onTouchCanvas rewrites the edited curve in place and
 * rebuilds the whole preview from the untouched original. The arrays are shared, so the view can
 * redraw the bent curve without copying it back. Each call starts again from originalBmpRGB, so
 * bends never compound.
 */
package com.example.photo.color_tone.RGB;

import android.graphics.Bitmap;

import com.example.photo.color_tone.StartActivity;
import com.example.photo.color_tone.TransferUtilPhoto;

/**
 * Applies the three tone curves to the picture. Each curve is an int[256] of output levels, the
 * same array that its SinWave shows; a curve not handed over yet is straight.
 */
public class ChangeRGBEffect {
	/** The channel being edited: 1 red, 2 green, 3 blue. */
	public static int channel = 1;
	/**
	 * Null until SinWave hands its array over; while a curve is null, level passes that channel
	 * through unchanged.
	 */
	public static int[] RedXY, GreenXY, BlueXY;
	/** StartActivity sets it to 100 whenever a channel is selected. */
	public static int checkValue;
	/** Set once green or blue has been selected, so that a reset of all curves takes them too. */
	public static boolean clickedGreen, clickedBlue;

	/**
	 * Bends the edited channel's curve so that input 127 gives level while both ends stay (127
	 * makes it straight), then maps TransferUtilPhoto.originalBmpRGB through the three curves into
	 * TransferUtilPhoto.currentBmpRGB and shows it in StartActivity.imageViewRGB.
	 */
	public static void onTouchCanvas(int level) {
		// When channel is outside 1 to 3, no curve is bent, but the picture is still rebuilt from
		// the current curves.
		int[] curve = channel == 1 ? RedXY : channel == 2 ? GreenXY : channel == 3 ? BlueXY : null;
		if (curve != null) {
			for (int x = 0; x < curve.length; x++) {
				// The sine is 0 at both ends and about 1 at 127. With level 200 and x 64: 64 + 73
				// × 0.709 ≈ 115.8, which rounds to 116.
				int out = (int) Math.round(x + (level - 127) * Math.sin(Math.PI * x / 255));
				curve[x] = Math.max(0, Math.min(255, out));
			}
		}
		Bitmap original = TransferUtilPhoto.originalBmpRGB;
		int width = original.getWidth(), height = original.getHeight();
		int[] pixels = new int[width * height];
		original.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			// A right shift on a pixel with high alpha keeps its sign bits, and level masks them
			// off; the alpha byte is copied from the input as it is.
			pixels[i] = (pixel & 0xFF000000) | level(RedXY, pixel >> 16) << 16
					| level(GreenXY, pixel >> 8) << 8 | level(BlueXY, pixel);
		}
		// currentBmpRGB must be mutable and at least the original's size, or setPixels throws.
		TransferUtilPhoto.currentBmpRGB.setPixels(pixels, 0, width, 0, 0, width, height);
		StartActivity.imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
	}

	private static int level(int[] curve, int component) {
		return curve == null ? component & 0xFF : curve[component & 0xFF];
	}
}
