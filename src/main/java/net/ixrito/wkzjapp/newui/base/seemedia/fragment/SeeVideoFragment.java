/*
 * Shows one video page of the media viewer. newInstance stores the url under "tag_url", and
 * onCreateView builds a NiceVideoPlayer with a NiceCacheVideoController, sets it up on that url
 * and returns the player as the whole view.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

/**
 * A video of the media viewer, set up on its url and started by its play control.
 */
public class SeeVideoFragment extends Fragment implements ITabFrg {

    public static SeeVideoFragment newInstance(String url) {
        SeeVideoFragment fragment = new SeeVideoFragment();
        Bundle args = new Bundle();
        args.putString("tag_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments().getString("tag_url");
        NiceVideoPlayer player = new NiceVideoPlayer(getContext());
        player.setController(new NiceCacheVideoController(getContext()));
        // Only sets the source; no start call is made here, and null passes no request headers.
        player.setUp(url, null);
        return player;
    }
}
