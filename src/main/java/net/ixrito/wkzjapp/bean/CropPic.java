/*
 * Wraps a single Android Uri, outputuri, with a getter and setter and no checks.
 */
package net.ixrito.wkzjapp.bean;

import android.net.Uri;

public class CropPic {

    private Uri outputuri;

    public Uri getOutputuri() {
        return outputuri;
    }

    public void setOutputuri(Uri outputuri) {
        this.outputuri = outputuri;
    }
}
