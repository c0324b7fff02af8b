package net.ixrito.wkzjapp.bean.event;

/**
 * Mutable search event with a keyword, a resource kind and an int type. The no-argument
 * constructor leaves them null, null and 0 until the setters run, while the other constructor
 * fills all three at once.
 */
public class SearchEven {
    private String keyword;
    private String reskind;
    private int type;

    public SearchEven() {
    }

    /**
     * Argument order is keyword, then reskind; both are strings, so a swap still compiles.
     */
    public SearchEven(String keyword, String reskind, int type) {
        this.keyword = keyword;
        this.reskind = reskind;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getReskind() {
        return reskind;
    }

    public void setReskind(String reskind) {
        this.reskind = reskind;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
