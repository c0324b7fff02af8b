package net.ixrito.wkzjapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped push while the app is not running: the receiver hands it to JumpManager.handleJPush,
 * which starts the app through the launcher with the message; the main screen then routes it, a
 * "new follower" push (510002) to the follow list, a live push (518001) to that live.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/advertising/launchadvertising", StartFlow.ok("null"));
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** Taps a push of that extra while the app is not running; the main screen that it starts. */
    private void tapPushAndStartTheApp(String extra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = StartFlow.nextIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("jpush", splash.getStringExtra("from_where"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();

        StartFlow.next(MainActivity.class);
    }

    @Test
    public void tappedFollowPushStartsTheAppAndOpensTheFollowList() throws Exception {
        tapPushAndStartTheApp("{\"url\":\"\",\"biztype\":\"510002\",\"title\":\"新粉丝\",\"content\":\"有人关注了你\"}");
        assertEquals(MyFollowActivity.class.getName(), StartFlow.nextIntent().getComponent().getClassName());
    }

    @Test
    public void tappedLivePushStartsTheAppAndOpensThatLive() throws Exception {
        tapPushAndStartTheApp("{\"url\":\"\",\"biztype\":\"518001\",\"title\":\"直播提醒\",\"content\":\"你报名的直播开始了\","
                + "\"extra\":{\"liveid\":\"77\"}}");
        Intent live = StartFlow.nextIntent();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(77, live.getIntExtra("tag_live_id", 0));
    }
}
