/*
 * Shows one picture page of the media viewer. newInstance stores the url under "tag_url", and
 * onCreateView reads it back and has ImageLoaderUtils.display load it into a new ImageView, which
 * is the whole view; no layout is inflated.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.newui.base.seemedia.interf.ITabFrg;

/**
 * A picture of the media viewer, loaded from its url.
 */
public class SeePicFragment extends Fragment implements ITabFrg {

    public static SeePicFragment newInstance(String url) {
        SeePicFragment fragment = new SeePicFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the url survives when the system recreates
        // the fragment.
        args.putString("tag_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments().getString("tag_url");
        ImageView imageView = new ImageView(getContext());
        ImageLoaderUtils.display(getContext(), imageView, url);
        return imageView;
    }
}
