package net.ixrito.wkzjapp.bean;

/**
 * Reply of the update check: the newest version name and where to download it.
 */
public class AppUpdate {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
