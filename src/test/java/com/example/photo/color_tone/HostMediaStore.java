/*
 * Provides two Robolectric shadows and one reflector interface. Scanner returns the camera file as
 * a plain file Uri. Images.getBitmap forwards through Framework to the real MediaStore code, so a
 * file picked from the host disk is actually decoded.
 */
package com.example.photo.color_tone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.io.IOException;

/**
 * The host's part of the media store, which Robolectric lacks; robolectric.properties registers
 * these shadows for the tests and Launch.
 */
public class HostMediaStore {

	/**
	 * The device's media provider, which scans the camera's output file when the picker starts
	 * (an app that targets an SDK below 30 hands the camera a file Uri): here it stays a file Uri.
	 */
	@Implements(MediaStore.class)
	public static class Scanner {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			return Uri.fromFile(file);
		}
	}

	/** Robolectric answers getBitmap with a blank 100 x 100 bitmap: this runs the framework's own. */
	@Implements(MediaStore.Images.Media.class)
	public static class Images {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			// @Direct makes this call skip the shadow; without it, the call would reach
			// Images.getBitmap again and recurse.
			return reflector(Framework.class).getBitmap(resolver, uri);
		}
	}

	@ForType(MediaStore.Images.Media.class)
	interface Framework {
		@Static
		@Direct
		Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException;
	}
}
