package net.ixrito.wkzjapp.ui.mine.fragment;

/**
 * The class page of a user's space under the newer name that the space screen adds; it is the
 * same page as MySpaceClassFragment.
 */
public class ReMySpaceClassFragment extends MySpaceClassFragment {
}
