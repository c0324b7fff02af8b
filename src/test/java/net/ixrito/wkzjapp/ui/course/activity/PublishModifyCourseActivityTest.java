/*
 * Robolectric tests of the publish and modify course screens against a stubbed backend.
 * openPublish() registers a free publishdetail reply with no chapters, launches
 * PublishCourseActivity for course 7 and checks the request; tests then set the publish and price
 * checkboxes, press save, and inspect the request sent to publish or offline, or the toast. The
 * modify tests launch ModifyCourseActivity for course 9 with different updatedetail replies and
 * check what its pages show and what update sends. One test follows the free tiny class entry into
 * SetCourseTinyClassActivity through a parcel round trip.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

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

/** Publishing, taking offline and modifying a course. */
@RunWith(RobolectricTestRunner.class)
public class PublishModifyCourseActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    private PublishCourseActivity openPublish() throws Exception {
        // Price 0 and an empty chapter list make the screen open as a free course with nothing to
        // count.
        s.reply("service/course/publishdetail", "{\"code\":1,\"data\":{\"price\":0,\"originalprice\":0,\"chapters\":[]}}");
        PublishCourseActivity activity = Robolectric.buildActivity(PublishCourseActivity.class,
                PublishCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/course/publishdetail", 1);
        // Only checks that "7" appears somewhere in the body, not which field holds it.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("7"));
        MineTestSupport.layout(activity);
        return activity;
    }

