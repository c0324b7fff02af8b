package net.ixrito.wkzjapp.basewidegt.record;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tool icon of the recording bar: the checkable icon of the editors.
 */
public class ImageIcon extends net.ixrito.wkzjapp.widegt.ImageIcon {

    public ImageIcon(Context context) {
        super(context);
    }

    public ImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
