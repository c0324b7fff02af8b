package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.file.Resource;

/**
 * Holds the sort kinds together with the resource list. Either list is null until set.
 */
public class MyResourceLevel {
    private List<Sort> kind;
    private List<Resource> resources;

    public List<Sort> getKind() {
        return kind;
    }

    public void setKind(List<Sort> kind) {
        this.kind = kind;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

}
