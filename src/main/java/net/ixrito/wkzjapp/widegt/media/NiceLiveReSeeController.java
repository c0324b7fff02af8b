/*
 * Keeps a list of clarities and the index of the shown one, with each Clarity's chosen flag kept
 * in step with that index. setClarity fills both and the label; a tap on the clarity button moves
 * to the next entry and either hands its address to the listener or, with no listener set, reloads
 * the player itself at the current position. The title tap and the download button are passed to
 * the listener.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.view.View;

import java.util.List;

import net.ixrito.wkzjapp.bean.Clarity;

/**
 * The controller of a recorded live lesson: the common video controls plus a clarity button that
 * switches to the next clarity's address at the same position.
 */
public class NiceLiveReSeeController extends ListenedNiceController<NiceLiveReSeeController.OnPlayStateChangeListener> {

    /**
     * Null or empty hides the clarity button; otherwise clarityIndex points into it.
     */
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
            // Without a break the last entry marked chosen wins: flags false, true, true give
            // index 2; none marked leaves index 0.
            if (clarities.get(i).isChoose()) {
                clarityIndex = i;
            }
        }
        mClarity.setVisibility(VISIBLE);
        mClarity.setText(clarities.get(clarityIndex).getDesc());
    }

    @Override
    protected void onClarityClick() {
        // With fewer than two clarities there is nothing to switch to.
        if (clarities == null || clarities.size() < 2 || mNiceVideoPlayer == null) {
            return;
        }
        clarities.get(clarityIndex).setChoose(false);
        // Wraps around: at index 2 of 3 the next is 0.
        clarityIndex = (clarityIndex + 1) % clarities.size();
        Clarity clarity = clarities.get(clarityIndex);
        clarity.setChoose(true);
        mClarity.setText(clarity.getDesc());
        // A listener takes over the switch, so the player is left untouched here.
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onClarityChange(clarity.getDesc(), clarity.getUrl());
            return;
        }
        // The position is read before the release, then the new address is started from it.
        long position = mNiceVideoPlayer.getCurrentPosition();
        mNiceVideoPlayer.releasePlayer();
        mNiceVideoPlayer.setUp(clarity.getUrl(), null);
        mNiceVideoPlayer.start(position);
    }

    @Override
    protected void onDownloadClick() {
        if (mOnPlayStateChangeListener != null)
            mOnPlayStateChangeListener.onDownLoad();
    }

    public interface OnPlayStateChangeListener extends PlayStateListener {
        void onDownLoad();

        void onList();

        void onClarityChange(String desc, String url);
    }
}
