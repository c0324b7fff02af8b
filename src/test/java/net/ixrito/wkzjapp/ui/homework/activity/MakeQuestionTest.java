/*
 * Tests the single-question maker and modifier against a BackendStub, checking the JSON each save
 * sends. Canned replies are set with reply before the screen acts. waitBody then polls until the
 * stub has recorded a request on a path and returns the body of the first one. The saved question
 * reaches the test through an RxBus subscription that is registered before the activity is built.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.Question;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.functions.Action1;

/**
 * Making a question from a photo and modifying one: a choice question needs its right answer,
 * then the save sends the type, the answer and the description; the server's success (code 1)
 * closes the screen and posts the saved question.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeQuestionTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * The request may arrive after the click returns, so it is polled for rather than read at
     * once; if several arrive, only the first body is returned.
     */
    private String waitBody(final String path) throws Exception {
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !s.requests(path).isEmpty();
            }
        });
        return s.requests(path).get(0).body;
    }

    @Test
    public void aChoiceQuestionNeedsItsAnswerThenSaves() throws Exception {
        // HomeworkFlow.ok wraps the data in a success reply; questid 9 is the value the test later
        // expects on the bus.
        s.reply("service/homework/addquestion", HomeworkFlow.ok("{\"questid\":9}"));
        // A one-slot array lets the anonymous subscriber store the posted question where the test
        // can read it.
        final Question[] saved = new Question[1];
        RxBus.getInstance().<Question>register("homework_question_saved").subscribe(new Action1<Question>() {
            @Override
            public void call(Question q) {
                saved[0] = q;
            }
        });
        final MakeQuestionActivity a = Robolectric.buildActivity(MakeQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeQuestionActivity.class)).setup().get();
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        // With no answer selected, the first 完成 only shows this toast.
        assertEquals("请设置正确答案", ShadowToast.getTextOfLatestToast());

        ((RadioGroup) a.findViewById(R.id.tv_answer_btns)).getChildAt(1).performClick();
        ((EditText) a.findViewById(R.id.et_desc)).setText("求x的值");
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        String body = waitBody("service/homework/addquestion");
        // Clicking child 1 of the answer group sends the answer as B, inside a JSON array.
        assertTrue(body, body.contains("\"correct\":[\"B\"]"));
        assertTrue(body, body.contains("\"questdesc\":\"求x的值\""));
        assertTrue(body, body.contains("\"type\":\"01\""));
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // The 9 comes from the canned reply's questid, so the posted question carries the id the
        // server returned.
        assertEquals(9, saved[0].getQuestid());
    }

    @Test
    public void modifyingSendsTheEditedQuestion() throws Exception {
        s.reply("service/homework/editquestion", HomeworkFlow.ok("null"));
        // Gson builds the question to modify, and it reaches the screen as the tag_question extra.
        MyQuestion q = new Gson().fromJson("{\"questid\":9,\"type\":\"01\",\"optionnum\":4,\"correct\":[\"C\"],"
                + "\"questdesc\":\"原题\",\"images\":[]}", MyQuestion.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyQuestionActivity.class).putExtra("tag_question", q);
        ModifyQuestionActivity a = Robolectric.buildActivity(ModifyQuestionActivity.class, intent).setup().get();
        EditText desc = (EditText) a.findViewById(R.id.et_desc);
        assertEquals("原题", desc.getText().toString());
        desc.setText("改题");
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        String body = waitBody("service/homework/editquestion");
        // The edit request sends questid as the string "9", although the question was parsed from
        // the number 9; the unchanged answer C is sent back along with the new description.
        assertTrue(body, body.contains("\"questid\":\"9\""));
        assertTrue(body, body.contains("\"correct\":[\"C\"]"));
        assertTrue(body, body.contains("\"questdesc\":\"改题\""));
    }
}
