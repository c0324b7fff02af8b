/*
 * Plays one video in a player view sized to the screen, with a thumbnail image. initView reads the
 * video and thumbnail URLs from the arguments, resizes the player and configures it. The back
 * button and backPress are the ways out. The player is paused when the fragment is hidden and
 * released when it is destroyed.
 */
package net.ixrito.wkzjapp.ui.homework.fragment;

import android.view.View;

import butterknife.Bind;

import cn.jzvd.JZVideoPlayer;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class VideoDetailFragment extends BaseFragment {
    @Bind(R.id.video_player)
    HVideoPlayer jc;
    private String url;
    private String video_thumbsmall;


    @Override
    protected int getLayoutResource() {
        return R.layout.frg_video_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        if (getArguments() != null) {
            url = getArguments().getString("video_url");
            video_thumbsmall = getArguments().getString("video_thumbsmall");

        }

        MyUtils.suitVideoSize(getActivity(), jc);
        initJC();
    }

    /**
     * Sets the player up in list-window mode with an empty title. A null url from missing
     * arguments is passed through as is.
     */
    private void initJC() {

        //设置url
        jc.setUp(url
                , JZVideoPlayer.SCREEN_WINDOW_LIST, ""
        );

        ImageLoaderUtils.display(getActivity(), jc.thumbImageView, video_thumbsmall);
        jc.thumbImageView.setVisibility(View.VISIBLE);
        jc.backButton.setVisibility(View.VISIBLE);
        jc.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    /**
     * jc is checked because this hint can arrive before the views are bound or after unbind.
     * Pressing start while playing toggles the player into pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //什么情况下为false??切换tab的时候。
        if (!isVisibleToUser && jc != null && jc.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING) {

            // 不可见时点击开始按钮以暂停播放
            jc.startButton.performClick();
        }
    }

    @Override
    public void onDestroy() {
        // releaseAllVideos is static and stops every player, not only jc.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    public boolean backPress() {
        // Returns false when no player is bound; otherwise it returns whatever the player's
        // hbackPreess returns.
        if (jc != null) {

            return jc.hbackPreess();

        } else {
            return false;
        }
    }
}
