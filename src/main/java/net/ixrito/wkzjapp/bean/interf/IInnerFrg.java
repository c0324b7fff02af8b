/*
 * Contract for an inner fragment identified by one of nine consecutive type codes, 100 to 108. It
 * exposes its IParent and receives check counts as a count together with a total through
 * notifyCheck.
 */
package net.ixrito.wkzjapp.bean.interf;

import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

/**
 * desc 内部类型的fragment
 */

public interface IInnerFrg {

    int INNER_MY_TINY_CLASS = 100;
    int INNER_FAVORITE_TINY_CLASS = 101;
    int INNER_GROUP_TINY_CLASS = 102;
    int INNER_MY_QUESTION = 103;
    int INNER_GROUP_QUESTION = 104;
    int INNER_OUTER_TINY_CLASS = 105;
    int INNER_OUTER_QUESTION = 106;
    int INNER_OUTER_LEVEL_ONE = 107;
    int INNER_ON_QUESTION = 108;

    int getType();

    IParent getParent();

    void notifyCheck(int count, int total);
}
