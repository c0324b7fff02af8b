/*
 * Builds the per-question answers screen directly from an intent and checks both of its question
 * kinds. For a choice question it shows the correct count and who chose each option. After the
 * next control is clicked, it shows an answer question split into corrected and uncorrected
 * students. The question list arrives as parcelables, and the option choosers arrive separately as
 * a JSON string extra, so both must agree on question order.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PublishHomeWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A homework's answers per question (new statistics): who chose each option, then who is corrected or not. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PerQuestionCompletionActivityTest {

    @Test
    public void listsOptionsThenCorrectedAndWaitingStudents() throws Exception {
        HomeworkFlow.clickable();
        // These questions use camelCase keys such as questionType, correctNum, auditedUser and
        // unauditedUser, which differ from the lower-case keys the older screen's tests use.
        ArrayList<PublishHomeWork> questions = new Gson().fromJson("[{\"type\":\"02\",\"questionType\":\"01\",\"questdesc\":\"三角形内角和\",\"correct\":[\"B\"],\"correctNum\":1,"
                + "\"correctUser\":[{\"userid\":1,\"username\":\"李明\"}]},"
                + "{\"type\":\"02\",\"questionType\":\"03\",\"itemid\":7,\"auditedNum\":1,\"unauditedNum\":1,"
                + "\"auditedUser\":[{\"userid\":2,\"username\":\"王芳\"}],\"unauditedUser\":[{\"userid\":3,\"username\":\"张华\"}]}]",
                new TypeToken<ArrayList<PublishHomeWork>>() {
                }.getType());
        // started as the homework's statistics start it for a question row
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, PerQuestionCompletionActivity.class);
        // The array is nested by question, then by option, then by user. The first question has
        // one user under option 0 and one under option 1. The second question holds a single empty
        // list.
        intent.putExtra("optionuser", "[[[{\"userid\":4,\"username\":\"赵强\"}],[{\"userid\":1,\"username\":\"李明\"}]],[[]]]");
        intent.putExtra("hwid", 12);
        intent.putParcelableArrayListExtra("publishHomeWork", questions);
        // Index 0 opens the choice question first, which is why 1/2 is expected before the next
        // control is clicked.
        intent.putExtra("index", 0);
        Activity a = Robolectric.buildActivity(PerQuestionCompletionActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertNotNull(ClassFlow.shows(decor, "1人答对"));
        assertNotNull(ClassFlow.exact(decor, "赵强"));
        assertNotNull(ClassFlow.exact(decor, "1/2"));
        // After moving on, 2/2 and both the corrected and the uncorrected student must appear
        // together on the answer question's page.
        a.findViewById(R.id.ll_next).performClick();
        assertNotNull(ClassFlow.shows(decor, "未批改"));
        assertNotNull(ClassFlow.exact(decor, "张华"));
        assertNotNull(ClassFlow.exact(decor, "王芳"));
        assertNotNull(ClassFlow.exact(decor, "2/2"));
    }
}
