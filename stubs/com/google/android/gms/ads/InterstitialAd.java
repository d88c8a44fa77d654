// Stand-in for the ads SDK's interstitial (the SDK is not served here; ad services are not
// rebuilt). It serves no ad: isLoaded stays false, and loadAd tells a listener that it failed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private static final int NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null) {
			// Reported at once inside loadAd, whereas the SDK reports load results later,
			// asynchronously.
			listener.onAdFailedToLoad(NO_FILL);
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
