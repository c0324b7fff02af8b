/*
 * Read-only detail of a resource: a uri, a message, a favstate string and the Resource itself, all
 * with getters only and null until filled.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.file.Resource;

public class ResourceDetail {
    private String uri;
    private String msg;
    private String favstate;
    private Resource info;

    public String getUri() {
        return uri;
    }

    public String getMsg() {
        return msg;
    }

    public String getFavstate() {
        return favstate;
    }

    public Resource getInfo() {
        return info;
    }
}
