// Stand-in for Alibaba Baichuan IM (com.alibaba.mobileim, vendor-distributed, not served; the IM service is
// not rebuilt): the place in the chat UI that an
// app customisation plugs into.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
