/*
 * Lists the teachers the user follows and opens a followed teacher's space. The follow list reply
 * drives the rows. Tapping a name first asks `service/ucenter/getuserinfo` for that user's id, and
 * only then is `TeaSpaceActivity` started.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFollowActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One followed teacher with userid 77, so the list has exactly one row to find and tap.
        s.reply("service/profile/getconcern", "{\"code\":1,\"data\":[{\"userid\":77,\"username\":\"李老师\",\"schname\":\"实验小学\"}]}");
        s.reply("service/ucenter/getuserinfo", "{\"code\":1,\"data\":{\"usertype\":\"60\",\"username\":\"李老师\"}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aFollowedTeacherIsListedAndOpensTheirSpace() throws Exception {
        MyFollowActivity activity = Robolectric.buildActivity(MyFollowActivity.class,
                MyFollowActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/getconcern", 1);
        View decor = MineTestSupport.layout(activity);
        // The school name from the reply must appear in the row beside the teacher's name.
        assertNotNull(MineTestSupport.findText(decor, "实验小学"));

        assertTrue(MineTestSupport.clickText(decor, "李老师"));
        // Tapping the row makes a user-info request, and its body must carry the tapped row's
        // userid.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/ucenter/getuserinfo", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"userid\":77"));
        // The started activity is checked after the user-info request, since the space is opened
        // from that step.
        Intent space = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeaSpaceActivity.class.getName(), space.getComponent().getClassName());
    }
}
