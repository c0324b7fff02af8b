/*
 * Routes to ChooseSubjectActivity through JumpManager with a preset subject, then presses complete
 * twice. With nothing checked, only the please-choose toast appears and the screen stays open.
 * After the math row is tapped, "数学" is posted on "choose_subject_success" and the screen
 * finishes. No BackendStub is started, so the test does not serve the subject list.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** The subject picker of a new question: nothing chosen is refused, a tapped subject is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSubjectActivityTest {

    @Test
    public void aTappedSubjectIsPostedOnComplete() throws Exception {
        final List<String> posted = new ArrayList<>();
        new RxManager().on("choose_subject_success", new Action1<String>() {
            @Override
            public void call(String subject) {
                posted.add(subject);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The preset 没有这科 is expected to match none of the listed subjects, so the first complete
        // runs with nothing checked.
        JumpManager.getInstance().toChooseSubject(host, "没有这科");
        ChooseSubjectActivity activity = Robolectric.buildActivity(ChooseSubjectActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View root = MineTestSupport.layout(activity);

        assertTrue(MineTestSupport.clickText(root, activity.getString(R.string.complete)));
        MineTestSupport.settle();
        // The latest toast must be the refusal, and the next line shows the screen did not close.
        assertEquals(activity.getString(R.string.please_choose_subject), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((View) MineTestSupport.findText(root, "数学").getParent()).findViewById(R.id.click_view).performClick();
        // The tap goes to the click_view found beside the 数学 text, through the text's parent.
        MineTestSupport.settle();
        // The layout is taken again after the tap, before complete is looked up a second time.
        root = MineTestSupport.layout(activity);
        assertTrue(MineTestSupport.clickText(root, activity.getString(R.string.complete)));
        MineTestSupport.settle();
        // Only one event is expected; get(0) throws if none was posted.
        assertEquals("数学", posted.get(0));
        assertTrue(activity.isFinishing());
    }
}
