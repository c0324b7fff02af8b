/*
 * Edits the receiving address of a live-lesson order. The address passed in the launch intent
 * fills the form. Saving sends the whole address with the order's live id to
 * `service/live/editreceiver`, shows the server's success toast and closes the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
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

@RunWith(RobolectricTestRunner.class)
public class MyLiveOrderAddressModifyActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/live/editreceiver", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theLastAddressIsShownAndSavedWithTheEditedDetail() throws Exception {
        // Each field is set so the test can see that fields the user never touched still reach the
        // request.
        LiveDataAddress last = new LiveDataAddress();
        last.setName("王老师");
        last.setMobile("13800000000");
        last.setProvince("浙江省");
        last.setCity("杭州市");
        last.setRegion("西湖区");
        last.setAddress("文三路1号");
        // The 42 passed here comes back as `liveid` in the saved request body.
        MyLiveOrderAddressModifyActivity activity = Robolectric.buildActivity(MyLiveOrderAddressModifyActivity.class,
                MyLiveOrderAddressModifyActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), last, 42)).setup().get();
        EditText detail = (EditText) activity.findViewById(R.id.et_address_detail);
        assertEquals("文三路1号", detail.getText().toString());
        // Only the detail line is changed, so the other fields must come from the passed address.
        detail.setText("文三路2号");

        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "保存"));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/live/editreceiver", 1);
        String body = sent.get(0).body;
        // The body carries the edited detail and the live id from the intent.
        assertTrue(body, body.contains("\"liveid\":42") && body.contains("\"address\":\"文三路2号\""));
        // Untouched fields such as name and region are sent as they were passed in.
        assertTrue(body, body.contains("\"name\":\"王老师\"") && body.contains("\"region\":\"西湖区\""));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The screen closes only after a successful save.
        assertTrue(activity.isFinishing());
    }
}
