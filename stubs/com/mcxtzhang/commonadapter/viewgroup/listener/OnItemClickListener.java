// Stand-in for all-base-adapter (com.github.mcxtzhang:all-base-adapter, JitPack only): hears a click on an
// item view that VGUtil added to its parent.
package com.mcxtzhang.commonadapter.viewgroup.listener;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View itemView, int position);
}
