/*
 * Drives StartActivity under Robolectric through its launch splash, its navigation drawer and its
 * two-press back exit. Each test builds its own activity: the first launches it with the
 * main/launcher intent, and the others go through Editor.start with Editor.picture(). Waits
 * through Editor.idle and Editor.frames come between steps. The assertions then read view
 * visibility, the intents that were started, toasts, and the log that the Tracker stub writes
 * under the tag "Tracker".
 */
package com.example.photo.color_tone;

import static com.example.photo.color_tone.Editor.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void startShowsTheSplashThenTheStartingPicture() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_loading).getVisibility());
		// The AdView stub is a plain View, so this only checks that a banner view was put first
		// into the container, not that an ad loaded.
		assertTrue(((ViewGroup) activity.findViewById(R.id.rl_nativeAdContainer)).getChildAt(0) instanceof AdView);
		// The Tracker stub logs each hit together with its screen name, so this first entry shows
		// that the screen name was set before the first send.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("RGB Color Tool Screen"));

		// The wait must outlast the delay the activity uses to hide its splash; if it is too
		// short, the two GONE checks below fail.
		Editor.idle(7000);
		assertEquals(View.GONE, activity.findViewById(R.id.iv_splashScreen).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());
		// The starting picture, scaled into the zoom view and graded through the LUT.
		Bitmap shown = shown(activity.imageViewRGB);
		View zoom = activity.findViewById(R.id.middle);
		// The shown bitmap is sized to the zoom view, not to the source picture, so width and
		// height are compared with the view.
		assertEquals(zoom.getWidth(), shown.getWidth());
		assertEquals(zoom.getHeight(), shown.getHeight());
		Editor.assertColor(activity.mainBitmap.getPixel(0, 0), shown.getPixel(0, 0));
		// The 0.5f arguments are fractions, so the differently sized source and shown bitmaps are
		// sampled at the same relative middle point.
		Editor.assertColor(Editor.at(UserObject.getBitmap(), 0.5f, 0.5f), Editor.at(shown, 0.5f, 0.5f));
	}

	@Test
	public void drawerItemsStartTheirIntentAndCloseTheDrawer() {
		StartActivity activity = Editor.start(Editor.picture());
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
		// items and expected are parallel arrays: index i pairs a menu id with a text that the
		// intent of that item must contain. Keep both arrays in the same order when adding an
		// item.
		int[] items = { R.id.nav_rateus, R.id.nav_feedback, R.id.nav_invitefriend, R.id.nav_moreapp,
				R.id.nav_privacypolicy };
		String[] expected = { "market://details?id=com.example.photo.color_tone", "contact@example.com",
				"I just love Color Tone App", "developer?id=", "privacy-policy.html" };
		for (int i = 0; i < items.length; i++) {
			// The drawer is reopened on every pass because choosing an item closes it.
			activity.findViewById(R.id.menuButton).performClick();
			// The 500 ms of frames let the drawer animation settle before isDrawerOpen is read.
			Editor.frames(activity, 500);
			assertTrue(drawer.isDrawerOpen(Gravity.START));
			navigation.getMenu().performIdentifierAction(items[i], 0);
			Editor.frames(activity, 500);
			assertFalse(drawer.isDrawerOpen(Gravity.START));
			Intent started = shadowOf(activity).getNextStartedActivity();
			// A chooser wraps the real intent in EXTRA_INTENT, so it is unwrapped before the
			// check.
			if (Intent.ACTION_CHOOSER.equals(started.getAction())) {
				started = started.getParcelableExtra(Intent.EXTRA_INTENT);
			}
			// Data and extras are joined so that a match in either passes. For example, the
			// rate-us market URI is in the data, while the feedback address is in the extras. The
			// same string serves as the failure message.
			String described = started.getData() + " " + started.getExtras();
			assertTrue(described, described.contains(expected[i]));
		}
	}

	@Test
	public void backClosesTheDrawerThenAsksForASecondPressWithinTwoSeconds() {
		StartActivity activity = Editor.start(Editor.picture());
		activity.findViewById(R.id.menuButton).performClick();
		Editor.frames(activity, 500);
		activity.onBackPressed();
		Editor.frames(activity, 500);
		assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));
		// The first back press with the drawer open only closes it and shows no toast.
		assertFalse(ShadowToast.shownToastCount() > 0);

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.pressback), ShadowToast.getTextOfLatestToast());
		Editor.idle(2000);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
