/*
 * Turns a picture grey by calling ColorFilter.setSaturation with 0, so it gets a new ARGB_8888
 * bitmap and the input is never altered.
 */
package com.example.photo.color_tone;

import android.graphics.Bitmap;

/** Builds the grey copy on which the shadow and warmth tools base their previews. */
public class BlurBuilder {

	/** A grey copy of the same size: each pixel's luminance in red, green and blue, alpha kept. */
	public Bitmap grayImage(Bitmap image) {
		return ColorFilter.setSaturation(image, 0);
	}
}
