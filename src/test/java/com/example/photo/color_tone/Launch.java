/*
 * Starts the editor from a launcher intent and lets the main looper run for eight seconds so
 * delayed set-up finishes. With a photo, the pick result makes the editor fire a new StartActivity
 * intent, which start then builds. The last editor's window is drawn by hand into a bitmap and
 * written out.
 */
package com.example.photo.color_tone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here, as a user would: run by name, not by the
 * plain test run (mvn -q test -Dtest=Launch [-Dphoto=FILE]). Given -Dphoto, it taps Gallery and
 * answers the pick request with that file, as the gallery app would. Then it writes the window as
 * it stands to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Activity activity = start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		// An empty property means the starting picture is shown as it is.
		String photo = System.getProperty("photo", "");
		if (!photo.isEmpty()) {
			activity.findViewById(R.id.galleryLayout).performClick();
			ShadowActivity shadow = shadowOf(activity);
			// The chooser is the started intent that receiveResult must match.
			Intent chooser = shadow.getNextStartedActivity();
			shadow.receiveResult(chooser, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(new File(photo).getAbsoluteFile())));
			// Accepting the pick makes the editor start a new one; that intent is taken and built
			// here.
			activity = start(shadow.getNextStartedActivity());
		}
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		// Robolectric draws no frames by itself, so the window is drawn explicitly.
		window.draw(new Canvas(screen));
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The absolute path is printed so the caller can open the file.
		System.out.println(file);
	}

	private static Activity start(Intent intent) {
		Activity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		return activity;
	}
}
