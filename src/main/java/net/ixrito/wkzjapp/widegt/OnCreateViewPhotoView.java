package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * A zoomable photo whose attacher can be set up again by its fragment when the fragment's view is
 * (re)created, by calling onAttachedToWindow from outside.
 */
public class OnCreateViewPhotoView extends PhotoView {

    public OnCreateViewPhotoView(Context context) {
        super(context);
    }

    public OnCreateViewPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
