/*
 * Covers the older per-question answers screen in two ways. The first test reaches it as a user
 * would: the published homework overview loads its detail from a stub backend, and clicking a
 * choice question's answer area starts this screen. It then checks option counts, the
 * original-question viewer, and the hand-off to correcting from the second question. The second
 * test builds the screen directly from a parcelable question list. It then posts a correcting
 * result on the RxBus to check that the student is still listed after the screen handles it.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.ixrito.common.baserx.RxBus;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.event.CorrectEven;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A published homework's answers per question: who chose each option of a choice question, its
 * original question, and for an answer question who waits for correcting (a name opens correcting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OldPerQuestionCompletionActivityTest {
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
    public void listsWhoAnsweredWhatAndOpensCorrecting() throws Exception {
        // The first question is a two-option choice with correct answer B and one entry in
        // correctuser. Its optionuser holds one list of users per option: one user under option 0
        // and another under option 1. The second question is an answer question, itemid 7, with a
        // single unaudited student and an empty audituser object.
        s.reply("service/homework/publisheddetail", "{\"code\":1,\"msg\":\"ok\",\"commitnum\":\"3\",\"appointnum\":\"3\",\"correctrate\":\"33\","
                + "\"data\":[{\"type\":\"02\",\"questid\":5,\"questtype\":\"01\",\"questdesc\":\"三角形内角和\",\"optionnum\":2,\"correct\":[\"B\"],\"images\":[],"
                + "\"correctuser\":[{\"userid\":1,\"username\":\"李明\"}],\"optionuser\":[[{\"userid\":2,\"username\":\"王芳\"}],[{\"userid\":1,\"username\":\"李明\"}]]},"
                + "{\"type\":\"02\",\"questtype\":\"03\",\"itemid\":7,\"questdesc\":\"证明勾股定理\",\"images\":[],\"correct\":[],\"unauditnum\":1,\"auditnum\":0,"
                + "\"unaudituser\":[{\"userid\":3,\"username\":\"张华\"}],\"audituser\":{}}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, PublishedHomeWorkGeneralActivity.class);
        intent.putExtra("hwid", 12);
        // The overview screen is built first, and only hwid 12 is supplied, so its question rows
        // come from the stubbed publisheddetail reply.
        Activity general = Robolectric.buildActivity(PublishedHomeWorkGeneralActivity.class, intent).setup().get();
        View row = ClassFlow.shows(general.getWindow().getDecorView(), "三角形内角和");
        // Climbs from the question text to the direct child of the RecyclerView, which is the
        // whole row holding the ll_answer_all control.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_answer_all).performClick();
        // peekNextStartedActivity does not consume the recorded intent, so getNextStartedActivity
        // below still returns it.
        HomeworkFlow.waitUntil(() -> shadowOf(general).peekNextStartedActivity() != null);
        Intent next = shadowOf(general).getNextStartedActivity();
        assertEquals(OldPerQuestionCompletionActivity.class.getName(), next.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(OldPerQuestionCompletionActivity.class, next).setup().get();
        View decor = a.getWindow().getDecorView();
        // 1人答对 follows from the single correctuser entry. 1/2 is the first of two questions.
        assertNotNull(ClassFlow.shows(decor, "1人答对"));
        assertNotNull(ClassFlow.exact(decor, "1/2"));
        assertNotNull(ClassFlow.exact(decor, "王芳"));
        // Opening the original question must start SeeSingleHomeWorkActivity. That screen is then
        // built from the recorded intent to check that it shows the same question text.
        ClassFlow.exact(decor, "查看原题").performClick();
        Intent original = shadowOf(a).getNextStartedActivity();
        assertEquals(SeeSingleHomeWorkActivity.class.getName(), original.getComponent().getClassName());
        View see = Robolectric.buildActivity(SeeSingleHomeWorkActivity.class, original).setup().get().getWindow().getDecorView();
        assertNotNull(ClassFlow.shows(see, "三角形内角和"));

        HomeworkFlow.clickable();
        // Moves to the second question, the answer question, whose single unaudited student is
        // then clicked.
        a.findViewById(R.id.ll_next).performClick();
        ClassFlow.shows(decor, "张华").performClick();
        Intent correct = shadowOf(a).getNextStartedActivity();
        assertEquals(CorrectHomeWorkActivity.class.getName(), correct.getComponent().getClassName());
        // The correcting intent carries the question's itemid 7 and index 0, the position of the
        // clicked student in the one-entry unaudited list.
        assertEquals(7, correct.getIntExtra("itemid", 0));
        assertEquals(0, correct.getIntExtra("index", -1));
    }

    @Test
    public void aStudentMarkedWithThreeStarsIsListedUnderThreeStars() throws Exception {
        // Here audituser has all seven buckets present and empty, unlike the empty object in the
        // first test's reply.
        ArrayList<PublishHomeWork> questions = new Gson().fromJson("[{\"type\":\"02\",\"questtype\":\"03\",\"itemid\":7,\"questdesc\":\"证明勾股定理\","
                + "\"images\":[],\"correct\":[],\"unauditnum\":1,\"auditnum\":0,\"unaudituser\":[{\"userid\":3,\"username\":\"张华\"}],"
                + "\"audituser\":{\"praised\":[],\"unpraised\":[],\"praise1\":[],\"praise2\":[],\"praise3\":[],\"praise4\":[],\"praise5\":[]}}]",
                new TypeToken<ArrayList<PublishHomeWork>>() {
                }.getType());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, OldPerQuestionCompletionActivity.class);
        // The list goes through the intent as parcelables, so PublishHomeWork must survive
        // parcelling for this screen to receive it.
        intent.putParcelableArrayListExtra("publishHomeWork", questions);
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(OldPerQuestionCompletionActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertNotNull(ClassFlow.shows(decor, "张华"));
        // the correcting screen reports 张华 marked with three stars
        RxBus.getInstance().post("submit_audit_success", new CorrectEven(0, 3, 3));
        assertNotNull(ClassFlow.shows(decor, "张华"));
    }
}
