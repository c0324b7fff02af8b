/*
 * Callback pair: onLoad receives a String result and onError the failure.
 */
package net.ixrito.wkzjapp.manager;

public interface DownloadListener {
    void onLoad(String s);

    void onError(Throwable e);
}
