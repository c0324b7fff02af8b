package net.ixrito.wkzjapp.ui.upload.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
        JumpManager.getInstance().toUploadTinyClass(Robolectric.setupActivity(Activity.class));
        TestUploadActivity upload = StartFlow.next(TestUploadActivity.class);
        MineTestSupport.layout(upload);
        MineTestSupport.settle();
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

    private static boolean savesTheTypedTitle(TestUploadActivity upload) {
        EditText title = (EditText) upload.findViewById(R.id.et_title);
        title.setText("勾股定理导入");
        assertTrue(MineTestSupport.clickText(upload.getWindow().getDecorView(), upload.getString(R.string.save)));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TinyClassFill")) {
            logged |= item.msg.contains("勾股定理导入") && item.msg.contains("描述29");
        }
        return logged;
    }
}
