// Stand-in for Android-PickerView's listener (com.contrarywind:Android-PickerView, not served): receives
// the time picker's confirmed date.
package com.bigkoo.pickerview.listener;

import java.util.Date;
import android.view.View;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
