/*
 * Stand-in for Google Play services ads (not served here): no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
