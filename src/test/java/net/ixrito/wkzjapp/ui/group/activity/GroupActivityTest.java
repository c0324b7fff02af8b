package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theFirstOfMyGroupsIsOpened() throws Exception {
        s.reply("service/group/list", "{\"code\":0,\"data\":[{\"tgid\":\"8\",\"groupname\":\"初二数学组\",\"memnum\":5,"
                + "\"videonum\":\"3\",\"resourcenum\":\"2\",\"questionnum\":\"1\",\"createflag\":\"1\"},"
                + "{\"tgid\":\"9\",\"groupname\":\"初三物理组\",\"memnum\":2}]}");
        // as the mine tab opens it (MineFragment: startActivity(GroupActivity.class))
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        MineTestSupport.await(s, "service/group/list", 1);
        MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(activity.getWindow().getDecorView(), "初二数学组"));
    }

    @Test
    public void withoutGroupsTheScreenSaysSo() throws Exception {
        s.reply("service/group/list", "{\"code\":0,\"data\":[]}");
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        MineTestSupport.await(s, "service/group/list", 1);
        assertEquals(activity.getString(R.string.no_group), ShadowToast.getTextOfLatestToast());
    }
}
