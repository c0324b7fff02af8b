/*
 * Drives the sort-creation screen under Robolectric against a stubbed backend that answers
 * addmyquestkind with code 1. One test launches it with a folder tagid, a type and a tag level,
 * types a name and taps save. It then checks the request body, the result code, that the screen
 * finishes, and the level in the event posted on create_q_sort_success. The other test checks that
 * an empty name raises a toast and sends nothing.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.CreateSortEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class CreateSortActivityTest {

    /**
     * A fresh stub is started for each test in setUp and stopped in tearDown.
     */
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // Registered for both tests; in the empty-name test no request reaches it, so the stub's
        // request list must stay empty.
        s.reply("service/profile/addmyquestkind", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be found and
     * typed into right away.
     */
    private CreateSortActivity start(Intent intent) {
        return Robolectric.buildActivity(CreateSortActivity.class, intent).setup().get();
    }

    @Test
    public void aFolderScreenCreatesAQuestionSortInsideItsFolderAndTellsItsLevel() throws Exception {
        // as MyFileBaseActivity.addSort starts it for the question folders, one level down
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSortActivity.class);
        // tagid 7 is the folder the new sort goes into; the body check below expects it back as
        // parentid 7.
        intent.putExtra("tagid", 7);
        intent.putExtra("type", 505);
        // The posted CreateSortEven must report this tag_level, 2, as its level.
        intent.putExtra("tag_level", 2);
        final List<Object> posted = new ArrayList<>();
        // Subscribed before the activity starts, so the object posted on save is already caught
        // when the assertions run.
        new RxManager().on("create_q_sort_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                posted.add(o);
            }
        });
        CreateSortActivity activity = start(intent);
        ((EditText) activity.findViewById(R.id.et_content)).setText("期中复习");
        // Fails the test if clickText reports false for the save text.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save)));

        // The size check below fails if the save sent anything other than one request to this
        // path.
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/profile/addmyquestkind", 1);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"tagtext\":\"期中复习\""));
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"parentid\":7"));
        // The activity must set RESULT_SORT_SAVED as its result code, read back through the
        // Robolectric shadow.
        assertEquals(CreateSortActivity.RESULT_SORT_SAVED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The first posted object is cast to CreateSortEven; its level must equal the tag_level
        // extra, 2.
        assertEquals(2, ((CreateSortEven) posted.get(0)).getLevel());
    }

    @Test
    public void anEmptyNameIsRefusedWithoutARequest() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateSortActivity.class);
        // content is an empty string and no tagid is given; the field is never typed into, so save
        // is tapped with no name.
        intent.putExtra("content", "");
        intent.putExtra("type", 505);
        CreateSortActivity activity = start(intent);
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        // Called before the toast and request list are read.
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_input_sort_name), ShadowToast.getTextOfLatestToast());
        // No request on any path shows the empty name is caught before any network call.
        assertEquals(0, s.requests().size());
    }
}
