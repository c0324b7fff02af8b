/*
 * Tests that a search on SearchActivity returns its trimmed keyword as the result and updates the
 * stored history. The history is capped at six entries: the new keyword is appended and the oldest
 * entry dropped.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchReturnsItsKeywordAndTheHistoryKeepsTheLatestSix() {
        // The history is pre-filled to its limit of six, a to f, so the next search must push one
        // out.
        AppApplication.set("search_history", "[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\"]");
        // as the my-questions page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // The type extra is set to 507 as the my-questions page passes it.
        intent.putExtra("type", 507);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText et = (EditText) activity.findViewById(R.id.et_search);
        // The surrounding spaces test the trimming: " 勾股 " is returned and stored as 勾股.
        et.setText(" 勾股 ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // The activity sets result code 10001 and finishes with the keyword extra.
        assertEquals(10001, shadowOf(activity).getResultCode());
        assertEquals("勾股", shadowOf(activity).getResultIntent().getStringExtra("keyword"));
        // a, the oldest, is dropped and 勾股 is appended last, which keeps six entries: b to f plus
        // 勾股.
        assertEquals("[\"b\",\"c\",\"d\",\"e\",\"f\",\"勾股\"]", AppApplication.get("search_history", ""));
    }
}
