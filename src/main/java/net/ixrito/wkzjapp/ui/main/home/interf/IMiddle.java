/*
 * Contract for the middle home level: access to the top level's data, the app bar offset state,
 * index jumps, data refresh, class detail counts and its ITop parent.
 */
package net.ixrito.wkzjapp.ui.main.home.interf;

import android.os.Handler;

import java.util.List;

public interface IMiddle {

    List<String>getTopSubjects();
    Handler getTopHandler();

    IClassData getTopIClassData();
    AppBarOffsetState getAppBarOffsetState();
    void jumpToIndex(int index);

    void notifyDataChange();

    void updateClassDetail(int cid, int realcount, int filecount, int lookcount);

    ITop getParent();
}
