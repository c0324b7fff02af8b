package net.ixrito.wkzjapp.widegt.dialog;

/**
 * What RewardDialog shows of an order or a reward: the user's balance.
 */
public interface IReward {
    String getBalance();
}
