/*
 * Checks that an answer question's summary asks service/homework/auditdetail for answers by offset
 * each time its begin button is tapped. The screen is built from an Intent carrying a Gson-made
 * PublishHomeWork and a homework id. The first tap must send start 0, and a second tap after the
 * empty first page has been handled must send start 20.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PublishHomeWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An answer question's summary (nothing in the program starts it): beginning to correct asks for the answers page by page. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSummaryActivityTest {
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
    public void beginningAsksForTheNextPageOfAnswers() throws Exception {
        // Primed before the screen exists, so the first tap already finds a reply waiting.
        s.reply("service/homework/auditdetail", HomeworkFlow.page("[]", 0));
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).setup().get(), AnswerSummaryActivity.class);
        // itemid 7 here and hwid 12 below are the values the request body is then checked for.
        intent.putExtra("publishHomeWork", new Gson().fromJson("{\"type\":\"02\",\"questtype\":\"03\",\"itemid\":7}", PublishHomeWork.class));
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(AnswerSummaryActivity.class, intent).setup().get();
        a.findViewById(R.id.tv_begin).performClick();
        String body = ClassFlow.sent(s, "service/homework/auditdetail");
        assertTrue(body, body.contains("\"itemid\":7") && body.contains("\"hwid\":12") && body.contains("\"start\":0"));
        long replied = System.currentTimeMillis() + 500; // the page moves on once the reply is in
        // waitUntil polls the clock here, so the test pauses at least 500 ms before the second
        // tap.
        HomeworkFlow.waitUntil(() -> System.currentTimeMillis() > replied);
        HomeworkFlow.clickable();
        a.findViewById(R.id.tv_begin).performClick();
        // The second request goes out asynchronously, so the count must reach two before index 1
        // is read.
        HomeworkFlow.waitUntil(() -> s.requests("service/homework/auditdetail").size() == 2);
        // start 20 shows the offset moves by a page of twenty even though the first page came back
        // empty.
        assertTrue(s.requests("service/homework/auditdetail").get(1).body.contains("\"start\":20"));
    }
}
