/*
 * Packs the arguments for the bind-phone screen into a Bundle under fixed string keys, which the
 * receiving screen must read back with the same keys.
 */
package net.ixrito.wkzjapp.manager.jump;

import android.os.Bundle;
import android.os.Parcelable;

public class BundleUtils {

    /**
     *  跳转绑定手机
     */
    public static Bundle createBindPhoneBundle(Parcelable iMessage, String from_where, String data, int bindType){
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_bean",iMessage);
        bundle.putString("from_where",from_where);
        bundle.putString("tag_data",data);
        bundle.putInt("type",bindType);
        return bundle;
    }
}
