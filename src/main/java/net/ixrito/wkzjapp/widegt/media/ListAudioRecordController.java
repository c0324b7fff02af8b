package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import net.ixrito.wkzjapp.R;

/**
 * A recorded voice clip in a list of chosen media: the voice item with its length, and the
 * length shown beside the horn when asked.
 */
public class ListAudioRecordController extends TimedVoicePlayController {

    public ListAudioRecordController(Context context) {
        super(context);
    }

    public void setDurationVis(boolean visible) {
        View duration = findViewById(R.id.tv_duration);
        if (duration != null) {
            duration.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
