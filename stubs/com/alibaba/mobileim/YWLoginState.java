// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served): the IM login states.
package com.alibaba.mobileim;

public enum YWLoginState {
    idle, logining, success, fail
}
