/*
 * Tests the school detail screen as the personal data screen opens it. It checks that the content
 * extra becomes the shown school name. Leaving the school goes through a confirmation dialog: no
 * exitschool request is sent until 确定 is clicked, and after the request the screen finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // A success reply lets the exit request complete so the screen can finish.
        s.reply("service/profile/exitschool", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theSchoolNameShowsAndLeavingItAfterConfirmingClosesTheScreen() throws Exception {
        // as the personal data screen starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class);
        intent.putExtra("content", "实验小学");
        SchoolDetailActivity activity = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        // The content extra is shown unchanged in tv_school_name.
        assertEquals("实验小学", ((TextView) activity.findViewById(R.id.tv_school_name)).getText().toString());

        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "退出学校"));
        // The first click only opens the confirmation dialog; the request count for the path must
        // still be 0.
        assertEquals(0, s.requests("service/profile/exitschool").size());
        // Confirming in the latest dialog is what sends the exitschool request.
        assertTrue(MineTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        MineTestSupport.await(s, "service/profile/exitschool", 1);
        assertTrue(activity.isFinishing());
    }
}
