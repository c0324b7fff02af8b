/*
 * Drives three screens that assign picks to a group folder. start() launches a screen with
 * tag_tagid "31" and folderid "41", lays it out and waits for its list request. pickAndSend() taps
 * assign with nothing picked and expects a toast and no request. It then finds the row by its
 * title, ticks its choose control, checks that the counter reads "1", taps assign again and
 * returns the body of the single request sent. tearDown empties the static pick lists and stops
 * the stub.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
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
 * Picking my resources, tiny classes or questions for a group's folder (started with the group's
 * tgid and the folder, as the share screens are): nothing picked is refused, the picked ones go to
 * the folder. (The question page's fragment is empty, so it lists nothing.)
 */
@RunWith(RobolectricTestRunner.class)
public class AssignGroupFileActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        // A new stub for each test; each test registers its own list and send replies before
        // starting a screen.
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // the picks live in static lists that the closed screen's onDestroy would empty
        AssignGroupResourceActivity.chooseResourceIdList.clear();
        AssignGroupResourceActivity.chooseResourceList.clear();
        AssignGroupTinyClassActivity.chooseTinyClassIdList.clear();
        AssignGroupTinyClassActivity.chooseTinyClassList.clear();
        HomeworkFlow.clickable();
        s.stop();
    }

    /**
     * The caller must register the reply for listPath beforehand, because the list request is
     * awaited before the rows are searched.
     */
    private <T extends Activity> T start(Class<T> screen, String listPath) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The group id goes in as the string "31" and comes back in the body as the array ["31"];
        // the folder id "41" is sent as a plain string.
        intent.putExtra("tag_tagid", "31");
        intent.putExtra("folderid", "41");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        MineTestSupport.layout(activity);
        MineTestSupport.await(s, listPath, 1);
        return activity;
    }

    /** refuses to send nothing, ticks the row of title, sends, and gives the body */
    private String pickAndSend(Activity activity, String title, String sentPath) throws Exception {
        // The first tap, with nothing ticked, must give a toast and send nothing to sentPath.
        activity.findViewById(R.id.tv_assign).performClick();
        MineTestSupport.settle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests(sentPath).size());
        View row = MineTestSupport.findText(MineTestSupport.layout(activity), title);
        assertNotNull(title, row);
        // Climbs from the title text to the first ancestor that has an rl_choose among its
        // descendants, so the tick lands in the row of that title.
        while (row.findViewById(R.id.rl_choose) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.rl_choose).performClick();
        // One tick moves the counter from "0" to "1".
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_resource_num)).getText().toString());
        HomeworkFlow.clickable();
        activity.findViewById(R.id.tv_assign).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, sentPath, 1);
        // A successful send finishes the screen.
        assertTrue(activity.isFinishing());
        return sent.get(0).body;
    }

    @Test
    public void questionsCannotBeSentWithNonePicked() throws Exception {
        // The question screen is launched directly with the same extras; no list request is
        // awaited, because its page lists nothing.
        AssignGroupQuestionActivity a = Robolectric.buildActivity(AssignGroupQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignGroupQuestionActivity.class)
                        .putExtra("tag_tagid", "31").putExtra("folderid", "41")).setup().get();
        assertEquals("0", ((TextView) a.findViewById(R.id.tv_resource_num)).getText().toString());
        a.findViewById(R.id.tv_assign).performClick();
        assertEquals("请选择要共享的微课", ShadowToast.getTextOfLatestToast());
        // The refusal sends no request to any path.
        assertEquals(0, s.requests().size());
    }

    @Test
    public void thePickedResourceGoesToTheFolder() throws Exception {
        // One resource with resid 11 and doc extension, listed under its title.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":11,\"title\":\"教案\","
                + "\"extension\":\"doc\",\"restype\":\"40\",\"permittype\":\"10\",\"createtime\":\"2026-12-01 10:00:00\"}]}");
        s.reply("service/group/addgroupresource", "{\"code\":1,\"msg\":\"共享成功\"}");
        AssignGroupResourceActivity a = start(AssignGroupResourceActivity.class, "service/profile/resources");
        String body = pickAndSend(a, "教案", "service/group/addgroupresource");
        // The body carries resid as a number array [11], tgid as a string array ["31"] and
        // folderid as a plain string.
        assertTrue(body, body.contains("\"resid\":[11]") && body.contains("\"tgid\":[\"31\"]") && body.contains("\"folderid\":\"41\""));
    }

    @Test
    public void thePickedTinyClassGoesToTheFolder() throws Exception {
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":21,\"title\":\"分数微课\","
                + "\"subjectdesc\":\"数学\",\"createtime\":\"2026-12-01 10:00:00\"}]}");
        s.reply("service/group/addgroupvideo", "{\"code\":1,\"msg\":\"共享成功\"}");
        AssignGroupTinyClassActivity a = start(AssignGroupTinyClassActivity.class, "service/profile/videos");
        String body = pickAndSend(a, "分数微课", "service/group/addgroupvideo");
        // For the tiny class only the resid array and the folder are checked.
        assertTrue(body, body.contains("\"resid\":[21]") && body.contains("\"folderid\":\"41\""));
    }
}
