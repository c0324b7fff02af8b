package net.ixrito.wkzjapp.newui.classes.frgment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's class tab: its pages (today, homework, live, micro lessons, Q&A, performance) list the replies. */
@RunWith(RobolectricTestRunner.class)
public class HomeClassTabsTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        StartFlow.replyForStart(s);
        HomeworkFlow.clickable();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void todayListsThePublishedHomework() throws Exception {
        s.reply("service/classes/todayMission", HomeworkFlow.ok("{\"homework\":[{\"hwid\":7,\"hwtype\":\"10\",\"title\":\"第三章练习\","
                + "\"starttime\":\"2026-12-16 08:00:00\",\"endtime\":\"2099-12-17 08:00:00\",\"commitnum\":\"3\",\"appointnum\":\"40\","
                + "\"publishflag\":\"10\",\"auditdisplay\":\"1\",\"auditstatus\":\"01\",\"userid\":1001,\"username\":\"王老师\",\"subjectdesc\":\"数学\"}]}"));
        MainActivity main = StartFlow.startAndLogIn(false);
        View decor = main.getWindow().getDecorView();
        ClassFlow.shows(decor, "第三章练习");
        assertNotNull(ClassFlow.exact(decor, "3/40 已提交"));
        assertNotNull(ClassFlow.exact(decor, "待批改"));
    }
}
