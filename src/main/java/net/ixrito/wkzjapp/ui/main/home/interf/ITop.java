/*
 * Top home level contract that supplies subjects, a Handler and class data, plus data refresh and
 * index jumps.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

import android.os.Handler;

import java.util.List;

public interface ITop {
    void notifyDataChange();



    void jumpToIndex(int index);
    List<String>getSubjects();
    Handler getHandler();
    IClassData getIClassData();
}
