/*
 * Checks the class homework list fed by service/homework/mylist. Rows must show their submission
 * counts and state labels, paging must send growing offsets, an empty list must show the empty
 * tip, and a rename event on RxBus must reload the list in place. Every test primes the stub first
 * and then calls start(), which launches the screen through its own startAction and keeps the
 * activity for tests that call it directly.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A class's homework: each is listed with its submissions and its state (to publish, to correct); none shows the empty tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassHomeWorkActivityTest {
    private BackendStub s;
    /**
     * Set anew by each start(), so onLoadMore can be called on the live activity.
     */
    private ClassHomeWorkActivity screen;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private View start() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClassHomeWorkActivity.startAction(host, "初二(3)班", 11);
        // The host only records the Intent that startAction started, so it is taken from the
        // host's shadow and used to build the real screen with exactly those extras.
        screen = Robolectric.buildActivity(ClassHomeWorkActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        return screen.getWindow().getDecorView();
    }

    @Test
    public void listsHomeworkWithTheirState() throws Exception {
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[{\"title\":\"分式练习\",\"starttime\":\"2026-12-10 08:00:00\","
                + "\"endtime\":\"2099-12-20 18:00:00\",\"publishflag\":\"10\",\"commitnum\":12,\"appointnum\":30,\"auditdisplay\":\"1\","
                + "\"auditstatus\":\"01\"},{\"title\":\"周末作业\",\"starttime\":\"2026-12-09 08:00:00\",\"endtime\":\"2026-12-20 18:00:00\","
                + "\"publishflag\":\"01\"}]}", 2));
        View decor = start();
        ClassFlow.shows(decor, "周末作业");
        // 12 and 30 are the first row's commitnum and appointnum.
        assertNotNull(ClassFlow.exact(decor, "12/30 已提交"));
        assertNotNull(ClassFlow.exact(decor, "待批改"));
        // Each label is only required to appear somewhere in the list, and which row carries it is
        // not checked.
        assertNotNull(ClassFlow.exact(decor, "待发布"));
    }

    @Test
    public void theClassIsAskedForItsHomeworkPageAfterPage() throws Exception {
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[{\"title\":\"周末作业\",\"starttime\":\"2026-12-09 08:00:00\","
                + "\"endtime\":\"2026-12-20 18:00:00\",\"publishflag\":\"01\"}]}", 2));
        View decor = start();
        ClassFlow.shows(decor, "周末作业");
        String first = ClassFlow.sent(s, "service/homework/mylist");
        // Class 11 is the id passed to startAction, and the first page starts at offset 0.
        assertTrue(first, first.contains("\"clsid\":11") && first.contains("\"start\":0"));
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[{\"title\":\"分式练习\",\"starttime\":\"2026-12-08 08:00:00\","
                + "\"endtime\":\"2026-12-20 18:00:00\",\"publishflag\":\"01\"}]}", 2));
        // Calls the load-more callback directly instead of scrolling, with a new reply primed just
        // before so the next request returns the second row.
        screen.onLoadMore(null);
        ClassFlow.shows(decor, "分式练习");
        String more = s.requests("service/homework/mylist").get(1).body;
        // Offset 1 after one row was loaded: here the offset counts received items, whereas the
        // answer screens step by twenty.
        assertTrue(more, more.contains("\"clsid\":11") && more.contains("\"start\":1"));
    }

    @Test
    public void noHomeworkShowsTheEmptyTip() throws Exception {
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[]}", 0));
        ClassFlow.shows(start(), "暂无作业");
    }

    @Test
    public void aRenamedHomeworkReplacesItsRowOnReload() throws Exception {
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[{\"title\":\"周末作业\",\"starttime\":\"2026-12-09 08:00:00\","
                + "\"endtime\":\"2026-12-20 18:00:00\",\"publishflag\":\"01\"}]}", 1));
        View decor = start();
        ClassFlow.shows(decor, "周末作业");
        s.reply("service/homework/mylist", HomeworkFlow.page("{\"data\":[{\"title\":\"周末练习\",\"starttime\":\"2026-12-09 08:00:00\","
                + "\"endtime\":\"2026-12-20 18:00:00\",\"publishflag\":\"01\"}]}", 1));
        // the homework's own screen saved the new title
        RxBus.getInstance().post("edit_homework_desc_success", "");
        ClassFlow.shows(decor, "周末练习");
        // The old title must be gone, so the reload replaces rows instead of adding to them.
        assertNull(ClassFlow.exact(decor, "周末作业"));
    }
}
