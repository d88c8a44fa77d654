/*
 * Static storage for a selected position and several bitmaps, with plain getters and setters for
 * some of them. Callers share the same Bitmap objects, which stay until overwritten or the process
 * ends.
 */
package com.example.photo.color_tone;

import android.graphics.Bitmap;

public class UserObject {
	public static int position; 
	/**
	 * bitmap1 has only a setter, and exportBitmap and steamBitmap have no accessors, so code uses
	 * those fields directly.
	 */
	public static  Bitmap bitmap, bitmap1, exportBitmap,steamBitmap,fullbitmap;

	   /**
     * Transient bitmap for saving images
     */
    private  static Bitmap savingImage;
	
	public static Bitmap getBitmap() {
		return bitmap;
	}
	public static void setBitmap(Bitmap bitmap) {
		UserObject.bitmap = bitmap;
	}
	public static Bitmap getFullBitmap(){
		return fullbitmap;
	}
	public static void setFullBitmap(Bitmap fullbmap) {
		UserObject.fullbitmap = fullbmap;
		}
	public static void setSecondBitmap(Bitmap bitmap1) {
		UserObject.bitmap1 = bitmap1;
	}
	

   /**
    * Sets the image to be saved.
    */
   public static void setSavingImage(Bitmap savingImg) {
       savingImage = savingImg;
   }
   
    public static Bitmap getSavingImage() {
       return savingImage;
     }
	
	
	
}
