// Stand-in for the wheel picker library's adapter interface (com.contrarywind:wheelview, not served):
// what one wheel column shows. Written from its one implementation (NewWheelAdapter) and the pickers here.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    /** How many items the column holds. */
    int getItemsCount();

    /** The item shown at this index. */
    T getItem(int index);

    /** The index of this item, or -1. */
    int indexOf(T o);
}
