/*
 * Drives the group screen against a stubbed backend until the folder row from the videos reply
 * appears, then taps that row. It then starts the folder screen from the intent the tap produced.
 * The test checks that the openfolder request names both the folder and the group, and that the
 * returned file is listed. setUp gives every group endpoint a reply before any activity is built,
 * and tearDown stops the stub after each test.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A folder of a group's tiny classes, opened by a tap on its row in the group screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFilesActivityTest {

    /**
     * Backend stub, started in setUp and stopped in tearDown; the test registers replies per path
     * and reads the recorded requests back from it.
     */
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One group with tgid 8; the openfolder assertion later expects this id next to folderid
        // 41.
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"8\",\"groupname\":\"初二数学组\",\"memnum\":5}]}");
        s.reply("service/group/member", "{\"code\":1,\"data\":[]}");
        s.reply("service/group/questions", "{\"code\":1,\"data\":{}}");
        s.reply("service/group/resources", "{\"code\":1,\"data\":{}}");
        // The videos reply has no videos but one folder, id 41, so the only row this tab can show
        // is the folder row the test taps.
        s.reply("service/group/videos", "{\"code\":1,\"itemCount\":0,\"data\":{\"videos\":[],"
                + "\"folder\":[{\"folderid\":\"41\",\"foldername\":\"期中复习\",\"itemnum\":1,\"addtime\":\"2026-12-01 10:00\"}]}}");
        s.reply("service/group/openfolder", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":7,\"title\":\"一元一次方程\","
                + "\"username\":\"李老师\",\"createtime\":\"2026-12-02 09:00\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** a tap as the row's touch listener reads it: down and up at the same place */
    private static void tap(View v) {
        // Down and up share the same down time t, and the up comes 50 ms later, so the pair forms
        // one short gesture.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aFolderOpensWithItsFiles() throws Exception {
        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        MineTestSupport.await(s, "service/group/list", 1);
        MineTestSupport.layout(group);
        MineTestSupport.await(s, "service/group/videos", 1);
        View name = MineTestSupport.findText(MineTestSupport.layout(group), "期中复习");
        assertNotNull(name);
        View row = name;
        // The found view is the name text inside the row; climbing parents until the id is
        // R.id.root reaches the row that receives the tap.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        tap(row);
        // The tap must start a new screen, so the next started intent has to name
        // FolderFilesActivity.
        Intent intent = shadowOf(group).getNextStartedActivity();
        assertEquals(FolderFilesActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is used as it is, so the folder screen reads exactly the extras the
        // group screen put in it.
        FolderFilesActivity folder = Robolectric.buildActivity(FolderFilesActivity.class, intent).setup().get();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/openfolder", 1);
        // The body is the failure message, so a mismatch prints the whole request.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"folderid\":\"41\"") && sent.get(0).body.contains("\"tgid\":\"8\""));
        MineTestSupport.layout(folder);
        MineTestSupport.settle();
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(folder), "一元一次方程"));
    }
}
