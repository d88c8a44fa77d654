/*
 * Runs the photo-tone editor screen. It shows the picture handed over through UserObject and lets
 * the user pick a tool. Each tool is previewed through two image views, imageViewRGB and
 * mainImage2, whose bitmaps and alpha the single shared seek bar changes. onClick prepares a tool
 * by loading bitmaps, setting currentSeekBar and resetting the bar's range, and onProgressChanged
 * then reads currentSeekBar to decide what the slider does. Bitmaps and curve state are shared
 * through static holders such as TransferUtilPhoto, UserObject and ChangeRGBEffect, which the
 * inner RGBToolEffect drives for the per-channel curve views. Apply captures the zoom view for
 * SaveActivity, and picking a new image restarts this activity with that image.
 */
package com.example.photo.color_tone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.effect.Effect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.NavigationView.OnNavigationItemSelectedListener;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.example.photo.color_tone.RGB.ChangeRGBEffect;
import com.example.photo.color_tone.RGB.SinWave;
import com.example.photo.color_tone.utils.Controller;
import com.example.photo.color_tone.utils.ImagePicker;
import com.example.photo.color_tone.utils.ImageWork;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.IOException;

/**
 * Implements the click and seek bar callbacks itself, so the tool buttons and the slider all route
 * into this one object; the item-click callback has an empty body.
 */
