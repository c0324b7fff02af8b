/*
 * Starts the group screen over a stubbed backend and checks three paths. A non-empty group list
 * opens the first group's tiny-class tab with that group's id. An empty list only raises the
 * no-group toast and never asks for videos. Switching groups while a resources page is still
 * pending leaves the list with the new group's items only. Each test sets its own group list
 * reply, and setUp supplies the other group endpoints.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.group.fragment.GroupResourceFragment;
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

import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The teaching group screen, started as the mine page starts it: the groups are fetched, the first
 * one opens with its shared tiny classes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {

    /**
     * Backend stub per test; the group list reply is registered inside each test because it
     * differs between them.
     */
    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        s.reply("service/group/member", "{\"code\":1,\"data\":[]}");
        s.reply("service/group/questions", "{\"code\":1,\"data\":{}}");
        s.reply("service/group/resources", "{\"code\":1,\"data\":{}}");
        s.reply("service/group/videos", "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],"
                + "\"videos\":[{\"resid\":7,\"title\":\"分数的加法\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00\"}]}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Builds the activity from an explicit intent with no extras and runs it through setup.
     */
    private GroupActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class);
        return Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
    }

    @Test
    public void theFirstGroupOpensWithItsTinyClasses() throws Exception {
        // The first group, tgid 31, is the one the videos request must carry; the second, tgid 32,
        // is listed but not opened.
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"31\",\"groupname\":\"数学教研组\",\"memnum\":4,"
                + "\"videonum\":\"1\",\"resourcenum\":\"0\",\"questionnum\":\"0\"},{\"tgid\":\"32\",\"groupname\":\"语文组\",\"memnum\":2}]}");
        GroupActivity activity = start();
        MineTestSupport.await(s, "service/group/list", 1);
        // the group's pager makes its tab pages when it is laid out
        MineTestSupport.layout(activity);
        // The returned videos requests must include one whose body holds the first group's id
        // "31".
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/group/videos", 1);
        // All recorded requests are the failure message, so an unexpected path or body is visible.
        assertTrue(s.requests().toString(), sent.size() > 0 && sent.get(0).body.contains("\"31\""));
        View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "数学教研组"));
        assertNotNull(MineTestSupport.findText(decor, "分数的加法"));
    }

    @Test
    public void noGroupIsSaidSo() throws Exception {
        s.reply("service/group/list", "{\"code\":1,\"data\":[]}");
        GroupActivity activity = start();
        MineTestSupport.await(s, "service/group/list", 1);
        // Zero videos requests shows nothing is loaded without a group; the toast is compared to
        // the string resource, not a literal.
        assertEquals(0, s.requests("service/group/videos").size());
        assertEquals(activity.getString(net.ixrito.wkzjapp.R.string.no_group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupPickedWhileAPageOfResourcesLoadsListsOnlyItsOwnResources() throws Exception {
        s.reply("service/group/list", "{\"code\":1,\"data\":[{\"tgid\":\"31\",\"groupname\":\"数学教研组\",\"memnum\":4},"
                + "{\"tgid\":\"32\",\"groupname\":\"语文组\",\"memnum\":2}]}");
        s.reply("service/group/resources", "{\"code\":1,\"itemCount\":2,\"data\":{\"folder\":[],\"resource\":[{\"resid\":11,"
                + "\"title\":\"期中试卷\",\"extension\":\"pdf\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        GroupActivity activity = start();
        MineTestSupport.await(s, "service/group/list", 1);
        // clickText's result is asserted, so a missing resources tab fails here rather than at a
        // later lookup.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "共享课件"));
        MineTestSupport.await(s, "service/group/resources", 1);
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "期中试卷"));
        // Clicking the item labelled with the group string opens a popup window of groups; its
        // content view is where the second group is clicked later.
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.group)));
        View groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ClassFlow.shows(groups, "语文组");

        // the list asks for the first group's next page on a slow network (its request waits in
        // network), and the second group is picked before that page comes
        final TestScheduler network = new TestScheduler();
        // While this hook is set, Schedulers.io() returns the test scheduler, so work scheduled
        // there waits until triggerActions; the hook is reset in finally right after onLoadMore,
        // so later requests use the normal scheduler.
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler io) {
                return network;
            }
        });
        try {
            // Asks for the first group's next page; with the hook in place its work sits on
            // network.
            resources(activity).onLoadMore(null);
        } finally {
            RxJavaHooks.reset();
        }
        // The reply is swapped before the group click, so the request made for the second group
        // gets the second group's resources.
        s.reply("service/group/resources", SECOND_GROUP_RESOURCES);
        assertTrue(MineTestSupport.clickText(groups, "语文组"));
        MineTestSupport.settle();
        // the first group's next page comes late
        s.reply("service/group/resources", "{\"code\":1,\"itemCount\":2,\"data\":{\"folder\":[],\"resource\":[{\"resid\":12,"
                + "\"title\":\"期末试卷\",\"extension\":\"pdf\",\"username\":\"李老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}");
        // Runs the first group's queued page request now, after the second group has already been
        // picked.
        network.triggerActions();
        // Restored so that any further resources request again gets the second group's list.
        s.reply("service/group/resources", SECOND_GROUP_RESOURCES);
        // Three resources requests in all: the first group's first page, the second group's page
        // and the released late page.
        MineTestSupport.await(s, "service/group/resources", 3);
        MineTestSupport.settle();
        View decor = MineTestSupport.layout(activity);
        // The second group's item is shown and the late page's title is not, so a stale page must
        // not be merged into the current group's list.
        assertNotNull(MineTestSupport.findText(decor, "古诗朗读"));
        assertNull(MineTestSupport.findText(decor, "期末试卷"));
    }

    /** the second group's resources */
    private static final String SECOND_GROUP_RESOURCES = "{\"code\":1,\"itemCount\":1,\"data\":{\"folder\":[],\"resource\":[{\"resid\":21,"
            + "\"title\":\"古诗朗读\",\"extension\":\"pdf\",\"username\":\"张老师\",\"createtime\":\"2026-12-01 10:00:00\"}]}}";

    /**
     * Searches every top-level fragment's child fragments, because the tab pages sit inside a
     * group fragment; throws AssertionError when no resource page has been made yet.
     */
    private static GroupResourceFragment resources(GroupActivity activity) {
        for (Fragment group : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : group.getChildFragmentManager().getFragments()) {
                if (page instanceof GroupResourceFragment) {
                    return (GroupResourceFragment) page;
                }
            }
        }
        throw new AssertionError("no resource page");
    }
}
