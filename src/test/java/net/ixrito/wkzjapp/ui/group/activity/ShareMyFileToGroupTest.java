/*
 * Runs each of the three share screens, for tiny classes, resources and questions, over a stubbed
 * profile list, ticks one row and presses share. Each test checks that exactly one request reaches
 * the matching add endpoint with the item id and folder 41, and that the screen finishes. start
 * builds a screen with the folder and tgid extras and awaits its list request. tickAndShare finds
 * the row by title and its tick box by id. setUp answers all three add endpoints, so a share sent
 * to the wrong one is recorded, and two tests check that the videos endpoint got nothing.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Sharing my tiny classes, resources or questions into a group's folder, started as the folder
 * screen starts them (the group's tgid and the folder): the ticked file goes to the folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareMyFileToGroupTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        s.reply("service/group/addgroupvideo", "{\"code\":1,\"msg\":\"共享成功\"}");
        s.reply("service/group/addgroupresource", "{\"code\":1,\"msg\":\"共享成功\"}");
        s.reply("service/group/addgroupquestion", "{\"code\":1,\"msg\":\"共享成功\"}");
    }

    @After
    public void tearDown() throws Exception {
        // Clears the application's global holder after each test, since a share screen may leave
        // picked items in it.
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    /**
     * Every screen gets folderid "41" and tag_tagid "31"; listPath is the profile list the screen
     * requests, awaited once before the activity is returned.
     */
    private <T extends Activity> T start(Class<T> screen, String listPath) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("folderid", "41");
        intent.putExtra("tag_tagid", "31");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        MineTestSupport.await(s, listPath, 1);
        return activity;
    }

    /** ticks the box of the row showing title, then shares */
    private String tickAndShare(Activity activity, String title, int box, String sentPath) throws Exception {
        View row = MineTestSupport.findText(MineTestSupport.layout(activity), title);
        assertNotNull(title, row);
        // Climbs from the title's view to the first ancestor that holds a view with the box id,
        // which is taken as the row.
        while (row.findViewById(box) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(box).performClick();
        // R.id.ll_assign is the share button on all three screens.
        activity.findViewById(R.id.ll_assign).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, sentPath, 1);
        // Exactly one request, so a double send or a split per item would fail here.
        assertEquals(1, sent.size());
        assertTrue(activity.isFinishing());
        return sent.get(0).body;
    }

    @Test
    public void aTickedTinyClassGoesToTheFolder() throws Exception {
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"videos\":[{\"resid\":21,\"title\":\"分数微课\",\"createtime\":\"2026-12-01\"}]}}");
        ShareMyTinyClassToGroupActivity a = start(ShareMyTinyClassToGroupActivity.class, "service/profile/videos");
        String body = tickAndShare(a, "分数微课", R.id.cb, "service/group/addgroupvideo");
        // Here the group id goes out as a string array, ["31"], matching the string tag_tagid
        // extra.
        assertTrue(body, body.contains("\"resid\":[21]") && body.contains("\"tgid\":[\"31\"]") && body.contains("\"folderid\":\"41\""));
    }

    @Test
    public void aTickedResourceGoesToTheFolder() throws Exception {
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"createtime\":\"2026-12-01\"}]}}");
        ShareMyResToGroupActivity a = start(ShareMyResToGroupActivity.class, "service/profile/resources");
        String body = tickAndShare(a, "教案", R.id.cb, "service/group/addgroupresource");
        assertTrue(body, body.contains("\"resid\":[11]") && body.contains("\"folderid\":\"41\""));
        // No video share confirms the resource screen posts to its own endpoint.
        assertEquals(0, s.requests("service/group/addgroupvideo").size());
    }

    @Test
    public void aTickedQuestionGoesToTheFolder() throws Exception {
        s.reply("service/profile/questions", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"questions\":[{\"questid\":5,\"type\":\"01\",\"questdesc\":\"一加一等于几\"}]}}");
        ShareMyQuestionToGroupActivity a = start(ShareMyQuestionToGroupActivity.class, "service/profile/questions");
        // Question rows use R.id.cb_assign as their tick box instead of R.id.cb.
        String body = tickAndShare(a, "一加一等于几", R.id.cb_assign, "service/group/addgroupquestion");
        assertTrue(body, body.contains("\"questid\":[5]") && body.contains("\"folderid\":\"41\""));
        assertEquals(0, s.requests("service/group/addgroupvideo").size());
    }
}
