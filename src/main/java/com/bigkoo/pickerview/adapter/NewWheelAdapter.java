/*
 * Supplies a wheel picker with exactly two items, 0 and 30, each index times 30.
 */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

public class NewWheelAdapter implements WheelAdapter {

    private int minValue, maxValue;

    public NewWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        return index * 30;
    }

    @Override
    public int getItemsCount() {
        return 2;
    }

    @Override
    public int indexOf(Object o) {
        // A null or non-Integer argument fails the cast or unboxing, so -1 is returned instead.
        try {
            return (Integer) o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }

}
