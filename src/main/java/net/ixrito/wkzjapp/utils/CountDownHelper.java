/*
 * Runs a countdown on a TextView. start() disables the view and starts an Android CountDownTimer,
 * which rewrites the text on each tick. When the timer ends, the view is enabled again, its
 * default text comes back and an optional listener is told. The two constructors differ only in
 * the tick text: one shows the hint followed by the seconds and "s", the other shows only the
 * seconds. Build the helper first, then call start(); stop() cancels the timer.
 */
package net.ixrito.wkzjapp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper {
    private CountDownTimer countDownTimer;//开始计时器
    /**
     * This is read only when the timer finishes, so it can be set before or after start().
     */
    private OnFinishListener listener;
    private TextView button;

    /**
     * @param defaultString 按钮默认文字
     * @param hintString    返回无效字符增加的提示
     * @param max           技术总时长
     * @param interval      倒计时时间间隔
     */
    public CountDownHelper(TextView button, final String defaultString, final String hintString, int max, int interval) {
        this.button = button;
        // Both arguments are in milliseconds. For example, max 60 and interval 1 give a 60000 ms
        // run that ticks every 990 ms, because the interval is 10 ms short of a whole second.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                // Ticks come in a little under whole seconds, so 15 ms is added before the integer
                // division. For example, l = 59990 shows 60, while 59990 / 1000 alone would show
                // 59.
                final String text = hintString + (l + 15) / 1000 + "s";
                button.setText(text);
                button.setText(text);
            }

            @Override
            public void onFinish() {
                // The view is enabled again only here. start() disables it, so it cannot be
                // started again while the count runs.
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null)
                    listener.finish();
            }
        };
    }

    /**
     * @param defaultString 按钮默认文字
     * @param max           技术总时长
     * @param interval      倒计时时间间隔
     */
    public CountDownHelper(TextView button, final String defaultString, int max, int interval) {
        this.button = button;
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long l) {
                // This uses the same 15 ms rounding as the hinted constructor, but the text is
                // only the number, with no unit.
                final String text = "" + ((l + 15) / 1000);
                button.setText(text);
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultString);
                if (listener != null)
                    listener.finish();
            }
        };
    }

    public void start() {
        button.setEnabled(false);
        countDownTimer.start();
    }

    /**
     * CountDownTimer.cancel does not call onFinish. After stop() the view stays disabled, keeps
     * its last tick text and the listener is not called.
     */
    public void stop() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
