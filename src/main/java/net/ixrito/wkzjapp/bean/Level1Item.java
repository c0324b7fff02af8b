/*
 * Top-level row of a two-level expandable list built on BaseRecyclerViewAdapterHelper entities. It
 * extends AbstractExpandableItem with Level2Item as the sub-item type and reports level 1 and item
 * type 1. It also carries code, title, tlid, fullState, an optional ctntid, three boolean display
 * flags, and its own list of Level2Item children.
 */
package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Level1Item extends AbstractExpandableItem<Level2Item> implements MultiItemEntity {

    /**
     * code : 001
     * title : test
     */

    private String code;
    private String title;
    private int fullState;
    private int tlid;
    /**
     * Integer rather than int, so it can be null when never set, whereas tlid and fullState
     * default to 0.
     */
    private Integer ctntid;
    private boolean isFirstLineVis;
    private boolean isTailLineVis;
    private boolean isExpandedIcon;

    public int getTlid() {
        return tlid;
    }

    public void setTlid(int tlid) {
        this.tlid = tlid;
    }

    public int getFullState() {
        return fullState;
    }

    public void setFullState(int fullState) {
        this.fullState = fullState;
    }

    /**
     * Kept in this class's own field, separate from the sub-item list held by
     * AbstractExpandableItem. setChildren does not touch that inherited list.
     */
    private ArrayList<Level2Item> children;

    public String getCode() {
        // getCode and getTitle return an empty string for null, so callers can display or compare
        // them directly.
        return code == null ? "" : code;

    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Level2Item> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Level2Item> children) {
        this.children = children;
    }

    @Override
    public int getLevel() {
        // Fixed level reported to the expandable adapter for every Level1Item.
        return 1;
    }

    @Override
    public int getItemType() {
        // Must differ from Level2Item's value 2, since a multi-type adapter chooses each row's
        // layout by this number.
        return 1;
    }

    public boolean isFirstLineVis() {
        return isFirstLineVis;
    }

    public void setFirstLineVis(boolean firstLineVis) {
        isFirstLineVis = firstLineVis;
    }

    public boolean isTailLineVis() {
        return isTailLineVis;
    }

    public void setTailLineVis(boolean tailLineVis) {
        isTailLineVis = tailLineVis;
    }

    public boolean isExpandedIcon() {
        return isExpandedIcon;
    }

    public void setExpandedIcon(boolean expandedIcon) {
        isExpandedIcon = expandedIcon;
    }

    public Integer getCtntid() {
        return ctntid;
    }

    public void setCtntid(Integer ctntid) {
        this.ctntid = ctntid;
    }
}
