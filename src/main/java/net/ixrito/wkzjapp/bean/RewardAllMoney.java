/*
 * Holds a balance as a String and exposes it as an IReward through getBalance.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.widegt.dialog.IReward;

public class RewardAllMoney implements IReward {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
