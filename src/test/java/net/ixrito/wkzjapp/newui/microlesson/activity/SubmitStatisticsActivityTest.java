/*
 * Checks that the micro lesson submission statistics screen, opened by its launch intent with a
 * task id and a class name, asks the backend for that task's participation detail and shows the
 * counts and a row per member. Setup registers one canned reply with two members, only one of whom
 * has committed and has a commit time. The test then reads the recorded request body and the
 * rendered views.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubmitStatisticsActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The number block feeds the two header counts and the user array feeds the rows: the
        // member with commitflag 1 carries a commit time to show, and the one with commitflag 0
        // has none and must show the not-submitted label instead.
        s.reply("service/microspeach/participationdetail", "{\"code\":1,\"itemCount\":2,\"data\":{"
                + "\"number\":{\"member\":2,\"commit\":1},\"user\":["
                + "{\"userid\":1,\"username\":\"韩梅梅\",\"commitflag\":\"1\",\"committime\":\"2026-12-01 10:00\"},"
                + "{\"userid\":2,\"username\":\"李雷\",\"commitflag\":\"0\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theTaskShowsWhoHandedInAndWhoIsMissing() throws Exception {
        // as a class's micro lesson row opens it (JumpManager.toSubmitStatistics: task id, class name)
        SubmitStatisticsActivity activity = Robolectric.buildActivity(SubmitStatisticsActivity.class,
                SubmitStatisticsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 31, "三年二班")).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/microspeach/participationdetail", 1);
        // The task id given to the launch intent, 31, must reach the request body as a bare
        // number.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"taskid\":31"));

        // The header counts are read straight from their views; both come from the reply's number
        // block, commit 1 and member 2.
        assertEquals("提交(1)", ((TextView) activity.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("成员(2)", ((TextView) activity.findViewById(R.id.tv_member)).getText().toString());
        // The rows are only searched after a layout pass over the activity, which returns the
        // decor view to search.
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "2026-12-01 10:00"));
        assertNotNull(MineTestSupport.findText(decor, activity.getString(R.string.not_submit)));
    }
}
