/*
 * Stand-in for Google Play services ads (not served here): no ad is ever fetched or shown.
 */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
