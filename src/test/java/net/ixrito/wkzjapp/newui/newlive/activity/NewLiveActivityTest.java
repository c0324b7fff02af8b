/*
 * Drives the live room screen, opened with a plain intent, through two view interactions: the
 * arrow toggles the chat panel, and a touch release on the video surface hides the top control
 * bar. The chat's starting visibility is read rather than assumed, so the toggle check holds
 * whichever way it starts.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

/** The live room (opened from the detail's state badge): the controls show, a tap on the picture hides them, the arrow opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class NewLiveActivityTest {

    @Test
    public void aTapHidesTheControlsAndTheArrowTogglesTheChat() throws Exception {
        NewLiveActivity activity = Robolectric.buildActivity(NewLiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLiveActivity.class)).setup().get();
        View top = activity.findViewById(R.id.ll_top);
        View chat = activity.findViewById(R.id.ll_chat);
        assertEquals(View.VISIBLE, top.getVisibility());
        int chatBefore = chat.getVisibility();

        // Called before the arrow click, which the test then expects to take effect.
        HomeworkFlow.clickable();
        activity.findViewById(R.id.iv_open_right).performClick();
        assertEquals(chatBefore == View.VISIBLE ? View.GONE : View.VISIBLE, chat.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at a point inside the surface is enough to hide the top bar; no
        // ACTION_DOWN is sent first.
        activity.findViewById(R.id.surfaceView).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, top.getVisibility());
    }
}
