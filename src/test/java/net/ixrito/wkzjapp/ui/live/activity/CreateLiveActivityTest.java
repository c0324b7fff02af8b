/*
 * Walks the live creation screen end to end against the backend stub. The create-detail reply
 * fills the summary page, and the chapters page gets a chapter through the bus. The resources page
 * gets one resource picked on the resource picker screen. Saving must then send one create request
 * whose body carries the typed title, the defaults from the detail reply, the chapter, the
 * send-data choice and the resource. It must also post exactly one create_live_success event.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Creating a live: the summary, chapters and resources pages fill one create request. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveActivityTest {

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
    public void saveSendsTheSummaryAndTheAddedChapter() throws Exception {
        // The detail reply gives an empty title, type "10" and a last selection of grade and
        // subject; the save body is later checked for these values, so the summary page must keep
        // them.
        s.reply("service/live/createdetail", HomeworkFlow.ok("{\"liveinfo\":{\"thumbnail\":\"http://img/c.png\",\"title\":\"\",\"livetype\":\"10\"},"
                + "\"lastselect\":{\"gradedesc\":[\"初二\"],\"subjectdesc\":\"数学\"},\"grade\":[\"初二\"]}"));
        // Queued up front so the save at the end of the test gets this reply.
        s.reply("service/live/create", HomeworkFlow.ok("{\"livecode\":\"8848\",\"url\":\"http://live/1\"}"));
        // the class's today page and the live lists listen for a created live with a String
        final List<String> heard = new java.util.ArrayList<>();
        // Registered before the screen opens so no event posted during the flow is missed.
        new RxManager().on("create_live_success", new rx.functions.Action1<String>() {
            @Override
            public void call(String msg) {
                heard.add(msg);
            }
        });
        CreateLiveActivity activity = Robolectric.buildActivity(CreateLiveActivity.class,
                CreateLiveActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The screen asks for create detail as it starts; waiting for that one request makes sure
        // the summary is filled before it is read.
        MineTestSupport.await(s, "service/live/createdetail", 1);
        android.view.View decor = MineTestSupport.layout(activity);
        // the registration row shows that no limit is set
        assertTrue(MineTestSupport.findText(decor, "无限制") != null);
        ((EditText) activity.findViewById(R.id.mi_title).findViewById(R.id.et_content)).setText("函数直播");

        // the chapters page's add button opens the chapter screen, which hands the chapter back
        HomeworkFlow.clickable();
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        // clickText reports whether a view with that text was found and clicked; the add button on
        // the current chapters page starts AddLiveChapterActivity, which is not run here.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.add)));
        assertEquals(AddLiveChapterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Instead of running the chapter screen, the test builds the chapter it would hand back: a
        // title, a start time and a length of 3_600_000 ms, one hour.
        AddLiveChapterEven chapter = new AddLiveChapterEven();
        chapter.setTitle("一次函数");
        chapter.setStarttime(1_800_000_000_000L);
        chapter.setLasttime(3_600_000L);
        // Posted under add_live_chapter_success, the key the chapters page listens on.
        new RxManager().post("add_live_chapter_success", chapter);
        // Lets the bus delivery run so the chapters page holds the chapter before save.
        MineTestSupport.settle();

        // the resources page's add button opens the resource picker; the picked one comes back
        s.reply("service/profile/resources", "{\"code\":1,\"itemCount\":1,\"data\":{\"kind\":[],"
                + "\"resources\":[{\"resid\":11,\"title\":\"教案\",\"extension\":\"doc\",\"permittype\":\"10\"}]}}");
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(2);
        HomeworkFlow.clickable();
        // Searching only within the third fragment's view, index 2, keeps the click on the
        // resources page's own add button.
        android.view.View resPage = activity.getSupportFragmentManager().getFragments().get(2).getView();
        assertTrue(MineTestSupport.clickText(resPage, activity.getString(R.string.add)));
        android.content.Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(net.ixrito.wkzjapp.ui.course.activity.AddResToCourseActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is built from the captured intent, and its resource list request is awaited
        // so the single row is present.
        android.app.Activity picker = Robolectric.buildActivity(net.ixrito.wkzjapp.ui.course.activity.AddResToCourseActivity.class, pick).setup().get();
        MineTestSupport.await(s, "service/profile/resources", 1);
        android.view.View row = MineTestSupport.findText(MineTestSupport.layout(picker), "教案");
        // Climbs from the title view through its parents until one holds the checkbox, so the test
        // does not depend on how deep the title sits in the row.
        while (row.findViewById(R.id.cb) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.cb).performClick();
        HomeworkFlow.clickable();
        // The assign button confirms the pick; settle then lets the picked resource reach the
        // resources page.
        picker.findViewById(R.id.ll_assign).performClick();
        MineTestSupport.settle();
        ((android.widget.CheckBox) resPage.findViewById(R.id.cb_send_data)).setChecked(true);

        // Save is tapped from the main window; needaddress "1" in the body comes from the ticked
        // send-data box.
        assertTrue(MineTestSupport.clickText(decor, activity.getString(R.string.save)));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/live/create", 1);
        String body = sent.get(0).body;
        // The body is matched as a raw string, so field names, quoting and the order inside each
        // fragment must match exactly.
        assertTrue(body, body.contains("\"title\":\"函数直播\"") && body.contains("\"gradedesc\":[\"初二\"]")
                && body.contains("\"subjectdesc\":\"数学\"") && body.contains("\"livetype\":\"10\"")
                && body.contains("\"chapters\":[{\"title\":\"一次函数\"")
                && body.contains("\"needaddress\":\"1\"") && body.contains("\"resource\":[{\"resid\":11"));
        MineTestSupport.settle();
        // Exactly one create_live_success event must have reached the listener once the reply is
        // handled.
        assertEquals(1, heard.size());
    }
}
