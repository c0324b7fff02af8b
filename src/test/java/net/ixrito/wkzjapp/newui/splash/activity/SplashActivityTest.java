/*
 * Checks the start path end to end: setUp starts a backend stub and StartFlow.replyForStart
 * registers the replies start-up needs, then StartFlow.startAndLogIn(false) takes the app from the
 * launcher to the logged-in main screen. The test then checks the login request, the logged-in
 * user held by AppApplication, the class-list request and the class list the application holds.
 */
package net.ixrito.wkzjapp.newui.splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launcher, main screen logged out, login in two steps, main screen with the class
 * list of the stand-in's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Replies have to be registered before the flow starts, since the login and class-list
        // requests are answered from them.
        StartFlow.replyForStart(s);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void startLogsInAndShowsTheClassList() throws Exception {
        MainActivity main = StartFlow.startAndLogIn(false);

        // The login body must contain StartFlow.ACCOUNT, the account the flow typed in.
        assertTrue(s.requests("service/login").get(0).body.contains(StartFlow.ACCOUNT));
        assertTrue(AppApplication.getLoginUserBean().isLogin());
        assertEquals(1001, AppApplication.getLoginUserBean().getUserid());
        assertFalse(s.requests("service/classes/simplelist").isEmpty());
        // the home tab holds the reply's classes behind its "all classes" entry
        List<SimpleClassInfo> classes = ((AppApplication) main.getApplication()).getSimpleClassHolder().getSimpleClassList();
        // Three entries, with the ALL_CLASSES entry first and CLASS_NAME second.
        assertEquals(3, classes.size());
        assertEquals(StartFlow.ALL_CLASSES, classes.get(0).getClassname());
        assertEquals(StartFlow.CLASS_NAME, classes.get(1).getClassname());
    }
}
