package net.ixrito.wkzjapp.newui.base.sharemyfile.fragment;

import net.ixrito.wkzjapp.newui.assign.frgment.assign.OuterLevelThreeFragment;

/**
 * Third level of sharing my files: a sub-folder's content, as OuterLevelThreeFragment shows it.
 */
public class ShareMyFileLevelThreeFragment extends OuterLevelThreeFragment {
}
