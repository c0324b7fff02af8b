/*
 * Builds the move screen with one folder in its intent extras, then checks both outcomes of the
 * confirm button. With the folder picked, it sends movefile with the folder, item, type and group,
 * toasts the reply's message and finishes. With no folder picked, it toasts a prompt, sends
 * nothing and stays open.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving a group's tiny class into one of its folders, started as the move button of a top-level
 * row starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveFileActivityTest {

    private BackendStub s;
    /**
     * Built in setUp from the intent below, after the movefile reply is registered.
     */
    private MoveFileActivity activity;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/group/movefile", "{\"code\":1,\"msg\":\"移动成功\"}");
        GroupFolder folder = new GroupFolder();
        folder.setFolderid("41");
        folder.setFoldername("期中复习");
        ArrayList<GroupFolder> folders = new ArrayList<>();
        folders.add(folder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoveFileActivity.class);
        // The one folder, id 41, is the only row the picker can show; its name is what the first
        // test clicks.
        intent.putParcelableArrayListExtra("tag_folder_list", folders);
        intent.putExtra("tag_tagid", "8");
        // The item id goes in as an int, so the request is expected to show it unquoted,
        // "itemid":7.
        intent.putExtra("tag_item_id", 7);
        intent.putExtra("from_where", "outer_folder");
        intent.putExtra("folderid", "0");
        // Type goes in as the int 201, yet the request is expected to carry "type":"10", so the
        // screen does not pass this extra through unchanged.
        intent.putExtra("type", 201);
        activity = Robolectric.buildActivity(MoveFileActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theTinyClassMovesIntoTheChosenFolder() throws Exception {
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "期中复习"));
        activity.findViewById(R.id.tv_ensure).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/movefile", 1);
        String body = sent.get(0).body;
        assertTrue(body, body.contains("\"targetid\":\"41\"") && body.contains("\"itemid\":7")
                && body.contains("\"type\":\"10\"") && body.contains("\"tgid\":\"8\""));
        // The toast text is the msg field of the stubbed reply.
        assertTrue(ShadowToast.showedToast("移动成功"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAFolderNothingMoves() throws Exception {
        activity.findViewById(R.id.tv_ensure).performClick();
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_choose_move_folder), ShadowToast.getTextOfLatestToast());
        // Zero movefile requests and a live activity show the click is rejected before any request
        // is made.
        assertEquals(0, s.requests("service/group/movefile").size());
        assertFalse(activity.isFinishing());
    }
}
