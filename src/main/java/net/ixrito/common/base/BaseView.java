package net.ixrito.common.base;

/**
 * View side of a screen's MVP contract: the loading and error hooks every view offers.
 */
public interface BaseView {
    void showLoading(String title);

    void stopLoading();

    void showErrorTip(String msg);
}
