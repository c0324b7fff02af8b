// Stand-in for Android-PickerView's WheelView (com.contrarywind:Android-PickerView, not served): one
// scrolling column of texts, here a framework NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

class WheelColumn {
    final NumberPicker picker;
    private boolean cyclic;

    WheelColumn(Context context, ViewGroup parent, int textSizeSp, final Runnable onChanged) {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker has no setTextSize below API 29, so there the text size is ignored and the
        // column keeps the default size, unlike the library's WheelView, which applies its text
        // size on any version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                onChanged.run();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Replaces the column's texts, keeping the index where it still fits. */
    void setItems(List<String> items) {
        int keep = picker.getValue();
        picker.setDisplayedValues(null);
        int count = Math.max(items.size(), 1);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        String[] shown = new String[count];
        for (int i = 0; i < count; i++) {
            shown[i] = i < items.size() ? items.get(i) : "";
        }
        picker.setDisplayedValues(shown);
        picker.setWrapSelectorWheel(cyclic);
        picker.setValue(Math.min(Math.max(keep, 0), count - 1));
    }

    void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        picker.setWrapSelectorWheel(cyclic);
    }

    int getCurrentItem() {
        return picker.getValue();
    }

    void setCurrentItem(int index) {
        picker.setValue(Math.min(Math.max(index, 0), picker.getMaxValue()));
    }

    void setVisible(boolean visible) {
        picker.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
