/*
 * Reaches the resource edit screen the way a user does: the list screen loads one resource, its
 * more button opens a dialog, and the modify entry starts ModifyResourceActivity. The test checks
 * that the title field is prefilled from the list data, edits the title and saves. It then checks
 * that the editresource body holds the id, the new title and the untouched permittype and grade.
 * Finally it checks that the screen finishes and that exactly one ModifyResourceEven is posted.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class ModifyResourceActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // This single row gives btnMore a target; its permittype and gradedesc are the values the
        // save must send back unchanged.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"80\",\"gradedesc\":\"八年级\",\"resdesc\":\"\",\"subjectdesc\":\"数学\",\"bookletdesc\":\"上册\"}]}}");
        s.reply("service/profile/editresource", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aResourcesMoreMenuEditsItAndSendsEveryField() throws Exception {
        final List<ModifyResourceEven> posted = new ArrayList<>();
        // Subscribed before any screen starts, so the event from the save is counted in posted.
        new RxManager().on("modify_resource_success", new Action1<ModifyResourceEven>() {
            @Override
            public void call(ModifyResourceEven even) {
                posted.add(even);
            }
        });
        MyFileLevelOneActivity one = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 202, "我的资源")).setup().get();
        MineTestSupport.await(s, "service/profile/resources", 1);
        // Lays the screen out so the row's btnMore exists and can be clicked.
        MineTestSupport.layout(one);
        one.findViewById(R.id.btnMore).performClick();
        // The menu opened by btnMore is the latest dialog Robolectric has recorded.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(MineTestSupport.clickText(menu.getWindow().getDecorView(), one.getString(R.string.modify)));

        ModifyResourceActivity modify = StartFlow.next(ModifyResourceActivity.class);
        // et_content is looked up inside the mi_title row, so the field read and edited is the
        // title's.
        EditText title = (EditText) modify.findViewById(R.id.mi_title).findViewById(R.id.et_content);
        assertEquals("教案", title.getText().toString());
        title.setText("期中教案");
        MineTestSupport.clickText(modify.getWindow().getDecorView(), modify.getString(R.string.save));
        String body = MineTestSupport.await(s, "service/profile/editresource", 1).get(0).body;
        // permittype and gradedesc were never edited; they must still be sent with the values from
        // the list data.
        assertTrue(body, body.contains("\"resid\":11") && body.contains("\"title\":\"期中教案\"")
                && body.contains("\"permittype\":\"80\"") && body.contains("\"gradedesc\":\"八年级\""));
        assertTrue(modify.isFinishing());
        // Exactly one event, so the save posts once.
        assertEquals(1, posted.size());
    }
}
