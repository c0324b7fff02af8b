package net.ixrito.wkzjapp.newui.base.sharemyfile.fragment;

import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelTwoFragment;

/**
 * Second level of sharing my files: a folder's content, as OuterLevelTwoFragment shows it.
 */
public class ShareMyFileLevelTwoFragment extends OuterLevelTwoFragment {
}
