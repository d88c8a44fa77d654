// Stand-in for the ads SDK's banner view (the SDK is not served here; ad services are not
// rebuilt). It takes its place and size in the layout and serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize = new AdSize(AdSize.FULL_WIDTH, 0);

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Only logs a line and serves nothing, unlike the SDK's AdView, which requests a banner.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "no ad is served");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = adSize.width == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec)
				: (int) (adSize.width * density);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize((int) (adSize.height * density), heightMeasureSpec));
	}
}
