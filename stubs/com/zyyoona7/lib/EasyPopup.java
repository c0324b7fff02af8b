// Stand-in for EasyPopup 1.0.x (com.zyyoona7:EasyPopup, not served): the ready-made popup, set up through
// the BaseCustomPopup calls; subclasses may still override initAttributes/initViews.
package com.zyyoona7.lib;

import android.content.Context;
import android.view.View;

public class EasyPopup extends BaseCustomPopup {
    public EasyPopup(Context context) {
        super(context);
    }

    @Override
    public EasyPopup createPopup() {
        super.createPopup();
        return this;
    }

    @Override
    protected void initAttributes() {
    }

    @Override
    protected void initViews(View view) {
    }
}
