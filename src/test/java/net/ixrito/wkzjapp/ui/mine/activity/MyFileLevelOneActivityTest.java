package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.bean.Sort;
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
public class MyFileLevelOneActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/profile/resources", "{\"code\":0,\"itemCount\":2,\"data\":{"
                + "\"kind\":[{\"tagid\":4,\"tagtext\":\"期中\",\"tagnum\":1}],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void myResourcesOpenWithTheirSortsFirst() throws Exception {
        // as JumpManager.toMyFileLevelOne opens "my resources" (after an upload, too)
        MyFileLevelOneActivity activity = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 202, "我的资源")).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/resources", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"start\":0"));
        MineTestSupport.layout(activity);
        assertEquals(2, activity.adapter.getAll().size());
        assertTrue(activity.adapter.getAll().get(0) instanceof Sort);
    }
}
