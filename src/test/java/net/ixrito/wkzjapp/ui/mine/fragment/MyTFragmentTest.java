/*
 * Tests the my-tiny-class list against a backend stub. The first test lists two videos, deletes
 * both with select-all and checks that one request carries both ids and that the adapter ends
 * empty. The second test deletes one of two loaded rows and then loads more. It checks that the
 * next request starts at the number of rows left, not at the number first loaded.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyTinyClassActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTFragmentTest {
    /**
     * Stub shared by setUp, the tests and tearDown.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Two videos with resid 31 and 32; setUp's list reply serves the first test as is.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":2,\"data\":["
                + "{\"resid\":31,\"title\":\"函数微课\",\"permittype\":\"10\"},{\"resid\":32,\"title\":\"几何微课\",\"permittype\":\"10\"}]}");
        s.reply("service/profile/deletevideo", "{\"code\":1,\"msg\":\"已删除\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void myTinyClassesAreListedAndDeletedTogether() throws Exception {
        ReMyTinyClassActivity activity = Robolectric.buildActivity(ReMyTinyClassActivity.class).setup().get();
        MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.await(s, "service/profile/videos", 1).get(0).body.contains("\"start\":0"));
        MyTFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTFragment) {
                page = (MyTFragment) f;
            }
        }
        // Both rows from the reply are in the adapter.
        assertEquals(2, page.adapter.getAll().size());

        activity.findViewById(R.id.tv_complete).performClick();
        MineTestSupport.settle();
        ((CheckBox) activity.findViewById(R.id.cb_choose_all)).performClick();
        MineTestSupport.settle();
        page.getView().findViewById(R.id.tv_delete).performClick();
        String body = MineTestSupport.await(s, "service/profile/deletevideo", 1).get(0).body;
        // One request carries both ids as [31,32].
        assertTrue(body, body.contains("\"resid\":[31,32]"));
        // The adapter empties after the delete reply with code 1, going from 2 rows to 0.
        assertEquals(0, page.adapter.getAll().size());
    }

    @Test
    public void afterADeleteTheNextPageStartsAtTheRowsLeft() throws Exception {
        // This test registers a second list reply for the same path before the activity starts. It
        // reports itemCount 3 but returns two rows, so one more row remains for a later page.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":3,\"data\":["
                + "{\"resid\":31,\"title\":\"函数微课\",\"permittype\":\"10\"},{\"resid\":32,\"title\":\"几何微课\",\"permittype\":\"10\"}]}");
        ReMyTinyClassActivity activity = Robolectric.buildActivity(ReMyTinyClassActivity.class).setup().get();
        MineTestSupport.layout(activity);
        MineTestSupport.await(s, "service/profile/videos", 1);
        MyTFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTFragment) {
                page = (MyTFragment) f;
            }
        }
        activity.findViewById(R.id.tv_complete).performClick();
        // A layout after entering edit mode, so the row checkboxes can be found and clicked.
        MineTestSupport.layout(activity);
        // findViewById returns the first cb_choose in the tree, so just one row, the first, is
        // ticked.
        page.getView().findViewById(R.id.cb_choose).performClick();
        page.getView().findViewById(R.id.tv_delete).performClick();
        MineTestSupport.await(s, "service/profile/deletevideo", 1);
        // Load more is called directly with a null argument. With 2 rows loaded and 1 deleted, the
        // next page starts at 2 - 1 = 1.
        page.onLoadMore(null);
        String body = MineTestSupport.await(s, "service/profile/videos", 2).get(1).body;
        assertTrue(body, body.contains("\"start\":1"));
    }
}
