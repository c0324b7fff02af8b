package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A settings row (logo, label, middle text, right text or arrow, line): the row that
 * PersonalDataItemView draws from the SettingItemView attributes.
 */
public class SettingItemView extends PersonalDataItemView {

    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
