/*
 * Tests a teacher's space launched with a user id and a SimpleUserInfo built from JSON. The name
 * comes from that info without a fetch, the screen has three tabs, and the videos request for user
 * 42 fills the tiny-class list. Layout runs once before the checks and again after the videos
 * arrive, so the fetched title can be found.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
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
public class TeaSpaceActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One video titled 勾股定理; itemCount 1 matches the single entry.
        s.reply("service/ucenter/getvideos", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":3,\"title\":\"勾股定理\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aTeachersSpaceShowsWhoItIsAndListsTheTeachersTinyClasses() throws Exception {
        // usertype 60 is the teacher value that the space screen is launched with here.
        SimpleUserInfo info = new Gson().fromJson("{\"userid\":42,\"username\":\"李老师\",\"usertype\":\"60\",\"schname\":\"一中\"}", SimpleUserInfo.class);
        // as JumpManager.toPersonalSpace opens it for a teacher
        TeaSpaceActivity activity = Robolectric.buildActivity(TeaSpaceActivity.class,
                TeaSpaceActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 42, info)).setup().get();
        // The first layout makes the header and tab bar measurable.
        MineTestSupport.layout(activity);
        assertEquals("李老师", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The tab bar must hold exactly three tabs.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab)).getTabCount());
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/ucenter/getvideos", 1);
        // The id 42 given to getLaunchIntent is sent as userid.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"userid\":42"));
        // The second layout picks up the rows added by the videos reply.
        MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.findText(activity.getWindow().getDecorView(), "勾股定理") != null);
    }
}
