/*
 * Second-counting timer. A single-thread scheduler runs a task every second; the task posts an
 * empty message unless paused, and a Handler adds 1000 ms to time and reports it to the listener.
 * start schedules once and later only unpauses, pause makes ticks skip, and destroy cancels and
 * clears the task, scheduler and handler.
 */
package net.ixrito.wkzjapp.newui.base.utils;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimingUtil {
    private static final int GAP_TIME = 1000;
    private OnTimingListener onTimingListener;
    private long time = 0;
    private ScheduledExecutorService scheduledExecutorService;
    //当你新建一个handler对象时，它就和一个线程的消息队列关联。消息队列是维持一个消息链表：
    // 你可以往里面压入一个消息(push)或拿出一个消息(pop)，消息队列里的消息等待被处理。
    // 一个handler允许你发送和处理一个处于消息队列中等待处理的消息，
    // 并且这个handler负责处理调用它的线程的消息处理。
    private Handler handler;
    private boolean isPause = false;
    private boolean isStarted = false;
    private TimerTask timerTask;

    public void setOnTimingListener(OnTimingListener onTimingListener) {
        this.onTimingListener = onTimingListener;
    }

    public TimingUtil() {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = new ScheduledThreadPoolExecutor(1);

        }
        // Bound to the looper of the thread that builds this object, so onTick runs on that
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Counts delivered ticks, not wall time: three delivered ticks give 3000.
                time = time + GAP_TIME;
                if (onTimingListener != null) {
                    onTimingListener.onTick(time);
                }
            }
        };
        //TimerTask在这里作为Runnable交给线程池定时执行，每秒通知handler一次
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isPause) {
                    handler.sendEmptyMessage(0);
                }
            }
        };
    }

    public void reset() {
        time = 0;
    }

    public long getTime() {
        return time;
    }

    /**
     * The first call resets time and schedules with no initial delay, so the first tick comes at
     * once and time reads 1000. Later calls only clear isPause and keep the count. After destroy
     * both fields are null and this does nothing.
     */
    public void start() {
        if (scheduledExecutorService != null && timerTask != null) {
            if (isStarted) {
                //已绑定定时器
                isPause = false;
            } else {
                reset();
                scheduledExecutorService.scheduleAtFixedRate(timerTask, 0, 1, TimeUnit.SECONDS);
                isStarted = true;
            }


        }
    }

    /**
     * The task keeps running; ticks are just skipped, so paused seconds are not counted.
     */
    public void pause() {
        isPause = true;
    }

    /**
     * Clears the fields after shutdown, so a later start finds them null and does nothing.
     */
    public void destroy() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        timerTask = null;
        scheduledExecutorService = null;
        handler = null;
    }

    public interface OnTimingListener {
        void onTick(long time);
    }
}
