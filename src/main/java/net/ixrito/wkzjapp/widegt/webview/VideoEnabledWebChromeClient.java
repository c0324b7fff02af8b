/*
 * Hands the full-screen view that a web page requests for its video to a container supplied by the
 * caller. Showing adds the view to the container to fill it and makes the container visible.
 * Hiding removes the view, hides the container and tells the WebView the custom view is gone.
 * isVideoFullscreen reports whether a video view is currently held.
 */
package net.ixrito.wkzjapp.widegt.webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that lets a page's video go full screen: the video view is put over the
 * given container while it plays full screen and removed when it leaves.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Null when the no-argument constructor is used, in which case full-screen requests are
     * refused.
     */
    private ViewGroup videoContainer;
    private View videoView;
    private CustomViewCallback customViewCallback;

    public VideoEnabledWebChromeClient() {
    }

    public VideoEnabledWebChromeClient(ViewGroup videoContainer) {
        this.videoContainer = videoContainer;
    }

    public boolean isVideoFullscreen() {
        // True between a shown custom view and the next hide.
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (videoContainer == null) {
            // Without a container the request is dismissed at once, so the WebView does not stay
            // in a full-screen state with nothing on screen.
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        customViewCallback = callback;
        videoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        if (videoView != null && videoContainer != null) {
            videoContainer.removeView(videoView);
            videoContainer.setVisibility(View.GONE);
        }
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Clearing both fields makes isVideoFullscreen false, and a second hide then only repeats
        // the container check.
        videoView = null;
        customViewCallback = null;
    }
}
