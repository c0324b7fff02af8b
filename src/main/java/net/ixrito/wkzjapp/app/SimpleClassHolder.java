package net.ixrito.wkzjapp.app;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.SimpleClassInfo;

/**
 * 描述：班级相关变量持有: the teacher's classes as last loaded and the class just created or
 * chosen, shared between screens for the life of the app.
 */
public class SimpleClassHolder {
    private List<SimpleClassInfo> simpleClassList = new ArrayList<>();
    private SimpleClassInfo simpleClassInfo;

    public List<SimpleClassInfo> getSimpleClassList() {
        return simpleClassList;
    }

    public void setSimpleClassList(List<SimpleClassInfo> simpleClassList) {
        this.simpleClassList = simpleClassList;
    }

    public SimpleClassInfo getSimpleClassInfo() {
        return simpleClassInfo;
    }

    public void setSimpleClassInfo(SimpleClassInfo simpleClassInfo) {
        this.simpleClassInfo = simpleClassInfo;
    }
}
