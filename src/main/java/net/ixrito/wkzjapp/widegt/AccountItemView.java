package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of an order's account details (label left, value right): the personal data row.
 */
public class AccountItemView extends PersonalDataItemView {

    public AccountItemView(Context context) {
        super(context);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
