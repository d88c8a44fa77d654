/*
 * Shows the edited picture with a banner ad and offers save, share, rate, back and home actions.
 * onCreate loads a banner, picks one of two interstitial ad unit ids from a stored flag, loads the
 * interstitial, then shows a copy of StartActivity.savepicbmp. Each button click runs after a 350
 * ms delay. Back and home ask for confirmation, then show the interstitial if it has loaded and
 * finish. Save runs the SaveImage task, which writes TransferBitmap.saveImageBitmap as a
 * timestamped JPEG under an app-named folder in external storage and asks the media scanner to
 * index it, while share writes savepicbmp into a new MediaStore entry and opens a chooser.
 */
package com.example.photo.color_tone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.photo.color_tone.utils.Controller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick serves all five action buttons and tells them apart by view id.
 */
public class SaveActivity extends Activity implements View.OnClickListener {
	RelativeLayout home, rateus, share;
	RelativeLayout back, save;
	
	
	ImageView iv_saveImage;
	AlertDialog alert;
	SharedPreferences sharedPreferences;
        AdView adView;
        RelativeLayout rl_nativeAdContainer;
        InterstitialAd interstitialAd;
        AdRequest request, adRequestInterstitial;
        /**
         * Copy of the stored flag read in onCreate; it decides which interstitial ad unit id this
         * visit uses.
         */
        boolean firsttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_save);
                // The banner view is built in code and added to the container from the layout,
                // filling its width and wrapping its height.
                rl_nativeAdContainer = (RelativeLayout)findViewById(R.id.rl_nativeAdContainer);
        adView = new AdView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(layoutParams);
        rl_nativeAdContainer.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Full-width ad whose height in dp comes from the size80 integer resource.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH,getResources().getInteger(R.integer.size80)));
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        request = new AdRequest.Builder().build();
        adView.loadAd(request);
                
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults to true when the key has never been written. useFirstTimeInterstitial stores
        // false and useRegularInterstitial stores true, so the two interstitial ad unit ids
        // alternate on each visit.
        firsttime = sharedPreferences.getBoolean("FirsTime_Hair", true);
        interstitialAd = new InterstitialAd(this);

        if (firsttime) {
            useFirstTimeInterstitial();
        } else {
            useRegularInterstitial();
            // Only the useRegularInterstitial branch sends the screen view hit.
            Tracker t = ((Controller) getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
            t.enableAdvertisingIdCollection(true);
            t.setScreenName("Save Screen");
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // The interstitial ad unit id is set in useFirstTimeInterstitial or
        // useRegularInterstitial, so loadAd must stay after that if/else.
        adRequestInterstitial = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestInterstitial);
                
		iv_saveImage = (ImageView) findViewById(R.id.iv_saveImage);
                // The view gets a mutable ARGB_8888 copy, so the shared savepicbmp bitmap itself
                // is not attached to it.
                iv_saveImage.setImageBitmap(StartActivity.savepicbmp.copy(Bitmap.Config.ARGB_8888, true));
		
		back = (RelativeLayout) findViewById(R.id.backLL);
		save = (RelativeLayout) findViewById(R.id.saveL);
		share = (RelativeLayout) findViewById(R.id.shareL);
		home = (RelativeLayout) findViewById(R.id.homeL);
		rateus = (RelativeLayout) findViewById(R.id.nextLL);

		back.setOnClickListener(this);
		save.setOnClickListener(this);
		share.setOnClickListener(this);
		home.setOnClickListener(this);
		rateus.setOnClickListener(this);

	}

	@Override
	public void onClick(final View v) {
		// The Handler is created on the main thread, so each action runs there 350 ms after the
		// click; v is final so the Runnable can read its id.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent;
				switch (v.getId()) {
				case R.id.homeL:

					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
                                                    // The ad is shown only if loading has already
                                                    // finished; otherwise the activity just finishes.
                                                    if (interstitialAd.isLoaded()) {
                                                        interstitialAd.show();
                                                    }
							finish();

						}
					};
					// The negative button has a null listener, so choosing No only dismisses the
					// dialog.
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(SaveActivity.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("Do you want to go to home page?")
							.setPositiveButton(
									getResources().getString(R.string.yes),
									listener)
							.setNegativeButton(
									getResources().getString(R.string.no), null)
							.show();

					break;

				case R.id.nextLL:
					// The store listing is addressed by this app's package name. The market:
					// scheme needs a store app; without one, startActivity throws
					// ActivityNotFoundException and the web address is opened instead.
					final String appPackageName = getApplicationContext()
							.getPackageName();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appPackageName)));
					}

					break;
				case R.id.backLL:
					// Reuses the exit confirmation from onBackPressed instead of finishing at
					// once.
					onBackPressed();
					break;
				case R.id.saveL:
					// A new task is made on each click, since an AsyncTask can run only once; its
					// progress dialog appears here on the main thread.
					new SaveImage().execute();
					break;
				case R.id.shareL:
					intent = new Intent(Intent.ACTION_SEND);
					intent.setType("image/jpeg");
					ContentValues values = new ContentValues();
					// Each share inserts a new gallery row titled title; earlier rows are not
					// reused.
					values.put(MediaStore.Images.Media.TITLE, "title");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
					// Create a gallery entry for the shared image

					Uri uri = getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					// A failed insert or write is reported, and the chooser does not open.
					try {
						OutputStream outstream = getContentResolver().openOutputStream(uri);
						// Encodes a copy of savepicbmp as JPEG at quality 100 into the new entry's
						// stream.
						Bitmap bm = StartActivity.savepicbmp.copy(
 Bitmap.Config.ARGB_8888, false);
						bm.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
						outstream.close();
					} catch (Exception e) {
						System.err.println(e.toString());
						Toast.makeText(getApplicationContext(), "Cannot share the image",
								Toast.LENGTH_SHORT).show();
						// This break leaves the switch from inside the catch, so EXTRA_STREAM is
						// never set and the chooser is skipped.
						break;
					}

					// Launch the Share intent
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					// The chooser makes the system ask for a target app every time, titled Share
					// Image.
					startActivity(Intent.createChooser(intent, "Share Image"));

					break;

				}
			}
		}, 350);
	}

	/**
	 * The progress dialog is a field initializer, so it appears as soon as the task is
	 * constructed. The task saves TransferBitmap.saveImageBitmap, which Apply sets to savepicbmp.
	 */
	class SaveImage extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog = ProgressDialog.show(SaveActivity.this,
				getString(R.string.saving_title),
				getString(R.string.saving_to_sd), true);
		/**
		 * Stays false unless compress reports success; onPostExecute picks its toast from it.
		 */
		boolean isSaved = false;

		Bitmap bmp = null;
		String fileName = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before doInBackground. If saveImageBitmap is null, the
			// exception is printed and bmp stays null, so compress later throws, the catch absorbs
			// it and the toast says Image not saved.
			try {
				bmp = TransferBitmap.saveImageBitmap
						.copy(Bitmap.Config.ARGB_8888, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The folder is the external storage root plus app_name; mkdirs also creates missing
			// parents.
			File file = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ "/" + getResources().getString(R.string.app_name));
			if (!file.exists()) {
				file.mkdirs();

			}
			try {
				// A save at 14:05:09 gets a name ending in _14_05_09.jpg. Two saves in the same
				// second share a name, and FileOutputStream truncates, so the later one replaces
				// the earlier.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy_MM_dd_HH_mm_ss");
				Date date = new Date();
				fileName = file.getAbsolutePath() + "/" + format.format(date)
						+ ".jpg";
			} catch (Exception e) {

			}

			FileOutputStream out = null;
			try {

				out = new FileOutputStream(fileName);

				// write the compressed bitmap at the destination specified by
				// filename.

				isSaved = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
				// The scan is requested whatever compress returned, but not if opening the stream
				// or compressing threw.
				updateMedia(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// out is still null if the FileOutputStream constructor threw; that exception and
				// any close failure are swallowed here.
				try {
					out.close();
				} catch (Throwable ignore) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so closing the dialog and showing the toast
			// happen on the UI thread.
			dialog.dismiss();
			Toast.makeText(getApplicationContext(),
					isSaved ? "Saved in Gallery" : "Image not saved", Toast.LENGTH_SHORT).show();
		}

	}
    /**
     * Sets the first-visit ad unit id and flips the flag so the next visit takes
     * useRegularInterstitial.
     */
    public void useFirstTimeInterstitial() {

        interstitialAd.setAdUnitId("YOUR_FIRST_INTERSTITIAL_AD_UNIT_ID");

        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored.
        sharedPreferences.edit()
                .putBoolean("FirsTime_Hair", false)
                .commit();

    }

    /**
     * Sets the regular ad unit id and stores true, so the next visit takes
     * useFirstTimeInterstitial.
     */
    public void useRegularInterstitial() {

        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        sharedPreferences.edit()
                .putBoolean("FirsTime_Hair", true)
                .commit();
    }

	private void updateMedia(String filepath) {
		Log.e("LOG_TAG", "updateMedia: " + filepath);
		Log.e("m in update media....", "updateMedia: " + filepath);
		// A null MIME type lets the scanner infer the type from the .jpg extension, and a null
		// callback means no completion is reported.
		MediaScannerConnection.scanFile(SaveActivity.this.getApplicationContext(),
				new String[] { filepath }, null, null);
	}

	@Override
	public void onBackPressed() {
		// Back no longer finishes directly; the activity finishes only through Yes in this dialog.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
				// finish runs right after show, so the interstitial appears over the activity as
				// it closes.
				finish();
			}
		};

		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("Do you want to exit?")
				.setPositiveButton(getResources().getString(R.string.yes),
						listener)
				.setNegativeButton(getResources().getString(R.string.no), null)
				.show();

	}
}
