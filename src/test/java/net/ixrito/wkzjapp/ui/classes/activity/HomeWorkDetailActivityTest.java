/*
 * Checks a student's submitted-homework grid built from service/homework/completeuser. The screen
 * is opened with taskid, status and name as the completion list opens it. It must send the taskid
 * and title itself with the name. Each question cell must get a right or wrong mark and the lesson
 * cell a seen mark, and a tapped cell must open OldReSeeHomeWorkActivity at its position. markOf
 * reads which drawable resource a question cell's mark was made from.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A student's submitted homework: one numbered cell a question marked right or wrong, a lesson marked by how much was seen; a cell opens that question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeWorkDetailActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Finds the mark ImageView beside a numbered cell in the cell's parent, fails unless it is
     * visible, and returns the resource id its drawable came from, for comparison with R.drawable
     * ids.
     */
    private static int markOf(View cell) {
        View rl = (View) cell.getParent();
        ImageView mark = (ImageView) rl.findViewById(R.id.tv_is_right);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void marksEachQuestionAndOpensOne() throws Exception {
        // Question 1 has result 01 and question 2 result 02, and item 3 is a type 01 entry with
        // status 05; below, 01 pairs with icon_right, 02 with icon_homework_wrong and that status
        // with icon_half.
        s.reply("service/homework/completeuser", HomeworkFlow.ok("[{\"resid\":1,\"type\":\"02\",\"questtype\":\"01\",\"status\":\"10\","
                + "\"result\":\"01\"},{\"resid\":2,\"type\":\"02\",\"questtype\":\"01\",\"status\":\"10\",\"result\":\"02\"},"
                + "{\"resid\":3,\"type\":\"01\",\"status\":\"05\"}]"));
        // started as the class completion list starts it for a corrected student
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, HomeWorkDetailActivity.class);
        intent.putExtra("taskid", 801);
        intent.putExtra("status", "10");
        intent.putExtra("name", "李明");
        Activity a = Robolectric.buildActivity(HomeWorkDetailActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/homework/completeuser").contains("\"taskid\":801"));
        assertNotNull(ClassFlow.exact(decor, "李明的作业情况"));
        // shows returns the matched view, here the cell numbered 2.
        View second = ClassFlow.shows(decor, "2");
        assertEquals(R.drawable.icon_homework_wrong, markOf(second));
        assertEquals(R.drawable.icon_right, markOf(ClassFlow.exact(decor, "1")));
        // a lesson seen half way
        View seen = ((View) ClassFlow.exact(decor, "3").getParent()).findViewById(R.id.tv_is_saw);
        assertEquals(View.VISIBLE, seen.getVisibility());
        assertEquals(R.drawable.icon_half, shadowOf(seen.getBackground()).getCreatedFromResId());
        ((View) second.getParent()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OldReSeeHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        // Index 1 is the zero-based position of the second cell, and taskid 801 is carried over
        // from the incoming Intent.
        assertEquals(1, next.getIntExtra("index", -1));
        assertEquals(801, next.getIntExtra("taskid", 0));
    }
}
