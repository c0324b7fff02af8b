/*
 * Goes from the class members screen to its search and back. The students' tab on pager page 1
 * loads a one-member reply, and tapping search must start the search screen with type 2.
 * Submitting a keyword from the keyboard must close the search screen. It must also cause a new
 * memberlist request carrying the keyword, class id 8 and usertype "50".
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The members screen's search: the keyword reloads the open tab (students) with it. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberSearchActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void theKeywordReloadsTheStudentsTab() throws Exception {
        s.reply("service/classes/memberlist", HomeworkFlow.page("{\"member\":[{\"userid\":3,\"username\":\"张三\",\"score\":85}]}", 1));
        s.reply("service/classes/grouplist", HomeworkFlow.ok("[]"));
        // The class is parsed from JSON in the backend's field names; its clsid of 8 is what the
        // later reload must carry.
        SimpleClassInfo info = new Gson().fromJson("{\"clsid\":8,\"classid\":\"100200\",\"classname\":\"二(4)班\",\"createflag\":\"1\"}", SimpleClassInfo.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassMember(host, info);
        Activity members = Robolectric.buildActivity(ClassMemberActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((android.support.v4.view.ViewPager) members.findViewById(R.id.vp)).setCurrentItem(1);
        View decor = members.getWindow().getDecorView();
        // the students' tab has its first page (scores show only there)
        ClassFlow.shows(decor, "85分");
        ClassFlow.exact(decor, members.getString(R.string.search)).performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        // The search intent carries type 2 while the students' tab is open.
        assertEquals(2, intent.getIntExtra("type", 0));

        Activity search = Robolectric.buildActivity(ClassMemberSearchActivity.class, intent).setup().get();
        EditText et = (EditText) search.findViewById(R.id.et_search);
        et.setText("张");
        // The keyboard's search action, not a button, submits the keyword, and the search screen
        // finishes right away.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        // The reload happens after the search screen has closed, so the test polls until some
        // memberlist request mentions the keyword.
        HomeworkFlow.waitUntil(() -> s.requests("service/classes/memberlist").toString().contains("张"));
        List<BackendStub.Request> all = s.requests("service/classes/memberlist");
        // Only the last request is checked, because earlier memberlist calls came from the tab's
        // first load without a keyword.
        String last = all.get(all.size() - 1).body;
        assertTrue(last, last.contains("\"keyword\":\"张\"") && last.contains("\"clsid\":8") && last.contains("\"usertype\":\"50\""));
    }
}
