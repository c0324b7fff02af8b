/*
 * Notified on the main thread after clearTempFileByUri finishes its deletions.
 */
package net.ixrito.wkzjapp.manager.makequestion;

public interface OnDeleteTempListener {
    void onDelComplete();
}
