/*
 * Plays a voice clip through the NiceVideoPlayer framework and shows its state with a horn icon.
 * Tapping iv_photo goes through performAction, which picks start, pause or restart from the
 * player's current state. The player then reports its state to onPlayStateChanged, which starts or
 * stops the horn frame animation and calls the OnElementClickListener. initVoiceAnim builds that
 * animation once, during construction. Tapping v_selected releases the player before reporting
 * onDelete. visSelected and visTime switch between two label layouts, and each one resizes
 * iv_play.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.AnimationsContainer;

public class VoicePlayWorkController extends NiceVideoPlayerController {
    private ImageView iv_photo;
    private View v_selected;
    private ImageView iv_play;
    private TextView tv_duration,tv_time;

    /**
     * Frame animation over iv_play, built in initVoiceAnim; startVoiceAnim and stopVoiceAnim do
     * nothing while it is null.
     */
    private AnimationsContainer.FramesSequenceAnimation progressDialogAnim;

    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public VoicePlayWorkController(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化外部的自定义布局
     */
    private void init(Context context) {
        // With attachToRoot set to true, the layout's views become children of this controller, so
        // the findViewById calls below can find them on this.
        LayoutInflater.from(context).inflate(R.layout.work_voice_play, this, true);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        v_selected = findViewById(R.id.v_selected);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_time = (TextView) findViewById(R.id.tv_time);

        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAction();
            }
        });

        v_selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared player is released first, so playback has already stopped when the
                // listener's onDelete runs.
                destroyPlayer();
                if (onElementClickListener != null) {
                    onElementClickListener.onDelete(v);
                }
            }
        });
        /**
         * 初始化播放器语音动画
         */
        initVoiceAnim(iv_play);
    }

    public void setTitle(String title) {

    }

    /**
     * Hides v_selected, shows the duration text and enlarges iv_play to 40x29 dp. It does nothing
     * unless both v_selected and tv_duration exist.
     */
    public void visSelected(String duration) {
        if(v_selected != null && tv_duration != null){
            v_selected.setVisibility(GONE);
            tv_duration.setVisibility(VISIBLE);
            tv_duration.setText(duration);
            // The cast needs iv_play's parent in work_voice_play to be a RelativeLayout; any other
            // parent throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_play.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(40);
            layoutParams.height = DisplayUtil.dip2px(29);
            iv_play.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows tv_time with the given text and shrinks iv_play to 28x21 dp, leaving v_selected and
     * tv_duration as they are. If visSelected is also called, the size from the later call stays.
     */
    public void visTime(String duration) {
        if(tv_time != null){
            tv_time.setVisibility(VISIBLE);
            tv_time.setText(duration);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_play.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(28);
            layoutParams.height = DisplayUtil.dip2px(21);
            iv_play.setLayoutParams(layoutParams);
        }
    }

    public void setImage(int resId) {

    }

    public ImageView imageView() {
        return null;
    }

    @Override
    public void setLenght(long length) {
    }


    @Override
    protected void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Codes 1 and 3 start the horn animation, 2 reports onPrepared, 4 stops the animation,
        // and 7 stops it and reports onComplete. Every other code only logs.
        switch (playState) {
            case 0:
                Log.i("fengL","55555555555555555");
                break;
            case 1:
                Log.i("fengL","666666666666");
                startVoiceAnim();
                break;
            case 2:
                Log.i("fengL","7777777777777");
                if(onElementClickListener != null){
                    onElementClickListener.onPrepared();
                }
                break;
            case 3:
                Log.i("fengL","0000000000");
                startVoiceAnim();
                break;
            case 4:
                Log.i("fengL","111111111111111111111");
                stopVoiceAnim();
                break;
            case 5:
                Log.i("fengL","22222222222222222222");
                break;
            case 6:
                Log.i("fengL","333333333333333333333");
                break;
            case 7:
                // Here reset() only stops the horn animation, so a finished clip goes back to the
                // still icon before onComplete is reported.
                reset();
                Log.i("fengL","44444444444444444444");
                if(onElementClickListener != null){
                    onElementClickListener.onComplete();
                }
                break;
            default:
                break;
        }
    }

    private void destroyPlayer() {
        // Releases whichever player the manager singleton currently holds, not a player picked by
        // this controller.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void reset() {
        stopVoiceAnim();
    }

    @Override
    protected void updateProgress() {
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long newPosition) {
    }

    @Override
    protected void hideChangePosition() {
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
    }

    @Override
    protected void hideChangeVolume() {
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    @Override
    protected void hideChangeBrightness() {
    }

    private void performAction() {
        // mNiceVideoPlayer is the inherited player reference and is read without a null check, so
        // it must be attached before the photo is tapped. Idle leads to start; playing,
        // buffering-while-playing or prepared leads to pause; completed or paused leads to
        // restart. Any other state ignores the tap.
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()||mNiceVideoPlayer.isPrepared()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isCompleted() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }

    }

    /**
     * 初始化语音播放动画
     * */
    private void initVoiceAnim(ImageView img) {
        // The frame settings go on the shared AnimationsContainer singleton before the animation
        // is created from it for img.
        AnimationsContainer.getInstance().setResId(R.array.voice_icon_id, 5, true);
        progressDialogAnim = AnimationsContainer.getInstance().createProgressDialogAnim(img);
        // horn_three is the still icon, shown before the first play and set again by the stop
        // listener below.
        iv_play.setImageResource(R.drawable.horn_three);
        progressDialogAnim.setOnAnimStopListener(new AnimationsContainer.OnAnimationStoppedListener() {
            @Override
            public void AnimationStopped() {
                iv_play.setImageResource(R.drawable.horn_three);
            }
        });
    }

    /**
     * 停止语音播放动画
     * */
    private void stopVoiceAnim() {
        if (progressDialogAnim != null) {
            progressDialogAnim.stop();
        }
    }

    /**
     * 开始语音播放动画
     * */
    private void startVoiceAnim() {
        if (progressDialogAnim != null) {
            progressDialogAnim.start();
        }
    }

    private void stopTracking() {
        // Same state checks as performAction minus the pause branch, so this only ever starts or
        // resumes playback.
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isCompleted() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
    }

    /**
     * onDelete fires after a v_selected tap, onPrepared on state 2 and onComplete on state 7.
     */
    public interface OnElementClickListener {
        void onDelete(View view);
        void onPrepared();
        void onComplete();
    }
}
