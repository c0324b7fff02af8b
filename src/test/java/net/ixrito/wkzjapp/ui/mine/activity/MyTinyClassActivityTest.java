/*
 * Goes from the sort page of my tiny classes to the tiny classes of one sort, and pages through
 * that list. The sort list from `service/profile/myreskind` appears on the pager's second page.
 * Tapping a sort starts `MyTinyClassActivity` with the sort text as the `reskind` extra, and that
 * screen asks `service/profile/videos` with it. The second test checks that a load-more request
 * adds the next page to the rows already shown instead of replacing them.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.RuntimeEnvironment;

/** The sort page of my tiny classes opens the tiny classes of a sort. */
@RunWith(RobolectricTestRunner.class)
public class MyTinyClassActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One sort, "复习", with one item.
        s.reply("service/profile/myreskind", StartFlow.ok("[{\"tagid\":6,\"tagtext\":\"复习\",\"tagnum\":1}]"));
        // Here itemCount is 1 and one row is returned, so the list is complete after the first
        // page.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":1,\"data\":[{\"resid\":31,\"title\":\"函数复习微课\","
                + "\"subjectdesc\":\"数学\",\"gradedesc\":\"八年级\",\"bookletdesc\":\"上册\",\"createtime\":\"2026-11-02 08:30:00\",\"permittype\":\"10\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aSortOpensItsTinyClasses() throws Exception {
        // The sort list is requested only once the pager's page index 1 is selected.
        ReMyTinyClassActivity mine = Robolectric.buildActivity(ReMyTinyClassActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.vp)).setCurrentItem(1);
        MineTestSupport.await(s, "service/profile/myreskind", 1);
        MineTestSupport.layout(mine);
        assertTrue(MineTestSupport.clickText(mine.getWindow().getDecorView(), "复习"));

        Intent open = StartFlow.nextIntent();
        // The sort is handed on as its tag text under the `reskind` extra, not as its tag id.
        assertEquals("复习", open.getStringExtra("reskind"));
        MyTinyClassActivity sort = Robolectric.buildActivity(MyTinyClassActivity.class, open).setup().get();
        boolean asked = false;
        // Two requests to this path are awaited and only one needs to carry the sort, hence the OR
        // over all of them.
        for (BackendStub.Request r : MineTestSupport.await(s, "service/profile/videos", 2)) {
            asked |= r.body.contains("\"reskind\":\"复习\"");
        }
        assertTrue(asked);
        MineTestSupport.layout(sort);
        assertNotNull(MineTestSupport.findText(sort.getWindow().getDecorView(), "函数复习微课"));
        // The grade and booklet descriptions are joined by one space.
        assertNotNull(MineTestSupport.findText(sort.getWindow().getDecorView(), "八年级 上册"));
        // With a row present, the empty-list tip must stay hidden.
        assertFalse(sort.findViewById(R.id.tv_empty_tips).isShown());
    }

    @Test
    public void theLastPageIsListedOnLoadMore() throws Exception {
        // With itemCount 2 and one row per page, a second page is still due after the first load.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":2,\"data\":[{\"resid\":31,\"title\":\"函数复习微课\","
                + "\"subjectdesc\":\"数学\",\"gradedesc\":\"八年级\",\"bookletdesc\":\"上册\",\"createtime\":\"2026-11-02 08:30:00\",\"permittype\":\"10\"}]}");
        // The intent is built directly, with only the `reskind` extra the sort page would add.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyTinyClassActivity.class).putExtra("reskind", "复习");
        MyTinyClassActivity sort = Robolectric.buildActivity(MyTinyClassActivity.class, open).setup().get();
        MineTestSupport.await(s, "service/profile/videos", 1);
        // The reply is swapped before loading more, so the second request returns a different row.
        s.reply("service/profile/videos", "{\"code\":1,\"itemCount\":2,\"data\":[{\"resid\":32,\"title\":\"方程复习微课\","
                + "\"subjectdesc\":\"数学\",\"gradedesc\":\"八年级\",\"bookletdesc\":\"上册\",\"createtime\":\"2026-11-03 08:30:00\",\"permittype\":\"10\"}]}");
        // Load more is called directly; the argument is not needed for this path.
        sort.onLoadMore(null);
        MineTestSupport.await(s, "service/profile/videos", 2);
        MineTestSupport.layout(sort);
        // The first row is still shown, so the new page was appended and did not replace it.
        assertNotNull(MineTestSupport.findText(sort.getWindow().getDecorView(), "函数复习微课"));
        assertNotNull(MineTestSupport.findText(sort.getWindow().getDecorView(), "方程复习微课"));
    }
}
