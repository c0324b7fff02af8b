package net.ixrito.wkzjapp.ui.live.interf;

import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveDetailNode;

/**
 * The live detail screen as its tabs see it: the loaded live lesson and the entry check of a chapter.
 */
public interface ILiveDetailParent {
    LiveDetail getLiveDetail();

    boolean CheckOneHourAndCanSee(LiveDetailNode liveDetailNode);
}
