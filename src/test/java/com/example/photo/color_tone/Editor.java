/*
 * Shares one fixture and one clock among the tests. picture builds a two-colour image, and start
 * puts it in UserObject and launches StartActivity as the launcher would. idle and frames move the
 * paused main looper forward, and shown, at and assertColor read and compare what an ImageView
 * shows.
 */
package com.example.photo.color_tone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Starts the editor as the launcher does and reads what it shows. */
final class Editor {
	static final int DARK = Color.rgb(40, 60, 120);
	static final int LIGHT = Color.rgb(230, 200, 90);

	private Editor() {
	}

	/** A 200 x 100 picture, its left half DARK and its right half LIGHT. */
	static Bitmap picture() {
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(DARK);
		for (int x = 100; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				picture.setPixel(x, y, LIGHT);
			}
		}
		return picture;
	}

	/** Starts StartActivity on the picture and lets its 500 ms set-up run. */
	static StartActivity start(Bitmap picture) {
		// The editor takes its picture from UserObject, so the picture must be set before the
		// activity is built.
		UserObject.setBitmap(picture);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		idle(500);
		return activity;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Lets the app's clock run, drawing the window each frame as a screen does: Robolectric draws
	 * none, and the drawer moves only when it is drawn.
	 */
	static void frames(Activity activity, long millis) {
		View window = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888));
		// Steps of 16 ms, about one frame at 60 frames a second; one canvas is reused because only
		// the drawing's effect on the views matters.
		for (long time = 0; time < millis; time += 16) {
			idle(16);
			window.draw(canvas);
		}
	}

	/** The same colour within two levels a channel. */
	static void assertColor(int expected, int actual) {
		String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
		// Alpha is not compared.
		assertEquals(message, Color.red(expected), Color.red(actual), 2);
		assertEquals(message, Color.green(expected), Color.green(actual), 2);
		assertEquals(message, Color.blue(expected), Color.blue(actual), 2);
	}

	static Bitmap shown(ImageView view) {
		// Throws ClassCastException if the view shows anything other than a BitmapDrawable.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The colour at a fraction of the bitmap's width and height. */
	static int at(Bitmap bitmap, float x, float y) {
		// Multiplying by size - 1 puts 1.0 on the last pixel. On the 200 x 100 picture, x 0.25
		// gives column 49 in the dark half and 0.75 gives column 149 in the light half.
		return bitmap.getPixel((int) (x * (bitmap.getWidth() - 1)), (int) (y * (bitmap.getHeight() - 1)));
	}
}
