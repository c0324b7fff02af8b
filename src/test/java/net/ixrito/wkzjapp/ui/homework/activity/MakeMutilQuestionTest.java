package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.makequestion.MakeMutilQuestionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Making several questions: a choice question without its answer is refused by number; an
 * analysis needs a text or media and is then added to its question.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMutilQuestionTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        // the questions being made live in this singleton across screens
        MakeMutilQuestionManager.getInstance().destroy();
        s.stop();
    }

    @Test
    public void aQuestionNeedsItsAnswerAndAnAnalysisItsText() throws Exception {
        MakeMutilQuestionActivity a = Robolectric.buildActivity(MakeMutilQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeMutilQuestionActivity.class).putExtra("tagid", 3)).setup().get();
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("第1题"));
        assertTrue(s.requests("service/homework/addquestion").isEmpty());

        a.getWindow().getDecorView().findViewById(R.id.rl_add_analysis).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAnalysisActivity.class.getName(), next.getComponent().getClassName());
        AddAnalysisActivity add = Robolectric.buildActivity(AddAnalysisActivity.class, next).setup().get();
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        assertEquals("请输入解析描述", ShadowToast.getTextOfLatestToast());
        HomeworkFlow.clickable();
        ((EditText) add.findViewById(R.id.et_desc)).setText("先移项");
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        assertTrue(add.isFinishing());
        assertEquals("先移项", MakeMutilQuestionManager.getInstance().getList().get(0).getAnalysis().get(0).getText());
    }
}
