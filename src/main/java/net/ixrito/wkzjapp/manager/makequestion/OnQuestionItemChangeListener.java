/*
 * Notified after each add or remove call on the question manager's list.
 */
package net.ixrito.wkzjapp.manager.makequestion;

public interface OnQuestionItemChangeListener {
    void onAdd();
    void onRemove();
}
