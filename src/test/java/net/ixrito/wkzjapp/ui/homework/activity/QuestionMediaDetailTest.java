/*
 * Follows a tap on one media tile into the full-screen viewer, building each viewer from the
 * Intent the tapped screen starts. The question test uses QuestionDetailActivity with two images;
 * the analysis test uses AddModifyQuestionAnalysisActivity with one image and one video. Both
 * check that the ViewPager opens at page 1 and that the fragment there holds the tapped item's
 * address. No BackendStub is started, and all data comes from Gson.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import net.ixrito.common.base.BaseFragmentAdapter;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.ui.homework.fragment.ImageDetailFragment;
import net.ixrito.wkzjapp.ui.homework.fragment.VideoDetailFragment;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The media of a question and of an analysis open full screen at the one tapped: images page by
 * page, videos in a player set to their address.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionMediaDetailTest {

    @Before
    public void setUp() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        HomeworkFlow.clickable();
    }

    @Test
    public void aTappedQuestionImageOpensAtItsPage() throws Exception {
        MyQuestion question = new Gson().fromJson("{\"questid\":42,\"type\":\"03\",\"questdesc\":\"看图作答\",\"correct\":[],"
                + "\"images\":[{\"type\":\"01\",\"uri\":\"http://img/1.png\"},{\"type\":\"01\",\"uri\":\"http://img/2.png\"}]}", MyQuestion.class);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                        .putExtra("index", 1).putExtra("bean", question)).setup().get();
        ((ViewGroup) detail.findViewById(R.id.qstn_detail_images)).getChildAt(1).performClick();
        // The second image view, child 1, is the one tapped, and the viewer must open at its page
        // from this Intent alone.
        Intent next = shadowOf(detail).getNextStartedActivity();
        QuestionImageDetailActivity a = Robolectric.buildActivity(QuestionImageDetailActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // There are two pages, one for each entry in the question's images.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // getItem(1) returns the adapter's fragment for the tapped page, which is already added,
        // so its arguments and its view can be read.
        Fragment page = ((BaseFragmentAdapter) pager.getAdapter()).getItem(1);
        assertTrue(page instanceof ImageDetailFragment);
        // The page receives the second image's uri under qstn_image_path.
        assertEquals("http://img/2.png", page.getArguments().getString("qstn_image_path"));
        assertTrue(page.isAdded() && page.getView().findViewById(R.id.photo_view) != null);
    }

    @Test
    public void aTappedAnalysisVideoPlaysItsAddress() throws Exception {
        // The video is second in data, after an image, so opening at page 1 shows that the
        // viewer's index counts both kinds of media.
        Analysis analysis = new Gson().fromJson("{\"text\":\"看视频\",\"data\":[{\"type\":\"01\",\"uri\":\"http://img/1.png\"},"
                + "{\"type\":\"02\",\"uri\":\"http://v/2.mp4\",\"thumbsmall\":\"http://v/2.png\",\"fileid\":\"f2\"}]}", Analysis.class);
        AddModifyQuestionAnalysisActivity edit = Robolectric.buildActivity(AddModifyQuestionAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddModifyQuestionAnalysisActivity.class)
                        .putExtra("from_where", "make_question_edit").putExtra("analysis", analysis)).setup().get();
        // the video's tile is the one showing the play mark
        View tile = edit.findViewById(R.id.iv_play);
        // Climbs from the play mark up to the tile that is a direct child of the RecyclerView, so
        // the tile's siblings are the other tiles.
        while (!(tile.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            tile = (View) tile.getParent();
        }
        android.view.ViewGroup strip = (android.view.ViewGroup) tile.getParent();
        // findViewById found the first play mark, which may be hidden on the image tile; the loop
        // picks the tile whose mark is visible, the last such tile if there are several.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View play = strip.getChildAt(i).findViewById(R.id.iv_play);
            if (play != null && play.getVisibility() == View.VISIBLE) {
                tile = strip.getChildAt(i);
            }
        }
        tile.performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        QuestionVideoDetailActivity a = Robolectric.buildActivity(QuestionVideoDetailActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pvp);
        // Page 1 is the video, the tapped item, not the image before it.
        assertEquals(1, pager.getCurrentItem());
        Fragment page = ((BaseFragmentAdapter) pager.getAdapter()).getItem(1);
        assertTrue(page instanceof VideoDetailFragment);
        HVideoPlayer player = (HVideoPlayer) page.getView().findViewById(R.id.video_player);
        // The player is set to the video's uri, not to its thumbsmall image.
        assertEquals("http://v/2.mp4", player.getCurrentUrl());
        // The player's back button finishes the whole viewer activity.
        player.backButton.performClick();
        assertTrue(a.isFinishing());
    }
}
