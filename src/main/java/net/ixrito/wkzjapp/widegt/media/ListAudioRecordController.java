package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * A recorded voice clip in a list of chosen media: the voice item with its length, and the
 * length shown beside the horn when asked.
 */
public class ListAudioRecordController extends VoicePlayWorkController {

    public ListAudioRecordController(Context context) {
        super(context);
    }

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

    public void setDurationVis(boolean visible) {
        View duration = findViewById(R.id.tv_duration);
        if (duration != null) {
            duration.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
