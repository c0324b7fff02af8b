/*
 * A follow button that shows either a followed or an unfollowed look, plus an in-progress spinner.
 * init inflates the layout and draws the default unfollowed state. setFollowState only records a
 * state, and showCurrentState applies it. showFollowing blocks clicks and shows the spinner
 * without changing the state. showFollow and showUnFollow hide the spinner, re-enable clicks and
 * record their own state, so calling showCurrentState after a request ends restores the last
 * settled look.
 */
package net.ixrito.wkzjapp.widegt.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import net.ixrito.wkzjapp.R;

public class FollowView extends FrameLayout   {

    public static final int STATE_FOLLOWED = 0;
    public static final int STATE_UN_FOLLOW = 1;

    /**
     * Only showFollow, showUnFollow and setFollowState change this; showFollowing leaves it as it
     * was.
     */
    private int currentState = STATE_UN_FOLLOW;


    private ImageView iv_add;
    private AppCompatTextView tv_follow;
    private ProgressBar pb;

    public FollowView(@NonNull Context context) {
        super(context, null);
        init(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.desgin_follow_view, this);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_follow = (AppCompatTextView) findViewById(R.id.tv_follow);
        pb = (ProgressBar) findViewById(R.id.pb);
        showCurrentState();
    }

    /**
     * Doesn't redraw; call showCurrentState afterwards for the view to reflect the state.
     */
    public void setFollowState(int state) {
        currentState = state;
    }

    public void showCurrentState() {
        switch (currentState) {
            case STATE_FOLLOWED:
                showFollow();
                break;
            case STATE_UN_FOLLOW:
                showUnFollow();
                break;
            // A value other than the two constants leaves the view unchanged.
            default:
                break;
        }
    }

    public void showUnFollow() {
        setClickable(true);
        currentState = STATE_UN_FOLLOW;
        pb.setVisibility(GONE);
        tv_follow.setText(R.string.follow);
        tv_follow.setTextColor(getResources().getColor(R.color.app_base_color));
        this.setBackgroundResource(R.drawable.shape_base_color_thin_line_big);
    }

    public void showFollowing() {
        // Clicks are blocked while the spinner shows, so a request can't be started twice, and the
        // label keeps its previous text.
        setClickable(false);
        pb.setVisibility(VISIBLE);
    }

    public void showFollow() {
        setClickable(true);
        currentState = STATE_FOLLOWED;
        pb.setVisibility(GONE);
        tv_follow.setText(R.string.has_follow);
        tv_follow.setTextColor(getResources().getColor(R.color.common_gray));
        this.setBackgroundResource(R.drawable.shape_gray_color_thin_line_big);
    }

}
