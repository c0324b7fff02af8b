package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The teaching group screen, started as the mine page starts it: the groups are fetched, the first
 * one opens with its shared tiny classes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/group/member", "{\"code\":1,\"data\":[]}");
        s.reply("service/group/questions", "{\"code\":1,\"data\":{}}");
        s.reply("service/group/resources", "{\"code\":1,\"data\":{}}");
        s.reply("service/group/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],"
                + "\"videos\":[{\"resid\":7,\"title\":\"分数的加法\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private GroupActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
        return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstGroupOpensWithItsTinyClasses() throws Exception {
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"31\",\"groupname\":\"数学教研组\",\"memnum\":4,"
                + "\"videonum\":\"1\",\"resourcenum\":\"0\",\"questionnum\":\"0\"},{\"tgid\":\"32\",\"groupname\":\"语文组\",\"memnum\":2}]}");
        GroupActivity activity = start();
        MineTestSupport.await(s, "service/group/list", 1);
        // the group's pager makes its tab pages when it is laid out
        MineTestSupport.layout(activity);
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/videos", 1);
        assertTrue(s.requests().toString(), sent.size() > 0 && sent.get(0).body.contains("\"31\""));
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "数学教研组"));
        assertNotNull(MineTestSupport.findText(decor, "分数的加法"));
    }

    @Test
    public void noGroupIsSaidSo() throws Exception {
        s.reply("service/group/list", "{\"code\":1,\"data\":[]}");
        GroupActivity activity = start();
        MineTestSupport.await(s, "service/group/list", 1);
        assertEquals(0, s.requests("service/group/videos").size());
        assertEquals(activity.getString(net.ixrito.wkzjapp.R.string.no_group), ShadowToast.getTextOfLatestToast());
    }
}
