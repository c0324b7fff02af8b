/*
 * Two ranking lists, one for users and one for groups, each of RankingInfo and null until filled.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;

public class RankingGroupData {
    private ArrayList<RankingInfo> user;
    private ArrayList<RankingInfo> group;

    public ArrayList<RankingInfo> getUser() {
        return user;
    }

    public ArrayList<RankingInfo> getGroup() {
        return group;
    }
}
