package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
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

@RunWith(RobolectricTestRunner.class)
public class ReleaseGroupShareActivityTest {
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
    public void questionsGoToTheChosenGroupsFolderOnlyOnceAGroupIsChosen() throws Exception {
        s.reply("service/group/list", "{\"code\":0,\"data\":[{\"tgid\":\"8\",\"groupname\":\"初二数学组\",\"memnum\":3}]}");
        s.reply("service/group/addgroupquestion", "{\"code\":0,\"msg\":\"添加成功\"}");
        // as ShareMyQuestionToGroupActivity opens it for a folder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseGroupShareActivity.class)
                .putExtra("type", "type_assign_question").putExtra("folderid", "5");
        ReleaseGroupShareActivity activity = Robolectric.buildActivity(ReleaseGroupShareActivity.class, intent).setup().get();
        MineTestSupport.await(s, "service/group/list", 1);
        MineTestSupport.layout(activity);

        activity.findViewById(R.id.tv_release_resource).performClick();
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_choose_group), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests("service/group/addgroupquestion").size());

        activity.findViewById(R.id.root).performClick();
        activity.findViewById(R.id.tv_release_resource).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/addgroupquestion", 1);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"tgid\":[8]") && sent.get(0).body.contains("\"folderid\":\"5\""));
    }
}
