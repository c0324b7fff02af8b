/*
 * Checks the page counter of the media pager. Three picture items are built and launched at index
 * 1 through the activity's own launch intent, and the counter must read "2/3" right after setup.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SeeMediaActivityTest {

    @Test
    public void thePagerOpensOnTheTappedPictureAndCountsThePages() {
        ArrayList<IMedia> medias = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MediaPic pic = new MediaPic();
            // Each picture gets a distinct loopback URI; the assertion only reads the counter, so
            // none of them has to load.
            pic.setUri("http://127.0.0.1/p" + i + ".png");
            medias.add(pic);
        }
        // as an answer's picture opens it (JumpManager.toSeeMedia), on its second picture
        SeeMediaActivity activity = Robolectric.buildActivity(SeeMediaActivity.class,
                SeeMediaActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), medias, 1)).setup().get();
        // The launch index is zero-based: index 1 of 3 items is the second page, so the counter
        // reads 2/3.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.tv_index)).getText().toString());
    }
}
