/*
 * Opens the move screen through its JumpManager route, lets it fetch the class's folder list,
 * picks one folder and confirms the move. It then checks the movefile request and waits for the
 * screen to finish. The chosen folder and the file's current place travel separately: the picked
 * folder becomes targetid, while the route's arguments supply itemid, folderid and type.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Moving a class file: the class's folders are listed, one is chosen and the move names it as target. */
@RunWith(RobolectricTestRunner.class)
public class MoveClassFileActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void movesTheFileIntoTheChosenFolder() throws Exception {
        s.reply("service/classes/folderlist", HomeworkFlow.ok("[{\"folderid\":4,\"foldername\":\"期中复习\",\"children\":[]},"
                + "{\"folderid\":9,\"foldername\":\"课件\",\"children\":[]}]"));
        s.reply("service/classes/movefile", HomeworkFlow.ok("null"));
        // the route of a micro lesson row's move button, for lesson 70 of class 12 at the top folder
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Class 12, item 70 and type "10" reach both requests, and the file's current folder is
        // sent as 0.
        JumpManager.getInstance().toMoveClassFile(host, 12, 70, 0, 0, "10");
        Activity a = Robolectric.buildActivity(MoveClassFileActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View decor = a.getWindow().getDecorView();
        String asked = ClassFlow.sent(s, "service/classes/folderlist");
        assertTrue(asked, asked.contains("\"clsid\":12") && asked.contains("\"type\":\"10\""));
        View folder = ClassFlow.shows(decor, "课件");
        // Climbs from the title to the list's direct child, the item view that holds the
        // click_view target.
        while (!(folder.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            folder = (View) folder.getParent();
        }
        // Tapping click_view marks folder 9 as the target that the move button then sends.
        folder.findViewById(R.id.click_view).performClick();
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_move).performClick();
        String body = ClassFlow.sent(s, "service/classes/movefile");
        assertTrue(body, body.contains("\"targetid\":9") && body.contains("\"itemid\":70") && body.contains("\"folderid\":0")
                && body.contains("\"type\":\"10\""));
        // The screen finishes once the move reply is handled, so the test polls.
        HomeworkFlow.waitUntil(a::isFinishing);
    }
}
