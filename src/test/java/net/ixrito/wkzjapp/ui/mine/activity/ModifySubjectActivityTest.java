/*
 * Builds a tiny class from JSON, opens the edit form with it and waits for editvideodetail, whose
 * stub lists basic and custom subjects. Tapping the subject row starts ModifySubjectActivity. The
 * test checks that a basic subject is listed, taps a custom one, and expects the picker to finish
 * and the form's row to show the pick. Saving the form must then send the picked subject in the
 * editvideo body.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subject row of a tiny class's form offers the server's basic and own subjects; the one picked is saved. */
@RunWith(RobolectricTestRunner.class)
public class ModifySubjectActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // basic holds 语文 and 数学 and custom holds 奥数; the test finds one from basic and picks one
        // from custom.
        s.reply("service/profile/editvideodetail", "{\"code\":1,\"data\":{\"grade\":[\"七年级\"],"
                + "\"subject\":{\"basic\":[\"语文\",\"数学\"],\"custom\":[\"奥数\"]},\"public\":{\"platform\":\"1\",\"school\":\"1\"}}}");
        s.reply("service/profile/editvideo", "{\"code\":1,\"msg\":\"已保存\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theSubjectPickedIsSavedWithTheTinyClass() throws Exception {
        // subjectdesc starts as 数学, so finding 奥数 in the saved body shows the pick replaced it.
        MyTinyClass myTinyClass = new Gson().fromJson("{\"resid\":5,\"title\":\"勾股定理\",\"gradedesc\":\"八年级\","
                + "\"subjectdesc\":\"数学\",\"bookletdesc\":\"下册\"}", MyTinyClass.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewModifyTinyClassActivity.class);
        // The form is opened with this from_where marker and the tiny class passed as a
        // parcelable-style extra.
        intent.putExtra("from_where", "from_singe_tc_modify");
        intent.putExtra("mytinyclass", myTinyClass);
        NewModifyTinyClassActivity form = Robolectric.buildActivity(NewModifyTinyClassActivity.class, intent).setup().get();
        MineTestSupport.await(s, "service/profile/editvideodetail", 1);
        // The laid-out root is kept because the form is read and clicked again after the picker
        // closes.
        View screen = MineTestSupport.layout(form);
        screen.findViewById(R.id.mi_subject).performClick();

        ModifySubjectActivity subjects = StartFlow.next(ModifySubjectActivity.class);
        MineTestSupport.layout(subjects);
        assertTrue(MineTestSupport.findText(subjects.getWindow().getDecorView(), "语文") != null);
        assertTrue(MineTestSupport.clickText(subjects.getWindow().getDecorView(), "奥数"));
        // Called before isFinishing and the form's row are checked.
        MineTestSupport.settle();
        assertTrue(subjects.isFinishing());
        // The picked name must show in the subject row's tv_content, so the picker's choice
        // reaches the form.
        assertEquals("奥数", ((TextView) screen.findViewById(R.id.mi_subject).findViewById(R.id.tv_content)).getText().toString());

        assertTrue(MineTestSupport.clickText(screen, "保存"));
        String body = MineTestSupport.await(s, "service/profile/editvideo", 1).get(0).body;
        // The saved body must carry the picked subject, not the one the bean started with.
        assertTrue(body, body.contains("\"subjectdesc\":\"奥数\""));
    }
}
