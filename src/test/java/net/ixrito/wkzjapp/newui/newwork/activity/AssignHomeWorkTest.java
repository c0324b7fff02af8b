/*
 * Drives the homework assign screen and the class member picker under Robolectric, against a
 * BackendStub that each test starts and stops. The first test presses publish until both of its
 * checks pass: the title first, then the content. It sets the title from the result of the screen
 * it opens, passes a resource in through the application's global holder, and checks the extras
 * handed to the issue screen. The other two tests load a class's members from a stubbed member
 * list and read the picked list back from the result intent: once after picking one member by
 * hand, once taking the whole class after a refresh.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.file.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Assigning homework: the new assign screen needs a title and some content, takes what the
 * pickers left in the app's holder and hands it on to publishing; members of a class are picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AssignHomeWorkTest {
    /**
     * Each test gets its own stub, so replies set with reply() and requests counted with
     * requests() never leak between tests.
     */
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // This is the same call the tests make between presses, run here before the stub stops so
        // the next test starts from the same footing.
        HomeworkFlow.clickable();
        s.stop();
    }

    @Test
    public void assignNeedsTitleAndContentThenHandsThePickedResourceOn() throws Exception {
        NewAssignHomeWorkActivity a = Robolectric.buildActivity(NewAssignHomeWorkActivity.class,
                NewAssignHomeWorkActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11)).setup().get();
        View decor = a.getWindow().getDecorView();
        ((TextView) a.findViewById(R.id.tv_work_date)).setText("");
        // With the title view emptied, publish must stop at the first check and toast for a title,
        // before it ever looks at the content.
        HomeworkFlow.findText(decor, "发布").performClick();
        assertEquals("请输入作业标题", ShadowToast.getTextOfLatestToast());

        HomeworkFlow.clickable();
        // Tapping the title view starts an editor for a result; feeding back request code 10001
        // with a "name" extra is what fills the title, so the second publish press gets past the
        // title check and stops at the content check.
        a.findViewById(R.id.tv_work_date).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(edit, 10001, new Intent().putExtra("name", "周末作业"));
        HomeworkFlow.clickable();
        HomeworkFlow.findText(decor, "发布").performClick();
        assertEquals("作业内容不能为空", ShadowToast.getTextOfLatestToast());

        // what the resource picker leaves in the holder before it returns
        Resource res = new Gson().fromJson("{\"resid\":1,\"title\":\"课件一\",\"extension\":\"ppt\"}", Resource.class);
        ((AppApplication) a.getApplication()).getGlobalVariableHolder().add(102, 0, res);
        // The pick result carries an empty intent, so the resource can only reach the list through
        // the holder entry stored under 102 and 0 above; without that entry nothing would show.
        a.findViewById(R.id.ahw_add_resource).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertNotNull(HomeworkFlow.findText(decor, "课件一"));
        ((EditText) a.findViewById(R.id.et_content)).setText("做完练习册");
        HomeworkFlow.clickable();
        HomeworkFlow.findText(decor, "发布").performClick();
        // Once title, content and one resource are present, publish starts the issue screen. It
        // passes the title as "tag_string", the content as "depositinfo" and the picked resources
        // as "tag_home_list", which here has exactly one item.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewIssueHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("周末作业", next.getStringExtra("tag_string"));
        assertEquals("做完练习册", next.getStringExtra("depositinfo"));
        assertEquals(1, next.getParcelableArrayListExtra("tag_home_list").size());
    }

    @Test
    public void membersArePickedAndHandedBack() throws Exception {
        // The stubbed member list holds two members; the screen must have drawn the second one
        // before the row can be found and clicked.
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"member\":[{\"userid\":41,\"username\":\"张三\"},"
                + "{\"userid\":42,\"username\":\"李四\"}]}", 2));
        NewSelectMemberActivity a = Robolectric.buildActivity(NewSelectMemberActivity.class,
                NewSelectMemberActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11, 0, new ArrayList<Members>())).setup().get();
        HomeWorkResultsTest.waitText(a, "李四");
        // The member request must name class 11, the id given in the launch intent.
        assertTrue(s.requests("service/classes/memberlist").get(0).body.contains("\"clsid\":11"));
        View decor = a.getWindow().getDecorView();
        // The click goes to the name's parent, the row, since that is where the pick is handled;
        // after "done" the result list under "tag_bean" holds only that one member.
        TextView name = HomeworkFlow.findText(decor, "李四");
        ((View) name.getParent()).performClick();
        HomeworkFlow.findText(decor, "完成").performClick();
        Intent result = shadowOf(a).getResultIntent();
        List<Members> picked = result.getParcelableArrayListExtra("tag_bean");
        assertEquals(1, picked.size());
        assertEquals("李四", picked.get(0).getUsername());
    }

    @Test
    public void theWholeClassRefreshedIsHandedBackAsItNowIs() throws Exception {
        // Launched with 2 and a null preset list; the test shows that in this case pressing "done"
        // without touching any row hands back every member currently loaded.
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"member\":[{\"userid\":41,\"username\":\"张三\"},"
                + "{\"userid\":42,\"username\":\"李四\"}]}", 2));
        NewSelectMemberActivity a = Robolectric.buildActivity(NewSelectMemberActivity.class,
                NewSelectMemberActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 11, 2, null)).setup().get();
        HomeWorkResultsTest.waitText(a, "李四");
        // 李四 has left the class and 王五 joined; the list is pulled down again
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"member\":[{\"userid\":41,\"username\":\"张三\"},"
                + "{\"userid\":43,\"username\":\"王五\"}]}", 2));
        // onRefresh asks the stub again, now with one member swapped. The result must match the
        // refreshed list in server order, two members, not the list first shown.
        a.onRefresh();
        HomeWorkResultsTest.waitText(a, "王五");
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        List<Members> picked = shadowOf(a).getResultIntent().getParcelableArrayListExtra("tag_bean");
        assertEquals(2, picked.size());
        assertEquals("张三", picked.get(0).getUsername());
        assertEquals("王五", picked.get(1).getUsername());
    }
}
