package net.ixrito.wkzjapp;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Not a surefire test (its name matches no *Test pattern): the app's start that AppLauncher
 * runs. Starts the launcher against the backend stand-in, logs in as a user would and writes a
 * PNG of each screen reached to target/screens/. It runs in the manifest's AppApplication, as Android
 * would (without the Config Robolectric would pick the tests' TestAppApplication from the class path),
 * with external storage mounted, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppApplication.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BackendStub s = BackendStub.start();
        try {
            StartFlow.replyForStart(s);
            MainActivity main = StartFlow.startAndLogIn(true);
            System.out.println("started " + main.getClass().getName() + " in " + main.getApplication().getClass().getName());
            dump(main.getWindow().getDecorView(), "");
            System.out.println("screens: target/screens/");
        } finally {
            s.stop();
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
