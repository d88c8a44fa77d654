// Stand-in for the ads SDK's AdSize (the SDK is not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

/** A banner's size in dp; FULL_WIDTH as the width spans the available width. */
public final class AdSize {
	public static final int FULL_WIDTH = -1;

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
