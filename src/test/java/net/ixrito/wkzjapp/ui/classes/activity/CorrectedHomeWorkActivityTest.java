/*
 * Follows a corrected answer from the corrected-answer screen to the re-correction screen. The
 * first screen, built with index, itemid and hwid, must ask service/homework/auditdetail with
 * auditstatus 10 and show the answer with its existing comment. Its re-correct button must start
 * ReCorrectHomeworkActivity, and that Intent builds the second screen. Submitting there must post
 * the new comment for the same resultid to service/homework/submitaudit and finish the screen.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A corrected answer shows the teacher's comment; re-correcting it sends the new comment for that answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CorrectedHomeWorkActivityTest {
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
    public void showsTheCorrectionAndReCorrectsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Beside the answer, the reply carries audittext, praise and auditdata, the fields of an
        // answer already corrected.
        s.reply("service/homework/auditdetail", HomeworkFlow.page("[{\"resultid\":101,\"userid\":5,\"username\":\"李明\",\"answertext\":\"a²+b²=c²\","
                + "\"answerdata\":[],\"audittext\":\"步骤完整\",\"praise\":4,\"auditdata\":[]}]", 1));
        s.reply("service/homework/submitaudit", HomeworkFlow.ok("null"));
        // started as the published homework's summary starts it for an answer question
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, CorrectedHomeWorkActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("itemid", 7);
        intent.putExtra("hwid", 12);
        Activity a = Robolectric.buildActivity(CorrectedHomeWorkActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        String asked = ClassFlow.sent(s, "service/homework/auditdetail");
        // The correction screen asks with 01, and this one with 10.
        assertTrue(asked, asked.contains("\"itemid\":7") && asked.contains("\"auditstatus\":\"10\""));
        ClassFlow.shows(decor, "a²+b²=c²");
        ClassFlow.shows(decor, "步骤完整");
        ClassFlow.exact(decor, "重新批改").performClick();
        // The started Intent is only recorded; it is checked for its target and then used to build
        // the second screen, so the extras set by the first screen reach it unchanged.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReCorrectHomeworkActivity.class.getName(), next.getComponent().getClassName());

        HomeworkFlow.clickable();
        Activity re = Robolectric.buildActivity(ReCorrectHomeworkActivity.class, next).setup().get();
        View reDecor = re.getWindow().getDecorView();
        ClassFlow.shows(reDecor, "a²+b²=c²");
        ((EditText) re.findViewById(R.id.et_correct_desc)).setText("再写一遍");
        re.findViewById(R.id.tv_re_correct).performClick();
        String body = ClassFlow.sent(s, "service/homework/submitaudit");
        // The same resultid 101 with the new text shows that the re-correction is sent for the
        // answer already corrected.
        assertTrue(body, body.contains("\"resultid\":101") && body.contains("\"audittext\":\"再写一遍\""));
        // Finishing follows the submit reply, so it is polled.
        HomeworkFlow.waitUntil(re::isFinishing);
    }
}
