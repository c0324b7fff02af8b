/*
 * Edits one existing tiny class through the modify path. The screen is started with the class and
 * the single-modify source, fetches sharing options from `service/profile/editvideodetail` using
 * the class's resid, and saves to `service/profile/editvideo`. The first test turns platform
 * publishing off and checks the saved body. It must keep the class's own fields and school sharing
 * as given, send platform as "0" and close the screen. The second test checks that a tapped class
 * and group are still chosen after their grid rebinds its cells.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewModifyTinyClassActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Both platform and school are "1" in the detail, so turning one off shows the other is
        // kept.
        s.reply("service/profile/editvideodetail", "{\"code\":1,\"data\":{\"grade\":[\"七年级\"],"
                + "\"public\":{\"platform\":\"1\",\"school\":\"1\"}}}");
        s.reply("service/profile/editvideo", "{\"code\":1,\"msg\":\"已保存\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void oneTinyClassIsSavedWithItsDetailsAndTheSharingTheUserLeft() throws Exception {
        MyTinyClass myTinyClass = new Gson().fromJson("{\"resid\":5,\"title\":\"勾股定理\",\"gradedesc\":\"八年级\","
                + "\"subjectdesc\":\"数学\",\"bookletdesc\":\"下册\"}", MyTinyClass.class);
        // as MyTinyClassActivity opens it from a row's "modify"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewModifyTinyClassActivity.class);
        // This value picks the single-class modify path; other values lead elsewhere.
        intent.putExtra("from_where", "from_singe_tc_modify");
        intent.putExtra("mytinyclass", myTinyClass);
        NewModifyTinyClassActivity activity = Robolectric.buildActivity(NewModifyTinyClassActivity.class, intent).setup().get();
        // The detail request must be made for the passed class's resid.
        assertTrue(MineTestSupport.await(s, "service/profile/editvideodetail", 1).get(0).body.contains("\"resid\":5"));
        View screen = MineTestSupport.layout(activity);
        MineTestSupport.findText(screen, activity.getString(R.string.publish_to_platform)).performClick();   // no longer on the platform
        // The toggle's effect has to settle before saving, or the old platform value could be
        // sent.
        MineTestSupport.settle();
        assertTrue(MineTestSupport.clickText(screen, "保存"));

        List<BackendStub.Request> saved = MineTestSupport.await(s, "service/profile/editvideo", 1);
        String body = saved.get(0).body;
        // Title, resid and subject come from the passed class, not from the detail reply.
        assertTrue(body, body.contains("\"title\":\"勾股定理\"") && body.contains("\"resid\":5") && body.contains("\"subjectdesc\":\"数学\""));
        // Platform goes from "1" to "0" after the tap, while school keeps the detail's "1".
        assertTrue(body, body.contains("\"platform\":\"0\"") && body.contains("\"school\":\"1\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedClassesAndGroupsStayChosenAfterTheirGridsAreLaidOutAgain() throws Exception {
        // The detail offers one class with clsid 3 and one group with tgid 8 to choose.
        s.reply("service/profile/editvideodetail", "{\"code\":1,\"data\":{\"grade\":[\"七年级\"],\"public\":{\"platform\":\"1\","
                + "\"school\":\"1\",\"class\":[{\"clsid\":3,\"name\":\"一班\"}],\"group\":[{\"tgid\":8,\"name\":\"数学组\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewModifyTinyClassActivity.class);
        intent.putExtra("from_where", "from_singe_tc_modify");
        intent.putExtra("mytinyclass", new Gson().fromJson("{\"resid\":5,\"title\":\"勾股定理\"}", MyTinyClass.class));
        NewModifyTinyClassActivity activity = Robolectric.buildActivity(NewModifyTinyClassActivity.class, intent).setup().get();
        MineTestSupport.await(s, "service/profile/editvideodetail", 1);
        View screen = MineTestSupport.layout(activity);
        // Each name is tapped, and then its grid is laid out again before the next one.
        for (String name : new String[]{"一班", "数学组"}) {
            assertTrue(MineTestSupport.clickText(screen, name));
            // the cell's grid lays out again, which binds its cells anew
            ((View) MineTestSupport.findText(screen, name).getParent().getParent()).requestLayout();
            MineTestSupport.layout(activity);
        }
        assertTrue(MineTestSupport.clickText(screen, "保存"));

        String body = MineTestSupport.await(s, "service/profile/editvideo", 1).get(0).body;
        // The ids are sent as arrays, so one chosen class and one chosen group give [3] and [8].
        assertTrue(body, body.contains("\"class\":[3]") && body.contains("\"group\":[8]"));
    }
}
