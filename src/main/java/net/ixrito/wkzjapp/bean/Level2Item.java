/*
 * Second-level row for a multi-type list. It implements MultiItemEntity with item type 2 but,
 * unlike Level1Item, does not extend AbstractExpandableItem. It carries title, code, tlid,
 * fullState, an optional ctntid, first, middle and tail flags, and a list of ChapterBean children
 * held only in its own field.
 */
package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class Level2Item implements MultiItemEntity {


    /**
     * code : 0002
     * title : 章
     */

    private String title;
    private String code;
    private int fullState;
    private int tlid;
    private boolean isFirstLineVis;
    private boolean isMidLineVis;
    private boolean isTailLineVis;
    /**
     * Integer, so it can be null, while tlid and fullState are primitives that read 0 when unset.
     */
    private Integer ctntid;
    /**
     * Stored and returned as the same list object. No copy is taken.
     */
    private ArrayList<ChapterBean> children;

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

    public String getTitle() {
        // Returns an empty string for a null title. getCode does the same for code.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<ChapterBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChapterBean> children) {
        this.children = children;
    }

    @Override
    public int getItemType() {
        // Must stay distinct from Level1Item's 1 so the adapter picks this row's own layout.
        return 2;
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

    public boolean isMidLineVis() {
        return isMidLineVis;
    }

    public void setMidLineVis(boolean midLineVis) {
        isMidLineVis = midLineVis;
    }

    public Integer getCtntid() {
        return ctntid;
    }

    public void setCtntid(Integer ctntid) {
        this.ctntid = ctntid;
    }
}
