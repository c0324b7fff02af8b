/*
 * Checks the published homework overview against a stub backend. The request must carry the hwid
 * from the intent, and the reply's counts must be shown. In the second question's row, the
 * corrected side has nothing to open, while the uncorrected side starts correcting. The intent
 * also carries commitnum 12, but the expected 20/30 shows that the displayed completion is taken
 * from the reply.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.ClassFlow;
import net.ixrito.wkzjapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A published homework: completion, rate and each question's counts; an answer question opens its correcting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PublishedHomeWorkGeneralActivityTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        s = BackendStub.start();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void showsCountsAndOpensCorrecting() throws Exception {
        // The user objects are empty because only their counts matter. One correctuser entry gives
        // 正确 : 1人. The answer question has unauditnum 3 and auditnum 0, which drive the row checks
        // below.
        s.reply("service/homework/publisheddetail", "{\"code\":1,\"msg\":\"ok\",\"commitnum\":\"20\",\"appointnum\":\"30\",\"correctrate\":\"75\","
                + "\"data\":[{\"type\":\"02\",\"questtype\":\"01\",\"questdesc\":\"三角形内角和\",\"optionnum\":2,\"correct\":[\"B\"],"
                + "\"correctuser\":[{}],\"optionuser\":[[{}],[{},{}]]},"
                + "{\"type\":\"02\",\"questtype\":\"03\",\"itemid\":7,\"questdesc\":\"证明勾股定理\",\"unauditnum\":3,\"auditnum\":0}]}");
        // started as the class's homework list starts a published one
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, PublishedHomeWorkGeneralActivity.class);
        intent.putExtra("hwid", 12);
        intent.putExtra("hwtitle", "分式练习");
        intent.putExtra("commitnum", 12);
        intent.putExtra("appointnum", 30);
        Activity a = Robolectric.buildActivity(PublishedHomeWorkGeneralActivity.class, intent).setup().get();
        View decor = a.getWindow().getDecorView();
        assertTrue(ClassFlow.sent(s, "service/homework/publisheddetail").contains("\"hwid\":12"));
        ClassFlow.shows(decor, "证明勾股定理");
        assertNotNull(ClassFlow.exact(decor, "20/30"));
        assertNotNull(ClassFlow.exact(decor, "正确率:75%"));
        assertNotNull(ClassFlow.exact(decor, "正确 : 1人"));
        // Questions are numbered from 1, so the answer question's row reads 2 解答题. The climb stops
        // at the RecyclerView's direct child so the ids below resolve inside that row.
        View row = ClassFlow.exact(decor, "2 解答题");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("3", ((android.widget.TextView) row.findViewById(R.id.tv_not_correct_num)).getText().toString());
        // With auditnum 0, clicking the corrected side shows a toast instead of starting a screen.
        row.findViewById(R.id.ll_corrected).performClick();
        assertEquals("暂无已批改学生", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.ll_not_correct).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CorrectHomeWorkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("itemid", 0));
        // The correcting intent must carry the question's itemid 7 and the homework's hwid 12,
        // taken from the launch intent.
        assertEquals(12, next.getIntExtra("hwid", 0));
    }
}
