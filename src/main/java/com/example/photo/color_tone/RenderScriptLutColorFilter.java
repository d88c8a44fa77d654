/*
 * Reads the image and the whole LUT into int arrays. For each pixel, step rounds every channel to
 * one of 64 steps, and those steps address a table cell. Tile columns and rows reach 511, so the
 * LUT must be at least 512 pixels wide and tall.
 */
package com.example.photo.color_tone;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Colour grading through a lookup table, computed on the pixels in Java. The LUT is a 512 x 512
 * picture of 8 x 8 tiles of 64 x 64: a colour's blue level, in 64 steps, picks the tile, left to
 * right and top to bottom; its red level picks the column and its green level the row inside it.
 */
public class RenderScriptLutColorFilter {
	private static final int STEPS = 64;
	private static final int TILES_PER_ROW = 8;

	public RenderScriptLutColorFilter(Context context) {
	}

	/** A new bitmap whose every pixel is the image's colour looked up in the LUT, alpha kept. */
	public Bitmap renderImage(Bitmap image, Bitmap lut) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] pixels = new int[width * height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
		int lutWidth = lut.getWidth();
		int[] table = new int[lutWidth * lut.getHeight()];
		lut.getPixels(table, 0, lutWidth, 0, 0, lutWidth, lut.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int blue = step(pixel);
			// Blue 128 is step 32, which is tile column 0, row 4. Red 255 gives x = 0 + 63 = 63,
			// and green 0 gives y = 256 + 0 = 256.
			int x = blue % TILES_PER_ROW * STEPS + step(pixel >> 16);
			int y = blue / TILES_PER_ROW * STEPS + step(pixel >> 8);
			pixels[i] = (pixel & 0xFF000000) | (table[y * lutWidth + x] & 0x00FFFFFF);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/** The step, 0 to 63, nearest to the level held in the lowest byte. */
	private static int step(int level) {
		// Adding 127 before the division rounds to the nearest step: 128 gives 8191 / 255 = 32,
		// 255 gives 63 and 0 gives 0.
		return ((level & 0xFF) * (STEPS - 1) + 127) / 255;
	}
}
