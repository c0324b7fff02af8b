// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): one button of the chat's reply bar: its
// id, whether it is hidden and its click listener.
package com.alibaba.mobileim.aop.model;

import android.view.View;

public class ReplyBarItem {
    private final int itemId;
    private boolean needHide;
    private View.OnClickListener onClickListener;

    public ReplyBarItem(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setNeedHide(boolean needHide) {
        this.needHide = needHide;
    }

    public void setOnClicklistener(View.OnClickListener listener) {
        onClickListener = listener;
    }
}
