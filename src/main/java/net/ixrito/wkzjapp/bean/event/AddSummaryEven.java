package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying a text value, an image JSON string and an isBase64 flag stored beside them; all
 * three are fixed at construction.
 */
public class AddSummaryEven {
    private String value;
    private String imgjson;
    private boolean isBase64;

    public AddSummaryEven(String value, String imgjson, boolean isBase64) {
        this.value = value;
        this.imgjson = imgjson;
        this.isBase64 = isBase64;
    }

    public String getValue() {
        return value;
    }

    public String getImgjson() {
        return imgjson;
    }

    public boolean isBase64() {
        return isBase64;
    }
}
