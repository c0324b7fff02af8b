/*
 * Opens the tiny-class permission screen with two chosen resource ids and the changesome type,
 * against a stub primed by StartFlow.replyForStart. That stub also answers the class list the
 * screen requests. Saving with no class ticked must only show a toast. After ticking StartFlow's
 * class and saving, the updatepermittype body must carry both resource ids, permittype 80 and only
 * that class's id.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyTinyClassAuthorityActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Also answers service/classes/simplelist, which the screen calls and the test waits on
        // below.
        StartFlow.replyForStart(s);
        s.reply("service/profile/updatepermittype", "{\"code\":1,\"msg\":\"已修改\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theChosenTinyClassesOpenToTheTickedClassesOnly() throws Exception {
        // as my tiny classes' "open to some classes" choice opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyTinyClassAuthorityActivity.class);
        // chooselist is a JSON array of resource ids passed as a string; it comes back unchanged
        // as the resid array.
        intent.putExtra("chooselist", "[31,32]");
        intent.putExtra("type", "changesome");
        ModifyTinyClassAuthorityActivity activity = Robolectric.buildActivity(ModifyTinyClassAuthorityActivity.class, intent).setup().get();
        MineTestSupport.await(s, "service/classes/simplelist", 1);
        // Lays the screen out so the class rows can be found by their text.
        MineTestSupport.layout(activity);
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        // No class is ticked yet, so save stops at the please-choose-class toast.
        assertEquals(activity.getString(R.string.please_choose_class), ShadowToast.getTextOfLatestToast());

        // Ticks the class by its shown name, StartFlow.CLASS_NAME.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), StartFlow.CLASS_NAME));
        HomeworkFlow.clickable();
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        String body = MineTestSupport.await(s, "service/profile/updatepermittype", 1).get(0).body;
        // clsid must hold just the one ticked class, next to both resource ids and permittype
        // "80".
        assertTrue(body, body.contains("\"resid\":[31,32]") && body.contains("\"permittype\":\"80\"") && body.contains("\"clsid\":[31]"));
        assertTrue(activity.isFinishing());
    }
}