    @Test
    public void aFreeCourseIsPublishedWithPriceZero() throws Exception {
        // The publish reply is registered before save, so the request is answered and the success
        // toast and finish can follow.
        s.reply("service/course/publish", "{\"code\":1,\"msg\":\"ok\"}");
        PublishCourseActivity activity = openPublish();
        ((CheckBox) activity.findViewById(R.id.cb_publish)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_set_price)).setChecked(false);
        // Publish checked with price unchecked is a free course, so the body must carry courseid 7
        // and the price as the string "0".
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/course/publish", 1);
        MineTestSupport.settle();
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"courseid\":7") && sent.get(0).body.contains("\"price\":\"0\""));
        assertEquals(activity.getString(R.string.publish_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaidCourseNeedsAPrice() throws Exception {
        // No publish reply is registered here, because the price check has to stop the request
        // before it is sent.
        PublishCourseActivity activity = openPublish();
        ((CheckBox) activity.findViewById(R.id.cb_publish)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_set_price)).setChecked(true);
        ((android.widget.EditText) activity.findViewById(R.id.et_money)).setText("0");
        // A set-price course with the amount "0" is refused with the pleade_input_course_price
        // toast, and no request reaches publish.
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        assertEquals(activity.getString(R.string.pleade_input_course_price), ShadowToast.getTextOfLatestToast());
        assertTrue(s.requests("service/course/publish").isEmpty());
    }

    @Test
    public void uncheckingPublishTakesTheCourseOffline() throws Exception {
        s.reply("service/course/offline", "{\"code\":1,\"msg\":\"ok\"}");
        PublishCourseActivity activity = openPublish();
        ((CheckBox) activity.findViewById(R.id.cb_publish)).setChecked(false);
        // With publish unchecked, save goes to offline instead of publish, and the body is exactly
        // {"courseid":7}.
        MineTestSupport.clickText(activity.getWindow().getDecorView(), activity.getString(R.string.save));
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/course/offline", 1);
        assertEquals("{\"courseid\":7}", sent.get(0).body);
    }

    @Test
    public void modifyLoadsTheCourseIntoItsPages() throws Exception {
        // This reply carries title, thumbsnail and subjectdesc; the title must show on a page once
        // the reply has been settled.
        s.reply("service/course/updatedetail", "{\"code\":1,\"data\":{\"courseinfo\":{\"courseid\":9,\"title\":\"几何入门\","
                + "\"thumbsnail\":\"http://img/1.png\",\"description\":\"\",\"subjectdesc\":\"数学\"},\"chapters\":[],\"resource\":[],\"grade\":[\"七年级\"]}}");
        ModifyCourseActivity activity = Robolectric.buildActivity(ModifyCourseActivity.class,
                ModifyCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 9)).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/course/updatedetail", 1);
        // As with publish, only the presence of "9" in the body is checked.
        assertTrue(asked.get(0).body, asked.get(0).body.contains("9"));
        MineTestSupport.settle();
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "几何入门"));
    }

    @Test
    public void aCourseWithoutSubjectAsksForOneAndThenSavesIt() throws Exception {
        // an older course: its reply carries no courseinfo.subjectdesc
        s.reply("service/course/updatedetail", "{\"code\":1,\"data\":{\"courseinfo\":{\"courseid\":9,\"title\":\"几何入门\","
                + "\"thumbsnail\":\"http://img/1.png\",\"gradedesc\":[\"七年级\"]},\"grade\":[\"七年级\"],\"resource\":[],"
                + "\"chapters\":[{\"title\":\"第一章\",\"type\":\"20\",\"children\":[{\"resid\":5,\"title\":\"三角形\"}]}]}}");
        // The single chapter child has resid 5 and the title "三角形", and the update body later has
        // to contain that title.
        s.reply("service/course/update", "{\"code\":1,\"msg\":\"ok\"}");
        ModifyCourseActivity activity = Robolectric.buildActivity(ModifyCourseActivity.class,
                ModifyCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 9)).setup().get();
        MineTestSupport.await(s, "service/course/updatedetail", 1);
        android.view.View decor = MineTestSupport.layout(activity);
        net.ixrito.wkzjapp.HomeworkFlow.clickable();
        MineTestSupport.clickText(decor, activity.getString(R.string.save));
        // The first save is refused with please_choose_subject, because courseinfo has no
        // subjectdesc.
        assertEquals(activity.getString(R.string.please_choose_subject), ShadowToast.getTextOfLatestToast());

        // the subject screen hands the picked subject back through the bus
        new net.ixrito.common.baserx.RxManager().post("modify_tiny_class_subject_success", "数学");
        // After the posted subject is settled, it must be shown on the page before the second
        // save.
        MineTestSupport.settle();
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "数学"));
        // The earlier decor is clicked again. The update body must carry course 9, the subject
        // taken from the bus and the chapter's child.
        MineTestSupport.clickText(decor, activity.getString(R.string.save));
        String body = MineTestSupport.await(s, "service/course/update", 1).get(0).body;
        assertTrue(body, body.contains("\"courseid\":9") && body.contains("\"subjectdesc\":\"数学\"") && body.contains("三角形"));
    }

    @Test
    public void aPaidCourseCountsItsFreeTinyClassesAndOpensTheirChoice() throws Exception {
        // Price 20 with one chapter whose child has previewflag "1", so one free tiny class is
        // counted and shown as "1课".
        s.reply("service/course/publishdetail", "{\"code\":1,\"data\":{\"price\":20,\"originalprice\":0,\"chapters\":["
                + "{\"title\":\"第一章\",\"type\":\"20\",\"ccid\":3,\"children\":[{\"title\":\"三角形\",\"ccid\":4,\"previewflag\":\"1\"}]}]}}");
        PublishCourseActivity activity = Robolectric.buildActivity(PublishCourseActivity.class,
                PublishCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        MineTestSupport.await(s, "service/course/publishdetail", 1);
        android.view.View decor = MineTestSupport.layout(activity);
        assertNotNull(MineTestSupport.findText(decor, "1课"));
        // The course_free_tiny_classes entry must be found and must start the choice screen.
        assertTrue(MineTestSupport.clickText(decor, activity.getString(R.string.course_free_tiny_classes)));
        android.content.Intent open = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        // handed over through a parcel, as the system does
        android.os.Parcel p = android.os.Parcel.obtain();
        // The intent is written to a Parcel and read back, so its extras reach the new screen
        // unmarshalled, as between real activities; an extra that cannot go into a parcel fails
        // here instead of passing in memory.
        open.writeToParcel(p, 0);
        p.setDataPosition(0);
        open = android.content.Intent.CREATOR.createFromParcel(p);
        SetCourseTinyClassActivity set = Robolectric.buildActivity(SetCourseTinyClassActivity.class, open).setup().get();
        MineTestSupport.settle();
        android.view.View rows = MineTestSupport.layout(set);
        assertNotNull(net.ixrito.wkzjapp.HomeworkFlow.findText(rows, "第一章"));
        assertNotNull(net.ixrito.wkzjapp.HomeworkFlow.findText(rows, "三角形"));
    }

    @Test
    public void aPaidCourseKeepsItsPriceAsAPlainNumber() throws Exception {
        // Price 1200, and no checkbox is changed before save, so the loaded state is published as
        // it stands.
        s.reply("service/course/publishdetail", "{\"code\":1,\"data\":{\"price\":1200,\"originalprice\":0,\"chapters\":[]}}");
        s.reply("service/course/publish", "{\"code\":1,\"msg\":\"ok\"}");
        PublishCourseActivity activity = Robolectric.buildActivity(PublishCourseActivity.class,
                PublishCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 7)).setup().get();
        MineTestSupport.await(s, "service/course/publishdetail", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.save)));
        String body = MineTestSupport.await(s, "service/course/publish", 1).get(0).body;
        // The quote right after 1200 means a form such as "1200.00" or "12.00" would not match.
        assertTrue(body, body.contains("\"price\":\"1200\""));
    }

    @Test
    public void savingWhileNoCourseIsLoadedDoesNothing() throws Exception {
        // a reply without the course shows the page but builds none of its tabs
        s.reply("service/course/updatedetail", "{\"code\":1}");
        ModifyCourseActivity activity = Robolectric.buildActivity(ModifyCourseActivity.class,
                ModifyCourseActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 9)).setup().get();
        MineTestSupport.await(s, "service/course/updatedetail", 1);
        // The save text still exists on the page and can be clicked.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), activity.getString(R.string.save)));
        MineTestSupport.settle();
        // With no course loaded, the click sends nothing to update.
        assertTrue(s.requests("service/course/update").isEmpty());
    }
}
