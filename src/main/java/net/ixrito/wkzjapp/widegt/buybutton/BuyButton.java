/*
 * Shows a purchase button in one of four looks: loading, buy, free or already bought. Each public
 * show method records its state in currentState, sets whether the view is clickable, and restyles
 * the single text view's color, text and background. getState returns the last state set. init
 * inflates the layout and applies currentState, which starts at loading, so a new button looks
 * loading until a caller picks another state.
 */
package net.ixrito.wkzjapp.widegt.buybutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.ixrito.wkzjapp.R;

public class BuyButton extends FrameLayout {
    /**
     * These codes are what currentState holds and getState returns. showCurrentState treats any
     * other value as loading.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_BUY = 1;
    public static final int STATE_FREE = 2;
    public static final int STATE_HAS_BROUGHT = 3;
    private AppCompatTextView tv_state;
    /**
     * Starts at STATE_LOADING (0). Only the four show methods change it.
     */
    private int currentState = 0;

    /**
     * Each constructor calls a different super constructor rather than chaining to another, so
     * each one calls init itself.
     */
    public BuyButton(@NonNull Context context) {
        super(context, null);
        init(context, null);
    }

    public BuyButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BuyButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.desgin_buy_button, this);
        tv_state = (AppCompatTextView) findViewById(R.id.tv_state);
        showCurrentState();
    }

    /**
     * This runs only from init, before any show method, so it applies whatever value currentState
     * was initialised with.
     */
    private void showCurrentState() {
        switch (currentState) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_BUY:
                showBuy();
                break;
            case STATE_FREE:
                showFree();
                break;
            case STATE_HAS_BROUGHT:
                showBrought();
                break;
            default:
                showLoading();
                break;
        }
    }


    public void showLoading() {
        currentState = STATE_LOADING;
        // Loading disables clicks. showBuy is the only state that sets the view clickable.
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.loading));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    public void showBuy() {
        currentState = STATE_BUY;
        setClickable(true);
        tv_state.setTextColor(getResources().getColor(R.color.white));
        tv_state.setText(getContext().getString(R.string.buy_imm));
        tv_state.setBackgroundResource(R.drawable.shape_orange);
    }

    public void showBrought() {
        currentState = STATE_HAS_BROUGHT;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_gray));
        tv_state.setText(getContext().getString(R.string.has_brought));
        tv_state.setBackgroundResource(R.drawable.shape_theme_main_background);
    }

    /**
     * The free state uses black text on a lined background, unlike the gray-on-theme look shared
     * by loading and bought.
     */
    public void showFree() {
        currentState = STATE_FREE;
        setClickable(false);
        tv_state.setTextColor(getResources().getColor(R.color.common_black));
        tv_state.setText(getContext().getString(R.string.see_for_free));
        tv_state.setBackgroundResource(R.drawable.layer_list_left_top_gray_line);
    }

    public int getState() {
        return currentState;
    }
}
