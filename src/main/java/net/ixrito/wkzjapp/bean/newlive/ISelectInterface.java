/*
 * Common view of selectable entries. Extending Serializable lets implementations travel in Intent
 * extras and Bundles.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.io.Serializable;

public interface ISelectInterface extends Serializable {

    String getClsid();
    String getId();
    String getAvatar();
    String getName();
    boolean isSelect();

}
