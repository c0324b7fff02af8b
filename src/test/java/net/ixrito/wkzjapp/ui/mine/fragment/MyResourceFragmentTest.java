/*
 * Checks the my-resources screen end to end against a backend stub. Two resources are listed and
 * reach the fragment's adapter. Edit mode, select-all and delete then send both resource ids in
 * one request and leave the adapter empty. The stub is fresh for each test and is stopped
 * afterwards.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyResourceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyResourceFragmentTest {

    /**
     * Stub whose replies are registered in setUp and whose request log is read by the test.
     */
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Two rows with resid 11 and 12; the delete body must carry exactly these, in this order.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\"},{\"resid\":12,\"title\":\"课件\",\"extension\":\"ppt\"}]}");
        s.reply("service/profile/deleteresource", "{\"code\":1,\"msg\":\"已删除\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void myResourcesAreListedAndAllOfThemCanBeDeletedAtOnce() throws Exception {
        ReMyResourceActivity activity = Robolectric.buildActivity(ReMyResourceActivity.class).setup().get();
        MineTestSupport.layout(activity);
        // Layout runs before the list request is awaited; the body is passed as the assertion
        // message so a failure shows what was sent.
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/profile/resources", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"start\":0"));
        MyResourceFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyResourceFragment) {
                page = (MyResourceFragment) f;
            }
        }
        // The adapter holds both rows from the stub's reply.
        assertEquals(2, page.adapter.getAll().size());

        // edit mode from the title bar, then the host's select-all box, then delete
        activity.findViewById(R.id.tv_complete).performClick();
        MineTestSupport.settle();
        CheckBox all = (CheckBox) activity.findViewById(R.id.cb_choose_all);
        all.performClick();
        MineTestSupport.settle();
        page.getView().findViewById(R.id.tv_delete).performClick();

        List<BackendStub.Request> deleted = MineTestSupport.await(s, "service/profile/deleteresource", 1);
        // The ids are joined into one array, [11,12].
        assertTrue(deleted.get(0).body, deleted.get(0).body.contains("\"resid\":[11,12]"));
        // After the stub's code 1 reply, the deleted rows are removed from the adapter, so its
        // size drops from 2 to 0.
        assertEquals(0, page.adapter.getAll().size());
    }
}
