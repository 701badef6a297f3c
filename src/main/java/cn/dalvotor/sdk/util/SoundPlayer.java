package cn.dalvotor.sdk.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音
 */
public class SoundPlayer {
	private static SoundPlayer instance;
	private final Context context;

	private SoundPlayer(Context context) {
		// Keeps the application context, so the singleton never holds on to an Activity that was
		// passed in.
		this.context = context.getApplicationContext();
	}

	public static synchronized SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	/** 播放raw资源, 播完释放 */
	public void play(int rawId) {
		// MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
		// plays.
		MediaPlayer player = MediaPlayer.create(context, rawId);
		if (player == null) {
			return;
		}
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Each call makes its own player, so releasing it here is what frees it once
				// playback ends.
				mp.release();
			}
		});
		player.start();
	}
}
