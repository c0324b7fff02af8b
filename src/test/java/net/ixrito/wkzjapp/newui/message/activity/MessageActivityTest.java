/*
 * Opens the message screen as the router does, against a stubbed notification endpoint. It checks
 * which page each request asks for and which messages end up drawn. Opening the screen already
 * sends one request for page 1, and a refresh or a load-more then sends another. Each test waits
 * for the expected request, then lays out the screen and searches it for the message texts.
 */
package net.ixrito.wkzjapp.newui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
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
    public void theFirstPageOfMessagesIsAskedForAndListed() throws Exception {
        // One page holding two messages; pageCount 1 means no further page exists.
        s.reply("service/profile/notifylist", "{\"code\":1,\"pageCount\":1,\"data\":["
                + "{\"msgid\":1,\"type\":\"10\",\"fromusername\":\"系统\",\"content\":\"欢迎\",\"createtime\":\"2020-01-02 10:00:00\"},"
                + "{\"msgid\":2,\"type\":\"10\",\"fromusername\":\"系统\",\"content\":\"作业已批改\",\"createtime\":\"2020-01-03 10:00:00\"}]}");
        // as the router opens it (JumpManager.toMessage)
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.onRefresh();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/notifylist", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"page\":1"));
        // Lays out, lets pending work run, then lays out again, so rows built from the reply exist
        // before their text is searched.
        MineTestSupport.layout(activity);
        MineTestSupport.settle();
        android.view.View screen = MineTestSupport.layout(activity);
        // Exactly two requests: one sent when the screen opened and one from onRefresh.
        assertEquals(2, s.requests("service/profile/notifylist").size());
        assertNotNull(MineTestSupport.findText(screen, "欢迎"));
        assertNotNull(MineTestSupport.findText(screen, "作业已批改"));
    }

    @Test
    public void theLastPageIsListedOnLoadMore() throws Exception {
        // pageCount 2 leaves room for a second page to be asked for.
        s.reply("service/profile/notifylist", "{\"code\":1,\"pageCount\":2,\"data\":["
                + "{\"msgid\":1,\"type\":\"10\",\"fromusername\":\"系统\",\"content\":\"欢迎\",\"createtime\":\"2020-01-02 10:00:00\"}]}");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/notifylist", 1);
        // The reply is swapped before the load-more, so the second request receives only the
        // second message.
        s.reply("service/profile/notifylist", "{\"code\":1,\"pageCount\":2,\"data\":["
                + "{\"msgid\":2,\"type\":\"10\",\"fromusername\":\"系统\",\"content\":\"作业已批改\",\"createtime\":\"2020-01-03 10:00:00\"}]}");
        activity.onLoadMore(null);
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/notifylist", 2);
        // The load-more asks for page 2, the page after the one loaded on opening.
        assertTrue(sent.get(1).body, sent.get(1).body.contains("\"page\":2"));
        MineTestSupport.layout(activity);
        MineTestSupport.settle();
        android.view.View screen = MineTestSupport.layout(activity);
        // Both messages on screen show that page 2 was added to page 1 rather than replacing it.
        assertNotNull(MineTestSupport.findText(screen, "欢迎"));
        assertNotNull(MineTestSupport.findText(screen, "作业已批改"));
    }
}
