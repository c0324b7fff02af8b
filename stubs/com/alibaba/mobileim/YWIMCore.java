// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the IM core of a kit, whose login state is "not signed in" since no IM server is reached.
package com.alibaba.mobileim;

public class YWIMCore {
    public YWLoginState getLoginState() {
        return YWLoginState.idle;
    }
}
