/*
 * Wraps a list of RankBean entries, read through getRank and null until filled.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class RankNewBean {
    private List<RankBean> rank;

    public List<RankBean> getRank() {
        return rank;
    }
}
