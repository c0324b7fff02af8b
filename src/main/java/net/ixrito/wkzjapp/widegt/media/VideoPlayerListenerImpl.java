package net.ixrito.wkzjapp.widegt.media;

import android.view.View;

/**
 * HVideoPlayer state listener that ignores every state, so callers override the ones they need.
 */
public class VideoPlayerListenerImpl implements HVideoPlayer.IVideoPlayStateListener {

    @Override
    public void startVideo() {
    }

    @Override
    public void onStatePlaying() {
    }

    @Override
    public void onStatePause() {
    }

    @Override
    public void onStateAutoComplete() {
    }

    @Override
    public void onStateError() {
    }

    @Override
    public void onAddClick(View view) {
    }
}
