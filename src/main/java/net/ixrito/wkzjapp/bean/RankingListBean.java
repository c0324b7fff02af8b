/*
 * Same two lists as RankingGroupData, inherited with nothing added.
 */
package net.ixrito.wkzjapp.bean;

public class RankingListBean extends RankingGroupData {
}
