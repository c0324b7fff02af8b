/*
 * Drives the multi-question maker screens under Robolectric, with a BackendStub started before
 * each test and stopped after it. Each test builds an activity, clicks through it, and then builds
 * the next screen from the Intent the shadow records as started. The questions being made are held
 * in the MakeMutilQuestionManager singleton, which every screen here shares. Results are therefore
 * read from that singleton, and teardown destroys it so no question carries over into the next
 * test.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MakeQuestionItem;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.makequestion.MakeMutilQuestionManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Making several questions: a choice question without its answer is refused by number; an
 * analysis needs a text or media and is then added to its question and listed under it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeMutilQuestionTest {
    private BackendStub s;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stub, so replies and recorded requests never mix between tests.
        s = BackendStub.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the stub stops so that buttons left debounced by this test's clicks start
        // clickable in the next one.
        HomeworkFlow.clickable();
        // the questions being made live in this singleton across screens
        MakeMutilQuestionManager.getInstance().destroy();
        s.stop();
    }

    @Test
    public void aQuestionNeedsItsAnswerAndAnAnalysisItsText() throws Exception {
        // The tagid extra 3 is passed as the maker's own callers pass it; the screen opens with a
        // first, empty question.
        MakeMutilQuestionActivity a = Robolectric.buildActivity(MakeMutilQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeMutilQuestionActivity.class).putExtra("tagid", 3)).setup().get();
        HomeworkFlow.findText(a.getWindow().getDecorView(), "完成").performClick();
        // The toast begins with the question number 第1题 because the first question has no answer
        // set; the rest of the message is not checked, and the toast text doubles as the failure
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("第1题"));
        // The refusal comes before any request, so the stub has recorded nothing on the
        // addquestion path.
        assertTrue(s.requests("service/homework/addquestion").isEmpty());

        // The Intent for AddAnalysisActivity is taken from the shadow and the screen is built from
        // it, so the extras the maker set reach the new activity.
        a.getWindow().getDecorView().findViewById(R.id.rl_add_analysis).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AddAnalysisActivity.class.getName(), next.getComponent().getClassName());
        AddAnalysisActivity add = Robolectric.buildActivity(AddAnalysisActivity.class, next).setup().get();
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        // An empty description is refused with this toast and the screen stays open.
        assertEquals("请输入解析描述", ShadowToast.getTextOfLatestToast());
        // Cleared before the second click on 完成; otherwise that click could fall inside the
        // debounce and be ignored.
        HomeworkFlow.clickable();
        ((EditText) add.findViewById(R.id.et_desc)).setText("先移项");
        HomeworkFlow.findText(add.getWindow().getDecorView(), "完成").performClick();
        assertTrue(add.isFinishing());
        // Saving writes the analysis into the singleton at once, under question 0 and analysis 0,
        // before the maker screen is redrawn.
        assertEquals("先移项", MakeMutilQuestionManager.getInstance().getList().get(0).getAnalysis().get(0).getText());
        // Idling runs the maker's queued main-thread work, so its view tree is searched only after
        // it has shown the new analysis.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(HomeworkFlow.findText(a.getWindow().getDecorView(), "先移项"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPhotoIsCroppedIntoTheQuestion() throws Exception {
        // A real 300 by 200 PNG in the cache directory gives the cropper an image to decode;
        // NATIVE graphics mode makes compress and decode work on real pixels.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MakeMutilQuestionActivity a = Robolectric.buildActivity(MakeMutilQuestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeMutilQuestionActivity.class).putExtra("tagid", 3)).setup().get();
        a.findViewById(R.id.tv_add).performClick();
        // Adding a picture starts a picker for a result; its exact Intent is needed to answer that
        // request.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getPath(), 1));
        // The result holds one LocalMedia with the photo's path under PictureConfig's selection
        // key, and the maker then starts the crop screen for it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CropQuestionImageActivity.class.getName(), next.getComponent().getClassName());

        final CropQuestionImageActivity crop = Robolectric.buildActivity(CropQuestionImageActivity.class, next).setup().get();
        // The crop screen is labelled with the question it crops into, here the first.
        assertEquals("第1题", ((TextView) crop.findViewById(R.id.tv_num)).getText().toString());
        final GestureCropImageView image = ((UCropView) crop.findViewById(R.id.ucrop)).getCropImageView();
        // The image loads into the crop view asynchronously; cropping before a drawable is set
        // would have nothing to cut.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.getDrawable() != null;
            }
        });
        crop.findViewById(R.id.tv_crop).performClick();
        // The test takes the crop button's label ending in (1) as the sign that the crop has
        // finished.
        HomeworkFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) crop.findViewById(R.id.tv_crop)).getText().toString().endsWith("(1)");
            }
        });
        HomeworkFlow.findText(crop.getWindow().getDecorView(), "完成").performClick();
        assertTrue(crop.isFinishing());
        List<MakeQuestionItem> items = MakeMutilQuestionManager.getInstance().getList();
        // The first media item of question 0 is the cropped picture; a non-empty file at its path
        // shows the crop reached disk, and the path serves as the failure message.
        MediaPic cropped = (MediaPic) items.get(0).getData().get(0);
        assertTrue(cropped.getPath(), new File(cropped.getPath()).length() > 0);
    }

    @Test
    public void anAnalysisEditLeftWithBackKeepsItsMedia() throws Exception {
        // Sets up the state a tap on an existing analysis would find: one empty question holding
        // one analysis with a text and one picture.
        MakeMutilQuestionManager.getInstance().createEmptyItemAndAdd();
        MediaPic pic = new MediaPic();
        pic.setType("01");
        pic.setPath("/sdcard/step.png");
        List<IMedia> media = new ArrayList<>();
        media.add(pic);
        RequestQuestAnalysis analysis = new RequestQuestAnalysis();
        analysis.setText("看图");
        analysis.setData(media);
        // The edit Intent below opens this analysis by tag_index 0 and tag_analysis_index 0.
        MakeMutilQuestionManager.getInstance().addAnalysis(analysis, 0, 0);

        // as a tap on the question's analysis opens it, then the picture is removed and the edit left
        AddAnalysisActivity edit = Robolectric.buildActivity(AddAnalysisActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAnalysisActivity.class).putExtra("from_where", "make_question_edit")
                        .putExtra("tag_index", 0).putExtra("tag_analysis_index", 0)).setup().get();
        MineTestSupport.layout(edit).findViewById(R.id.v_selected).performClick();
        edit.onBackPressed();
        // Back discards the edit, so the stored analysis keeps its one picture; a size of 0 would
        // mean the removal had been written through to the manager.
        assertEquals(1, MakeMutilQuestionManager.getInstance().getList().get(0).getAnalysis().get(0).getData().size());
    }
}
