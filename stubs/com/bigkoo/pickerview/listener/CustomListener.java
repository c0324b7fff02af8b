// Stand-in for Android-PickerView's listener (com.contrarywind:Android-PickerView, not served): receives
// the custom layout given to setLayoutRes, once inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
