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
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped "new follower" push (510002) while the app is not running: the receiver hands it to
 * JumpManager.handleJPush, which starts the app through the launcher with the message; the main
 * screen then routes it to the follow list.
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

    @Test
    public void tappedFollowPushStartsTheAppAndOpensTheFollowList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.addCategory(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"\",\"biztype\":\"510002\",\"title\":\"新粉丝\",\"content\":\"有人关注了你\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = StartFlow.nextIntent();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("jpush", splash.getStringExtra("from_where"));
        Robolectric.buildActivity(SplashActivity.class, splash).setup();

        StartFlow.next(MainActivity.class);
        assertEquals(MyFollowActivity.class.getName(), StartFlow.nextIntent().getComponent().getClassName());
    }
}
