// Stand-in for the ads SDK's AdListener (the SDK is not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
