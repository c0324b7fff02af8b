/*
 * Exercises the publish-homework screen against a backend stub: it registers the class-list and
 * create replies, builds the activity with its launch intent and waits for the class rows. Then it
 * clicks rows and the publish button and checks either a toast or the body of the create request
 * the stub recorded. On publish a missing class is refused before a missing deadline, and in both
 * cases no create request is sent. The deadline is written straight into the end_time row's right
 * text rather than set through the time picker.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing homework: the teacher's classes are listed, a class is picked whole, the deadline is
 * set, and publish sends the classes, the times, the title and the pictures; without a class it
 * refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class NewIssueHomeWorkActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test has its own replies and recorded
     * requests.
     */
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
    public void publishesToThePickedClassWithItsDeadline() throws Exception {
        // Two classes, the second with studentnum 0; rows are labelled with the name plus the
        // count, as in 初二(3)班(30人).
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"studentnum\":30},"
                + "{\"clsid\":12,\"classname\":\"空班\",\"studentnum\":0}]"));
        // The create reply is only a JSON string; the test checks the request, not what the screen
        // does with the reply.
        s.reply("service/homework/create", HomeworkFlow.ok("\"hw9\""));

        // a picture of the homework, uploaded already: the launch helper hands it on to publish
        MediaPic pic = new MediaPic();
        // Type, fileid and uri set as for an uploaded picture; fileid f7 is what the create body
        // must carry.
        pic.setType("01");
        pic.setFileid("f7");
        pic.setUri("http://h/p.jpg");
        ArrayList<IMedia> media = new ArrayList<>();
        media.add(pic);
        Intent intent = NewIssueHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), media);
        // The title reaches the screen through the tag_string extra, added after getLaunchIntent
        // has built the intent, and ends up as the title field of the create body.
        intent.putExtra("tag_string", "周末作业");
        final NewIssueHomeWorkActivity activity = Robolectric.buildActivity(NewIssueHomeWorkActivity.class, intent).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // Waits until the class-list reply is bound before anything is clicked.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(decor, "初二(3)班(30人)") != null;
            }
        });

        // no class picked yet
        HomeworkFlow.findText(decor, "发布").performClick();
        // The toast and the empty request list together show the publish was refused on the
        // device, before any request.
        assertEquals("请选择要发布的班级", ShadowToast.getTextOfLatestToast());
        assertTrue(s.requests("service/homework/create").isEmpty());

        // pick the whole class, then the deadline (what the time picker would set)
        View row = (View) HomeworkFlow.findText(decor, "初二(3)班").getParent();
        // Clicking the row, the parent of the name, picks the whole class, which the body shows as
        // selectAll "1".
        row.performClick();
        CommonItemView endTime = (CommonItemView) activity.findViewById(R.id.end_time);
        assertNotNull(endTime);
        // Publish reads the deadline from this row, as the endtime assertion below shows.
        endTime.setRightText("2026-12-20 18:00");
        HomeworkFlow.findText(decor, "发布").performClick();
        // Publish may send later than the click returns, so poll until the stub has recorded a
        // create request.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests("service/homework/create").isEmpty();
            }
        });

        String body = s.requests("service/homework/create").get(0).body;
        // Each check passes the body as the failure message, so a failure prints what was sent;
        // clsid 12 must be absent because only class 11 was picked.
        assertTrue(body, body.contains("\"clsid\":11"));
        assertTrue(body, body.contains("\"selectAll\":\"1\""));
        assertTrue(body, body.contains("\"endtime\":\"2026-12-20 18:00\""));
        assertTrue(body, body.contains("\"title\":\"周末作业\""));
        assertTrue(body, !body.contains("\"clsid\":12"));
        assertTrue(body, body.contains("\"fileid\":\"f7\""));
    }

    @Test
    public void aClassWithoutStudentsCannotBePickedAndADeadlineIsNeeded() throws Exception {
        s.reply("service/classes/simplelist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"studentnum\":30},"
                + "{\"clsid\":12,\"classname\":\"空班\",\"studentnum\":0}]"));
        final NewIssueHomeWorkActivity activity = Robolectric.buildActivity(NewIssueHomeWorkActivity.class,
                NewIssueHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), new ArrayList<IMedia>())).setup().get();
        final View decor = activity.getWindow().getDecorView();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the empty class's row, labelled with (0人).
                return HomeworkFlow.findText(decor, "空班(0人)") != null;
            }
        });

        ((View) HomeworkFlow.findText(decor, "空班").getParent()).performClick();
        // A class with no students is refused with a toast on the click itself.
        assertEquals("该班级内没有学生", ShadowToast.getTextOfLatestToast());

        ((View) HomeworkFlow.findText(decor, "初二(3)班").getParent()).performClick();
        HomeworkFlow.findText(decor, "发布").performClick();
        // With a class picked but end_time untouched, publish stops at the deadline check.
        assertEquals("请输入截止时间", ShadowToast.getTextOfLatestToast());
        assertTrue(s.requests("service/homework/create").isEmpty());
    }
}
