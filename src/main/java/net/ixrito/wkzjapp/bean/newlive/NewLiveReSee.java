package net.ixrito.wkzjapp.bean.newlive;

import net.ixrito.wkzjapp.bean.LiveReSee;

/**
 * A recorded video of a new-style live lesson; it plays like a LiveReSee.
 */
public class NewLiveReSee extends LiveReSee {
}
