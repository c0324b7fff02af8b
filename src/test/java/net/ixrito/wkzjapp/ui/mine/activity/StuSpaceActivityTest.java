/*
 * Tests a student's personal space opened through JumpManager.toPersonalSpace for user 77. The
 * user info reply sets the shown name and a school-with-address line. The space reply lists the
 * student's classes and visitors, which appear once layout has run. The space request must carry
 * the same user id.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StuSpaceActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // usertype 50 with school 一中 and address 杭州; the address line combines them as 一中(杭州).
        s.reply("service/ucenter/getuserinfo", StartFlow.ok("{\"userid\":77,\"username\":\"小明\",\"usertype\":\"50\",\"schname\":\"一中\",\"addr\":\"杭州\"}"));
        // The class id 300031 and the visitor 王老师 are the texts that must appear in the list.
        s.reply("service/ucenter/getuserspace", StartFlow.ok("{\"classes\":[{\"classid\":300031,\"classname\":\"初二（3）班\",\"memcount\":\"42\"}],"
                + "\"visitors\":[{\"userid\":8,\"username\":\"王老师\"}]}"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aStudentsSpaceShowsWhoItIsAndTheStudentsClasses() throws Exception {
        // as a member list's avatar opens a user's space
        JumpManager.getInstance().toPersonalSpace(Robolectric.setupActivity(Activity.class), 77);
        // The name and address are checked straight after the launch, before the space fetch is
        // awaited.
        StuSpaceActivity space = StartFlow.next(StuSpaceActivity.class);
        assertEquals("小明", ((TextView) space.findViewById(R.id.tv_name)).getText().toString());
        // The school name comes first and the address follows in parentheses.
        assertEquals("一中(杭州)", ((TextView) space.findViewById(R.id.tv_address)).getText().toString());
        String body = MineTestSupport.await(s, "service/ucenter/getuserspace", 1).get(0).body;
        // The id 77 passed to the jump is sent as userid in the space request.
        assertTrue(body, body.contains("\"userid\":77"));
        // Layout runs only after the space reply, so the class and visitor rows exist.
        MineTestSupport.layout(space);
        assertNotNull(MineTestSupport.findText(space.getWindow().getDecorView(), "300031"));
        assertNotNull(MineTestSupport.findText(space.getWindow().getDecorView(), "王老师"));
    }
}
