/*
 * Puts one picked tiny class with resid 77 in the application's global holder, starts the release
 * screen with type assign_tiny_class and folder "0", and awaits the group list before each test.
 * Choosing a group with members and releasing sends one addgroupvideo request. That body lists the
 * group id and resid as arrays, plus the folder id. Choosing the group with zero members is
 * refused with a toast, and a release then only prompts for a group without sending anything.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Releasing the tiny classes picked for sharing to the chosen teaching groups, started as the share
 * screen starts it (type "assign_tiny_class" and the folder).
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseGroupShareActivityTest {

    private BackendStub s;
    private ReleaseGroupShareActivity activity;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        // Two groups, one per test: tgid 8 with five members and tgid 9 with none.
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"8\",\"groupname\":\"初二数学组\",\"memnum\":5},"
                + "{\"tgid\":\"9\",\"groupname\":\"空组\",\"memnum\":0}]}");
        s.reply("service/group/addgroupvideo", "{\"code\":1,\"msg\":\"发布成功\"}");
        MyTinyClass tinyClass = new MyTinyClass();
        tinyClass.setResid(77);
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().add(100, 100, tinyClass);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseGroupShareActivity.class);
        intent.putExtra("type", "assign_tiny_class");
        intent.putExtra("folderid", "0");
        activity = Robolectric.buildActivity(ReleaseGroupShareActivity.class, intent).setup().get();
        // Awaited here, so both tests start once the group list has been requested.
        MineTestSupport.await(s, "service/group/list", 1);
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private View screen() {
        return MineTestSupport.layout(activity);
    }

    @Test
    public void theChosenGroupGetsThePickedTinyClasses() throws Exception {
        // Rows are labelled with the name plus the member count in brackets, so the click targets
        // that full label.
        assertTrue(MineTestSupport.clickText(screen(), "初二数学组(5人)"));
        // The release button's label is checked before it is pressed, as it reads in the
        // assign_tiny_class mode.
        assertEquals("发布微课", ((android.widget.TextView) activity.findViewById(R.id.tv_release_resource)).getText().toString());
        activity.findViewById(R.id.tv_release_resource).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/addgroupvideo", 1);
        assertEquals(1, sent.size());
        // The group id goes out in a number array, [8], although the list reply gave it as the
        // string "8".
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"tgid\":[8]"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"resid\":[77]"));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"folderid\":\"0\""));
    }

    @Test
    public void aGroupWithoutMembersCannotBeChosenAndNothingIsSent() throws Exception {
        assertTrue(MineTestSupport.clickText(screen(), "空组(0人)"));
        // Picking the empty group raises the no-member toast instead of selecting it.
        assertEquals(activity.getString(R.string.group_has_no_member), ShadowToast.getTextOfLatestToast());
        // The label is unchanged after the refused pick.
        assertEquals("发布微课", ((android.widget.TextView) activity.findViewById(R.id.tv_release_resource)).getText().toString());
        activity.findViewById(R.id.tv_release_resource).performClick();
        MineTestSupport.settle();
        // The release press then finds no group chosen and asks for one.
        assertEquals(activity.getString(R.string.please_choose_group), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests("service/group/addgroupvideo").size());
    }
}
