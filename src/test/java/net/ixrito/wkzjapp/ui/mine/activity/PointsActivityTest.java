/*
 * Shows the points screen for the `LoginInfo` passed under `tag_log_info`, with no backend
 * involved. The header shows the level with a T prefix and the available points. The rule grid has
 * four entries.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PointsActivityTest {

    @Test
    public void theLevelAndPointsOfThePassedUserShowWithTheRuleGrids() throws Exception {
        LoginInfo info = new LoginInfo("王老师", "", "", true);
        // Level "3" is shown as "T3" and points 120 as the available amount.
        info.setLevel("3");
        info.setPoints(120);
        // as the personal space starts it when its points are tapped
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class);
        intent.putExtra("tag_log_info", info);
        PointsActivity activity = Robolectric.buildActivity(PointsActivity.class, intent).setup().get();
        MineTestSupport.layout(activity);
        String shown = ((TextView) activity.findViewById(R.id.tv_current_point)).getText().toString();
        // Both values go into one text view, and the spacing between them is part of the expected
        // text.
        assertEquals("当前积分  T3          当前可用积分  120", shown);
        // The grid adapter holds exactly four rule entries.
        assertEquals(4, ((GridView) activity.findViewById(R.id.fgv_point_rule)).getAdapter().getCount());
        MineTestSupport.layout(activity);
        // The rule text is searched after a second layout pass over the screen.
        assertNotNull(MineTestSupport.findText(activity.getWindow().getDecorView(), "200-999积分"));
    }
}
