/*
 * Gives the pick flow a fixed camera target file and a down-scaler that caps the longest side at
 * MAX_SIDE.
 */
package com.example.photo.color_tone.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** The camera's temporal file and the preparation of a picked picture. */
public class ImageWork {
	/** The longest side, in pixels, of a picture opened in the editor. */
	static final int MAX_SIDE = 1024;

	/** The one file where a camera shot lands. */
	public static File getTemporalFile(Context context) {
		// The name is the same every time, so a new shot replaces the last one.
		return new File(context.getExternalCacheDir(), "camera_shot.jpg");
	}

	/** Scales the picture down, keeping its aspect ratio, so that no side exceeds MAX_SIDE. */
	public static Bitmap decodeBitmap(Bitmap bitmap) {
		int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longest <= MAX_SIDE) {
			return bitmap;
		}
		// A 2048 x 1024 picture gives ratio 0.5 and 1024 x 512; a 300 x 200 picture is returned as
		// the same object.
		float ratio = (float) MAX_SIDE / longest;
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
	}
}
