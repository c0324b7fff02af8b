package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A tool icon that stays checked (drawn selected, with a light round background) until it is
 * unchecked, e.g. pen and eraser of an editor, of which one is checked at a time.
 */
public class ImageIcon extends AppCompatImageView {

    private boolean checked;

    public ImageIcon(Context context) {
        this(context, null);
    }

    public ImageIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setImageAlpha(checked ? 255 : 170);
    }

    public void checked(boolean checked) {
        setChecked(checked);
    }

    public boolean isChecked() {
        return checked;
    }
}