@SuppressWarnings("deprecation")
public class StartActivity extends Activity implements OnClickListener,
		OnItemClickListener, OnSeekBarChangeListener {
	/**
	 * Request code used when the apply button opens SaveActivity.
	 */
	private static final int SAVE_REQUEST = 1;
	boolean flag = false;
	DrawerLayout drawer;
	/**
	 * Grayscale copy of the current picture, made in the delayed set-up block in onCreate; the
	 * shadow and warmth tools take their bitmap size from it, so they need that block to have run
	 * first.
	 */
	Bitmap gray;
	RadioButton redButton, greenButton, blueButton;
	ImageView rgbAorB;
	/**
	 * Values for currentSeekBar, which onProgressChanged uses to decide what the slider changes;
	 * it starts at SAT.
	 */
	final int AMB = 1;
	final int SDW = 2;
	final int WRM = 3;
	final int HLT = 4;
	final int SAT = 5;
	final int BRI = 6;
	final int CON = 7;
	int currentSeekBar = SAT;
	ZoomView zoomView;
	public static ImageView imageViewRGB, mainImage2;

	/**
	 * Size of the zoom view, read 500 ms after onCreate; scaleBitmap divides by these values.
	 */
	int containerWidth;
	int containerHeight;
	/**
	 * Result of running mainBitmap through the LUT filter with the lut image; imageViewRGB shows
	 * it once set-up finishes.
	 */
	Bitmap effectBitmap;
	ImageLoadingUtils utils;
	RenderScriptLutColorFilter rs_color_filter;
	/**
	 * Holds the latest saturation, brightness or contrast result; each slider move passes
	 * mainBitmap, not the previous tempBitmap, to ColorFilter.
	 */
	Bitmap tempBitmap;
	/**
	 * Last capture of the zoom view made by the apply button, kept static and also handed to
	 * TransferBitmap.
	 */
	public static Bitmap savepicbmp;
	NavigationView nav_view;
	RelativeLayout saturation, bright, contrast, ambience, warmth, shadow,
			highlight, rgb, gallery,resetRGB;
	RelativeLayout applyLayout;
	RelativeLayout seekadjust;
	SeekBar seekBar;
	SinWave sinwavered, sinwavegreen, sinwaveblue;
	LinearLayout rgb_main;
	String image_URI;
	BlurBuilder blurBuilder;
	Bitmap capturedScreen;
	static String mCurrentPhotoPath;
	Effect effect;
	/**
	 * mainBitmap is the picture scaled by scaleBitmap; the saturation, brightness and contrast
	 * tools start from it on every slider move.
	 */
	Bitmap lut, mainBitmap, mainImage;
	/**
	 * Warm and cool versions of the current picture, rebuilt each time the warmth tool opens;
	 * onProgressChanged switches between them as the slider moves away from 125.
	 */
	private Bitmap warm_bmp, cool_bmp;
	final int REQUEST_CAMERA = 2;
	/**
	 * Set by any channel button, and cleared after apply has reset the curves or by a click that
	 * matches no case.
	 */
	public static boolean isChannelClicked = false;
	ImageView iv_splashScreen;
	LinearLayout tv_loading;
	AdView adView;
	RelativeLayout rl_nativeAdContainer;
	AdRequest request;
	AdRequest adRequestInterstitial;
	InterstitialAd interstitialAd;
	/**
	 * Static, so it outlives the restart done by handleCropResult. Once an interstitial has loaded
	 * and shown, it is false, and later instances skip the splash and the ad request. Leaving
	 * through onBackPressed sets it true again.
	 */
	static boolean onlyFirstTime = true;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which this order keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.usenavigation);

		iv_splashScreen = (ImageView) findViewById(R.id.iv_splashScreen);
		tv_loading = (LinearLayout) findViewById(R.id.tv_loading);

		// The splash and loading views start hidden and are shown only while onlyFirstTime is
		// true; the delayed task hides them after 7000 ms whether or not an ad arrived.
		iv_splashScreen.setVisibility(View.GONE);
		tv_loading.setVisibility(View.GONE);

		if (onlyFirstTime) {
			iv_splashScreen.setVisibility(View.VISIBLE);
			tv_loading.setVisibility(View.VISIBLE);
		}

		new Handler().postDelayed(new Runnable() {
			public void run() {
				iv_splashScreen.setVisibility(View.GONE);
				tv_loading.setVisibility(View.GONE);
			}
		}, 7000);

		 // interstitial ads
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		adRequestInterstitial = new AdRequest.Builder().build();
		if (onlyFirstTime) {
			interstitialAd.loadAd(adRequestInterstitial);
		}

      // A loaded ad is shown at once, the splash is hidden early, and onlyFirstTime becomes false;
      // a failed load leaves the splash to the 7000 ms timer.
      interstitialAd.setAdListener(new AdListener() {
          public void onAdLoaded() {
				if (interstitialAd.isLoaded()) {
					onlyFirstTime = false;
					interstitialAd.show();
					iv_splashScreen.setVisibility(View.GONE);
					tv_loading.setVisibility(View.GONE);
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});

		// Banner Ads
		rl_nativeAdContainer = (RelativeLayout) findViewById(R.id.rl_nativeAdContainer);
		adView = new AdView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(params);
		rl_nativeAdContainer.addView(adView);
		adView.setBackgroundColor(Color.TRANSPARENT);
		// FULL_WIDTH spans the available width, while the banner height comes from the size80
		// integer resource.
		adView.setAdSize(new AdSize(AdSize.FULL_WIDTH,getResources().getInteger(R.integer.size80)));
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		request = new AdRequest.Builder().build();
		adView.loadAd(request);

		// navigation
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		nav_view = (NavigationView) findViewById(R.id.nav_view);

		nav_view.setNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {

			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Every branch closes the drawer before starting another screen; the method always
				// returns true so the tapped item counts as handled.
				switch (item.getItemId()) {
				case R.id.nav_rateus:
					drawer.closeDrawer(Gravity.START);
					String appPackageName = getPackageName();
					// The market scheme opens the store app; if no activity can handle it, the
					// same package page is opened as a web address instead.
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id="
										+ appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appPackageName)));

					}
					break;
				case R.id.nav_feedback:
					drawer.closeDrawer(Gravity.START);
					// The message/rfc822 type plus a chooser asks for an email client, with the
					// recipient and subject filled in.
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "contact@example.com" });
					email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
					email.setType("message/rfc822");
					startActivity(Intent.createChooser(email,
							"Select Email Client"));
					break;
				case R.id.nav_invitefriend:
					drawer.closeDrawer(Gravity.START);
					// Shares a plain-text message built from the app name and a store link to this
					// package.
					String shareBody = "I just love "
							+ getResources().getString(R.string.app_name)
							+ " App and hope you will love it too. \n https://play.google.com/store/apps/details?id="
							+ getPackageName();
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent,
							"Share App Via"));
					break;
				case R.id.nav_moreapp:
					drawer.closeDrawer(Gravity.START);
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer")));

					} catch (ActivityNotFoundException ex) {

						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=Example.Developer")));
					}
					break;
				case R.id.nav_privacypolicy:
					drawer.closeDrawer(Gravity.START);
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://privacy.example/privacy-policy.html"));
					startActivity(browserIntent);
					break;
				}
				return true;
			}
		});

		applyLayout = (RelativeLayout) findViewById(R.id.applyLayout);
		gallery = (RelativeLayout) findViewById(R.id.galleryLayout);

		imageViewRGB = (ImageView) findViewById(R.id.imageViewRGB);
		mainImage2 = (ImageView) findViewById(R.id.mainImage2);
		seekadjust = (RelativeLayout) findViewById(R.id.SeekAdjust);
		zoomView = (ZoomView) findViewById(R.id.middle);

		rgb = (RelativeLayout) findViewById(R.id.rgb);
		rgb_main = (LinearLayout) findViewById(R.id.rbg_crv);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// The activity itself receives slider changes; currentSeekBar decides which effect they
		// drive.
		seekBar.setOnSeekBarChangeListener(this);
		ambience = (RelativeLayout) findViewById(R.id.ambience);
		shadow = (RelativeLayout) findViewById(R.id.shadow);
		warmth = (RelativeLayout) findViewById(R.id.warmth);
		highlight = (RelativeLayout) findViewById(R.id.highL);
		saturation = (RelativeLayout) findViewById(R.id.saturation);
		bright = (RelativeLayout) findViewById(R.id.bright);
		contrast = (RelativeLayout) findViewById(R.id.contrast);

		saturation.setOnClickListener(this);
		bright.setOnClickListener(this);
		contrast.setOnClickListener(this);
		ambience.setOnClickListener(this);
		warmth.setOnClickListener(this);
		shadow.setOnClickListener(this);
		highlight.setOnClickListener(this);
		rgb.setOnClickListener(this);
		applyLayout.setOnClickListener(this);
		gallery.setOnClickListener(this);

		Log.e("startActivitu", "UserObject.getbitmap" + UserObject.getBitmap());

		// wait for the layout so the container size is known before scaling
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs after onCreate has returned, so TransferUtilPhoto.currentBmpRGB, set
				// further down in onCreate, is already in place when the gray copy is made.
				containerWidth = zoomView.getWidth();
				containerHeight = zoomView.getHeight();

				Log.d("qqq", "containerWidth:" + containerWidth);
				Log.d("qqq", "containerHeight:" + containerHeight);
				blurBuilder = new BlurBuilder();
				rs_color_filter = new RenderScriptLutColorFilter(
						StartActivity.this.getBaseContext());
				// The picked bitmap is copied to a mutable ARGB_8888 bitmap and then scaled;
				// tempBitmap and effectBitmap start as further copies of the scaled result.
				mainBitmap = scaleBitmap(UserObject.getBitmap().copy(Bitmap.Config.ARGB_8888,true));
				
				
				tempBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
				effectBitmap = mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
				// gray copy used by the shadow and warmth effects
				gray = blurBuilder.grayImage(TransferUtilPhoto.currentBmpRGB
						.copy(Bitmap.Config.ARGB_8888, true));
				lut = BitmapFactory.decodeResource(getResources(),
						R.drawable.cre_lut_kdynamic);
				effectBitmap = rs_color_filter.renderImage(mainBitmap, lut);
				imageViewRGB.setImageBitmap(effectBitmap);
				mainImage2.setImageBitmap(mainBitmap);

				// The zoom view is resized to imageViewRGB's current size and centred in its
				// parent.
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						imageViewRGB.getWidth(), imageViewRGB.getHeight());
				lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
				zoomView.setLayoutParams(lp1);
				effectBitmap = rs_color_filter.renderImage(mainBitmap, lut);
			}
		}, 500);

		// Until the delayed block runs, imageViewRGB shows this unscaled picture.
		TransferUtilPhoto.originalBmpRGB = UserObject.getBitmap();
		
	
		Log.e("Start", "is bitmap coming" + TransferUtilPhoto.originalBmpRGB);
		imageViewRGB.setImageBitmap(TransferUtilPhoto.originalBmpRGB);

		TransferUtilPhoto.currentBmpRGB = TransferUtilPhoto.originalBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);
		// pre initialization bitmap
		TransferUtilPhoto.originalBmpRGB = TransferUtilPhoto.originalBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);
		TransferUtilPhoto.currentBmpRGB = TransferUtilPhoto.currentBmpRGB
				.copy(Bitmap.Config.ARGB_8888, true);

		// (SIN WAVE RGB TOOL)
		sinwavered = (SinWave) findViewById(R.id.drawcurve_red);
		sinwavegreen = (SinWave) findViewById(R.id.drawcurve_green);
		sinwaveblue = (SinWave) findViewById(R.id.drawcurve_blue);
		ChangeRGBEffect.channel = 1; // by default call red
		redButton = (RadioButton) findViewById(R.id.red_button);
		// Each button gets its own RGBToolEffect; the instances have no fields, so they all act on
		// the same outer views and ChangeRGBEffect statics.
		redButton.setOnClickListener(new RGBToolEffect());
		greenButton = (RadioButton) findViewById(R.id.green_button);
		greenButton.setOnClickListener(new RGBToolEffect());
		blueButton = (RadioButton) findViewById(R.id.blue_button);
		blueButton.setOnClickListener(new RGBToolEffect());

		// Reset function
		resetRGB = (RelativeLayout) findViewById(R.id.resetRGB1);
		resetRGB.setOnClickListener(new RGBToolEffect());
		// Compare: held shows the original picture, let go shows the edit
		rgbAorB = (ImageView) findViewById(R.id.rgbAorB);
		// A touch listener is used rather than a click, so the original shows only while a finger
		// is down.
		rgbAorB.setOnTouchListener(new RGBToolEffect());

		applyLayout.setOnClickListener(this);
		// end rgb tool sinwave
		rgb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setAllViewVisibilityGone();
				imageViewRGB.clearColorFilter();
				resetRGB.setVisibility(View.VISIBLE);
				if (rgb_main.getVisibility() == View.INVISIBLE)
					rgb_main.setVisibility(View.VISIBLE);
				else
					rgb_main.setVisibility(View.INVISIBLE);
			}
		});
		// getApplication must return a Controller; the tracker turns on advertising ID collection
		// and sends one screen view for this screen.
		Tracker t = ((Controller) getApplication())
				.getTracker(Controller.TrackerName.APP_TRACKER);
		t.enableAdvertisingIdCollection(true);
		t.setScreenName("RGB Color Tool Screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Scales the picture so its longer side matches the container, keeping the aspect ratio. With
	 * a 600 by 900 container, a 1200 by 800 landscape image gives ratio 2.0 and becomes 600 by
	 * 400, and an 800 by 1200 portrait image gives ratio 1.333 and becomes 600 by 900. A square
	 * takes containerWidth for both sides. A zero container size makes the ratio infinite and the
	 * other side 0, which createScaledBitmap rejects with an exception.
	 */
	private Bitmap scaleBitmap(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        Log.v("qqq", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / containerWidth;
            width = containerWidth;
            height = (int)(height / ratio);
        } else if (height > width) {
            // portrait
     
            float ratio = (float) height / containerHeight;
            height = containerHeight;
            width = (int)(width / ratio);
        }else{
            // square
       
            width = containerWidth;
            height = containerWidth;
        }

        Log.v("qqq", "after scaling Width and height are " + width + "--" + height);

        bm = Bitmap.createScaledBitmap(bm, width, height, true);
        return bm;
    }

	// CLICK FUNCTION
	@Override
	public void onClick(View v) {
		// Each tool case sets currentSeekBar before setMax and setProgress. Those calls reach
		// onProgressChanged whenever they change the value, so the new mode, not the old one,
		// handles them.
		switch (v.getId()) {

		case R.id.galleryLayout:
			// The chosen image comes back through onActivityResult with
			// ImagePicker.PICK_IMAGE_REQUEST.
			ImagePicker.pickImage(this, "Select your image:");
			break;
		// cancel and save detail
		case R.id.applyLayout:
			setAllViewVisibilityGone();

			// The drawing cache is on only long enough to copy what the zoom view shows at high
			// quality; the copy is a separate bitmap, so disabling the cache afterwards leaves it
			// intact.
			zoomView.setDrawingCacheEnabled(true);
			zoomView.setDrawingCacheQuality(ZoomView.DRAWING_CACHE_QUALITY_HIGH);
			savepicbmp = zoomView.getDrawingCache().copy(
					Bitmap.Config.ARGB_8888, true);
			TransferBitmap.setSaveImageBitmap(savepicbmp);
			zoomView.setDrawingCacheEnabled(false);

			Intent in = new Intent(this, SaveActivity.class);
			// SaveActivity returns with request code 1, which onActivityResult below does not
			// handle; only PICK_IMAGE_REQUEST is acted on there.
			startActivityForResult(in, SAVE_REQUEST);
			applyLayout.setVisibility(View.VISIBLE);

			// isChannelClicked is set once a channel button has been pressed. After the picture goes
			// to SaveActivity, the curves are reset and the red channel is selected again.
			if (isChannelClicked) {
				new RGBToolEffect().resetCurves();
				isChannelClicked = false;
			}
			break;

		// highlight
		case R.id.highL:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);

			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = HLT;
			// Highlight uses a range of 200 while the other tools use 250; onProgressChanged
			// divides by the matching maximum.
			seekBar.setMax(200);
			seekBar.setProgress(0);
			mainImage2.setImageBitmap(TransferUtilPhoto.currentBmpRGB);

			// 2 raised to 0.4 is about 1.32, so the matrix multiplies red, green and blue by that
			// factor and keeps alpha at 1; the slider then changes the alpha of mainImage2, which
			// holds the unfiltered current picture.
			float exposureVal = (float) Math.pow(2.0, 0.4);
			ColorMatrix exposureMatrix = new ColorMatrix(new float[] {
					exposureVal, 0, 0, 0, 0, 0, exposureVal, 0, 0, 0, 0, 0,
					exposureVal, 0, 0, 0, 0, 0, 1, 0 });
			imageViewRGB.setColorFilter(new ColorMatrixColorFilter(
					exposureMatrix));
			break;
		// brightness
		case R.id.bright:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);
			imageViewRGB.clearColorFilter();
			imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = BRI;
			seekBar.setMax(250);
			seekBar.setProgress(100);
			break;
		// contrast
		case R.id.contrast:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);
			imageViewRGB.clearColorFilter();
			imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = CON;
			seekBar.setMax(250);
			seekBar.setProgress(200);
			break;
		// ambience
		case R.id.ambience:
			// Starts the slider at 0, where onProgressChanged leaves mainImage2 fully opaque.
			mainImage2.setVisibility(View.VISIBLE);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = AMB;
			seekBar.setMax(250);
			seekBar.setProgress(0);
			imageViewRGB.clearColorFilter();
			imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
			break;
		// shadow
		case R.id.shadow:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = SDW;
			seekBar.setMax(250);

			// Progress 100 on this 250 range gives mainImage2 an alpha of 1 - 0.4 = 0.6.
			seekBar.setProgress(100);
			// Drawn at gray's size: gray goes down unchanged, white is blended over it with
			// OVERLAY, then the current picture is multiplied on top through p, whose first
			// OVERLAY mode is replaced by MULTIPLY before p is used.
			Bitmap b = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			Paint p = new Paint();
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
			c.drawBitmap(gray.copy(Bitmap.Config.ARGB_8888, true), 0, 0, null);
			c.drawColor(Color.argb(255, 255, 255, 255), PorterDuff.Mode.OVERLAY);
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			c.drawBitmap(TransferUtilPhoto.currentBmpRGB.copy(
					Bitmap.Config.ARGB_8888, true), 0, 0, p);
			imageViewRGB.clearColorFilter();
			imageViewRGB.setImageBitmap(b);
			break;
		// warmth
		case R.id.warmth:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = WRM;
			seekBar.setMax(250);
			seekBar.setProgress(125);
			// Both bitmaps are sized from gray and filled from currentBmpRGB. warm_bmp gets the
			// picture, an opaque pale-yellow OVERLAY wash, then the picture again through
			// MULTIPLY. cool_bmp gets the picture with a semi-transparent blue OVERLAY only.
			warm_bmp = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(),
					Bitmap.Config.ARGB_8888);
			cool_bmp = Bitmap.createBitmap(gray.getWidth(), gray.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c1 = new Canvas(warm_bmp);
			Paint p1 = new Paint();
			p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
			c1.drawBitmap(
					TransferUtilPhoto.currentBmpRGB.copy(
							Bitmap.Config.ARGB_8888, true), 0, 0, null);
			c1.drawColor(Color.argb(255, 254, 238, 152),
					PorterDuff.Mode.OVERLAY);

			p1.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
			c1.drawBitmap(
					TransferUtilPhoto.currentBmpRGB.copy(
							Bitmap.Config.ARGB_8888, true), 0, 0, p1);
			imageViewRGB.clearColorFilter();
			// The warm version is shown first; onProgressChanged switches to cool_bmp when the
			// slider goes below 125.
			imageViewRGB.setImageBitmap(warm_bmp);

			Canvas d = new Canvas(cool_bmp);
			d.drawBitmap(
					TransferUtilPhoto.currentBmpRGB.copy(
							Bitmap.Config.ARGB_8888, true), 0, 0, null);
			d.drawColor(Color.argb(150, 28, 175, 223), PorterDuff.Mode.OVERLAY);
			break;
		// saturation
		case R.id.saturation:
			setAllViewVisibilityGone();
			applyLayout.setVisibility(View.VISIBLE);
			mainImage2.setVisibility(View.VISIBLE);
			imageViewRGB.clearColorFilter();
			imageViewRGB.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
			seekadjust.setVisibility(View.VISIBLE);
			currentSeekBar = SAT;
			seekBar.setMax(250);
			seekBar.setProgress(100);
			break;

		default:
			break;
		}
	}

	// HIDE ALL TOOL VIEWS
	public void setAllViewVisibilityGone() {
		// Uses INVISIBLE rather than GONE, so the hidden panels keep their space in the layout;
		// the apply control and the image views are left as they are.
		seekadjust.setVisibility(View.INVISIBLE);
		resetRGB.setVisibility(View.INVISIBLE);
		rgb_main.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// fromUser is not checked, so setProgress calls from onClick pass through here too. AMB,
		// SDW and HLT only change mainImage2's alpha. On a 250 range, progress 100 gives 1 - 0.4 =
		// 0.6. On highlight's 200 range, progress 50 gives 0.75.
		if (currentSeekBar == AMB) {
			mainImage2.setAlpha(1 - ((float) progress / 250));
		} else if (currentSeekBar == SDW) {
			mainImage2.setAlpha(1 - ((float) progress / 250));
		} else if (currentSeekBar == WRM) {
			// The warmth slider is centred on 125. Above it, warm_bmp is shown and alpha = (2p -
			// 250) / 250, so p = 200 gives 0.6 and mainImage2 gets 0.4, falling to 0 at 250. Below
			// it, cool_bmp is shown and mainImage2 gets 2p / 250, so p = 50 gives 0.4 and p = 0
			// gives 0. At exactly 125, imageViewRGB keeps whichever bitmap it last had.
			if (progress == 125) {
				mainImage2.setAlpha(1f);
			} else if (progress > 125) {

				imageViewRGB.setImageBitmap(warm_bmp);
				float alpha = (float) (2 * progress - 250) / 250;
				mainImage2.setAlpha(1 - alpha);
			} else if (progress < 125) {

				imageViewRGB.setImageBitmap(cool_bmp);
				float alpha = (float) (2 * progress) / 250;
				mainImage2.setAlpha(alpha);
			}
		} else if (currentSeekBar == HLT) {
			mainImage2.setAlpha(1 - ((float) progress / 200));
		} else if (currentSeekBar == SAT) {
			// Each move recomputes from mainBitmap with the raw progress value and replaces
			// mainImage2's bitmap with the result.
			tempBitmap = ColorFilter.setSaturation(mainBitmap, progress);
			mainImage2.setImageBitmap(tempBitmap);
		} else if (currentSeekBar == BRI) {
			tempBitmap = ColorFilter.setBrightness(mainBitmap, progress);
			mainImage2.setImageBitmap(tempBitmap);
		} else if (currentSeekBar == CON) {
			tempBitmap = ColorFilter.setContrast(mainBitmap, progress);
			mainImage2.setImageBitmap(tempBitmap);
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		}

	// MENU OPEN
	public void menuClick(View view) {
		drawer.openDrawer(Gravity.START);
	}

	// double back press
	boolean doubleBackToExitPressedOnce = false;

	/**
	 * If the drawer is open, a back press only closes it. Otherwise two presses within 2000 ms are
	 * needed to leave: the first sets the flag and shows the pressback toast, and the delayed task
	 * clears the flag. A press in time runs the default back handling and sets onlyFirstTime, so
	 * the next instance shows the splash and requests an ad again.
	 */
	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			if (doubleBackToExitPressedOnce) {
				super.onBackPressed();
				onlyFirstTime = true;
				return;
			}

			this.doubleBackToExitPressedOnce = true;
			Toast.makeText(this, getResources().getString(R.string.pressback),
					Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 2000);

		}
	}

	// RGB TOOL EFFECT CLASS
	public class RGBToolEffect implements OnClickListener, OnTouchListener {

		/**
		 * A channel button shows only its own curve view, puts currentBmpRGB back in imageViewRGB
		 * and hides mainImage2. It copies the other two curves' XY into ChangeRGBEffect, sets
		 * checkValue to 100 and the channel number (1 red, 2 green, 3 blue), then redraws the
		 * chosen curve. Reset ends every branch by calling onTouchCanvas(127).
		 */
		@Override
		public void onClick(View clicked) {
			switch (clicked.getId()) {
			/* (RESET FUNCTION) */
			case R.id.resetRGB1:
				// Resets only the curve of the selected channel; any other value of channel
				// leaves the curves alone and clears isChannelClicked.
				switch (ChangeRGBEffect.channel) {

				case 1:
					sinwavered.callReset();
					break;
				case 2:
					sinwavegreen.callReset();
					break;
				case 3:
					sinwaveblue.callReset();
					break;

				default:
					isChannelClicked = false;
					break;
				}
				ChangeRGBEffect.onTouchCanvas(127);
				break;

			case R.id.red_button:
				imageViewRGB.setVisibility(View.VISIBLE);
				mainImage2.setVisibility(View.INVISIBLE);
				isChannelClicked = true;
				sinwavered.setVisibility(View.VISIBLE);
				sinwavegreen.setVisibility(View.GONE);
				sinwaveblue.setVisibility(View.GONE);

				imageViewRGB
						.setImageBitmap(TransferUtilPhoto.currentBmpRGB);

				ChangeRGBEffect.GreenXY = sinwavegreen.XY;
				ChangeRGBEffect.BlueXY = sinwaveblue.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 1;
				sinwavered.invalidate();
				break;
			case R.id.green_button:
				imageViewRGB.setVisibility(View.VISIBLE);
				mainImage2.setVisibility(View.INVISIBLE);
				isChannelClicked = true;

				sinwavered.setVisibility(View.GONE);
				sinwavegreen.setVisibility(View.VISIBLE);
				sinwaveblue.setVisibility(View.GONE);

				imageViewRGB
						.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				ChangeRGBEffect.RedXY = sinwavered.XY;
				ChangeRGBEffect.BlueXY = sinwaveblue.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 2;
				// clickedGreen tells resetCurves that the green curve needs resetting too;
				// clickedBlue does the same for blue.
				ChangeRGBEffect.clickedGreen = true;
				sinwavegreen.invalidate();
				break;
			case R.id.blue_button:
				imageViewRGB.setVisibility(View.VISIBLE);
				mainImage2.setVisibility(View.INVISIBLE);
				isChannelClicked = true;
				sinwavered.setVisibility(View.GONE);
				sinwavegreen.setVisibility(View.GONE);
				sinwaveblue.setVisibility(View.VISIBLE);

				imageViewRGB
						.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				ChangeRGBEffect.RedXY = sinwavered.XY;

				ChangeRGBEffect.GreenXY = sinwavegreen.XY;
				ChangeRGBEffect.checkValue = 100;
				ChangeRGBEffect.channel = 3;
				ChangeRGBEffect.clickedBlue = true;
				sinwaveblue.invalidate();
				break;
			default:
				isChannelClicked = false;
				break;
			}

		}

		/**
		 * Unlike resetCurves, this resets green and blue unconditionally and leaves the red curve
		 * as it is; it also checks redButton and copies all three curves' XY into ChangeRGBEffect.
		 */
		public void rgbCallFn2bck() {

			sinwavegreen.callReset();
			sinwaveblue.callReset();
			ChangeRGBEffect.onTouchCanvas(127);
			redButton.setChecked(true);
			sinwavered.setVisibility(View.VISIBLE);
			sinwavegreen.setVisibility(View.GONE);
			sinwaveblue.setVisibility(View.GONE);
			ChangeRGBEffect.RedXY = sinwavered.XY;
			ChangeRGBEffect.GreenXY = sinwavegreen.XY;
			ChangeRGBEffect.BlueXY = sinwaveblue.XY;
			ChangeRGBEffect.checkValue = 100;
			ChangeRGBEffect.channel = 1;
			ChangeRGBEffect.channel = 2;
			ChangeRGBEffect.channel = 3;
			sinwavered.invalidate();

		}

		// Straightens the curves and selects the red channel again
		public void resetCurves() {
			// Red is always reset; green and blue are reset only when clickedGreen or clickedBlue
			// was set by their buttons.
			sinwavered.callReset();
			ChangeRGBEffect.onTouchCanvas(127);

			if (ChangeRGBEffect.clickedGreen) {
				sinwavegreen.callReset();
				ChangeRGBEffect.onTouchCanvas(127);
			}
			if (ChangeRGBEffect.clickedBlue) {
				sinwaveblue.callReset();
				ChangeRGBEffect.onTouchCanvas(127);
			}
			redButton.setChecked(true);
			sinwavered.setVisibility(View.VISIBLE);
			sinwavegreen.setVisibility(View.GONE);
			sinwaveblue.setVisibility(View.GONE);
			// All three XY arrays are copied after the resets, and channel is set to 1 to match
			// the checked red button.
			ChangeRGBEffect.RedXY = sinwavered.XY;
			ChangeRGBEffect.GreenXY = sinwavegreen.XY;
			ChangeRGBEffect.BlueXY = sinwaveblue.XY;
			ChangeRGBEffect.checkValue = 100;
			ChangeRGBEffect.channel = 1;

			sinwavered.invalidate();

		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning true on ACTION_DOWN is what lets this view receive the matching ACTION_UP;
			// any other action returns false.
			boolean retval = false;
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				imageViewRGB
						.setImageBitmap(TransferUtilPhoto.originalBmpRGB);
				rgbAorB.setImageResource(R.mipmap.ic_launcher);

				retval = true;
				break;
			case MotionEvent.ACTION_UP:
				imageViewRGB
						.setImageBitmap(TransferUtilPhoto.currentBmpRGB);
				rgbAorB.setImageResource(R.mipmap.ic_launcher);

				retval = true;
				break;
			}
			return retval;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == ImagePicker.PICK_IMAGE_REQUEST) {
			File imageFile = ImageWork.getTemporalFile(getBaseContext());
			final boolean isCamera;
			// The result counts as a camera shot when there is no intent, no URI, or a URI whose
			// text contains the temporal file's path; only a gallery pick with some other URI uses
			// data.getData().
			if (data != null
					&& data.getData() != null
					&& !data.getData().toString()
							.contains(imageFile.toString())) {
				isCamera = false;
			} else {
				isCamera = true;
			}

			// A camera shot is stored in the temporal file
			Uri imageUri;
			if (isCamera) {
				imageUri = Uri.fromFile(imageFile);
			} else {
				imageUri = data.getData();
			}

			// Check if the image is available
			if (imageUri != null) {
				handleCropResult(imageUri);
			} else {
				Toast.makeText(this, "Cannot retrieve selected image",
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	// Load the picked image and restart the editor with it
	private void handleCropResult(@NonNull Uri result) {

		// MediaStore.Images.Media.getBitmap reads the full image through the content resolver and
		// can throw IOException, which ends in the toast below. The bitmap is passed through
		// ImageWork.decodeBitmap, and a mutable ARGB_8888 copy goes to UserObject.
		Log.e("StartActivity", "uri" + result.toString());
		if (result != null) {

			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						this.getContentResolver(), result);
				if (bitmap != null) {
					bitmap = ImageWork.decodeBitmap(bitmap);

					UserObject
							.setBitmap(bitmap
									.copy(Bitmap.Config.ARGB_8888, true));
					// Starts a new StartActivity in place of this one; it reads the bitmap just
					// stored in UserObject.
					startActivity(new Intent(StartActivity.this,
							StartActivity.class));
					finish();
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "Cannot retrieve selected image",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "Cannot retrieve cropped image",
					Toast.LENGTH_SHORT).show();
		}
	}
}
