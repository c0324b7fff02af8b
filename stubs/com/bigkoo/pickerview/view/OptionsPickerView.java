// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not served): one
// to three linked wheels (the second lists the children of the first's item, the third those of the
// second's), handing the chosen indexes to OnOptionsSelectListener. Items show as their toString().
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelColumn[] columns = new WheelColumn[3];
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private boolean updating;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new WheelColumn(options.context, wheelsRow, options.textSizeContent, new Runnable() {
                @Override
                public void run() {
                    if (!updating) {
                        linkFrom(column);
                    }
                }
            });
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        updating = true;
        columns[0].setItems(texts(this.options1Items, 0));
        columns[0].setCurrentItem(0);
        columns[1].setVisible(options2Items != null);
        columns[2].setVisible(options3Items != null);
        updating = false;
        linkFrom(0);
    }

    /** Refreshes the wheels right of the one that moved. */
    private void linkFrom(int column) {
        updating = true;
        int i1 = columns[0].getCurrentItem();
        if (column < 1 && options2Items != null) {
            columns[1].setItems(texts(at(options2Items, i1), 1));
        }
        int i2 = columns[1].getCurrentItem();
        if (column < 2 && options3Items != null) {
            List<List<T>> third = at(options3Items, i1);
            columns[2].setItems(texts(at(third, i2), 2));
        }
        updating = false;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    /**
     * This stub writes each item's toString() plus the column's label into every row. The library
     * shows getPickerViewText() for items that implement IPickerViewData, and by default draws the
     * label once, beside the centre row.
     */
    private List<String> texts(List<?> items, int column) {
        String[] labels = mPickerOptions.labels;
        String label = labels != null && labels.length > column && labels[column] != null ? labels[column] : "";
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item + label);
        }
        return texts;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        columns[0].setCurrentItem(option1);
        linkFrom(0);
        columns[1].setCurrentItem(option2);
        linkFrom(1);
        columns[2].setCurrentItem(option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(columns[0].getCurrentItem(),
                    options2Items == null ? 0 : columns[1].getCurrentItem(),
                    options3Items == null ? 0 : columns[2].getCurrentItem(), clickView);
        }
    }
}
