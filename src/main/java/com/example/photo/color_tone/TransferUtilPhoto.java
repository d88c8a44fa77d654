/*
 * Two static bitmap slots shared process-wide, one marked as the original.
 */
package com.example.photo.color_tone;

import android.graphics.Bitmap;

public class TransferUtilPhoto {
	public static Bitmap originalBmpRGB; //for Original
	public static Bitmap currentBmpRGB;
}
