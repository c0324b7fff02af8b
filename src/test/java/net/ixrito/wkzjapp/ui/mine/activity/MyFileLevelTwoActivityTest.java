/*
 * Walks down the folder levels of my resources, from level one to level four. Each level asks
 * `service/profile/resources` and shows one kind folder plus one resource. Tapping the folder must
 * start the next level with that folder's tag id in its request. At level four a tap on the folder
 * starts nothing, which is where the descent ends.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A folder of my resources opens the next level with its id, down to level four, where folders stop. */
@RunWith(RobolectricTestRunner.class)
public class MyFileLevelTwoActivityTest {
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The same reply answers every level, so each level lists one folder built from the kind
        // entry and one resource. That makes two adapter items.
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":2,\"data\":{"
                + "\"kind\":[{\"tagid\":4,\"tagtext\":\"期中\",\"tagnum\":1}],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * The label being clicked is the tag text, two spaces, the tag count and then 资源. For this
     * reply that is "期中  1资源".
     */
    private static void openFirstFolder(Activity level) throws Exception {
        MineTestSupport.layout(level);
        assertTrue(MineTestSupport.clickText(level.getWindow().getDecorView(), "期中  1资源"));
    }

    @Test
    public void foldersOpenTheirLevelsDownToFour() throws Exception {
        MyFileLevelOneActivity one = Robolectric.buildActivity(MyFileLevelOneActivity.class,
                MyFileLevelOneActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 202, "我的资源")).setup().get();
        // The first level has to finish loading before its folder row exists to be clicked.
        MineTestSupport.await(s, "service/profile/resources", 1);
        openFirstFolder(one);
        MyFileLevelTwoActivity two = StartFlow.next(MyFileLevelTwoActivity.class);
        // The second request belongs to level two, and it must name the tapped folder's tagid 4.
        String body = MineTestSupport.await(s, "service/profile/resources", 2).get(1).body;
        assertTrue(body, body.contains("\"tagid\":4"));
        assertEquals("期中", ((TextView) two.findViewById(R.id.tv_title)).getText().toString());
        // Two items are one folder plus one resource, so folders and files share the adapter.
        assertEquals(2, two.adapter.getAll().size());

        openFirstFolder(two);
        MyFileLevelThreeActivity three = StartFlow.next(MyFileLevelThreeActivity.class);
        MineTestSupport.await(s, "service/profile/resources", 3);
        openFirstFolder(three);
        MyFileLevelFourActivity four = StartFlow.next(MyFileLevelFourActivity.class);
        MineTestSupport.await(s, "service/profile/resources", 4);
        // Level four still lists the folder, so a tap on it is possible, but it goes nowhere.
        assertEquals(2, four.adapter.getAll().size());
        openFirstFolder(four);
        // Pending work runs first, so a late start would still be caught by the null check.
        MineTestSupport.settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
