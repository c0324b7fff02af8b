package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * A homework voice clip in a list: the voice item (tap to play, horn animation) with its length,
 * and a delete button that pages showing a finished homework hide.
 */
public class CommonAudioPlayController extends VoicePlayWorkController {

    public CommonAudioPlayController(Context context) {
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

    /**
     * false hides the delete button (the clip can only be played).
     */
    public void setDeleteHide(boolean show) {
        View delete = findViewById(R.id.v_selected);
        if (delete != null) {
            delete.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
