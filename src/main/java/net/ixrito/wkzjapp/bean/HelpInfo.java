package net.ixrito.wkzjapp.bean;

/**
 * Entry of the help lists (frequent questions, tutorials): its title and the page that explains
 * it.
 */
public class HelpInfo {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
