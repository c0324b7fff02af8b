/*
 * Covers two analysis flows with a stubbed backend. The first chains four screens by hand. The
 * modify screen starts the add-analysis screen for a result, and that screen refuses to finish
 * without text. Its add button opens a dialog whose entry starts the tiny-class picker, which
 * returns the ticked class. The completed analysis, with its text and an item of type "03", then
 * goes back to the modify screen, which shows the text. The second opens the online analysis
 * screen, waits for its content, checks the getanalysis request and fires the web view's
 * page-finished callback to check the script it evaluates.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;
import net.ixrito.wkzjapp.newui.newwork.activity.HomeWorkResultsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Analyses of a question: one added while modifying it carries its text and a tiny class picked
 * from mine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AnalysisTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void anAnalysisAddedWhileModifyingCarriesTextAndAPickedTinyClass() throws Exception {
        // Parsed from JSON with Gson and passed whole as the tag_question extra: a type "01"
        // question with four options and answer C.
        MyQuestion q = new Gson().fromJson("{\"questid\":9,\"type\":\"01\",\"optionnum\":4,\"correct\":[\"C\"],"
                + "\"questdesc\":\"原题\",\"images\":[]}", MyQuestion.class);
        ModifyQuestionActivity modify = Robolectric.buildActivity(ModifyQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyQuestionActivity.class).putExtra("tag_question", q)).setup().get();
        modify.findViewById(R.id.rl_add_analysis).performClick();
        // The for-result intent is kept, so the same request intent can be handed to receiveResult
        // later.
        Intent toAdd = shadowOf(modify).getNextStartedActivityForResult().intent;
        AddModifyQuestionAnalysisActivity add = Robolectric.buildActivity(AddModifyQuestionAnalysisActivity.class, toAdd).setup().get();
        // Pressing finish with an empty description must only toast the prompt.
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        assertEquals("请输入解析描述", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_add).performClick();
        // The dialog's entry is found by its label in the latest dialog's window and clicked to
        // start the picker.
        HomeworkFlow.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的微课").performClick();
        Intent toPick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(AddMyTinyClassToAnalysisActivity.class.getName(), toPick.getComponent().getClassName());

        // Registered before the picker is built, so its list holds exactly this one video with a
        // known uri.
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":3,\"title\":\"微课一\","
                + "\"uri\":\"http://v/3.mp4\",\"createtime\":\"2026-12-01\"}]}"));
        AddMyTinyClassToAnalysisActivity pick = Robolectric.buildActivity(AddMyTinyClassToAnalysisActivity.class, toPick).setup().get();
        HomeWorkResultsTest.waitText(pick, "微课一");
        View row = HomeworkFlow.findText(pick.getWindow().getDecorView(), "微课一");
        // Climbs from the title to the row with id R.id.root, whose tick box is then clicked.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cb).performClick();
        pick.findViewById(R.id.ll_assign).performClick();
        // The result is read straight from the picker's shadow; its add_tiny_class list must hold
        // the one class with the uri from the reply.
        ArrayList<MediaTinyCls> picked = shadowOf(pick).getResultIntent().getParcelableArrayListExtra("add_tiny_class");
        assertEquals(1, picked.size());
        assertEquals("http://v/3.mp4", picked.get(0).getUri());

        // Feeds the picker's result to the add screen under the original request intent, as the
        // platform would on return.
        shadowOf(add).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        ((EditText) add.findViewById(R.id.et_desc)).setText("先通分");
        HomeworkFlow.clickable();
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        Analysis analysis = shadowOf(add).getResultIntent().getParcelableExtra("analysis");
        assertEquals("先通分", analysis.getText());
        // The item made from the picked tiny class carries type "03".
        assertEquals("03", analysis.getData().get(0).getType());
        // The add screen's result goes back to the modify screen under its own request intent.
        shadowOf(modify).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The modify screen shows the analysis text only after it receives that result.
        HomeWorkResultsTest.waitText(modify, "先通分");
    }

    @Test
    public void anOnlineQuestionsAnalysisGoesToThePageWithTheRightAnswer() throws Exception {
        s.reply("service/homework/getanalysis", HomeworkFlow.ok("{\"text\":\"先通分再相加\",\"data\":[]}"));
        // The extras are questid 21 as an int, type "20" as a string and rightAnswer "B"; the
        // request must echo the first two.
        final SeeOnlineQuestionAnalysisActivity a = Robolectric.buildActivity(SeeOnlineQuestionAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeeOnlineQuestionAnalysisActivity.class)
                        .putExtra("questid", 21).putExtra("type", "20").putExtra("rightAnswer", "B")).setup().get();
        final ProgressLinearLayout pl = (ProgressLinearLayout) a.findViewById(R.id.pl);
        // Polls until the progress layout's state is type_content, so the getanalysis reply has
        // been handled before the request and web view are inspected.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "type_content".equals(pl.getState());
            }
        });
        String body = s.requests("service/homework/getanalysis").get(0).body;
        assertTrue(body, body.contains("\"questid\":21") && body.contains("\"type\":\"20\""));
        WebView web = (WebView) a.findViewById(R.id.webview);
        // Robolectric does not load pages, so the client's onPageFinished is called by hand with
        // the last loaded url; the screen then evaluates its script.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script must call updateData with the analysis text and the right answer.
        assertTrue(js, js.contains("updateData") && js.contains("先通分再相加") && js.contains("rightAnswer"));
    }
}
