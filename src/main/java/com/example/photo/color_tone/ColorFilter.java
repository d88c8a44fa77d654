/*
 * Builds a 4 x 5 ColorMatrix from the slider value and hands it to filter, which draws the input
 * once through that matrix onto a fresh ARGB_8888 bitmap. The tools share no state, so calls can
 * come in any order and never stack on each other.
 */
package com.example.photo.color_tone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The saturation, brightness and contrast tools. Each takes the slider's value and returns a new
 * bitmap, leaving its input as it was; the value at which each tool opens leaves the picture
 * unchanged.
 */
public class ColorFilter {

	/** 100 leaves the picture unchanged, 0 turns it grey and higher values strengthen colours. */
	public static Bitmap setSaturation(Bitmap bitmap, int progress) {
		ColorMatrix matrix = new ColorMatrix();
		// ColorMatrix.setSaturation takes 0 for grey and 1 for unchanged, hence the division:
		// slider 150 gives 1.5.
		matrix.setSaturation(progress / 100f);
		return filter(bitmap, matrix);
	}

	/** Moves each colour channel by progress - 100: 100 leaves the picture unchanged. */
	public static Bitmap setBrightness(Bitmap bitmap, int progress) {
		// Slider 150 gives shift 50, so DARK's (40, 60, 120) becomes (90, 110, 170); the filter
		// clamps results to 0 to 255.
		float shift = progress - 100;
		return filter(bitmap, new ColorMatrix(new float[] {
				1, 0, 0, 0, shift,
				0, 1, 0, 0, shift,
				0, 0, 1, 0, shift,
				0, 0, 0, 1, 0 }));
	}

	/** Scales each colour channel about mid grey by progress / 200: 200 leaves it unchanged. */
	public static Bitmap setContrast(Bitmap bitmap, int progress) {
		float scale = progress / 200f;
		// The shift keeps 128 fixed: slider 0 gives scale 0 and shift 128, turning every colour
		// mid grey.
		float shift = 128 * (1 - scale);
		return filter(bitmap, new ColorMatrix(new float[] {
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0 }));
	}

	private static Bitmap filter(Bitmap bitmap, ColorMatrix matrix) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
