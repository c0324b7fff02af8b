/*
 * Checks the two router-opened keyword searches: each test subscribes to a bus event, opens the
 * search screen from a plain host activity, types a padded keyword and presses the keyboard's
 * search action. The trimmed keyword must arrive on the bus and the screen must finish.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home and bought-history searches opened by the router: the keyword goes to the screen behind. */
@RunWith(RobolectricTestRunner.class)
public class KeywordSearchActivityTest {

    /**
     * Shared by both tests: the event name picks the bus subscription, and the screen class picks
     * the router call and the activity to build. Returns the keyword of the first event received.
     */
    private String search(String event, Class<? extends Activity> screen) throws Exception {
        final List<SearchEven> posted = new ArrayList<>();
        // The subscription is made before the screen opens, so an event posted while it finishes
        // is still collected.
        new RxManager().on(event, (SearchEven even) -> posted.add(even));
        // The host only exists to be started from; its shadow records the intent the router fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Any class other than HomeOtherSearchActivity falls through to the bought-history route.
        if (screen == HomeOtherSearchActivity.class) {
            JumpManager.getInstance().toHomeOtherSearch(host);
        } else {
            JumpManager.getInstance().toBroughtHistory(host);
        }
        // Building the screen from the captured intent runs the same extras the router set.
        Activity activity = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et_search);
        // The spaces around "几何" matter: the expected keyword has none, so the screen must trim
        // before posting.
        et.setText(" 几何 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the posted event reach the subscriber before the list is read.
        MineTestSupport.settle();
        assertTrue(activity.isFinishing());
        // If nothing was posted, get(0) throws and the test fails there rather than on the
        // assertion.
        return posted.get(0).getKeyword();
    }

    @Test
    public void theHomeSearchHandsOnItsKeyword() throws Exception {
        assertEquals("几何", search("on_search_home_other", HomeOtherSearchActivity.class));
    }

    @Test
    public void theBoughtHistorySearchHandsOnItsKeyword() throws Exception {
        assertEquals("几何", search("on_search_brought_history", BroughtHistorySearchActivity.class));
    }
}
