package net.ixrito.wkzjapp.manager;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Loading of resources (music, documents) in the background through FileDownloader; pause stops
 * what is running when its page closes.
 */
public class LoadResourceManager {

    private static LoadResourceManager loadResourceManager;

    public static synchronized LoadResourceManager getInstance() {
        if (loadResourceManager == null) {
            loadResourceManager = new LoadResourceManager();
        }
        return loadResourceManager;
    }

    /**
     * Pauses every running resource download.
     */
    public void pause() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().pauseAll();
        }
    }
}
