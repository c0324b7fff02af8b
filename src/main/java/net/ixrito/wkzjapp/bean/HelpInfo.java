package net.ixrito.wkzjapp.bean;

/**
 * Entry of the help lists (frequent questions, tutorials).
 */
public class HelpInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
