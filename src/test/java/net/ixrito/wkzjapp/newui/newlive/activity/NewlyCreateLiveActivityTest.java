/*
 * Checks that the create live form, opened for a new lesson with an empty id, shows its 创建直播 title
 * once its class list arrives. It also checks that pressing the floating button with no title
 * shows the title prompt and sends no create request.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewlyCreateLiveActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void creatingWithoutATitleIsStoppedWithItsMessageAndSendsNothing() throws Exception {
        // The form requests the class list on opening; the test waits for that request before
        // acting.
        s.reply("service/classes/simplelist", "{\"code\":1,\"data\":[{\"clsid\":2,\"classname\":\"一班\"}]}");
        // as JumpManager.toNewlyCreateLive opens it for a new lesson
        NewlyCreateLiveActivity activity = Robolectric.buildActivity(NewlyCreateLiveActivity.class,
                NewlyCreateLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "")).setup().get();
        MineTestSupport.await(s, "service/classes/simplelist", 1);
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "创建直播"));

        // The floating button field is clicked directly, and queued work then runs before the
        // toast is checked.
        activity.class_float_btn.performClick();
        MineTestSupport.settle();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests("service/microlive/create").size());
    }
}
