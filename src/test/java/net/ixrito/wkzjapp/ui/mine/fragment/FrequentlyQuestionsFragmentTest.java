/*
 * Tests the frequently-asked list by hosting its fragment in a bare FragmentActivity. Adding it
 * with commitNow attaches it right away, and it requests help entries of type 202 from start 0.
 * Clicking the second entry starts WebViewActivity with that entry's url as tag_url.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.newui.mine.activity.WebViewActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The frequently-asked list (no screen of the app hosts it; the settings' help row opens a web
 * page instead): it lists the help entries of type 202 and an entry opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequentlyQuestionsFragmentTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Two entries with distinct urls, so the url in the started intent shows which entry was
        // clicked.
        s.reply("service/ucenter/helplist", "{\"code\":1,\"itemCount\":2,\"data\":[{\"title\":\"如何布置作业\",\"url\":\"http://help.test/1\"},"
                + "{\"title\":\"如何创建班级\",\"url\":\"http://help.test/2\"}]}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void listsTheHelpEntriesAndAnEntryOpensItsPage() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, so its first helplist fetch can be awaited.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FrequentlyQuestionsFragment.getInstance()).commitNow();
        String body = MineTestSupport.await(s, "service/ucenter/helplist", 1).get(0).body;
        // The type goes out as the string "202", and the first page starts at 0.
        assertTrue(body, body.contains("\"type\":\"202\"") && body.contains("\"start\":0"));
        MineTestSupport.layout(host);
        assertTrue(MineTestSupport.clickText(host.getWindow().getDecorView(), "如何创建班级"));
        Intent page = StartFlow.nextIntent();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The second entry was clicked, so its url, help.test/2, is the one passed on.
        assertEquals("http://help.test/2", page.getStringExtra("tag_url"));
    }
}
