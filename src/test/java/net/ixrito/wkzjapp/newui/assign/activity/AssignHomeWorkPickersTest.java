package net.ixrito.wkzjapp.newui.assign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.newwork.activity.HomeWorkResultsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pickers of the older assign screen, for a teacher in a school: my tiny classes, my
 * favourites and a teaching group's files; each pick is counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class AssignHomeWorkPickersTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
        HomeworkFlow.clickable();
        AppApplication.set("user.schid", 5);
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
        ((AppApplication) RuntimeEnvironment.getApplication()).getGlobalVariableHolder().destroy();
        s.stop();
    }

    /** taps the nearest view around the text that takes clicks */
    private static void tap(Activity a, String text) {
        View v = HomeworkFlow.findText(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View rowOf(Activity a, String text, int boxId) {
        View v = HomeworkFlow.findText(a.getWindow().getDecorView(), text);
        while (v.findViewById(boxId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(boxId);
    }

    private static AssignHomeWorkActivity open() {
        return Robolectric.buildActivity(AssignHomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignHomeWorkActivity.class)
                        .putParcelableArrayListExtra("classList", new ArrayList<Parcelable>())).setup().get();
    }

    @Test
    public void tinyClassesOfMineMyFavouritesAndAGroupAreCounted() throws Exception {
        s.reply("service/profile/videos", HomeworkFlow.ok("{\"kind\":[],\"videos\":[{\"resid\":3,\"title\":\"微课一\"}]}"));
        s.reply("service/homework/favoritelist", HomeworkFlow.ok("[{\"favid\":1,\"resid\":9,\"title\":\"收藏微课\","
                + "\"haspermit\":\"1\",\"deleteflag\":\"0\"}]"));
        s.reply("service/group/list", HomeworkFlow.ok("[{\"tgid\":\"6\",\"groupname\":\"数学组\",\"videonum\":\"1\"}]"));
        s.reply("service/group/videos", HomeworkFlow.ok("{\"folder\":[{\"folderid\":\"f1\",\"foldername\":\"第一单元\","
                + "\"itemnum\":1}],\"videos\":[{\"resid\":12,\"title\":\"组内微课\",\"username\":\"王老师\"}]}"));
        AssignHomeWorkActivity a = open();
        TextView count = (TextView) a.findViewById(R.id.tv_num_desc);
        HomeWorkResultsTest.waitText(a, "微课一");
        rowOf(a, "微课一", R.id.cb).performClick();
        assertEquals("1  微课  0 试题", count.getText().toString());

        tap(a, "我的收藏");
        HomeWorkResultsTest.waitText(a, "收藏微课");
        rowOf(a, "收藏微课", R.id.cb_choose).performClick();
        assertEquals("2  微课  0 试题", count.getText().toString());

        tap(a, "教研组");
        HomeWorkResultsTest.waitText(a, "数学组");
        tap(a, "数学组");
        HomeWorkResultsTest.waitText(a, "组内微课");
        assertTrue(s.requests("service/group/videos").get(0).body.contains("6"));
        rowOf(a, "组内微课", R.id.cb_choose).performClick();
        assertEquals("3  微课  0 试题", count.getText().toString());

        // a folder of the group opens its files
        s.reply("service/group/openfolder", HomeworkFlow.page("[{\"resid\":13,\"title\":\"单元微课\",\"username\":\"李老师\"}]", 1));
        tap(a, "第一单元");
        HomeWorkResultsTest.waitText(a, "单元微课");
        String body = s.requests("service/group/openfolder").get(0).body;
        assertTrue(body, body.contains("f1") && body.contains("\"10\""));
        rowOf(a, "单元微课", R.id.cb_choose).performClick();
        assertEquals("4  微课  0 试题", count.getText().toString());
    }
}
