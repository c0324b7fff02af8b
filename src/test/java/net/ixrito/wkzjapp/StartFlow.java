package net.ixrito.wkzjapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import net.ixrito.backend.BackendStub;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the app's start as a user goes through them, shared by the start command
 * (LaunchApp) and the start tests: the stand-in's reply envelope, waiting for io work, following
 * the activity that a screen started, tapping, and a PNG of a screen.
 */
public final class StartFlow {
    private StartFlow() {
    }

    /** A successful reply of the app's envelope (BaseRespose) around the given JSON data. */
    public static String ok(String data) {
        return "{\"code\":1,\"msg\":\"成功\",\"data\":" + data + "}";
    }

    /** A refused reply of the app's envelope with the server's message. */
    public static String fail(String msg) {
        return "{\"code\":2,\"msg\":\"" + msg + "\",\"data\":null}";
    }

    /** Runs the main looper until the condition holds (io work answers on it), at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Types text into the activity's EditText of that id. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits until the activity is finishing. */
    public static void finished(final Activity a) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** The next intent that the app started an activity with, waiting for it. */
    public static Intent nextIntent() throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return intent[0] != null;
            }
        });
        return intent[0];
    }

    /** The activity that the app started next, of the given class, created and resumed. */
    public static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = nextIntent();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the window's decor view into target/screens/name.png (NATIVE graphics mode). */
    public static File png(Activity activity, String name) throws Exception {
        return png(activity.getWindow().getDecorView(), name);
    }

    public static File png(View decor, String name) throws Exception {
        if (decor.getWidth() == 0) {
            int width = decor.getResources().getDisplayMetrics().widthPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }

    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "teach123";
    public static final String CLASS_NAME = "初二（3）班";
    /** the home tab's first entry, before the classes of the reply */
    public static final String ALL_CLASSES = "全部班级";

    /** The stand-in's replies for the start: no launch ad, a login, the teacher's class list. */
    public static void replyForStart(BackendStub s) {
        s.reply("service/advertising/launchadvertising", ok("null"));
        s.reply("service/login", ok("{\"userid\":1001,\"username\":\"王老师\",\"usertitle\":\"teacher\",\"usertype\":\"20\","
                + "\"schid\":1,\"access_token\":\"token-1001\",\"isbindmobile\":\"1\"}"));
        s.reply("service/classes/simplelist", ok("[{\"clsid\":31,\"classid\":\"300031\",\"classname\":\"" + CLASS_NAME + "\","
                + "\"studentnum\":42,\"createflag\":\"1\",\"subjectdesc\":\"数学\",\"cltype\":\"10\"},"
                + "{\"clsid\":32,\"classid\":\"300032\",\"classname\":\"初二（4）班\",\"studentnum\":40,"
                + "\"createflag\":\"1\",\"subjectdesc\":\"数学\",\"cltype\":\"10\"}]"));
    }

    /**
     * From the launcher as Android starts it, through the main screen (logged out) and the two
     * login steps, back to the main screen with the class list; with shots, a PNG of each screen.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity startAndLogIn(boolean shots) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        if (shots) png(splash, "1-splash");

        final MainActivity main = next(MainActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.rl_guide_one).getVisibility() == View.VISIBLE;
            }
        });
        if (shots) png(main, "2-main-logged-out");

        tap(main, R.id.tv_login_class);
        LoginAccountInputActivity accountInput = next(LoginAccountInputActivity.class);
        ((EditText) accountInput.findViewById(R.id.et_account)).setText(ACCOUNT);
        if (shots) png(accountInput, "3-login-account");
        tap(accountInput, R.id.btn_next);

        final LoginPasswordInputActivity passwordInput = next(LoginPasswordInputActivity.class);
        ((EditText) passwordInput.findViewById(R.id.et_password)).setText(PASSWORD);
        if (shots) png(passwordInput, "4-login-password");
        tap(passwordInput, R.id.btn_login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return passwordInput.isFinishing()
                        && ALL_CLASSES.equals(((TextView) main.findViewById(R.id.tv_class_name)).getText().toString());
            }
        });
        if (shots) {
            png(main, "5-main-classes");
            // the class name opens the drop-down list of the teacher's classes
            tap(main, R.id.tv_class_name);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            png(popup.getContentView(), "6-main-class-list");
        }
        return main;
    }
}
