/*
 * Checks the two rename pages reached through JumpManager. The node page posts on
 * "course_node_name_modify_input_ensure" and the resource page on
 * "course_res_name_modify_input_ensure". Each test subscribes on its key with listen and opens its
 * page with the old name "第一章". rename then checks the prefill, types the new name, taps the
 * ensure text, settles and expects the page to finish before the posted name is compared.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.functions.Action1;

/** The course contents' rename pages: a node's and a resource's new name go back under their own keys. */
@RunWith(RobolectricTestRunner.class)
public class CourseNodeNameModifyActivityTest {

    /**
     * Collects only each InputEven's input text; the list fills as posts arrive on the given key.
     */
    private static List<String> listen(String key) {
        final List<String> posted = new ArrayList<>();
        new RxManager().on(key, new Action1<InputEven>() {
            @Override
            public void call(InputEven even) {
                posted.add(even.getInputText());
            }
        });
        return posted;
    }

    /**
     * Shared by both tests, so both pages must prefill "第一章" and finish after ensure.
     */
    private static void rename(Activity page, String name) throws Exception {
        EditText et = (EditText) page.findViewById(R.id.et_search);
        assertEquals("第一章", et.getText().toString());
        et.setText(name);
        // clickText returns false when no visible view has the text, so a missing ensure button
        // fails here.
        assertTrue(MineTestSupport.clickText(page.getWindow().getDecorView(), page.getString(R.string.ensure)));
        MineTestSupport.settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNodesNewNameIsHandedBack() throws Exception {
        List<String> posted = listen("course_node_name_modify_input_ensure");
        // The last argument is the prefilled name that rename asserts.
        JumpManager.getInstance().toCourseNodeNameModify(Robolectric.setupActivity(Activity.class), "修改名称", "请输入名称", "名称不能为空", "第一章");
        rename(StartFlow.next(CourseNodeNameModifyActivity.class), "第一章 函数");
        // Exactly the typed text comes back, including the inner space.
        assertEquals("第一章 函数", posted.get(0));
    }

    @Test
    public void aResourcesNewNameIsHandedBack() throws Exception {
        List<String> posted = listen("course_res_name_modify_input_ensure");
        // Same arguments as the node test, but routed to the resource page and its own key.
        JumpManager.getInstance().toCourseResNameModify(Robolectric.setupActivity(Activity.class), "修改名称", "请输入名称", "名称不能为空", "第一章");
        rename(StartFlow.next(CourseResNameModifyActivity.class), "讲义");
        // Only the resource key is listened to here, so a post on the node key would leave the
        // list empty.
        assertEquals("讲义", posted.get(0));
    }
}
