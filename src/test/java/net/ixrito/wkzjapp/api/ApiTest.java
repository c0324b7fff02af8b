/*
 * Calls ApiService's check through Api.getDefault(1000) against a fresh BackendStub for each test,
 * and stops the stub after it. run subscribes the way the presenters do and records where the
 * reply lands: reply on success, error on failure. The tests cover a parsed reply that sent the
 * stored token, an error code in the envelope, and an HTTP error.
 */
package net.ixrito.wkzjapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * ApiService's calls as the app makes them (Api, RxSchedulers.io_main, RxSubscriber) against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private BackendStub backend;
    /**
     * JUnit makes a new instance for each test, so both fields start null. A test asserts that one
     * of them is set and the other is still null.
     */
    private BaseRespose<LoginInfo> reply;
    private String error;

    @Before
    public void setUp() {
        backend = BackendStub.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** subscribes as the presenters do (no dialog), waits for the io work, then runs the main looper */
    private void run(Observable<BaseRespose<LoginInfo>> call) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down on either completion or error. The loop waits at most 100
        // rounds of 50 ms, about 5 s, idling the main looper after each round so that work posted
        // to it runs. The last idle drains anything posted after the countdown.
        call.compose(RxSchedulers.<BaseRespose<LoginInfo>>io_main())
                .doOnTerminate(done::countDown)
                .subscribe(new RxSubscriber<BaseRespose<LoginInfo>>(AppApplication.getAppContext(), false) {
                    @Override
                    protected void _onNext(BaseRespose<LoginInfo> r) {
                        reply = r;
                    }

                    @Override
                    protected void _onError(String message) {
                        error = message;
                    }
                });
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            done.await(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyIsParsedAndTheTokenIsSent() throws Exception {
        // The access token stored under "user.accesstoken" must reach the stub as the
        // "accesstoken" header of a POST.
        AppApplication.set("user.accesstoken", "tok-1");
        backend.reply("service/login/userinfo",
                "{\"code\":1,\"msg\":\"ok\",\"data\":{\"userid\":42,\"username\":\"王老师\",\"schid\":7}}");

        run(Api.getDefault(1000).check());

        assertNull(error);
        assertEquals(42, reply.getData().getUserid());
        assertEquals("王老师", reply.getData().getUsername());
        BackendStub.Request request = backend.requests("service/login/userinfo").get(0);
        assertEquals("POST", request.method);
        assertEquals("tok-1", request.headers.get("accesstoken"));
    }

    @Test
    public void replyWithAnErrorCodeGoesToOnErrorWithItsMessage() throws Exception {
        // The body is well formed, but code 9 is not the success code 1. The subscriber must never
        // see _onNext and must get the envelope's msg as the error text.
        backend.reply("service/login/userinfo", "{\"code\":9,\"msg\":\"登录已过期\"}");

        run(Api.getDefault(1000).check());

        assertNull(reply);
        assertEquals("登录已过期", error);
    }

    @Test
    public void httpErrorGoesToOnError() throws Exception {
        // no reply set: the stand-in answers 404
        run(Api.getDefault(1000).check());

        assertNull(reply);
        assertEquals("服务器错误(404)", error);
    }
}
