/*
 * Lazily created singleton that plays three short clips through one SoundPool. The constructor
 * loads the clips and keeps their ids. Each play method checks GamePrefs.isSoundOn at call time
 * and plays once with the shared static volume, priority and rate. SoundPool loads asynchronously,
 * so a play issued before loading finishes may be silent.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.callalio.hophop_27535016.R;

public class SoundManager {
	SoundPool soundPool;

	static SoundManager instance;
	GamePrefs prefs;

	// Sound ids returned by SoundPool.load
	private int levelClearSoundId;
	private int gameOverSoundId;
	private int harmSoundId;

	private static int priority = 0;
	private static int loop = 0;
	private static float rate = 1.0f;
	private static float leftVolume = 1.0f;
	private static float rightVolume = 1.0f;

	private SoundManager(Context context) {
		prefs = GamePrefs.getInstance(context);
		// Up to six streams play at once, on the music stream.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);

		gameOverSoundId = soundPool.load(context, R.raw.game_over, 1);
		levelClearSoundId = soundPool.load(context, R.raw.level_clear, 1);
		harmSoundId = soundPool.load(context, R.raw.harm_snake, 1);
	}

	public void playLevelClear() {
		if (prefs.isSoundOn()) {
			soundPool.play(levelClearSoundId, leftVolume, rightVolume, priority,
					loop, rate);
		}
	}

	public void playHarm() {
		if (prefs.isSoundOn()) {
			soundPool.play(harmSoundId,
					leftVolume, rightVolume, priority, loop, rate);
		}
	}
	
	public void playGameOver() {
		if (prefs.isSoundOn()) {
			soundPool.play(gameOverSoundId,
					leftVolume, rightVolume, priority, loop, rate);
		}
	}

	public static SoundManager getInstance(Context context) {
		if (instance == null) {
			instance = new SoundManager(context);
		}
		return instance;
	}

}
