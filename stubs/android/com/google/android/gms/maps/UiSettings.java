/*
 * Stand-in for the Google Maps SDK's UiSettings: it keeps the switches it is given.
 */
package com.google.android.gms.maps;

public class UiSettings {

	public boolean zoomControls, zoomGestures, rotateGestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}
}
