/*
 * Opens the upload screen for a small pdf written into the app's files dir and waits for the
 * resource form data. It checks that the form shows as one list section. It also checks that
 * saving with no grade chosen shows the choose-grade toast and never reaches the videosignature2
 * request. Replies for the storage check and the form data are registered before each test.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUploadActivityTest {

    private BackendStub s;

    @Before
    public void setUp() {
        s = BackendStub.start();
        // The storage check answers code 1 with data 0 before any upload is tried.
        s.reply("service/upload/checkstoragebeforeupload", "{\"code\":1,\"data\":0}");
        // The form data offers one grade, 七年级, but the test never picks it, which is what makes
        // save refuse.
        s.reply("service/upload/uploaddetailresource", "{\"code\":1,\"data\":{\"grade\":[\"七年级\"],\"public\":{\"platform\":\"1\"}}}");
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void aChosenPdfOpensTheResourceFormWhichAsksForTheGradeFirst() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "讲义.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        // Three bytes give the file a nonzero length. Their content is never checked.
        out.write(new byte[]{1, 2, 3});
        out.close();
        FileUploadActivity activity = Robolectric.buildActivity(FileUploadActivity.class,
                FileUploadActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), pdf.getPath())).setup().get();
        // The test waits for the form data before the layout, so the list is measured with its
        // section in place.
        MineTestSupport.await(s, "service/upload/uploaddetailresource", 1);
        MineTestSupport.layout(activity);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());   // the resource form, one section
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "保存"));
        MineTestSupport.settle();
        assertEquals(activity.getString(R.string.please_choose_grade), ShadowToast.getTextOfLatestToast());
        // Only the videosignature2 path is counted. The earlier form and storage requests are
        // expected and do not matter.
        assertEquals(0, s.requests("service/upload/videosignature2").size());
    }
}
