package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.ixrito.wkzjapp.bean.Clarity;

/**
 * The controller of a recorded live lesson: the common video controls plus a clarity button that
 * switches to the next clarity's address at the same position.
 */
public class NiceLiveReSeeController extends BaseNiceController {

    private OnPlayStateChangeListener mOnPlayStateChangeListener;
    private List<Clarity> clarities;
    private int clarityIndex;

    public NiceLiveReSeeController(Context context) {
        super(context);
        // Tapping the title opens the list of the lesson's videos.
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayStateChangeListener != null)
                    mOnPlayStateChangeListener.onList();
            }
        });
    }

    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener onPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = onPlayStateChangeListener;
    }

    /**
     * The clarities of the video; the one marked chosen is shown first.
     */
    public void setClarity(List<Clarity> clarities) {
        this.clarities = clarities;
        clarityIndex = 0;
        if (clarities == null || clarities.isEmpty()) {
            mClarity.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < clarities.size(); i++) {
            if (clarities.get(i).isChoose()) {
                clarityIndex = i;
            }
        }
        mClarity.setVisibility(VISIBLE);
        mClarity.setText(clarities.get(clarityIndex).getDesc());
    }

    @Override
    protected void onClarityClick() {
        if (clarities == null || clarities.size() < 2 || mNiceVideoPlayer == null) {
            return;
        }
        clarities.get(clarityIndex).setChoose(false);
        clarityIndex = (clarityIndex + 1) % clarities.size();
        Clarity clarity = clarities.get(clarityIndex);
        clarity.setChoose(true);
        mClarity.setText(clarity.getDesc());
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onClarityChange(clarity.getDesc(), clarity.getUrl());
            return;
        }
        long position = mNiceVideoPlayer.getCurrentPosition();
        mNiceVideoPlayer.releasePlayer();
        mNiceVideoPlayer.setUp(clarity.getUrl(), null);
        mNiceVideoPlayer.start(position);
    }

    @Override
    protected void onError() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onError();
    }

    @Override
    protected void onBack() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onBack();
    }

    @Override
    protected void onEmptyClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onEmptyPlay();
    }

    @Override
    protected void onDownloadClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onDownLoad();
    }

    @Override
    protected void onPrepared() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPrepared();
    }

    @Override
    protected void onPlaying() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPlaying();
    }

    @Override
    protected void onPause() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onPause();
    }

    @Override
    protected void onComplete() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onComplete();
    }

    public interface OnPlayStateChangeListener {
        void onPrepared();

        void onPlaying();

        void onPause();

        void onComplete();

        void onError();

        void onDownLoad();

        void onEmptyPlay();

        void onBack();

        void onList();

        void onClarityChange(String desc, String url);
    }
}
