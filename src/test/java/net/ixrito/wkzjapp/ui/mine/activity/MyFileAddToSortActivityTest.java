/*
 * Starts from the 202 list screen with one resource, opens its more menu and picks add-to-sort,
 * which must start MyFileAddToSortActivity. That screen loads two sorts from myresourcekind.
 * Tapping iv_choose must save the resource into the first sort, tagid 4, and finish the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertTrue;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyFileAddToSortActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
        // Two sorts, 期中 with tagid 4 and 期末 with tagid 5.
        s.reply("service/profile/myresourcekind", StartFlow.ok("[{\"tagid\":4,\"tagtext\":\"期中\"},{\"tagid\":5,\"tagtext\":\"期末\"}]"));
        s.reply("service/profile/savemyresourcekind", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aResourceGoesIntoTheSortTicked() throws Exception {
        MyFileLevelOneActivity one = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 202, "我的资源")).setup().get();
        MineTestSupport.await(s, "service/profile/resources", 1);
        MineTestSupport.layout(one);
        one.findViewById(R.id.btnMore).performClick();
        // The add-to-sort entry is found in the more menu, the latest recorded dialog.
        assertTrue(MineTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), one.getString(R.string.add_to_sort)));

        MyFileAddToSortActivity add = StartFlow.next(MyFileAddToSortActivity.class);
        MineTestSupport.await(s, "service/profile/myresourcekind", 1);
        MineTestSupport.layout(add);
        // Finding 期末 shows the second sort is listed too.
        assertTrue(MineTestSupport.findText(add.getWindow().getDecorView(), "期末") != null);
        // findViewById returns the first iv_choose in the view tree, the 期中 row, which matches
        // tagid 4 in the body.
        add.findViewById(R.id.iv_choose).performClick();
        String body = MineTestSupport.await(s, "service/profile/savemyresourcekind", 1).get(0).body;
        // resid is sent as an array holding the one resource, 11; type "1" is added by the screen,
        // not by the test.
        assertTrue(body, body.contains("\"tagid\":4") && body.contains("\"resid\":[11]") && body.contains("\"type\":\"1\""));
        assertTrue(add.isFinishing());
    }
}
