package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * A homework voice clip in a list: the voice item (tap to play, horn animation) with its length,
 * and a delete button that pages showing a finished homework hide.
 */
public class CommonAudioPlayController extends TimedVoicePlayController {

    public CommonAudioPlayController(Context context) {
        super(context);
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
