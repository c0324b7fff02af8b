/*
 * Inflates an icon-and-caption layout into this frame and fills it from XML attributes. The
 * constructor chain ends in init. init looks up the image and text views, reads the icon resource
 * and caption from the SettingTopItemView styleable, recycles the TypedArray and applies both
 * values.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.ixrito.wkzjapp.R;

public class AssignHomeWorkItemView extends FrameLayout {

    private ImageView iv_logo;
    private AppCompatTextView tv_desc;


    public AssignHomeWorkItemView(Context context) {
        this(context, null);
    }

    public AssignHomeWorkItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.assign_home_work_item_view, this);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_desc = (AppCompatTextView) findViewById(R.id.tv_desc);
        // Index 0 holds the icon and falls back to icon_favorite when unset; index 1 is the
        // caption, which is null when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingTopItemView);
        int logo = typedArray.getResourceId(0, R.drawable.icon_favorite);
        String desc = typedArray.getString(1);
        typedArray.recycle();

        iv_logo.setImageResource(logo);
        tv_desc.setText(desc);
    }
}
