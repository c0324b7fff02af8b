/*
 * Resource step of creating a live class: fill hands every resource child from the provider,
 * together with the state of the send-data checkbox, to the IFill.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;

import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveResFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;

public class LiveResFragment extends BaseLiveResFragment implements IChild {

    public static IChild newInstance(){
        return new LiveResFragment();
    }
    @Override
    public boolean fill(IFill fill) {
        List<Child> res = getProvider().getAll();
        fill.fillRes(res, cb_send_data.isChecked());
        // The result is always true, even when there are no resources.
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }
}
