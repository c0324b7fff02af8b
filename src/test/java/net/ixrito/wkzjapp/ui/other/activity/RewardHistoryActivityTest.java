/*
 * Checks the rewards page of a lesson opened through the router. It must ask the backend for the
 * lesson's rewarders and show their count.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The rewards of a lesson: asked for the lesson, the number of people who rewarded it is shown. */
@RunWith(RobolectricTestRunner.class)
public class RewardHistoryActivityTest {
    private BackendStub s;

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theRewardersOfTheLessonAreCounted() throws Exception {
        s = BackendStub.start();
        // Two rewarders, so the expected count below is 2.
        s.reply("service/videos/videostipuserlist", "{\"code\":1,\"data\":[{\"username\":\"王同学\"},{\"username\":\"李同学\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The 7 passed here must reach the request as resid 7.
        JumpManager.getInstance().toRewardHistory(host, 7);
        RewardHistoryActivity activity = Robolectric.buildActivity(RewardHistoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/videos/videostipuserlist", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"resid\":7"));
        // The count text is the reward_person_num string formatted with the number of entries in
        // the reply.
        assertEquals(activity.getString(R.string.reward_person_num, 2), ((TextView) activity.findViewById(R.id.tv_num)).getText().toString());
    }
}
