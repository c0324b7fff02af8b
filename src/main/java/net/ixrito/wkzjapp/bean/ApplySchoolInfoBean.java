package net.ixrito.wkzjapp.bean;

/**
 * Row of the school application form. name is the label, type the request key, content the shown
 * text and postcontent the value sent.
 */
public class ApplySchoolInfoBean {
    private String name;
    private String type;
    private String content;
    private String postcontent;

    public ApplySchoolInfoBean(String name, String type, String content) {
        this.name = name;
        this.type = type;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostcontent() {
        return postcontent;
    }

    public void setPostcontent(String postcontent) {
        this.postcontent = postcontent;
    }

}
