/*
 * Sets up audio for an activity: the volume keys then control the music stream, and a sound pool
 * is created with the asset manager kept for loading.
 */
package app.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager2 {
	// soundPool: used for small sounds like effects
	private SoundPool soundPool;
	private AssetManager assets;
    
	public SoundManager2(Activity activity) 
	{
	    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    assets = activity.getAssets();
	    // Up to 20 sounds can play at once on the music stream; the last argument is the
	    // sample-rate quality, which has no effect.
	    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

}
