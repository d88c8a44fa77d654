/*
 * Starts the editor, taps Gallery and takes the request it sends, then answers as the gallery or
 * camera would. HostMediaStore's shadows let the answer's file be decoded from disk. Success shows
 * as the editor starting a new StartActivity and finishing itself. The test then starts that
 * editor on UserObject's picture to read what it opened.
 */
package com.example.photo.color_tone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.photo.color_tone.utils.ImageWork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {
	private StartActivity activity;
	private ShadowActivity shadow;
	private IntentForResult request;

	@Before
	public void tapGallery() {
		activity = Editor.start(Editor.picture());
		shadow = shadowOf(activity);
		activity.findViewById(R.id.galleryLayout).performClick();
		request = shadow.getNextStartedActivityForResult();
		shadow.getNextStartedActivity(); // the chooser, which the request above holds
	}

	@Test
	public void galleryOffersGalleryAndCameraForRequest234() {
		// 234 is ImagePicker.PICK_IMAGE_REQUEST.
		assertEquals(234, request.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		assertEquals(Intent.ACTION_PICK,
				((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Intent camera = (Intent) request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera must write to the same file that the result handler reads back when no data
		// comes.
		assertEquals(Uri.fromFile(ImageWork.getTemporalFile(activity)),
				camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}

	@Test
	public void pickedPhotoOpensScaledDownInANewEditor() throws IOException {
		File photo = new File(activity.getCacheDir(), "picked.png");
		// 2048 x 1024 is above the 1024 limit, so ImageWork.decodeBitmap halves it to 1024 x 512.
		write(photo, 2048, 1024, Color.RED);
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertOpened(1024, 512, Color.RED);
	}

	@Test
	public void answerWithoutDataReadsTheCameraShot() throws IOException {
		write(ImageWork.getTemporalFile(activity), 300, 200, Color.BLUE);
		// Null data is the camera's answer after writing to EXTRA_OUTPUT; 300 x 200 is under the
		// limit and opens at its own size.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
		assertOpened(300, 200, Color.BLUE);
	}

	@Test
	public void cancelledPickChangesNothing() {
		Bitmap before = UserObject.getBitmap();
		// Even with data attached, a cancelled result must start nothing and keep the current
		// picture.
		shadow.receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///x.png")));
		assertNull(shadow.getNextStartedActivity());
		assertEquals(before, UserObject.getBitmap());
	}

	private void assertOpened(int width, int height, int color) {
		Intent next = shadow.getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// Starting the new editor on UserObject's picture is what fills
		// TransferUtilPhoto.originalBmpRGB.
		Editor.start(UserObject.getBitmap());
		Bitmap opened = TransferUtilPhoto.originalBmpRGB;
		assertEquals(width, opened.getWidth());
		assertEquals(height, opened.getHeight());
		assertEquals(color, opened.getPixel(width / 2, height / 2));
	}

	private static void write(File file, int width, int height, int color) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		// PNG is lossless, so the centre pixel must read back exactly.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
