/*
 * Stand-in for the YouTube Android Player API, which no package registry serves. It builds the
 * intent that the player app would answer; where no such app is installed nothing resolves it.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public class YouTubeStandalonePlayer {

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
		return new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
				.putExtra("developer_key", developerKey).putExtra("video_id", videoId);
	}
}
