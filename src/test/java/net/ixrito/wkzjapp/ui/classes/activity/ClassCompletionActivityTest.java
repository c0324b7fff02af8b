/*
 * Opens the class completion screen with a homework id and checks that it asks
 * service/homework/completestat for that id. It must render each student row from the stubbed
 * reply, and clicking a row must start HomeWorkDetailActivity with that student's task id. The
 * single stubbed page holds one full record and one carrying only task id, name and status, so the
 * rows must render with fields absent.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A homework's class completion: each student's state and rate are listed; a corrected one opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassCompletionActivityTest {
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
    public void listsStudentsAndOpensACorrectedOne() throws Exception {
        // Only the first student has a rate, video status and commit time, and the exact-text
        // checks below expect those in their formatted form.
        s.reply("service/homework/completestat", HomeworkFlow.page("[{\"taskid\":801,\"username\":\"李明\",\"status\":\"10\","
                + "\"videostatus\":\"10\",\"correctrate\":\"85\",\"committime\":\"2026-12-10 09:30:00\",\"overdueflag\":\"00\"},"
                + "{\"taskid\":802,\"username\":\"张华\",\"status\":\"01\"}]", 2));
        // started as the published homework's summary starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ClassCompletionActivity.class);
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(ClassCompletionActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/homework/completestat").contains("\"hwid\":12"));
        ClassFlow.shows(decor, "张华");
        assertNotNull(ClassFlow.exact(decor, "正确率: 85%"));
        assertNotNull(ClassFlow.exact(decor, "微课: 已看完"));
        // The commit time 2026-12-10 09:30:00 must appear as 12/10 09:30, with the year and
        // seconds dropped.
        assertNotNull(ClassFlow.exact(decor, "12/10 09:30"));
        View row = ClassFlow.exact(decor, "李明");
        // Climbs from the matched text view to the item view the RecyclerView holds, so the click
        // lands on the row itself.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeWorkDetailActivity.class.getName(), next.getComponent().getClassName());
        // 801 is the first student's taskid in the reply, and the default 0 would reveal a missing
        // extra.
        assertEquals(801, next.getIntExtra("taskid", 0));
    }
}
