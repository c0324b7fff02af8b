package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import net.ixrito.wkzjapp.R;

/**
 * The video player of homework and micro lesson pages (JiaoZi player) with a download button that
 * shows whether the video is already saved, and a listener for its states.
 */
public class HVideoPlayer extends JZVideoPlayerStandard {

    private ImageView ivDownload;
    /**
     * The ad shown over the video before it plays; a tap on it goes to onAddClick.
     */
    public ImageView mAddCover;
    private IVideoPlayStateListener iVideoPlayStateListener;

    public HVideoPlayer(Context context) {
        super(context);
    }

    public HVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        ivDownload = new ImageView(context);
        ivDownload.setImageResource(R.drawable.icon_download);
        int size = getResources().getDimensionPixelSize(R.dimen.px80);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        ivDownload.setVisibility(GONE);
        addView(ivDownload, params);
        mAddCover = new ImageView(context);
        mAddCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mAddCover.setVisibility(GONE);
        mAddCover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iVideoPlayStateListener != null) {
                    iVideoPlayStateListener.onAddClick(v);
                }
            }
        });
        addView(mAddCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setiVideoPlayStateListener(IVideoPlayStateListener iVideoPlayStateListener) {
        this.iVideoPlayStateListener = iVideoPlayStateListener;
    }

    public void setOnDownLoadClickListener(View.OnClickListener onClickListener) {
        ivDownload.setOnClickListener(onClickListener);
    }

    /**
     * The video is saved on the device: the download button shows so, and does nothing.
     */
    public void showDownLoaded() {
        ivDownload.setVisibility(VISIBLE);
        ivDownload.setImageResource(R.drawable.icon_downloaded);
        ivDownload.setEnabled(false);
    }

    public void showNotDownLoad() {
        ivDownload.setVisibility(VISIBLE);
        ivDownload.setImageResource(R.drawable.icon_download);
        ivDownload.setEnabled(true);
    }

    /**
     * Back pressed: leaves full screen or the tiny window when the player is in one.
     *
     * @return true when the player used the key
     */
    public boolean hbackPreess() {
        return JZVideoPlayer.backPress();
    }

    @Override
    public void startVideo() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.startVideo();
        }
        super.startVideo();
    }

    @Override
    public void onStatePlaying() {
        mAddCover.setVisibility(GONE);
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStatePlaying();
        }
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStatePause();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStateAutoComplete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStateError();
        }
    }

    /**
     * The player's states, and a tap on an ad over the video.
     */
    public interface IVideoPlayStateListener {
        void startVideo();

        void onStatePlaying();

        void onStatePause();

        void onStateAutoComplete();

        void onStateError();

        void onAddClick(View view);
    }
}
