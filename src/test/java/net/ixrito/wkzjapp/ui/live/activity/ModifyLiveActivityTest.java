/*
 * Tests two edit screens against the backend stub. ModifyLiveActivity loads a live's full detail,
 * shows its title, and on save sends an update that keeps each loaded field with only the title
 * changed. ModifyLiveResActivity loads only the resources and the send-data flag and sends them
 * back with the live id. Both tests queue the load and save replies before opening the screen,
 * then read the request bodies the stub recorded.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Modifying a live (summary, chapters, resources) and modifying only its resources. */
@RunWith(RobolectricTestRunner.class)
public class ModifyLiveActivityTest {

    /**
     * One resource JSON fragment, shared by both load replies and matched in both saved bodies.
     */
    private static final String RES = "\"resource\":[{\"resid\":31,\"title\":\"讲义.pdf\"}]";

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void saveSendsTheLoadedLiveWithTheNewTitle() throws Exception {
        // Load reply for live 5 with type "20", grade, subject, needaddress "0", one chapter and
        // the shared resource.
        s.reply("service/live/updatedetail", HomeworkFlow.ok("{\"liveinfo\":{\"liveid\":5,\"thumbnail\":\"http://img/c.png\",\"title\":\"旧标题\","
                + "\"livetype\":\"20\",\"gradedesc\":[\"初三\"],\"subjectdesc\":\"物理\",\"needaddress\":\"0\"},\"grade\":[\"初三\"],"
                + "\"chapters\":[{\"title\":\"电路\",\"starttime\":\"2027-01-01 09:00:00\",\"endtime\":\"2027-01-01 10:00:00\"}]," + RES + "}"));
        s.reply("service/live/update", HomeworkFlow.ok("{}"));
        ModifyLiveActivity activity = Robolectric.buildActivity(ModifyLiveActivity.class,
                ModifyLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5)).setup().get();
        // Loading asks for liveid 5, the id from the launch intent.
        assertTrue(MineTestSupport.await(s, "service/live/updatedetail", 1).get(0).body.contains("\"liveid\":5"));
        View decor = MineTestSupport.layout(activity);
        EditText title = (EditText) activity.findViewById(R.id.mi_title).findViewById(R.id.et_content);
        assertEquals("旧标题", title.getText().toString());
        title.setText("新标题");
        assertTrue(MineTestSupport.clickText(decor, activity.getString(R.string.save)));
        String body = MineTestSupport.await(s, "service/live/update", 1).get(0).body;
        // Each field that was not edited must come back as loaded, next to the new title.
        assertTrue(body, body.contains("\"liveid\":5") && body.contains("\"title\":\"新标题\"") && body.contains("\"subjectdesc\":\"物理\"")
                && body.contains("\"chapters\":[{\"title\":\"电路\"") && body.contains("\"resid\":31") && body.contains("\"needaddress\":\"0\""));
        assertEquals(activity.getString(R.string.modify_live_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyingOnlyTheResourcesSendsTheSendDataChoice() throws Exception {
        // The resource-only load reply has no live id; the id 8 in the saved body comes from the
        // launch intent.
        s.reply("service/live/updateliveresourcedetail", HomeworkFlow.ok("{\"needaddress\":\"0\"," + RES + "}"));
        s.reply("service/live/updateliveresource", HomeworkFlow.ok("{}"));
        ModifyLiveResActivity activity = Robolectric.buildActivity(ModifyLiveResActivity.class,
                ModifyLiveResActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 8)).setup().get();
        MineTestSupport.await(s, "service/live/updateliveresourcedetail", 1);
        View decor = MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.findText(decor, "讲义.pdf") != null);
        CheckBox sendData = (CheckBox) activity.findViewById(R.id.cb_send_data);
        // needaddress "0" from the load leaves the box unticked; ticking it turns the value into
        // "1".
        assertTrue(!sendData.isChecked());
        sendData.setChecked(true);
        assertTrue(MineTestSupport.clickText(decor, activity.getString(R.string.save)));
        String body = MineTestSupport.await(s, "service/live/updateliveresource", 1).get(0).body;
        // Compared as a whole string, so the field order counts: needaddress, then the resource as
        // loaded, then liveid 8 last.
        assertEquals("{\"needaddress\":\"1\",\"resource\":[{\"resid\":31,\"title\":\"讲义.pdf\"}],\"liveid\":8}", body);
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
    }
}
