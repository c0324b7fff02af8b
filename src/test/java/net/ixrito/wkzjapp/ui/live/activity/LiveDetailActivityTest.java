package net.ixrito.wkzjapp.ui.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import net.ixrito.backend.BackendStub;
import net.ixrito.common.commonutils.TimeUtil;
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

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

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
    public void aChapterFarAheadCannotBeEnteredYet() throws Exception {
        String start = TimeUtil.getStringByFormat(new Date(System.currentTimeMillis() + 3 * 3600 * 1000L), TimeUtil.dateFormatYMDHMS);
        String end = TimeUtil.getStringByFormat(new Date(System.currentTimeMillis() + 4 * 3600 * 1000L), TimeUtil.dateFormatYMDHMS);
        s.reply("service/live/detail", "{\"code\":0,\"data\":{\"liveid\":6,\"title\":\"函数专题\",\"userid\":3,\"concernstate\":\"0\","
                + "\"registnum\":\"0\",\"description\":\"about:blank\",\"gradedesc\":[\"初二\"],\"chapters\":["
                + "{\"lcid\":\"61\",\"title\":\"一次函数\",\"starttime\":\"" + start + "\",\"endtime\":\"" + end + "\",\"status\":\"01\"}]}}");
        s.reply("service/live/commentlist", "{\"code\":0,\"itemCount\":0,\"data\":{\"averagescore\":0,\"commentlist\":[]}}");
        // as the calendar and file screens open it (JumpManager.toLiveDetail, chapters tab)
        LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class,
                LiveDetailActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 6, 1)).setup().get();
        List<BackendStub.Request> asked = MineTestSupport.await(s, "service/live/detail", 1);
        assertTrue(asked.get(0).body, asked.get(0).body.contains("\"liveid\":6"));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());

        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "一次函数"));
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.live_not_begin), ShadowToast.getTextOfLatestToast());
        assertEquals(0, s.requests("service/live/join").size());
    }
}
