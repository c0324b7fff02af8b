/*
 * Covers the student picker for a live. Its three tabs, recent picks, class members and fans, each
 * fill from a canned reply, and every pick goes into the activity's selectList, whose size the
 * 已选N人 button shows. Tests check the order of ids in selectList after whole-class and single
 * picks, that removals on the chosen-students screen reach the picker when that screen is left,
 * that a recent pick shows checked on the fans tab, and that a picker destroyed before its first
 * reply arrives shows no toast.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewSelectStudentActivityTest {

    private final BackendStub s = BackendStub.start();

    @After
    public void stop() {
        s.stop();
    }

    @Test
    public void selectingAWholeClassAddsOnlyItsMembersNotAlreadyChosenAndCancellingTakesThemOut() throws Exception {
        // 小明 is in both classes
        s.reply("service/microLive/selectlist", "{\"code\":1,\"data\":["
                + "{\"clsid\":\"1\",\"clsname\":\"一班\",\"info\":[{\"id\":\"11\",\"name\":\"小红\"},{\"id\":\"12\",\"name\":\"小明\"}]},"
                + "{\"clsid\":\"2\",\"clsname\":\"二班\",\"info\":[{\"id\":\"12\",\"name\":\"小明\"},{\"id\":\"21\",\"name\":\"小刚\"}]}]}");
        NewSelectStudentActivity activity = Robolectric.buildActivity(NewSelectStudentActivity.class,
                NewSelectStudentActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.mViewPager.setCurrentItem(1);   // the class members tab
        // the recent tab asked first (type 10), the class tab asks with type 20
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/microLive/selectlist", 2);
        // Index 1 is the class tab's request, and its body must hold type as the number 20.
        assertTrue(sent.get(1).body.contains("\"type\":20"));

        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "全选"));   // 一班
        // Ids follow the reply's order for 一班: 11, then 12.
        assertEquals("[11, 12]", ids(activity.selectList));
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "全选"));   // 二班: 小明 is in already
        // Student 12 is in both classes but appears once; only 21 is appended, after the ids
        // already there.
        assertEquals("[11, 12, 21]", ids(activity.selectList));
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "小刚"));   // one student off
        // A click on a single picked student removes just that id.
        assertEquals("[11, 12]", ids(activity.selectList));
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "取消全选")); // 一班 off
        // Cancelling 一班's whole-class pick removes both of its members, 11 and 12, including 12,
        // who is also in 二班, so the list ends empty.
        assertEquals("[]", ids(activity.selectList));
    }

    @Test
    public void whoIsTakenOffTheChosenListIsTakenOffThePickerOnLeaving() throws Exception {
        // One class with two students, so picking it all makes the button read 已选2人.
        s.reply("service/microLive/selectlist", "{\"code\":1,\"data\":["
                + "{\"clsid\":\"1\",\"clsname\":\"一班\",\"info\":[{\"id\":\"11\",\"name\":\"小红\"},{\"id\":\"12\",\"name\":\"小明\"}]}]}");
        NewSelectStudentActivity picker = Robolectric.buildActivity(NewSelectStudentActivity.class,
                NewSelectStudentActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        picker.mViewPager.setCurrentItem(1);
        MineTestSupport.await(s, "service/microLive/selectlist", 2);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(picker), "全选"));
        // The 已选2人 button opens the chosen-students screen with the current picks.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(picker), "已选2人"));

        Intent shown = shadowOf(picker).getNextStartedActivity();
        assertEquals(NewHaveSelectActivity.class.getName(), shown.getComponent().getClassName());
        // Passing the intent through a parcel gives the chosen screen its own copy, so any change
        // to the picker's list must come back through leaving that screen, not through a shared
        // object.
        NewHaveSelectActivity chosen = Robolectric.buildActivity(NewHaveSelectActivity.class, parceled(shown)).setup().get();
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(chosen), "小红"));
        // Clicking a chosen student removes the row at once.
        assertNull(MineTestSupport.findText(MineTestSupport.layout(chosen), "小红"));
        chosen.onBackPressed();
        // Idling the main looper runs the work queued by the back press before the picker is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Only 12 remains, because 11 was removed on the chosen screen, and the button count
        // follows it down to one.
        assertEquals("[12]", ids(picker.selectList));
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(picker), "已选1人"));
    }

    @Test
    public void aRecentPickIsShownCheckedAmongTheFansAndAFanAddsToTheCount() throws Exception {
        // The recent tab's reply is a flat student list, unlike the class tab's per-class groups.
        s.reply("service/microLive/selectlist", "{\"code\":1,\"data\":[{\"id\":\"11\",\"name\":\"小红\"}]}");
        // The fans reply names students by username, not name, and includes 11, who is also the
        // recent pick.
        s.reply("service/profile/myfans", "{\"code\":1,\"itemCount\":2,\"data\":[{\"id\":\"11\",\"username\":\"小红\"},{\"id\":\"31\",\"username\":\"小刚\"}]}");
        NewSelectStudentActivity activity = Robolectric.buildActivity(NewSelectStudentActivity.class,
                NewSelectStudentActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/microLive/selectlist", 1);
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "小红"));   // the recent tab
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "已选1人"));

        activity.mViewPager.setCurrentItem(2);   // my fans
        // The fans tab asks from start 0 when first shown.
        assertTrue(MineTestSupport.await(s, "service/profile/myfans", 1).get(0).body.contains("\"start\":0"));
        // A fresh layout pass lets the fans page rows exist before they are searched.
        MineTestSupport.layout(activity);
        android.view.View red = rowOf(fansPage(activity), "小红");
        // Fan 11 is already the recent pick, so its checkbox shows checked without any click on
        // this tab.
        assertTrue(((android.widget.CheckBox) red.findViewById(net.ixrito.wkzjapp.R.id.cb)).isChecked());
        assertTrue(MineTestSupport.clickText(fansPage(activity), "小刚"));
        // Picks from different tabs share one list: 11 from the recent tab, then 31 from the fans
        // tab.
        assertEquals("[11, 31]", ids(activity.selectList));
        assertNotNull(MineTestSupport.findText(MineTestSupport.layout(activity), "已选2人"));
    }

    @Test
    public void leavingBeforeTheRecentStudentsArriveShowsNoError() throws Exception {
        s.reply("service/microLive/selectlist", "{\"code\":1,\"data\":[{\"id\":\"11\",\"name\":\"小红\"}]}");
        synchronized (s) {   // the stand-in holds its answer until the picker is gone
            ActivityController<NewSelectStudentActivity> picker = Robolectric.buildActivity(NewSelectStudentActivity.class,
                    NewSelectStudentActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup();
            // The picker goes through pause, stop and destroy while its request is still
            // unanswered.
            picker.pause().stop().destroy();
        }
        // Once the lock is released, the answer reaches a destroyed picker; the await confirms the
        // request was made.
        MineTestSupport.await(s, "service/microLive/selectlist", 1);
        // No toast at all means the late reply raised no error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static android.view.View fansPage(NewSelectStudentActivity activity) {
        // Index 2 takes the fans page as the third fragment held by the manager; getView returns
        // null if that page's view was never created.
        android.support.v4.app.Fragment page = activity.getSupportFragmentManager().getFragments().get(2);
        return page.getView();
    }

    private static android.view.View rowOf(android.view.View page, String name) {
        android.view.View v = MineTestSupport.findText(page, name);
        // Climbs from the name view to the nearest ancestor holding a cb checkbox, which is the
        // row; a name not found leaves v null and throws.
        while (v.findViewById(net.ixrito.wkzjapp.R.id.cb) == null) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    /** the intent as the system hands it over: through a parcel, so the list is a copy */
    private static Intent parceled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinding to position 0 makes createFromParcel read from the start of the written data,
        // not from its end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The parcel goes back to the pool once the copy is built.
        p.recycle();
        return copy;
    }

    private static String ids(ArrayList<ISelectInterface> list) {
        // Ids are collected in list order, so the resulting string checks order too, for example
        // [11, 12].
        List<String> ids = new ArrayList<>();
        for (ISelectInterface i : list) {
            ids.add(i.getId());
        }
        return ids.toString();
    }
}
