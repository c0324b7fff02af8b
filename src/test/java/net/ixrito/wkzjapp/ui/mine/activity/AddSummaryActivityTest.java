/*
 * Opens the summary editor as JumpManager.toAddSummary does and checks that a saved edit is
 * posted, trimmed, on the RxManager channel "add_summary_complete". The stub answers
 * service/wkb/redirectparam, which the screen is expected to request with type "04" as it opens.
 * The old text must prefill the editor, and saving must post the new value and finish the screen.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class AddSummaryActivityTest {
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
    public void theEditedDescriptionGoesBackToTheCourse() throws Exception {
        // The reply for redirectparam is registered before the screen opens, since the screen
        // requests it on opening.
        s.reply("service/wkb/redirectparam", "{\"code\":1,\"msg\":\"ok\",\"redirectCode\":\"rc-4\"}");
        final List<AddSummaryEven> posted = new ArrayList<>();
        // Subscribed before the editor opens, so the post made on save lands in posted.
        new RxManager().on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven even) {
                posted.add(even);
            }
        });
        // as the course form's description row opens it
        JumpManager.getInstance().toAddSummary(Robolectric.setupActivity(Activity.class), "旧的介绍", false);
        AddSummaryActivity summary = StartFlow.next(AddSummaryActivity.class);
        // Read straight after the screen is built, with no await, so the request must already be
        // recorded by then.
        assertTrue(s.requests("service/wkb/redirectparam").get(0).body.contains("\"type\":\"04\""));
        EditText et = (EditText) summary.findViewById(R.id.et_content);
        assertEquals("旧的介绍", et.getText().toString());
        // Leading and trailing spaces are added so that the assert below proves the value is
        // trimmed before it is posted.
        et.setText(" 新的课程介绍 ");
        MineTestSupport.clickText(summary.getWindow().getDecorView(), summary.getString(R.string.save));
        MineTestSupport.settle();
        assertEquals("新的课程介绍", posted.get(0).getValue());
        // Saving also closes the editor.
        assertTrue(summary.isFinishing());
    }
}
