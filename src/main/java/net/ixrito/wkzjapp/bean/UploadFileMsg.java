/*
 * Collects a file's name, description, imgjson text, a base64 flag, path and size through setters.
 * Name, description and imgjson can also be read back through getters.
 */
package net.ixrito.wkzjapp.bean;

public class UploadFileMsg {
    private String name;
    private String description;
    private String imgjson;
    /**
     * The flag's accessors are isBase64 and setBase64, the usual bean naming for a boolean. It
     * stays false until set.
     */
    private boolean isBase64;
    private String path;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgjson() {
        return imgjson;
    }

    public void setImgjson(String imgjson) {
        this.imgjson = imgjson;
    }

    public boolean isBase64() {
        return isBase64;
    }

    public void setBase64(boolean isBase64) {
        this.isBase64 = isBase64;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
