package net.ixrito.wkzjapp.ui.live.interf;

/**
 * A tab of the live detail: it reads the live lesson from its host and redraws on updateUI.
 */
public interface ILiveDetailChild {
    ILiveDetailParent getParent();

    void updateUI();
}
