package net.ixrito.wkzjapp.app;

import android.os.Environment;

import net.ixrito.common.baserx.RxBus;
import net.ixrito.wkzjapp.HomeworkFlow;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;

/**
 * The application Robolectric builds for each test in place of AppApplication (it looks for "Test" +
 * the manifest's class name). Before each test it lets ButterKnife's debounced buttons take a click
 * again, since a click at the end of an earlier test in the same sandbox may have left them shut, and
 * it empties the event bus, so that screens left over from earlier tests no longer hear this test's events.
 * It mounts external storage, as a device has it (Robolectric's is a temporary folder, unmounted unless
 * told), so that StoragePathUtils gives its folders there and no test writes into the checkout.
 */
public class TestAppApplication extends AppApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            HomeworkFlow.clickable();
            java.lang.reflect.Field subjects = RxBus.class.getDeclaredField("subjectMapper");
            subjects.setAccessible(true);
            ((java.util.Map<?, ?>) subjects.get(RxBus.getInstance())).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
