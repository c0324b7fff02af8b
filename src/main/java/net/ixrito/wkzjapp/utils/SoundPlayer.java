package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays short sound effects (raw resources) through a SoundPool.
 */
public class SoundPlayer {

    private SoundPool soundPool;
    private Context context;

    @SuppressWarnings("deprecation")
    public SoundPlayer(Context context) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Loads the raw sound and plays it once it is ready.
     */
    public void play(int rawResId) {
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 1, 0, 1);
                }
            }
        });
        soundPool.load(context, rawResId, 1);
    }

    public void release() {
        soundPool.release();
    }
}
