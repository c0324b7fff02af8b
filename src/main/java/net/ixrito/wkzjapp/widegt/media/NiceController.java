package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.bean.AdImg;

/**
 * The controller of micro lesson and live videos: the common video controls plus a download
 * button, an ad over the cover (before and after the video), and a long press on the cover.
 */
public class NiceController extends ListenedNiceController<NiceController.OnPlayStateChangeListener> {

    private AdImg adImg;

    public NiceController(Context context) {
        super(context);
        mDownload.setVisibility(VISIBLE);
        mImage.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onLongClick(mImage);
                }
                return true;
            }
        });
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adImg != null && mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onAddClick(v, adImg);
                } else {
                    NiceController.this.onClick(mCenterStart);
                }
            }
        });
    }

    /**
     * Hides the download button (videos that may not be downloaded).
     */
    public void disableDownload() {
        mDownload.setVisibility(GONE);
    }

    /**
     * Shows the ad's first image over the cover; a tap on it goes to onAddClick.
     */
    public void setAddCover(AdImg adImg) {
        this.adImg = adImg;
        if (adImg != null && adImg.getImages() != null && !adImg.getImages().isEmpty()) {
            mImage.setVisibility(VISIBLE);
            mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtils.display(getContext(), mImage, adImg.getImages().get(0).getUrl());
        }
    }

    @Override
    protected void onPrepared() {
        adImg = null;
        super.onPrepared();
    }

    @Override
    protected void onDownloadClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onDownLoad();
    }

    @Override
    protected void onSeekStart() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onStartTrackingTouch();
    }

    public interface OnPlayStateChangeListener extends PlayStateListener {
        void onDownLoad();

        void onStartTrackingTouch();

        void onAddClick(View view, AdImg adImg);

        void onLongClick(ImageView imageView);
    }
}
