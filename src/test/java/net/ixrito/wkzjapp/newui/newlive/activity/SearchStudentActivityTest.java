/*
 * Walks the student search screen from a phone search to handing the picked student back. It opens
 * with an empty selectStu list, types a padded number and fires the search action. It then clicks
 * the found student, whose reply has needconcern 1, and expects a follow request. Last it presses
 * the title bar's back arrow and reads the result intent.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.view.inputmethod.EditorInfo;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchStudentActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/microLive/searchsomeone", "{\"code\":1,\"data\":{\"id\":\"77\",\"name\":\"李雷\",\"needconcern\":1}}");
        s.reply("service/profile/updateconcernstate", "{\"code\":1}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aStudentFoundByPhoneIsPickedFollowedAndHandedBack() throws Exception {
        // as NewSelectStudentActivity opens it from its search box, with what is picked so far
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStudentActivity.class);
        // The screen receives its earlier picks under selectStu as a serializable ArrayList, empty
        // here.
        intent.putExtra("selectStu", new ArrayList<UserBean>());
        SearchStudentActivity activity = Robolectric.buildActivity(SearchStudentActivity.class, intent).setup().get();
        AppCompatEditText et = (AppCompatEditText) activity.findViewById(R.id.et_search);
        // The number is padded with spaces so the request can show they were trimmed.
        et.setText(" 13800001111 ");
        // Fires the search the way the keyboard's search key does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/microLive/searchsomeone", 1);
        // The body must hold the trimmed number as the tel string.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"tel\":\"13800001111\""));

        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "李雷"));
        // a student the teacher does not follow yet is followed on picking
        List<BackendStub.Request> followed = MineTestSupport.await(s, "service/profile/updateconcernstate", 1);
        // The follow request uses the found id as the string "77", not as a number.
        assertTrue(followed.get(0).body, followed.get(0).body.contains("\"userid\":\"77\""));

        // the title bar's back arrow hands the pick back
        android.view.ViewGroup left = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.tb)).getChildAt(0);
        // The back arrow is reached by position: the title bar's first child group, then that
        // group's first child.
        left.getChildAt(0).performClick();
        // The result code must be 10001, and the result intent must carry the picks under
        // userList.
        assertEquals(10001, shadowOf(activity).getResultCode());
        ArrayList<UserBean> back = (ArrayList<UserBean>) shadowOf(activity).getResultIntent().getSerializableExtra("userList");
        // The one picked student comes first in the returned list, with id 77.
        assertEquals("77", back.get(0).getId());
    }
}
