/*
 * A page that can write its data into an IFill and name its host activity.
 */
package net.ixrito.wkzjapp.ui.live.interf;

import android.app.Activity;

public interface IChild {
    boolean fill(IFill iFill);

    Activity getParent();
}
