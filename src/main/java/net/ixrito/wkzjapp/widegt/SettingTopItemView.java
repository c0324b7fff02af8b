package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An entry of the top row of the mine page (icon over text): the view that AssignHomeWorkItemView
 * draws from the SettingTopItemView attributes.
 */
public class SettingTopItemView extends AssignHomeWorkItemView {

    public SettingTopItemView(Context context) {
        super(context);
    }

    public SettingTopItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
