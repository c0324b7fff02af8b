/*
 * Launches the all-chapter result screen the way getLaunchIntent builds it, with a task id and a
 * student name, against a stubbed result endpoint. The first test checks that only the task id is
 * sent and then reads the header, the progress, the counts and the flattened chapter list. The
 * second checks that a reply with no data leaves the list empty and shows the empty text.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A student's AI homework result: started as JumpManager starts it, it asks for the task's result
 * over all chapters and lists the progress, the counts and each chapter with its knowledge points.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleStuAllChapterActivityTest {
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
    public void showsTheStudentsResultByChapter() throws Exception {
        // Two chapters with two and one knowledge points. One point spells its key "ratescore",
        // and it is still counted as a row below.
        s.reply("service/AIHomework/result", HomeworkFlow.ok("{\"progress\":66.5,\"totalNum\":12,\"wrongNum\":3,"
                + "\"watchVideoNum\":2,\"chapterList\":["
                + "{\"title\":\"第一章\",\"list\":[{\"title\":\"加法\",\"rate\":\"80%\",\"rateScore\":\"8\"},"
                + "{\"title\":\"减法\",\"rate\":\"50%\",\"ratescore\":\"5\"}]},"
                + "{\"title\":\"第二章\",\"list\":[{\"title\":\"乘法\",\"rate\":\"90%\",\"rateScore\":\"9\"}]}]}"));

        final SingleStuAllChapterActivity activity = Robolectric.buildActivity(SingleStuAllChapterActivity.class,
                SingleStuAllChapterActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "t5", "张三"))
                .setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // The list fills only after the reply, so this polls the adapter.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() > 0;
            }
        });

        List<BackendStub.Request> requests = s.requests("service/AIHomework/result");
        // Exactly one request, so the screen does not ask twice during setup.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).body, requests.get(0).body.contains("\"taskid\":\"t5\""));
        // the all-chapter view sends no chapter log
        assertFalse(requests.get(0).body, requests.get(0).body.contains("clogid"));

        assertEquals("张三的AI作业详情", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The text keeps 66.5, while the ProgressBar below holds 66, so the fraction is dropped
        // rather than rounded up to 67.
        assertEquals("练习进度 66.5%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        assertEquals(66, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_do_num)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_wrong_drill_num)).getText().toString());
        // two chapter rows and three knowledge points
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    @Test
    public void aResultWithoutDataShowsNoAiQuestion() throws Exception {
        // Unlike the raw "null" in AiDrillResultsTest, this "null" comes inside the ok envelope.
        s.reply("service/AIHomework/result", HomeworkFlow.ok("null"));
        final SingleStuAllChapterActivity activity = Robolectric.buildActivity(SingleStuAllChapterActivity.class,
                SingleStuAllChapterActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "t5", "张三"))
                .setup().get();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(activity.getWindow().getDecorView(), "暂无AI习题") != null;
            }
        });
        // With no data the list holds no rows at all.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
