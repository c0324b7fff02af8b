package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;

/**
 * The controller of a downloaded (cached) video played full screen: the common video controls,
 * without download.
 */
public class NiceCacheVideoController extends ListenedNiceController<NiceCacheVideoController.OnPlayStateChangeListener> {

    public NiceCacheVideoController(Context context) {
        super(context);
        mDownload.setVisibility(GONE);
    }

    /**
     * Only the common events of PlayStateListener.
     */
    public interface OnPlayStateChangeListener extends PlayStateListener {
    }
}
