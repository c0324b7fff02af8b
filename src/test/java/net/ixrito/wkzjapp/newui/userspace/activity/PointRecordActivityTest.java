/*
 * Builds the points-record screen against a backend stub holding one record of 5 points with type
 * "10". It checks that the first list request asks for type "10", the obtained tab's type, and
 * that the row shows the memo and the points with a plus sign.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PointRecordActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // itemCount 1 matches the single record; optime is empty.
        s.reply("service/userpoints/list", "{\"code\":1,\"itemCount\":1,\"data\":["
                + "{\"memo\":\"上传微课\",\"points\":5,\"type\":\"10\",\"optime\":\"\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theObtainedTabAsksForType10AndShowsTheRecordWithAPlus() throws Exception {
        PointRecordActivity activity = Robolectric.buildActivity(PointRecordActivity.class).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/userpoints/list", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"type\":\"10\""));
        // Two layout passes run before the search; the decor view returned by the first is the one
        // searched afterwards.
        View decor = MineTestSupport.layout(activity);
        MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "上传微课"));
        // 5 points on an obtained record are shown as +5.
        assertNotNull(MineTestSupport.findText(decor, "+5"));
    }
}
