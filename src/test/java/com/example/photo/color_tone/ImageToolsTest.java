/*
 * Drives the editor's tools through their buttons and seek bar on the DARK and LIGHT picture, then
 * checks pixels of the bitmaps shown. It also calls the LUT filter directly and sends a made-up
 * pinch to the zoom view. Each test starts a fresh editor, so tool state does not carry from one
 * test to the next.
 */
package com.example.photo.color_tone;

import static com.example.photo.color_tone.Editor.DARK;
import static com.example.photo.color_tone.Editor.LIGHT;
import static com.example.photo.color_tone.Editor.assertColor;
import static com.example.photo.color_tone.Editor.at;
import static com.example.photo.color_tone.Editor.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {
	private StartActivity activity;

	@Before
	public void startEditor() {
		activity = Editor.start(Editor.picture());
	}

	@Test
	public void saturationBrightnessAndContrastOpenUnchangedAndSlide() {
		// The colour in the middle of the dark half; each tool must show this colour when it
		// opens.
		int dark = at(activity.mainBitmap, 0.25f, 0.5f);

		activity.findViewById(R.id.saturation).performClick();
		// Saturation opens with the picture as it was; slider 0 must then make the three channels
		// equal.
		assertColor(dark, shownAt(0.25f));
		activity.seekBar.setProgress(0);
		int grey = shownAt(0.25f);
		assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

		// Brightness also opens on its neutral value, so the grey left by saturation must not
		// show; slider 150 adds 50 to each channel.
		activity.findViewById(R.id.bright).performClick();
		assertColor(dark, shownAt(0.25f));
		activity.seekBar.setProgress(150);
		assertColor(Color.rgb(Color.red(dark) + 50, Color.green(dark) + 50, Color.blue(dark) + 50), shownAt(0.25f));

		activity.findViewById(R.id.contrast).performClick();
		assertColor(dark, shownAt(0.25f));
		activity.seekBar.setProgress(0);
		// Slider 0 gives contrast scale 0 and shift 128, so every colour becomes mid grey.
		assertColor(Color.rgb(128, 128, 128), shownAt(0.25f));
	}

	@Test
	public void previewToolsBuildTheirPreviewAndFadeThePicture() {
		activity.findViewById(R.id.ambience).performClick();
		// Slider 125 must make the picture over the preview half transparent.
		activity.seekBar.setProgress(125);
		assertEquals(0.5f, activity.mainImage2.getAlpha(), 0.01f);

		activity.findViewById(R.id.shadow).performClick();
		// The shadow preview must lower the blue of the dark half and leave the light half within
		// two levels of LIGHT.
		Bitmap shadow = shown(activity.imageViewRGB);
		assertTrue(Color.blue(at(shadow, 0.25f, 0.5f)) < Color.blue(DARK));
		assertColor(LIGHT, at(shadow, 0.75f, 0.5f));
		activity.seekBar.setProgress(250);
		assertEquals(0f, activity.mainImage2.getAlpha(), 0.01f);

		activity.findViewById(R.id.highL).performClick();
		// Highlight shows its preview through a colour filter on imageViewRGB; warmth must remove
		// that filter.
		assertNotNull(activity.imageViewRGB.getColorFilter());
		activity.seekBar.setProgress(50);
		assertEquals(0.75f, activity.mainImage2.getAlpha(), 0.01f);

		activity.findViewById(R.id.warmth).performClick();
		assertNull(activity.imageViewRGB.getColorFilter());
		// Sliders 187 and 62 both fade the picture to about half. The preview's light half must
		// have more red against blue at 187 than at 62, and at 125 the picture must be fully
		// opaque again.
		activity.seekBar.setProgress(187);
		assertEquals(0.504f, activity.mainImage2.getAlpha(), 0.01f);
		int warm = at(shown(activity.imageViewRGB), 0.75f, 0.5f);
		activity.seekBar.setProgress(62);
		assertEquals(0.496f, activity.mainImage2.getAlpha(), 0.01f);
		int cool = at(shown(activity.imageViewRGB), 0.75f, 0.5f);
		assertTrue(Color.red(warm) - Color.blue(warm) > Color.red(cool) - Color.blue(cool));
		activity.seekBar.setProgress(125);
		assertEquals(1f, activity.mainImage2.getAlpha(), 0.01f);
	}

	@Test
	public void lutMapsColoursByTileColumnAndRow() {
		Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
		// Blue 128 is step 32: tile 32 is the first of the fifth row; red 255 is column 63.
		lut.setPixel(63, 4 * 64, Color.GREEN);
		Bitmap image = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		// Alpha 200 must come back unchanged, while the colour comes from the one LUT cell set to
		// green.
		image.setPixel(0, 0, Color.argb(200, 255, 0, 128));
		RenderScriptLutColorFilter filter = new RenderScriptLutColorFilter(activity);
		assertEquals(Color.argb(200, 0, 255, 0), filter.renderImage(image, lut).getPixel(0, 0));

		Bitmap shipped = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.cre_lut_kdynamic);
		// The shipped LUT must map both test colours to themselves within two levels.
		Bitmap graded = filter.renderImage(Editor.picture(), shipped);
		assertColor(DARK, at(graded, 0.25f, 0.5f));
		assertColor(LIGHT, at(graded, 0.75f, 0.5f));
	}

	@Test
	public void pinchScalesThePicture() {
		View zoom = activity.findViewById(R.id.middle);
		long down = SystemClock.uptimeMillis();
		// Two fingers 200 pixels apart spread to 300: past the detector's minimum span of 27 mm.
		zoom.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 60, 60));
		// The second finger goes down as pointer index 1, which is packed into the action's
		// pointer-index bits.
		zoom.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 260));
		for (int step = 1; step <= 5; step++) {
			// Ten milliseconds per move; the first finger moves left and the second right, so the
			// span grows by 20 each step.
			zoom.dispatchTouchEvent(pinch(down + 10 * step, MotionEvent.ACTION_MOVE, 60 - 10 * step, 260 + 10 * step));
		}
		assertTrue(activity.imageViewRGB.getScaleX() > 1.2f);
		// ZoomView scales every child alike, so two different pictures must carry exactly the same
		// scale.
		assertEquals(activity.imageViewRGB.getScaleX(), activity.mainImage2.getScaleY(), 0f);
	}

	private static MotionEvent pinch(long time, int action, float first, float second) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? first : second;
			// y is fixed at 50, so the span grows only horizontally.
			coords[i].y = 50;
		}
		// ACTION_DOWN carries only the first finger; every later event carries both.
		int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		return MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private int shownAt(float x) {
		return at(shown(activity.mainImage2), x, 0.5f);
	}
}
