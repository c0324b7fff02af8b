/*
 * Feeds a pay response into WXPayEntryActivity the way the WeChat SDK's message channel delivers
 * it. payResult subscribes to the three pay events through RxManager, packs a PayResp into message
 * arguments aimed at the activity, sends them, builds the activity from the started intent, runs
 * the main looper and returns the events heard. The test calls it with the user-cancel code and
 * then with a common error, checking the toast and that the single matching event was posted.
 */
package net.ixrito.wkzjapp.teacher.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.baserx.RxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.functions.Action1;

/**
 * WeChat hands the pay result back to WXPayEntryActivity (through the SDK's message channel); a
 * user who cancelled is told so and the pay screens hear pay_cancel, a failure is pay_error.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** WeChat answers a pay request with that result code; the events posted. */
    private List<String> payResult(int errCode) {
        // Each event name is added when it is posted, so the list shows which events fired and in
        // what order.
        final List<String> posted = new ArrayList<>();
        for (final String event : new String[]{"pay_success", "pay_cancel", "pay_error"}) {
            new RxManager().on(event, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    posted.add(event);
                }
            });
        }
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The arguments address this app's package and the entry activity class.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        // The response writes its fields, errCode among them, into the bundle the activity reads.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.launchMode = 0;
        // send starts the target activity; Robolectric only records the intent, so it is taken
        // from the application's started activities and built with create() alone.
        MMessageActV2.send(app, args);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        // Idling the main looper lets the toast and the posted event run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The entry activity finishes itself once it has handled the response.
        assertTrue(activity.isFinishing());
        return posted;
    }

    @Test
    public void aCancelledPayIsToldCancelledAndAFailureFailed() {
        List<String> cancel = payResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // One event, pay_cancel, for the user-cancel code; a failure gives pay_error below.
        assertEquals("[pay_cancel]", cancel.toString());

        List<String> failure = payResult(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("[pay_error]", failure.toString());
    }
}
