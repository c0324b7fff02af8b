package net.ixrito.wkzjapp.manager.download;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The test host's side of FileDownloader: Robolectric starts no service on bindService and hands
 * the connection the binder registered for the component (none by default), so the library's
 * download service is created here and its binder registered for both of its components. The
 * "separate process" service runs in this JVM; its binder is a local Stub, as the guard expects.
 */
public final class DownloadServiceHost {

    private DownloadServiceHost() {
    }

    public static void provide() {
        Application app = RuntimeEnvironment.getApplication();
        register(app, FileDownloadService.SeparateProcessService.class);
        register(app, FileDownloadService.SharedMainProcessService.class);
    }

    private static void register(Application app, Class<? extends FileDownloadService> cls) {
        Intent intent = new Intent(app, cls);
        FileDownloadService service = Robolectric.buildService(cls, intent).create().get();
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), binder);
    }
}
