package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * A voice item in a list that shows its clip's length beside the horn.
 */
public abstract class TimedVoicePlayController extends VoicePlayWorkController {

    public TimedVoicePlayController(Context context) {
        super(context);
    }

    /**
     * @param seconds the clip's length, shown as 12''
     */
    public void setAudioTime(int seconds) {
        visTime(seconds + "''");
    }

    public void setAudioTime(long seconds) {
        setAudioTime((int) seconds);
    }

    public void setAudioTime(String seconds) {
        try {
            setAudioTime((int) Float.parseFloat(seconds));
        } catch (RuntimeException e) {
            visTime("");
        }
    }
}
