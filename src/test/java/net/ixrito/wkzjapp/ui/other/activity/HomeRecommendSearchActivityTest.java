/*
 * Opens the home recommend search through JumpManager and listens on "on_search_home_recommend". A
 * keyword without a chosen resource kind shows the choose-kind toast and posts nothing. Once a
 * kind label is tapped, the same search posts the keyword with a non-empty reskind and closes the
 * screen.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendSearchActivityTest {

    @Test
    public void aKeywordNeedsAKindBeforeItIsPosted() throws Exception {
        final List<SearchEven> posted = new ArrayList<>();
        new RxManager().on("on_search_home_recommend", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven even) {
                posted.add(even);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router starts the screen from a plain host activity; the started intent is read back
        // from the host's shadow.
        JumpManager.getInstance().toHomeRecommendSearch(host);
        HomeRecommendSearchActivity activity = Robolectric.buildActivity(HomeRecommendSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et_search);

        // A keyword alone is not enough; no kind has been picked yet.
        et.setText("分数");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_choose_search_reskind), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // layout returns a view root that clickText searches for the kind label to tap.
        assertTrue(MineTestSupport.clickText(MineTestSupport.layout(activity), "微课"));
        MineTestSupport.settle();
        // The field keeps its text, so repeating the search action now posts.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineTestSupport.settle();
        assertEquals("分数", posted.get(0).getKeyword());
        // The picked kind reaches the event as a non-empty reskind.
        assertFalse(posted.get(0).getReskind().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
