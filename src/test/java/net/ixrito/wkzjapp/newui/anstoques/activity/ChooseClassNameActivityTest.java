/*
 * Starts ChooseClassNameActivity with current class id 9 against a stub that serves two classes.
 * The test subscribes to "choose_class_success" through a fresh RxManager before the screen
 * exists. It then taps the other class and the complete button, and expects class 10 to be posted
 * and the screen to finish.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** The class picker of a new micro lesson: the current class comes checked, another tapped one is handed back. */
@RunWith(RobolectricTestRunner.class)
public class ChooseClassNameActivityTest {
    private BackendStub s;

    /**
     * Stops the stub started in the test body.
     */
    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void anotherTappedClassIsPostedOnComplete() throws Exception {
        s = BackendStub.start();
        s.reply("service/classes/simplelist", "{\"code\":1,\"data\":[{\"clsid\":9,\"classname\":\"三年一班\"},"
                + "{\"clsid\":10,\"classname\":\"三年二班\"}]}");
        final List<SimpleClassInfo> posted = new ArrayList<>();
        // The subscription is made before the activity is built, so a post made on complete is
        // caught; posted keeps every event and the test reads the first.
        new RxManager().on("choose_class_success", new Action1<SimpleClassInfo>() {
            @Override
            public void call(SimpleClassInfo info) {
                posted.add(info);
            }
        });
        // as CreateMicroLessonActivity opens it with its current class
        ChooseClassNameActivity activity = Robolectric.buildActivity(ChooseClassNameActivity.class,
                ChooseClassNameActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 9)).setup().get();
        // The list request must be answered before its rows can be found by text.
        MineTestSupport.await(s, "service/classes/simplelist", 1);
        View root = MineTestSupport.layout(activity);
        // 9, the id given at launch, is the first class in the reply, so tapping 三年二班 (clsid 10)
        // is a real change of class.
        assertTrue(MineTestSupport.clickText(root, "三年二班"));
        MineTestSupport.settle();
        // The layout is taken again after the tap before the complete button is looked up.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.complete)));
        MineTestSupport.settle();
        // posted.get(0) throws if nothing was posted, which also fails the test.
        assertEquals(10, posted.get(0).getClsid());
        assertTrue(activity.isFinishing());
    }
}
