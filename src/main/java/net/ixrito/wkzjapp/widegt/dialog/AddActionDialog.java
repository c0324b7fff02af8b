/*
 * Full-screen dialog that shows a blurred copy of a supplied bitmap behind action buttons and
 * passes taps on those actions to an OnElementClickListener. onCreate sets the layout, makes the
 * status bar transparent and binds the views. onStart sets the blurred background, wires the exit
 * icon and posts the enter animation. When the enter animation ends, it reveals the exit icon and,
 * on the first opening only, the guide cover, tracked by a stored flag. When the exit animation
 * ends, the dialog is dismissed.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wonderkiln.blurkit.BlurKit;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;

public class AddActionDialog extends Dialog {
    @Bind(R.id.iv_background)
    ImageView iv_background;
    @Bind(R.id.ll_assign_homework)
    View ll_assign_homework;
    @Bind(R.id.ll_interact_question)
    View ll_interact_question;
    @Bind(R.id.ll_publish_tiny_lesson)
    View ll_publish_tiny_lesson;
    @Bind(R.id.ll_assign_ai_homework)
    View ll_assign_ai_homework;
    @Bind(R.id.ll_publish_tiny_live)
    View ll_publish_tiny_live;
    @Bind(R.id.iv_exit)
    ImageView iv_exit;
    /**
     * Durations are in milliseconds. Successive buttons' durations differ by GAP, and GAP also
     * delays the enter animation after onStart.
     */
    private static final int ENTER_DURATION = 800;
    private static final int EXIT_DURATION = 200;
    private static final int GAP = 100;
    Activity mContext;
    /**
     * Set only by the (Activity, Bitmap) constructor. The theme-id constructor leaves it null.
     */
    private Bitmap blurBitmap;
    @Bind(R.id.rl_cover)
    RelativeLayout rl_cover;
    private OnElementClickListener onElementClickListener;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * Chains to the theme constructor with Full_Screen_Dialog, then stores the bitmap that onStart
     * blurs.
     */
    public AddActionDialog(@NonNull Activity context, Bitmap blurBitmap) {
        this(context, R.style.Full_Screen_Dialog);
        this.blurBitmap = blurBitmap;
        mContext = context;
    }

    public AddActionDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.main_dialog_add_action);
        Window window = getWindow();
        // On Lollipop and later, the combined flags set below replace this value.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent bars would override the colors set below, so they are cleared first.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS then lets setStatusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Marshmallow on, status bar icons are drawn dark, for a light background.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);


            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar is fully transparent (alpha 0) over content laid out beneath it. The
            // navigation bar is opaque black.
            window.setStatusBarColor(0x00000000);
            window.setNavigationBarColor(0xFF000000);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding follows setContentView so that every bound id can be found.
        ButterKnife.bind(this);

    }

    private void showGuide() {
        rl_cover.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Blurs at radius 25 on every start, so each showing blurs blurBitmap again.
        iv_background.setImageBitmap(BlurKit.getInstance().blur(blurBitmap, 25));

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden at once so it can't start the exit sequence a second time while the
                // animations run.
                iv_exit.setVisibility(View.GONE);
                animExitButton();

            }
        });

        // Posting to the decor view starts the enter animation GAP (100 ms) after onStart.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                animEnterButton();
            }
        }, GAP);

    }


    /**
     * Durations: live 200 ms, homework 100 ms, lesson 0 ms. Only the live animation, the longest,
     * has a listener, so dismiss runs once all three are done. The interact-question and
     * AI-homework entries are not animated here.
     */
    private void animExitButton() {
        Animation exitAnimLive = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit);
        exitAnimLive.setDuration(EXIT_DURATION);
        Animation exitAnimHomework = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit);
        exitAnimHomework.setDuration(EXIT_DURATION - GAP);
        Animation exitAnimLesson = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_exit);
        exitAnimLesson.setDuration(EXIT_DURATION - 2 * GAP);
        ll_publish_tiny_live.startAnimation(exitAnimLive);
        ll_assign_homework.startAnimation(exitAnimHomework);
        ll_publish_tiny_lesson.startAnimation(exitAnimLesson);

        // The listener is attached after startAnimation, but it still receives the end callback
        // because the animation runs on later frames.
        exitAnimLive.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Durations: live 600 ms, homework 700 ms, lesson 800 ms. The live button finishes first, and
     * its end callback runs while the other two may still be moving.
     */
    private void animEnterButton() {
        ll_assign_homework.setVisibility(View.VISIBLE);
        ll_publish_tiny_lesson.setVisibility(View.VISIBLE);
        ll_publish_tiny_live.setVisibility(View.VISIBLE);

        Animation enterAnimLive = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter);
        enterAnimLive.setDuration(ENTER_DURATION - 2 * GAP);
        Animation enterAnimHomework = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter);
        enterAnimHomework.setDuration(ENTER_DURATION - GAP);
        Animation enterAnimLesson = AnimationUtils.loadAnimation(getContext(), R.anim.main_translate_add_action_action_enter);
        enterAnimLesson.setDuration(ENTER_DURATION);
        ll_publish_tiny_live.startAnimation(enterAnimLive);
        ll_assign_homework.startAnimation(enterAnimHomework);
        ll_publish_tiny_lesson.startAnimation(enterAnimLesson);

        enterAnimLive.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_exit.setVisibility(View.VISIBLE);

                // The flag stored under "guide.view.three" defaults to 0, meaning the guide has
                // not been shown yet. It is set to 1 here, so later openings hide the cover
                // instead.
                int is_first_in = AppApplication.get("guide.view.three", 0);
                if (is_first_in == 0) {
                    showGuide();
                    AppApplication.set("guide.view.three", 1);
                } else {
                    rl_cover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * i_know only hides the guide cover. Taps on the five action views go to the listener, which
     * gets the tapped view and can tell them apart by id. With no listener set, those taps do
     * nothing.
     */
    @OnClick({R.id.i_know, R.id.ll_assign_homework, R.id.ll_interact_question, R.id.ll_publish_tiny_lesson, R.id.ll_assign_ai_homework, R.id.ll_publish_tiny_live})
    public void click(View view) {
        if (view.getId() == R.id.i_know) {
            rl_cover.setVisibility(View.GONE);
        } else {
            if (onElementClickListener != null) {
                onElementClickListener.onElementClick(view);
            }
        }
    }

    public interface OnElementClickListener {
        void onElementClick(View view);
    }
}
