/*
 * Stand-in for Google Play services maps (not served here): keeps what the app puts on the map
 * (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps;

public final class GoogleMapOptions {

	private boolean zOrderOnTop;

	public GoogleMapOptions zOrderOnTop(boolean zOrderOnTop) {
		this.zOrderOnTop = zOrderOnTop;
		return this;
	}
}
