/*
 * Hosts ClassMainFragment in a bare FragmentActivity and checks the class list it loads from
 * service/classes/mylist. The stub's reply holds two classes, one with a single homework preview
 * and one with none. The test checks that the request asks for page 0 and that member count,
 * homework count and commit ratio are rendered. It then taps three places on the first class's
 * card, reading each tap back as the next intent the host started and checking its target and the
 * id it carries. setUp also installs a teacher login on AppApplication before each test.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.classes.activity.ClassHomeWorkActivity;
import net.ixrito.wkzjapp.ui.classes.activity.MutilClassMianActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The class preview list (nothing in the program hosts this fragment; here a plain activity does):
 * each class with its homework previews; a class opens its detail, "more" its homework, a preview that homework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ClassMainFragmentTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // The login is set before the fragment is built, so it already exists when the fragment
        // loads.
        AppApplication.setLoginUserBean(new LoginInfo("王老师", "", "", true));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsClassesWithTheirHomeworkAndOpensThem() throws Exception {
        // Expected texts follow from the first class: memcount 30 gives "30人", homeworkcount 2
        // gives "全部作业(2)题", and commitnum 12 with appointnum 30 gives "12/30 已提交".
        s.reply("service/classes/mylist", HomeworkFlow.ok("[{\"clsid\":11,\"classname\":\"初二(3)班\",\"memcount\":30,\"homeworkcount\":2,"
                + "\"homeworks\":[{\"hwid\":5,\"title\":\"分式练习\",\"itemnum\":3,\"starttime\":\"2026-12-10 08:00:00\",\"endtime\":\"2099-12-20 18:00:00\","
                + "\"publishflag\":\"10\",\"commitnum\":12,\"appointnum\":30,\"auditdisplay\":\"1\",\"auditstatus\":\"01\"}]},{\"clsid\":12,\"classname\":\"初二(4)班\",\"memcount\":28}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its request and views already exist on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassMainFragment()).commitNow();
        View decor = host.getWindow().getDecorView();
        String asked = ClassFlow.sent(s, "service/classes/mylist");
        assertTrue(asked, asked.contains("\"page\":0"));
        // The second class, which has no homework fields at all, must still be listed.
        ClassFlow.shows(decor, "初二(4)班");
        assertNotNull(HomeworkFlow.findText(decor, "30人"));
        assertNotNull(HomeworkFlow.findText(decor, "全部作业(2)题"));
        assertNotNull(HomeworkFlow.findText(decor, "12/30 已提交"));

        View card = HomeworkFlow.findText(decor, "初二(3)班");
        // Climbs to the direct child of the RecyclerView, the whole card. The findViewById calls
        // below are then scoped to the first class and cannot hit the same ids on the other card.
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.ll_right).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MutilClassMianActivity.class.getName(), detail.getComponent().getClassName());
        // clsid 11 from the reply must reach the detail screen inside the parcelable "bean".
        assertEquals(11, ((ClassPreview) detail.getParcelableExtra("bean")).getClsid());
        card.findViewById(R.id.ll_more).performClick();
        Intent all = shadowOf(host).getNextStartedActivity();
        assertEquals(ClassHomeWorkActivity.class.getName(), all.getComponent().getClassName());
        // The extra is read with default 0, so a missing clsid fails against the expected 11.
        assertEquals(11, all.getIntExtra("clsid", 0));
        // The preview is found by its status text and then climbed to its HwkPreviewView, which is
        // the view that takes the tap.
        View preview = HomeworkFlow.findText(decor, "待批改");
        while (!(preview instanceof net.ixrito.wkzjapp.widegt.HwkPreviewView)) {
            preview = (View) preview.getParent();
        }
        preview.performClick();
        Intent homework = shadowOf(host).getNextStartedActivity();
        assertEquals(PublishedHomeWorkGeneralActivity.class.getName(), homework.getComponent().getClassName());
        // hwid 5 from the reply's homework must reach the homework screen.
        assertEquals(5, homework.getIntExtra("hwid", 0));
    }
}
