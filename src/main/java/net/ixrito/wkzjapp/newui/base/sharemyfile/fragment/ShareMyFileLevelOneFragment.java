package net.ixrito.wkzjapp.newui.base.sharemyfile.fragment;

import net.ixrito.wkzjapp.newui.assign.frgment.share.ShareLevelOneFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.ShareMode;

/**
 * First level of sharing my files: the share list of ShareLevelOneFragment, in the given pick mode.
 */
public class ShareMyFileLevelOneFragment extends ShareLevelOneFragment {

    public static ShareMyFileLevelOneFragment getInstance(int type, String title, String restype, ShareMode mode) {
        ShareMyFileLevelOneFragment fragment = new ShareMyFileLevelOneFragment();
        fragment.setArguments(ShareLevelOneFragment.getInstance(type, title, restype).getArguments());
        fragment.getArguments().putSerializable("tag_share_mode", mode);
        return fragment;
    }
}
