/*
 * A resource-editing page that writes its data into an IModifyLiveResFill and names its host.
 */
package net.ixrito.wkzjapp.ui.live.interf;

import android.app.Activity;

public interface IModifyResChild {
    boolean fill(IModifyLiveResFill iFill);
    Activity getParent();

}
