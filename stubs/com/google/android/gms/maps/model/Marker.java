/*
 * Stand-in for Google Play services maps (not served here): keeps what the app puts on the map
 * (markers, lines, camera) and draws nothing.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final LatLng position;
	private final String title;

	public Marker(LatLng position, String title) {
		this.position = position;
		this.title = title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return true;
	}
}
