package net.ixrito.wkzjapp.bean;

/**
 * Newest Android version of the app and where to download it.
 */
public class AppUpdate {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
