/*
 * Keeps one static bitmap with a getter and setter; SaveActivity's save task reads the field
 * directly.
 */
package com.example.photo.color_tone;

import android.graphics.Bitmap;

public class TransferBitmap {

	static  Bitmap saveImageBitmap;

        public static Bitmap getSaveImageBitmap() {
            return saveImageBitmap;
        }

        public static void setSaveImageBitmap(Bitmap aSaveImageBitmap) {
            saveImageBitmap = aSaveImageBitmap;
        }
}
