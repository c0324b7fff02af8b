/*
 * Starts the folder-name screen with a mode and a current name as extras, the way the group folder
 * pages do. In create mode the title is the new-folder text, and a typed name comes back as the
 * "name" extra with result code 10001 while the screen finishes. In the edit mode, an empty name
 * shows a toast and the screen stays open.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The name screen that a group's folder pages start to create or rename a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest {

    /**
     * Builds the screen from an explicit intent, with "name" and "type" extras read by the screen.
     */
    private EditNameActivity start(String type, String name) {
        // started as the group pages do: the current name and the mode as extras
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
    }

    @Test
    public void aNewFolderNameIsHandedBackWithTheResultCode() {
        // The "create_folder" type with an empty name selects the new-folder title.
        EditNameActivity activity = start("create_folder", "");
        assertEquals("新建文件夹", ((NormalTitleBar) activity.findViewById(R.id.ntb)).getTitleText());
        ((EditText) activity.findViewById(R.id.et)).setText("教案");
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "完成"));
        // The main looper is idled so that work posted by the click runs before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        // Result code 10001 carries the typed name in the "name" extra.
        assertEquals(10001, shadow.getResultCode());
        assertEquals("教案", shadow.getResultIntent().getStringExtra("name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefusedAndTheScreenStays() {
        // "type_ediy_folder" is used as the mode string exactly as the screen expects it. The old
        // name is replaced with an empty one before confirming.
        EditNameActivity activity = start("type_ediy_folder", "旧名");
        ((EditText) activity.findViewById(R.id.et)).setText("");
        assertTrue(MineTestSupport.clickText(activity.getWindow().getDecorView(), "完成"));
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-name toast appears, and no result is finished with.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
