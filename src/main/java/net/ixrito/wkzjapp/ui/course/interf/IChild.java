/*
 * Declares access to the host Activity and a fill step that writes into an IFill, returning a
 * boolean.
 */
package net.ixrito.wkzjapp.ui.course.interf;

import android.app.Activity;

public interface IChild {
    Activity getParent();
    boolean fill(IFill iFill);
}
