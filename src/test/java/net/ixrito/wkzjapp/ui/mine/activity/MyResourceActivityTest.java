/*
 * Goes from the sort page of my resources to the resources of one sort. Switching the pager to its
 * second page loads the sort list from `service/profile/myresourcekind`. Tapping a sort records an
 * intent that the test then launches by hand. The launched screen must ask
 * `service/profile/resources` with that sort's text as `reskind` and list the returned file.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sort page of my resources opens the resources of a sort. */
@RunWith(RobolectricTestRunner.class)
public class MyResourceActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One sort, "期中", is the row tapped below.
        s.reply("service/profile/myresourcekind", StartFlow.ok("[{\"tagid\":4,\"tagtext\":\"期中\",\"tagnum\":1}]"));
        // The resources reply is a plain list in data, unlike the folder reply used by the level
        // pages.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":["
                + "{\"resid\":11,\"title\":\"期中教案\",\"extension\":\"doc\",\"createtime\":\"2026-11-02\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aSortOpensItsResources() throws Exception {
        // The sort list loads only after the pager is moved to page index 1.
        ReMyResourceActivity mine = Robolectric.buildActivity(ReMyResourceActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        MineTestSupport.await(s, "service/profile/myresourcekind", 1);
        MineTestSupport.layout(mine);
        assertTrue(MineTestSupport.clickText(mine.getWindow().getDecorView(), "期中"));

        // The started intent is taken and launched directly, so whatever it carries is what the
        // sort screen receives.
        Intent open = StartFlow.nextIntent();
        MyResourceActivity sort = Robolectric.buildActivity(MyResourceActivity.class, open).setup().get();
        boolean asked = false;
        // Two requests to this path are awaited. Only one has to name the sort, so the loop ORs
        // the check across all of them.
        for (BackendStub.Request r : MineTestSupport.await(s, "service/profile/resources", 2)) {
            asked |= r.body.contains("\"reskind\":\"期中\"");
        }
        assertTrue(asked);
        MineTestSupport.layout(sort);
        assertTrue(MineTestSupport.findText(sort.getWindow().getDecorView(), "期中教案") != null);
        // The second line of a row is the extension and the creation time joined by one space.
        assertTrue(MineTestSupport.findText(sort.getWindow().getDecorView(), "doc 2026-11-02") != null);
    }
}
