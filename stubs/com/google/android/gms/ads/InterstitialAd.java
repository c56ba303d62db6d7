/*
 * Stand-in for Google Play services ads (not served here): no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads, so the app's listeners never run. */
public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
