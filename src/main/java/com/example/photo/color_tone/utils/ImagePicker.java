/*
 * Wraps a gallery pick in a chooser and adds a camera capture as an extra choice. Both answer the
 * caller's onActivityResult under PICK_IMAGE_REQUEST.
 */
package com.example.photo.color_tone.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** Lets the user pick a picture from the gallery or take one with the camera. */
public class ImagePicker {
	/** The request code that StartActivity.onActivityResult handles. */
	public static final int PICK_IMAGE_REQUEST = 234;

	public static void pickImage(Activity activity, String title) {
		Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT set, the camera writes its shot into the temporal file and answers
		// without data, so the result handler has to read that file.
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ImageWork.getTemporalFile(activity)));
		Intent chooser = Intent.createChooser(gallery, title);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		activity.startActivityForResult(chooser, PICK_IMAGE_REQUEST);
	}
}
