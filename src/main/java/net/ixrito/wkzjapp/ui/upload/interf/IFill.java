/*
 * Declares two callbacks: one receives a list of IItem, the other takes no input.
 */
package net.ixrito.wkzjapp.ui.upload.interf;

import java.util.List;

public interface IFill {
    void fillSummary(List<IItem> list);


    void fillDetail();
}
