/*
 * Plays the raw sound resource on a loop from the service's creation until it is destroyed, then
 * stops and releases the player.
 */
package com.pririro.book;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays the looping background sound while it runs.
 */
public class BackgroundSoundService extends Service {

	MediaPlayer player;

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.sound);
		player.setLooping(true);
		player.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service runs only when started.
		return null;
	}
}
