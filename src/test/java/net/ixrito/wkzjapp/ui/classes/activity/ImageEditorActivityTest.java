/*
 * Checks one round trip through the image editor. A white 200 by 200 PNG is written to a temp
 * file, and the editor is launched through its startAction helper from a plain host activity. With
 * the pen selected, a horizontal drag is dispatched on the drawing view and save is pressed. The
 * test then decodes the file whose path comes back in the result intent, and counts the pixels on
 * row 50 that pass a red test. The touch helper hands events straight to a view, so each down,
 * move and up reaches that view's own touch handling.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import net.ixrito.wkzjapp.HomeworkFlow;
import net.ixrito.wkzjapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Drawing on a student's picture: a pen stroke is kept in the picture that the editor saves and hands back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {

    /**
     * Builds a single-pointer event whose down time and event time are both the current uptime,
     * with meta state 0, and dispatches it to the view directly.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aPenStrokeIsSavedInThePicture() throws Exception {
        // Permissions are granted and external storage is reported mounted before the editor
        // starts, because the test later requires the saved file to lie under the external storage
        // directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeworkFlow.clickable();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A plain white background means only the stroke can pass the red test on row 50. PNG is
        // lossless, so the quality value of 100 has no effect on the written pixels.
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File picture = File.createTempFile("answer", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // started as the correcting screen starts it for a picture of the answer
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch goes through the host, whose shadow records the intent and request code. The
        // intent is then replayed into a real editor instance.
        ImageEditorActivity.startAction(host, picture.getPath());
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // Pins the request code that startAction passes, so changing it makes this assertion fail.
        assertEquals(3001, asked.requestCode);
        ActivityController<ImageEditorActivity> c = Robolectric.buildActivity(ImageEditorActivity.class, asked.intent).setup();
        ImageEditorActivity a = c.get();
        // Picture loading is waited for rather than assumed. Touches are only sent once the
        // drawing view has a nonzero width.
        HomeworkFlow.waitUntil(() -> ((ImageView) a.findViewById(R.id.imageview)).getDrawable() != null);
        View canvas = a.findViewById(R.id.drawable);
        HomeworkFlow.waitUntil(() -> canvas.getWidth() > 0);
        a.findViewById(R.id.record_pen).performClick();
        // The stroke runs along y = 50. It is one down at x = 10, fourteen moves at x = 20, 30, …
        // 150, and an up at 150, so it spans 140 view pixels, well above the 50 the final check
        // needs.
        touch(canvas, MotionEvent.ACTION_DOWN, 10, 50);
        for (int x = 20; x <= 150; x += 10) {
            touch(canvas, MotionEvent.ACTION_MOVE, x, 50);
        }
        touch(canvas, MotionEvent.ACTION_UP, 150, 50);
        HomeworkFlow.clickable();
        a.findViewById(R.id.save).performClick();
        HomeworkFlow.waitUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result carries a list of paths under the key result, and only the first path is
        // read.
        String saved = shadowOf(a).getResultIntent().getStringArrayListExtra("result").get(0);
        Bitmap out = BitmapFactory.decodeFile(saved);
        assertNotNull(saved, out);
        org.junit.Assert.assertTrue(saved, saved.startsWith(android.os.Environment.getExternalStorageDirectory().getPath()));
        int red = 0;
        for (int x = 0; x < out.getWidth(); x++) {
            // A pixel counts when its red channel is above 200 and its green channel is below 80.
            // White (255, 255, 255) fails the green test, so no background pixel is counted.
            if (Color.red(out.getPixel(x, 50)) > 200 && Color.green(out.getPixel(x, 50)) < 80) {
                red++;
            }
        }
        org.junit.Assert.assertTrue("red pixels on the stroke: " + red, red > 50);
    }
}
