/*
 * Lists the user's favourite tiny classes and removes one. The list comes from
 * `service/profile/favorite`. The row's delete button sends the favourite's resid with optype "2"
 * to `service/videos/favourite`, and the row is then dropped from the adapter.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReMyFavoriteActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // One favourite with resid 55; its resid, not its favid, is what the delete sends.
        s.reply("service/profile/favorite", "{\"code\":1,\"data\":[{\"favid\":1,\"resid\":55,\"title\":\"分数的加法\",\"username\":\"李老师\"}]}");
        s.reply("service/videos/favourite", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aFavouriteTinyClassIsListedAndDeletingItUnfavouritesIt() throws Exception {
        ReMyFavoriteActivity activity = Robolectric.buildActivity(ReMyFavoriteActivity.class,
                ReMyFavoriteActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.await(s, "service/profile/favorite", 1);
        MineTestSupport.layout(activity);
        // Rows are read straight from the recycler's first child, which exists only after layout.
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals("分数的加法", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The delete button is clicked directly, without any swipe to reveal it.
        rv.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        List<BackendStub.Request> sent = MineTestSupport.await(s, "service/videos/favourite", 1);
        // The unfavourite request names the resid 55 and optype "2".
        assertTrue(sent.get(0).body, sent.get(0).body.contains("\"resid\":55") && sent.get(0).body.contains("\"optype\":\"2\""));
        // After the reply the adapter is empty, so the one row was removed from the list.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
