/*
 * Builds a tree of regions: each node holds a name, a code and, in items, the nodes one level
 * below. The constructor stores the given list itself, so later changes to that list show up in
 * the node. Nothing here turns a null items list into an empty one, so a leaf may carry either.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Province, city or district of province.json; items holds the next level down.
 */
public class CityBean {
    private String name;
    private String code;
    private List<CityBean> items;

    public CityBean(String name, String code, List<CityBean> items) {
        this.name = name;
        this.code = code;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<CityBean> getItems() {
        return items;
    }

    public void setItems(List<CityBean> items) {
        this.items = items;
    }

}
