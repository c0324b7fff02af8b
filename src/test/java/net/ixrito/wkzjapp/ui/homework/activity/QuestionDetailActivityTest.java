/*
 * Checks the detail screen of a question and the analysis screen it opens, with each test serving
 * one getanalysis reply from a BackendStub. openAnalysisOfQuestion builds the detail screen from a
 * question parsed by Gson, checks its title and description, clicks see analysis and returns the
 * Intent that click starts. Both tests then build SeeAnalysisActivity from that Intent and wait
 * until the reply has been applied.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A question of the teacher's own list: its detail shows the number, type and text; "see analysis"
 * opens the analyses of that question, listed from the backend, or the empty view when there are
 * none.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // leave the debounced buttons clickable for the tests that follow
        HomeworkFlow.clickable();
        s.stop();
    }

    private Intent openAnalysisOfQuestion() {
        MyQuestion question = new Gson().fromJson("{\"questid\":42,\"type\":\"02\",\"questdesc\":\"哪些是偶数?\","
                + "\"images\":[],\"correct\":[\"A\",\"C\"],\"optionnum\":4}", MyQuestion.class);
        final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                        .putExtra("index", 3).putExtra("bean", question)).setup().get();
        // The title joins the index extra 3 with the type's label; type 02 shows as 多选.
        assertEquals("3多选", ((TextView) detail.findViewById(R.id.qstn_detail_title)).getText().toString());
        assertEquals("哪些是偶数?", ((TextView) detail.findViewById(R.id.qstn_detail_desc)).getText().toString());

        detail.findViewById(R.id.tv_see_analysis).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SeeAnalysisActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void seeAnalysisListsTheQuestionsAnalyses() throws Exception {
        // The reply is registered before the analysis screen is built, because that screen
        // requests the list as it starts, without any click.
        s.reply("service/homework/getanalysis", HomeworkFlow.ok("[{\"text\":\"2和4是偶数\",\"data\":[]},"
                + "{\"text\":\"看个位\",\"data\":[]}]"));
        final SeeAnalysisActivity analysis = Robolectric.buildActivity(SeeAnalysisActivity.class, openAnalysisOfQuestion())
                .setup().get();
        final View decor = analysis.getWindow().getDecorView();
        // Waits for the text of the second analysis, the last one in the reply.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HomeworkFlow.findText(decor, "看个位") != null;
            }
        });

        // The request carries questid 42 from the question in the detail Intent, which shows the
        // id travels from the detail screen to the analysis screen.
        String body = s.requests("service/homework/getanalysis").get(0).body;
        assertTrue(body, body.contains("\"questid\":42"));
        assertTrue(HomeworkFlow.findText(decor, "2和4是偶数") != null);
        assertEquals(View.GONE, analysis.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void noAnalysisShowsTheEmptyView() throws Exception {
        // An empty array is still a success reply, so it drives the empty case rather than an
        // error.
        s.reply("service/homework/getanalysis", HomeworkFlow.ok("[]"));
        final SeeAnalysisActivity analysis = Robolectric.buildActivity(SeeAnalysisActivity.class, openAnalysisOfQuestion())
                .setup().get();
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the empty view shows from the start: wait for the reply to hide the list
                return analysis.findViewById(R.id.ir).getVisibility() == View.GONE;
            }
        });
        // Once the list is hidden, the empty view must still be showing.
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.ll_empty).getVisibility());
    }
}
