/*
 * Holds livecode and url strings with plain getters and setters. Per the sample below, the url
 * embeds the livecode.
 */
package net.ixrito.wkzjapp.bean;

public class CreateLiveSuccess {


    /**
     * livecode : <livecode>
     * url : rtmp://<bizid>.livepush.myqcloud.com/live/<livecode>?bizid=<bizid>&txSecret=<secret>&txTime=<time>
     */

    private String livecode;
    private String url;

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
