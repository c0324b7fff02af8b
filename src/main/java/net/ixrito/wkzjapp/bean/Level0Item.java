package net.ixrito.wkzjapp.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;

/**
 * Root tier of the AI drill knowledge tree. It expands into Level1Item rows. fullState tells how
 * many of its rows are picked; ctntid may be null.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    private String code;
    private String title;
    private int fullState;
    private Integer ctntid;
    private ArrayList<Level1Item> children;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFullState() {
        return fullState;
    }

    public void setFullState(int fullState) {
        this.fullState = fullState;
    }

    public Integer getCtntid() {
        return ctntid;
    }

    public void setCtntid(Integer ctntid) {
        this.ctntid = ctntid;
    }

    public ArrayList<Level1Item> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Level1Item> children) {
        this.children = children;
    }

    @Override
    public int getLevel() {
        // Level 0 marks the root tier; Level1Item sits below it.
        return 0;
    }

    @Override
    public int getItemType() {
        // View type 0 must stay distinct from Level1Item's 1 and Level2Item's 2.
        return 0;
    }
}
