package net.ixrito.wkzjapp.bean.classmember;

import java.util.List;

/**
 * Two lists of the same Members type, one held in member and one in apply.
 */
public class ClassMember {
    private List<Members> member;
    private List<Members> apply;

    public List<Members> getMember() {
        return member;
    }

    public List<Members> getApply() {
        return apply;
    }
}
