/*
 * Callbacks for the bottom home level, with access to the top level's subjects, handler and class
 * data, and to its IMiddle parent.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

import android.os.Handler;

import java.util.List;

public interface IBottom {
    void notifyDataChanged();

    void canRefresh(boolean b);

    List<String>getTopSubjects();
    Handler getTopHandler();

     IClassData getTopIClassData();

     IMiddle getParent();
}
