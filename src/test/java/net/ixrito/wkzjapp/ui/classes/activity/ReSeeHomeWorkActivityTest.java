/*
 * Checks the screen that walks through a student's submitted homework one question at a time. The
 * question list is not passed in the intent: the open helper stores it in the HomeworkHelper
 * singleton, and the intent carries only taskid, index and type. The first test pages from a
 * choice question to an answer question, and clicking next on the last question finishes the
 * screen. The second test checks that a choice question with no answer still lists its options.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.newui.newwork.helper.HomeworkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A student's submitted homework, question by question: the right answer, then the student's own answer; the last closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReSeeHomeWorkActivityTest {

    /** the screen for the first of questions, started as the homework to correct starts it for one question */
    private static Activity open(ArrayList<BaseHomeWork> questions) {
        // The list must be stored before the activity is built, because the intent itself holds no
        // questions.
        HomeworkHelper.instance().setHomeworList(questions);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ReSeeHomeWorkActivity.class);
        intent.putExtra("taskid", 801);
        intent.putExtra("index", 0);
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(ReSeeHomeWorkActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachQuestionWithItsAnswers() throws Exception {
        HomeworkFlow.clickable();
        // The first question is a three-option choice with correct answer B and answer C. The
        // second is an answer question whose answertext the page must show.
        ArrayList<BaseHomeWork> questions = new Gson().fromJson("[{\"type\":\"02\",\"questtype\":\"01\",\"questdesc\":\"三角形内角和\",\"optionnum\":3,"
                + "\"correct\":[\"B\"],\"answer\":[\"C\"],\"images\":[]},{\"type\":\"02\",\"questtype\":\"03\",\"questdesc\":\"证明勾股定理\",\"correct\":[],"
                + "\"images\":[],\"answertext\":\"面积法\",\"answerdata\":[]}]", new TypeToken<ArrayList<BaseHomeWork>>() {
                }.getType());
        Activity a = open(questions);
        View decor = a.getWindow().getDecorView();
        assertNotNull(ClassFlow.shows(decor, "三角形内角和"));
        assertNotNull(ClassFlow.exact(decor, "1/2"));
        assertNotNull(ClassFlow.exact(decor, "B"));
        a.findViewById(R.id.ll_next).performClick();
        assertNotNull(ClassFlow.shows(decor, "面积法"));
        // On the last of two questions the next control is labelled 完成. A second click on it
        // finishes the activity instead of paging further.
        assertNotNull(ClassFlow.exact(decor, "完成"));
        HomeworkFlow.clickable();
        a.findViewById(R.id.ll_next).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aChoiceQuestionLeftUnansweredShowsItsOptions() throws Exception {
        // The answer field is absent here. With optionnum 3, both A and C are expected to be
        // shown, so the options are still listed.
        ArrayList<BaseHomeWork> questions = new Gson().fromJson("[{\"type\":\"02\",\"questtype\":\"01\",\"questdesc\":\"三角形内角和\",\"optionnum\":3,"
                + "\"correct\":[\"B\"],\"images\":[]}]", new TypeToken<ArrayList<BaseHomeWork>>() {
                }.getType());
        Activity a = open(questions);
        View decor = a.getWindow().getDecorView();
        assertNotNull(ClassFlow.shows(decor, "三角形内角和"));
        assertNotNull(ClassFlow.exact(decor, "A"));
        assertNotNull(ClassFlow.exact(decor, "C"));
    }
}
