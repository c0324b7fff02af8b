/*
 * Exercises the live creation and edit form against canned backend replies. Both tests open the
 * form through its launch intent, wait for its first request, then click the save text. With no id
 * and no title, the form must toast the title prompt and send no create request. With an id, the
 * form loads the existing live's detail, and the save request must carry that id and the checked
 * students' ids in their order.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class NewCreateLiveActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The fee lookup, which the form sends when it opens, is answered with an empty data
        // object.
        s.reply("service/microLive/getlivefee", "{\"code\":1,\"data\":{}}");
        // Create is registered with a success reply, so the first test can count its requests and
        // expect none.
        s.reply("service/microLive/create", "{\"code\":1}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void savingWithoutATitleSaysSoAndCreatesNothing() throws Exception {
        // as the live list opens it for a new live (JumpManager.toNewCreateLive with no id)
        NewCreateLiveActivity activity = Robolectric.buildActivity(NewCreateLiveActivity.class,
                NewCreateLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // Waiting for the fee request lets the form finish starting before save is clicked.
        MineTestSupport.await(s, "service/microLive/getlivefee", 1);
        MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.save));
        // Work queued by the click gets its turn here, before the toast and the request count are
        // checked.
        MineTestSupport.settle();

        assertEquals(activity.getString(R.string.please_input_title), ShadowToast.getTextOfLatestToast());
        // Zero create requests shows the empty title stopped the save before any network call.
        assertEquals(0, s.requests("service/microLive/create").size());
        assertFalse(activity.isFinishing());   // what was typed stays to be completed
    }

    @Test
    public void savingAnEditedLiveKeepsItsStudents() throws Exception {
        // The detail's checked array holds students 11 and 12; saving without changes must send
        // them back as stuarr in that order.
        s.reply("service/microLive/detail", "{\"code\":1,\"data\":{\"title\":\"春季直播\",\"starttime\":\"2030-05-02 10:00:00\",\"duration\":\"1.5\","
                + "\"checked\":[{\"id\":\"11\",\"name\":\"小红\"},{\"id\":\"12\",\"name\":\"小明\"}]}}");
        s.reply("service/microLive/save", "{\"code\":1}");
        // as the live list opens one of its lives to edit (JumpManager.toNewCreateLive with its id)
        NewCreateLiveActivity activity = Robolectric.buildActivity(NewCreateLiveActivity.class,
                NewCreateLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
        MineTestSupport.await(s, "service/microLive/detail", 1);
        MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.save));

        // The edit path sends to save, not create, and the body must echo the launch id 7 as the
        // liveid string.
        String body = MineTestSupport.await(s, "service/microLive/save", 1).get(0).body;
        assertTrue(body, body.contains("\"liveid\":\"7\"") && body.contains("\"stuarr\":[\"11\",\"12\"]"));
    }
}
