/*
 * Builds chat rows for system notices with ChattingOperationCustom and checks what the rows show
 * and where a tap leads. Each test hosts a plain Fragment in a FragmentActivity, wraps a notice's
 * JSON in a fake message, and asks the custom for a view type. It then passes that type to
 * getCustomView. The three notices are a failed withdrawal, a pending withdrawal drawn into a
 * reused row, and an invitation to answer a question.
 */
package net.ixrito.wkzjapp.alichat.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassQuestionAnswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChattingOperationCustomTest {

    /**
     * The message exists only for the custom to read: it carries the JSON as its body, reports sub
     * type 66 and conversation id "system", and gives a time of 0.
     */
    private static YWMessage notice(final String json) {
        final YWMessageBody body = new YWMessageBody(json);
        return new YWMessage() {
            public YWMessageBody getMessageBody() {
                return body;
            }

            public int getSubType() {
                return 66;
            }

            public String getConversationId() {
                return "system";
            }

            public long getTimeInMillisecond() {
                return 0;
            }
        };
    }

    @Test
    public void aFailedWithdrawalNoticeShowsChannelAccountAndReason() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once rather than on a later pass of the looper, so
        // the fragment already has its activity when getCustomView inflates the row and, in the
        // last test, starts a screen from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        YWMessage message = notice("{\"biztype\":\"512002\",\"title\":\"提现通知\",\"extra\":{\"type\":\"20\","
                + "\"account\":\"wx_abc\",\"money\":\"50\",\"realname\":\"张三\",\"status\":\"20\","
                + "\"encashmemo\":\"账户异常\",\"tradetime\":\"2020-01-02 10:00\"}}");
        ChattingOperationCustom custom = new ChattingOperationCustom(new Pointcut() {
        });

        // For biztype 512002, extra type "20" and status "20", the row must take view type 4. The
        // account must read "微信  wx_abc", with two spaces before the account. The status must read
        // 提现失败. The encashmemo reason goes into tv_end_time, and the money "50" into tv_num.
        int viewType = custom.getCustomViewType(message);
        View view = custom.getCustomView(fragment, message, null, viewType, null);

        assertEquals(4, viewType);
        assertEquals("微信  wx_abc", ((TextView) view.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("提现失败", ((TextView) view.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("账户异常", ((TextView) view.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals("50", ((TextView) view.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void aReusedWithdrawalRowDropsTheFormerFailureReason() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        YWMessage failed = notice("{\"biztype\":\"512002\",\"title\":\"提现通知\",\"extra\":{\"type\":\"20\","
                + "\"account\":\"wx_abc\",\"money\":\"50\",\"status\":\"20\",\"encashmemo\":\"账户异常\"}}");
        YWMessage pending = notice("{\"biztype\":\"512002\",\"title\":\"提现通知\",\"extra\":{\"type\":\"10\","
                + "\"account\":\"ali_abc\",\"money\":\"80\",\"status\":\"0\"}}");
        ChattingOperationCustom custom = new ChattingOperationCustom(new Pointcut() {
        });

        // The failed notice fills a new row first. That row is then handed back as the reused view
        // for a pending notice (type "10", status "0", no encashmemo). The asserts require the old
        // reason "账户异常" to be gone from both end-time fields, not just overwritten where the new
        // notice has a value.
        View row = custom.getCustomView(fragment, failed, null, custom.getCustomViewType(failed), null);
        row = custom.getCustomView(fragment, pending, row, custom.getCustomViewType(pending), null);

        assertEquals("80", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_end_time_desc)).getText().toString());
    }

    @Test
    public void anInviteToAnswerNoticeShowsItsTitleAndOpensTheQuestion() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        YWMessage message = notice("{\"biztype\":\"519001\",\"title\":\"邀请你回答问题\",\"extra\":{\"questionid\":42}}");
        ChattingOperationCustom custom = new ChattingOperationCustom(new Pointcut() {
        });

        int viewType = custom.getCustomViewType(message);
        View view = custom.getCustomView(fragment, message, null, viewType, null);
        assertEquals("邀请你回答问题", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        // The click goes to the view with id root. The started intent is read from the hosting
        // activity's shadow, and its tag_item_id must equal the notice's questionid, 42.
        view.findViewById(R.id.root).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassQuestionAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42, next.getIntExtra("tag_item_id", 0));
    }
}
