// Stand-in for the permission helper bundled with PictureSelector
// (com.luck.picture.lib.permissions.RxPermissions): the same requests as the RxPermissions
// stand-in (com.tbruyelle.rxpermissions2.RxPermissions), whose behaviour it takes over.
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(Activity activity) {
        super(activity);
    }
}
