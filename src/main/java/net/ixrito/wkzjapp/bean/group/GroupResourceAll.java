/*
 * Bundles one page of group resource content as two lists, folders and resources, stored and
 * returned by reference with no copying.
 */
package net.ixrito.wkzjapp.bean.group;

import java.util.List;

public class GroupResourceAll{


    private List<GroupFolder> folder;
    private List<GroupResource> resource;

    public List<GroupFolder> getFolder() {
        return folder;
    }

    public void setFolder(List<GroupFolder> folder) {
        this.folder = folder;
    }

    public List<GroupResource> getResource() {
        return resource;
    }

    public void setResource(List<GroupResource> resource) {
        this.resource = resource;
    }
}
