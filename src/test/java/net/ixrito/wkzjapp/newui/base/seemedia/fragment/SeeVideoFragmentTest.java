/*
 * Opens the media viewer on a list of one picture and one video, starting at the video, and
 * inspects the fragments that the support manager holds. The picture page's root view must be an
 * ImageView. The video page's root view is the player itself, idle until its center start control
 * is tapped. The counter must read "2/2".
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.base.seemedia.activity.SeeMediaActivity;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The media viewer's pages: a picture shows as an image, a video plays from its page's start control. */
@RunWith(RobolectricTestRunner.class)
public class SeeVideoFragmentTest {

    @Test
    public void aPictureIsShownAndAVideoPlaysFromItsControl() {
        ArrayList<IMedia> medias = new ArrayList<>();
        MediaPic pic = new MediaPic();
        pic.setType("01");
        pic.setUri("http://127.0.0.1/p.png");
        medias.add(pic);
        Media video = new Media();
        video.setType("02");
        video.setUri("http://127.0.0.1/v.mp4");
        medias.add(video);
        // as an answer's media opens it (JumpManager.toSeeMedia), on the video
        SeeMediaActivity activity = Robolectric.buildActivity(SeeMediaActivity.class,
                SeeMediaActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), medias, 1)).setup().get();
        MineTestSupport.layout(activity);
        NiceVideoPlayer player = null;
        boolean picture = false;
        // Both pages are expected among the attached fragments, which is why the picture flag can
        // be asserted even though the pager opens on the video.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SeeVideoFragment) {
                // The video fragment's root view is cast straight to the player; any other root
                // type would fail here with a ClassCastException.
                player = (NiceVideoPlayer) f.getView();
            } else if (f instanceof SeePicFragment) {
                picture = f.getView() instanceof ImageView;
            }
        }
        // If no video fragment were attached, player would stay null and the idle check below
        // would throw a NullPointerException instead of an assertion message.
        assertTrue(picture);
        // Unlike the full-screen activity, the video page does not start on its own and stays idle
        // until its control is tapped.
        assertTrue(player.isIdle());
        player.findViewById(R.id.center_start).performClick();
        assertFalse(player.isIdle());
        // Index 1 of 2 items is the last page, so the counter reads 2/2.
        assertEquals("2/2", ((android.widget.TextView) activity.findViewById(R.id.tv_index)).getText().toString());
    }
}
