/*
 * Builds the home live search screen from its own launch intent and listens on
 * "on_search_home_live". A whitespace-only keyword with the search action shows the please-input
 * toast and the screen stays open. A padded keyword is trimmed, posted as a SearchEven and closes
 * the screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class HomeLiveSearchActivityTest {

    @Test
    public void anEmptyKeywordStaysAndAKeywordIsPostedAndCloses() throws Exception {
        final List<SearchEven> posted = new ArrayList<>();
        // The subscription is made before the screen exists, so the post on search is caught.
        new RxManager().on("on_search_home_live", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven even) {
                posted.add(even);
            }
        });
        // as the live tab opens it (JumpManager.toHomeLiveSearch)
        HomeLiveSearchActivity activity = Robolectric.buildActivity(HomeLiveSearchActivity.class,
                HomeLiveSearchActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et_search);

        // Two spaces trim to empty, so the search is refused.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_input_search_keyword), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The surrounding spaces are dropped, and the keyword posted is the two-character word
        // alone.
        et.setText(" 函数 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineTestSupport.settle();
        assertEquals("函数", posted.get(0).getKeyword());
        assertTrue(activity.isFinishing());
    }
}
