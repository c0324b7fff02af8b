/*
 * Shows storage usage as a bar whose width is the used fraction of the screen width, plus a text
 * of used and total sizes formatted for display. The caller picks the source by calling
 * updateSDUse or updateRomUse after construction. Both methods write to the same bar and text, so
 * the most recent call wins.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.wkzjapp.R;

public class MemorySizeView extends FrameLayout {
    private View use;
    private AppCompatTextView tv_percent;

    public MemorySizeView(Context context) {
        super(context, null);
        init(context);
    }

    public MemorySizeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates into this FrameLayout, which makes the bar's layout params
     * FrameLayout.LayoutParams; the update methods cast to that type.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.desgin_memory_view, this);
        use = findViewById(R.id.use);
        tv_percent = (AppCompatTextView) findViewById(R.id.tv_percent);
    }

    public void updateSDUse(Context context) {
        long total = MemoryUtils.getSDTotalSizeLong();
        // Used bytes are total minus available. This local named use hides the field of the same
        // name, so the bar has to be reached as this.use.
        long use = total - MemoryUtils.getSDAvailableSizeLong();
        int width = DisplayUtil.getScreenWidth(context);
        // Float division keeps the fraction: with a 1080 px screen and 16 GB in total, 4 GB used
        // gives 1080 × 0.25 = 270 px. If total is 0 the fraction is NaN, and the int cast turns
        // that into a width of 0.
        int widgetWidth = (int) (width * (use * 1f / total * 1f));
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.use.getLayoutParams();
        layoutParams.width = widgetWidth;
        this.use.setLayoutParams(layoutParams);
        tv_percent.setText(Formatter.formatFileSize(context,use)+"/"+Formatter.formatFileSize(context,total));
    }

    public void updateRomUse(Context context) {
        long total = MemoryUtils.getRomTotalSizeLong();
        long use = total - MemoryUtils.getRomAvailableSizeLong();
        int width = DisplayUtil.getScreenWidth(context);
        int widgetWidth = (int) (width * (use * 1f / total * 1f));
        FrameLayout.LayoutParams layoutParams = (LayoutParams) this.use.getLayoutParams();
        layoutParams.width = widgetWidth;
        this.use.setLayoutParams(layoutParams);
        tv_percent.setText(Formatter.formatFileSize(context,use)+"/"+Formatter.formatFileSize(context,total));
    }
}
