/*
 * Each test first applies in a fresh editor and starts SaveActivity with the exact intent Apply
 * started. It then taps the screen's buttons, running AsyncTask work inline where saving needs it
 * and idling the looper after each tap and each dialog answer. Apply captures the zoom view, so
 * that view's size is the reference for the saved picture.
 */
package com.example.photo.color_tone;

import static com.example.photo.color_tone.Editor.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {
	private View zoom;
	private SaveActivity save;

	/** Apply in the editor, then the save screen started with the intent that Apply starts. */
	@Before
	public void apply() {
		StartActivity editor = Editor.start(Editor.picture());
		zoom = editor.findViewById(R.id.middle);
		editor.findViewById(R.id.applyLayout).performClick();
		// Apply starts SaveActivity for a result; the recorded request holds the intent.
		Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(SaveActivity.class.getName(), intent.getComponent().getClassName());
		save = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
	}

	@Test
	public void showsThePictureCapturedByApply() {
		Bitmap shown = shown((ImageView) save.findViewById(R.id.iv_saveImage));
		// The picture shown must be the zoom view's size, pixel for pixel.
		assertEquals(zoom.getWidth(), shown.getWidth());
		assertEquals(zoom.getHeight(), shown.getHeight());
	}

	@Test
	public void saveWritesThePictureIntoTheAppFolder() {
		// Runs the save task's background work on the calling thread, so the file exists once tap
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		tap(R.id.saveL);
		// The folder must hold exactly one file: the one this save wrote.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Color Tone").listFiles();
		assertEquals(1, saved.length);
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		assertEquals(zoom.getWidth(), picture.getWidth());
		assertEquals(zoom.getHeight(), picture.getHeight());
		// The saved path must be passed to the media scanner so the gallery lists it.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
		assertEquals("Saved in Gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveThatCannotWriteSaysSo() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A file where the app folder belongs: the folder can't be made, so nothing is written.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Color Tone").createNewFile());
		tap(R.id.saveL);
		// Only the success message is ruled out; the text shown on failure is not fixed.
		assertNotEquals("Saved in Gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOpensTheChooserWithTheStream() {
		tap(R.id.shareL);
		Intent chooser = shadowOf(save).getNextStartedActivity();
		assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The stream extra must be a Uri of the picture.
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
	}

	@Test
	public void rateUsOpensTheStorePage() {
		tap(R.id.nextLL);
		assertEquals(Uri.parse("market://details?id=com.example.photo.color_tone"),
				shadowOf(save).getNextStartedActivity().getData());
	}

	@Test
	public void homeAndBackAskBeforeClosing() {
		tap(R.id.homeL);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(save.isFinishing());
		tap(R.id.homeL);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(save.isFinishing());

		// A second screen, built without an intent, checks the back button separately from the
		// first screen, which is already finishing.
		SaveActivity other = Robolectric.buildActivity(SaveActivity.class).setup().get();
		other.onBackPressed();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(other.isFinishing());
		other.onBackPressed();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(other.isFinishing());
	}

	private void tap(int id) {
		save.findViewById(id).performClick();
		// Waiting 350 ms lets the work posted by the tap run.
		Editor.idle(350);
	}

	private static void answer(int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(button).performClick();
		// Lets the dialog's click handler and its dismissal run before the next check.
		Editor.idle(10);
	}
}
