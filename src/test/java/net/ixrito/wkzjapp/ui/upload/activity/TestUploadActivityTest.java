/*
 * Checks what the upload page's save gathers by reading the log lines the app writes under the tag
 * TinyClassFill. A typed title must appear in those lines whether the page was opened through the
 * router, or built and then recreated. Two pictures picked one after another for the first summary
 * must both appear in the same line. Every test lays the screen out, settles, and lays out again
 * before touching it, so views added by pending work exist and are measured. No backend stub is
 * started here.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.StartFlow;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The tiny class upload test page: an edited summary title is what save collects from its page. */
@RunWith(RobolectricTestRunner.class)
public class TestUploadActivityTest {

    @Test
    public void saveCollectsTheEditedSummaries() throws Exception {
        // The router is called from a freshly set-up Activity, and StartFlow.next gives the upload
        // screen it started.
        JumpManager.getInstance().toUploadTinyClass(Robolectric.setupActivity(Activity.class));
        TestUploadActivity upload = StartFlow.next(TestUploadActivity.class);
        MineTestSupport.layout(upload);
        MineTestSupport.settle();
        // The second layout measures whatever settle added, such as the summary rows whose title
        // and add button are used below.
        MineTestSupport.layout(upload);
        assertTrue(savesTheTypedTitle(upload));
    }

    @Test
    public void aRecreatedScreenSavesThePageItShows() throws Exception {
        TestUploadActivity upload = Robolectric.buildActivity(TestUploadActivity.class,
                TestUploadActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().recreate().get();
        MineTestSupport.layout(upload);
        MineTestSupport.settle();
        MineTestSupport.layout(upload);
        assertTrue(savesTheTypedTitle(upload));
    }

    @Test
    public void picturesPickedTwiceForASummaryAreAllSaved() throws Exception {
        TestUploadActivity upload = Robolectric.buildActivity(TestUploadActivity.class,
                TestUploadActivity.getLaunchIntent(RuntimeEnvironment.getApplication())).setup().get();
        MineTestSupport.layout(upload);
        MineTestSupport.settle();
        MineTestSupport.layout(upload);
        // Both picks go to the first summary, one picture each, so saving must keep both rather
        // than only the latest.
        pick(upload, "/sdcard/a.jpg");
        pick(upload, "/sdcard/b.jpg");
        assertTrue(MineTestSupport.clickText(upload.getWindow().getDecorView(), upload.getString(R.string.save)));
        boolean logged = false;
        // Both paths must be in one log line. Two lines with one path each leave logged false.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TinyClassFill")) {
            logged |= item.msg.contains("/sdcard/a.jpg") && item.msg.contains("/sdcard/b.jpg");
        }
        assertTrue(logged);
    }

    /** taps the first summary's add button and hands back one picture from the picker */
    private static void pick(TestUploadActivity upload, String path) throws Exception {
        // findViewById gives the first tv_add in the tree, which is why the picture lands on the
        // first summary.
        upload.findViewById(R.id.tv_add).performClick();
        // The picker is started for a result. Its recorded intent is needed so the answer goes
        // back to that same request.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(path, 1));
        // The result returns RESULT_OK with the one-picture list under the picture library's
        // selection extra, as the picker itself would return it.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        MineTestSupport.settle();
        MineTestSupport.layout(upload);
    }

    /**
     * This returns a boolean instead of asserting, so each caller makes the final assertion after
     * its own setup.
     */
    private static boolean savesTheTypedTitle(TestUploadActivity upload) {
        EditText title = (EditText) upload.findViewById(R.id.et_title);
        title.setText("勾股定理导入");
        assertTrue(MineTestSupport.clickText(upload.getWindow().getDecorView(), upload.getString(R.string.save)));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TinyClassFill")) {
            // A line counts only if it holds both the typed title and 描述29.
            logged |= item.msg.contains("勾股定理导入") && item.msg.contains("描述29");
        }
        return logged;
    }
}
